/*
 * Stand-in for Google Maps' Gap (play-services-maps is not served here): an undrawn stretch of a
 * polyline pattern, length in pixels.
 */
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public Gap(float length) {
        super(length);
    }
}
