/*
 * Runs the game-facing velrirel calls end to end through the ralrotix channel plugin. Before each
 * test, start brings up SdkServer on port 8090, registers a GameListener and builds a GameActivity
 * that MainActivityTest.accept carries through consent; stop shuts the server afterwards.
 * Asynchronous answers are awaited by polling game.last() with Sdk.await. SDK screens are checked
 * by taking the activity the game last started, building it as a BackgrounActivity and checking
 * its first fragment. Views in SDK layouts are looked up by resource name through ResourceUtils,
 * and every click idles the main looper so posted work runs before assertions.
 */
package com.velrirel.channel.ralrotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.example.myapplication.MainActivityTest;
import com.ralrotix.core.Sdk;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.fragment.IdCardFragment;
import com.ralrotix.core.fragment.LoginFragment;
import com.ralrotix.core.fragment.base.BackgrounActivity;
import com.ralrotix.core.plugins.core.CoreComponent;
import com.ralrotix.core.plugins.core.ErrorCodeCommponent;
import com.ralrotix.core.utils.ResourceUtils;
import com.velrirel.GameListener;
import com.velrirel.VelriRel;
import com.velrirel.VelriRelActivity;
import com.velrirel.VelriRelData;
import com.velrirel.VelriRelTest;
import com.velrirel.adtrack.VelriRelAdTrackManager;
import com.velrirel.gameapi.TopSDKAPI;
import com.velrirel.params.VelriRelShareParams;
import com.velrirel.share.VelriRelShareManager;
import com.velrirel.user.VelriRelUserManager;

import net.aihelp.init.AIHelpSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stub.server.SdkServer;

/**
 * The game's calls through velrirel, from the start (consent, then init against the stand-in
 * server that sdkconfig names), with the game's listener registered.
 */
@RunWith(RobolectricTestRunner.class)
public class RalroTixPluginsTest {

    /** A game activity as a game writes it: it hands its lifecycle on by extending VelriRelActivity. */
    public static class GameActivity extends VelriRelActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // This activity becomes VelriRel's context first. Then TopSDKAPI is asked for the
            // privacy fragment, which the consent step in start goes through.
            super.onCreate(savedInstanceState);
            VelriRel.getInstance().initContext(this);
            TopSDKAPI.getInstance().showPrivacyFragment();
        }
    }

    private SdkServer server;
    private GameListener game;
    private GameActivity activity;
    /**
     * The shared singleton, so every test drives the same user manager the plugins report to.
     */
    private final VelriRelUserManager user = VelriRelUserManager.getInstance();

    @Before
    public void start() {
        // The port is fixed. The @After method stops the server so the next test can start it
        // again on the same port.
        server = SdkServer.start(8090);
        game = GameListener.register();
        // A device creates the Facebook SDK's init provider at app start; Robolectric on first use.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        activity = MainActivityTest.accept(Robolectric.buildActivity(GameActivity.class).setup().get());
    }

    @After
    public void stop() {
        server.stop();
    }

    private String await(String prefix) {
        // Blocks until the newest answer starts with prefix, then returns the whole answer. For
        // example, await("code ") may return "code 0 X", which the caller splits to take X.
        Sdk.await(() -> game.last() != null && game.last().startsWith(prefix));
        return game.last();
    }

    private static View v(View in, String id) {
        // SDK layout ids are resolved at runtime from an "R.id.<name>" string. An unknown name
        // gives no view, so callers fail on the missing view.
        return in.findViewById(ResourceUtils.getResourceID(in.getContext(), "R.id." + id));
    }

    private static void click(View in, String id) {
        v(in, id).performClick();
        // Runs handlers the click posted to the main looper, so their effects are visible to the
        // next assertion.
        ShadowLooper.idleMainLooper();
    }

    /** The dialog fragment the SDK's host activity, started last from the game, shows. */
    private FragmentActivity host(Class<?> fragment) {
        // getNextStartedActivity removes the intent it returns, so host can check each started
        // activity only once.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BackgrounActivity.class.getName(), opened.getComponent().getClassName());
        // BackgrounActivity is built from the same intent the game activity started, then the
        // looper is idled so its fragment transaction completes.
        FragmentActivity host = Robolectric.buildActivity(BackgrounActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(fragment, host.getSupportFragmentManager().getFragments().get(0).getClass());
        return host;
    }

    private static View form(FragmentActivity host) {
        // Returns the root view of the first fragment, which is the one host has already checked.
        return host.getSupportFragmentManager().getFragments().get(0).getView();
    }

    private void loginAs(String account, String password) {
        Sdk.Cb<LoginDetails> cb = new Sdk.Cb<>();
        // Unlike register, no failure is asserted here. A failed login surfaces only in later
        // assertions.
        CoreComponent.getInstance().login(account, password, cb);
        cb.await();
    }

    private void register(String account, String password) {
        Sdk.Cb<LoginDetails> cb = new Sdk.Cb<>();
        CoreComponent.getInstance().registerAccountUser(account, password, cb);
        cb.await();
        // cb.fail is null only when registration succeeded, so any server rejection fails the test
        // at this point.
        assertNull(cb.fail);
    }

    @Test
    public void consentStartsTheChannelSdkAgainstTheServer() {
        // contains is used rather than last, because other answers may arrive after the init
        // answer.
        assertTrue(game.answers.contains("init 0 初始化成功"));
        // Waits until the error text for WRONG_PASSWORD no longer starts with "Unkown", which
        // shows the error-code table has been filled from the server.
        Sdk.await(() -> !ErrorCodeCommponent.getInstance().getErrorWithCode(SdkServer.WRONG_PASSWORD).startsWith("Unkown"));
    }

    @Test
    public void loginOpensThePhoneLoginAndAnswersTheGame() {
        user.login();
        // Closing the login form without logging in answers code 8006. Only the first ten
        // characters are compared, so the message is not checked.
        click(form(host(LoginFragment.class)), "login_close_imageView");
        assertEquals("login 8006", game.last().substring(0, 10));

        user.login();
        View form = form(host(LoginFragment.class));
        ((EditText) v(form, "ralrotix_login_phone_edit")).setText("13800000000");
        // Asking for a code makes the server create one for the number. The test waits until the
        // server has recorded it, then types it in.
        click(form, "ralrotix_login_Get_phoneCode");
        Sdk.await(() -> server.smsCode("13800000000") != null);
        ((EditText) v(form, "ralrotix_login_phone_code_edit")).setText(server.smsCode("13800000000"));
        click(form, "ralrotix_login_go_btn");
        await("login 0");
        // After a phone login the SDK user name is the phone number itself.
        assertEquals("13800000000", VelriRelData.getInstance().getSdkUserName());
    }

    @Test
    public void logoutClearsTheChannelUserAndExitAsksFirst() {
        register("player12", "secret12");
        loginAs("player12", "secret12");
        // Logout succeeds only after the login above, and it clears the stored SDK user ID.
        user.logout();
        assertEquals("logout 0 注销成功", game.last());
        assertNull(VelriRelData.getInstance().getSdkUserID());

        // Exit first shows a confirm dialog whose message is the XG_Dialog_Hint_2 string. "ok"
        // answers code 0 and "cancel" answers code 8007.
        user.exit();
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(activity.getString(ResourceUtils.getResourceID(activity, "R.string.XG_Dialog_Hint_2")),
                ((TextView) v(shown, "dialog_message")).getText().toString());
        click(shown, "ok");
        assertEquals("exit 0 退出游戏成功", game.last());

        user.exit();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "cancel");
        assertEquals("exit 8007 取消退出游戏", game.last());
    }

    @Test
    public void aMigrationCodeLogsInAsItsOwnerOnlyWithItsPassword() {
        register("player11", "secret11");
        // The answer has the form "code 0 <code>", so after splitting on spaces the migration code
        // is the third element.
        user.genCitationCode("pw1");
        String code = await("code ").split(" ")[2];
        assertTrue(game.last(), game.last().startsWith("code 0 "));
        // Logging out first makes the later success come from the migration code, not from the
        // session opened by register.
        user.logout();

        user.loginWithCitationCode(code, "wrong");
        // A wrong password must not produce a successful login. Only the first seven characters
        // are compared, so any other code passes.
        assertNotEquals("login 0", await("login ").substring(0, 7));
        user.loginWithCitationCode(code, "pw1");
        await("login 0");
        // A successful migration login takes over the account that generated the code.
        assertEquals("player11", VelriRelData.getInstance().getSdkUserName());
    }

    @Test
    public void bindIdCardOpensTheIdDialogForAnUnverifiedUser() {
        register("player13", "secret13");
        // The user was only registered, so no ID is on file. The ID screen's activity starts
        // asynchronously, so the test polls for it before host checks for IdCardFragment.
        user.bindIDCard(true);
        Sdk.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        host(IdCardFragment.class);
    }

    @Test
    public void customerServiceOpensWithTheGamesRole() {
        VelriRelData data = VelriRelData.getInstance();
        data.setGameUserID("r9");
        data.setGameUserName("Knight");
        data.setGameUserLevel("30");
        data.setServerId("s2");
        // Customer service counts as available, and openService hands the role fields to AIHelp:
        // ID and name directly, level inside customData.
        assertTrue(user.hasService());
        AIHelpSupport.CONVERSATIONS.clear();
        user.openService();
        assertEquals("r9", AIHelpSupport.userConfig.userId);
        assertEquals("Knight", AIHelpSupport.userConfig.userName);
        assertTrue(AIHelpSupport.userConfig.customData.contains("30"));
        // The list was emptied just before, so exactly one conversation shows that openService
        // opened one.
        assertEquals(1, AIHelpSupport.CONVERSATIONS.size());
    }

    @Test
    public void twitterShareAnswersThroughTheGameActivityAndLineIsAbsent() throws Exception {
        VelriRelShareParams params = new VelriRelShareParams();
        params.setText("come play");
        File image = new File(activity.getCacheDir(), "shot.png");
        Files.write(image.toPath(), new byte[]{1});
        params.setImagePath(image.getPath());
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        // Registers a package named com.twitter.android so the share plugin finds Twitter
        // installed and starts its composer for a result.
        shadowOf(activity.getPackageManager()).installPackage(twitter);
        VelriRelShareManager.getInstance().shareToTwitter(params);
        IntentForResult composer = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(12201, composer.requestCode);
        assertEquals("come play", composer.intent.getStringExtra(Intent.EXTRA_TEXT));
        // The image travels as a URI whose last segment is the file's name, not as a raw path.
        assertEquals("shot.png", ((Uri) composer.intent.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        // Delivers the composer's result to the game activity. The share answer with code 0 shows
        // that VelriRelActivity passes activity results on to the plugin.
        shadowOf(activity).receiveResult(composer.intent, Activity.RESULT_OK, new Intent());
        assertEquals("share 0", game.last().substring(0, 7));

        VelriRelShareManager.getInstance().shareToLine(params);
        // No Line plugin is configured, so sharing there answers code 8007 at once.
        assertEquals("share 8007 分享失败", game.last());

        // the share sheet lists the share plugin by its extras name; tapping it shares
        VelriRelShareManager.getInstance().showShareList(params);
        // The sheet's content view holds a GridView with one entry per configured share plugin.
        // Only the Twitter plugin is present.
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(VelriRelTest.texts(grid.getAdapter().getView(0, null, grid), new ArrayList<String>()).contains("Twitter"));
        grid.performItemClick(null, 0, 0);
        // Tapping the single entry starts the same Twitter composer again, with the same request
        // code.
        assertEquals(12201, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aCustomAdTrackEventReachesTheAnalyticsPurchase() {
        VelriRelAdTrackManager.getInstance().adTrackOnCustomEvent("purchase", "{\"orderId\":\"o2\",\"currency\":\"USD\",\"price\":\"1.99\"}");
        // The purchase event is only checked through the log line the Facebook tracker writes.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("Facebook purchase")));
    }
}
