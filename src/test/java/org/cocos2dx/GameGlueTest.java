/*
 * Robolectric tests for the cocos2dx game glue: the permission request and check paths of
 * MyPermissionUtils, DownloadApk's update dialog, and anti-cheat reports from Game reaching
 * NativeAgent. The instrumentedPackages setting makes Robolectric load org.cocos2dx.mtp classes
 * through its instrumenting class loader. Permission tests answer the system's request intent
 * directly with chosen results. Download tests either serve a file from a local HttpServer or
 * point at a port where nothing serves, then wait for the dialog to close.
 */
package org.cocos2dx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.ralrotix.core.Sdk;
import com.sun.net.httpserver.HttpServer;
import com.velrirel.utils.permission.TopPermisionRequestListener;

import org.cocos2dx.mtp.Game;
import org.cocos2dx.sdk.DownloadApk;
import org.cocos2dx.sdk.MyPermissionUtils;
import org.cocos2dx.sdk.NativeAgent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"org.cocos2dx.mtp"})
public class GameGlueTest {

    // JUnit creates a new test instance for each test method, so this list starts empty in every
    // test.
    private final List<String> answers = new ArrayList<>();
    private final TopPermisionRequestListener listener = new TopPermisionRequestListener() {
        @Override
        public void onGranted() {
            answers.add("granted");
        }

        @Override
        public void onDenied() {
            answers.add("denied");
        }
    };

    /** Asks for both permissions and answers as the system would, with the given results. */
    private Activity request(int phoneResult, int storageResult) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyPermissionUtils.requestPermission(activity, new ArrayList<>(Arrays.asList(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)), listener);
        ShadowLooper.idleMainLooper();
        // The permission request shows up as an activity started for a result. Its extras carry
        // the permission names.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Both permissions go out in a single request, in the order they were passed.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, names);
        // Exactly one request was started, so a second request intent would fail the test.
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        // The results array lines up with names by index: the first result answers
        // READ_PHONE_STATE and the second answers WRITE_EXTERNAL_STORAGE.
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{phoneResult, storageResult});
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
        // Idles the main looper so the listener callback triggered by the result runs before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void grantingBothPermissionsReportsGranted() {
        request(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        // With both permissions granted the listener hears exactly one "granted".
        assertEquals(Arrays.asList("granted"), answers);
    }

    @Test
    public void denyingOnePermissionReportsDenied() {
        request(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        // One denied permission is enough for a single "denied", and "granted" never appears.
        assertEquals(Arrays.asList("denied"), answers);
    }

    @Test
    public void checkSelfPermissionAnswersForGrantedAndDenied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(MyPermissionUtils.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE));
        assertFalse(MyPermissionUtils.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    /** Runs the download dialog until it closes. */
    private Activity download(String url) {
        // DownloadApk needs mounted external storage with free space, so the state is set to
        // mounted and stats are registered for the storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DownloadApk(activity, url).showDownloadDialog();
        // Waits until the dialog closes, which happens on success and on failure alike. Idling
        // afterwards runs the posted installer start or toast.
        Sdk.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void anUpdateDownloadsAndStartsTheInstaller() throws Exception {
        // 5000 bytes of value 7, so the saved file can be compared byte for byte.
        final byte[] apk = new byte[5000];
        Arrays.fill(apk, (byte) 7);
        // Port 0 lets the system pick a free port. The URL reads it back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            // The header declares the exact body length before the body is written and closed.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            Activity activity = download("http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk");
            // The download is saved under apk_download in external storage, named after the
            // package with an .apk extension.
            File saved = new File(Environment.getExternalStorageDirectory(), "apk_download/" + activity.getPackageName() + ".apk");
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The installer receives a content URI, not a file URI, for the saved APK.
            assertEquals("content", install.getData().getScheme());
        } finally {
            // stop(0) closes the server at once, even when an assertion above failed.
            server.stop(0);
        }
    }

    @Test
    public void aFailedDownloadShowsTheNetworkToast() throws Exception {
        // Port 1 on localhost is expected to refuse the connection, so the download fails, the
        // network toast appears and no installer is started.
        Activity activity = download("http://127.0.0.1:1/missing.apk");
        assertEquals("下载失败,请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anAntiCheatReportReachesTheGameBridge() {
        Game.report(3, "speed hack");
        // The report reaches NativeAgent as its newest event, with the type and text joined by
        // spaces after "onACEReport".
        assertEquals("onACEReport 3 speed hack", NativeAgent.getInstance().events.get(NativeAgent.getInstance().events.size() - 1));
    }
}
