/*
 * Stand-in for Firebase's FirebaseMessagingService (real pushes come from Google's
 * server through Play services). A started Service: each start Intent is
 * one delivered push, turned into a RemoteMessage and passed to onMessageReceived. Intent extras:
 *   "from"                   -> getFrom()
 *   "gcm.notification.title" -> getNotification().getTitle()
 *   "gcm.notification.body"  -> getNotification().getBody()  (no notification when both are absent)
 *   every other extra        -> getData(), key to String.valueOf(value)
 * onNewToken is the hook for a new token; Device.newToken calls it, as Firebase does for a new token.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_TITLE = "gcm.notification.title";
    private static final String EXTRA_BODY = "gcm.notification.body";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!key.equals(EXTRA_FROM) && !key.equals(EXTRA_TITLE) && !key.equals(EXTRA_BODY)) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
        RemoteMessage.Notification notification = null;
        if (extras.containsKey(EXTRA_TITLE) || extras.containsKey(EXTRA_BODY)) {
            notification = new RemoteMessage.Notification(extras.getString(EXTRA_TITLE), extras.getString(EXTRA_BODY));
        }
        onMessageReceived(new RemoteMessage(extras.getString(EXTRA_FROM), data, notification));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
