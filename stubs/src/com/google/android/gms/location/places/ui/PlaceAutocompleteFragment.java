/*
 * Stand-in for the legacy Places API's PlaceAutocompleteFragment (play-services-places is not
 * served here and needs Google's servers). A framework android.app.Fragment showing the stand-in
 * search (stubs.PlaceSearchView over the shipped places); choosing a place calls the listener's
 * onPlaceSelected, and a place list that cannot be read calls onError.
 */
package com.google.android.gms.location.places.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;

import stubs.PlaceSearchView;

public class PlaceAutocompleteFragment extends Fragment {
    private AutocompleteFilter filter;
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new PlaceSearchView(inflater.getContext(), "", new PlaceSearchView.Listener() {
            @Override
            public void onChosen(com.google.android.libraries.places.api.model.Place place) {
                listener.onPlaceSelected(new Place(place.getName(), place.getAddress(), place.getLatLng()));
            }

            @Override
            public void onError(String message) {
                listener.onError(new Status(CommonStatusCodes.ERROR, message));
            }
        });
    }

    public void setFilter(AutocompleteFilter filter) {
        this.filter = filter;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }
}
