/*
 * Shared part of the Google Places stand-ins (the Places SDKs are not served here and need Google's
 * servers): a search field over a list of matching places, used by the legacy
 * PlaceAutocompleteFragment and by the new SDK's AutocompleteActivity. The places come from
 * /places.csv on the class path (stubs/data/places.csv: header name,address,lat,lng; a field
 * holding commas is wrapped in double quotes). A place matches when its name or address contains
 * the typed text, ignoring case; empty text matches nothing. Tapping a row hands that place on.
 * The field and the list carry fixed ids (SEARCH_ID, RESULTS_ID) and the tags and content
 * descriptions "places_search" and "places_results", so a test or driver can find them.
 */
package stubs;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PlaceSearchView extends LinearLayout {
    public static final int SEARCH_ID = 0x0f0f0001;
    public static final int RESULTS_ID = 0x0f0f0002;

    public interface Listener {
        void onChosen(Place place);

        void onError(String message);
    }

    private static List<Place> places;

    private final Listener listener;
    private final EditText search;
    private final ArrayAdapter<String> rows;
    private final List<Place> matches = new ArrayList<>();

    public PlaceSearchView(Context context, String initialQuery, Listener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        search = new EditText(context);
        search.setId(SEARCH_ID);
        search.setTag("places_search");
        search.setContentDescription("places_search");
        search.setHint("Search places");
        search.setSingleLine(true);
        ListView list = new ListView(context);
        list.setId(RESULTS_ID);
        list.setTag("places_results");
        list.setContentDescription("places_results");
        rows = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(rows);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Place place = matches.get(position);
                search.setText("");
                PlaceSearchView.this.listener.onChosen(place);
            }
        });
        addView(search, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show(s.toString());
            }
        });
        search.setText(initialQuery);
    }

    private void show(String query) {
        matches.clear();
        rows.clear();
        String wanted = query.trim().toLowerCase(Locale.ROOT);
        if (!wanted.isEmpty()) {
            List<Place> all;
            try {
                all = places();
            } catch (IOException e) {
                listener.onError(e.getMessage());
                return;
            }
            for (Place place : all) {
                if (place.getName().toLowerCase(Locale.ROOT).contains(wanted)
                        || place.getAddress().toLowerCase(Locale.ROOT).contains(wanted)) {
                    matches.add(place);
                    rows.add(place.getName() + "\n" + place.getAddress());
                }
            }
        }
        rows.notifyDataSetChanged();
    }

    /** Reads /places.csv once; a place's id is its line number in the file. */
    private static synchronized List<Place> places() throws IOException {
        if (places == null) {
            InputStream in = PlaceSearchView.class.getResourceAsStream("/places.csv");
            if (in == null) {
                throw new IOException("places.csv is not on the class path");
            }
            List<Place> read = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                reader.readLine();
                int lineNumber = 1;
                for (String line; (line = reader.readLine()) != null; ) {
                    lineNumber++;
                    if (line.trim().isEmpty()) {
                        continue;
                    }
                    List<String> fields = fields(line);
                    read.add(new Place(String.valueOf(lineNumber), fields.get(0), fields.get(1),
                            new LatLng(Double.parseDouble(fields.get(2)), Double.parseDouble(fields.get(3)))));
                }
            }
            places = read;
        }
        return places;
    }

    private static List<String> fields(String line) {
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (char c : line.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        fields.add(field.toString());
        return fields;
    }
}
