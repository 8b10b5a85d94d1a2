package com.ralrevik.user.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrevik.user.AppTestBase;
import com.ralrevik.user.http.AccountHelper;

import org.junit.Test;

public class LoginTest extends AppTestBase {

  @Test
  public void passwordLoginOpensTheHomeScreenAndStoresTheLogin() {
    loginDemo();

    assertTrue(device.top() instanceof MainActivityRalrevik);
    assertEquals(DEMO_MOBILE, AccountHelper.INSTANCE.getLoginResult().mobile);
    assertEquals(DEMO_MOBILE, X2Application.getLoginReponse().mobile);
  }
}
