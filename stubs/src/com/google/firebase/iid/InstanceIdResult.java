/*
 * Stand-in for Firebase's InstanceIdResult (firebase-iid is not served here): the result of
 * FirebaseInstanceId.getInstanceId, holding this install's messaging token.
 */
package com.google.firebase.iid;

public final class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
