/*
 * Part of the Google Maps stand-in (play-services-maps is not served here): the view that
 * MapFragment and SupportMapFragment show instead of map tiles. A plain background with each
 * marker as a dot around the camera centre, and the title and snippet of the marker whose info
 * window is shown. Dragging pans the camera (move-started, move..., idle); a tap is a map click.
 * Scale: 256 dp for 360 degrees at zoom 0, doubling per zoom level (no projection).
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

final class PlainMapView extends View {
    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    PlainMapView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        map.view = this;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(0xffdfe8d8);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private double pixelsPerDegree() {
        return 256 * density * Math.pow(2, map.camera.zoom) / 360;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LatLng centre = map.camera.target;
        double scale = pixelsPerDegree();
        for (Marker marker : map.markers) {
            float x = (float) (getWidth() / 2 + (marker.getPosition().longitude - centre.longitude) * scale);
            float y = (float) (getHeight() / 2 - (marker.getPosition().latitude - centre.latitude) * scale);
            paint.setColor(0xffd03030);
            canvas.drawCircle(x, y, 6 * density, paint);
            if (marker.isInfoWindowShown()) {
                paint.setColor(0xff000000);
                canvas.drawText(String.valueOf(marker.getTitle()), x, y - 30 * density, paint);
                canvas.drawText(String.valueOf(marker.getSnippet()), x, y - 12 * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) < touchSlop) {
                    return true;
                }
                if (!dragging) {
                    dragging = true;
                    map.cameraMoveStarted(GoogleMap.REASON_GESTURE);
                }
                double scale = pixelsPerDegree();
                LatLng target = map.camera.target;
                map.cameraMove(new LatLng(target.latitude + (event.getY() - lastY) / scale,
                        target.longitude - (event.getX() - lastX) / scale), map.camera.zoom);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.cameraIdle();
                } else {
                    double s = pixelsPerDegree();
                    map.mapClick(new LatLng(map.camera.target.latitude - (event.getY() - getHeight() / 2) / s,
                            map.camera.target.longitude + (event.getX() - getWidth() / 2) / s));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
