/*
 * Ad-track plugin that reports only two kinds of event to CoreComponent.eventCustome:
 * registration, sent as the event "create", and custom events, passed through unchanged. The
 * login, payment and exit hooks and every lifecycle callback are empty, so nothing is set up or
 * torn down.
 */
package com.velrirel.channel.ralrotix;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ralrotix.core.plugins.core.CoreComponent;
import com.velrirel.adtrack.VelriRelAdTrackBase;

/**
 * Ad-track plugin of the ralrotix channel: events go to the channel's analytics services through
 * CoreComponent.eventCustome. Events those services have no counterpart for are not reported.
 */
public class RalroTixAdTrackSDK extends VelriRelAdTrackBase {

    @Override
    public void adTrackOnRegister() {
        // A new registration becomes eventCustome("create", ""), using the channel's event name
        // with an empty value.
        CoreComponent.getInstance().eventCustome("create", "");
    }

    @Override
    public void adTrackOnLoginSuccess() {
    }

    @Override
    public void adTrackOnPaymentStart() {
    }

    @Override
    public void adTrackOnPaymentEnd() {
    }

    @Override
    public void adTrackOnCustomEvent(String eventType, String eventValue) {
        // Type and value reach the channel unchanged, with no name mapping and no null check.
        CoreComponent.getInstance().eventCustome(eventType, eventValue);
    }

    @Override
    public void adTrackOnExit() {
    }

    @Override
    public void init() {
    }

    @Override
    public void applicationOnCreate(Context context) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
