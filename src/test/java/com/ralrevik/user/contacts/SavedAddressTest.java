/*
 * Drives the saved-address screens for a fresh user in each test. The add/edit screen and the list
 * screen are started with intents whose "dataFrom" is "Sender" or "Receiver". Views in list rows
 * are named "id#index". count() walks these names until find throws IllegalArgumentException,
 * which is how the device reports a view that is not there. Addresses saved through save() always
 * get floor "4".
 */
package com.ralrevik.user.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.CompoundButton;

import com.ralrevik.device.Device;
import com.ralrevik.user.NewUserTestBase;
import com.ralrevik.user.R;
import com.ralrevik.user.map.EditInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Saved sender/receiver addresses: choose, delete several, add or edit. */
public class SavedAddressTest extends NewUserTestBase {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void defaultSenderIsPreselectedAndTheChosenOneFillsTheStop() {
    loginNewUser();
    save("Sender", "Carlo Uy", "09170000011", "Oak Hall", false);
    save("Sender", "Dina Go", "09170000012", "Elm Plaza", true);
    // The sender list is reached from the sender edit screen, so that choosing a row fills that
    // screen's fields, as checked below.
    device.tap("rl_line_pickupaddr").back().tap("btn_edit_sender_info").tap("rl_contacts_sel");
    assertEquals(app.getString(R.string.contacts_select_sender), text("tv_contacts_sel"));
    // The default sender, saved second, sits at index 1 and is preselected, while the first one is
    // not.
    assertEquals("Dina Go", text("tv_contacts#1"));
    assertTrue(checked("rb_select#1"));
    assertFalse(checked("rb_select#0"));

    device.tap("rl_info#0").tap("rl_confirm");
    assertTrue(device.top() instanceof EditInfoActivity);
    assertEquals("Carlo Uy", text("et_contacter"));
    assertEquals("09170000011", text("et_contactertel"));
    assertEquals("Oak Hall", text("et_sender_building"));
    // "4" is the floor that save() types for every address.
    assertEquals("4", text("et_floor"));
  }

  @Test
  public void deleteModeDeletesEverySelectedAddress() {
    loginNewUser();
    save("Sender", "Ann", "09170000021", "A Tower", false);
    save("Sender", "Bea", "09170000022", "B Tower", false);
    save("Sender", "Cid", "09170000023", "C Tower", false);
    // rl_reclcle switches the list into delete mode. Ticking rows 0 and 2 and deleting them should
    // leave only the middle address.
    openList("Sender").tap("rl_reclcle").tap("cb_select#0").tap("cb_select#2").tap("btn_contacts_sender_del");

    assertEquals("Bea", text("tv_contacts#0"));
    assertEquals(1, count("tv_contacts"));
    // find throws when the view is absent, so this line alone asserts the delete button still
    // shows.
    device.find("btn_contacts_sender_del"); // still in delete mode
  }

  @Test
  public void receiverIsAddedWithRequiredFieldsThenEditedInPlace() {
    loginNewUser();
    openList("Receiver").tap("btn_contacts_sender_new");
    assertEquals(app.getString(R.string.contacts_receiver_new), text("tv_title_contacts_new_edit"));
    assertEquals(app.getString(R.string.contacts_set_default_receiver), text("tv_setdefault"));
    // Each tap with a field missing shows a toast for the next required field, in the order name,
    // phone, floor. The screen stays open meanwhile.
    device.tap("btn_contacts_sender_new");
    assertEquals(app.getString(R.string.not_null_sendername), device.lastToast());
    device.type("et_name", "Rosa Diaz").tap("btn_contacts_sender_new");
    assertEquals(app.getString(R.string.not_null_sendertel), device.lastToast());
    device.type("et_tel", "09170000031").tap("btn_contacts_sender_new");
    assertEquals(app.getString(R.string.not_null_senderfloor), device.lastToast());
    assertTrue(device.top() instanceof ContactsSenderNew);
    device.type("et_address", "Roxas Blvd").type("et_building", "Pine Court").type("et_floor", "12").type("et_room", "3")
        .tap("cb_default_box").tap("btn_contacts_sender_new");
    // Saving does not return to the list, so the list is opened afresh to check the new row.
    assertFalse(device.top() instanceof ContactsSenderSel);

    openList("Receiver");
    assertEquals("Rosa Diaz", text("tv_contacts"));
    // The row's address joins room, floor and building, each followed by a comma: room 3, floor 12
    // and the building give "3,12,Pine Court,". The et_address text is not part of it.
    assertEquals("3,12,Pine Court,", text("tv_address"));
    assertTrue(checked("rb_select"));
    // Editing opens the add screen in edit mode, filled from the saved row.
    device.tap("rl_edit");
    assertEquals(app.getString(R.string.contacts_receiver_edit), text("tv_title_contacts_new_edit"));
    assertEquals("Rosa Diaz", text("et_name"));
    assertEquals("Roxas Blvd", text("et_address"));
    assertTrue(checked("cb_default_box"));
    device.type("et_tel", "09170000039").tap("btn_contacts_sender_new");

    openList("Receiver");
    // The edited phone replaces the row's value instead of adding a second row.
    assertEquals(1, count("tv_contacts"));
    assertEquals("09170000039", text("tv_contacts_tel"));
  }

  /** Adds an address through the add screen, as from the list's "new" button. */
  private void save(String dataFrom, String name, String tel, String building, boolean asDefault) {
    device.start(new Intent(app, ContactsSenderNew.class).putExtra("dataFrom", dataFrom).putExtra("editMode", "add"))
        .type("et_name", name).type("et_tel", tel).type("et_building", building).type("et_floor", "4");
    if (asDefault) {
      device.tap("cb_default_box");
    }
    device.tap("btn_contacts_sender_new");
    // A save that fails validation keeps the add screen on top and fails the test here.
    assertFalse(device.top() instanceof ContactsSenderNew);
  }

  private Device openList(String dataFrom) {
    return device.start(new Intent(app, ContactsSenderSel.class).putExtra("dataFrom", dataFrom));
  }

  private int count(String id) {
    int n = 0;
    // Indices are tried from 0 upward. The first index with no view ends the loop, and that index
    // is the count.
    try {
      while (true) {
        device.find(id + "#" + n);
        n++;
      }
    } catch (IllegalArgumentException e) {
      return n;
    }
  }

  private boolean checked(String id) {
    return ((CompoundButton) device.find(id)).isChecked();
  }
}
