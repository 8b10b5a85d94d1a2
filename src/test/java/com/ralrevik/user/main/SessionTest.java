/*
 * Tests how an expired session is handled on two paths: a screen whose reply reports
 * unAuthorization, and a Retrofit call answered with HTTP 401. While the refresh token is still
 * valid, both paths end with a new access token held by AccountHelper and X2Application, and the
 * user stays logged in. When the refresh token has also expired, the user is logged out to the
 * login screen. A last test logs out from the drawer.
 */
package com.ralrevik.user.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ralrevik.user.AppTestBase;
import com.ralrevik.user.R;
import com.ralrevik.user.http.AccountHelper;
import com.ralrevik.user.profile.MyProfileActivity;

import org.junit.Test;

public class SessionTest extends AppTestBase {

  /** Logs a new user in and closes the welcome message; returns the access token of the login. */
  private String loginNewUser(String mobile) {
    server.addUser(mobile, "password123");
    login(mobile, "password123");
    if (device.topDialog() != null) {
      device.tap("button1");
    }
    return AccountHelper.INSTANCE.getAccessToken();
  }

  private String nickname() {
    return ((TextView) device.find("et_usernick_value")).getText().toString();
  }

  @Test
  public void unAuthorizationReplyRefreshesTheLoginAndOpensTheHomeScreen() {
    String oldToken = loginNewUser("09175540001");
    // Only the access token expires, so the refresh token can still renew the login.
    server.expireAccessToken("09175540001");

    device.tap("rl_text_usercenter"); // My info answers unAuthorization

    assertTrue(device.top() instanceof MainActivityRalrevik);
    String newToken = AccountHelper.INSTANCE.getAccessToken();
    assertNotEquals(oldToken, newToken);
    // Both places that hold the login must carry the new token.
    assertEquals(newToken, X2Application.getLoginReponse().getAccess_token());
    assertEquals("09175540001", AccountHelper.INSTANCE.getLoginResult().mobile);
    // A second visit succeeds with the renewed token and loads the nickname.
    device.tap("rl_text_usercenter");
    assertEquals("Test User", nickname());
  }

  @Test
  public void failedRefreshAfterUnAuthorizationLogsOut() {
    loginNewUser("09175540002");
    server.expireAccessToken("09175540002");
    // With both tokens expired, there is nothing left to renew the login with.
    server.expireRefreshToken("09175540002");

    device.tap("rl_text_usercenter");

    assertTrue(device.top() instanceof LoginActivity);
    assertFalse(AccountHelper.INSTANCE.isLoggedIn());
  }

  @Test
  public void http401IsAnsweredBySilentRefresh() {
    String oldToken = loginNewUser("09175540003");
    server.expireAccessToken("09175540003");

    device.tap("img_main_btn_user").tap("username"); // the profile loads through Retrofit

    assertTrue(device.top() instanceof MyProfileActivity);
    // The profile's first edit text shows the nickname, fetched after the silent refresh.
    assertEquals("Test User", ((TextView) device.find("edit_text#0")).getText().toString());
    assertNotEquals(oldToken, AccountHelper.INSTANCE.getAccessToken());
    assertEquals(AccountHelper.INSTANCE.getAccessToken(), X2Application.getLoginReponse().getAccess_token());
  }

  @Test
  public void http401WithAnExpiredRefreshTokenLogsOutToTheLoginScreen() {
    loginNewUser("09175540004");
    server.expireAccessToken("09175540004");
    server.expireRefreshToken("09175540004");

    device.tap("img_main_btn_user").tap("username");

    assertEquals(device.top().getString(R.string.error_unauthorized), device.lastToast());
    assertFalse(AccountHelper.INSTANCE.isLoggedIn());
    // Only the login screen is left after the unauthorized toast.
    assertEquals(1, device.activities().size());
    assertTrue(device.top() instanceof LoginActivity);
  }

  @Test
  public void logoutFromTheDrawerReturnsToTheLoginScreen() {
    loginNewUser("09175540005");

    device.tap("img_main_btn_user").choose("nav_logout");

    assertEquals(1, device.activities().size());
    assertTrue(device.top() instanceof LoginActivity);
    assertFalse(AccountHelper.INSTANCE.isLoggedIn());
  }
}
