package com.ralrevik.user;

import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

/** Tests on a user of their own (the server is shared by all tests of the JVM), from the home screen. */
public abstract class NewUserTestBase extends AppTestBase {
  private static final AtomicInteger USERS = new AtomicInteger();
  protected static final String PASSWORD = "secret123";

  /** The mobile of the user logged in last. */
  protected String mobile;

  /** A new user on the server ("Test User", <mobile>@example.com, personal), not logged in yet. */
  protected String newUser() {
    String mobile = String.format("0956%07d", USERS.incrementAndGet());
    server.addUser(mobile, PASSWORD);
    return mobile;
  }

  /** Logs the user in and closes the welcome message the server greets each new user with. */
  protected String loginNewUser(String mobile) {
    this.mobile = mobile;
    login(mobile, PASSWORD);
    if (device.topDialog() != null) {
      device.tap("button1");
    }
    return mobile;
  }

  protected String loginNewUser() {
    return loginNewUser(newUser());
  }

  protected String text(String idName) {
    return ((TextView) device.find(idName)).getText().toString();
  }
}
