/*
 * Stand-in for Google Maps' Dot (play-services-maps is not served here): a round dot in a polyline
 * pattern, as wide as the line.
 */
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
    public Dot() {
        super(0f);
    }
}
