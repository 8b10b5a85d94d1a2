/*
 * Checks the order lists. The tests book orders on the fake server, then open the status-tab list
 * reached from the user menu or the older MyOrders list reached from the home form, and check
 * rows, paging and navigation to OrderDetails. Paging is driven by scrolling the RecyclerView to
 * its last item, and in the older list by the drag helper's pull gestures. Both lists load 20
 * orders to a page.
 */
package com.ralrevik.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Order lists by status, and the older order lists with their pull gestures. */
public class OrderListsTest extends OrdersTestBase {

  @Test
  public void statusTabsListTheOrdersAndARowOpensItsDetail() {
    loginNewUser();
    String fresh = placeOrder(RIZAL_PARK, INTRAMUROS);
    String delivered = placeOrder(RIZAL_PARK, BINONDO, GREENBELT);
    server.assignRider(delivered, "Rico Rider", "09171234567");
    server.advanceOrder(delivered);
    server.advanceOrder(delivered);

    device.tap("img_main_btn_user").choose("nav_my_orders");
    // The first tab lists the new order, not the delivered one.
    assertEquals(fresh, text("tv_orderno_value"));
    assertEquals("New order", text("tv_order_status"));
    assertEquals("Rizal Park", text("tv_pick_addr"));
    assertEquals("Intramuros", text("tv_drop_addr"));
    assertEquals("49.00P", text("tv_totalamount"));

    ((TabLayout) device.find("tabs")).getTabAt(2).select();
    device.settle();
    assertEquals(delivered, text("tv_orderno_value"));
    assertEquals("Delivered", text("tv_order_status"));
    assertEquals("Greenbelt Mall", text("tv_drop_addr"));

    device.tap("tv_orderno_value");
    assertTrue(device.top() instanceof OrderDetails);
    assertEquals(delivered, text("tv_ordercode_val"));
  }

  @Test
  public void statusListLoadsThePageAfterTwentyAtItsEnd() {
    loginNewUser();
    // 21 orders fill one page of 20 with one left over, so scrolling to position 19, the last
    // loaded row, fetches the second page.
    for (int i = 0; i < 21; i++) {
      placeOrder(RIZAL_PARK, INTRAMUROS);
    }
    device.tap("img_main_btn_user").choose("nav_my_orders");
    RecyclerView list = (RecyclerView) device.find("recycler_view");
    assertEquals(20, list.getAdapter().getItemCount());

    list.scrollToPosition(19);
    device.settle();
    assertEquals(21, list.getAdapter().getItemCount());
  }

  @Test
  public void legacyListPullsDownToRefreshAndUpForTheNextPage() {
    loginNewUser();
    for (int i = 0; i < 21; i++) {
      placeOrder(RIZAL_PARK, INTRAMUROS);
    }
    device.tap("rl_text_myorders");
    assertTrue(device.top() instanceof MyOrders);
    ListView list = (ListView) device.find("list");
    assertEquals(20, list.getCount());

    // pulled down at the top: page 1 again, now with an order booked meanwhile
    String newest = placeOrder(RIZAL_PARK, GREENBELT);
    // A positive distance drags downwards, which is the pull-to-refresh gesture at the top of the
    // list.
    drag("my_list", 80);
    assertEquals(newest, text("tv_orderno_value"));
    assertEquals("Greenbelt Mall", text("tv_drop_addr"));

    // pulled up at the end: the next page is added; once more: no more data
    list.setSelection(list.getCount() - 1);
    device.settle();
    drag("my_list", -80);
    assertEquals(22, list.getCount());
    list.setSelection(list.getCount() - 1);
    device.settle();
    // A second upward pull adds no rows and shows exactly one toast, "No more data".
    int toasts = ShadowToast.shownToastCount();
    drag("my_list", -80);
    assertEquals(22, list.getCount());
    assertEquals(toasts + 1, ShadowToast.shownToastCount());
    assertEquals("No more data", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void legacyDeliveringTabOpensTheDetailWithTheRiderPhone() {
    loginNewUser();
    String order = placeOrder(RIZAL_PARK, INTRAMUROS);
    server.assignRider(order, "Rico Rider", "09171234567");
    server.advanceOrder(order);

    device.tap("rl_text_myorders").tap("re_waitsign");
    // The delivering tab's label turns green and the first tab's label goes grey.
    assertEquals(0xFF45C01A, ((TextView) device.find("tv_waitsign")).getCurrentTextColor());
    assertEquals(0xFF999999, ((TextView) device.find("tv_waitpick")).getCurrentTextColor());
    assertEquals("Delivering", text("tv_order_status"));

    // Tapping a row's pickup address opens the detail, and from here it shows the rider's phone.
    device.tap("tv_pick_addr");
    assertEquals(order, text("tv_ordercode_val"));
    assertEquals("09171234567", text("tv_disp_phone_value"));
  }
}
