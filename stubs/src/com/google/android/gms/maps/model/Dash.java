/*
 * Stand-in for Google Maps' Dash (play-services-maps is not served here): a drawn stretch of a
 * polyline pattern, length in pixels.
 */
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {
    public Dash(float length) {
        super(length);
    }
}
