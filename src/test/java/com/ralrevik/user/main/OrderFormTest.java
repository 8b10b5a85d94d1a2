/*
 * Drives the home screen's order form, using base-class helpers that fill each stop as its map
 * picker would. Tests cover adding and deleting drop-offs, the priced extras and what the booked
 * order is charged, the cap of ten drop-offs, and the need for a contact on every stop. They also
 * check that the form refuses to book while no price is known.
 */
package com.ralrevik.user.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ralrevik.user.R;
import com.ralrevik.user.order.BookingOrderSucc;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The home screen's order form: stops, extras and price, and its guards. */
public class OrderFormTest extends OrderFormTestBase {

  @Test
  public void stopsComeFromTheMapPickersAndCanBeAddedAndDeleted() {
    loginNewUser();
    // The first two stops go through the real picker flow: search a place, take the first
    // suggestion, then fill in the contact before confirming.
    device.tap("rl_line_pickupaddr").type("places_search", "Rizal Park").tap("text1#0");
    device.tap("btn_edit_sender_info").type("et_contacter", "Pia Santos").type("et_contactertel", "09171234567")
        .tap("btn_confirm_addr");
    device.tap("rl_dropdown_last").type("places_search", "Intramuros").tap("text1#0");
    device.tap("btn_edit_sender_info").type("et_contacter", "Dan Reyes").type("et_contactertel", "09177654321")
        .tap("btn_confirm_addr");
    assertTrue(text("tv_line_pickupaddr").contains("Ermita"));
    assertEquals("Pia Santos", text("tv_line_pickupaddr_value"));
    assertEquals("09177654321", text("tv_dropdownaddr_last_tel"));
    double twoStops = amount("tv_amount");

    // Adding a stop makes the old last drop-off a middle one and the new stop the last one, so the
    // route and its price grow.
    pick("tv_dropdown_add", "Binondo Church|14.6000,120.9745", "Mia Lim", null);
    assertTrue(text("tv_dropdown_addr_label").contains("Intramuros")); // the former last stop moved up
    assertEquals("Binondo Church", text("tv_dropdownaddr_last_label"));
    assertTrue(amount("tv_amount") > twoStops);

    // Deleting a middle stop asks for confirmation. Afterwards its row is GONE and the last stop
    // is unchanged.
    device.tap("iv_dropdown_del").tap("btn_confirm");
    assertEquals(View.GONE, device.top().findViewById(R.id.item_addr_pick_1).getVisibility());
    assertEquals("Binondo Church", text("tv_dropdownaddr_last_label"));
    assertTrue(amount("tv_amount") > 0);
  }

  @Test
  public void extrasArePricedOnTheFormAndOnlyTickedOnesAreCharged() {
    loginNewUser();
    composeTwoStops();
    double base = amount("tv_amount");

    device.tap("cb_warm_box").tap("cb_go_and_back").tap("cb_insure").type("et_insure_value", "1000");
    assertEquals("30.0P", text("warm_price"));
    assertEquals("50.0P", text("round_trip_price"));
    assertEquals("10.0P", text("insurance_price"));
    // Worked sum: 30 for the warm box, 50 for the round trip and 10 for insuring 1000 gives base
    // plus 90.
    assertEquals(base + 90, amount("tv_amount"), 0.001);
    device.tap("cb_warm_box").tap("cb_go_and_back");
    assertEquals("", text("warm_price"));
    // Unticking two extras clears their price texts and leaves base plus the 10 for insurance.
    assertEquals(base + 10, amount("tv_amount"), 0.001);
    device.tap("tv_amount"); // priced again by the server
    assertEquals(base + 10, amount("tv_amount"), 0.001);

    device.tap("btn_booingnow").tap("tv_publish_order");
    assertTrue(device.top() instanceof BookingOrderSucc);
    // The success screen shows the same amount, so only the ticked extra was charged.
    assertEquals(base + 10, amount("tv_amount"), 0.001);
  }

  @Test
  public void atMostTenDropOffsAndEveryStopNeedsItsContact() {
    loginNewUser();
    composeTwoStops();
    // Nine new stops join the one drop-off that composeTwoStops made, reaching the cap of ten.
    for (int i = 0; i < 9; i++) {
      device.tap("tv_dropdown_add"); // a new empty stop; its picker is left without a choice
      // Back is pressed until the form is on top again, which closes the picker and any search it
      // opened.
      while (!(device.top() instanceof MainActivityRalrevik)) {
        device.back();
      }
    }
    device.tap("tv_dropdown_add");
    assertEquals(string(R.string.error_dorpdwosnaddr_toomany), device.lastToast());
    assertTrue(device.top() instanceof MainActivityRalrevik);
    // After the refusal, the last added row is still shown.
    assertEquals(View.VISIBLE, device.top().findViewById(R.id.item_addr_pick_9).getVisibility());

    device.tap("btn_booingnow");
    assertEquals(string(R.string.msg_hint_addrnotcomplete), device.lastToast());
    assertTrue(device.top() instanceof MainActivityRalrevik);

    device.tap("img_line_dropdown_del_last"); // an empty stop goes without asking
    assertEquals(null, device.topDialog());
    assertEquals(View.GONE, device.top().findViewById(R.id.item_addr_pick_9).getVisibility());
  }

  @Test
  public void bookingWaitsForAPriceAfterPricingFailed() {
    loginNewUser();
    pick("rl_line_pickupaddr", "Rizal Park|14.5826,120.9787", "Pia Santos", null);
    pick("rl_dropdown_last", "Nowhere| ", "Dan Reyes", null); // no position: the server can't price it

    device.tap("tv_amount");
    // Failed pricing leaves the recalc text in place of an amount.
    assertEquals(string(R.string.order_amount_recalc), text("tv_amount"));
    device.tap("btn_booingnow"); // refused, and priced again (which fails again)
    // showedToast checks every toast shown, since both the refusal and the failed re-pricing may
    // show one. The reset then clears that record before the fee details are tried.
    assertTrue(ShadowToast.showedToast(string(R.string.order_amount_waitcalc)));
    assertTrue(device.top() instanceof MainActivityRalrevik);
    ShadowToast.reset();
    device.tap("tv_fee_detail");
    assertTrue(ShadowToast.showedToast(string(R.string.order_amount_waitcalc)));
    assertTrue(device.top() instanceof MainActivityRalrevik);
  }
}
