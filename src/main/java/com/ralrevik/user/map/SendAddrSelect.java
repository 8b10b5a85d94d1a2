/*
 * Lets the user pick a delivery point on a Google map and returns it, with a street address, to
 * the calling activity. onCreate reads an optional OrderDestination and flags from the intent,
 * then asks for the map asynchronously. onMapReady places a draggable marker at the camera centre,
 * wires the camera and drag listeners, tries to centre on the device's last location and opens the
 * autocomplete overlay. Each time the camera settles, the marker moves to the centre and
 * doGetGeoCode reverse-geocodes it over HTTP, filling the marker snippet and orderDestination.
 * Confirming, or a reply from the edit screen, sets result code 101 with the OrderDestination and
 * finishes.
 */
package com.ralrevik.user.map;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompleteFilter;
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
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;
import com.ralrevik.user.utils.X2Utils;
import com.ralrevik.user.vo.OrderDestination;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

import net.duohuo.dhroid.ioc.annotation.InjectView;
import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SendAddrSelect extends  BaseActivity  implements OnMapReadyCallback {
	private static final String TAG = "SendAddrSelect";
	public GoogleMap mMap;
	public Marker mSelectAddrMarker;
	/**
	 * Flag passed to doGetGeoCode; only this value lets a successful lookup update the marker
	 * snippet.
	 */
	public static final int GEOCODE_mSelectAddrMarker = 1;
	/**
	 * Request code shared by the edit screen in openEdit and the place picker in openPlacePicker,
	 * so a RESULT_OK from either one reaches the same branch in onActivityResult.
	 */
	public static final int REQUEST_EDIT_INFO = 1234;
	/**
	 * Request code of the autocomplete overlay started in openAutoComplete.
	 */
	public static final int AUTOCOMPLETE_REQUEST_CODE = 1009;
	/**
	 * The entry point to the Fused Location Provider.
	 */
	private FusedLocationProviderClient mFusedLocationProviderClient;
	@InjectView(id = R.id.btn_container)
	View btn_container;
	/**
	 * Holds the contacts-picker result while READ_CONTACTS is being requested, so
	 * onRequestPermissionsResult can pass it to getContacts once the permission is granted.
	 */
	private Intent mContactsIntent;
	/**
	 * Working copy for this screen: geocoding and searches set its contact address, and
	 * confirmation sets its delivery point before it is sent back.
	 */
	private OrderDestination orderDestination = null;
	/**
	 * Read from the launching intent and only forwarded to EditInfoActivity.
	 */
	private boolean needLoanFee = false;
	/**
	 * True from the moment a search result moves the camera until the next camera idle; while it
	 * is set, camera moves keep the searched snippet instead of the loading text, and the idle
	 * handler clears the flag and skips geocoding.
	 */
	private boolean fromSearch = false;

	/**
	 * The geographical location where the device is currently located. That is,
	 * the last-known location retrieved by the Fused Location Provider.
	 */
	private Location mLastKnownLocation;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_addr_sel);
		Intent it = getIntent();
		// Both extras are optional; a missing orderDestination becomes an empty one, so the
		// setters used later never see null.
		orderDestination = (OrderDestination) it.getSerializableExtra("orderDestination");
		needLoanFee = it.getBooleanExtra("needLoanFee", false);

		if (orderDestination == null) {
			orderDestination = new OrderDestination();
		} else {
			// mMap is still null at this point, so this call does nothing; onMapReady runs it
			// again once the map exists.
			initOrderDestination();
		}
		MapFragment mapFragment = (MapFragment) getFragmentManager()
				.findFragmentById(R.id.map);
		// Until onMapReady runs, mMap and mSelectAddrMarker are null.
		mapFragment.getMapAsync(this);
		initClickView();
		initAutoComplete();

        // Construct a FusedLocationProviderClient.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

		if (orderDestination == null) {
			orderDestination = new OrderDestination();
		} else {
			initOrderDestination();
		}
	}

	private void openAutoComplete() {
		// Places must be initialised before Autocomplete.IntentBuilder builds its intent.
		Places.initialize(this, "YOUR_PLACES_API_KEY");

		// Set the fields to specify which types of place data to return.
		List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS,
				Place.Field.LAT_LNG);

		// Start the autocomplete intent.
		Intent intent = new Autocomplete.IntentBuilder(
				AutocompleteActivityMode.OVERLAY, fields)
				.setCountry("PH")
				.setInitialQuery("")
				.build(this);
		// The chosen place comes back in onActivityResult under AUTOCOMPLETE_REQUEST_CODE.
		startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);


	}

	/**
	 * Registers both buttons with the base activity's click handling; buttonClick below switches
	 * on their ids.
	 */
	public void initClickView() {
		addBtnClick(findViewById(R.id.btn_confirm_senderaddr));
		addBtnClick(findViewById(R.id.btn_edit_sender_info));
	}


	/**
	 * Centres the camera at zoom 13 on a stored delivery point in the "lat,lng" form written by
	 * doConfirmSenderAddr and openEdit; for example "14.5,121.0" gives LatLng(14.5, 121.0). It
	 * does nothing until the map exists and the destination reports data. It is also called after
	 * updateLocationUI and after the device location moves the camera, so a stored point sets the
	 * final view.
	 */
	public void initOrderDestination() {
		if (orderDestination != null && orderDestination.checkIfHaveData()
				&& mMap != null) {
			String deliveryPoint = orderDestination.getDeliveryPoint();
			String[] deliveryPoints = deliveryPoint.split(",");
			if (deliveryPoints.length > 0) {
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
						Double.valueOf(deliveryPoints[0]), Double
						.valueOf(deliveryPoints[1])), 13));
			}
		}
	}

	private void openPlacePicker() {
		PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();

		try {
			// The result arrives under REQUEST_EDIT_INFO; Play services errors are only printed.
			startActivityForResult(builder.build(this), REQUEST_EDIT_INFO);
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets up the embedded autocomplete fragment with a country filter of PH and no type
	 * restriction. A selected place sets the snippet and the contact address to "name, address"
	 * and sets fromSearch. It then moves the camera at zoom 50, which the map clamps to its
	 * maximum.
	 */
	private void initAutoComplete() {
		PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment) getFragmentManager()
				.findFragmentById(R.id.place_autocomplete_fragment);
		AutocompleteFilter filter = new AutocompleteFilter.Builder().setCountry(
				"PH").setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE)
						   .build();
		autocompleteFragment.setFilter(filter);
		autocompleteFragment
				.setOnPlaceSelectedListener(new PlaceSelectionListener() {
					@Override
					public void onPlaceSelected(
							com.google.android.gms.location.places.Place place) {
						if (mMap == null) {
							return; // the map and its marker have not arrived yet
						}

						CharSequence address = place.getAddress();
						String addr = place.getName().toString()
								+ ", " + address;
						mSelectAddrMarker.setSnippet(addr);
						orderDestination.setContactAddress(addr);
						fromSearch = true;
						mMap.moveCamera(CameraUpdateFactory
								.newLatLngZoom(place.getLatLng(), 50));
					}

					@Override
					public void onError(Status status) {
						// Autocomplete failures are shown only as a toast carrying the status
						// message.
						Toast.makeText(SendAddrSelect.this,
								status.getStatusMessage(), Toast.LENGTH_SHORT)
								.show();

					}
				});
	}

	/**
	 * Must run after mSelectAddrMarker exists, because every listener dereferences it. The marker
	 * follows the camera centre: while the camera moves it shows the loading snippet and the
	 * button bar is hidden; when the camera is idle the bar returns and the centre is
	 * reverse-geocoded.
	 */
	public void initMap() {
		mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
			@Override
			public void onMarkerDragStart(Marker marker) {

			}

			@Override
			public void onMarkerDragEnd(Marker marker) {
				// When a drag ends, the marker snaps back to the camera centre, not to where it
				// was dropped, and that centre is geocoded.
				mSelectAddrMarker.setPosition(mMap.getCameraPosition().target);
				doGetGeoCode(mSelectAddrMarker.getPosition().latitude,
						mSelectAddrMarker.getPosition().longitude,
						GEOCODE_mSelectAddrMarker);
			}

			@Override
			public void onMarkerDrag(Marker marker) {
				mSelectAddrMarker.setSnippet(getString(R.string.msg_loading));
				mSelectAddrMarker.showInfoWindow();
			}
		});
		mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
			@Override
			public void onCameraMoveStarted(int reason) {
				// After a search the snippet already holds the chosen address, so it is not
				// overwritten with the loading text.
				if (!fromSearch)
					mSelectAddrMarker.setSnippet(getString(R.string.msg_loading));
				mSelectAddrMarker.showInfoWindow();
			}
		});
		mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
			@Override
			public void onCameraMove() {
				if (!fromSearch)
					mSelectAddrMarker.setSnippet(getString(R.string.msg_loading));
				mSelectAddrMarker.showInfoWindow();
				mSelectAddrMarker.setPosition(mMap.getCameraPosition().target);
				// The bar stays hidden until onCameraIdle shows it again.
				btn_container.setVisibility(View.GONE);
			}
		});
		mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
			@Override
			public void onCameraIdle() {
				btn_container.setVisibility(View.VISIBLE);
				mSelectAddrMarker.setPosition(mMap.getCameraPosition().target);
				// This is the first idle after a search: clear the flag and keep the searched
				// address instead of replacing it with a geocoded one.
				if (fromSearch) {
					fromSearch = false;
					return;
				}
				doGetGeoCode(mSelectAddrMarker.getPosition().latitude,
						mSelectAddrMarker.getPosition().longitude,
						GEOCODE_mSelectAddrMarker);
			}
		});

		mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng latLng) {
				// Only re-shows the marker's info window; a click does not move the marker.
				mSelectAddrMarker.showInfoWindow();
			}
		});

	}

	/**
	 * Reverse-geocodes a point through the base URL from X2Utils.getGeocodeUrl. For example,
	 * (14.5, 121.0) requests "maps/api/geocode/json?latlng=14.5,121.0&key=…". The first result's
	 * formatted_address is stored on orderDestination and, when the flag is
	 * GEOCODE_mSelectAddrMarker, shown in the marker snippet.
	 */
	public void doGetGeoCode(double latitude, double longitude, final int flag) {
		// The coordinates become strings first so that MessageFormat inserts them as they are; as
		// Doubles they would be locale-formatted, for example 121.0 as "121" with at most three
		// decimals.
		String lat = String.valueOf(latitude);
		String lng = String.valueOf(longitude);
		DhNet net = new DhNet(MessageFormat.format(X2Utils.getGeocodeUrl() + "maps/api/geocode/json?latlng={0},{1}&key={2}",
				lat, lng, getString(R.string.google_api_key_map)));
		Log.v("aaie", lat + "," + lng);
		net.doGet(new NetTask(this) {
			@Override
			public void onErray(Response response) {
				super.onErray(response);
				// A failed request shows a toast with the raw response result and leaves the
				// snippet unchanged.
				Toast.makeText(SendAddrSelect.this, "获取失败:" + response.result, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void doInBackground(Response response) {
				super.doInBackground(response);
			}

			@Override
			public void doInUI(Response response, Integer transfer) {
				// A later move asked for another point, whose own answer fills the address.
				if (mSelectAddrMarker.getPosition().latitude != latitude || mSelectAddrMarker.getPosition().longitude != longitude) {
					return;
				}
				if (response.success) {
					Log.v("aaie", "获取结果：" + response.result);
					String addr = "";
					try {
						// If get(0) throws JSONException, as on an empty results array, addr stays
						// empty. The snippet then keeps its loading text, and confirm and edit
						// stay blocked.
						JSONObject jsonObject = (JSONObject) JSONUtil.getJSONArray(response.jSON(), "results").get(0);
						addr = JSONUtil.getString(jsonObject, "formatted_address");
						orderDestination.setContactAddress(addr);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (GEOCODE_mSelectAddrMarker == flag) {
						if (!TextUtils.isEmpty(addr)) {
							mSelectAddrMarker.setSnippet(addr);
							mSelectAddrMarker.showInfoWindow();
						}
					}
				}
			}
		});
	}

	/**
	 * Refuses while the snippet still shows the loading text, that is, before a geocode or search
	 * has filled the address. Otherwise it writes the marker position as "lat,lng" into the
	 * delivery point and returns the destination with result code 101.
	 */
	public void doConfirmSenderAddr(View v) {
		if (mSelectAddrMarker.getSnippet().equals(getString(R.string.msg_loading))) {
			X2Utils.showToastShort(this, R.string.R_string_wait_for_address);
		} else {
			orderDestination.setDeliveryPoint(mSelectAddrMarker.getPosition().latitude + "," +
					 mSelectAddrMarker.getPosition().longitude);
			Intent it = new Intent();
			it.putExtra("orderDestination", orderDestination);
			setResult(101, it);
			finish();
		}
	}

	@Override
	public void buttonClick(View view) {
		// The three contact-phone ids open the contacts picker, whose result returns under
		// REQUESTCODE_PICK_CONTACTS.
		switch (view.getId()) {
		case R.id.rl_contactphone_sel:
		case R.id.tv_contactphone_sel:
		case R.id.img_contactphone_sel:
			openContactsSelectIntent();
			break;
		case R.id.btn_confirm_senderaddr:
			doConfirmSenderAddr(view);
			break;
		case R.id.btn_edit_sender_info:
			openEdit();
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the same loading guard as confirmation, then records the marker position and opens
	 * EditInfoActivity. onActivityResult forwards that screen's RESULT_OK reply unchanged.
	 */
	private void openEdit() {
		if (mSelectAddrMarker.getSnippet().equals(getString(R.string.msg_loading))) {
			X2Utils.showToastShort(this, R.string.R_string_wait_for_address);
			return;
		}

		orderDestination.setDeliveryPoint(mSelectAddrMarker.getPosition().latitude + "," +
						mSelectAddrMarker.getPosition().longitude);
		Intent intent = new Intent(SendAddrSelect.this, EditInfoActivity.class);
		intent.putExtra("orderDestination", orderDestination);
		intent.putExtra("needLoanFee", needLoanFee);
		startActivityForResult(intent, REQUEST_EDIT_INFO);
	}

	@Override
	public void textBeforeTextChanged(View view, CharSequence s,
			int start, int count, int after) {

	}

	@Override
	public void textTextChanged(View view, CharSequence s, int start,
			int before, int count) {
	}

	@Override
	public void textAfterTextChanged(View view, Editable editable) {
	}

	@Override
	public void doScan(View view) {

	}

	private void getContacts(Intent data) {
	}

	/**
	 * The autocomplete block is not part of the if-else chain below. Its request code is tested
	 * there too and ends in the final else unless it matches one of those codes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 判断请求码和结果码
		if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				// Mirrors the embedded fragment's listener: snippet and contact address become
				// "name, address", fromSearch stops the next idle from geocoding over it, and zoom
				// 50 is clamped to the map's maximum.
				Place place = Autocomplete.getPlaceFromIntent(data);
				CharSequence address = place.getAddress();
				String addr = place.getName()
										  + ", " + address;
				mSelectAddrMarker.setSnippet(addr);
				orderDestination.setContactAddress(addr);
				fromSearch = true;
				mMap.moveCamera(CameraUpdateFactory
										.newLatLngZoom(place.getLatLng(), 50));

				Log.i(TAG, "Place: " + place.getName() + ", " + place.getId());
			} else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
				// An autocomplete error is shown as a toast and logged; a cancelled overlay
				// changes nothing.
				Status status = Autocomplete.getStatusFromIntent(data);
				X2Utils.showToastShort(this, status.getStatusMessage());
				Log.i(TAG, status.getStatusMessage());
			}
		}

		if (requestCode == REQUESTCODE_PICK_CONTACTS) {
			// Saved so the picked contact survives the permission prompt.
			mContactsIntent = data;
			// Below API 23 permissions are granted at install time, so the contacts are read at
			// once.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_CONTACTS)
					!= PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] {Manifest.permission.READ_CONTACTS,
				}, PERMISSIONS_REQUEST_READ_CONTACTS);
			} else {
				getContacts(data);
			}
		} else if (requestCode == REQUEST_EDIT_INFO && resultCode == RESULT_OK) {
			// A missing extra is only logged, and the screen stays open.
			OrderDestination orderDesInfo = (OrderDestination)
					data.getSerializableExtra("orderDestination");
			if (orderDesInfo != null) {
				Intent i = new Intent();
				i.putExtra("orderDestination", orderDesInfo);
				setResult(101, i);
				finish();
			} else {
				Log.e(TAG, "onActivityResult: OrderDestination is null");
			}
		} else {

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String permissions[], @NonNull int[] grantResults) {
		if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
			// Index 0 is READ_CONTACTS, the only permission requested under this code.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				getContacts(mContactsIntent);

			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;

		mSelectAddrMarker = mMap.addMarker(new MarkerOptions().position(mMap.getCameraPosition().target)
				.title(getApplicationContext().getString(R.string.map_sendaddr)).draggable(true)
				.snippet(getApplicationContext().getString(R.string.msg_loading)));
		mSelectAddrMarker.showInfoWindow();
		doGetGeoCode(mSelectAddrMarker.getPosition().latitude,
				mSelectAddrMarker.getPosition().longitude,
				GEOCODE_mSelectAddrMarker);
		initMap();
        // Turn on the My Location layer and the related control on the map.
        updateLocationUI();

        // Get the current location of the device and set the position of the map.
        getDeviceLocation();
		initOrderDestination();

		// Posted on the main thread's Handler, so the autocomplete overlay opens 50 ms after the
		// rest of this setup has returned.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				openAutoComplete();
			}
		}, 50);
	}


    /**
     * Gets the current location of the device, and positions the map's camera.
     */
    private void getDeviceLocation() {
        /*
         * Get the best and most recent location of the device, which may be null in rare
         * cases when a location is not available.
         */
        try {
            // Without location permission this call throws SecurityException, which the catch
            // below only logs.
            Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
            locationResult.addOnCompleteListener(this, new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    if (task.isSuccessful()) {
                        // Set the map's camera position to the current location of the device.
                        mLastKnownLocation = task.getResult();
                        if (mLastKnownLocation != null) {
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                    new LatLng(mLastKnownLocation.getLatitude(),
                                            mLastKnownLocation.getLongitude()), 13));
                            // Runs after the device-location move, so a stored delivery point,
                            // when present, wins the final camera position.
                            initOrderDestination();
                        }
                    } else {
                        Log.d(TAG, "Current location is null. Using defaults.");
                        Log.e(TAG, "Exception: %s", task.getException());
                    }
                }
            });
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    private void updateLocationUI() {
        if (mMap == null) {
            return;
        }

        // setMyLocationEnabled needs fine or coarse location permission. Without either, this
        // shows a toast and returns without asking for permission.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat
                .checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission to access the location is missing.
            X2Utils.showToastLong(this, R.string.contacts_read_deny);
            return;
        }
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
		initOrderDestination();
    }

}
