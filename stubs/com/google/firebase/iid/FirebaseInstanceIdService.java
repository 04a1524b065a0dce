// Stand-in for Firebase's FirebaseInstanceIdService (in no served Firebase version): a run/test creates the
// app's subclass and calls onTokenRefresh, as the host would when the token changes.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
