/*
 * Stand-in for the legacy Places API's PlacePicker (play-services-places is not served here and
 * needs Google's servers). The picker is the stand-in search screen of the new Places SDK
 * stand-in (AutocompleteActivity), and getPlace reads its result. build never throws here; it
 * declares the Play services exceptions that callers catch.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.Arrays;

public class PlacePicker {
    public static Place getPlace(Intent data, Context context) {
        com.google.android.libraries.places.api.model.Place place = Autocomplete.getPlaceFromIntent(data);
        return new Place(place.getName(), place.getAddress(), place.getLatLng());
    }

    public static class IntentBuilder {
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY,
                    Arrays.asList(com.google.android.libraries.places.api.model.Place.Field.values()))
                    .build(activity);
        }
    }
}
