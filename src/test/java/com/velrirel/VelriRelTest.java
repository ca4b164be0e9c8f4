/*
 * Robolectric tests for the velrirel layer: plugin loading from the config, analytics events built
 * from the game's role data, user calls with no user plugin, login data that outlives its
 * singleton, and the permission and progress dialogs. Before each test, @Before registers a fresh
 * GameListener, empties AnalyticsHWSdk.RECORDED and runs consent, so assertions compare against
 * game.last() and the recorded analytics calls. Two tests swap the private plugins field of the
 * VelriRelConfig singleton by reflection and put the old value back in finally, so later tests
 * still see the real config. texts and findButton walk dialog view trees recursively.
 */
package com.velrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dobest.analyticshwsdk.AnalyticsHWSdk;
import com.google.android.gms.example.myapplication.MainActivityTest;
import com.velrirel.analytics.VelriRelAnalyticsManager;
import com.velrirel.user.VelriRelUserManager;
import com.velrirel.utils.ui.PermissionDialog;
import com.velrirel.utils.ui.ProgressBarUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VelriRelTest {

    /**
     * Left empty so Robolectric has a concrete activity class to build that inherits everything
     * VelriRelActivity does with its lifecycle.
     */
    public static class GameActivity extends VelriRelActivity {
    }

    private GameListener game;

    @Before
    public void consent() {
        // The listener is registered before consent so that the init answer raised during consent
        // reaches this test's listener.
        game = GameListener.register();
        // RECORDED is emptied before consent, so it holds only the analytics calls made from this
        // test's consent onward.
        AnalyticsHWSdk.RECORDED.clear();
        MainActivityTest.consent();
    }

    @Test
    public void consentStartsThePluginsNamedInSdkconfig() {
        // Consent already ran in @Before, so the newest answer is the init result with code 0.
        assertEquals("init 0 初始化成功", game.last());
        // Checks that the analytics plugin named in sdkconfig got its init call with the values
        // that config supplies.
        assertTrue(AnalyticsHWSdk.RECORDED.contains("init 10001 1 1"));
    }

    @Test
    public void aClassThatDoesNotExistIsSkippedAndTheOthersLoad() throws Exception {
        Field plugins = VelriRelConfig.class.getDeclaredField("plugins");
        plugins.setAccessible(true);
        Object saved = plugins.get(VelriRelConfig.getInstance());
        // The first entry names a class that cannot be loaded. The second is a real plugin whose
        // extras set app_id to 7.
        plugins.set(VelriRelConfig.getInstance(), new JSONObject("{\"analytics\":[{\"classname\":\"com.velrirel.NoSuchPlugin\"},"
                + "{\"classname\":\"com.velrirel.stat.hw.yoka.YokaStatHWSDK\",\"extras\":{\"app_id\":\"7\"}}]}"));
        try {
            AnalyticsHWSdk.RECORDED.clear();
            new VelriRelAnalyticsManager().init();
            // Only the first recorded entry is compared. An "init 7 ..." entry there shows that
            // the missing class did not stop the loop from loading the next plugin. subList throws
            // if nothing was recorded at all.
            assertEquals(Collections.singletonList("init 7 null null"), AnalyticsHWSdk.RECORDED.subList(0, 1));
        } finally {
            // Restores the real plugins object even when the assertion fails, because the config
            // is a shared singleton.
            plugins.set(VelriRelConfig.getInstance(), saved);
        }
    }

    @Test
    public void anUnreadableConfigAnswersInitWith1001() throws Exception {
        Field plugins = VelriRelConfig.class.getDeclaredField("plugins");
        plugins.setAccessible(true);
        Object saved = plugins.get(VelriRelConfig.getInstance());
        // With no plugins object, init cannot read the config and answers the game with code 1001
        // instead of throwing.
        plugins.set(VelriRelConfig.getInstance(), null);
        try {
            new VelriRelAnalyticsManager().init();
            assertEquals("init 1001 配置读取失败", game.last());
        } finally {
            plugins.set(VelriRelConfig.getInstance(), saved);
        }
    }

    @Test
    public void velriRelActivityDrivesTheLifecycleToThePlugins() {
        // setup() runs create, start and resume, then pause follows. So the last two recorded
        // entries must be onResume followed by onPause, in that order.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        controller.pause();
        List<String> recorded = new ArrayList<>(AnalyticsHWSdk.RECORDED);
        assertEquals("onPause", recorded.get(recorded.size() - 1));
        assertEquals("onResume", recorded.get(recorded.size() - 2));
    }

    @Test
    public void analyticsEventsCarryTheRoleAndABadLevelDropsTheEvent() {
        // The role fields set here on the VelriRelData singleton are what each analytics event
        // reads when it builds its record.
        VelriRelData data = VelriRelData.getInstance();
        data.setGameUserID("r1");
        data.setGameUserLevel("12");
        data.setServerId("s1");
        AnalyticsHWSdk.RECORDED.clear();
        VelriRelAnalyticsManager analytics = VelriRelAnalyticsManager.getInstance();
        analytics.eventLogin();
        analytics.eventLogout();
        analytics.eventCreateRole();
        analytics.eventLevelup();
        analytics.eventCustom("open_box", Collections.singletonMap("box", "gold"));
        List<String> recorded = AnalyticsHWSdk.RECORDED;
        // Five calls produce six records, so either eventCreateRole or eventLevelup records two
        // entries. Index 3 is left unchecked.
        assertEquals(6, recorded.size());
        // userId and userRoleId both come from the game user ID "r1". areaName comes from the
        // server ID and userLev from the level.
        assertTrue(recorded.get(0), recorded.get(0).startsWith("onLogin userId=r1 userRoleId=r1"));
        assertTrue(recorded.get(0).endsWith("areaName=s1 userLev=12"));
        assertTrue(recorded.get(1).startsWith("logout "));
        assertTrue(recorded.get(2).startsWith("onRegister "));
        // The level-up event becomes a custom event whose name is "level_" followed by the level
        // string, here "level_12".
        assertTrue(recorded.get(4).startsWith("setCustomEvent level_12 "));
        assertTrue(recorded.get(5).startsWith("setCustomEvent open_box ") && recorded.get(5).endsWith("{box=gold}"));

        // A level that is not a number makes eventLogin record nothing at all. That shows the
        // level is parsed before the event is built.
        data.setGameUserLevel("twelve");
        AnalyticsHWSdk.RECORDED.clear();
        analytics.eventLogin();
        assertTrue(AnalyticsHWSdk.RECORDED.isEmpty());
    }

    @Test
    public void userCallsWithoutAUserPluginAnswerFailure() {
        // This manager is built directly rather than through getInstance. Each call answers with
        // code 1 and a failure message, and every capability query returns false.
        VelriRelUserManager user = new VelriRelUserManager();
        user.login();
        assertEquals("login 1 登录失败", game.last());
        user.logout();
        assertEquals("logout 1 注销失败", game.last());
        user.exit();
        assertEquals("exit 1 退出失败", game.last());
        assertFalse(user.hasGuest());
        assertFalse(user.hasService());
        assertFalse(user.hasCitationCode());
    }

    @Test
    public void loginDataIsParsedAndKeptAcrossARestart() throws Exception {
        // The JSON is parsed into separate fields: the numeric topUserID becomes an int, and the
        // token field backs getTopToken.
        VelriRelData.getInstance().setTopLoginData("{\"topUserID\":7,\"topUserName\":\"top7\",\"sdkUserID\":\"u7\","
                + "\"sdkUserName\":\"player7\",\"platformID\":3,\"token\":\"t7\"}");
        assertEquals(7, VelriRelData.getInstance().getTopUserID());
        assertEquals("u7", VelriRelData.getInstance().getSdkUserID());
        assertEquals("t7", VelriRelData.getInstance().getTopToken());
        Field instance = VelriRelData.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        // Clearing the private _instance forces the next getInstance to build a new VelriRelData.
        // The token can then only come from what was stored when the login data was set.
        instance.set(null, null);
        assertTrue(VelriRelData.getInstance().getTopLoginData().contains("\"token\":\"t7\""));
    }

    /**
     * Depth-first walk that adds the text of every TextView (Buttons included, since Button
     * extends TextView) to into, in tree order. It recurses into ViewGroups and ignores other
     * views. It returns the same list so a call can be used inline.
     */
    public static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** A permission dialog listener that records "confirm" and "cancel" into answers. */
    private static PermissionDialog.PermissionDialogListener recording(final List<String> answers) {
        return new PermissionDialog.PermissionDialogListener() {
            @Override
            public void onCancel() {
                answers.add("cancel");
            }

            @Override
            public void onConfirm() {
                answers.add("confirm");
            }
        };
    }

    @Test
    public void permissionDialogShowsDefaultsAndReportsConfirmAndCancel() {
        List<String> answers = new ArrayList<>();
        PermissionDialog.PermissionDialogListener listener = recording(answers);
        new PermissionDialog().show(VelriRel.getInstance().getContext(), true, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> shown = texts(dialog.getWindow().getDecorView(), new ArrayList<String>());
        // With no customisation the dialog shows a default title, message and confirm label. The
        // shown list goes into the failure message to help debugging.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("游戏授权提示", "为了更好的体验游戏，需要您授权相应的权限,谢谢!", "确定")));
        // The default dialog has no negative button, so no cancel label appears.
        assertFalse(shown.contains("取消"));
        // findButton returns null when no button carries that label, so a changed label makes this
        // line throw instead of failing an assertion.
        findButton(dialog.getWindow().getDecorView(), "确定").performClick();
        assertFalse(dialog.isShowing());

        PermissionDialog custom = new PermissionDialog();
        custom.setTitle("存储权限");
        // Setting negative-button content is what adds the "取消" button that the default dialog
        // lacks.
        custom.setNevBtnContent("取消");
        custom.show(VelriRel.getInstance().getContext(), true, listener);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView(), new ArrayList<String>()).contains("存储权限"));
        findButton(dialog.getWindow().getDecorView(), "取消").performClick();
        // One listener served both dialogs, so the list shows the confirm from the first dialog
        // before the cancel from the second.
        assertEquals(java.util.Arrays.asList("confirm", "cancel"), answers);
    }

    @Test
    public void permissionDialogClosedWithBackIsACancelAndTheNextShowUsesTheNewActivity() {
        List<String> answers = new ArrayList<>();
        PermissionDialog.PermissionDialogListener listener = recording(answers);
        new PermissionDialog().show(VelriRel.getInstance().getContext(), true, listener);
        Dialog first = ShadowDialog.getLatestDialog();
        // Pressing back counts as a cancel. Idling the main looper lets the dismissal and listener
        // call, which are posted to it, run before the checks.
        first.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(first.isShowing());
        assertEquals(Collections.singletonList("cancel"), answers);

        // A second activity is built so the test can check that the next show attaches to the
        // context it is given, not to the earlier one.
        GameActivity other = Robolectric.buildActivity(GameActivity.class).setup().get();
        new PermissionDialog().show(other, true, listener);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        // Dialog wraps the context it receives in a themed wrapper, so the activity shows up as
        // the wrapper's base context.
        assertEquals(other, ((android.content.ContextWrapper) second.getContext()).getBaseContext());
        findButton(second.getWindow().getDecorView(), "确定").performClick();
        assertEquals(java.util.Arrays.asList("cancel", "confirm"), answers);
    }

    /**
     * Depth-first search that returns the first Button whose text equals text exactly, or null
     * when there is none.
     */
    static Button findButton(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void progressBarShowsAndHides() {
        ProgressBarUtil.showProgressBar(VelriRel.getInstance().getContext());
        // Runs anything posted to the main looper before the newest dialog is looked up. The hide
        // step below idles for the same reason before isShowing is checked.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
        ProgressBarUtil.hideProgressBar(VelriRel.getInstance().getContext());
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
