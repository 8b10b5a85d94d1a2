/*
 * Checks what the home screen does as it opens after login. It offers an update when the server
 * reports a newer version, and shows unread server messages as dialogs until each one is
 * acknowledged. It also registers the device's push token with the server.
 */
package com.ralrevik.user.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ralrevik.delivery.view.dialog.ImageMessageDialog;
import com.ralrevik.user.NewUserTestBase;

import java.util.Collections;

import org.junit.Test;

/** What the home screen does as it opens: update check, server messages, push registration. */
public class HomeStartupTest extends NewUserTestBase {

  @Test
  public void aNewerVersionIsOfferedAndOpensTheStore() {
    String mobile = loginNewUser(); // the version on the server is this app's: no offer
    assertNull(device.topDialog());

    server.setLatestVersion("9.9", "Faster booking");
    // The finally block puts the server back on version 1.0 even if login fails, so later tests
    // get no update offer.
    try {
      login(mobile, PASSWORD);
    } finally {
      server.setLatestVersion("1.0", "");
    }
    assertTrue(device.screen().contains("\"Update available\""));
    assertTrue(device.screen().contains("\"Faster booking\""));
    device.tap("button1"); // Update Now

    Intent store = device.outsideIntent();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // Update Now leaves the app with a view intent for the store page, keyed by the app's package
    // name.
    assertEquals("market://details?id=com.ralrevik.user", store.getDataString());
  }

  @Test
  public void textAndImageMessagesShowUntilAcknowledged() {
    String mobile = newUser(); // greeted with a text message
    server.addMessage(mobile, "Half price today", server.getBaseUrl() + "img/promo.png");
    login(mobile, PASSWORD);

    // The image message comes first; the text greeting appears only after the image dialog is
    // closed.
    Dialog image = device.topDialog();
    assertTrue(image instanceof ImageMessageDialog);
    device.back(); // only a tap on the image closes it
    assertTrue(image.isShowing());
    device.tap("dialog_imageview");
    assertFalse(image.isShowing());

    Dialog text = device.topDialog();
    assertTrue(text instanceof AlertDialog);
    assertTrue(device.screen().contains("\"Notification\""));
    assertTrue(device.screen().contains("\"Welcome, Test User!\""));
    device.tap("button1");
    assertNull(device.topDialog());

    login(mobile, PASSWORD); // both are read now
    assertNull(device.topDialog());
  }

  @Test
  public void thePushTokenReachesTheServer() {
    String mobile = loginNewUser();

    String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
    // The server must hold exactly one token for the user: the one Firebase reports for this
    // device.
    assertEquals(Collections.singleton(token), server.pushTokens(mobile));
  }
}
