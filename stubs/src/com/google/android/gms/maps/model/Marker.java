/*
 * Stand-in for Google Maps' Marker (play-services-maps is not served here). A marker the
 * GoogleMap stand-in keeps in its list; changes ask the map view to redraw. At most one marker of a
 * map shows its info window (title and snippet) at a time.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> markers;
    private final Runnable redraw;
    private LatLng position;
    private final String title;
    private String snippet;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker: the map's marker list and its redraw action. */
    public Marker(MarkerOptions options, List<Marker> markers, Runnable redraw) {
        this.markers = markers;
        this.redraw = redraw;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        redraw.run();
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
        redraw.run();
    }

    public void showInfoWindow() {
        for (Marker marker : markers) {
            marker.infoWindowShown = marker == this;
        }
        redraw.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        markers.remove(this);
        redraw.run();
    }
}
