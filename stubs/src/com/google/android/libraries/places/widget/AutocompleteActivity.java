/*
 * Stand-in for the Places SDK's AutocompleteActivity (com.google.android.libraries.places is not
 * served here and needs Google's servers): the search screen that Autocomplete.IntentBuilder
 * opens, a stubs.PlaceSearchView filling the screen. Choosing a place finishes with RESULT_OK and
 * the place; if the place list cannot be read it finishes with RESULT_ERROR and a status message;
 * Back gives RESULT_CANCELED. Needs a manifest entry under this class name.
 */
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.libraries.places.api.model.Place;

import stubs.PlaceSearchView;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = RESULT_FIRST_USER + 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new PlaceSearchView(this, getIntent().getStringExtra(Autocomplete.EXTRA_INITIAL_QUERY),
                new PlaceSearchView.Listener() {
                    @Override
                    public void onChosen(Place place) {
                        setResult(RESULT_OK, Autocomplete.resultFor(place));
                        finish();
                    }

                    @Override
                    public void onError(String message) {
                        setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS_MESSAGE, message));
                        finish();
                    }
                }));
    }
}
