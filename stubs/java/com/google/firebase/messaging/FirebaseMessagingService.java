// Host service stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): the service that
// receives pushes. No push server is reached: a push is delivered as FCM delivers it, by starting this
// service (the one the manifest registers for com.google.firebase.MESSAGING_EVENT) with the message as
// extras.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}
}
