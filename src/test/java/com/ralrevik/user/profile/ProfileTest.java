/*
 * Drives the profile screens through the simulated device after logging in a fresh user: each test
 * opens a screen, checks the values it loads, edits and saves them, then leaves and reopens the
 * screen to see what the save kept. Views are found by id name, and a "#n" suffix picks the n-th
 * visible view with that id, counting from zero, so "edit_text#0" is the name field and
 * "edit_text#1" the email field.
 */
package com.ralrevik.user.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.ralrevik.user.NewUserTestBase;
import com.ralrevik.user.http.AccountHelper;
import com.ralrevik.user.main.User_MyInfo;

import org.junit.Test;

/** The profile and the older profile screen. */
public class ProfileTest extends NewUserTestBase {

  @Test
  public void theProfileIsShownAndSaved() {
    String mobile = loginNewUser();
    openProfile();
    assertEquals("My profile", text("toolbar_title"));
    assertEquals(AccountHelper.INSTANCE.getLoginResult().userId, text("text#0"));
    assertEquals(mobile, text("text#1"));
    assertTrue(checked("radio_personal"));
    assertEquals("Test User", text("edit_text#0"));
    assertEquals(mobile + "@example.com", text("edit_text#1"));

    // Switching to the business radio as well as editing both texts checks that the account type
    // is saved too.
    device.type("edit_text#0", "Maria Santos").type("edit_text#1", "maria@example.com").tap("radio_business");
    device.choose("action_save");
    // The device updates lastToast only when a new toast has been shown, so this reads the toast
    // raised by the save.
    assertEquals("Saved", device.lastToast());

    device.back();
    openProfile(); // loaded from the server again
    assertEquals("Maria Santos", text("edit_text#0"));
    assertEquals("maria@example.com", text("edit_text#1"));
    assertTrue(checked("radio_business"));
  }

  @Test
  public void aBlankNameOrABadEmailIsNotSaved() {
    String mobile = loginNewUser();
    openProfile();

    // An empty name is rejected first. The second save has a name but an email with no '@', so
    // only the email check can fail.
    device.type("edit_text#0", "").choose("action_save");
    assertEquals("Please input name", device.lastToast());
    device.type("edit_text#0", "Maria Santos").type("edit_text#1", "maria.example.com").choose("action_save");
    assertEquals("Please input correct email address", device.lastToast());

    // Reopening shows the starting values, so neither rejected save was stored.
    device.back();
    openProfile();
    assertEquals("Test User", text("edit_text#0"));
    assertEquals(mobile + "@example.com", text("edit_text#1"));
  }

  @Test
  public void theOlderProfileScreenShowsAndSavesTheNickname() {
    loginNewUser();
    device.tap("rl_text_usercenter");
    assertTrue(device.top() instanceof User_MyInfo);
    assertEquals("Test User", text("et_usernick_value"));

    device.type("et_usernick_value", "Juan Dela Cruz").tap("rl_save");
    assertEquals("保存成功", device.lastToast());

    device.back().tap("rl_text_usercenter");
    assertEquals("Juan Dela Cruz", text("et_usernick_value"));
    assertTrue(checked("rb_boy")); // the gender saved is the profile's, "1"
  }

  private void openProfile() {
    // Asserting the profile screen is on top makes a wrong navigation path fail here rather than
    // at a later field lookup.
    device.tap("img_main_btn_user").tap("username");
    assertTrue(device.top() instanceof MyProfileActivity);
  }

  /**
   * The cast fails if the id names a view that is not a CompoundButton.
   */
  private boolean checked(String idName) {
    return ((CompoundButton) device.find(idName)).isChecked();
  }
}
