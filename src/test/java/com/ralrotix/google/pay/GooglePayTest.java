/*
 * Checks Google Play payment from CoreComponent.pay and PayActivity through to the server. An
 * order is created, the purchase is launched through billing, confirmed with the server and then
 * consumed. Before each test PlayStore is reset to offer gem_1 at US$0.99, the server starts, a
 * guest logs in, and gems describes that item. Tests marked @Config(shadows = PlayStore.class)
 * replace the billing client with PlayStore, whose launched, owned and consumed lists record what
 * happened; the first test runs without it. The order number stored in SPUtils under the SKU id
 * ties a purchase Play still holds to its server order until it is confirmed.
 */
package com.ralrotix.google.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.google.android.gms.example.myapplication.R;
import com.ralrotix.core.RalroTix;
import com.ralrotix.core.RalroTixApi;
import com.ralrotix.core.Sdk;
import com.ralrotix.core.Sdk.Cb;
import com.ralrotix.core.common.ErrorTypeCommon;
import com.ralrotix.core.config.SdkSkuDetails;
import com.ralrotix.core.entity.LoginDetails;
import com.ralrotix.core.fragment.PayActivity;
import com.ralrotix.core.fragment.base.ThiredTools;
import com.ralrotix.core.plugins.core.CoreComponent;
import com.ralrotix.core.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import stub.server.SdkServer;

/**
 * Google Play payment through CoreComponent.pay and PayActivity, a guest logged in against the
 * stand-in server. Without {@link PlayStore} the real billing client finds no Play Store here.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {

    private SdkServer server;
    /**
     * This is the item paid for in every test. Its price of 99 is what the server saves as the
     * order's price.
     */
    private final SdkSkuDetails gems = new SdkSkuDetails();

    @Before
    public void start() throws Exception {
        // PlayStore's state is static, so without a reset it would carry over from the previous
        // test.
        PlayStore.reset();
        PlayStore.sell("gem_1", "US$0.99", "USD");
        server = Sdk.start();
        // The anonymous subclass passes itself to loginGuest from its initializer, and ok() then
        // waits, so every test pays as a logged-in guest.
        new Cb<LoginDetails>() {{ CoreComponent.getInstance().loginGuest(this); }}.ok();
        gems.setSkuId("gem_1");
        gems.setSkuName("Gems");
        gems.setSkuDesc("100 gems");
        gems.setPrice(99);
        gems.setExtendInfo("role-7");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Starts a payment from the game activity and returns the callback without waiting, so each
     * test can take ok or fail or keep waiting.
     */
    private Cb<Object> pay() {
        Cb<Object> cb = new Cb<>();
        CoreComponent.getInstance().pay(RalroTixApi.getInstance().getGameActivity(), gems, cb);
        return cb;
    }

    /**
     * Asserts the server holds exactly one order and returns that order's fields.
     */
    private Map<String, String> onlyOrder() {
        assertEquals(1, server.orders().size());
        return server.orders().values().iterator().next();
    }

    @Test
    public void withoutAPlayStoreThePayAnswersBillingUnavailable() {
        // Without the shadow, pay fails with BILLING_UNAVAILABLE before any order is created, and
        // no order number is stored under gem_1.
        assertEquals(ErrorTypeCommon.ERROR_CODE_GOOGLE_PAY_BILLING_UNAVAILABLE, pay().fail().code);
        assertTrue(server.orders().isEmpty());
        assertEquals("", SPUtils.getInstance().getString("gem_1"));
    }

    @Test
    @Config(shadows = PlayStore.class)
    public void aPaidPurchaseIsConfirmedWithTheServerConsumedAndAnswersSuccess() {
        // As when the start's pay-type request failed: pay fetches them, which first loads the
        // component, and pays while the component's own first connection is still pending.
        ReflectionHelpers.setStaticField(GooglePayCommon.class, "instance", null);
        // With the pay details cleared, pay has to fetch them again before it can pay.
        ThiredTools.getInstance().setPayDetails(null);
        assertEquals(0, pay().ok().code);
        Map<String, String> order = onlyOrder();
        assertEquals("paid", order.get("state"));
        assertEquals("Gems", order.get("title"));
        assertEquals("99", order.get("price"));
        assertEquals("role-7", order.get("extend"));
        // purchaseData is the JSON that Play returned for the purchase.
        assertTrue(order.get("purchaseData").contains("\"productId\":\"gem_1\""));
        // The signature is sig- followed by the first consumed entry, which ties the confirmed
        // data to the purchase that was consumed.
        assertEquals("sig-" + PlayStore.consumed.get(0), order.get("dataSignature"));
        assertEquals(Collections.singletonList("gem_1"), PlayStore.launched);
        assertTrue(PlayStore.owned.isEmpty());
        // The stored order number is removed once the server has confirmed the purchase.
        assertEquals("", SPUtils.getInstance().getString("gem_1"));
    }

    @Test
    @Config(shadows = PlayStore.class)
    public void aCancelledItemIsBoughtAgainButANumberForAPurchasePlayHoldsRefusesThePayUntilConfirmed() throws Exception {
        // The next purchase flow answers USER_CANCELED.
        PlayStore.flowAnswer = BillingResponseCode.USER_CANCELED;
        assertEquals(ErrorTypeCommon.ERROR_CODE_GOOGLE_PAY_USER_CANCELED, pay().fail().code);
        // The cancelled order stays on the server, and its number is kept for later use.
        String cancelled = onlyOrder().get("out_trade_no");
        // The number stored under gem_1 is cleared after the cancel, but not at once, hence the
        // wait.
        Sdk.await(() -> SPUtils.getInstance().getString("gem_1").isEmpty());

        PlayStore.flowAnswer = BillingResponseCode.OK;
        // Buying again launches a second flow and creates a second order; the cancelled order
        // stays in the created state.
        assertEquals(0, pay().ok().code);
        assertEquals(2, PlayStore.launched.size());
        assertEquals(2, server.orders().size());
        assertEquals("created", server.orders().get(cancelled).get("state"));
        assertTrue(server.orders().values().stream().anyMatch(o -> "paid".equals(o.get("state"))));

        // Play holds a purchase of the item while its order number is still stored (e.g. a
        // pending payment that went through later, before the server confirmed it).
        SPUtils.getInstance().put("gem_1", cancelled);
        // Makes Play hold a purchase of gem_1 while the cancelled order's number is stored.
        PlayStore.buy("gem_1");
        // pay finds the held purchase and answers ITEM_ALREADY_OWNED without launching a flow. It
        // then confirms that purchase under the stored number: the order becomes paid, the
        // purchase is consumed and the number is cleared.
        assertEquals(ErrorTypeCommon.ERROR_CODE_GOOGLE_PAY_ITEM_ALREADY_OWNED, pay().fail().code);
        Sdk.await(() -> PlayStore.owned.isEmpty());
        assertEquals("paid", server.orders().get(cancelled).get("state"));
        assertEquals("", SPUtils.getInstance().getString("gem_1"));
        assertEquals(2, PlayStore.launched.size());

        // Once the held purchase is settled, paying works again and launches a third flow.
        assertEquals(0, pay().ok().code);
        assertEquals(3, PlayStore.launched.size());
    }

    @Test
    @Config(shadows = PlayStore.class)
    public void theServerRefusesAnOrderItDoesNotKnowAndThePurchaseStaysUnconsumed() throws Exception {
        // Stores an order number the server never issued.
        SPUtils.getInstance().put("gem_1", "SO-unknown");
        PlayStore.buy("gem_1");
        Cb<Object> cb = pay();
        // The first answer is ITEM_ALREADY_OWNED. The callback then fails again with UNKNOWN_ORDER
        // when the server refuses the confirmation, hence the wait on the fail field.
        assertEquals(ErrorTypeCommon.ERROR_CODE_GOOGLE_PAY_ITEM_ALREADY_OWNED, cb.fail().code);
        Sdk.await(() -> cb.fail.code == SdkServer.UNKNOWN_ORDER);
        // The refused purchase is not consumed, and no order is created.
        assertEquals(1, PlayStore.owned.size());
        assertTrue(server.orders().isEmpty());
    }

    @Test
    @Config(shadows = PlayStore.class)
    public void payActivityListsGooglePlayShowsTheSkusPriceAndPaysThroughGooglePlay() {
        Activity game = RalroTixApi.getInstance().getGameActivity();
        // Waits until the pay type list holds its single entry.
        Sdk.await(() -> ThiredTools.getInstance().getPayDetails().size() == 1);
        ShadowLooper.idleMainLooper(); // the component's first connection, started with that list
        Cb<Object> cb = new Cb<>();
        // payWithUI takes no callback, so its result comes through the one set on RalroTix.
        RalroTix.setPayDetailCallback(cb);
        CoreComponent.getInstance().payWithUI(game, gems);
        // payWithUI only starts PayActivity, so the test builds the activity from the started
        // intent.
        Intent intent = shadowOf(game).getNextStartedActivity();
        PayActivity screen = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        TextView price = screen.findViewById(R.id.ralrotix_price);
        // The price shown comes from the Play item, as currency plus amount, not from the gems
        // price of 99.
        Sdk.await(() -> price.getText().toString().equals("USD 0.99"));
        TextView row = screen.findViewById(R.id.ralrotix_platfrom_name);
        // The only pay type row is labelled Google.
        assertEquals("Google", row.getText().toString());

        screen.findViewById(R.id.btn_mc_pay).performClick();
        // Runs main-looper tasks scheduled up to 400 ms ahead, so the click's work finishes before
        // the result is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, cb.ok().code);
        assertEquals(Collections.singletonList("gem_1"), PlayStore.launched);
        assertEquals("paid", onlyOrder().get("state"));
        // After a successful payment the screen closes itself.
        assertTrue(screen.isFinishing());
    }
}
