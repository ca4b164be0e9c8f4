package net.aihelp.init;

import android.content.Context;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AIHelp customer-service SDK: the only version a registry serves (4.2.6) has
 * no showConversation(ConversationConfig). It opens no screen and sends nothing; it keeps what
 * it is given so a run can read it back. Only the members the SDK calls are here.
 */
public class AIHelpSupport {

    public static String appKey;
    public static String domain;
    public static String appId;
    public static UserConfig userConfig;
    public static String language;
    /** Every conversation asked for, in order. */
    public static final List<ConversationConfig> CONVERSATIONS = new ArrayList<>();

    private static OnAIHelpInitializedCallback initializedCallback;

    public static void init(Context context, String appKey, String domain, String appId) {
        AIHelpSupport.appKey = appKey;
        AIHelpSupport.domain = domain;
        AIHelpSupport.appId = appId;
        if (initializedCallback != null) {
            initializedCallback.onAIHelpInitialized();
        }
    }

    /** Answered at once when init has run, else when it runs. */
    public static void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback callback) {
        initializedCallback = callback;
        if (appKey != null && callback != null) {
            callback.onAIHelpInitialized();
        }
    }

    public static void updateUserInfo(UserConfig config) {
        userConfig = config;
    }

    public static void updateSDKLanguage(String sdkLanguage) {
        language = sdkLanguage;
    }

    public static void showConversation(ConversationConfig config) {
        CONVERSATIONS.add(config);
    }
}
