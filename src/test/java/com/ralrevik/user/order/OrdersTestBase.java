package com.ralrevik.user.order;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralrevik.device.Device;
import com.ralrevik.user.NewUserTestBase;

/** Orders of a fresh user, booked on the server as toorder books them, and the list pull gesture. */
public abstract class OrdersTestBase extends NewUserTestBase {
  protected static final String RIZAL_PARK = "Rizal Park|14.5826,120.9787";
  protected static final String INTRAMUROS = "Intramuros|14.5896,120.9747";
  protected static final String BINONDO = "Binondo Church|14.6000,120.9745";
  protected static final String GREENBELT = "Greenbelt Mall|14.5520,121.0214";

  protected boolean shown(String idName) {
    try {
      return device.find(idName) != null;
    } catch (IllegalArgumentException hidden) {
      return false;
    }
  }

  /**
   * Books a cash order now for the user. Each stop is "address|lat,lng", "address|lat,lng|goods
   * price" or "address|lat,lng|goods price|landmark"; the first is the pickup. Contacts are
   * "Contact <i>", 0917000000<i>.
   */
  protected String placeOrder(String... stops) {
    StringBuilder list = new StringBuilder();
    for (int i = 0; i < stops.length; i++) {
      String[] f = stops[i].split("\\|");
      list.append(i == 0 ? "" : ",").append("{\"addressType\":").append(i == 0 ? 0 : 1)
          .append(",\"deliverySort\":").append(i).append(",\"deliveryPoint\":\"").append(f[1])
          .append("\",\"contactAddress\":\"").append(f[0]).append("\",\"contact\":\"Contact ").append(i)
          .append("\",\"contactTel\":\"0917000000").append(i).append("\",\"landMark\":\"")
          .append(f.length > 3 ? f[3] : "").append("\",\"goodsPrice\":").append(f.length > 2 ? f[2] : "0").append('}');
    }
    return server.placeOrder(mobile, "{\"orderType\":0,\"orderTime\":\"\",\"orderPayType\":0,\"coupon\":\"\","
        + "\"remark\":\"Handle with care\",\"needInsulation\":0,\"needRoundTrip\":0,\"needLoanFee\":0,"
        + "\"needSafe\":0,\"destinationList\":[" + list + "]}");
  }

  /** A finger on the view: down, a move of dy dp (plus: downwards), up. */
  protected Device drag(String idName, float dyDp) {
    View v = device.find(idName);
    float density = v.getResources().getDisplayMetrics().density;
    float x = v.getWidth() / 2f;
    float y = v.getHeight() / 2f;
    float endY = y + dyDp * density;
    long t = SystemClock.uptimeMillis();
    touch(v, t, t, MotionEvent.ACTION_DOWN, x, y);
    touch(v, t, t + 50, MotionEvent.ACTION_MOVE, x, (y + endY) / 2);
    touch(v, t, t + 100, MotionEvent.ACTION_MOVE, x, endY);
    touch(v, t, t + 150, MotionEvent.ACTION_UP, x, endY);
    return device.settle();
  }

  private static void touch(View v, long downTime, long time, int action, float x, float y) {
    MotionEvent e = MotionEvent.obtain(downTime, time, action, x, y, 0);
    v.dispatchTouchEvent(e);
    e.recycle();
  }
}
