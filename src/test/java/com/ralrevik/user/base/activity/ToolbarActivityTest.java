package com.ralrevik.user.base.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Build;

import com.ralrevik.user.AppTestBase;
import com.ralrevik.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * The toolbar shell's own status-bar colour on API 23 and older. Every screen of the app
 * paints the bar again after the shell, so a screen that keeps the shell's look stands in here.
 */
public class ToolbarActivityTest extends AppTestBase {

  public static class PlainToolbarActivity extends ToolbarActivity {
    @Override
    public int getLayoutRes() {
      return R.layout.fragment_container;
    }
  }

  @Test
  public void oldDevicesGetAnOpaqueGreyStatusBar() {
    int sdk = Build.VERSION.SDK_INT;
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
    try {
      Activity screen = Robolectric.buildActivity(PlainToolbarActivity.class).setup().get();
      assertEquals(0xFF5F6368, screen.getWindow().getStatusBarColor());
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }
  }
}
