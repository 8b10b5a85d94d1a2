/*
 * Checks that each entry point on the home screen opens its screen and that back returns home. The
 * entry points are the drawer header and menu items, the home screen's own link rows, the alarm
 * message box, and the settings row, which logs out. Each link table pairs a view name with the
 * activity class expected on top; the drawer table adds a text that must appear on that screen.
 * Each entry is tapped, checked and left with back before the next one.
 */
package com.ralrevik.user.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.ralrevik.user.NewUserTestBase;
import com.ralrevik.user.accout.AccountActivity;
import com.ralrevik.user.base.X2AlertDialog;
import com.ralrevik.user.invite.MyInvitationActivity;
import com.ralrevik.user.order.Comments;
import com.ralrevik.user.order.MyOrders;
import com.ralrevik.user.order.orders.MyOrdersActivity;
import com.ralrevik.user.profile.MyProfileActivity;
import com.ralrevik.user.utils.Remember;

import org.junit.Test;

/** The home screen's drawer, its own links, the message box, terms, privacy, contact. */
public class HomeLinksTest extends NewUserTestBase {

  @Test
  public void drawerHeaderAndItemsOpenTheirScreens() {
    String mobile = loginNewUser();
    device.tap("img_main_btn_user");
    assertTrue(drawer().isDrawerOpen(GravityCompat.START));
    // The drawer header shows the logged-in user's mobile number as the user name.
    assertEquals(mobile, text("username"));

    device.tap("username");
    assertEquals(MyProfileActivity.class, device.top().getClass());
    device.back();
    // Returning from the profile leaves the drawer closed.
    assertFalse(drawer().isDrawerOpen(GravityCompat.START));

    Object[][] items = {
        {"nav_my_wallet", AccountActivity.class, "Available balance"},
        {"nav_my_orders", MyOrdersActivity.class, "My orders"},
        {"nav_my_comments", Comments.class, "Comments"},
        {"nav_contact_us", ContactUs.class, "Need help with an order?"},
        {"nav_invite", MyInvitationActivity.class, "Invite your friends"},
        {"nav_user_agreement", UserTermsConditions.class, "By using this app you agree to these terms."},
        {"nav_privacy_agreement", UserPrivacyPolicy.class, "We collect the details you give us"}};
    for (Object[] item : items) {
      device.tap("img_main_btn_user").choose((String) item[0]);
      // The view name is the assertion message, so a failure tells which entry opened the wrong
      // screen.
      assertEquals(item[0].toString(), item[1], device.top().getClass());
      assertTrue(item[0].toString(), device.screen().contains((String) item[2]));
      device.back();
      assertTrue(device.top() instanceof MainActivityRalrevik);
      // Every item closes the drawer on the way out, so each pass of the loop starts from the same
      // closed state.
      assertFalse(drawer().isDrawerOpen(GravityCompat.START));
    }
  }

  @Test
  public void homeLinksOpenTheirScreensAndSettingsLogsOut() {
    loginNewUser();
    device.tap("rl_main_btn_user");
    assertTrue(drawer().isDrawerOpen(GravityCompat.START));
    // Closes the drawer directly, as a tap beside it would, and settles before the links are
    // tapped.
    drawer().closeDrawers(); // a tap beside the drawer
    device.settle();

    Object[][] links = {
        {"rl_main_btn_alarm", X2AlertDialog.class},
        {"rl_text_usercenter", User_MyInfo.class},
        {"rl_text_myorders", MyOrders.class},
        {"rl_text_comments", Comments.class},
        {"rl_text_helpcenter", ContactUs.class},
        {"rl_text_privacy_policy", UserPrivacyPolicy.class},
        {"rl_text_terms_conditions", UserTermsConditions.class}};
    for (Object[] link : links) {
      device.tap((String) link[0]);
      assertEquals(link[0].toString(), link[1], device.top().getClass());
      device.back();
      assertTrue(device.top() instanceof MainActivityRalrevik);
    }

    device.tap("rl_text_faqs");
    // The FAQ row only shows a toast and opens no screen.
    assertEquals("faqs", device.lastToast());
    assertTrue(device.top() instanceof MainActivityRalrevik);

    device.tap("rl_text_settings");
    // Settings logs out: only the login screen remains. The stored login info is an empty string
    // rather than absent, since an absent key would return the null default.
    assertEquals(1, device.activities().size());
    assertTrue(device.top() instanceof LoginActivity);
    assertEquals("", Remember.getString("login_info", null));
  }

  @Test
  public void alarmShowsTheMessageBox() {
    loginNewUser();
    device.tap("img_main_btn_alarm");

    assertTrue(device.top() instanceof X2AlertDialog);
    assertEquals("消息提示", text("tv_alert_msg"));
    // The message box shows only its OK button; the cancel button is GONE.
    assertEquals(View.GONE, device.top().findViewById(com.ralrevik.user.R.id.btn_alert_cancel).getVisibility());
    device.tap("btn_alert_ok");
    assertTrue(device.top() instanceof MainActivityRalrevik);
  }

  private DrawerLayout drawer() {
    return (DrawerLayout) device.find("drawer_layout");
  }
}
