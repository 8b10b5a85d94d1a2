/*
 * Books orders from the home form. Each test logs in a fresh user, fills the pickup and drop-off
 * rows through the helpers in OrderFormTestBase, and goes through BookingOrder to
 * BookingOrderSucc. Amounts are mostly checked against the form's own total, read before booking,
 * rather than against fixed numbers. The wheel helper reads the date picker so that the scheduled
 * test can compare the chosen time with what the order detail shows later.
 */
package com.ralrevik.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralrevik.user.R;
import com.ralrevik.user.coupons.MyCouponsActivity;
import com.ralrevik.user.main.MainActivityRalrevik;
import com.ralrevik.user.main.OrderFormTestBase;

import org.junit.Test;

/** Booking from the home form: now, scheduled, fee details and promo code, pay type, coupon. */
public class BookingTest extends OrderFormTestBase {

  @Test
  public void bookNowPublishesTheOrderAndTheSuccessScreenStartsANewForm() {
    loginNewUser();
    server.sendNoCouponFee(mobile);
    pick("rl_line_pickupaddr", "Rizal Park|14.5826,120.9787", "Pia Santos", null);
    pick("rl_dropdown_last", "Intramuros|14.5896,120.9747", "Dan Reyes", 250.0);
    // A drop-off with a goods price of 250.0 turns on collection on delivery, which brings in the
    // payee fields checked below.
    assertTrue(((CheckBox) device.find("cb_collect")).isChecked()); // goods to pay for on delivery
    String amount = text("tv_amount");

    device.tap("btn_booingnow");
    assertTrue(device.top() instanceof BookingOrder);
    assertEquals(amount, text("tv_amount"));
    assertEquals("250.0", text("et_cod_value"));
    // The collection fields are checked in order: receiver name, then bank, then card number. Each
    // missing one blocks publishing with its own toast.
    device.tap("tv_publish_order");
    assertEquals(string(R.string.not_null_order_receiptname), device.lastToast());
    device.type("et_cod_receiver_value", "Dan Reyes").tap("tv_publish_order");
    assertEquals(string(R.string.not_null_order_receiptbank), device.lastToast());
    device.type("et_cod_bank_value", "Example Bank").tap("tv_publish_order");
    assertEquals(string(R.string.not_null_order_receiptcard), device.lastToast());
    device.type("et_cod_receiver_cardno_value", "1234 5678").type("et_remark", "Fragile").tap("tv_publish_order");

    assertTrue(device.top() instanceof BookingOrderSucc);
    assertEquals(server.orderCodes(mobile).get(0), text("tv_orderno_value"));
    // The success screen shows the same amount with a peso sign in front.
    assertEquals("\u20b1" + amount, text("tv_amount"));
    device.tap("tv_goon_booking");
    assertTrue(device.top() instanceof MainActivityRalrevik);
    // Continue booking leaves only the main activity on the stack, with a reset form: the default
    // pickup prompt and "0P".
    assertEquals(1, device.activities().size());
    assertEquals(string(R.string.order_new_inputsendaddr), text("tv_line_pickupaddr"));
    assertEquals("0P", text("tv_amount"));
    // the addresses went out prefixed once, though publish was tapped four times
    device.tap("rl_text_myorders").tap("tv_orderno_value");
    assertEquals(",,,Intramuros", text("tv_dropdownaddr_last_label"));
  }

  @Test
  public void scheduledOrderIsPublishedForThePickedTime() {
    loginNewUser();
    composeTwoStops();

    device.tap("btn_schedule");
    // Builds "year-month-day hour:minute" from the five wheels; the detail later shows the same
    // text with ":00" seconds added.
    String picked = wheel("dp_year") + "-" + wheel("dp_month") + "-" + wheel("dp_day") + " " + wheel("dp_hour") + ":"
        + wheel("dp_minute");
    device.tap("btn_dp_ok");
    assertTrue(device.top() instanceof BookingOrder);
    assertEquals(picked, text("et_ordertime"));
    device.tap("tv_publish_order");
    assertTrue(device.top() instanceof BookingOrderSucc);

    device.tap("tv_vieworder");
    assertTrue(device.top() instanceof OrderDetails);
    assertEquals(picked + ":00", text("tv_scheduled"));
  }

  @Test
  public void feeDetailsTakeAPromoCodeThatTheOrderThenUses() {
    loginNewUser();
    device.tap("tv_fee_detail").type("et_promocode", "PROMO10").tap("btn_confirm_promocode").back(); // no price yet
    composeTwoStops();
    // The home form's total before any discount; the checks below are expressed relative to it.
    double total = amount("tv_amount");

    device.tap("tv_fee_detail");
    assertEquals(total, amount("tv_totalamount"), 0.001);
    // The empty-code toast shows that the code entered before any price existed was not kept.
    device.tap("btn_confirm_promocode");
    assertEquals(string(R.string.not_null_promocode), device.lastToast());
    device.type("et_promocode", "NOPE10").tap("btn_confirm_promocode");
    // An unknown code is refused with the server's message; a valid code then shows -10.0P and
    // lowers the real amount by 10.
    assertEquals("Unknown promo code", device.lastToast());
    device.type("et_promocode", "PROMO10").tap("btn_confirm_promocode");
    assertEquals("-10.0P", text("tv_couponfee"));
    assertEquals(total - 10, amount("tv_realamount"), 0.001);

    device.back();
    device.tap("btn_booingnow");
    // The code accepted on the fee details screen carries into the booking screen and into the
    // published total.
    assertEquals("PROMO10", text("et_promocode"));
    device.tap("tv_publish_order");
    assertTrue(device.top() instanceof BookingOrderSucc);
    assertEquals(total - 10, amount("tv_amount"), 0.001);
  }

  @Test
  public void chosenPayTypeIsTheOneTheOrderIsPaidWith() {
    loginNewUser(); // an empty wallet
    composeTwoStops();
    device.tap("btn_booingnow").tap("pay_container");
    assertEquals("Cash", text("text1#0"));
    // The second row of the pay-type dialog is Wallet, and button1 confirms the dialog.
    device.tap("text1#1").tap("button1");
    assertEquals("Wallet", text("tv_select_pay_type"));

    device.tap("tv_publish_order");
    // Publishing with the wallet is refused, and the booking screen stays open.
    assertEquals("Not enough balance in the wallet", device.lastToast());
    assertTrue(device.top() instanceof BookingOrder);
  }

  @Test
  public void pickedCouponReplacesTheLastOneAndLowersTheTotal() {
    loginNewUser();
    server.addCoupon(mobile, "20% off", "1", 80, 0);
    server.addCoupon(mobile, "30P off", "0", 30, 0);
    server.addCoupon(mobile, "Big spender", "0", 100, 10000);
    composeTwoStops();
    double total = amount("tv_amount");

    device.tap("btn_booingnow").tap("coupon_container");
    assertTrue(device.top() instanceof MyCouponsActivity);
    assertEquals("30P off", text("coupon_name#0"));
    assertEquals("20% off", text("coupon_name#1"));
    // Only two coupons are listed; the one with 10000 as its last argument is left out.
    assertEquals(2, ((ViewGroup) device.find("recycler_view")).getChildCount()); // not the one for 10000P orders
    device.tap("coupon_name#1");
    // The coupon with 80 takes 20% of the total; for example, a total of 100 gives off = 100 × 0.2
    // = 20.0, the label "20% off,-20.0P" and an amount of 80.0.
    double off = total * ((100 - 80) / 100.0);
    assertEquals("20% off,-" + off + "P", text("tv_select_coupon"));
    // The discount is rounded to cents before it is subtracted.
    assertEquals(total - Math.round(off * 100) / 100.0, amount("tv_amount"), 0.001);

    device.tap("coupon_container").tap("coupon_name#0");
    assertEquals("-30.0P", text("tv_select_coupon"));
    // The flat 30 coupon replaces the percentage one, and the total does not go below zero.
    assertEquals(Math.max(0, total - 30), amount("tv_amount"), 0.001);
    device.tap("tv_publish_order");
    assertTrue(device.top() instanceof BookingOrderSucc);
    assertEquals(Math.max(0, total - 30), amount("tv_amount"), 0.001);
  }

  /** The value a wheel of the date picker shows. */
  private String wheel(String idName) {
    NumberPicker picker = (NumberPicker) device.find(idName);
    // Returns the text of the first TextView child, taken as the picker's shown value; a picker
    // with no such child fails the test.
    for (int i = 0; i < picker.getChildCount(); i++) {
      if (picker.getChildAt(i) instanceof TextView) {
        return ((TextView) picker.getChildAt(i)).getText().toString();
      }
    }
    throw new AssertionError("no text in " + idName);
  }
}
