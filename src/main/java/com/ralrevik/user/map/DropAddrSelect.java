/*
 * Lets the user pick a drop-off point on a map and returns it inside an OrderDestination. A
 * draggable marker is held at the camera centre. Whenever the camera settles, doGetGeoCode
 * reverse-geocodes that point over HTTP and writes the formatted address into both the marker
 * snippet and orderDestination. Place search, through the autocomplete fragment or the overlay
 * opened 50 ms after the map is ready, sets the address directly and raises fromSearch so the next
 * idle skips geocoding. Map work waits for onMapReady, which creates the marker that the later
 * handlers use. Confirming returns result code 101 with the point as "lat,lng" text; the edit path
 * does the same after EditInfoActivity answers RESULT_OK.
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

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DropAddrSelect extends BaseActivity implements OnMapReadyCallback {

	private static final String TAG = "DropAddrSelect";
	/**
	 * Destination tag for doGetGeoCode; only this value lets the answer update the marker snippet,
	 * and every call in this class passes it.
	 */
	public static final int GEOCODE_mSelectAddrMarker = 1;
	/**
	 * Request code for EditInfoActivity; its RESULT_OK answer is forwarded to this activity's own
	 * caller.
	 */
	public static final int REQUEST_EDIT_INFO = 1234;

	/**
	 * Created in onMapReady and null until then. Its snippet also acts as state: while it holds
	 * the loading text, confirm and edit are refused.
	 */
	public Marker mSelectAddrMarker;
	public GoogleMap mMap;
	private Intent mContactsIntent;
	private FusedLocationProviderClient mFusedLocationProviderClient;
	@InjectView(id = R.id.btn_container)
	View btn_container;
	private Location mLastKnownLocation;
	/**
	 * Raised when a searched place moves the camera, so the move listeners keep the place's text
	 * instead of loading text; the next onCameraIdle clears it and skips one geocode.
	 */
	private boolean fromSearch = false;
	/**
	 * Carried in from the caller and sent back out; its deliveryPoint holds "lat,lng" text that
	 * initOrderDestination parses.
	 */
	private OrderDestination orderDestination = null;
	/**
	 * Only passed on to EditInfoActivity.
	 */
	private boolean needLoanFee = false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drop_addr_sel);
		MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
		// The map is handed over later in onMapReady, so mMap is null for the rest of onCreate.
		mapFragment.getMapAsync(this);
		Intent intent = getIntent();
		orderDestination = (OrderDestination) intent.getSerializableExtra("orderDestination");
		needLoanFee = intent.getBooleanExtra("needLoanFee", false);
		if (orderDestination == null) {
			orderDestination = new OrderDestination();
		} else {
			// initOrderDestination does nothing while mMap is null, which is why it is called
			// again from onMapReady, updateLocationUI and the location callback.
			initOrderDestination();
		}
		mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
		initClickView();
		initAutoComplete();
	}

	@Override
	public void buttonClick(View view) {
		switch (view.getId()) {
			case R.id.btn_confirm_senderaddr:
				doConfirmSenderAddr(view);
				break;
			case R.id.btn_edit_sender_info:
				openEdit();
				break;
			case R.id.img_contactphone_sel:
			case R.id.rl_contactphone_sel:
			case R.id.tv_contactphone_sel:
				openContactsSelectIntent();
				break;
		}
	}

	public void initClickView() {
		addBtnClick(findViewById(R.id.btn_confirm_senderaddr));
		addBtnClick(findViewById(R.id.btn_edit_sender_info));
	}

	@Override
	public void doScan(View view) {

	}

	public void initOrderDestination() {
		// Needs a map and stored data. deliveryPoint text such as "14.5995,120.9842" splits at the
		// comma into latitude 14.5995 and longitude 120.9842, shown at zoom 13. Because the
		// location callback calls this after moving to the device position, a stored point wins
		// over the device location.
		if ((orderDestination != null) && (orderDestination.checkIfHaveData() == true) && (mMap != null)) {
			String anAddress = orderDestination.getDeliveryPoint();
			String latlngArray[] = anAddress.split(",");
			if (latlngArray.length > 0) {
				mMap.moveCamera(
					CameraUpdateFactory.newLatLngZoom(
						new LatLng(Double.valueOf(latlngArray[0]),Double.valueOf(latlngArray[1]))
						, 13f));
			}
		}

	}
	//自动补全插件
	private void initAutoComplete() {

			PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment) getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
			// Suggestions are limited to country code PH, with no place-type filter.
			AutocompleteFilter.Builder builder =  new AutocompleteFilter.Builder().setCountry("PH").setTypeFilter(AutocompleteFilter.TYPE_FILTER_NONE);
			autocompleteFragment.setFilter(builder.build());
			autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {

			@Override
			public void onPlaceSelected(Place place) {
				if (mMap == null) {
					return; // the map and its marker have not arrived yet
				}

				CharSequence address = place.getAddress();
				String name = place.getName().toString();

				// Snippet and stored address become "name, address", e.g. name "A" and address "B"
				// give "A, B".
				String addrName = name+", "+address;
				mSelectAddrMarker.setSnippet(addrName);
				orderDestination.setContactAddress(addrName);
				// Raised before the camera moves so the move listeners keep this text and
				// onCameraIdle does not geocode over it.
				fromSearch = true;
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 50f));

			}

			@Override
			public void onError(Status status) {

				Toast.makeText(DropAddrSelect.this, status.getStatusMessage(), Toast.LENGTH_SHORT).show();
			}
		});


	}

	public static final int AUTOCOMPLETE_REQUEST_CODE = 1009;
	/**
	 * Opens the overlay search, asking for id, name, address and coordinates and limited to PH;
	 * the answer arrives in onActivityResult under AUTOCOMPLETE_REQUEST_CODE.
	 */
	private void openAutoComplete() {
		// Set the fields to specify which types of place data to
// return after the user has made a selection.
		Places.initialize(this, "YOUR_PLACES_API_KEY");
		List<com.google.android.libraries.places.api.model.Place.Field> fields = Arrays.asList(
				com.google.android.libraries.places.api.model.Place.Field.ID,
				com.google.android.libraries.places.api.model.Place.Field.NAME,
				com.google.android.libraries.places.api.model.Place.Field.ADDRESS,
				com.google.android.libraries.places.api.model.Place.Field.LAT_LNG);

// Start the autocomplete intent.
		Intent intent = new Autocomplete.IntentBuilder(
				AutocompleteActivityMode.OVERLAY, fields).setCountry("PH").setInitialQuery("").build(this);
		startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE);

	}

	/**
	 * 地图的一些监听
	 */
	public void initMap() {
		// These listeners keep mSelectAddrMarker at the camera centre. Moves show loading text and
		// hide the buttons; the idle event brings the buttons back and geocodes the new centre.
		mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
			@Override
			public void onMarkerDragStart(Marker marker) {

			}

			@Override
			public void onMarkerDrag(Marker marker) {
				// Loading text while dragging means confirm is refused until the drop has been
				// geocoded.
				mSelectAddrMarker.setSnippet(getString(R.string.msg_loading));
				mSelectAddrMarker.showInfoWindow();
			}

			@Override
			public void onMarkerDragEnd(Marker marker) {
				// The dropped marker snaps back to the camera centre, and that centre, not the
				// drop point, is what gets geocoded.
				mSelectAddrMarker.setPosition(mMap.getCameraPosition().target);
				doGetGeoCode(mSelectAddrMarker.getPosition().latitude, mSelectAddrMarker.getPosition().longitude, GEOCODE_mSelectAddrMarker);
			}
		});

		mMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
			@Override
			public void onCameraMoveStarted(int reason) {

				// A search move keeps the searched address instead of loading text.
				if (!fromSearch) {
					mSelectAddrMarker.setSnippet(getString(R.string.msg_loading));
				}
				mSelectAddrMarker.showInfoWindow();
			}
		});

		mMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
			@Override
			public void onCameraMove() {
				if (!fromSearch) {
					mSelectAddrMarker.setSnippet(getString(R.string.msg_loading));
				}
				mSelectAddrMarker.showInfoWindow();
				// The marker follows the camera centre. The buttons hide during the move so
				// nothing can be confirmed mid-move.
				mSelectAddrMarker.setPosition(mMap.getCameraPosition().target);
				btn_container.setVisibility(View.GONE);

			}
		});

		mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
			@Override
			public void onCameraIdle() {
				btn_container.setVisibility(View.VISIBLE);
				mSelectAddrMarker.setPosition(mMap.getCameraPosition().target);
				// After a search move, only the flag is cleared and the searched address stays;
				// every other idle geocodes the new centre.
				if(fromSearch){
					fromSearch=false;
					return;
				}
				doGetGeoCode(mSelectAddrMarker.getPosition().latitude, mSelectAddrMarker.getPosition().longitude, GEOCODE_mSelectAddrMarker);

			}
		});

		mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				// just show the marker's info window with the geocode result
				mSelectAddrMarker.showInfoWindow();
			}
		});

	}

	/**
	 * Reverse-geocodes a point through the Geocoding web service and, while the marker is still
	 * there, writes the first result's formatted_address into orderDestination; only aResultDst
	 * equal to GEOCODE_mSelectAddrMarker also updates the marker.
	 */
	public void doGetGeoCode(double aLatitude, double aLongtude, final int aResultDst) {
		{
			String strLat = String.valueOf(aLatitude);
			String strLongtude = String.valueOf(aLongtude);
			// Coordinates become strings first because MessageFormat would format a double with
			// locale grouping and at most three decimals, e.g. 14.599512 as 14.6.
			DhNet net = new DhNet(MessageFormat.format(X2Utils.getGeocodeUrl() + "maps/api/geocode/json?latlng={0},{1}&key={2}", strLat, strLongtude, getString(R.string.google_api_key_map)));
			Log.v("aaie", net.getUrl());
			net.doGet(new NetTask(DropAddrSelect.this) {
				@Override
				public void onErray(Response resp) {
					// Adds a toast to the base error handling and changes nothing else.
					super.onErray(resp);
					Toast.makeText(DropAddrSelect.this, "failed:" + resp.result, Toast.LENGTH_SHORT).show();

				}

				@Override
				public void doInBackground(Response resp) {
					super.doInBackground(resp);
				}

				@Override
				public void doInUI(Response resp, Integer transfer) {
					// A later move asked for another point, whose own answer fills the address.
					if (mSelectAddrMarker.getPosition().latitude != aLatitude || mSelectAddrMarker.getPosition().longitude != aLongtude) {
						// Exact equality is enough because aLatitude and aLongtude were read from
						// the marker's own position values.
						return;
					}
					if (resp.success) {
						Log.v("aaie", "获取结果：" + resp.result);
						String formattedAddress = "";
						try {
							JSONArray results = JSONUtil.getJSONArray(resp.jSON(), "results");
							// On an empty results array, get(0) throws JSONException, which is
							// caught below. formattedAddress then stays empty, and neither the
							// stored address nor the snippet changes.
							JSONObject jsonObject = (JSONObject) results.get(0);
							formattedAddress = JSONUtil.getString(jsonObject, "formatted_address");
							orderDestination.setContactAddress(formattedAddress);

						} catch (JSONException e) {
							e.printStackTrace();
						}

						// An empty address leaves the loading text in place, so confirm stays
						// blocked until another move geocodes.
						if ((aResultDst == GEOCODE_mSelectAddrMarker) && (!TextUtils.isEmpty(formattedAddress))) {
							mSelectAddrMarker.setSnippet(formattedAddress);
							mSelectAddrMarker.showInfoWindow();
						}
					}
				}
			});
		}

	}

	public void doConfirmSenderAddr(View view) {
		// Loading text means the address is still being resolved; confirming waits until a geocode
		// or search replaces it.
		if (mSelectAddrMarker.getSnippet().equals(getString(R.string.msg_loading))) {
			X2Utils.showToastShort(this, R.string.R_string_wait_for_address);
		} else {
			// Stored as "lat,lng" text, the form initOrderDestination splits when this destination
			// is passed back in later.
			orderDestination.setDeliveryPoint(mSelectAddrMarker.getPosition().latitude + "," + mSelectAddrMarker.getPosition().longitude);

			Intent intent = new Intent();
			intent.putExtra("orderDestination", orderDestination);
			// The caller receives result code 101 both here and from the edit path.
			setResult(101, intent);
			finish();
		}
	}

	private void openEdit() {
		// Same wait-for-address guard as confirm, because the edit form starts from the resolved
		// address.
		if (mSelectAddrMarker.getSnippet().equals(getString(R.string.msg_loading))) {
			X2Utils.showToastShort(this, R.string.R_string_wait_for_address);
		} else {
			orderDestination.setDeliveryPoint(mSelectAddrMarker.getPosition().latitude + "," + mSelectAddrMarker.getPosition().longitude);

			Intent intent = new Intent(DropAddrSelect.this, EditInfoActivity.class);
			intent.putExtra("orderDestination", orderDestination);
			intent.putExtra("needLoanFee", needLoanFee);
			startActivityForResult(intent, REQUEST_EDIT_INFO);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//自动补全的回调
		if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				com.google.android.libraries.places.api.model.Place place = Autocomplete.getPlaceFromIntent(data);

				CharSequence address = place.getAddress();
				String name = place.getName();
				String addrName = name+", "+address;
				mSelectAddrMarker.setSnippet(addrName);
				orderDestination.setContactAddress(addrName);
				// Same handling as onPlaceSelected in the fragment: "name, address" text,
				// fromSearch raised, then the camera moves.
				fromSearch = true;
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 50f));

				Log.i(TAG, "Place: " + place.getName() + ", " + place.getId());
			} else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
				Status status = Autocomplete.getStatusFromIntent(data);
				X2Utils.showToastShort(this,status.getStatusMessage());
				Log.i(TAG, status.getStatusMessage());
			}
		}

		// This is a separate if, so an autocomplete answer also falls through to the final else
		// and reaches super.onActivityResult.
		if (requestCode == REQUESTCODE_PICK_CONTACTS) {
			// Kept for onRequestPermissionsResult, which arrives later and needs the picked data.
			mContactsIntent = data;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
					this.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
				} else {
					getContacts(data);
				}
			} else {
				getContacts(data);
			}
		}
		else if (requestCode == REQUEST_EDIT_INFO && resultCode == RESULT_OK) {
			// The edited destination shadows the field. It goes straight to this activity's caller
			// with code 101, which closes the map screen as well.
			OrderDestination orderDestination =
				(OrderDestination) data.getSerializableExtra("orderDestination");
			if (orderDestination != null) {
				Intent intent = new Intent();
				intent.putExtra("orderDestination", orderDestination);
				setResult(101, intent);
				finish();
			} else {
				Log.e(TAG, "onActivityResult: OrderDestination is null");
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == PERMISSIONS_REQUEST_READ_CONTACTS) {
			// Reads the intent saved in onActivityResult; a denial does nothing here.
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				getContacts(mContactsIntent);
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private void getContacts(Intent data) {
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		// The marker starts at the current camera centre, draggable, with the loading snippet.
		mSelectAddrMarker = mMap.addMarker(new MarkerOptions().position(googleMap.getCameraPosition().target).title(getApplicationContext().getString(R.string.map_dropaddr)).draggable(true).snippet(getApplicationContext().getString(R.string.msg_loading)));
		mSelectAddrMarker.showInfoWindow();
		// Geocodes the starting point at once, before any camera event has fired.
		doGetGeoCode(mSelectAddrMarker.getPosition().latitude, mSelectAddrMarker.getPosition().longitude, GEOCODE_mSelectAddrMarker);
		initMap();
		// Device location is applied next, then the stored point, so a stored destination
		// overrides the camera position.
		updateLocationUI();
		getDeviceLocation();

		initOrderDestination();
		// The overlay is posted 50 ms later rather than opened inline; its result handler uses
		// mMap and the marker, which exist by then.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				openAutoComplete();
			}
		}, 50);
	}

	private void getDeviceLocation() {
		try {
			// A null last location leaves the camera where it is. A SecurityException when
			// location permission is missing is only logged.
			Task task = this.mFusedLocationProviderClient.getLastLocation();
			task.addOnCompleteListener(this, new OnCompleteListener() {
				public void onComplete(@NonNull Task task) {
					if (task.isSuccessful()) {
						mLastKnownLocation = (Location) task.getResult();
						if (DropAddrSelect.this.mLastKnownLocation != null) {
							DropAddrSelect.this.mMap.moveCamera(
								CameraUpdateFactory.newLatLngZoom(new LatLng(DropAddrSelect.this.mLastKnownLocation.getLatitude(), DropAddrSelect.this.mLastKnownLocation.getLongitude()), 13f));
							// Applied again so a stored destination takes precedence over the
							// device position.
							initOrderDestination();
						}
					} else {
						Log.d("SendAddrSelect", "Current location is null. Using defaults.");
						Log.e("SendAddrSelect",
							"Exception: %s", task.getException());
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
		// Either fine or coarse permission is enough to turn on the my-location layer and its
		// button.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
			!= PackageManager.PERMISSION_GRANTED
			&& ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
			!= PackageManager.PERMISSION_GRANTED
		) {
			X2Utils.showToastLong(this, R.string.contacts_read_deny);
		} else {
			mMap.setMyLocationEnabled(true);
			mMap.getUiSettings().setMyLocationButtonEnabled(true);
			initOrderDestination();
		}
	}

	@Override
	public void textTextChanged(View view, CharSequence sequence, int start, int before, int count) {

	}

	@Override
	public void textBeforeTextChanged(View view, CharSequence sequence, int start, int count, int after) {

	}

	@Override
	public void textAfterTextChanged(View view, Editable editable) {

	}
}
