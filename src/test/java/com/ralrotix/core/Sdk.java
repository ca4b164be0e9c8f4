package com.ralrotix.core;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Looper;

import com.ralrotix.core.config.SdkParams;
import com.ralrotix.core.net.CallBack;
import com.ralrotix.core.net.ResponseMod;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stub.server.SdkServer;

/** Test helper: starts the stand-in server and the SDK against it, and waits for answers. */
public final class Sdk {

    private Sdk() {
    }

    /** Starts a stand-in server on a free port and the SDK on a new game activity pointed at it. */
    public static SdkServer start() {
        SdkServer server = SdkServer.start(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkParams params = new SdkParams();
        params.setIpUrl(server.getBaseUrl());
        params.setGameId("1001");
        params.setGameAppId("A1001");
        params.setGameName("test game");
        params.setPromoteId("0");
        params.setPromoteAccount("");
        RalroTix.init(activity, params);
        return server;
    }

    /** Runs the main looper until done holds; fails after ten seconds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer within 10 s");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Records the answer, which must come on the main thread. */
    public static class Cb<T> implements CallBack<T> {
        public ResponseMod<T> ok;
        public ResponseMod<T> fail;

        @Override
        public void onSuccess(ResponseMod<T> mod) {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            ok = mod;
        }

        @Override
        public void onFail(ResponseMod<T> mod) {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            fail = mod;
        }

        /** Waits for an answer and returns this. */
        public Cb<T> await() {
            Sdk.await(() -> ok != null || fail != null);
            return this;
        }

        /** Waits and returns the success; fails the test on a failure answer. */
        public ResponseMod<T> ok() {
            await();
            if (fail != null) {
                throw new AssertionError("failed: " + fail.code + " " + fail.msg);
            }
            return ok;
        }

        /** Waits and returns the failure; fails the test on a success answer. */
        public ResponseMod<T> fail() {
            await();
            if (ok != null) {
                throw new AssertionError("succeeded: " + ok.msg);
            }
            return fail;
        }
    }
}
