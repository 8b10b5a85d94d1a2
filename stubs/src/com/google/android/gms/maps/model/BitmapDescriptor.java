/*
 * Stand-in for Google Maps' BitmapDescriptor (play-services-maps is not served here). Names a
 * marker image: a default pin of a hue, or a drawable resource. Made by BitmapDescriptorFactory.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final float hue;
    final int resId;

    BitmapDescriptor(float hue, int resId) {
        this.hue = hue;
        this.resId = resId;
    }
}
