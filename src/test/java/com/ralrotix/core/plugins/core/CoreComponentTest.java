/*
 * Exercises the account operations of CoreComponent and RalroTix over HTTP against the SdkServer
 * returned by Sdk.start, which is started fresh for each test and stopped afterwards. Each request
 * answers through a Cb; its ok() or fail() gives the successful or failed ResponseMod, whose code,
 * message and data the assertions read. Besides the server's answers, the tests check what the SDK
 * keeps locally: the current user in UserManager, values in SPUtils, the error table and the bind
 * info. Some of this local state is written in the background, which is why several checks poll
 * with Sdk.await.
 */
package com.ralrotix.core.plugins.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ralrotix.core.RalroTix;
import com.ralrotix.core.Sdk;
import com.ralrotix.core.Sdk.Cb;
import com.ralrotix.core.callback.SdkCallManager;
import com.ralrotix.core.common.RoleInfoCommon;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.MigrationCodeDetails;
import com.ralrotix.core.entity.UserDetails;
import com.ralrotix.core.manager.CurrentUser;
import com.ralrotix.core.manager.UserManager;
import com.ralrotix.core.net.ProcessCallback;
import com.ralrotix.core.net.ResponseMod;
import com.ralrotix.core.net.SdkClient;
import com.ralrotix.core.net.SdkException;
import com.ralrotix.core.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import stub.server.SdkServer;

/** The account jobs without screens, through CoreComponent and RalroTix against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CoreComponentTest {

    private SdkServer server;

    @Before
    public void start() {
        server = Sdk.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Every call returns the same singleton, so state set by one call is seen by the next.
     */
    private static CoreComponent core() {
        return CoreComponent.getInstance();
    }

    /**
     * Registers the account and blocks in await until the callback has an answer; the caller then
     * takes ok() or fail().
     */
    private static Cb<LoginDetails> register(String account, String password) {
        Cb<LoginDetails> cb = new Cb<>();
        core().registerAccountUser(account, password, cb);
        return cb.await();
    }

    /**
     * Logs in the same way and blocks until the callback has an answer.
     */
    private static Cb<LoginDetails> login(String account, String password) {
        Cb<LoginDetails> cb = new Cb<>();
        core().login(account, password, cb);
        return cb.await();
    }

    @Test
    public void initBuildsTheUrlsFromIpUrlAndKeepsTheErrorTable() {
        // The user login URL is the server's base URL followed by the path and its lang/1 segment.
        assertEquals(server.getBaseUrl() + "User/user_login/lang/1", SdkCommon.getInstance().getPlatformUserLoginUrl());
        // The error table is fetched in the background and saved under error_info, so the test
        // waits for it before reading any messages.
        Sdk.await(() -> !SPUtils.getInstance().getString("error_info").isEmpty());
        ErrorCodeCommponent errors = ErrorCodeCommponent.getInstance();
        // A code the server knows maps to the server's message for it.
        assertEquals("Account does not exist.", errors.getErrorWithCode(SdkServer.UNKNOWN_ACCOUNT));
        // A code missing from the table, such as 4242, falls back to the text "Unkown error.",
        // spelled exactly as the component returns it.
        assertEquals("Unkown error.", errors.getErrorWithCode(4242));
    }

    @Test
    public void guestLoginSavesTheUserAndThenResumesWithItsTokenToTheSharedCallback() {
        Cb<LoginDetails> first = new Cb<>();
        core().loginGuest(first);
        // The first guest login has no saved token, so it creates a guest and answers on the
        // callback passed in.
        LoginDetails guest = first.ok().data;
        assertFalse(guest.userId.isEmpty());
        assertFalse(guest.account.isEmpty());
        assertFalse(guest.token.isEmpty());
        // The new guest becomes the current user, with the same id and token.
        assertEquals(guest.userId, UserManager.getCurrentUser().getUserId());
        assertEquals(guest.token, UserManager.getCurrentUser().getToken());

        Cb<LoginDetails> shared = new Cb<>();
        Cb<LoginDetails> given = new Cb<>();
        // With a token saved, loginGuest resumes the session and answers through the callback
        // registered on SdkCallManager.
        SdkCallManager.getInstance().setLoginDetailsCallBack(shared);
        core().loginGuest(given);
        assertEquals(0, shared.ok().code);
        assertEquals(guest.userId, shared.ok.data.userId);
        // The callback passed to the resumed login gets neither an ok nor a fail answer.
        assertNull(given.ok);
        assertNull(given.fail);
    }

    @Test
    public void resumingWithARejectedTokenFailsAndForgetsTheUser() {
        core().loginGuest(new Cb<>());
        // Waits until the token has been saved, so the next line's overwrite is not itself
        // overwritten.
        Sdk.await(() -> !UserManager.getCurrentUser().getToken().isEmpty());
        // Replaces the saved token with one the server rejects.
        SPUtils.getInstance().put("token", "expired");
        Cb<LoginDetails> shared = new Cb<>();
        SdkCallManager.getInstance().setLoginDetailsCallBack(shared);
        core().loginGuest(new Cb<>());
        // The rejection arrives on the shared callback with BAD_TOKEN and the server's message.
        assertEquals(SdkServer.BAD_TOKEN, shared.fail().code);
        assertEquals("Login expired, please log in again.", shared.fail.msg);
        // After the rejection, the current user's token is empty.
        assertEquals("", UserManager.getCurrentUser().getToken());
    }

    @Test
    public void anAccountRegistersOnceAndLogsInOnlyWithItsPassword() {
        LoginDetails player = register("player01", "secret1").ok().data;
        assertEquals("player01", player.account);
        assertEquals(player.userId, UserManager.getCurrentUser().getUserId());

        // A second registration of the same account fails with ACCOUNT_EXISTS whether or not the
        // password matches.
        assertEquals(SdkServer.ACCOUNT_EXISTS, register("player01", "secret1").fail().code);
        assertEquals("注册失败:账号已存在", register("player01", "other1").fail().msg);

        // Logging in gives back the same userId that registration did.
        assertEquals(player.userId, login("player01", "secret1").ok().data.userId);
        // A wrong password fails with WRONG_PASSWORD and the server's message.
        ResponseMod<LoginDetails> wrong = login("player01", "secret2").fail();
        assertEquals(SdkServer.WRONG_PASSWORD, wrong.code);
        assertEquals("Wrong password.", wrong.msg);

        // A refused login keeps nothing in the saved-password list.
        assertEquals(SdkServer.UNKNOWN_ACCOUNT, login("ghost01", "secret1").fail().code);
        // Checks every saved entry, and none may belong to the refused account.
        for (CurrentUser saved : UserManager.getUserPasswordLinkValue()) {
            assertFalse("ghost01".equals(saved.getAccount()));
        }
    }

    @Test
    public void reservedCharactersInAValueReachTheServerIntact() {
        // The password holds &, =, a space, + and a non-ASCII letter, each of which would alter a
        // form body if left unescaped. Logging in with the same string succeeds and logging in
        // with "a" fails, which shows the password arrived whole.
        register("player02", "a&b=c d+é").ok();
        assertEquals("player02", login("player02", "a&b=c d+é").ok().data.account);
        assertEquals(SdkServer.WRONG_PASSWORD, login("player02", "a").fail().code);

        // A plain (not Base64) form body and a GET query are encoded too.
        for (String account : new String[]{"player03", "player04"}) {
            Map<String, Object> plain = new HashMap<>();
            plain.put("account", account);
            plain.put("password", "a&b=c d+%");
            // A one-element array lets the anonymous callback hand its result back out.
            String[] reply = new String[1];
            ProcessCallback answer = new ProcessCallback() {
                @Override
                public void onSuccess(String result, int code) {
                    reply[0] = result;
                }

                @Override
                public void onFailed(SdkException e) {
                    // A failure is stored as text too, so the wait ends whichever way the request
                    // goes.
                    reply[0] = "failed " + e.getMessage();
                }
            };
            String url = SdkCommon.getInstance().getPlatformUserRegisterUrl();
            if (account.equals("player03")) {
                SdkClient.getInstance().post(url, plain, answer);
            } else {
                SdkClient.getInstance().get(url, plain, answer);
            }
            // Waits for either answer before trying to log in.
            Sdk.await(() -> reply[0] != null);
            // Logging in with the same password, % included, shows the server stored it intact.
            assertEquals(account, login(account, "a&b=c d+%").ok().data.account);
        }
    }

    @Test
    public void userInfoGivesTheAccountsDetailsAndRefusesAnUnknownAccount() {
        String id = register("player01", "secret1").ok().data.userId;
        Cb<UserDetails> info = new Cb<>();
        core().loadUserInfo("player01", 1, info);
        assertEquals("player01", info.ok().data.account);
        // The id in the user info equals the userId that registration returned.
        assertEquals(id, info.ok.data.id);

        Cb<UserDetails> unknown = new Cb<>();
        core().loadUserInfo("nobody", 1, unknown);
        // An unknown account fails with UNKNOWN_ACCOUNT.
        assertEquals(SdkServer.UNKNOWN_ACCOUNT, unknown.fail().code);
    }

    @Test
    public void aMigrationCodeLogsInAsItsOwnerOnlyWithItsPassword() {
        String owner = register("owner01", "secret1").ok().data.userId;
        Cb<MigrationCodeDetails> none = new Cb<>();
        // Before any code has been made, fetching one fails with NO_MIGRATION_CODE.
        core().loadGetMigrationCode(none);
        assertEquals(SdkServer.NO_MIGRATION_CODE, none.fail().code);

        Cb<MigrationCodeDetails> made = new Cb<>();
        // Creates a migration code for the current user, protected by the password move-pw.
        core().loadMigrationCode("move-pw", made);
        String code = made.ok().data.migrationCode;
        assertNotNull(code);
        Cb<MigrationCodeDetails> got = new Cb<>();
        core().loadGetMigrationCode(got);
        // Fetching again returns the code that was just made.
        assertEquals(code, got.ok().data.migrationCode);

        // Logs out and logs in as a new guest, so the current user is not the owner before
        // migrating.
        core().logout();
        Cb<LoginDetails> guest = new Cb<>();
        core().loginGuest(guest);
        assertFalse(owner.equals(guest.ok().data.userId));

        Cb<LoginDetails> wrong = new Cb<>();
        // The wrong password fails with WRONG_MIGRATION_CODE.
        RalroTix.loginWithMigrationCode(code, "other-pw", wrong);
        assertEquals(SdkServer.WRONG_MIGRATION_CODE, wrong.fail().code);
        Cb<LoginDetails> moved = new Cb<>();
        RalroTix.loginWithMigrationCode(code, "move-pw", moved);
        // The right password logs in as the owner.
        assertEquals(owner, moved.ok().data.userId);
        // The owner also becomes the current user.
        assertEquals(owner, UserManager.getCurrentUser().getUserId());
    }

    @Test
    public void anEmailCodeRegistersAnAccountThatThenLogsIn() {
        String mail = "player@example.com";
        Cb<DefaultDetails> sent = new Cb<>();
        // Asks for a code to be sent to the address; the server keeps it, so emailCode can read it
        // back.
        RalroTix.loadEmailCodeValue(mail, 1, sent);
        assertEquals(0, sent.ok().code);
        String code = server.emailCode(mail);
        assertNotNull(code);

        Cb<DefaultDetails> wrongCode = new Cb<>();
        // Appending a digit makes the code wrong, which gives WRONG_CODE.
        core().registerAccountEmail(mail, "mailpw1", code + "9", wrongCode);
        assertEquals(SdkServer.WRONG_CODE, wrongCode.fail().code);
        Cb<DefaultDetails> registered = new Cb<>();
        core().registerAccountEmail(mail, "mailpw1", code, registered);
        assertEquals(0, registered.ok().code);
        // The email address becomes the account name used to log in.
        assertEquals(mail, login(mail, "mailpw1").ok().data.account);
    }

    @Test
    public void uploadRoleLeavesTheRoleWithTheServer() {
        String id = register("player01", "secret1").ok().data.userId;
        RoleInfoCommon role = new RoleInfoCommon();
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setRoleLevel("12");
        role.setServerId("s3");
        role.setServerName("Server 3");
        Cb<DefaultDetails> cb = new Cb<>();
        // The role is stored with the server under the current user's id.
        core().uploadRole(role, cb);
        assertEquals(0, cb.ok().code);
        Map<String, String> kept = server.role(id);
        // The server keeps the role under its own keys, for example game_player_name for the name
        // and role_level for the level.
        assertEquals("Hero", kept.get("game_player_name"));
        assertEquals("12", kept.get("role_level"));
        assertEquals("s3", kept.get("server_id"));
        assertEquals("Server 3", kept.get("server_name"));
    }

    @Test
    public void bindInfoFollowsTheServersListAndLogoutClearsTheUser() {
        String id = register("player01", "secret1").ok().data.userId;
        // Right after registering there are no binds, and the bind info is "{}".
        assertEquals("{}", core().getBindAccountInfo());
        for (String type : new String[]{"gp", "fc"}) {
            // Builds each bind request by hand: updateParams fills the common parameters, then the
            // type, openid, bind option and user id are added.
            CoreService service = new CoreService();
            service.updateParams();
            service.params.put("login_type", type);
            service.params.put("openid", type + "-openid");
            service.params.put("bind_option", "1");
            service.params.put("bind_user_id", id);
            Cb<BindDetails> bind = new Cb<>();
            service.bindUser(service.params, bind);
            bind.ok();
        }
        // Logging in again makes the SDK fetch the bind info, which arrives later, hence the wait.
        login("player01", "secret1").ok();
        Sdk.await(() -> !core().getBindAccountInfo().equals("{}"));
        // The bind types gp and fc show up as the keys google and facebook.
        assertEquals(new HashSet<>(Arrays.asList("google", "facebook")),
                new Gson().fromJson(core().getBindAccountInfo(), Map.class).keySet());

        core().logout();
        // After logout the bind info is an empty string, not "{}".
        assertEquals("", core().getBindAccountInfo());
        assertEquals("", UserManager.getCurrentUser().getToken());
    }

    @Test
    public void aLoginFailsWithTheNetworkCodeWhenTheServerAnswersWrongOrNotAtAll() {
        // Points the SDK at a path the server does not serve and rebuilds the channel URLs, so the
        // failed answer maps to ERROR_CODE_NET_REQUEST.
        SdkCommon.getInstance().setIpAddress(server.getBaseUrl() + "moved/");
        SdkCommon.getInstance().initSDKChannelUrl();
        assertEquals(SdkCommon.ERROR_CODE_NET_REQUEST, login("player01", "secret1").fail().code);

        // With the server stopped and the URLs rebuilt, getting no answer at all gives the same
        // code, with "Network error" in the message.
        server.stop();
        SdkCommon.getInstance().initUrlInfo();
        ResponseMod<LoginDetails> down = login("player01", "secret1").fail();
        assertEquals(SdkCommon.ERROR_CODE_NET_REQUEST, down.code);
        assertTrue(down.msg, down.msg.contains("Network error"));
    }
}
