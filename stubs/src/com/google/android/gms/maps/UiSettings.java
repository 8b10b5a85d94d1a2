/*
 * Stand-in for Google Maps' UiSettings (play-services-maps is not served here). Keeps whether the
 * my-location button is wanted; the stand-in map draws no such button.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
