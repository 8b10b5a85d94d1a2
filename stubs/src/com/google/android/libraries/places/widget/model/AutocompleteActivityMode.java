/*
 * Stand-in for the Places SDK's AutocompleteActivityMode (com.google.android.libraries.places is
 * not served here): how the search screen is shown. The stand-in screen looks the same either way.
 */
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    OVERLAY
}
