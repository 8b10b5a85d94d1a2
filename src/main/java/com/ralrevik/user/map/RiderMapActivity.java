/*
 * Shows an order's delivery on a Google map. On creation it reads an order code from the launching
 * intent and asks the map fragment for its map; once the map is ready it fetches the order's track
 * once and polls the rider's position every minute. The track response becomes destination
 * markers, and each rider response replaces the rider marker and a dotted red line from the rider
 * to the delivery point. The map, rider marker, line and marker list are shared by these
 * callbacks, which all run on the main thread through the Handler and the NetTask UI callback.
 * Polling stops when the activity is destroyed or when a rider query returns no data.
 */
package com.ralrevik.user.map;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;
import com.ralrevik.user.utils.X2Utils;
import com.ralrevik.user.vo.OrderTrackInfo;
import com.ralrevik.user.vo.OrderTrackInfo.OrderTrackItem;
import com.ralrevik.user.vo.RiderTrackInfo;
import com.x2.modules.api.vo.ApiRequest;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.net.DhNet;
import net.duohuo.dhroid.net.JSONUtil;
import net.duohuo.dhroid.net.NetTask;
import net.duohuo.dhroid.net.Response;

public class RiderMapActivity extends BaseActivity implements OnMapReadyCallback {
    /**
     * Null until onMapReady runs; updateMap and updateRiderLocation call into it directly, which is
     * why onMapReady, not onCreate, sends the requests whose responses they handle.
     */
    private GoogleMap map;
    /**
     * Filled from the "orderCode" intent extra; onCreate finishes before any request when it is
     * null or empty, so both requests carry a non-empty code.
     */
    private String orderCode = "";

    /**
     * Created in onCreate with no looper argument, so it posts to the main thread and riderTask
     * may touch map objects.
     */
    private Handler riderPositionHandler = new Handler();

    /**
     * Stays null until the first rider position arrives; that null check is what makes
     * updateRiderLocation move the camera only once.
     */
    private Marker riderMarker = null;
    /**
     * The current rider-to-destination line, removed and redrawn on each update so only one line
     * is shown.
     */
    private Polyline riderLine = null;
    private List<Marker> orderMarkers = new ArrayList<>();
    /**
     * Stroke pattern for the rider line: a dot, then a gap of 10 dp converted to pixels, repeated
     * along the line.
     */
    private List<PatternItem> PATTERN_POLYGON_ALPHA = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rider_map);

        Dot dot = new Dot();
        Gap gap = new Gap(dp2px(10));

        PATTERN_POLYGON_ALPHA.add(dot);
        PATTERN_POLYGON_ALPHA.add(gap);

        Intent intent = getIntent();
        orderCode = intent.getStringExtra("orderCode");
        // Returning here means the map is never requested and polling never starts, so onDestroy's
        // removeCallbacks has nothing to remove.
        if (TextUtils.isEmpty(orderCode)) {
            X2Utils.showToastShort(this, "OrderCode is empty!");
            finish();
            return;
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        if (mapFragment != null) {
            // onMapReady arrives later and sends the requests, so their answers find the map.
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 停止定时查询骑手物流
        stopQueryRiderLocation();
    }

    /**
     * 开始定时查询骑手位置
     */
    private void startQueryRiderLocation() {
        // The first poll runs after 50 ms; after that riderTask reschedules itself every minute.
        riderPositionHandler.postDelayed(riderTask, 50);
    }

    /**
     * 停止定时查询骑手位置
     */
    private void stopQueryRiderLocation() {
        // Only pending posts are removed; a request already in flight still delivers its response.
        riderPositionHandler.removeCallbacks(riderTask);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // The my-location layer is enabled only if either location permission is already granted;
        // none is requested here.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }

        // getInfoWindow returning null keeps the default window frame while getInfoContents
        // supplies the body, a bold centered black title over a gray snippet, for both destination
        // and rider markers.
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                LinearLayout info = new LinearLayout(RiderMapActivity.this);
                info.setOrientation(LinearLayout.VERTICAL);

                TextView title = new TextView(RiderMapActivity.this);
                title.setTextColor(Color.BLACK);
                title.setGravity(Gravity.CENTER);
                title.setTypeface(null, Typeface.BOLD);
                title.setText(marker.getTitle());

                TextView snippet = new TextView(RiderMapActivity.this);
                snippet.setTextColor(Color.GRAY);
                snippet.setText(marker.getSnippet());

                info.addView(title);
                info.addView(snippet);

                return info;
            }
        });

        // 请求物流信息
        requestDeliveryInfo();
        // 开始定时查询骑手物流
        startQueryRiderLocation();
    }

    /**
     * 网络请求物流数据
     */
    public void requestDeliveryInfo() {
        String url_pattern = X2Utils.getMainUrl() +
                "o/customer/order/ordertrack?appSecret={0}&access_token={1}&orderCode={2}";
        // MessageFormat fills {0}, {1} and {2} with the app secret, access token and order code,
        // in that order.
        String url = MessageFormat.format(url_pattern, doGetAppSecret(), doGetAccessToken(), orderCode);

        DhNet net = new DhNet(url);
        ApiRequest apiRequest = ApiRequest.apiSystem();
        apiRequest.setData(null);
        net.addParams(apiRequest.toMapParams());

        net.doPost(new NetTask(this) {
            @Override
            public void doInUI(Response response, Integer transfer) {
                Log.v("aaie", response.result);
                // Success needs both the success flag and code "200"; otherwise the query-error
                // string followed by the server message is shown.
                if (response.success && "200".equals(response.getCode())) {
                    // 转换物流信息 List
                    OrderTrackInfo orderTrackInfo = JSONObject.parseObject(JSONUtil.getString(response.jSON(), "data"), OrderTrackInfo.class);
                    ArrayList<OrderTrackItem> itemList = new ArrayList<>();
                    for (OrderTrackItem item : orderTrackInfo.getItems()) {
                        // Only drop-off stops become markers.
                        if (item.isDropOff()) {
                            itemList.add(item);
                        }
                    }

                    // 更新地图
                    updateMap(itemList);
                } else {
                    Toast.makeText(RiderMapActivity.this,
                            RiderMapActivity.this.getString(R.string.com_query_error) + response.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 更新目的地标记
     */
    private void updateMap(ArrayList<OrderTrackItem> itemList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        MarkerOptions markerOptions;
        LatLng point;

        for (OrderTrackItem item : itemList) {
            // Each locus is read as [latitude, longitude]; Double.valueOf throws
            // NumberFormatException on non-numeric text.
            point = new LatLng(Double.valueOf(item.getLocus()[0]), Double.valueOf(item.getLocus()[1]));
            builder.include(point);

            // The title uses the delivery sort, e.g. "Location 2"; completed items get a green
            // marker and the "Completed" snippet, others the default marker and "In progress".
            markerOptions = new MarkerOptions().position(point).title("Location " + item.getDeliverySort());
            if (item.isCompleted()) {
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));

                markerOptions.snippet("Completed");
            } else {
                markerOptions.snippet("In progress");
            }

            Marker marker = map.addMarker(markerOptions);
            // Kept so animateCamera can frame the destinations together with the rider.
            orderMarkers.add(marker);
        }
    }

    /**
     * 骑手定时请求任务
     */
    private Runnable riderTask = new Runnable() {

        @Override
        public void run() {
            // Rescheduling before the request keeps the one-minute cadence whatever the response;
            // a null result later removes this pending post.
            riderPositionHandler.postDelayed(this, 1000 * 60);

            requestRiderPosition();
        }
    };

    /**
     * 查询骑手位置
     */
    private void requestRiderPosition() {
        String url_pattern = X2Utils.getMainUrl() +
                "o/customer/order/ridertolast?appSecret={0}&access_token={1}&orderCode={2}";
        String url = MessageFormat.format(url_pattern, doGetAppSecret(), doGetAccessToken(), orderCode);

        DhNet net = new DhNet(url);
        ApiRequest apiRequest = ApiRequest.apiSystem();
        apiRequest.setData(null);
        net.addParams(apiRequest.toMapParams());

        net.doPost(new NetTask(this) {
            @Override
            public void doInUI(Response response, Integer transfer) {
                Log.v("aaie", response.result);
                // Code "200" with success parses the data and draws it; code "200" without success
                // passes null, which stops polling; anything else shows an error toast and polling
                // goes on.
                if (response.success && "200".equals(response.getCode())) {
                    String data = JSONUtil.getString(response.jSON(), "data");
                    RiderTrackInfo riderTrackInfo = JSONObject.parseObject(data, RiderTrackInfo.class);
                    updateRiderLocation(riderTrackInfo);
                } else if (!response.success && "200".equals(response.getCode())) {
                    updateRiderLocation(null);
                } else {
                    Toast.makeText(RiderMapActivity.this,
                            RiderMapActivity.this.getString(R.string.com_query_error) + response.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 更新骑手地址
     */
    private void updateRiderLocation(RiderTrackInfo riderTrackInfo) {
        // Stopping leaves the last rider marker and line on the map.
        if (riderTrackInfo == null) {
            stopQueryRiderLocation();
            return;
        }

        // The rider locus is read as [longitude, latitude], while the delivery point below is read
        // as [latitude, longitude].
        String latStr = riderTrackInfo.getRiderLocus()[1];
        String lngStr = riderTrackInfo.getRiderLocus()[0];
        LatLng riderLatLng = new LatLng(Double.valueOf(latStr), Double.valueOf(lngStr));

        // Only the first position moves the camera; later ones just replace the marker, so a zoom
        // the user chose is not reset every minute.
        if (riderMarker != null) {
            riderMarker.remove();
        } else {
            animateCamera(riderLatLng);
        }

        if (riderLine != null) {
            riderLine.remove();
        }

        // With distance "3.2" and time "15" the snippet reads "Distance 3.2 km, estimated arrival
        // time 15 minutes."
        MarkerOptions markerOptions = new MarkerOptions().position(riderLatLng).title("On the way")
                .snippet(String.format("Distance %s km, estimated arrival time %s minutes.",
                        riderTrackInfo.getDistance(), riderTrackInfo.getDeliveryTime()));

        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.bird);
        markerOptions.icon(descriptor);

        riderMarker = map.addMarker(markerOptions);
        // Opening the info window right away shows distance and arrival time without a tap.
        riderMarker.showInfoWindow();

        String[] deliveryPoint = riderTrackInfo.getDeliveryPoint();
        latStr = deliveryPoint[0];
        lngStr = deliveryPoint[1];
        LatLng deliveryLatLng = new LatLng(Double.valueOf(latStr), Double.valueOf(lngStr));

        // Width is 5 pixels and the pattern is the dot-gap list built in onCreate.
        riderLine = map.addPolyline(new PolylineOptions()
                .add(riderLatLng, deliveryLatLng)
                .width(5)
                .color(Color.RED)
                .pattern(PATTERN_POLYGON_ALPHA));
    }

    /**
     * 执行动画
     */
    private void animateCamera(LatLng riderPoint) {
        // Bounds cover every destination marker plus the rider; if updateMap has not run yet they
        // hold only the rider point.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : orderMarkers) {
            builder.include(marker.getPosition());
        }

        builder.include(riderPoint);
        // 50 is the padding in pixels kept between the bounds and the map edges.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
        map.animateCamera(cameraUpdate);
    }

    /*
* 根据手机的分辨率从 dp 的单位 转成为 当前手机的 px
*/
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // The added 0.5 rounds to nearest instead of truncating: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * BaseActivity hooks left empty, so clicks, text changes and scans routed to them do nothing
     * on this screen.
     */
    @Override
    public void buttonClick(View v) {

    }

    @Override
    public void textTextChanged(View v, CharSequence s, int start, int before,
                                int count) {

    }

    @Override
    public void textBeforeTextChanged(View v, CharSequence s, int start,
                                      int count, int after) {

    }

    @Override
    public void textAfterTextChanged(View v, Editable s) {

    }

    @Override
    public void doScan(View v) {

    }
}
