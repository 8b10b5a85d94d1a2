/*
 * Checks the order detail screen and cancelling an order. The first test books a three-stop order,
 * moves it to Delivering and opens it from My Orders. It then reads the status, the total, each
 * stop with its goods price and landmark, the fee rows and the rider. The other tests open a new
 * order and drive the cancel dialog's two buttons, checking the order's status number on the fake
 * server afterwards.
 */
package com.ralrevik.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import com.ralrevik.user.order.orders.MyOrdersActivity;

import org.junit.Test;

/** Order detail and cancelling an order. */
public class OrderDetailsTest extends OrdersTestBase {

  @Test
  public void detailShowsStatusRouteWithItsStopsFeesAndRider() {
    loginNewUser();
    // The middle stop is given a goods price of 150 and the landmark "Bell tower".
    String order = placeOrder(RIZAL_PARK, BINONDO + "|150|Bell tower", GREENBELT);
    server.assignRider(order, "Rico Rider", "09171234567");
    server.advanceOrder(order);

    device.tap("img_main_btn_user").choose("nav_my_orders");
    ((TabLayout) device.find("tabs")).getTabAt(1).select();
    device.settle().tap("tv_orderno_value");

    assertEquals(order, text("tv_ordercode_val"));
    assertEquals("Delivering", text("tv_tracking_stat"));
    assertEquals("139.0P", text("tv_amount"));
    assertEquals("Handle with care", text("tv_remark_value"));
    assertEquals("Rizal Park", text("tv_line_pickupaddr"));
    assertTrue(text("tv_pick_time").matches("Picked Up:\\d\\d:\\d\\d"));
    // the middle stop, its goods price and the payment block it needs; then the last stop
    assertEquals("Binondo Church", text("tv_dropdown_addr_label"));
    assertEquals("Goods price:150.0P", text("tv_dropdown_goodsprice"));
    assertEquals("Landmark: Bell tower", text("tv_dropdown_landmark"));
    assertFalse(shown("tv_landmark")); // the pickup has none
    // The receipt block appears because that stop has a goods price.
    assertTrue(shown("ll_reciept_info"));
    assertEquals("Greenbelt Mall", text("tv_dropdownaddr_last_label"));
    assertEquals("Contact 2", text("tv_dropdownaddr_last_value"));
    // fee rows without the total: start, distance, extra stop
    assertEquals("Start fee", text("tv_feename#0"));
    assertEquals("Distance fee", text("tv_feename#1"));
    assertEquals("Extra stops", text("tv_feename#2"));
    // The third fee row, for extra stops, is 20.0P for the one extra drop-off.
    assertEquals("20.0P", text("tv_feeval#2"));
    assertEquals("Rico Rider", text("tv_disp_person_value"));
    // The rider's phone row is absent here, while the legacy delivering tab's detail shows it.
    assertFalse(shown("tv_disp_phone_value"));
    assertTrue(shown("rl_ico_disp_path"));

    // no rating while the order is on the way
    device.tap("rl_ico_disp_review");
    assertTrue(device.top() instanceof OrderDetails);
    assertEquals("Order on-going, please reviews later", device.lastToast());
  }

  @Test
  public void cancelAnywayCancelsANewOrder() {
    loginNewUser();
    String order = placeOrder(RIZAL_PARK, INTRAMUROS);

    device.tap("img_main_btn_user").choose("nav_my_orders").tap("tv_orderno_value");
    // The cancel action opens a dialog in which button2 confirms the cancellation.
    device.choose("action_cancel_order");
    assertEquals("Cancle Anyway", text("button2"));
    device.tap("button2");

    assertEquals("Order canceled", device.lastToast());
    assertTrue(device.top() instanceof MyOrdersActivity);
    // A cancelled order has status 99 on the server.
    assertEquals(99, server.orderStatus(order));
  }

  @Test
  public void cancelIsOnlyClosedByTheOtherButtonAndRefusedOnceARiderTookTheOrder() {
    loginNewUser();
    String order = placeOrder(RIZAL_PARK, INTRAMUROS);
    device.tap("rl_text_myorders").tap("tv_orderno_value");

    device.choose("action_cancel_order").tap("button1");
    // button1 just closes the dialog; the order keeps status 0.
    assertNull(device.topDialog());
    assertEquals(0, server.orderStatus(order));

    server.assignRider(order, "Rico Rider", "09171234567");
    device.choose("action_cancel_order").tap("button2");
    // Once a rider is assigned (status 1), the cancel is refused with the server's message and the
    // dialog stays up.
    assertEquals("Only a new order can be cancelled", device.lastToast());
    assertEquals("Cancle Anyway", text("button2"));
    assertTrue(device.top() instanceof OrderDetails);
    assertEquals(1, server.orderStatus(order));
  }
}
