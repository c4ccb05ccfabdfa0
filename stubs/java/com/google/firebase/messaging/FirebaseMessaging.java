// Host service stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): hands out a
// registration token made for this process (no push server is reached).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final String token = "standin-fcm-" + UUID.randomUUID();

    public static FirebaseMessaging getInstance() { return INSTANCE; }

    public Task<String> getToken() { return Tasks.forResult(token); }
}
