/*
 * Resets the password of a fresh account starting from its profile screen. The test gets an SMS
 * code, is refused a seven-character password, then succeeds with a longer one. It then logs in
 * through the API with the new password and checks that the test server saw no password in any
 * request URL.
 */
package com.ralrevik.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrevik.user.AppTestBase;
import com.ralrevik.user.http.ServiceFactory;
import com.ralrevik.user.profile.MyProfileActivity;

import org.junit.Test;

public class ResetPasswordTest extends AppTestBase {

  @Test
  public void resetFromTheProfileChangesThePassword() {
    String mobile = "09175530001";
    server.addUser(mobile, "old-password");
    login(mobile, "old-password");
    if (device.topDialog() != null) {
      device.tap("button1");
    }
    device.tap("img_main_btn_user").tap("username"); // the drawer header opens the profile
    assertTrue(device.top() instanceof MyProfileActivity);
    device.tap("label#5"); // the reset row
    assertTrue(device.top() instanceof ResetPasswordActivity);
    assertEquals("Reset password", device.top().getTitle().toString());

    device.type("et_username", mobile).tap("btn_getcode");
    assertEquals("Verification code sent", device.lastToast());
    device.type("et_code", server.lastSmsCode(mobile)).type("et_password", "new-pwd").tap("btn_next");
    // "new-pwd" has seven characters, one below the minimum of eight, so nothing is changed yet.
    assertEquals("The minimum password length is 8", device.lastToast());
    device.type("et_password", "new-password").tap("btn_next");

    assertEquals("Password changed", device.lastToast());
    // On success the reset screen closes and returns to the profile it was opened from.
    assertTrue(device.top() instanceof MyProfileActivity);
    assertEquals(mobile, ServiceFactory.INSTANCE.getApi().pwdLogin(mobile, "new-password").blockingFirst().mobile);
    assertFalse(server.requestUrls().toString().contains("password=")); // passwords go in the body, never the URL
  }
}
