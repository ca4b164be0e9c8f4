/*
 * Drives CoreComponent.share for the Twitter and Facebook channels and for types it doesn't
 * support, against a started SDK and the game activity it returns. Each test calls share with a
 * fresh callback and inspects the activity the share started from the game activity. It then plays
 * that activity's answer by calling CoreComponent.onActivityResult with a request code, result
 * code and intent, and checks whether the callback got a success or a failure code. The Facebook
 * SDK's executor is swapped in start and put back in stop, and stop clears the current access
 * token, so no signed-in user carries over into the next test.
 */
package com.ralrotix.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.internal.NativeAppCallAttachmentStore;
import com.facebook.internal.NativeProtocol;
import com.ralrotix.core.RalroTix;
import com.ralrotix.core.Sdk;
import com.ralrotix.core.Sdk.Cb;
import com.ralrotix.core.common.SdkCommon;
import com.ralrotix.core.config.ShareParams;
import com.ralrotix.core.entity.DefaultDetails;
import com.ralrotix.core.plugins.core.CoreComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

import stub.server.SdkServer;

/** Issue 8: sharing through CoreComponent.share; results come back through CoreComponent.onActivityResult. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private SdkServer server;
    private Activity game;
    private Executor facebookExecutor;

    @Before
    public void start() throws Exception {
        // FileProvider keeps each authority's folders for the life of the JVM, but Robolectric
        // gives every test new ones.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache field isn't public, so reflection has to open it; get(null) reads it as a
        // static field.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The Facebook SDK's background work (settings, Graph calls) is dropped: no network here.
        facebookExecutor = FacebookSdk.getExecutor();
        FacebookSdk.setExecutor(task -> { });
        // What Android does at app start for the provider the manifest declares.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        server = Sdk.start();
        // Shares start their activities from this activity, so its shadow is where the started
        // intents are read.
        game = RalroTix.getInstance().getGameActivity();
    }

    @After
    public void stop() {
        // Clears the token the Facebook test signs in with.
        AccessToken.setCurrentAccessToken(null);
        FacebookSdk.setExecutor(facebookExecutor);
        server.stop();
    }

    private ShareParams params() throws Exception {
        // Written into the cache dir, which the expected content URI in the Twitter test shows the
        // app's file provider serves under share_cache.
        File image = new File(game.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 4x4 PNG is enough to give the share a non-empty file to attach.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareParams p = new ShareParams();
        p.setContent("hello");
        p.setUrl("https://example.com/game");
        p.setImgPath(image.getPath());
        return p;
    }

    private static Cb<DefaultDetails> share(String type, ShareParams params) {
        Cb<DefaultDetails> cb = new Cb<>();
        // The answer arrives in cb; tests read it after feeding an activity result, or straight
        // away where share refuses up front.
        CoreComponent.getInstance().share(type, params, cb);
        return cb;
    }

    private IntentForResult started() {
        // Takes and removes the next activity the game started for a result; returns null when
        // none was started.
        return shadowOf(game).getNextStartedActivityForResult();
    }

    private static void result(int requestCode, int resultCode, Intent data) {
        // Goes straight to the component rather than through the activity, so a test can send any
        // request code it chooses.
        CoreComponent.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // A bare PackageInfo is enough for the package manager to report the app as installed.
        shadowOf(game.getPackageManager()).installPackage(info);
    }

    @Test
    public void twitterStartsTheComposerWithTextUrlAndImageAndAnswersFromItsResult() throws Exception {
        install("com.twitter.android");
        Cb<DefaultDetails> sent = share("tw", params());
        IntentForResult composer = started();
        // Results are matched on this request code: the result with code 1 below is ignored and
        // leaves the callback unanswered.
        assertEquals(12201, composer.requestCode);
        assertEquals(Intent.ACTION_SEND, composer.intent.getAction());
        assertEquals("com.twitter.android", composer.intent.getPackage());
        // Content and URL are joined with a single space.
        assertEquals("hello https://example.com/game", composer.intent.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = composer.intent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + game.getPackageName() + ".fileprovider/share_cache/shot.png", image.toString());
        result(1, Activity.RESULT_OK, new Intent());
        assertNull(sent.ok);
        result(12201, Activity.RESULT_OK, new Intent());
        assertEquals(0, sent.ok().code);

        Cb<DefaultDetails> noData = share("tw", params());
        // With the app installed, a cancelled composer that returns no data is a failure with the
        // share-failed code and message.
        result(12201, Activity.RESULT_CANCELED, null);
        assertEquals(SdkCommon.ERROR_CODE_TWITTER_SHARE_FAILED, noData.fail().code);
        assertEquals("分享失败", noData.fail.msg);

        // Without the app the composer is the web page, whose result carries no data.
        shadowOf(game.getPackageManager()).deletePackage("com.twitter.android");
        Cb<DefaultDetails> web = share("tw", params());
        Uri page = started().intent.getData();
        assertEquals("hello", page.getQueryParameter("text"));
        assertEquals("https://example.com/game", page.getQueryParameter("url"));
        result(12201, Activity.RESULT_CANCELED, null);
        // The same cancelled, data-less result counts as success here, so the outcome depends on
        // whether the app was installed when the share began.
        assertEquals(0, web.ok().code);
    }

    @Test
    public void twitterSharesTextAndLinkWithoutAnImage() throws Exception {
        install("com.twitter.android");
        ShareParams text = params();
        text.setImgPath(null);
        Cb<DefaultDetails> sent = share("tw", text);
        Intent composer = started().intent;
        assertEquals("hello https://example.com/game", composer.getStringExtra(Intent.EXTRA_TEXT));
        // Without an image path no stream extra is attached, and the text and link still go out
        // and succeed.
        assertNull(composer.getParcelableExtra(Intent.EXTRA_STREAM));
        result(12201, Activity.RESULT_OK, new Intent());
        assertEquals(0, sent.ok().code);
    }

    @Test
    public void facebookShowsTheShareDialogWithThePhotoAndMapsItsAnswers() throws Exception {
        install("com.facebook.katana");
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Without the Facebook app's own dialog (not here) photos go through the web dialog, which
        // Facebook offers only to a signed-in user.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", FacebookSdk.getApplicationId(), "2002",
                null, null, null, null, null, null, null));

        Cb<DefaultDetails> posted = share("fc", params());
        // The dialog is the Facebook SDK's own activity, and its method arguments are read back
        // through NativeProtocol.
        IntentForResult dialog = started();
        assertEquals(FacebookActivity.class.getName(), dialog.intent.getComponent().getClassName());
        Bundle args = NativeProtocol.getMethodArgumentsFromIntent(dialog.intent);
        assertEquals("share", args.getString("action"));
        // The photo goes out as a content URI of the Facebook attachment provider for this app id.
        // Its first path segment is the call's UUID and its last is the attachment name, which is
        // how the stored copy is found.
        Uri photo = Uri.parse(args.getBundle("params").getStringArray("media")[0]);
        assertEquals("com.facebook.app.FacebookContentProvider" + FacebookSdk.getApplicationId(), photo.getAuthority());
        File stored = NativeAppCallAttachmentStore.openAttachment(UUID.fromString(photo.getPathSegments().get(0)), photo.getLastPathSegment());
        assertTrue(stored.length() > 0);
        // The answer is built from the started intent so the SDK can match it to the pending call;
        // the request code is taken from the dialog rather than fixed.
        result(dialog.requestCode, Activity.RESULT_OK, NativeProtocol.createProtocolResultIntent(dialog.intent, new Bundle(), null));
        assertEquals(0, posted.ok().code);

        Cb<DefaultDetails> cancelled = share("fc", params());
        dialog = started();
        // A cancel exception maps to the cancel code, while any other FacebookException, below,
        // maps to the failed code.
        result(dialog.requestCode, Activity.RESULT_CANCELED, NativeProtocol.createProtocolResultIntent(dialog.intent, null, new FacebookOperationCanceledException()));
        assertEquals(SdkCommon.ERROR_CODE_FACEBOOK_SHARE_CANCEL, cancelled.fail().code);

        Cb<DefaultDetails> failed = share("fc", params());
        dialog = started();
        result(dialog.requestCode, Activity.RESULT_CANCELED,
                NativeProtocol.createProtocolResultIntent(dialog.intent, null, new FacebookException("rejected")));
        assertEquals(SdkCommon.ERROR_CODE_FACEBOOK_SHARE_FAILED, failed.fail().code);
    }

    @Test
    public void facebookWithoutTheAppOrWithoutAnImageFailsAtOnce() throws Exception {
        // Without the Facebook app installed, share fails before starting any activity, as the
        // null from started() confirms.
        assertEquals(SdkCommon.ERROR_CODE_FACEBOOK_SHARE_FAILED_INSTALLED, share("fc", params()).fail().code);
        assertNull(started());

        install("com.facebook.katana");
        ShareParams text = params();
        text.setImgPath(null);
        // With the app installed but no image, the share still fails; this test sets no access
        // token.
        assertEquals(SdkCommon.ERROR_CODE_FACEBOOK_SHARE_FAILED, share("fc", text).fail().code);
    }

    @Test
    public void anUnknownTypeAndTheAbsentLineShareFailWith8007() {
        // Both types are expected to give the same code and message, and an empty ShareParams
        // suffices for each.
        for (String type : new String[]{"xx", "ln"}) {
            Cb<DefaultDetails> cb = share(type, new ShareParams());
            assertEquals(8007, cb.fail().code);
            assertEquals("分享失败", cb.fail.msg);
        }
    }
}
