/*
 * Checks that a new user's invitation screen shows a six-character hexadecimal promo code. It also
 * checks that the copy button puts exactly that code, without its label, on the system clipboard.
 */
package com.ralrevik.user.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.ralrevik.user.NewUserTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The user's invitation code, and copying it. */
public class InvitationTest extends NewUserTestBase {

  @Test
  public void theCodeIsShownAndCopied() {
    loginNewUser();
    device.tap("img_main_btn_user").choose("nav_invite");
    assertEquals("Referal a friend", text("toolbar_title"));
    String shown = text("my_promo_code");
    assertTrue(shown, shown.matches("My promo code: [0-9A-F]{6}"));

    device.tap("btn_copy_code");
    assertEquals("Code copied", device.lastToast());
    ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CLIPBOARD_SERVICE);
    // The fixed label is stripped from the shown text, so the clipboard must hold the bare code
    // and nothing else.
    assertEquals(shown.substring("My promo code: ".length()), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }
}
