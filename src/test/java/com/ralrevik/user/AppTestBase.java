package com.ralrevik.user;

import com.ralrevik.device.Device;
import com.ralrevik.stubserver.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app under Robolectric against one replacement server per test JVM, started on a free loopback
 * port before the app first reads its URL settings, and drives it through the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
  public static final String DEMO_MOBILE = "09170000001";
  public static final String DEMO_PASSWORD = "password123";

  protected static StubServer server;
  protected Device device;

  @Before
  public void startApp() throws Exception {
    if (server == null) {
      server = new StubServer(0).start();
      server.setPricingHour(12); // no night fee, whenever the tests run
      System.setProperty("ralrevik.server", server.getBaseUrl());
      System.setProperty("ralrevik.geocode", server.getBaseUrl());
    }
    device = new Device();
  }

  /** Opens the app from its launcher and logs in with a password, as a user would. */
  protected Device login(String mobile, String password) {
    return device.launch()
        .type("et_username", mobile)
        .type("et_password", password)
        .tap("btn_login");
  }

  protected Device loginDemo() {
    return login(DEMO_MOBILE, DEMO_PASSWORD);
  }
}
