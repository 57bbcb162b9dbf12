/*
 * Stand-in for Firebase Cloud Messaging's service (an AAR needing Play services here): a plain
 * Service to which the host hands each push message through onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Gives null; Firebase's service returns its own binder.
        return null;
    }
}
