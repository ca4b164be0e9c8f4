/*
 * Replaces the Play Billing client in Robolectric tests with an in-memory store kept in static
 * fields, so every Client built in a test sees the same catalog and purchases. The shadowed
 * Builder keeps the listener from setListener and hands it to a new Client in build, so
 * setListener must run before build for purchase results to reach anyone. Tests fill the store
 * with sell and buy, steer the next purchase flow through flowAnswer, and afterwards read launched
 * and consumed. reset empties everything between tests. Every Client answer is posted to the main
 * looper, so callbacks run on a later looper pass and never inside the call that asked for them.
 */
package com.ralrotix.google.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.*;

import org.json.JSONException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tests only: a Play Store that is connected and sells. With {@code @Config(shadows = PlayStore.class)}
 * every BillingClient the code builds is a {@link Client} answering from this class's static
 * state, on the main thread as the real client does: it lists the SKUs in {@link #sell}, its
 * purchase flow buys one (or answers {@link #flowAnswer}) and keeps it unconsumed in
 * {@link #owned} until consumed.
 */
@Implements(BillingClient.Builder.class)
public class PlayStore {
    /**
     * Keyed by SKU in the order sold; selling the same SKU again replaces its details but keeps
     * its place in the listing.
     */
    static final Map<String, SkuDetails> catalog = new LinkedHashMap<>();
    /** Unconsumed purchases by token. */
    static final Map<String, Purchase> owned = new LinkedHashMap<>();
    /**
     * SKUs handed to launchBillingFlow, in call order, recorded before the flow's answer is
     * posted.
     */
    static final List<String> launched = new ArrayList<>();
    /**
     * Tokens moved out of owned by a successful consume, in order; their count also feeds the
     * token numbering in buy.
     */
    static final List<String> consumed = new ArrayList<>();
    /**
     * Code the next purchase flow reports, read when the posted answer runs rather than at launch;
     * only OK yields a purchase, and any other code reaches the listener with a null list.
     */
    static int flowAnswer;

    @RealObject
    private BillingClient.Builder builder;
    /**
     * Kept on this builder's shadow and passed to the Client by build; it is still null if build
     * runs before setListener.
     */
    private PurchasesUpdatedListener listener;

    /** Forgets every SKU and purchase. */
    static void reset() {
        catalog.clear();
        owned.clear();
        launched.clear();
        consumed.clear();
        // Back to a flow that succeeds, so a test that changed flowAnswer doesn't carry it into
        // the next test.
        flowAnswer = BillingClient.BillingResponseCode.OK;
    }

    /**
     * The details are parsed from JSON built here: type inapp, title the SKU and description the
     * SKU plus " pack"; e.g. sell("gems", "0.99", "USD") lists gems at 0.99 in USD.
     */
    static void sell(String sku, String price, String currency) throws JSONException {
        catalog.put(sku, new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"inapp\",\"price\":\"" + price
                + "\",\"price_currency_code\":\"" + currency + "\",\"title\":\"" + sku + "\",\"description\":\"" + sku + " pack\"}"));
    }

    /** A purchase of sku that Play holds unconsumed, as after a purchase flow. */
    static Purchase buy(String sku) throws JSONException {
        // The suffix counts the purchases made since reset, because buy adds one to owned and a
        // consume only moves it to consumed; a second buy of gems after one earlier buy therefore
        // gets token-gems-1 instead of repeating token-gems-0.
        String token = "token-" + sku + "-" + (owned.size() + consumed.size());
        // Order id and signature are both derived from the token; purchaseState is 1 and quantity
        // is 1.
        Purchase p = new Purchase("{\"orderId\":\"GPA." + token + "\",\"productId\":\"" + sku
                + "\",\"purchaseState\":1,\"quantity\":1,\"purchaseToken\":\"" + token + "\"}", "sig-" + token);
        owned.put(token, p);
        return p;
    }

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        // Returns the real builder so chained builder calls keep working.
        return builder;
    }

    @Implementation
    protected BillingClient build() {
        return new Client(listener);
    }

    private static BillingResult result(int code) {
        // Every answer carries the same debug message, so only the response code varies.
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("test play").build();
    }

    private static void later(Runnable r) {
        // Handler.post never runs the task inside the current call, so a caller's code after the
        // request always runs before its callback.
        new Handler(Looper.getMainLooper()).post(r);
    }

    static class Client extends BillingClient {
        private final PurchasesUpdatedListener listener;
        /**
         * ready turns true only when the posted setup runs; closed, set by endConnection, stops it
         * from ever turning true again, even after a later startConnection.
         */
        private boolean ready, closed;

        Client(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        @Override public void startConnection(BillingClientStateListener l) {
            later(() -> {
                if (!closed) {
                    ready = true;
                    l.onBillingSetupFinished(result(BillingResponseCode.OK));
                }
            });
        }

        @Override public boolean isReady() {
            return ready;
        }

        /** What a call answers: code when connected, as a client not (or no longer) connected would otherwise. */
        private BillingResult answer(int code) {
            return result(ready ? code : BillingResponseCode.SERVICE_DISCONNECTED);
        }

        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
            // Matches are gathered now, with unknown SKUs dropped and repeated ones listed twice.
            // The connection is checked only when the answer runs, so ending the connection in
            // between yields SERVICE_DISCONNECTED with a null list.
            List<SkuDetails> found = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                if (catalog.containsKey(sku)) {
                    found.add(catalog.get(sku));
                }
            }
            later(() -> l.onSkuDetailsResponse(answer(BillingResponseCode.OK), ready ? found : null));
        }

        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // zzg(): the SkuDetails set on the params (billing 7.1.1 has no public getter)
            String sku = ((SkuDetails) params.zzg().get(0)).getSku();
            // Recorded at once, so tests can see the launch even before the looper runs the
            // answer.
            launched.add(sku);
            later(() -> {
                try {
                    // buy runs only inside the posted answer and only if flowAnswer is OK at that
                    // moment, so owned changes then and not at launch.
                    listener.onPurchasesUpdated(result(flowAnswer), flowAnswer == BillingResponseCode.OK
                            ? Collections.singletonList(buy(sku)) : null);
                } catch (JSONException e) {
                    // Turns the checked JSON error into a test failure from inside the Runnable.
                    throw new AssertionError(e);
                }
            });
            // The synchronous answer is always OK, whatever flowAnswer or the connection state;
            // the outcome reaches only the listener.
            return result(BillingResponseCode.OK);
        }

        @Override public void queryPurchasesAsync(String type, PurchasesResponseListener l) {
            // The type is ignored and every owned purchase is listed, copied at call time. A
            // client that is not connected when the answer runs gets an empty list rather than
            // null.
            List<Purchase> list = new ArrayList<>(owned.values());
            later(() -> l.onQueryPurchasesResponse(answer(BillingResponseCode.OK), ready ? list : new ArrayList<>()));
        }

        @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
            String token = params.getPurchaseToken();
            // Consume doesn't check the connection. The token leaves owned at once, so a second
            // consume of the same token answers ITEM_NOT_OWNED.
            boolean had = owned.remove(token) != null;
            if (had) {
                consumed.add(token);
            }
            later(() -> l.onConsumeResponse(result(had ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), token));
        }

        @Override public int getConnectionState() {
            return ready ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
        }

        /** Like the real client, which unbinds: nothing more is answered, a pending setup included. */
        @Override public void endConnection() {
            ready = false;
            closed = true;
        }

        /**
         * Calls this store doesn't model throw, so code under test that reaches them fails the
         * test.
         */
        @Override public BillingResult isFeatureSupported(String f) { throw new UnsupportedOperationException(); }
        @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { throw new UnsupportedOperationException(); }
        @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { throw new UnsupportedOperationException(); }
        @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { throw new UnsupportedOperationException(); }
        @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { throw new UnsupportedOperationException(); }
        @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { throw new UnsupportedOperationException(); }
        @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { throw new UnsupportedOperationException(); }
        @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void queryPurchaseHistoryAsync(String t, PurchaseHistoryResponseListener l) { throw new UnsupportedOperationException(); }
        @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) { throw new UnsupportedOperationException(); }
    }
}
