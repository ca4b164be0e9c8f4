/*
 * Drives each SDK screen through the same calls the game makes, against SdkServer, and then taps,
 * types and reads views as a user would. Before each test the SDK starts, the channel and pay
 * lists load, and an events callback is installed. open() builds the activity the previous screen
 * started from its recorded intent. dialog() opens the BackgrounActivity and returns its first
 * fragment's view, keeping that host for result(), which passes the host's result back. toast()
 * waits for exactly one new toast, and confirm() taps OK on the latest dialog. The opened, host
 * and toasts fields are shared by these helpers, so result() must follow the dialog() call for the
 * same screen, and each toast must be read before the next one.
 */
package com.ralrotix.core.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrotix.core.RalroTix;
import com.ralrotix.core.Sdk;
import com.ralrotix.core.Sdk.Cb;
import com.ralrotix.core.callback.EventDetails;
import com.ralrotix.core.callback.SdkCallManager;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.config.SdkSkuDetails;
import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.entity.IDCardDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.MigrationCodeDetails;
import com.ralrotix.core.entity.UnbindDetails;
import com.ralrotix.core.fragment.base.BackgrounActivity;
import com.ralrotix.core.fragment.base.ThiredTools;
import com.ralrotix.core.fragment.login.ForgetPasswordActivity;
import com.ralrotix.core.fragment.login.LoginActivity;
import com.ralrotix.core.fragment.login.RegisterActivity;
import com.ralrotix.core.manager.UserManager;
import com.ralrotix.core.plugins.core.CoreComponent;
import com.ralrotix.core.plugins.core.CoreService;
import com.ralrotix.core.utils.CustomeToast;
import com.ralrotix.core.utils.ResourceUtils;
import com.ralrotix.core.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Supplier;

import stub.server.SdkServer;

/** Each screen opened the way the SDK opens it, against the stand-in server, and used by hand. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Stopped in stop() after every test so each test gets a fresh server on a free port.
     */
    private SdkServer server;
    private Activity game;
    /**
     * The intent consumed by the last open(); result() reuses it as the request intent.
     */
    private Intent opened;
    /**
     * The BackgrounActivity last opened by dialog(); result() reads its result code and intent.
     */
    private FragmentActivity host;
    /**
     * Count of toasts already read by toast(); each call raises it by exactly one.
     */
    private int toasts;
    /**
     * Receives the tap events the SDK reports; tests read the latest one as
     * events.ok.data.getValue(), e.g. "GetCode" or "LoginIn".
     */
    private final Cb<EventDetails> events = new Cb<>();

    @Before
    public void start() {
        // Sdk.start runs RalroTix.init with a new activity, which becomes the game activity read
        // next.
        server = Sdk.start();
        game = RalroTix.getInstance().getGameActivity();
        // The start loads the channel list (the stand-in offers fc|tw|gp|ln|email|code) and the pay list.
        Sdk.await(() -> ThiredTools.getInstance().getDetails().size() > 0
                && !SPUtils.getInstance().getString("pay_type_details").isEmpty());
        core().setPhone(false);
        SdkCallManager.getInstance().setEventCallBack(events);
        // Static fields can outlive a test, so the toast helper's currentTime is reset here as
        // well as after each toast() read.
        ReflectionHelpers.setStaticField(CustomeToast.class, "currentTime", 0L);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static CoreComponent core() {
        return CoreComponent.getInstance();
    }

    private String str(String name) {
        // Strings are looked up by name through the game activity, so expected texts follow the
        // app's resources rather than being hard-coded.
        return ResourceUtils.getString(game, "R.string." + name);
    }

    private static <V extends View> V v(Object in, String id) {
        // The id is always resolved against the game activity's context, whichever screen or view
        // is searched.
        int res = ResourceUtils.getResourceID(RalroTix.getInstance().getGameActivity(), "R.id." + id);
        // An Activity is searched across its whole window, a View only across its own subtree.
        V view = in instanceof Activity ? ((Activity) in).findViewById(res) : ((View) in).findViewById(res);
        // A missing view fails with the id as the message instead of a later NullPointerException.
        assertNotNull(id, view);
        return view;
    }

    private static void click(Object in, String id) {
        v(in, id).performClick();
        // Idles after the click so handlers posted by the click run before the next check.
        ShadowLooper.idleMainLooper();
    }

    private static void type(Object in, String id, String text) {
        ((EditText) v(in, id)).setText(text);
    }

    private static String text(Object in, String id) {
        return ((TextView) v(in, id)).getText().toString();
    }

    /** The screen `from` started last, built and shown. */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // opened only once, and a start that did not happen makes getComponent throw.
        opened = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), opened.getComponent().getClassName());
        // Built with the recorded intent so the extras the SDK put in it reach the new screen.
        T screen = Robolectric.buildActivity(type, opened).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The view of the dialog fragment that the BackgrounActivity opened from `from` shows. */
    private View dialog(Activity from, Class<?> type) {
        // The fragment screens are hosted by BackgrounActivity, so the started activity is that
        // host and the fragment is its first one.
        host = open(from, BackgrounActivity.class);
        Fragment shown = host.getSupportFragmentManager().getFragments().get(0);
        assertEquals(type, shown.getClass());
        return shown.getView();
    }

    /** The text of the one toast shown since the last call. */
    private String toast() {
        // Waits until the shown count passes the last one read, then insists on exactly one more;
        // e.g. with toasts = 2, a count of 3 passes, but 4 fails because a toast was skipped.
        Sdk.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("one new toast", ++toasts, ShadowToast.shownToastCount());
        // Resets CustomeToast's currentTime after every read, the same reset start() does.
        ReflectionHelpers.setStaticField(CustomeToast.class, "currentTime", 0L);
        // The SDK's toast uses its own layout, so the text is read from ralrotix_login_text in the
        // toast's view.
        return text(ShadowToast.getLatestToast().getView(), "ralrotix_login_text");
    }

    /** Hands the result of the BackgrounActivity last opened back to the screen that opened it. */
    private void result(Activity from) {
        // The host must have finished, or it has no final result to hand back.
        assertTrue(host.isFinishing());
        // Delivers the host's result code and data to from's onActivityResult, paired with the
        // intent that opened the host.
        shadowOf(from).receiveResult(opened, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
    }

    /** Taps OK on the DialogUtils dialog shown last and returns its message. */
    private static String confirm() {
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The message is read before OK is clicked, because the click dismisses the dialog.
        String message = text(shown, "dialog_message");
        click(shown, "ok");
        return message;
    }

    /** The channel's entry (its tag, e.g. "email") in the channel list the screens show. */
    private static SwitchViewDetails channel(String tag) {
        // Linear search by switch tag over the cached channel list, returning the first match.
        for (SwitchViewDetails entry : ThiredTools.getInstance().getDetails()) {
            if (entry.getSwitchTAG().equals(tag)) {
                return entry;
            }
        }
        // An absent tag fails the test with the tag as the message.
        throw new AssertionError(tag);
    }

    /** The channel's row in the list the screen shows, which drops repeated entries. */
    private static View row(Activity screen, String list, String tag) {
        // A LinkedHashSet keeps first occurrences in order, so duplicates shift later rows up;
        // e.g. for [fc, fc, tw] the list becomes [fc, tw] and tw is at position 1, not 2.
        int position = new ArrayList<>(new LinkedHashSet<>(ThiredTools.getInstance().getDetails())).indexOf(channel(tag));
        // Returns null for a row that is not laid out, which then throws here; callers wait for
        // the list to load first.
        return ((RecyclerView) v(screen, list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Fills the email dialog with a fresh code the stand-in mailed to `mail` and submits it. */
    private void mailCode(View form, String mail) {
        // String.valueOf turns a missing code into "null", so the comparison below also works
        // before any code was mailed.
        String before = String.valueOf(server.emailCode(mail));
        type(form, "ralrotix_email_edit", mail);
        click(form, "ralrotix_login_Get_emailCode");
        // Waits until the server holds a code different from the earlier one, i.e. the one this
        // tap requested.
        Sdk.await(() -> !before.equals(String.valueOf(server.emailCode(mail))));
        type(form, "ralrotix_email_code_edit", server.emailCode(mail));
        click(form, "ralrotix_emailCode_go_btn");
    }

    /**
     * Registration logs the account in; ok() fails the test on a failure answer.
     */
    private static LoginDetails register(String account, String password) {
        Cb<LoginDetails> cb = new Cb<>();
        core().registerAccountUser(account, password, cb);
        return cb.ok().data;
    }

    /**
     * A fresh Cb per attempt, because Cb.await stops as soon as either field is set, and an older
     * answer would end the wait at once.
     */
    private static Cb<LoginDetails> loginCallback() {
        Cb<LoginDetails> cb = new Cb<>();
        SdkCallManager.getInstance().setLoginDetailsCallBack(cb);
        return cb;
    }

    @Test
    public void phoneLoginSendsACodeCountsDownAndLogsIn() {
        Cb<LoginDetails> cancelled = loginCallback();
        core().login(game);
        View form = dialog(game, LoginFragment.class);
        click(form, "ralrotix_login_Get_phoneCode");
        // With no phone typed, the code request is refused locally with the empty-number toast.
        assertEquals(str("ralrotix_idCard_PhoneNumber_Emapty"), toast());
        click(form, "login_close_imageView");
        // Closing the login dialog answers the login callback with failure code 8006.
        assertEquals(8006, cancelled.fail().code);

        Cb<LoginDetails> login = loginCallback();
        core().login(game);
        form = dialog(game, LoginFragment.class);
        type(form, "ralrotix_login_phone_edit", "13800000000");
        click(form, "ralrotix_login_Get_phoneCode");
        // The form sits where SdkOnClickInterface looks for it, so the taps are reported.
        assertEquals("GetCode", events.ok.data.getValue());
        // The server records the SMS code per number; waiting for it ensures the request reached
        // the server before the toast is read.
        Sdk.await(() -> server.smsCode("13800000000") != null);
        assertEquals(str("ralrotix_idCard_SendCode_Success"), toast());
        // During the countdown the button shows the seconds left in brackets, e.g. "(59s)".
        assertTrue(text(form, "ralrotix_login_Get_phoneCode").matches("\\(\\d+s\\)"));
        // The button stays unclickable while counting down, so a second code cannot be requested.
        assertFalse(v(form, "ralrotix_login_Get_phoneCode").isClickable());
        type(form, "ralrotix_login_phone_code_edit", server.smsCode("13800000000"));
        click(form, "ralrotix_login_go_btn");
        assertEquals("13800000000", login.ok().data.account);
        // The success answer carries code 0.
        assertEquals(0, login.ok.code);
        assertEquals("LoginIn", events.ok.data.getValue());
    }

    @Test
    public void phoneLoginNeedsTwoBackPressesAndIgnoresACodeAnsweredAfterClose() {
        // isExit is static and may be left true by an earlier test; resetting it makes the first
        // press count as the first of two.
        ReflectionHelpers.setStaticField(LoginFragment.class, "isExit", false);
        Cb<LoginDetails> cancelled = loginCallback();
        core().login(game);
        dialog(game, LoginFragment.class);
        Dialog shown = ((LoginFragment) host.getSupportFragmentManager().getFragments().get(0)).requireDialog();
        for (int press = 0; press < 2; press++) {
            // Checked before each press: after the first press the login must not be cancelled
            // yet.
            assertNull("press " + press, cancelled.fail);
            // Both a down and an up event are dispatched, as a real key press sends both.
            shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            ShadowLooper.idleMainLooper();
        }
        // Only the second press cancels, answering the login callback with 8006.
        assertEquals(8006, cancelled.fail().code);

        // Closed while the code request is out: its answer must not touch the closed dialog.
        core().login(game);
        View form = dialog(game, LoginFragment.class);
        LoginFragment fragment = (LoginFragment) host.getSupportFragmentManager().getFragments().get(0);
        type(form, "ralrotix_login_phone_edit", "13900000000");
        String label = text(form, "ralrotix_login_Get_phoneCode");
        // No idle after the tap, so the code request is still out when the dialog is closed.
        v(form, "ralrotix_login_Get_phoneCode").performClick();
        click(form, "login_close_imageView");
        // The fragment is removed from the host before any answer arrives.
        assertFalse(fragment.isAdded());
        // The progress dialog hides once the answer is handled, which marks the point to check the
        // label.
        Sdk.await(() -> !fragment.progressDialog.isShowing());
        // The label is unchanged, so the late answer started no countdown on the closed dialog.
        assertEquals(label, text(form, "ralrotix_login_Get_phoneCode"));
    }

    /** Typing the `size`th character hides the keyboard, an edit of a full field keeps it hidden, a deletion leaves it. */
    private static void keyboardHidesAt(EditText field, int size) {
        InputMethodManager keyboard = (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // full is the first size characters, e.g. "1234" for size 4, so size must be at most 7.
        String full = "1234567".substring(0, size);
        // Starts one character short, e.g. "234" for size 4, so the append below makes the field
        // exactly full.
        field.setText(full.substring(1));
        keyboard.showSoftInput(field, 0);
        field.append("1");
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        keyboard.showSoftInput(field, 0);
        // Deleting the last character leaves size - 1 characters, and the keyboard shown just
        // before must stay up.
        field.getText().delete(size - 1, size);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        field.setText(full);
        // Setting the full text a second time is an edit of an already full field, and the
        // keyboard must stay hidden.
        field.setText(full);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void codeFieldsHideTheKeyboardWhenFull() {
        core().login(game);
        // The phone code field hides the keyboard at 4 characters.
        keyboardHidesAt(v(dialog(game, LoginFragment.class), "ralrotix_login_phone_code_edit"), 4);
        core().loginUI(game);
        LoginActivity screen = open(game, LoginActivity.class);
        // The account field's listener is installed here with limit 6 and its clear button, then
        // checked at 6 characters.
        screen.setTextChangeListener(v(screen, "edt_mc_platform_login_account"), v(screen, "rl_mch_login_acc_clear"), 6);
        keyboardHidesAt(v(screen, "edt_mc_platform_login_account"), 6);
    }

    @Test
    public void loginScreenLogsInKeepsTheAccountUntilDeletedAndLogsInAGuest() {
        // Registering saves the account and password on the device; logout then leads to the login
        // screen with them.
        register("player01", "secret1");
        core().logout();
        Cb<LoginDetails> login = loginCallback();
        core().loginUI(game);
        LoginActivity screen = open(game, LoginActivity.class);
        // Twitter, Google and LINE rows show (Facebook's once its SDK has started); QQ and WeChat
        // have no component.
        for (String row : new String[]{"ll_twitterlogin", "ll_linelogin", "ll_googlelogin"}) {
            assertTrue(row, v(screen, row).isShown());
        }
        for (String row : new String[]{"ll_mch_qqlogin", "ll_mch_wxlogin"}) {
            assertFalse(row, v(screen, row).isShown());
        }
        // The email, Google and LINE flags must all be on in this build for those entries to
        // appear.
        assertTrue(SdkCommon.SUPPORT_EMIAL && SdkCommon.SUPPORT_GOOGLE && SdkCommon.SUPPORT_LINE);
        type(screen, "edt_mc_platform_login_account", "player01");
        type(screen, "edt_mc_platform_login_password", "wrong1");
        click(screen, "btn_mc_platform_login");
        // The server's wrong-password code is passed through to the login callback unchanged.
        assertEquals(SdkServer.WRONG_PASSWORD, login.fail().code);
        assertEquals("Wrong password.", toast());
        assertFalse(screen.isFinishing());
        // ok() throws if fail is still set, so the earlier failure is cleared before the second
        // attempt.
        login.fail = null;
        type(screen, "edt_mc_platform_login_password", "secret1");
        click(screen, "btn_mc_platform_login");
        assertEquals("player01", login.ok().data.account);
        assertTrue(screen.isFinishing());

        core().logout();
        Cb<LoginDetails> guest = loginCallback();
        core().loginUI(game);
        screen = open(game, LoginActivity.class);
        // The saved password is prefilled for the last account used.
        assertEquals("secret1", text(screen, "edt_mc_platform_login_password"));
        click(screen, "rl_mch_login_switch_account");
        // The switch button opens a popup window whose content is the saved-account list.
        ListView accounts = (ListView) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(1, accounts.getAdapter().getCount());
        // Each row is built through the adapter: child 0 shows the account name and child 1 is its
        // delete control.
        ViewGroup player = (ViewGroup) accounts.getAdapter().getView(0, null, accounts);
        assertEquals("player01", ((TextView) player.getChildAt(0)).getText().toString());
        player.getChildAt(1).performClick();
        assertEquals(str("XG_Dialog_Hint_1"), confirm());
        // The deleted account was the one typed, so the account field is cleared as well.
        assertEquals("", text(screen, "edt_mc_platform_login_account"));
        // The next login screen reads the same list: the deleted account stays gone.
        assertTrue(UserManager.getUserPasswordLinkValue().isEmpty());
        // Quick register creates a guest account, whose name starts with "guest".
        click(screen, "btn_mc_platform_toquickregister");
        assertTrue(guest.ok().data.account.startsWith("guest"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginScreenDeletesASavedAccountOtherThanTheTypedOne() {
        register("player01", "secret1");
        register("player02", "secret2");
        core().logout();
        core().loginUI(game);
        LoginActivity screen = open(game, LoginActivity.class);
        // The most recently saved account, player02, is prefilled.
        assertEquals("player02", text(screen, "edt_mc_platform_login_account"));
        click(screen, "rl_mch_login_switch_account");
        ListView accounts = (ListView) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        // Row 0 is player01, the account not currently typed.
        ViewGroup player = (ViewGroup) accounts.getAdapter().getView(0, null, accounts);
        assertEquals("player01", ((TextView) player.getChildAt(0)).getText().toString());
        player.getChildAt(1).performClick();
        confirm();
        // Only player02 remains saved, and the typed account is left as it was.
        assertEquals(1, UserManager.getUserPasswordLinkValue().size());
        assertEquals("player02", UserManager.getUserPasswordLinkValue().get(0).getAccount());
        assertEquals("player02", text(screen, "edt_mc_platform_login_account"));
    }

    @Test
    public void registerShowsEachCheckInOrderThenRegistersAndLogsIn() {
        core().loginUI(game);
        LoginActivity login = open(game, LoginActivity.class);
        click(login, "tv_mch_login_to_register");
        RegisterActivity screen = open(login, RegisterActivity.class);
        Cb<LoginDetails> cb = loginCallback();
        // With the read box toggled once, the register tap is refused with the agreement toast
        // before any field is checked.
        click(screen, "btn_mc_read");
        click(screen, "btn_mc_platform_quickregister");
        assertEquals("请阅读并同意用户注册协议", toast());
        click(screen, "btn_mc_read");
        // Each row gives account, password, repeated password and the expected toast key; each row
        // fixes the failure of the row before it, so the rows follow the order in which the screen
        // checks its fields.
        String[][] steps = {
                {"", "", "", "XG_Login_Hint_5"},
                {"abc", "", "", "XG_Login_Hint_6"},
                {"player01", "", "", "XG_Login_Hint_7"},
                {"player01", "a-b", "", "XG_Login_Hint_8"},
                {"player01", "secret1", "", "XG_Login_Hint_9"},
                {"player01", "secret1", "secret2", "XG_Login_Hint_10"},
        };
        for (String[] step : steps) {
            type(screen, "txt_mc_platform_quickregister_account", step[0]);
            type(screen, "txt_mc_platform_quickregister_password", step[1]);
            type(screen, "txt_mc_platform_quickregister_password_two", step[2]);
            click(screen, "btn_mc_platform_quickregister");
            assertEquals(str(step[3]), toast());
        }
        // With the repeated password now matching, every check passes and the account is
        // registered.
        type(screen, "txt_mc_platform_quickregister_password_two", "secret1");
        click(screen, "btn_mc_platform_quickregister");
        assertEquals("player01", cb.ok().data.account);
        assertTrue(screen.isFinishing());

        // The same account again: the registration fails with its toast and callback.
        Cb<LoginDetails> again = loginCallback();
        // Tapping again with the same fields registers the same account a second time, which the
        // server refuses.
        click(screen, "btn_mc_platform_quickregister");
        assertEquals(SdkServer.ACCOUNT_EXISTS, again.fail().code);
        assertEquals(str("XG_Public_Loginfail"), toast());
    }

    /** Makes the account by a code login, then runs the four steps for it. */
    private void resetPassword(String account, String masked, String newPassword) {
        // An "@" selects the email path; anything else is treated as a phone number.
        boolean mail = account.contains("@");
        // Re-reads the server's latest code on each call, so later waits see newly sent codes.
        Supplier<String> code = () -> mail ? server.emailCode(account) : server.smsCode(account);
        Cb<LoginDetails> made = new Cb<>();
        if (mail) {
            RalroTix.loadEmailCodeValue(account, 1, new Cb<>());
        } else {
            new CoreService().getPhoneVtifyCode(account, 1, new Cb<>());
        }
        // Waits for the first code, then logs in with it; this code login is what creates the
        // account.
        Sdk.await(() -> code.get() != null);
        if (mail) {
            new CoreService().loginWithEmail(account, code.get(), made);
        } else {
            new CoreService().loginWithPhoneCode(account, code.get(), made);
        }
        // ok() waits for the login, and the logout then returns to the login screen for the reset.
        made.ok();
        core().logout();

        core().loginUI(game);
        LoginActivity login = open(game, LoginActivity.class);
        click(login, "tv_mch_platform_forgment_pwd");
        ForgetPasswordActivity screen = open(login, ForgetPasswordActivity.class);
        type(screen, "stepone_et_username", account);
        click(screen, "stepone_btn_submit");
        Sdk.await(() -> v(screen, "ll_mch_forgetpwd_second").isShown());
        // The second step shows the account masked, e.g. "pla***@example.com" or "138****0000".
        assertEquals(masked, text(screen, "teptwo_tv_phonenumber"));
        // The code from the account-creating login, so the wait below ends only once a new code
        // has been sent.
        String before = code.get();
        click(screen, "teptwo_btn_checknumber");
        Sdk.await(() -> !before.equals(code.get()));
        assertEquals(str("ralrotix_idCard_SendCode_Success"), toast());
        type(screen, "teptwo_et_checknumber", code.get());
        click(screen, "teptwo_btn_next");
        // The third step appears only after the server accepts the code.
        Sdk.await(() -> v(screen, "ll_mch_forgetpwd_third").isShown());
        assertEquals(account, text(screen, "tempthree_tv_account"));
        type(screen, "tempthree_et_newpassword", newPassword);
        type(screen, "tempthree_et_subnewpassword", newPassword);
        click(screen, "tempthree_btn_submit");
        Sdk.await(() -> v(screen, "ll_mch_forgetpwd_fourth").isShown());
        assertEquals(str("GP_Public_ChangePasswordSuccess"), toast());
        // The link's text is styled (a SpannableString); tapping it closes the screen.
        click(screen, "stepfour_tv_back");
        assertTrue(screen.isFinishing());
        // Logging in with the new password proves the reset reached the server.
        Cb<LoginDetails> cb = new Cb<>();
        core().login(account, newPassword, cb);
        assertEquals(account, cb.ok().data.account);
    }

    @Test
    public void forgotPasswordResetsAnEmailAccountAndAPhoneAccount() {
        resetPassword("player@example.com", "pla***@example.com", "newmail1");
        core().logout();
        resetPassword("13800000000", "138****0000", "newphone1");
    }

    @Test
    public void switchLogsInWithAMigrationCodeOrAnEmailCodeAndCloseCancels() {
        // Keeps owner01's user id, then makes a migration code for it protected by "move-pw" while
        // owner01 is logged in.
        String owner = register("owner01", "secret1").userId;
        Cb<MigrationCodeDetails> made = new Cb<>();
        core().loadMigrationCode("move-pw", made);
        String code = made.ok().data.migrationCode;
        // player02 is now the logged-in account that the switch leaves.
        register("player02", "secret2");

        // Channels other than email load, so switchAccount opens the switch screen.
        core().switchAccount(game);
        SwitchActivity screen = open(game, SwitchActivity.class);
        // The channel list loads behind a progress dialog; rows exist only after it hides.
        Sdk.await(() -> !screen.progressDialog.isShowing());
        assertEquals(str("ralrotix_mailboxes"), text(row(screen, "switchAccountView", "email"), "switch_item_textView"));
        assertEquals(str("XG_Login_Code"), text(row(screen, "switchAccountView", "code"), "switch_item_textView"));
        Cb<LoginDetails> login = loginCallback();
        row(screen, "switchAccountView", "code").performClick();
        // Nothing is bound to the account being left: the screen asks first.
        assertEquals(str("XG_Swich_account_Hint_1"), confirm());
        View form = dialog(screen, InheritanceCodeFragment.class);
        type(form, "ralrotix_code_edit", code);
        // The migration code's password is typed into the form's second field.
        type(form, "ralrotix_code_phone_code_edit", "move-pw");
        click(form, "ralrotix_code_go_btn");
        // The switch logs into owner01 by its user id, with message "switch".
        assertEquals(owner, login.ok().data.userId);
        assertEquals("switch", login.ok.msg);
        result(screen);
        assertTrue(screen.isFinishing());

        // Started directly from the game so open() finds it as the next started activity.
        game.startActivity(new Intent(game, SwitchActivity.class));
        SwitchActivity second = open(game, SwitchActivity.class);
        Sdk.await(() -> !second.progressDialog.isShowing());
        login = loginCallback();
        row(second, "switchAccountView", "email").performClick();
        confirm();
        form = dialog(second, MailboxesFragment.class);
        assertEquals(str("ralrotix_idCard_email_Login"), text(form, "ralrotix_email_title"));
        mailCode(form, "mover@example.com");
        assertEquals("mover@example.com", login.ok().data.account);

        login = loginCallback();
        // The header close answers the login callback with the switch-cancel code and finishes the
        // screen.
        click(second, "iv_mch_header_close");
        assertEquals(SdkCommon.ERROR_CODE_SWITCH_CANCEL, login.fail().code);
        assertTrue(second.isFinishing());
    }

    @Test
    public void switchOpensTheTappedChannelWhenTheCachedListRepeatsOne() {
        register("player01", "secret1");
        List<SwitchViewDetails> cached = ThiredTools.getInstance().getDetails();
        // Inserts a second reference to entry 0 at index 1 of the list getDetails returns, so the
        // cached list repeats one channel.
        cached.add(1, cached.get(0));
        core().switchAccount(game);
        SwitchActivity screen = open(game, SwitchActivity.class);
        Sdk.await(() -> !screen.progressDialog.isShowing());
        // row() drops the repeat, so this taps the code row at its on-screen position; the right
        // fragment opening shows the tap maps to that channel.
        row(screen, "switchAccountView", "code").performClick();
        confirm();
        dialog(screen, InheritanceCodeFragment.class);
    }

    @Test
    public void bindAndUnbindAnEmailAnswerTheirCallbacksAndFlipTheRow() {
        register("player01", "secret1");
        Cb<BindDetails> bound = new Cb<>();
        Cb<UnbindDetails> unbound = new Cb<>();
        // The first pass binds, so the row offers binding; the second unbinds, so it offers
        // unbinding.
        String[] actions = {"XG_Bind_To_Bind", "XG_Bind_To_UnBind"};
        for (int flip = 0; flip < 2; flip++) {
            core().bindAccount(game, bound, unbound);
            BindActivity screen = open(game, BindActivity.class);
            // the migration code's row, which the bind list hides (at no height, so it may not be laid out)
            RecyclerView.ViewHolder code = ((RecyclerView) v(screen, "bindView")).findViewHolderForAdapterPosition(ThiredTools.getInstance().getDetails().indexOf(channel("code")));
            // Either not laid out (null) or laid out but not shown; both count as hidden.
            assertTrue(code == null || !code.itemView.isShown());
            Sdk.await(() -> !screen.progressDialog.isShowing());
            // An extra idle after the list loads lets the bind statuses reach the rows.
            ShadowLooper.idleMainLooper();
            assertEquals(str(actions[flip]), text(row(screen, "bindView", "email"), "bind_item_bindContent"));
            row(screen, "bindView", "email").performClick();
            View form = dialog(screen, MailboxesFragment.class);
            assertEquals(str(flip == 0 ? "ralrotix_idCard_email_Bind" : "ralrotix_idCard_email_UnBind"), text(form, "ralrotix_email_title"));
            mailCode(form, "player@example.com");
            if (flip == 0) {
                // The bind callback's message is a JSON string naming the mail channel and the
                // bind type.
                assertEquals("{\"channel\":\"mail\",\"type\":\"bind\"}", bound.ok().msg);
            } else {
                assertEquals(0, unbound.ok().code);
            }
            result(screen);
            // Status flips with each pass: 1 after the bind (flip 0), 0 after the unbind (flip 1).
            assertEquals(1 - flip, channel("email").getBindStatus());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void idCardUploadsAValidAdultIdAndIsSkippedOnceVerified() {
        register("player01", "secret1");
        Cb<IDCardDetails> card = new Cb<>();
        SdkCallManager.getInstance().setCardDetailsCallBack(card);
        core().idCardVertify();
        // idCardVertify starts the screen only after an answer, so the test waits for a started
        // activity before opening it.
        Sdk.await(() -> shadowOf(game).peekNextStartedActivity() != null);
        View form = dialog(game, IdCardFragment.class);
        // A Latin name is refused with the real-name toast before the number is checked.
        type(form, "ralrotix_idCard_userName_edit", "Zhang");
        type(form, "ralrotix_idCard_numBer_edit", "11010519491231002X");
        click(form, "ralrotix_confrim_idCard_btn");
        assertEquals(str("ralrotix_idCard_realName_Game"), toast());
        type(form, "ralrotix_idCard_userName_edit", "张三");
        // Differs from the number accepted below only in its last character, and is refused as
        // invalid.
        type(form, "ralrotix_idCard_numBer_edit", "110105194912310021");
        click(form, "ralrotix_confrim_idCard_btn");
        assertEquals(str("ralrotix_idCard_Error_unValite"), toast());
        type(form, "ralrotix_idCard_numBer_edit", "11010519491231002X");
        click(form, "ralrotix_confrim_idCard_btn");
        // The server answers with age status "2", passed to the card callback.
        assertEquals("2", card.ok().data.data.ageStatus);
        assertTrue(host.isFinishing());
        assertEquals("UploadCard", events.ok.data.getValue());

        // A second call answers from the stored result without starting a screen, so nothing is
        // queued to start.
        Cb<IDCardDetails> again = new Cb<>();
        SdkCallManager.getInstance().setCardDetailsCallBack(again);
        core().idCardVertify();
        assertEquals("2", again.ok().data.data.ageStatus);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void idCardConfirmShowsTheEntryAndReEnterKeepsTheStatus() {
        Bundle entered = new Bundle();
        entered.putString("ageStatus", "4");
        entered.putString("idCard", "张三");
        entered.putString("idCardNumber", "11010519491231002X");
        entered.putBoolean("idCardAge", true);
        // The bundle carries the status, name, number and age flag straight to the confirm
        // fragment, without a server call.
        BackgrounActivity.showFragment(game, entered, ConfirmIDCradFragment.class);
        View form = dialog(game, ConfirmIDCradFragment.class);
        assertEquals("张三", text(form, "ralrotix_confrim_username_tv"));
        assertEquals("已成年", text(form, "ralrotix_idCard_result"));
        click(form, "ralrotix_repet_inputIdCard_btn");
        // Re-entering replaces the fragment with an IdCardFragment tagged by its class name and
        // prefilled with the number.
        View again = host.getSupportFragmentManager().findFragmentByTag(IdCardFragment.class.getName()).getView();
        assertEquals("11010519491231002X", text(again, "ralrotix_idCard_numBer_edit"));
        // Status "4" asks to enter the card again.
        assertEquals(View.VISIBLE, v(again, "ralrotix_idCard_reInput").getVisibility());
    }

    @Test
    public void payChooserShowsThePriceAndTheChannelsThatLoadAndCloseCancels() {
        Cb<Object> paid = new Cb<>();
        RalroTix.setPayDetailCallback(paid);
        SdkSkuDetails sku = new SdkSkuDetails();
        sku.setSkuId("gems_100");
        sku.setSkuName("100 Gems");
        // The price is in cents: 1999 is shown as 19.99 after the currency prefix, e.g.
        // "USD19.99".
        sku.setPrice(1999);
        sku.setExtendInfo("order-1");
        core().payWithUI(game, sku);
        PayActivity screen = open(game, PayActivity.class);
        assertEquals("USD19.99", text(screen, "ralrotix_price"));
        // The goods name is wrapped in full-width brackets.
        assertEquals("（100 Gems）", text(screen, "ralrotix_goodsName"));
        // Google Play is the stand-in's only pay channel.
        assertEquals(1, ((RecyclerView) v(screen, "payRecyclerView")).getAdapter().getItemCount());
        click(screen, "iv_mch_header_close");
        // Closing the chooser answers the pay callback with the pay-cancel code and finishes the
        // screen.
        assertEquals(SdkCommon.ERROR_CODE_PAY_CANCEL, paid.fail().code);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitAsksWithItsTextsAndAnswersZeroOnOk() {
        Cb<DefaultDetails> exit = new Cb<>();
        core().exitGame(exit);
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(str("XG_Public_Hint"), text(shown, "dialog_title"));
        assertEquals(str("XG_Dialog_Hint_2"), text(shown, "dialog_message"));
        // Concatenation checks both button labels in one assertion.
        assertEquals(str("XG_Public_OK") + str("XG_Public_Cancel"), text(shown, "ok") + text(shown, "cancel"));
        click(shown, "ok");
        // OK answers the exit callback through onSuccess with code 0.
        assertEquals(0, exit.ok().code);

        Cb<DefaultDetails> stay = new Cb<>();
        core().exitGame(stay);
        // The second dialog is looked up afresh, since the first one was dismissed by OK.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "cancel");
        // Cancel answers onFail, with 8007.
        assertEquals(8007, stay.fail().code);
    }
}
