/*
 * Stand-in for the Places SDK's Places entry point (com.google.android.libraries.places is not
 * served here and needs Google's servers). The stand-in search reads a shipped list of places and
 * needs neither a key nor a client, so initialize has nothing to set up.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    public static void initialize(Context context, String apiKey) {
    }
}
