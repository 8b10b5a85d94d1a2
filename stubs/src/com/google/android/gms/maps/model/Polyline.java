/*
 * Stand-in for Google Maps' Polyline (play-services-maps is not served here). A line the GoogleMap
 * stand-in keeps in its list until remove().
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final PolylineOptions options;
    private final List<Polyline> polylines;
    private final Runnable redraw;

    /** Made by GoogleMap.addPolyline: the map's line list and its redraw action. */
    public Polyline(PolylineOptions options, List<Polyline> polylines, Runnable redraw) {
        this.options = options;
        this.polylines = polylines;
        this.redraw = redraw;
    }

    public void remove() {
        polylines.remove(this);
        redraw.run();
    }
}
