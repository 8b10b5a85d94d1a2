/*
 * Shows the static contact page laid out in activity_contact_us; nothing on it is read or sent.
 */
package com.ralrevik.user.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.View;

import com.ralrevik.user.R;
import com.ralrevik.user.base.BaseActivity;

/**
 * The help / contact page of the drawer and the user centre: static text.
 */
public class ContactUs extends BaseActivity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact_us);
  }

  /**
   * This and the following BaseActivity hooks are empty, so typing, button clicks and scan
   * requests on this page change nothing.
   */
  @Override
  public void textTextChanged(View viewText, CharSequence s, int start, int before, int count) {

  }

  @Override
  public void textAfterTextChanged(View viewText, Editable s) {

  }

  @Override
  public void textBeforeTextChanged(View viewText, CharSequence s, int start, int count, int after) {

  }

  @Override
  public void buttonClick(View v) {
  }

  /**
   * No code scanner opens from this page.
   */
  @Override
  public void doScan(View viewText) {

  }
}
