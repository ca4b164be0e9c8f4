/*
 * Tests customer service with the SDK started against SdkServer before each test, and the server
 * stopped after it. One test runs the proxy application's create and checks the key, domain and
 * app id handed to AIHelpSupport, plus a log line under the "SDK" tag. The other opens customer
 * service for a role and checks the UserConfig built from it and the conversation opened.
 * AIHelpSupport keeps static fields, so CONVERSATIONS is cleared before each test to keep the
 * count per test.
 */
package com.ralrotix.aihelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrotix.core.RalroTix;
import com.ralrotix.core.Sdk;
import com.ralrotix.core.common.RoleInfoCommon;
import com.ralrotix.core.plugins.core.CoreComponent;

import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stub.server.SdkServer;

/** Customer service through the AIHelp stand-in, with the SDK started against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    /**
     * Held between start and stop so each test's server is shut down even when the test fails.
     */
    private SdkServer server;

    @Before
    public void start() {
        // Sdk.start also initialises RalroTix with a new game activity, which the second test
        // reads back through getGameActivity.
        server = Sdk.start();
        // The list is static and would otherwise carry conversations over from an earlier test.
        AIHelpSupport.CONVERSATIONS.clear();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aihelpStartsWithTheMetaDataKeys() {
        // Calls the proxy's create directly; the expected values are the ones the test app's
        // meta-data supplies.
        new AiHelpeProxyApplication().onProxyCreate();
        assertEquals("example_ai_app_key", AIHelpSupport.appKey);
        assertEquals("aihelp.example.com", AIHelpSupport.domain);
        assertEquals("example_app_id", AIHelpSupport.appId);
        // Checks that the success message was logged under the "SDK" tag, read from Robolectric's
        // captured log.
        assertTrue(ShadowLog.getLogsForTag("SDK").stream().anyMatch(l -> l.msg.equals("客服系统初始化成功")));
    }

    @Test
    public void openingCustomerServiceHandsTheRoleToAihelpAndOpensTheConversation() throws Exception {
        RoleInfoCommon role = new RoleInfoCommon();
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setRoleLevel("12");
        role.setServerId("s3");
        // The role is passed as the game activity plus this RoleInfoCommon; its id, name and level
        // reach the user config.
        CoreComponent.getInstance().openCustomeService(RalroTix.getInstance().getGameActivity(), role);

        UserConfig user = AIHelpSupport.userConfig;
        assertEquals("r1", user.userId);
        assertEquals("Hero", user.userName);
        // userTags is "1" for this role; the test fixes the value as it stands.
        assertEquals("1", user.userTags);
        // customData is a JSON string; parsing it checks the keys rather than the exact text or
        // key order.
        JSONObject custom = new JSONObject(user.customData);
        assertEquals("12", custom.getString("level"));
        // total_recharge is read as a number, so a string "0" would fail getInt only if it were
        // not numeric.
        assertEquals(0, custom.getInt("total_recharge"));
        // Exactly one conversation is opened per call, with the human-support button forced on in
        // the bot page.
        assertEquals(1, AIHelpSupport.CONVERSATIONS.size());
        assertTrue(AIHelpSupport.CONVERSATIONS.get(0).alwaysShowHumanSupportButtonInBotPage);
    }
}
