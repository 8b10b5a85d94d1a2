/*
 * Stand-in for Firebase's FirebaseInstanceId (firebase-iid is not served here; the real one needs
 * an initialised FirebaseApp with google-services settings and Google's server to issue a token).
 * getInstanceId gives a finished Task (play-services-tasks) with this install's token: a random
 * UUID made on first use and kept in the SharedPreferences file "firebase_iid". The application
 * context comes from the blankj Utils stand-in, which X2Application.onCreate initialises.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences prefs = Utils.getApp().getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return Tasks.forResult(new InstanceIdResult(token));
    }
}
