/*
 * Covers the login screen in both modes: mobile with password, and mobile with SMS code, which the
 * create-new-user link switches on. Tests check the login button's enabled state, the login stored
 * after success, the toasts for blank and wrong input, and the 60-second wait between code
 * requests. The SMS wait start time is a static field, so a before-each step clears it to stop one
 * test's countdown from blocking the next.
 */
package com.ralrevik.user.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralrevik.user.AppTestBase;
import com.ralrevik.user.R;
import com.ralrevik.user.http.AccountHelper;
import com.ralrevik.user.utils.SmsTimeBtnUtils;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class LoginTest extends AppTestBase {
  private static final String CODE_USER = "09175510001";
  private static final String UNREGISTERED = "09175510099";

  /** The SMS wait is process-wide while the test clock starts again with each test: end any left over. */
  @Before
  public void endSmsWait() throws Exception {
    Field start = SmsTimeBtnUtils.class.getDeclaredField("startMillis");
    start.setAccessible(true);
    // The field is static, so setLong takes null as its target object.
    start.setLong(null, 0);
  }

  @Test
  public void launchShowsTheLoginFormWithTheOnlyServerChosen() {
    X2Application.setCustomerAppUrl(null); // the choice an earlier test of this JVM made
    device.launch();

    assertTrue(device.top() instanceof LoginActivity);
    // With no earlier choice, launch selects the single configured server, whose customer code is
    // Ralrevik, and shows no radio buttons.
    assertEquals("Ralrevik", X2Application.getCustomerAppUrl().getCustomerCode());
    assertEquals(0, ((RadioGroup) device.find("rgServer")).getChildCount());
    // The button stays disabled until both mobile and password hold text.
    assertFalse(device.find("btn_login").isEnabled());
    device.type("et_username", DEMO_MOBILE);
    assertFalse(device.find("btn_login").isEnabled());
    device.type("et_password", DEMO_PASSWORD);
    assertTrue(device.find("btn_login").isEnabled());
  }

  @Test
  public void passwordLoginOpensTheHomeScreenAndStoresTheLogin() {
    loginDemo();

    assertTrue(device.top() instanceof MainActivityRalrevik);
    // The login screen has finished, which leaves home as the only activity.
    assertEquals(1, device.activities().size());
    assertEquals(DEMO_MOBILE, AccountHelper.INSTANCE.getLoginResult().mobile);
    assertEquals(DEMO_MOBILE, X2Application.getLoginReponse().mobile);
    String token = AccountHelper.INSTANCE.getLoginResult().getAccess_token();
    // Every captured log line is scanned for the access token; a logged response body carrying it
    // fails the test.
    for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
      assertFalse(log.msg, log.msg.contains(token)); // no response body in the device log
    }
  }

  @Test
  public void passwordLoginRejectsBlankFieldsAndAWrongPassword() {
    // Whitespace-only input counts as blank in both fields.
    login("   ", DEMO_PASSWORD);
    assertEquals(text(R.string.login_tips_phoneisnull), device.lastToast());

    login(DEMO_MOBILE, "   ");
    assertEquals(text(R.string.login_tips_empty_password), device.lastToast());

    login(DEMO_MOBILE, "wrong-password");
    assertEquals("Wrong mobile number or password", device.lastToast());
    assertTrue(device.top() instanceof LoginActivity);
    assertFalse(AccountHelper.INSTANCE.isLoggedIn());
  }

  @Test
  public void codeLoginOpensTheHomeScreen() {
    server.addUser(CODE_USER, "password123");
    // The link switches the form to code mode; after that the password field takes the SMS code.
    device.launch().type("et_username", CODE_USER).tap("tv_createnewuser").tap("btnGetCode");
    device.type("et_password", server.lastSmsCode(CODE_USER)).tap("btn_login");

    assertTrue(device.top() instanceof MainActivityRalrevik);
    assertEquals(CODE_USER, AccountHelper.INSTANCE.getLoginResult().mobile);
  }

  @Test
  public void codeLoginRejectsUnknownNumbersWrongCodesAndEarlyResends() {
    server.addUser(CODE_USER, "password123");
    device.launch().tap("tv_createnewuser");
    assertEquals(text(R.string.login_hint_getcode), ((TextView) device.find("et_password")).getHint());

    device.type("et_username", UNREGISTERED).tap("btnGetCode");
    // The failure toast joins the resource prefix, a colon, the server's message and its status
    // code in brackets.
    assertEquals(text(R.string.login_tips_getcode_failure) + ":This mobile number is not registered[400]",
        device.lastToast());

    device.type("et_username", CODE_USER).tap("btnGetCode");
    String code = server.lastSmsCode(CODE_USER);
    device.type("et_password", "   ").tap("btn_login");
    assertEquals(text(R.string.login_tips_codeisnull), device.lastToast());
    // Chooses a code that differs from the real one, whatever the real one is.
    device.type("et_password", code.equals("000000") ? "000001" : "000000").tap("btn_login");
    assertEquals("Wrong verification code", device.lastToast());
    assertTrue(device.top() instanceof LoginActivity);

    device.tap("btnGetCode"); // within 60 s: only the countdown goes on
    // assertSame compares the string objects, so it shows the server recorded no new SMS. A new
    // code, even one with equal digits, would be a different object.
    assertSame(code, server.lastSmsCode(CODE_USER));
    // Moving the test clock on by the full 60 s ends the countdown, and the button shows its send
    // label again.
    device.advance(60_000);
    assertEquals(text(R.string.send), ((TextView) device.find("btnGetCode")).getText().toString());
    device.tap("btnGetCode");
    assertNotSame(code, server.lastSmsCode(CODE_USER));
  }

  private static String text(int id) {
    return RuntimeEnvironment.getApplication().getString(id);
  }
}
