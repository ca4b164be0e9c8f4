/*
 * Signs in through the Twitter, Line, Google and Facebook rows of the SDK's login screen, and
 * binds, unbinds and switches accounts from the bind and switch screens. Each test checks the
 * callbacks and which account the server has bound to each channel user. Each flow taps a row,
 * waits for the screen to start the channel's sign-in activity, and feeds back a result intent
 * built here in that SDK's own format through the shadow's receiveResult. Row lookups depend on
 * the channel list loaded in start, and looper time is advanced by hand wherever a screen waits on
 * a delay.
 */
package com.ralrotix.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.ralrotix.core.RalroTix;
import com.ralrotix.core.Sdk;
import com.ralrotix.core.Sdk.Cb;
import com.ralrotix.core.callback.SdkCallManager;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.entity.BindDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.entity.UnbindDetails;
import com.ralrotix.core.fragment.BindActivity;
import com.ralrotix.core.fragment.SwitchActivity;
import com.ralrotix.core.fragment.base.BaseActivity;
import com.ralrotix.core.fragment.base.ThiredTools;
import com.ralrotix.core.fragment.login.LoginActivity;
import com.ralrotix.core.manager.UserManager;
import com.ralrotix.core.plugins.core.CoreComponent;
import com.ralrotix.core.utils.ResourceUtils;
import com.ralrotix.line.login.LineAuthBean;
import com.ralrotix.line.login.LineAuthService;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Executor;
import java.util.function.Function;

import stub.server.SdkServer;

/**
 * Issue 7: third-party sign-in from the login, bind and switch screens against the stand-in
 * server. Each sign-in service's part is played by handing its answer to the screen as the
 * result of the sign-in activity it started.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    private SdkServer server;
    private Activity game;
    private Executor facebookExecutor;

    @Before
    public void start() {
        // The Facebook SDK's background work (settings, Graph calls) is dropped: no network here.
        facebookExecutor = FacebookSdk.getExecutor();
        FacebookSdk.setExecutor(task -> { });
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        server = Sdk.start();
        game = RalroTix.getInstance().getGameActivity();
        // row finds positions in this channel list, so every test waits until it has loaded.
        Sdk.await(() -> !ThiredTools.getInstance().getDetails().isEmpty());
    }

    @After
    public void stop() {
        AccessToken.setCurrentAccessToken(null);
        FacebookSdk.setExecutor(facebookExecutor);
        server.stop();
    }

    private static int id(Activity a, String name) {
        // Resolves a view id by name at run time; e.g. id(screen, "ok") looks up R.id.ok.
        return ResourceUtils.getResourceID(a, "R.id." + name);
    }

    private static IntentForResult started(Activity a) {
        // Peeks first so the wait doesn't consume the intent, then takes it, because the screen
        // may start the sign-in only after asynchronous work.
        Sdk.await(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return shadowOf(a).getNextStartedActivityForResult();
    }

    private static void idle(long millis) {
        // Advances the main looper clock and runs the tasks due within that time; idle(0) runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the channel's row on the login screen and answers the sign-in it starts. */
    private static Cb<LoginDetails> login(String channel, int requestCode, int resultCode, Function<Intent, Intent> answer) {
        Cb<LoginDetails> cb = new Cb<>();
        // Registered before the screen exists so the screen's outcome reaches cb.
        SdkCallManager.getInstance().setLoginDetailsCallBack(cb);
        // setup takes the screen through create, start and resume.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Row and button ids are built from the channel name; e.g. "twitter" gives ll_twitterlogin
        // and btn_mc_platform_twitterlogin. A hidden row fails the test here.
        assertEquals(View.VISIBLE, screen.findViewById(id(screen, "ll_" + channel + "login")).getVisibility());
        screen.findViewById(id(screen, "btn_mc_platform_" + channel + "login")).performClick();
        IntentForResult signIn = started(screen);
        // Each channel is expected on its own request code, as the tests pass them: 140 for
        // Twitter, 1 for Line, 60011 for Google and 64206 for Facebook.
        assertEquals(requestCode, signIn.requestCode);
        // The answer function receives the started intent, so it can check or echo what the screen
        // sent.
        shadowOf(screen).receiveResult(signIn.intent, resultCode, answer.apply(signIn.intent));
        return cb;
    }

    private static Intent twitterUser(long userId) {
        // The user id is put as a long extra; the name, token and secret are fixed.
        return new Intent().putExtra(TwitterAuthClient.EXTRA_USER_ID, userId)
                .putExtra(TwitterAuthClient.EXTRA_USER_NAME, "player").putExtra(TwitterAuthClient.EXTRA_TOKEN, "tk")
                .putExtra(TwitterAuthClient.EXTRA_SECRET, "ts");
    }

    private static Intent line(String responseCode, String userId) {
        // A null userId still puts the extra, with a null string value.
        return new Intent().putExtra(LineLoginApi.EXTRA_RESPONSE_CODE, responseCode)
                .putExtra(LineLoginApi.EXTRA_USER_ID, userId).putExtra(LineLoginApi.EXTRA_ACCESS_TOKEN, "at");
    }

    /** What Google's sign-in activity answers: a status and, on success, the account. */
    private static Intent google(int status, String userId) {
        Intent answer = new Intent().putExtra("googleSignInStatus", new Status(status));
        if (userId != null) {
            try {
                // Play services' own restore-from-JSON: the account class has no public builder.
                answer.putExtra("googleSignInAccount", GoogleSignInAccount.zaa("{\"id\":\"" + userId + "\",\"tokenId\":\"idt\","
                        + "\"email\":\"p@example.com\",\"expirationTime\":\"9999999999\",\"obfuscatedIdentifier\":\"o\",\"grantedScopes\":[]}"));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }
        return answer;
    }

    /** What FacebookActivity answers for the login request it was started with. */
    private static Intent facebook(Intent started, String userId) {
        // The login request the screen sent sits in a bundle extra, and both results below are
        // built from that same request.
        LoginClient.Request request = started.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // A null userId gives an error result; any other value gives a token for that user with
        // two granted permissions.
        LoginClient.Result result = userId == null
                ? LoginClient.Result.createErrorResult(request, "denied", "sign-in refused")
                : LoginClient.Result.createTokenResult(request, new AccessToken("fb-token", FacebookSdk.getApplicationId(), userId,
                        new HashSet<>(Arrays.asList("public_profile", "email")), null, null, null, null, null, null));
        return new Intent().putExtra("com.facebook.LoginFragment:Result", result);
    }

    @Test
    public void twitterRowLogsInAndTheSameIdComesBackToTheSameAccount() {
        // The first sign-in creates an account bound to tw/1001 and makes it the current user; the
        // repeat with the same id must reach that same account.
        LoginDetails first = login("twitter", 140, Activity.RESULT_OK, s -> twitterUser(1001)).ok().data;
        assertEquals(first.userId, server.boundUser("tw", "1001"));
        assertEquals(first.userId, UserManager.getCurrentUser().getUserId());
        assertEquals(first.userId, login("twitter", 140, Activity.RESULT_OK, s -> twitterUser(1001)).ok().data.userId);

        // A cancelled result with no intent maps to the Twitter auth failure code.
        Cb<LoginDetails> refused = login("twitter", 140, Activity.RESULT_CANCELED, s -> null);
        assertEquals(SdkCommon.ERROR_CODE_TWITTER_AUTH_FAILED, refused.fail().code);
    }

    @Test
    public void lineRowLogsInAndMapsEachFailureOfTheSignIn() {
        // The Line channel id from resources must be the one passed in Line's sign-in intent.
        String channelId = game.getString(ResourceUtils.getResourceID(game, "R.string.velrirel_line_channelId"));
        LoginDetails first = login("line", 1, Activity.RESULT_OK, s -> {
            assertEquals(channelId, s.getStringExtra(LineLoginApi.EXTRA_CHANNEL_ID));
            return line("SUCCESS", "U1001");
        }).ok().data;
        assertEquals(first.userId, server.boundUser("ln", "U1001"));
        assertEquals(first.userId, login("line", 1, Activity.RESULT_OK, s -> line("SUCCESS", "U1001")).ok().data.userId);

        // The Line response code decides the failure: NETWORK_ERROR fails even though the result
        // code is RESULT_OK.
        assertEquals(SdkCommon.ERROR_CODE_LINE_CANCEL, login("line", 1, Activity.RESULT_CANCELED, s -> line("CANCEL", null)).fail().code);
        assertEquals(SdkCommon.ERROR_CODE_LINE_NETWORK_ERROR, login("line", 1, Activity.RESULT_OK, s -> line("NETWORK_ERROR", null)).fail().code);
    }

    @Test
    public void googleRowStartsGoogleSignInAndMapsItsStatus() {
        // Status 0 with an account signs in and binds gp/g-1001 to the new user.
        LoginDetails user = login("google", 60011, Activity.RESULT_OK, s -> google(0, "g-1001")).ok().data;
        assertEquals(user.userId, server.boundUser("gp", "g-1001"));

        assertEquals(SdkCommon.ERROR_CODE_GOOGLE_AUTH_NETWORK_ERROR, login("google", 60011, Activity.RESULT_CANCELED, s -> google(7, null)).fail().code);
        assertEquals(SdkCommon.ERROR_CODE_GOOGLE_AUTH_CACEL, login("google", 60011, Activity.RESULT_CANCELED,
                s -> google(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, null)).fail().code);
        // No answer at all is Play services' internal error.
        assertEquals(SdkCommon.ERROR_CODE_GOOGLE_AUTH_INTERNAL_ERROR, login("google", 60011, Activity.RESULT_CANCELED, s -> null).fail().code);
    }

    @Test
    public void facebookRowLogsInAfterItsProfileWaitAndMapsCancelAndError() {
        Cb<LoginDetails> signedIn = login("facebook", 64206, Activity.RESULT_OK, s -> facebook(s, "fb-1001"));
        // The Facebook row answers only after a delay on the main looper; 3000 ms of looper time
        // lets that delay run out.
        idle(3000);
        assertEquals(signedIn.ok().data.userId, server.boundUser("fc", "fb-1001"));

        // No result intent maps to the cancel code, while an error result from LoginClient maps to
        // the failed code.
        assertEquals(SdkCommon.ERROR_CODE_FACEBOOK_AUTH_CANCEL, login("facebook", 64206, Activity.RESULT_CANCELED, s -> null).fail().code);
        assertEquals(SdkCommon.ERROR_CODE_FACEBOOK_AUTH_FAILED, login("facebook", 64206, Activity.RESULT_OK, s -> facebook(s, null)).fail().code);
    }

    private static String guest() {
        Cb<LoginDetails> cb = new Cb<>();
        CoreComponent.getInstance().loginGuest(cb);
        // Signs in as a guest and returns its user id; later binds attach to this account.
        return cb.ok().data.userId;
    }

    private <T extends BaseActivity> T open(Class<T> screenClass) {
        T screen = Robolectric.buildActivity(screenClass).setup().get();
        // Screens show a progress dialog while they load, so rows are read only after it closes.
        Sdk.await(() -> !screen.progressDialog.isShowing());
        return screen;
    }

    /** The row of the channel (its tag, e.g. "tw") in the screen's list. */
    private static View row(Activity screen, String list, String tag) {
        int position = 0;
        // The adapter is taken to follow the order of this list; e.g. if "tw" is the third entry,
        // position is 2. A tag that isn't listed runs past the end of the list and throws.
        while (!ThiredTools.getInstance().getDetails().get(position).getSwitchTAG().equals(tag)) {
            position++;
        }
        RecyclerView view = screen.findViewById(id(screen, list));
        // Runs pending main-looper work so the list has laid out and the view holder at that
        // position exists.
        idle(0);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String bindText(BindActivity screen, String tag) {
        // Reads the row's bind_item_bindContent text, whose label changes between the bound and
        // unbound states.
        return String.valueOf(((TextView) row(screen, "bindView", tag)
                .findViewById(id(screen, "bind_item_bindContent"))).getText());
    }

    /** Opens the bind screen, taps the row and answers the sign-in; the callbacks get the outcome. */
    private BindActivity bindRow(String tag, Intent answer, Cb<BindDetails> bound, Cb<UnbindDetails> unbound) {
        // Registers the bind and unbind callbacks before the screen opens, so the outcome of the
        // tap reaches them.
        CoreComponent.getInstance().bindAccount(game, bound, unbound);
        BindActivity screen = open(BindActivity.class);
        row(screen, "bindView", tag).performClick();
        // Unbinding also goes through the channel's sign-in, so the same answer path serves both
        // bind and unbind.
        shadowOf(screen).receiveResult(started(screen).intent, Activity.RESULT_OK, answer);
        return screen;
    }

    /** Waits until the row reads text, then lets the screen's 1.5 s toast pause run out. */
    private static void shows(BindActivity screen, String tag, String text) {
        Sdk.await(() -> text.equals(bindText(screen, tag)));
        idle(1500);
    }

    @Test
    public void bindingTwitterThenLineShowsThemBoundAndUnbindingTakesTwitterOff() {
        // Every bind in this test attaches to this guest account.
        String me = guest();
        Cb<BindDetails> twitter = new Cb<>();
        shows(bindRow("tw", twitterUser(2001), twitter, new Cb<>()), "tw", "解绑");
        // The success message names the channel and the action as JSON.
        assertEquals("{\"channel\":\"twitter\",\"type\":\"bind\"}", twitter.ok().msg);
        assertEquals(me, server.boundUser("tw", "2001"));

        Cb<BindDetails> line = new Cb<>();
        shows(bindRow("ln", line("SUCCESS", "U2001"), line, new Cb<>()), "ln", "解绑");
        assertEquals("{\"channel\":\"line\",\"type\":\"bind\"}", line.ok().msg);
        assertEquals(me, server.boundUser("ln", "U2001"));

        Cb<UnbindDetails> unbound = new Cb<>();
        CoreComponent.getInstance().bindAccount(game, new Cb<>(), unbound);
        BindActivity listed = open(BindActivity.class);
        // A reopened screen reads the bind state afresh: Line shows as bound and Google as not.
        assertEquals("解绑", bindText(listed, "ln"));
        assertEquals("绑定", bindText(listed, "gp"));
        // Tapping the bound Twitter row with the same user unbinds it, and only Twitter loses its
        // binding.
        shows(bindRow("tw", twitterUser(2001), new Cb<>(), unbound), "tw", "绑定");
        assertEquals("{\"channel\":\"twitter\",\"type\":\"unbind\"}", unbound.ok().msg);
        assertNull(server.boundUser("tw", "2001"));
        assertEquals(me, server.boundUser("ln", "U2001"));
    }

    @Test
    public void switchingToALineIdBoundToAnotherAccountLogsInAsThatAccount() {
        LineAuthBean other = new LineAuthBean();
        other.setUserId("U3001");
        Cb<LoginDetails> owner = new Cb<>();
        // Creates the account that owns Line user U3001 directly through the Line service, without
        // any screen.
        new LineAuthService().loginService(other, owner);
        String ownerId = owner.ok().data.userId;
        // Logs out and continues as a new guest, an account different from the Line owner.
        CoreComponent.getInstance().logout();
        guest();

        Cb<LoginDetails> switched = new Cb<>();
        SdkCallManager.getInstance().setLoginDetailsCallBack(switched);
        SwitchActivity screen = open(SwitchActivity.class);
        row(screen, "switchAccountView", "ln").performClick();
        // The guest has nothing bound, so the screen asks first.
        Dialog ask = ShadowDialog.getLatestDialog();
        // Confirms the dialog; only after that does the screen start Line sign-in.
        ask.findViewById(id(screen, "ok")).performClick();
        shadowOf(screen).receiveResult(started(screen).intent, Activity.RESULT_OK, line("SUCCESS", "U3001"));
        // The switch lands on the account that owns U3001 and makes it the current user.
        assertEquals("switch", switched.ok().msg);
        assertEquals(0, switched.ok.code);
        assertEquals(ownerId, switched.ok.data.userId);
        assertEquals(ownerId, UserManager.getCurrentUser().getUserId());
    }
}
