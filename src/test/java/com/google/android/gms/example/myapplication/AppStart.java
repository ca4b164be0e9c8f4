/*
 * Robolectric test that drives the app from launch through consent and prints what the SDK ends up
 * with. It starts the local SdkServer on port 8090, registers a GameListener that prints init
 * results, creates the manifest's content providers and builds MainActivity. After the looper
 * idles it draws every window onto one bitmap. It then finds the consent dialog by tag, handles
 * its rows and confirms, and waits until the error table answers for a known code. Last it prints
 * the config, that error text and the user plugin's state, then stops the server.
 */
package com.google.android.gms.example.myapplication;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import android.app.DialogFragment;
import android.widget.ListView;

import com.ralrotix.core.Sdk;
import com.ralrotix.core.plugins.core.ErrorCodeCommponent;
import com.velrirel.GameListener;
import com.velrirel.VelriRelConfig;
import com.velrirel.callback.VelriRelCallbackManager;
import com.velrirel.user.VelriRelUserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.server.SdkServer;

/**
 * The app's start under Robolectric, the Android host here: starts the stand-in server that
 * sdkconfig names (127.0.0.1:8090), builds MainActivity, lets the main looper run, prints the text
 * of every visible view (dialogs included) and saves a screenshot to target/start.png; then
 * consents as a user would and prints the SDK's state. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the activity so requests made during launch find it listening.
        SdkServer server = SdkServer.start(8090);
        System.out.println("stand-in server: " + server.getBaseUrl());
        // Registered before launch so any init callback during the run is printed.
        VelriRelCallbackManager.getInstance().setListener(new GameListener() {
            @Override
            public void onInit(int code, String msg) {
                System.out.println("init callback: " + code + " " + msg);
            }
        });
        // Android creates the manifest's content providers at app start; Robolectric on first use.
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Acquiring a client makes Robolectric create the provider; the client is closed at
            // once since only the creation matters.
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        // setup runs create, start, post-create, resume and visible, so the window is attached and
        // laid out.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View main = activity.getWindow().getDecorView();
        // Runs posted work, such as a dialog shown after launch, before the windows are collected.
        ShadowLooper.idleMainLooper();
        List<View> windows = windows();
        // The activity's window moves to the front so it is drawn first and dialogs land on top of
        // it.
        windows.remove(main);
        windows.add(0, main);
        // The bitmap takes the activity window's size, and smaller windows are centred on it.
        Bitmap bitmap = Bitmap.createBitmap(main.getWidth(), main.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            System.out.println("== window " + window.getClass().getSimpleName());
            print(window);
            canvas.save();
            // Example: a 900×600 dialog over a 1080×1920 window shifts by 90 and 660, centring it.
            canvas.translate((main.getWidth() - window.getWidth()) / 2f, (main.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        // Relative path, so the file lands under the working directory; if the target folder is
        // missing, FileOutputStream throws.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());

        // Null when no fragment was added under this tag, and then the consenting step is skipped.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("OpenAgreementFragment");
        if (dialog != null) {
            System.out.println("== consenting: tick every row, then accept");
            // The rows are handled before the click because the confirm button stays disabled
            // until the adapter reports every row ticked.
            MainActivityTest.tick((ListView) MainActivityTest.find(dialog.getView(), "agreement_list"), 0);
            MainActivityTest.find(dialog.getView(), "agreement_confirm").performClick();
        }
        // Blocks until the lookup for WRONG_PASSWORD stops returning text that starts with
        // "Unkown", which shows the error table has been filled.
        Sdk.await(() -> !ErrorCodeCommponent.getInstance().getErrorWithCode(SdkServer.WRONG_PASSWORD).startsWith("Unkown"));
        System.out.println("config: appId=" + VelriRelConfig.getInstance().getAppId() + " channel="
                + VelriRelConfig.getInstance().getChannel());
        System.out.println("channel SDK error table, code " + SdkServer.WRONG_PASSWORD + ": "
                + ErrorCodeCommponent.getInstance().getErrorWithCode(SdkServer.WRONG_PASSWORD));
        System.out.println("user plugin: hasCitationCode=" + VelriRelUserManager.getInstance().hasCitationCode()
                + " hasService=" + VelriRelUserManager.getInstance().hasService());
        server.stop();
    }

    /** The root views of every window shown, oldest first. */
    @SuppressWarnings("unchecked")
    static List<View> windows() throws Exception {
        // Reads the private mViews list by reflection; the copy lets the caller reorder it without
        // touching the framework's own list.
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(WindowManagerGlobal.getInstance()));
    }

    static void print(View view) {
        // A hidden view and all its children are skipped, so nothing collapsed is printed.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels print; empty texts are left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Walks children depth-first, so output follows the on-screen nesting order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
