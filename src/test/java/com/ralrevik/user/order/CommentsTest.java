/*
 * Covers rating delivered orders and viewing them in the comments hub. Each test makes delivered
 * orders by assigning a rider and advancing the order twice on the fake server, then drives
 * Comments, CommentsPublish, OrderDetails and ImageViewerActivity by view id. The rate helper
 * fills in and submits the rating, then dismisses the thank-you dialog; the tests check where
 * control lands afterwards. Which hub tab is selected is read from label colours: 0xFF45C01A for
 * selected and 0xFF999999 for not selected.
 */
package com.ralrevik.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;

/** The comments hub and its two lists, rating an order, the full-screen image. */
public class CommentsTest extends OrdersTestBase {

  private String deliveredOrder() {
    // Assigning a rider and then advancing twice takes the order to Delivered, as the order list
    // tests confirm.
    String order = placeOrder(RIZAL_PARK, INTRAMUROS);
    server.assignRider(order, "Rico Rider", "09171234567");
    server.advanceOrder(order);
    server.advanceOrder(order);
    return order;
  }

  private void rate(int stars, String remark) {
    ((RatingBar) device.find("ratingBar")).setRating(stars);
    device.type("et_remark", remark).tap("btn_submit");
    assertEquals("Thank you, your review was sent.", text("tv_title"));
    device.tap("btn_confirm");
  }

  @Test
  public void awaitingOrderIsRatedAndThenListedAsCommented() {
    loginNewUser();
    String order = deliveredOrder();

    device.tap("rl_text_comments");
    Activity hub = device.top();
    assertTrue(hub instanceof Comments);
    assertEquals(order, text("tv_orderno_value"));
    assertEquals("Rico Rider", text("tv_disp_value"));
    // The sign time is shown as year-month-day hours:minutes, with no seconds.
    assertTrue(text("tv_sign_value").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

    device.tap("tv_publish_order");
    assertTrue(device.top() instanceof CommentsPublish);
    assertEquals(order, text("tv_ordercode_val"));
    assertEquals("Rico Rider", text("tv_disp_person_value"));
    assertEquals("09171234567", text("tv_disp_phone_value"));
    rate(4, "Quick and friendly");

    // the hub again, on its commented tab
    assertTrue(device.top() instanceof Comments);
    // After rating, the hub that opens has its commented tab selected and lists the rated order
    // with its rider, remark and stars.
    assertEquals(0xFF45C01A, ((TextView) device.find("tv_complete")).getCurrentTextColor());
    assertEquals(order, text("tv_orderno_value"));
    assertEquals("Rico Rider", text("tv_rider_name"));
    assertEquals("Quick and friendly", text("tv_comment_value"));
    assertEquals("0Min", text("tv_minute"));
    assertEquals(4f, ((RatingBar) device.find("ratingBar")).getRating(), 0f);

    device.tap("re_waitcomments");
    // The awaiting tab is page 0 of the pager, and its selection greys out the commented label.
    assertEquals(0, ((ViewPager) device.find("fragment_container")).getCurrentItem());
    assertEquals(0xFF999999, ((TextView) device.find("tv_complete")).getCurrentTextColor());

    // back to the first hub, whose "To comment" list reloads without the rated order
    device.back();
    assertSame(hub, device.top());
    // That list now has no order rows at all.
    assertFalse(shown("tv_orderno_value"));
  }

  @Test
  public void ratingFromTheDetailReturnsThereAndIsThenShownReadOnly() {
    loginNewUser();
    String order = deliveredOrder();
    device.tap("img_main_btn_user").choose("nav_my_orders");
    ((TabLayout) device.find("tabs")).getTabAt(2).select();
    device.settle().tap("tv_orderno_value").tap("rl_ico_disp_review");
    rate(5, "Perfect");
    // Rating started from the detail screen returns to that same order's detail, not to the hub.
    assertTrue(device.top() instanceof OrderDetails);
    assertEquals(order, text("tv_ordercode_val"));

    device.tap("rl_ico_disp_review");
    assertEquals("Perfect", text("tv_remark"));
    RatingBar stars = (RatingBar) device.find("ratingBar");
    assertEquals(5f, stars.getRating(), 0f);
    // Opened a second time, the review is read-only: the rating bar is an indicator, and there is
    // no remark field or submit button.
    assertTrue(stars.isIndicator());
    assertFalse(shown("et_remark"));
    assertFalse(shown("btn_submit"));
  }

  @Test
  public void rowWithoutAPortraitKeepsNoneOfTheRowItsViewShowedBefore() {
    loginNewUser();
    String first = deliveredOrder();
    server.setRiderPortrait(first, server.riderPortraitUrl());
    device.tap("rl_text_comments").tap("img_head_comments");
    deliveredOrder(); // no portrait; listed first on return, in the view the first order's row had
    // Tapping the portrait area of a row with no portrait leaves the hub on top, so no image
    // viewer opens from a row reused from the earlier order.
    device.back().tap("img_head_comments#0");
    assertTrue(device.top() instanceof Comments);

    // the same on the commented tab: the first order rated, then the second from the next hub
    device.tap("tv_publish_order#1");
    rate(4, "Good");
    device.tap("re_waitcomments").tap("tv_publish_order");
    rate(5, "Great");
    // The same check on the commented tab, after two ratings made from two different hubs.
    device.back().tap("re_complete").tap("img_head_comments#0");
    assertTrue(device.top() instanceof Comments);
  }

  @Test
  public void riderPortraitOfAnAwaitingOrderOpensFullScreen() {
    loginNewUser();
    String order = deliveredOrder();
    // A file URL to an image in the app's resources lets the viewer load it without the network.
    String url = "file://" + new File("src/main/res/mipmap/head_disper.png").getAbsolutePath();
    server.setRiderPortrait(order, url);

    device.tap("rl_text_comments").tap("img_head_comments");
    assertTrue(device.top() instanceof ImageViewerActivity);
    assertEquals(url, device.top().getIntent().getStringExtra("url"));
    ImageView image = (ImageView) device.find("image");
    // Advances virtual time by up to 50 × 100 ms until the image has been set.
    for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
      device.advance(100);
    }
    assertNotNull(image.getDrawable());
  }
}
