/*
 * Forwards each activity lifecycle callback, configuration change, new intent, saved state, finish
 * call and activity result to the shared VelriRel instance, with the same arguments. Most hooks
 * run the platform implementation first and forward afterwards. Destruction and activity results
 * are forwarded before the platform implementation runs.
 */
package com.velrirel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Base activity that forwards each lifecycle callback to the VelriRel singleton, so host activities
 * extending it need no SDK calls of their own.
 */
public class VelriRelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform onCreate runs first, so VelriRel is told only after the base setup is done.
        super.onCreate(savedInstanceState);
        VelriRel.getInstance().onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        VelriRel.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VelriRel.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VelriRel.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        VelriRel.getInstance().onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VelriRel.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        VelriRel.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        VelriRel.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void finish() {
        super.finish();
        // finish is a method call, not a lifecycle callback, so this forwards each time finish is
        // called, after the platform has recorded the request.
        VelriRel.getInstance().onFinish();
    }

    @Override
    protected void onDestroy() {
        // Forwarded before super.onDestroy(), so VelriRel handles teardown before the activity
        // finishes its own destruction.
        VelriRel.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // VelriRel receives the request code, result code and data before the base class does.
        VelriRel.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
