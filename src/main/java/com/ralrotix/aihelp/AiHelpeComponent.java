/*
 * Connects the host's customer-service and language interfaces to the AIHelp SDK through one
 * lazily created shared instance. Both openService overloads end by showing an AIHelp conversation
 * whose bot page always offers the human-support button; the longer overload first sends the
 * user's identity and a small JSON custom-data block to the SDK. updateLanguage logs the language
 * code and passes it to the SDK unchanged.
 */
package com.ralrotix.aihelp;

import android.app.Activity;

import com.ralrotix.core.plugins.third.ICustomerServiceComponent;
import com.ralrotix.core.plugins.third.ILanguage;
import com.ralrotix.core.utils.LogUtils;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

import org.json.JSONObject;

public class AiHelpeComponent implements ICustomerServiceComponent, ILanguage {
    private boolean isInitialized = false;
    private static volatile AiHelpeComponent instance;

    /**
     * The method is synchronized on the class, so concurrent first calls still create only one
     * instance, and every later call returns that same object.
     */
    public static synchronized AiHelpeComponent getInstance() {
        if (instance == null) instance = new AiHelpeComponent();
        return instance;
    }

    private AiHelpeComponent() {
    }

    @Override
    public void openService(Activity activity) {
        ConversationConfig.Builder builder = new ConversationConfig.Builder();
        builder.setAlwaysShowHumanSupportButtonInBotPage(true);
        AIHelpSupport.showConversation(builder.build());
    }

    @Override
    public void openService(Activity activity, String userId, String userName, String level, String gold, String vipLevel, String consumeGold) {
        try {
            JSONObject customData = new JSONObject();
            customData.put("level", level);
            customData.put("total_recharge", 0);
            customData.put("remaining", 0);
            String customDataStr = customData.toString();
            UserConfig userConfig = new UserConfig.Builder().setUserId(userId).setUserName(userName)
                    .setUserTags("1").setCustomData(customDataStr).build();
            AIHelpSupport.updateUserInfo(userConfig);
        } catch (Exception e) {
        }
        // The conversation opens even when building or sending the user info threw, because the
        // catch above ends that step without rethrowing.
        ConversationConfig.Builder builder = new ConversationConfig.Builder();
        builder.setAlwaysShowHumanSupportButtonInBotPage(true);
        AIHelpSupport.showConversation(builder.build());
    }

    @Override
    public void updateLanguage(String language) {
        LogUtils.d("update language : " + language);
        AIHelpSupport.updateSDKLanguage(language);
    }
}
