package com.ralrevik.user.main;

import android.app.Activity;
import android.content.Intent;
import com.ralrevik.user.NewUserTestBase;
import com.ralrevik.user.map.DropAddrSelect;
import com.ralrevik.user.map.SendAddrSelect;
import com.ralrevik.user.vo.OrderDestination;

/** A fresh user on the home screen, stops given to the order form the way its map pickers give them. */
public abstract class OrderFormTestBase extends NewUserTestBase {
  /**
   * Taps the row, which opens its map picker, and answers for the picker as it answers: the stop it
   * was given, now with the place ("address|lat,lng"), a contact and a goods price.
   */
  protected void pick(String row, String place, String contact, Double goodsPrice) {
    device.tap(row);
    while (!(device.top() instanceof SendAddrSelect || device.top() instanceof DropAddrSelect)) {
      device.back(); // the places search that opens by itself
    }
    Activity picker = device.top();
    OrderDestination stop = (OrderDestination) picker.getIntent().getSerializableExtra("orderDestination");
    stop.setContactAddress(place.split("\\|")[0]);
    stop.setDeliveryPoint(place.split("\\|")[1]);
    stop.setContact(contact);
    stop.setContactTel("0917" + Math.abs(contact.hashCode() % 10000000));
    stop.setGoodsPrice(goodsPrice);
    picker.setResult(101, new Intent().putExtra("orderDestination", stop));
    picker.finish();
    device.settle();
  }

  /** Pickup at Rizal Park, drop-off at Intramuros; the form prices it. */
  protected void composeTwoStops() {
    pick("rl_line_pickupaddr", "Rizal Park|14.5826,120.9787", "Pia Santos", null);
    pick("rl_dropdown_last", "Intramuros|14.5896,120.9747", "Dan Reyes", null);
  }

  /** The amount a "<x>P" text shows. */
  protected double amount(String idName) {
    return Double.parseDouble(text(idName).replaceAll("[^0-9.]", ""));
  }

  protected String string(int resId) {
    return device.top().getString(resId);
  }
}
