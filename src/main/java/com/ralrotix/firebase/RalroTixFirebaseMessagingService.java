/*
 * Receives Firebase Cloud Messaging callbacks: messages get only the base class handling, and each
 * new token is saved to preferences under the key init also writes.
 */
package com.ralrotix.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralrotix.core.utils.SPUtils;

public class RalroTixFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        SPUtils.getInstance().put("firebase_token", token);
    }
}
