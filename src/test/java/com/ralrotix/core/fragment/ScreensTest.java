package com.ralrotix.core.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ralrotix.core.manager.CurrentUser;
import com.ralrotix.core.manager.UserManager;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;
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
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import stub.server.SdkServer;

/** Each screen opened the way the SDK opens it, against the stand-in server, and used by hand. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private SdkServer server;
    private Activity game;
    private Intent opened;
    private FragmentActivity host;
    private int toasts;
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void start() {
        server = Sdk.start();
        game = RalroTix.getInstance().getGameActivity();
        // The start loads the channel list (the stand-in offers fc|tw|gp|ln|email|code) and the pay list.
        Sdk.await(() -> ThiredTools.getInstance().getDetails().size() > 0
                && !SPUtils.getInstance().getString("pay_type_details").isEmpty());
        CoreComponent.getInstance().setPhone(false);
        SdkCallManager.getInstance().setEventCallBack(new CallBack<EventDetails>() {
            @Override
            public void onSuccess(ResponseMod<EventDetails> mod) {
                clicks.add(mod.data.getValue());
            }

            @Override
            public void onFail(ResponseMod<EventDetails> mod) {
            }
        });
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
        return ResourceUtils.getString(game, "R.string." + name);
    }

    private static <V extends View> V v(Object in, String id) {
        int res = ResourceUtils.getResourceID(RalroTix.getInstance().getGameActivity(), "R.id." + id);
        V view = in instanceof Activity ? ((Activity) in).findViewById(res) : ((View) in).findViewById(res);
        assertNotNull(id, view);
        return view;
    }

    private static void click(Object in, String id) {
        v(in, id).performClick();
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
        opened = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), opened.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, opened).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The dialog fragment a BackgrounActivity opened from `from` shows. */
    private View dialog(Activity from, Class<?> type) {
        host = open(from, BackgrounActivity.class);
        Fragment shown = host.getSupportFragmentManager().getFragments().get(0);
        assertEquals(type, shown.getClass());
        return shown.getView();
    }

    /** The text of the one toast shown since the last call. */
    private String toast() {
        Sdk.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("one new toast", toasts + 1, ShadowToast.shownToastCount());
        toasts++;
        ReflectionHelpers.setStaticField(CustomeToast.class, "currentTime", 0L);
        Toast toast = ShadowToast.getLatestToast();
        return text(toast.getView(), "ralrotix_login_text");
    }

    /** Hands the result of the BackgrounActivity last opened back to the screen that opened it. */
    private void result(Activity from) {
        assertTrue(host.isFinishing());
        shadowOf(from).receiveResult(opened, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
    }

    /** Taps OK on the DialogUtils dialog shown last and returns its message. */
    private static String confirm() {
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String message = text(shown, "dialog_message");
        click(shown, "ok");
        return message;
    }

    private static void row(Activity screen, String list, int position) {
        RecyclerView rows = v(screen, list);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static LoginDetails register(String account, String password) {
        Cb<LoginDetails> cb = new Cb<>();
        core().registerAccountUser(account, password, cb);
        return cb.ok().data;
    }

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
        assertEquals(str("ralrotix_idCard_PhoneNumber_Emapty"), toast());
        click(form, "login_close_imageView");
        assertEquals(8006, cancelled.fail().code);

        Cb<LoginDetails> login = loginCallback();
        core().login(game);
        form = dialog(game, LoginFragment.class);
        type(form, "ralrotix_login_phone_edit", "13800000000");
        click(form, "ralrotix_login_Get_phoneCode");
        Sdk.await(() -> server.smsCode("13800000000") != null);
        assertEquals(str("ralrotix_idCard_SendCode_Success"), toast());
        assertTrue(text(form, "ralrotix_login_Get_phoneCode").matches("\\(\\d+s\\)"));
        assertFalse(v(form, "ralrotix_login_Get_phoneCode").isClickable());
        type(form, "ralrotix_login_phone_code_edit", server.smsCode("13800000000"));
        click(form, "ralrotix_login_go_btn");
        assertEquals("13800000000", login.ok().data.account);
        assertEquals(0, login.ok.code);
        // The form sits where SdkOnClickInterface looks for it, so both taps were reported.
        assertTrue(clicks.toString(), clicks.toString().contains("GetCode") && clicks.toString().contains("LoginIn"));
    }

    @Test
    public void loginScreenLogsInWithPasswordOrAsGuestAndShowsNoThirdPartyRowWithoutItsComponent() {
        register("player01", "secret1");
        core().logout();
        Cb<LoginDetails> login = loginCallback();
        core().loginUI(game);
        LoginActivity screen = open(game, LoginActivity.class);
        // No third-party component loads yet, so every channel row is hidden; email alone is on.
        for (String row : new String[]{"ll_facebooklogin", "ll_twitterlogin", "ll_linelogin", "ll_googlelogin", "ll_mch_qqlogin", "ll_mch_wxlogin"}) {
            assertFalse(row, v(screen, row).isShown());
        }
        assertTrue(SdkCommon.SUPPORT_EMIAL && !SdkCommon.SUPPORT_GOOGLE && !SdkCommon.SUPPORT_FACEBOOK);
        assertTrue(v(screen, "btn_mc_platform_toquickregister").isShown());

        type(screen, "edt_mc_platform_login_account", "player01");
        type(screen, "edt_mc_platform_login_password", "wrong1");
        click(screen, "btn_mc_platform_login");
        assertEquals(SdkServer.WRONG_PASSWORD, login.fail().code);
        assertEquals("Wrong password.", toast());
        assertFalse(screen.isFinishing());
        login.fail = null;
        type(screen, "edt_mc_platform_login_password", "secret1");
        click(screen, "btn_mc_platform_login");
        assertEquals("player01", login.ok().data.account);
        assertTrue(screen.isFinishing());

        core().logout();
        Cb<LoginDetails> guest = loginCallback();
        core().loginUI(game);
        screen = open(game, LoginActivity.class);
        assertEquals("player01", text(screen, "edt_mc_platform_login_account"));
        click(screen, "btn_mc_platform_toquickregister");
        assertTrue(guest.ok().data.account.startsWith("guest"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSavedAccountListDropsADeletedAccountForGood() {
        register("player01", "secret1");
        register("player02", "secret2");
        for (String[] each : new String[][]{{"player01", "secret1"}, {"player02", "secret2"}}) {
            Cb<LoginDetails> cb = new Cb<>();
            core().login(each[0], each[1], cb);
            cb.ok();
        }
        core().logout();
        core().loginUI(game);
        LoginActivity screen = open(game, LoginActivity.class);
        assertEquals("player02", text(screen, "edt_mc_platform_login_account"));
        assertEquals("secret2", text(screen, "edt_mc_platform_login_password"));
        click(screen, "rl_mch_login_switch_account");
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        ListView accounts = (ListView) popup.getContentView();
        assertEquals(2, accounts.getAdapter().getCount());
        ViewGroup shown = (ViewGroup) accounts.getAdapter().getView(1, null, accounts);
        assertEquals("player02", ((TextView) shown.getChildAt(0)).getText().toString());
        shown.getChildAt(1).performClick();
        assertEquals(str("XG_Dialog_Hint_1"), confirm());
        assertEquals("player01", text(screen, "edt_mc_platform_login_account"));

        screen.finish();
        core().loginUI(game);
        screen = open(game, LoginActivity.class);
        click(screen, "rl_mch_login_switch_account");
        accounts = (ListView) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(1, accounts.getAdapter().getCount());
        assertEquals("player01", ((CurrentUser) accounts.getAdapter().getItem(0)).getAccount());
    }

    @Test
    public void registerShowsEachCheckInOrderThenRegistersAndLogsIn() {
        core().loginUI(game);
        LoginActivity login = open(game, LoginActivity.class);
        click(login, "tv_mch_login_to_register");
        RegisterActivity screen = open(login, RegisterActivity.class);
        Cb<LoginDetails> cb = loginCallback();
        click(screen, "btn_mc_read");
        click(screen, "btn_mc_platform_quickregister");
        assertEquals("请阅读并同意用户注册协议", toast());
        click(screen, "btn_mc_read");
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
        type(screen, "txt_mc_platform_quickregister_password_two", "secret1");
        click(screen, "btn_mc_platform_quickregister");
        assertEquals("player01", cb.ok().data.account);
        assertTrue(screen.isFinishing());

        // The same account again: the registration fails with its toast and callback.
        screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        Cb<LoginDetails> again = loginCallback();
        type(screen, "txt_mc_platform_quickregister_account", "player01");
        type(screen, "txt_mc_platform_quickregister_password", "secret1");
        type(screen, "txt_mc_platform_quickregister_password_two", "secret1");
        click(screen, "btn_mc_platform_quickregister");
        assertEquals(SdkServer.ACCOUNT_EXISTS, again.fail().code);
        assertEquals(str("XG_Public_Loginfail"), toast());
    }

    /** Runs the four steps for the account, reading the code the stand-in sent to `address`. */
    private void resetPassword(String account, String address, String masked, String newPassword) {
        core().loginUI(game);
        LoginActivity login = open(game, LoginActivity.class);
        click(login, "tv_mch_platform_forgment_pwd");
        ForgetPasswordActivity screen = open(login, ForgetPasswordActivity.class);
        type(screen, "stepone_et_username", account);
        click(screen, "stepone_btn_submit");
        Sdk.await(() -> v(screen, "ll_mch_forgetpwd_second").isShown());
        assertEquals(masked, text(screen, "teptwo_tv_phonenumber"));
        Supplier<String> code = () -> address.contains("@") ? server.emailCode(address) : server.smsCode(address);
        String before = code.get();
        click(screen, "teptwo_btn_checknumber");
        Sdk.await(() -> !Objects.equals(before, code.get()));
        assertEquals(str("ralrotix_idCard_SendCode_Success"), toast());
        type(screen, "teptwo_et_checknumber", code.get());
        click(screen, "teptwo_btn_next");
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
        Cb<LoginDetails> cb = new Cb<>();
        core().login(account, newPassword, cb);
        assertEquals(account, cb.ok().data.account);
        core().logout();
    }

    @Test
    public void forgotPasswordResetsAnEmailAccountAndAPhoneAccount() {
        String mail = "player@example.com";
        Cb<DefaultDetails> sent = new Cb<>();
        RalroTix.loadEmailCodeValue(mail, 1, sent);
        sent.ok();
        core().registerAccountEmail(mail, "mailpw1", server.emailCode(mail));
        Cb<LoginDetails> phone = new Cb<>();
        new CoreService().getPhoneVtifyCode("13800000000", 1, new Cb<>());
        Sdk.await(() -> server.smsCode("13800000000") != null);
        new CoreService().loginWithPhoneCode("13800000000", server.smsCode("13800000000"), phone);
        phone.ok();
        core().logout();

        resetPassword(mail, mail, "pla***@example.com", "newmail1");
        resetPassword("13800000000", "13800000000", "138****0000", "newphone1");
    }

    @Test
    public void switchLogsInWithAMigrationCodeOrAnEmailCodeAndCloseCancels() {
        String owner = register("owner01", "secret1").userId;
        Cb<MigrationCodeDetails> made = new Cb<>();
        core().loadMigrationCode("move-pw", made);
        String code = made.ok().data.migrationCode;
        register("player02", "secret2");

        // With email the only channel that loads, switchAccount goes straight to the email dialog.
        core().switchAccount(game);
        assertEquals(MailboxesFragment.class.getName(), shadowOf(game).getNextStartedActivity().getStringExtra("class"));

        game.startActivity(new Intent(game, SwitchActivity.class));
        SwitchActivity screen = open(game, SwitchActivity.class);
        RecyclerView rows = v(screen, "switchAccountView");
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(str("ralrotix_mailboxes"), text(rows.findViewHolderForAdapterPosition(0).itemView, "switch_item_textView"));
        assertEquals(str("XG_Login_Code"), text(rows.findViewHolderForAdapterPosition(1).itemView, "switch_item_textView"));
        Cb<LoginDetails> login = loginCallback();
        row(screen, "switchAccountView", 1);
        // Nothing is bound to the account being left: the screen asks first.
        assertEquals(str("XG_Swich_account_Hint_1"), confirm());
        View form = dialog(screen, InheritanceCodeFragment.class);
        type(form, "ralrotix_code_edit", code);
        type(form, "ralrotix_code_phone_code_edit", "move-pw");
        click(form, "ralrotix_code_go_btn");
        assertEquals(owner, login.ok().data.userId);
        assertEquals("switch", login.ok.msg);
        result(screen);
        assertTrue(screen.isFinishing());

        game.startActivity(new Intent(game, SwitchActivity.class));
        screen = open(game, SwitchActivity.class);
        login = loginCallback();
        row(screen, "switchAccountView", 0);
        confirm();
        form = dialog(screen, MailboxesFragment.class);
        assertEquals(str("ralrotix_idCard_email_Login"), text(form, "ralrotix_email_title"));
        type(form, "ralrotix_email_edit", "mover@example.com");
        click(form, "ralrotix_login_Get_emailCode");
        Sdk.await(() -> server.emailCode("mover@example.com") != null);
        type(form, "ralrotix_email_code_edit", server.emailCode("mover@example.com"));
        click(form, "ralrotix_emailCode_go_btn");
        assertEquals("mover@example.com", login.ok().data.account);

        game.startActivity(new Intent(game, SwitchActivity.class));
        screen = open(game, SwitchActivity.class);
        login = loginCallback();
        click(screen, "iv_mch_header_close");
        assertEquals(SdkCommon.ERROR_CODE_SWITCH_CANCEL, login.fail().code);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bindAndUnbindAnEmailAnswerTheirCallbacksAndFlipTheRow() {
        register("player01", "secret1");
        Cb<BindDetails> bound = new Cb<>();
        Cb<UnbindDetails> unbound = new Cb<>();
        String mail = "player@example.com";
        String[] actions = {"XG_Bind_To_Bind", "XG_Bind_To_UnBind"};
        for (int flip = 0; flip < 2; flip++) {
            core().bindAccount(game, bound, unbound);
            BindActivity screen = open(game, BindActivity.class);
            RecyclerView rows = v(screen, "bindView");
            // email, then the migration code, which the bind list hides
            assertFalse(rows.findViewHolderForAdapterPosition(1).itemView.isShown());
            Sdk.await(() -> !screen.progressDialog.isShowing());
            ShadowLooper.idleMainLooper();
            View email = rows.findViewHolderForAdapterPosition(0).itemView;
            assertEquals(str(actions[flip]), text(email, "bind_item_bindContent"));
            row(screen, "bindView", 0);
            View form = dialog(screen, MailboxesFragment.class);
            assertEquals(str(flip == 0 ? "ralrotix_idCard_email_Bind" : "ralrotix_idCard_email_UnBind"), text(form, "ralrotix_email_title"));
            type(form, "ralrotix_email_edit", mail);
            String before = server.emailCode(mail);
            click(form, "ralrotix_login_Get_emailCode");
            Sdk.await(() -> !Objects.equals(before, server.emailCode(mail)));
            type(form, "ralrotix_email_code_edit", server.emailCode(mail));
            click(form, "ralrotix_emailCode_go_btn");
            if (flip == 0) {
                assertEquals("{\"channel\":\"mail\",\"type\":\"bind\"}", bound.ok().msg);
            } else {
                assertEquals(0, unbound.ok().code);
            }
            result(screen);
            assertEquals(1 - flip, ThiredTools.getInstance().getDetails().get(0).getBindStatus());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void idCardUploadsAValidAdultIdAndIsSkippedOnceVerified() {
        register("player01", "secret1");
        Cb<IDCardDetails> card = new Cb<>();
        SdkCallManager.getInstance().setCardDetailsCallBack(card);
        core().idCardVertify();
        Sdk.await(() -> shadowOf(game).peekNextStartedActivity() != null);
        View form = dialog(game, IdCardFragment.class);
        assertEquals(str("ralrotix_idcard_info_input"), text(form, "ralrotix_idCard_info_tv"));
        type(form, "ralrotix_idCard_userName_edit", "Zhang");
        type(form, "ralrotix_idCard_numBer_edit", "11010519491231002X");
        click(form, "ralrotix_confrim_idCard_btn");
        assertEquals(str("ralrotix_idCard_realName_Game"), toast());
        type(form, "ralrotix_idCard_userName_edit", "张三");
        type(form, "ralrotix_idCard_numBer_edit", "110105194912310021");
        click(form, "ralrotix_confrim_idCard_btn");
        assertEquals(str("ralrotix_idCard_Error_unValite"), toast());
        type(form, "ralrotix_idCard_numBer_edit", "11010519491231002X");
        click(form, "ralrotix_confrim_idCard_btn");
        assertEquals("2", card.ok().data.data.ageStatus);
        assertTrue(host.isFinishing());
        assertTrue(clicks.toString(), clicks.toString().contains("UploadCard"));

        Cb<IDCardDetails> again = new Cb<>();
        SdkCallManager.getInstance().setCardDetailsCallBack(again);
        core().idCardVertify();
        assertEquals("2", again.ok().data.data.ageStatus);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void payChooserShowsThePriceAndTheChannelsThatLoadAndCloseCancels() {
        register("player01", "secret1");
        Cb<Object> paid = new Cb<>();
        RalroTix.setPayDetailCallback(paid);
        SdkSkuDetails sku = new SdkSkuDetails();
        sku.setSkuId("gems_100");
        sku.setSkuName("100 Gems");
        sku.setPrice(1999);
        sku.setExtendInfo("order-1");
        core().payWithUI(game, sku);
        PayActivity screen = open(game, PayActivity.class);
        assertEquals("USD19.99", text(screen, "ralrotix_price"));
        assertEquals("（100 Gems）", text(screen, "ralrotix_goodsName"));
        // Google Play is the stand-in's only pay channel and its component is not in the build yet.
        assertEquals(0, ((RecyclerView) v(screen, "payRecyclerView")).getAdapter().getItemCount());
        click(screen, "iv_mch_header_close");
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
        assertEquals(str("XG_Public_OK"), text(shown, "ok"));
        assertEquals(str("XG_Public_Cancel"), text(shown, "cancel"));
        click(shown, "ok");
        assertEquals(0, exit.ok().code);

        Cb<DefaultDetails> stay = new Cb<>();
        core().exitGame(stay);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "cancel");
        // Cancel also answers onSuccess, with 8007.
        assertEquals(8007, stay.ok().code);
    }
}
