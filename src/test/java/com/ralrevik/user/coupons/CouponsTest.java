/*
 * Drives the wallet's coupon screens as a user would. One test opens the demo user's coupon list
 * and checks each row's value, minimum spend and end date. The other starts from a new user's
 * empty list and redeems codes through the exchange dialog. Rows are found by name through the row
 * helper, which scrolls the list one position at a time, because other tests may add coupons and
 * change the list.
 */
package com.ralrevik.user.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrevik.user.NewUserTestBase;
import com.ralrevik.user.R;

import org.junit.Test;

/** My coupons: browsing and redeeming a code. */
public class CouponsTest extends NewUserTestBase {

  @Test
  public void couponsShowTheirValueConditionAndEnd() {
    loginDemo();
    if (device.topDialog() != null) {
      device.tap("button1"); // the demo user's welcome, unless another test read it
    }
    device.tap("img_main_btn_user").choose("nav_my_wallet").tap("my_coupons");
    assertEquals("My coupons", text("toolbar_title"));

    View discount = row("20% off");
    assertEquals("20% off", text(discount, R.id.coupon_amount));
    assertEquals("Minimum of 100.0P", text(discount, R.id.coupon_precondition_desc));
    // Only the shape of the date is checked: four, two and two digits. This keeps the test
    // independent of the day the demo coupon ends.
    assertTrue(text(discount, R.id.end_time).matches("Valid until:\\d{4}-\\d{2}-\\d{2}"));
    View amount = row("50P off");
    // A fixed-amount coupon shows its value with one decimal and a space before P, unlike the
    // percentage row above.
    assertEquals("50.0 P", text(amount, R.id.coupon_amount));
    assertEquals("Minimum of 200.0P", text(amount, R.id.coupon_precondition_desc));

    discount.performClick(); // browsing only: a tap picks nothing
    device.settle();
    assertTrue(device.top() instanceof MyCouponsActivity);
  }

  @Test
  public void aCodeIsRedeemedAndAWrongOneKeepsTheDialogOpen() {
    loginNewUser();
    device.tap("img_main_btn_user").choose("nav_my_wallet").tap("my_coupons");
    // A new user starts with no coupons, so the empty view must be present before any code is
    // redeemed.
    device.find("empty_content_view");

    device.choose("menu_exchange_coupon");
    Dialog dialog = device.topDialog();
    assertTrue(device.screen().contains("\"Promotion\""));
    device.type("et_invite_code", "NOSUCHCODE").tap("button1");
    assertEquals("Unknown coupon code", device.lastToast());
    // A rejected code leaves the same dialog open so the user can correct the code.
    assertTrue(dialog.isShowing());
    assertEquals(dialog, device.topDialog()); // the wait dialog is gone

    device.type("et_invite_code", "FREE30").tap("button1");
    assertFalse(dialog.isShowing());
    // A valid code closes the dialog, and no other dialog takes its place.
    assertNull(device.topDialog());
    View coupon = row("30P off");
    assertEquals("30.0 P", text(coupon, R.id.coupon_amount));
    assertEquals("Minimum of 0.0P", text(coupon, R.id.coupon_precondition_desc));
    // A freshly redeemed coupon shows no status badge.
    assertTrue(coupon.findViewById(R.id.coupon_status).getVisibility() != View.VISIBLE);
  }

  /** The list row whose coupon is named so, scrolled to as the user would (other tests add coupons too). */
  private View row(String name) {
    RecyclerView list = (RecyclerView) device.find("recycler_view");
    // The loop is bounded by the adapter's item count. If no row's name matches, the loop ends and
    // the AssertionError names the coupon that was sought.
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      // Scrolling to each position first makes its view holder exist, since
      // findViewHolderForAdapterPosition returns null for rows that are not laid out.
      list.scrollToPosition(i);
      device.settle();
      View row = list.findViewHolderForAdapterPosition(i).itemView;
      if (name.equals(text(row, R.id.coupon_name))) {
        return row;
      }
    }
    throw new AssertionError("no coupon " + name);
  }

  private static String text(View row, int id) {
    TextView view = row.findViewById(id);
    // Asserting non-null turns an absent view into a clear test failure instead of a
    // NullPointerException on getText.
    assertNotNull(view);
    return view.getText().toString();
  }
}
