// Stand-in for Firebase Messaging's FirebaseMessagingService (Firebase not available): a push is delivered
// by creating the app's subclass and calling onMessageReceived, as the host would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
