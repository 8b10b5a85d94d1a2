/*
 * Exercises the address-picking screens through the shared device helper. Each test either logs in
 * and taps its way to a screen or starts the screen directly from an intent. It then types and
 * taps by view id name and checks texts, toasts, result intents and which activity is on top. Two
 * tests point reverse geocoding elsewhere through the "ralrevik.geocode" system property: one at
 * an unreachable port, one at a local HttpServer. Both put the old value back in finally, so later
 * tests in the same JVM see the old geocoder again. The contact test denies READ_CONTACTS first,
 * so the picked contact is read only after a permission request.
 */
package com.ralrevik.user.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract.Contacts;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.ralrevik.user.NewUserTestBase;
import com.ralrevik.user.R;
import com.ralrevik.user.contacts.ContactsSenderNew;
import com.ralrevik.user.vo.OrderDestination;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Pickup and drop-off pickers, a stop's details, a saved address's point, a phone contact. */
public class AddressPickerTest extends NewUserTestBase {
  /**
   * The Robolectric application, used both for resolving string resources and as the context for
   * intents that start screens directly.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void pickupPlaceFoundBySearchIsKeptAndFillsThePickupRow() {
    loginNewUser();
    // The pickup row opens the Places autocomplete screen before any map appears, and the first
    // suggestion is chosen from it.
    device.tap("rl_line_pickupaddr");
    assertTrue(device.top() instanceof AutocompleteActivity);
    device.type("places_search", "Rizal").tap("text1#0");

    // The chosen place shows as the snippet of the marker on SendAddrSelect before confirming, and
    // the confirm button carries that same text back to the home form's pickup row.
    assertEquals("Rizal Park, Roxas Blvd, Ermita, Manila", ((SendAddrSelect) device.top()).mSelectAddrMarker.getSnippet());
    device.tap("btn_confirm_senderaddr");
    assertEquals("Rizal Park, Roxas Blvd, Ermita, Manila", text("tv_line_pickupaddr"));
  }

  @Test
  public void dropOffPlaceFromTheMapSearchBoxIsKept() {
    loginNewUser();
    device.tap("rl_dropdown_last").back(); // the search screen that opens by itself
    // The search typed here is the one in the map's own search box, reached after the automatic
    // search screen was dismissed.
    device.type("places_search", "Mall of Asia").tap("text1#0").tap("btn_confirm_senderaddr");

    assertEquals("SM Mall of Asia, Seaside Blvd, Pasay, Metro Manila", text("tv_dropdownaddr_last_label"));
  }

  @Test
  public void stopDetailsNeedNameAndPhoneThenFillTheRow() {
    loginNewUser();
    // Edit sender info opens the stop-details screen with the address field already filled.
    device.tap("rl_dropdown_last").back().tap("btn_edit_sender_info");
    assertEquals(app.getString(R.string.title_drop_info), text("title"));
    String address = text("et_addr");
    assertTrue(address.length() > 0); // the reverse-geocoded map centre

    // Fields are checked in order, contact name first and then phone; each failure shows its own
    // toast and leaves EditInfoActivity on top.
    device.tap("btn_confirm_addr");
    assertEquals(app.getString(R.string.not_null_sender_contacts), device.lastToast());
    device.type("et_contacter", "Lita Santos").tap("btn_confirm_addr");
    assertEquals(app.getString(R.string.not_null_sender_contactstel), device.lastToast());
    assertTrue(device.top() instanceof EditInfoActivity);

    // With a name, a phone and a numeric goods price, the screen closes and the drop-off row shows
    // the address, name and phone it was given.
    device.type("et_contactertel", "09181234567").type("et_goodsprice", "150").tap("btn_confirm_addr");
    assertEquals(address, text("tv_dropdownaddr_last_label"));
    assertEquals("Lita Santos", text("tv_dropdownaddr_last_value"));
    assertEquals("09181234567", text("tv_dropdownaddr_last_tel"));
  }

  @Test
  public void goodsPriceThatIsNoNumberIsAskedForAgain() {
    // Started directly with an OrderDestination extra, so no login or map is needed; "." is text
    // that cannot be read as a number.
    device.start(new Intent(app, EditInfoActivity.class).putExtra("orderDestination", new OrderDestination(1, 1)));
    device.type("et_contacter", "Lita Santos").type("et_contactertel", "09181234567").type("et_goodsprice", ".");
    device.tap("btn_confirm_addr");
    assertEquals(app.getString(R.string.not_valid_goodsprice), device.lastToast());
    assertTrue(device.top() instanceof EditInfoActivity);
  }

  @Test
  public void pickupWaitsForTheAddressWhileTheGeocoderIsDown() {
    String geocoder = System.getProperty("ralrevik.geocode");
    // Port 1 on the loopback address refuses connections, so every lookup fails and the map centre
    // never gets an address.
    System.setProperty("ralrevik.geocode", "http://127.0.0.1:1/");
    try {
      // back() dismisses the search screen so that the map picker itself is on top.
      device.start(new Intent(app, SendAddrSelect.class)).back();
      device.tap("btn_confirm_senderaddr");
      assertEquals(app.getString(R.string.R_string_wait_for_address), device.lastToast());
      device.tap("btn_edit_sender_info");
      assertEquals(app.getString(R.string.R_string_wait_for_address), device.lastToast());
      // Both confirm and edit are refused with the same wait toast, and the picker stays open.
      assertTrue(device.top() instanceof SendAddrSelect);
    } finally {
      System.setProperty("ralrevik.geocode", geocoder);
    }
  }

  @Test
  public void savedAddressPointPickedOnTheMapFillsTheAddress() {
    device.start(new Intent(app, ContactsSenderNew.class).putExtra("dataFrom", "Sender").putExtra("editMode", "add"));
    device.tap("rl_address_select");
    device.type("places_search", "Intramuros").tap("text1#0").tap("btn_confirm_addr");

    assertTrue(device.top() instanceof ContactsSenderNew);
    assertEquals("General Luna St, Intramuros, Manila", text("et_address"));
  }

  @Test
  public void savedAddressPointKeepsItsOwnAddressWhenTheLookupOfAnEarlierPanAnswersLast() throws Exception {
    // A geocoder that names each point by its coordinates and answers for the first pan's point late.
    CountDownLatch release = new CountDownLatch(1);
    // Port 0 lets the system choose a free port, which is read back further down to build the
    // geocoder URL.
    HttpServer geocoder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // A cached pool gives each request its own thread, so the blocked lookup for the first point
    // does not hold up the answer for the second.
    geocoder.setExecutor(Executors.newCachedThreadPool());
    geocoder.createContext("/", ex -> {
      // Keeps only the latlng value of the query; for example "latlng=14.6,120.99&key=x" yields
      // "14.6,120.99".
      String latlng = ex.getRequestURI().getQuery().replaceAll(".*latlng=([^&]*).*", "$1");
      if (latlng.equals("14.59,120.98")) {
        try {
          // Waiting is capped at ten seconds, so the handler thread is freed even if the latch is
          // never counted down.
          release.await(10, SECONDS);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }
      // The address names the point it was asked for, so the test can tell which lookup filled the
      // marker.
      byte[] body = ("{\"results\":[{\"formatted_address\":\"At " + latlng + "\"}],\"status\":\"OK\"}").getBytes(UTF_8);
      ex.sendResponseHeaders(200, body.length);
      ex.getResponseBody().write(body);
      ex.close();
    });
    geocoder.start();
    String stubGeocoder = System.getProperty("ralrevik.geocode");
    System.setProperty("ralrevik.geocode", "http://127.0.0.1:" + geocoder.getAddress().getPort() + "/");
    try {
      ContactsAddrSelect picker = (ContactsAddrSelect) device.start(new Intent(app, ContactsAddrSelect.class)).top();
      // Two camera moves back to back: the lookup for the first is held, while the one for the
      // second answers at once.
      picker.mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(14.59, 120.98))); // a pan, looked up slowly
      picker.mMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(14.6, 120.99))); // and a second one at once
      // Runs the main looper up to 500 times with a 10 ms sleep each, about five seconds, until
      // the second point's address is on the marker.
      for (int i = 0; i < 500 && !"At 14.6,120.99".equals(picker.mSelectAddrMarker.getSnippet()); i++) {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
      }
      // Only now is the held answer for 14.59,120.98 released, so it arrives after the newer one;
      // settle() lets it be delivered before confirming.
      release.countDown();
      device.settle().tap("btn_confirm_addr");

      Intent result = shadowOf(picker).getResultIntent();
      // Both the point and the address must still belong to the second pan, not to the answer that
      // came in last.
      assertEquals("14.6,120.99", result.getStringExtra("point"));
      assertEquals("At 14.6,120.99", result.getStringExtra("address"));
    } finally {
      // Counting down again frees a handler that may still be blocked if an assertion failed;
      // stop(0) closes the server without waiting.
      release.countDown();
      geocoder.stop(0);
      System.setProperty("ralrevik.geocode", stubGeocoder);
    }
  }

  @Test
  public void phoneContactFillsNameAndLastNumberOnceReadingIsAllowed() {
    // Reading contacts starts out denied, so the picked contact leads to a permission request.
    shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
    device.start(new Intent(app, EditInfoActivity.class).putExtra("orderDestination", new OrderDestination(0, 0)));
    Activity screen = device.top();
    // The answer carries the URI of a phone-book entry that has two numbers.
    Intent answer = new Intent().setData(device.phoneBook().add("Maria Lim", "0917 555 0101", "0917 555 0202"));

    device.tap("tv_contactphone_sel");
    assertEquals(Intent.ACTION_PICK, device.outsideIntent().getAction());
    assertEquals(Contacts.CONTENT_URI, device.outsideIntent().getData());
    // The permission is requested only once the picker answers; refusing it shows the deny toast
    // and leaves the name empty.
    device.answerOutside(Activity.RESULT_OK, answer);
    assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    device.answerPermissions(false);
    assertEquals(app.getString(R.string.contacts_read_deny), device.lastToast());
    assertEquals("", text("et_contacter"));

    // The second round is granted: the same screen stays on top, and the later of the two numbers
    // fills the phone field.
    device.tap("tv_contactphone_sel").answerOutside(Activity.RESULT_OK, answer);
    device.answerPermissions(true);
    assertSame(screen, device.top());
    assertEquals("Maria Lim", text("et_contacter"));
    assertEquals("0917 555 0202", text("et_contactertel"));
  }
}
