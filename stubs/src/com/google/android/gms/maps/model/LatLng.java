/*
 * Stand-in for Google Maps' LatLng (play-services-maps is not served here). A point given by
 * latitude and longitude in degrees; the map pickers read both fields.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
