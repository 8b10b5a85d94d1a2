/*
 * Checks the wallet screens end to end. Each test makes its own user on the shared server, seeds
 * that user's money or orders there before login, and opens the wallet from the home screen's user
 * menu. Amounts show as text with two decimals and a trailing "P". The history screen is a two-tab
 * pager, and its pages are reached through the activity's fragment manager.
 */
package com.ralrevik.user.accout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ralrevik.user.NewUserTestBase;
import com.ralrevik.user.R;
import com.ralrevik.user.coupons.MyCouponsActivity;
import com.ralrevik.user.main.MainActivityRalrevik;

import org.junit.Test;

/** The wallet: balance, history in two tabs, and the empty lists of a new account. */
public class WalletTest extends NewUserTestBase {

  @Test
  public void walletShowsTheBalance() {
    String mobile = newUser();
    // The top-up happens before login, so the wallet's first load already shows it.
    server.topUp(mobile, 120);
    loginNewUser(mobile);

    device.tap("img_main_btn_user").choose("nav_my_wallet");
    assertEquals("120.00P", text("available"));
    device.tap("btn_back");
    assertTrue(device.top() instanceof MainActivityRalrevik);
  }

  @Test
  public void historyListsPaymentsAndTopUpsInTwoTabs() {
    String mobile = newUser();
    server.topUp(mobile, 200);
    // placeOrder returns the order number, which the trading row must show after "No:". The test
    // never assumes the order's price.
    String order = server.placeOrder(mobile, "{\"orderType\":0,\"orderTime\":\"\",\"orderPayType\":1,\"coupon\":\"\","
        + "\"destinationList\":[{\"deliveryPoint\":\"14.5826,120.9787\",\"contactAddress\":\"Rizal Park\"},"
        + "{\"deliveryPoint\":\"14.5896,120.9747\",\"contactAddress\":\"Intramuros\"}]}");
    loginNewUser(mobile);
    device.tap("img_main_btn_user").choose("nav_my_wallet");
    String balance = text("available");
    // The price is derived from the balance the wallet shows. For example, "173.50P" loses its
    // trailing P, giving 173.50, and 200 - 173.50 = 26.50 is then expected in the row as
    // "-26.50P".
    double paid = 200 - Double.parseDouble(balance.substring(0, balance.length() - 1));

    device.tap("account_detail");
    assertEquals("Wallet History", text("toolbar_title"));
    TabLayout tabs = (TabLayout) device.find("tabs");
    assertEquals("Trading", tabs.getTabAt(0).getText());
    assertEquals("Top-up", tabs.getTabAt(1).getText());

    View trading = page(TradingFragment.class);
    assertEquals("No:" + order, text(trading, R.id.number));
    assertEquals("Order payment", text(trading, R.id.pay_type));
    assertEquals(String.format("-%.2fP", paid), text(trading, R.id.recharge_date));
    assertTrue(text(trading, R.id.trading_time).startsWith("Booking Time："));

    // settle() lets the tab switch finish before the pager's current item is read.
    tabs.getTabAt(1).select();
    device.settle();
    assertEquals(1, ((ViewPager) device.find("view_pager")).getCurrentItem());
    // page() searches every fragment the manager holds, so it finds the top-up page by type, not
    // by position.
    View topUps = page(RechargeFragment.class);
    assertEquals("Wallet top-up", text(topUps, R.id.recharge_type));
    assertEquals("200.00P", text(topUps, R.id.amount));
    assertTrue(text(topUps, R.id.recharge_date).startsWith("Top-Up Time:"));
  }

  @Test
  public void aNewAccountShowsEmptyLists() {
    loginNewUser();
    device.tap("img_main_btn_user").choose("nav_my_wallet");
    assertEquals("0.00P", text("available"));

    device.tap("account_detail");
    // Both pages are read without selecting the second tab, because page() does not depend on
    // which tab shows.
    assertEquals(View.VISIBLE, page(TradingFragment.class).findViewById(R.id.empty_content_view).getVisibility());
    assertEquals(View.VISIBLE, page(RechargeFragment.class).findViewById(R.id.empty_content_view).getVisibility());
    // Going back returns to the wallet screen, which holds the coupons entry.
    device.back();

    device.tap("my_coupons");
    assertTrue(device.top() instanceof MyCouponsActivity);
    assertEquals(View.VISIBLE, device.find("empty_content_view").getVisibility());
  }

  /** The view of the pager's page of this type, as it shows its first row. */
  private View page(Class<? extends Fragment> type) {
    // The first fragment of the given type wins. When there is none, the AssertionError names the
    // type.
    for (Fragment f : ((AppCompatActivity) device.top()).getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f)) {
        return f.getView();
      }
    }
    throw new AssertionError("no page " + type.getSimpleName());
  }

  /**
   * Looks inside one page only, unlike the inherited text(String), which searches the whole
   * device.
   */
  private static String text(View page, int id) {
    return ((TextView) page.findViewById(id)).getText().toString();
  }
}
