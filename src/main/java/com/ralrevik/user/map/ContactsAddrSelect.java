/*
 * Lets the user choose an address by panning a map under a center marker, then returns that
 * address and its coordinates to the calling activity. onCreate requests the map asynchronously
 * and sets up the place search box. onMapReady then creates the marker, installs the camera
 * listeners and recenters on the device's last known location. Each time the camera settles,
 * doGetGeoCode reverse-geocodes the marker position through the Google Geocoding web service and
 * stores the first formatted address in curentAddress, which the confirm button sends back.
 */
package com.ralrevik.user.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;
import com.ralrevik.user.utils.X2Utils;
import com.ralrevik.user.vo.OrderDestination;

import java.text.MessageFormat;

import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsAddrSelect extends BaseActivity implements OnMapReadyCallback {
    /**
     * Null until onMapReady runs; the listeners and callbacks that read it assume the map has
     * already been delivered.
     */
    public GoogleMap mMap;

    /**
     * Created in onMapReady and kept at the camera center by the camera listeners, so its position
     * is always the point the user has selected.
     */
    public Marker mSelectAddrMarker;
    @InjectView(id = R.id.btn_confirm_addr)
    Button btn_confirm_addr;
    /**
     * Holds the address resolved for the marker's point. It is emptied when the camera starts to
     * move, stays empty until a lookup for the new point succeeds and is sent back unchanged on
     * confirm.
     */
    String curentAddress = "";
    /**
     * Passed as the flag to doGetGeoCode; doInUI writes a result to the marker and curentAddress
     * only when the flag equals this value.
     */
    public static final int GEOCODE_mSelectAddrMarker = 1;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private Location mLastKnownLocation;
    private Intent mContactsIntent;
    private OrderDestination orderDestination = null;
    @InjectView(id = R.id.ll_root)
    LinearLayout ll_root;

    @InjectView(id = R.id.rl_sender_area)
    RelativeLayout rl_sender_area;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_addr_sel);
        // The map arrives later through onMapReady, so anything that needs mMap or the marker is
        // set up there rather than here.
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        initClickView();
        initAutoComplete();
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
    }

    public void initClickView() {
        addBtnClick(btn_confirm_addr);
    }

    private void openPlacePicker() {

        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();

        try {
            // The picker's result comes back in onActivityResult under request code 1234. Both
            // catch blocks only print the error, so no picker appears when Play services cannot
            // serve it.
            startActivityForResult(builder.build(this), 1234);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    private void initAutoComplete() {

        final PlaceAutocompleteFragment autocompleteFragment =
                (PlaceAutocompleteFragment) getFragmentManager()
                        .findFragmentById(R.id.place_autocomplete_fragment);
        // Limits autocomplete suggestions to the country code PH.
        AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                .setCountry("PH") //设置国家
                .setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE)
                .build();
        autocompleteFragment.setFilter(typeFilter);
        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                if (mMap == null) {
                    return; // the map has not arrived yet
                }
                // Only moves the camera. The idle listener then recenters the marker and geocodes
                // the new spot, so a chosen place updates the address indirectly.
                mMap.moveCamera(CameraUpdateFactory.newLatLng(place.getLatLng()));

            }

            @Override
            public void onError(Status status) {
                Toast.makeText(ContactsAddrSelect.this, status.getStatusMessage(), Toast.LENGTH_SHORT).show();

            }
        });


    }

    public void initMap() {
        mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {
                // Swaps the snippet for the loading text while the marker is dragged, because the
                // shown address no longer matches its position.
                mSelectAddrMarker.setSnippet(getString(R.string.msg_loading));
                mSelectAddrMarker.showInfoWindow();
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {

                // Snaps the marker back to the camera center instead of leaving it where it was
                // dropped, so the selection stays at the map center. Dropping it off center only
                // triggers a fresh lookup of the same center point.
                mSelectAddrMarker.setPosition(mMap.getCameraPosition().target);
                doGetGeoCode(mSelectAddrMarker.getPosition().latitude, mSelectAddrMarker.getPosition().longitude, GEOCODE_mSelectAddrMarker);
            }

            @Override
            public void onMarkerDragStart(Marker marker) {

            }
        });

        mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int reason) {
                // Shows the loading text as soon as any camera motion begins, so a stale address
                // is never displayed during a pan, nor confirmed with the new point.
                curentAddress = "";
                mSelectAddrMarker.setSnippet(getString(R.string.msg_loading));
                mSelectAddrMarker.showInfoWindow();
            }
        });
        mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                mSelectAddrMarker.setSnippet(getString(R.string.msg_loading));
                mSelectAddrMarker.showInfoWindow();
                // Keeps the marker at the center while the camera moves. The address lookup waits
                // for the idle event.
                mSelectAddrMarker.setPosition(mMap.getCameraPosition().target);
            }
        });
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Idle fires once motion stops, including after the moveCamera calls from the
                // search box and getDeviceLocation, so each settle issues one geocode request for
                // the center.
                mSelectAddrMarker.setPosition(mMap.getCameraPosition().target);
                doGetGeoCode(mSelectAddrMarker.getPosition().latitude, mSelectAddrMarker.getPosition().longitude, GEOCODE_mSelectAddrMarker);
            }
        });
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Reopens the info window, which the map closes on a plain tap, so the address
                // stays visible.
                mSelectAddrMarker.showInfoWindow();
            }
        });


    }

    /**
     * Sends an asynchronous GET for the address at lat/lng. On success, while the marker is still
     * there, the first result's formatted_address becomes the marker snippet and curentAddress. On
     * failure a toast shows the raw response.
     */
    public void doGetGeoCode(double lat, double lng, final int flag) {
        String slat = String.valueOf(lat);
        String slng = String.valueOf(lng);
        // The coordinates are turned into Strings first because MessageFormat would apply locale
        // number formatting to a double. For example, 14.5995 would become "14.6"; passed as a
        // String it stays "14.5995".
        DhNet dhNet = new DhNet(MessageFormat.format(X2Utils.getGeocodeUrl() + "maps/api/geocode/json?latlng={0},{1}&key={2}", slat, slng, getString(R.string.google_api_key_map)));
        // the request URL carries the API key, so only the coordinates are logged
        Log.v("aaie", "geocode latlng=" + slat + "," + slng);
        dhNet.doGet(new NetTask(this) {

            @Override
            public void onErray(Response response) {
                super.onErray(response);
                Toast.makeText(ContactsAddrSelect.this, "获取失败:" + response.result, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void doInBackground(Response response) {
                super.doInBackground(response);
            }

            @Override
            public void doInUI(Response response, Integer transfer) {
                // A later move asked for another point, whose own answer fills the address.
                if (mSelectAddrMarker.getPosition().latitude != lat || mSelectAddrMarker.getPosition().longitude != lng) {
                    return;
                }

                if (response.success) {
                    String address = "";
                    Log.v("aaie", "获取结果：" + response.result);
                    try {
                        JSONArray arr = JSONUtil.getJSONArray(response.jSON(), "results");
                        // When results is empty, get(0) throws a JSONException that is caught
                        // below. address then stays empty, so the marker keeps its loading snippet
                        // and curentAddress stays empty.
                        JSONObject item = (JSONObject) arr.get(0);
                        address = JSONUtil.getString(item, "formatted_address");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // An empty address is ignored; curentAddress was emptied when the move began.
                    if (GEOCODE_mSelectAddrMarker == flag && !TextUtils.isEmpty(address)) {
                        mSelectAddrMarker.setSnippet(address);
                        mSelectAddrMarker.showInfoWindow();
                        curentAddress = address;
                    }
                } else {
                    Toast.makeText(ContactsAddrSelect.this, "获取失败:" + response.result, Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    public void doScan(View view) {

    }

    @Override
    public void textBeforeTextChanged(View view, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void textTextChanged(View view, CharSequence s, int start, int before, int count) {

    }

    @Override
    public void textAfterTextChanged(View view, Editable s) {

    }

    @Override
    public void buttonClick(View v) {


        int id = v.getId();

        if (id == R.id.btn_confirm_addr) {
            Intent intentsend = new Intent();
            // May be an empty string when no lookup has succeeded yet.
            intentsend.putExtra("address", curentAddress);
            // Builds "lat,lng" by concatenating doubles. For example, 14.5995 and 120.9842 give
            // "14.5995,120.9842".
            intentsend.putExtra("point", mSelectAddrMarker.getPosition().latitude + "," + mSelectAddrMarker.getPosition().longitude);
            // Returns the custom code 110 rather than RESULT_OK, so the caller must test for 110
            // to read these extras.
            setResult(110, intentsend);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A picker result is only shown as a toast with the place name. The map and marker are
        // left as they are.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            Place place = PlacePicker.getPlace(data, this);
            Toast.makeText(this, String.format("Place: %s", place.getName()), Toast.LENGTH_LONG).show();
        }
        // Contact-pick results are not passed on to the superclass.
        if (requestCode != REQUESTCODE_PICK_CONTACTS) {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }


    /**
     * Manipulates the map when it's available.
     * This callback is triggered when the map is ready to be used.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        // The marker must exist before initMap, because every listener installed there
        // dereferences mSelectAddrMarker.
        mSelectAddrMarker = mMap.addMarker(new MarkerOptions().position(mMap.getCameraPosition().target)
                .title(getApplicationContext().getString(R.string.map_sendaddr)).draggable(true).snippet(getApplicationContext().getString(R.string.msg_loading)));
        mSelectAddrMarker.showInfoWindow();
        // First lookup, for the starting camera target, before any camera movement.
        doGetGeoCode(mSelectAddrMarker.getPosition().latitude, mSelectAddrMarker.getPosition().longitude, GEOCODE_mSelectAddrMarker);

        initMap();
        updateLocationUI();
        // Runs last, so its moveCamera fires the idle listener that initMap has just installed,
        // and this geocodes the device location.
        getDeviceLocation();


    }


    private void getDeviceLocation() {
          /*
         * Get the best and most recent location of the device, which may be null in rare
         * cases when a location is not available.
         */
        try {

            // The task can succeed with a null result when no location is cached, and that case is
            // checked below.
            Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
            locationResult.addOnCompleteListener(this, new OnCompleteListener() {
                @Override
                public void onComplete(@NonNull Task task) {
                    if (task.isSuccessful()) {
                        // Set the map's camera position to the current location of the device.
                        mLastKnownLocation = (Location) task.getResult();
                        if (mLastKnownLocation != null) {
                            // Zoom level 13 is used when jumping to the device location.
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(mLastKnownLocation.getLatitude(),
                                            mLastKnownLocation.getLongitude()), 13));
                        }
                    } else {
                        Log.d("SendAddrSelect", "Current location is null. Using defaults.");
                        Log.e("SendAddrSelect", "Exception: %s", task.getException());
                    }
                }
            });

        } catch (SecurityException e) {
            // getLastLocation throws SecurityException when location permission is missing, and
            // the camera then stays at its starting target.
            Log.e("Exception: %s", e.getMessage());
        }
    }

    /**
     * The lint warning is suppressed because the permission check is done by hand in the method
     * body.
     */
    @SuppressLint("MissingPermission")
    private void updateLocationUI() {
        if (mMap == null) {
            return;
        }
        // Either fine or coarse permission is enough. Only when both are denied does the method
        // show the toast and leave the my-location layer and button off.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            X2Utils.showToastLong(this, R.string.contacts_read_deny);
            return;
        }

        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);


    }
}
