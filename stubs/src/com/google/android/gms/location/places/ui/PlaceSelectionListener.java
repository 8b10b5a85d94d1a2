/*
 * Stand-in for the legacy Places API's PlaceSelectionListener (play-services-places is not served
 * here): told by PlaceAutocompleteFragment about the chosen place or a search error.
 */
package com.google.android.gms.location.places.ui;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;

public interface PlaceSelectionListener {
    void onPlaceSelected(Place place);

    void onError(Status status);
}
