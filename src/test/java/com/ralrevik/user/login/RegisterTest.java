/*
 * Walks the two-screen sign-up: mobile, SMS code and password on the first screen, then name,
 * email, account type and agreement on the second. The first test completes both screens. It then
 * confirms through the API that the account exists with the step-one password. The second test
 * gives each step one invalid value at a time and checks the toast and that the screen does not
 * advance.
 */
package com.ralrevik.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrevik.user.AppTestBase;
import com.ralrevik.user.http.AccountHelper;
import com.ralrevik.user.http.ServiceFactory;
import com.ralrevik.user.main.MainActivityRalrevik;
import com.ralrevik.user.vo.LoginReponse;

import org.junit.Test;

public class RegisterTest extends AppTestBase {

  @Test
  public void registerInTwoStepsEndsOnTheHomeScreen() {
    // Each test registers its own number, so one test's registration cannot make another's fail as
    // already registered.
    String mobile = "09175520001";
    device.launch().tap("btn_register");
    assertTrue(device.top() instanceof RegisterActivity);

    device.type("et_username", mobile).tap("btn_getcode");
    assertEquals("Verification code sent", device.lastToast());
    // The code is read from the test server's record of the last SMS to this number, so the send
    // in the step before must have succeeded.
    device.type("et_code", server.lastSmsCode(mobile)).type("et_password", "secret-pass").tap("btn_next");
    assertTrue(device.top() instanceof RegisterStep2Activity);

    device.type("et_name", "Gina Tester").type("et_email", "gina@example.com")
        .tap("radio_business").tap("checkbox_agreement").tap("btn_regsiter");

    assertTrue(device.top() instanceof MainActivityRalrevik);
    assertEquals(mobile, AccountHelper.INSTANCE.getLoginResult().mobile);
    // the server took the password of step 1
    LoginReponse again = ServiceFactory.INSTANCE.getApi().pwdLogin(mobile, "secret-pass").blockingFirst();
    assertEquals(mobile, again.mobile);
    // the sign-up screens and the login screen behind home close on its RESULT_OK: leaving home (back
    // twice) leaves the app
    device.tap("button1").back().back(); // the welcome message, then home
    assertNull(device.top());
  }

  @Test
  public void registerChecksEachStepBeforeGoingOn() {
    String mobile = "09175520002";
    device.launch().tap("tv_forgotpass");
    // This link leads to the same first step, where the demo user's number is refused as already
    // registered.
    device.type("et_username", DEMO_MOBILE).tap("btn_getcode");
    assertEquals("This mobile number is already registered", device.lastToast());

    device.type("et_username", mobile).tap("btn_getcode");
    String code = server.lastSmsCode(mobile);
    device.type("et_code", code).type("et_password", "1234567").tap("btn_next");
    // Seven characters is one short of the minimum of eight.
    assertEquals("The minimum password length is 8", device.lastToast());
    // Picks a code that surely differs from the real one: 000001 if the real code is 000000,
    // otherwise 000000. The password now has eight characters, so only the code is wrong.
    device.type("et_code", code.equals("000000") ? "000001" : "000000").type("et_password", "12345678")
        .tap("btn_next");
    assertEquals("Wrong verification code", device.lastToast());
    assertTrue(device.top() instanceof RegisterActivity);

    device.type("et_code", code).tap("btn_next");
    device.type("et_name", "Gina Tester").type("et_email", "gina@example").tap("btn_regsiter");
    // An address without a top-level domain is refused, while the same address ending in .com
    // passes on to the agreement check.
    assertEquals("Please input correct email address", device.lastToast());
    device.type("et_email", "gina@example.com").tap("btn_regsiter");
    assertEquals("Please agree user policy", device.lastToast());
    // The agreement box was never ticked, so the second screen stays on top.
    assertTrue(device.top() instanceof RegisterStep2Activity);
  }
}
