/*
 * Exercises the app's Firebase messaging service through the device's push, openNotification and
 * newToken, which start whatever service the manifest resolves for the messaging event. The tests
 * read posted notifications from Robolectric's notification manager shadow. They check that a push
 * yields one notification with the pushed title and text on a high-importance channel, that
 * tapping each notification brings MainActivityRalrevik to the top, and that a rotated token
 * reaches the server for the logged-in user.
 */
package com.ralrevik.user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ralrevik.user.NewUserTestBase;
import com.ralrevik.user.main.MainActivityRalrevik;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNotificationManager;

/** A push with a notification is shown once, and opening it brings up the home screen. */
public class PushNotificationTest extends NewUserTestBase {

  /** Counts posts: a repeated post of the same id replaces the shown notification but alerts again. */
  @Implements(NotificationManager.class)
  public static class CountingNotificationManager extends ShadowNotificationManager {
    /**
     * Static, so the count lives outside any single shadow instance and the test must reset it
     * itself.
     */
    static int posts;

    @Implementation
    @Override
    protected void notify(String tag, int id, Notification notification) {
      // Counting before super catches a repeated post of the same id, which getAllNotifications
      // would still show as one.
      posts++;
      super.notify(tag, id, notification);
    }
  }

  @Test
  @Config(shadows = CountingNotificationManager.class)
  public void aPushIsShownOnceAndOpensTheHomeScreen() throws Exception {
    loginNewUser();
    Context app = RuntimeEnvironment.getApplication();
    // Reset after login so that only posts caused by the push are counted.
    CountingNotificationManager.posts = 0;

    device.push("Order picked up", "Your rider is on the way");

    assertEquals(1, CountingNotificationManager.posts);
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> shown = shadowOf(manager).getAllNotifications();
    assertEquals(1, shown.size());
    Notification n = shown.get(0);
    assertEquals("Order picked up", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("Your rider is on the way", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertEquals("default_channel", n.getChannelId());
    assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("default_channel").getImportance());

    device.openNotification();
    // The device only drops activities on clear-task or clear-top flags, so one activity left
    // means opening replaced the stack instead of adding to it.
    assertEquals(1, device.activities().size());
    assertTrue(device.top() instanceof MainActivityRalrevik);
  }

  @Test
  public void eachOfTwoShownPushesOpensTheHomeScreen() throws Exception {
    loginNewUser();
    device.push("Order picked up", "Your rider is on the way").push("Order delivered", "Rate your rider");

    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> shown = shadowOf(manager).getAllNotifications();
    assertEquals(2, shown.size());
    for (Notification n : shown) {
      Activity before = device.top();
      n.contentIntent.send(); // a tap on it
      // Settling lets the started activity be created. assertNotSame shows each tap opened a new
      // activity rather than leaving the earlier one on top.
      assertNotSame(before, device.settle().top());
      assertTrue(device.top() instanceof MainActivityRalrevik);
    }
  }

  @Test
  public void aNewTokenIsSavedForTheLoggedInUser() throws Exception {
    loginNewUser();
    device.newToken("new-token");
    // contains rather than equals allows for other tokens already stored for the account.
    assertTrue(server.pushTokens(mobile).contains("new-token"));
  }
}
