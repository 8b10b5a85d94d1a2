/*
 * Stand-in for Google Maps' PatternItem (play-services-maps is not served here). One element of a
 * polyline's stroke pattern: Dot or Gap, with its length in pixels.
 */
package com.google.android.gms.maps.model;

public class PatternItem {
    final float length;

    PatternItem(float length) {
        this.length = length;
    }
}
