/*
 * Stand-in for Google Maps' OnMapReadyCallback (play-services-maps is not served here): receives
 * the GoogleMap from MapFragment/SupportMapFragment.getMapAsync.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
