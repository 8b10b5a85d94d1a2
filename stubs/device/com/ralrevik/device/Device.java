/*
 * Stand-in for the Android device and its user, under Robolectric (which runs the app's code but has no
 * screen, no fingers and no activity manager). It does no job of the app's: it keeps the activity stack the
 * way Android does (an activity the app starts is created and shown; one that finishes hands its result to
 * onActivityResult of the one below; back finishes the top one), lets background work finish and the main
 * looper run, finds views by their id names to tap them or type into them, chooses options-menu and drawer
 * items, drags a finger over a view, answers permission requests and requests to other apps (a contact pick
 * from its PhoneBook), delivers pushes to the app's messaging service, opens notifications, and prints what
 * the screen shows. Used by Shell (the terminal start) and by the tests.
 */
package com.ralrevik.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class Device {

  /** An activity on the stack, with the request code it was started for (-1: no result wanted). */
  private static final class Entry {
    final ActivityController<? extends Activity> controller;
    final int requestCode;
    /** Results of activities above that finished while this one was not on top, handed over when it is. */
    final List<Runnable> pendingResults = new ArrayList<>();

    Entry(ActivityController<? extends Activity> controller, int requestCode) {
      this.controller = controller;
      this.requestCode = requestCode;
    }

    Activity activity() {
      return controller.get();
    }
  }

  private final Application app = RuntimeEnvironment.getApplication();
  private final List<Entry> stack = new ArrayList<>();
  private int toastsSeen;
  private int notificationsSeen;
  private String lastToast;
  private Activity host;
  private Canvas frame;
  /** The last request for another app (no such app here) and the activity that sent it. */
  private ShadowActivity.IntentForResult outside;
  private Activity outsideFrom;
  /** Permission requests the user has answered (a request object stays an activity's last one). */
  private final Set<ShadowActivity.PermissionsRequest> answered =
      Collections.newSetFromMap(new IdentityHashMap<>());
  /** The phone's contact book, which answers contact picks. */
  private final PhoneBook phoneBook = Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);

  /** Starts the launcher activity of the manifest, as the home screen would. */
  public Device launch() {
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    return start(intent);
  }

  /** Starts an activity from outside the app (a notification, a test), then lets it settle. */
  public Device start(Intent intent) {
    open(intent, -1);
    return settle();
  }

  public Activity top() {
    return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
  }

  public List<Activity> activities() {
    List<Activity> list = new ArrayList<>();
    for (Entry e : stack) {
      list.add(e.activity());
    }
    return list;
  }

  /** The last intent the app sent to another app (a contact pick...), which no app here answers; or null. */
  public Intent outsideIntent() {
    return outside == null ? null : outside.intent;
  }

  /** Answers that intent as the other app would: the result goes to the activity that sent it. */
  public Device answerOutside(int resultCode, Intent data) {
    if (outside == null) {
      throw new IllegalStateException("no request to another app is pending");
    }
    shadowOf(outsideFrom).callOnActivityResult(outside.requestCode, resultCode, data);
    outside = null;
    return settle();
  }

  public PhoneBook phoneBook() {
    return phoneBook;
  }

  /** The activity, from the top down, whose last runtime-permission request is not answered yet; or null. */
  private Activity permissionAsker() {
    for (int i = stack.size() - 1; i >= 0; i--) {
      ShadowActivity.PermissionsRequest request = shadowOf(stack.get(i).activity()).getLastRequestedPermission();
      if (request != null && !answered.contains(request)) {
        return stack.get(i).activity();
      }
    }
    return null;
  }

  /** Answers the pending runtime-permission request as the user would in the system's dialog. */
  public Device answerPermissions(boolean allow) {
    Activity activity = permissionAsker();
    if (activity == null) {
      throw new IllegalStateException("no permission request is pending");
    }
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    answered.add(request);
    int[] results = new int[request.requestedPermissions.length];
    Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    if (allow) {
      shadowOf(app).grantPermissions(request.requestedPermissions);
    }
    Intent data = new Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
    ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
        ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
        ReflectionHelpers.ClassParameter.from(Intent.class, data));
    return settle();
  }

  /**
   * Delivers a push with a notification as Firebase does: starts the app's service for the messaging event
   * with the notification's title and body as extras.
   */
  public Device push(String title, String body) throws ClassNotFoundException {
    Class<? extends Service> cls = messagingService();
    Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, cls)
        .putExtra("gcm.notification.title", title)
        .putExtra("gcm.notification.body", body);
    Robolectric.buildService(cls, push).create().startCommand(0, 1).destroy();
    return settle();
  }

  /** Hands the app a new push token, as Firebase does when it rotates one: the messaging service's onNewToken. */
  public Device newToken(String token) throws ClassNotFoundException {
    ServiceController<? extends Service> service = Robolectric.buildService(messagingService()).create();
    ((FirebaseMessagingService) service.get()).onNewToken(token);
    service.destroy();
    return settle();
  }

  /** The app's service that answers the messaging event, as Firebase finds it. */
  @SuppressWarnings("unchecked")
  private Class<? extends Service> messagingService() throws ClassNotFoundException {
    Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
    ResolveInfo service = app.getPackageManager().resolveService(event, 0);
    return (Class<? extends Service>) Class.forName(service.serviceInfo.name);
  }

  /** Opens the last shown notification, as a tap on it does: its content intent is sent. */
  public Device openNotification() {
    List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
        .getAllNotifications();
    if (shown.isEmpty()) {
      throw new IllegalStateException("no notification is shown");
    }
    try {
      shown.get(shown.size() - 1).contentIntent.send();
    } catch (PendingIntent.CanceledException e) {
      // a spent intent: the tap opens nothing
    }
    return settle();
  }

  /** A finger drag over the view from its centre, by dx, dy pixels, in small moves. */
  public Device drag(String idName, float dx, float dy) {
    View v = find(idName);
    float x = v.getWidth() / 2f;
    float y = v.getHeight() / 2f;
    long t = SystemClock.uptimeMillis();
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int i = 1; i <= 10; i++) {
      v.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
    }
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    return settle();
  }

  public String lastToast() {
    return lastToast;
  }

  /** Runs the main looper and waits for background work until nothing moves for a while. */
  public Device settle() {
    long quietSince = System.currentTimeMillis();
    long deadline = quietSince + 20000;
    while (System.currentTimeMillis() < deadline) {
      boolean moved = !shadowOf(Looper.getMainLooper()).isIdle();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      drawFrame();
      moved |= manageStack();
      if (moved || callInFlight()) {
        quietSince = System.currentTimeMillis();
      } else if (System.currentTimeMillis() - quietSince > 250) {
        break;
      }
      sleep(15);
    }
    int shown = ShadowToast.shownToastCount();
    if (shown != toastsSeen) {
      toastsSeen = shown;
      lastToast = ShadowToast.getTextOfLatestToast();
    }
    return this;
  }

  /** Lets the clock run on, e.g. for a countdown or a poll. */
  public Device advance(long millis) {
    for (long t = 0; t < millis; t += 100) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      drawFrame();
      manageStack();
    }
    return settle();
  }

  public Device tap(String idName) {
    View v = find(idName);
    if (!v.isEnabled()) {
      return settle(); // a finger on a disabled view does nothing
    }
    if (!v.isClickable() && v.getParent() instanceof AdapterView) {
      // A row of a list: the finger's tap reaches the list as an item click.
      AdapterView<?> list = (AdapterView<?>) v.getParent();
      int position = list.getPositionForView(v);
      list.performItemClick(v, position, list.getItemIdAtPosition(position));
    } else {
      while (!v.isClickable() && v.getParent() instanceof View) {
        v = (View) v.getParent(); // the touch goes on to the nearest view that takes clicks
      }
      v.performClick();
    }
    return settle();
  }

  public Device type(String idName, String text) {
    View v = find(idName);
    ((TextView) v).setText(text);
    return settle();
  }

  /**
   * Presses the back key: another app that a request opened is left first (cancelled); then a dialog,
   * else the top activity's key handler sees it first (the app may act on it itself);
   * when it leaves the key to the framework's default handling (not handled, or the down event starts
   * tracking), onBackPressed runs, as the window's default back callback does on SDK 35.
   */
  public Device back() {
    if (outside != null) { // the other app is on top: back leaves it, with nothing chosen
      if (outside.requestCode >= 0) {
        return answerOutside(Activity.RESULT_CANCELED, null);
      }
      outside = null;
      return settle();
    }
    Dialog dialog = topDialog();
    if (dialog != null) {
      dialog.onBackPressed();
      return settle();
    }
    Activity activity = top();
    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    boolean handled = activity.onKeyDown(KeyEvent.KEYCODE_BACK, down);
    if ((!handled || (down.getFlags() & KeyEvent.FLAG_START_TRACKING) != 0) && !activity.isFinishing()) {
      activity.onBackPressed();
    }
    return settle();
  }

  /** Chooses a drawer item (of a NavigationView on the screen) or an options-menu item by id name. */
  public Device choose(String idName) {
    int id = idOf(idName);
    Activity top = top();
    for (View v : visibleViews(top.getWindow().getDecorView())) {
      if (v instanceof NavigationView && ((NavigationView) v).getMenu().findItem(id) != null) {
        ((NavigationView) v).getMenu().performIdentifierAction(id, 0);
        return settle();
      }
    }
    Menu menu = optionsMenu(top);
    MenuItem item = menu.findItem(id);
    if (item == null || !item.isVisible()) {
      throw new IllegalArgumentException("no menu item " + idName + " on " + top.getClass().getSimpleName());
    }
    top.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
    return settle();
  }

  /** The view with this id name in the top window: a showing dialog first, then the top activity. */
  public View find(String idName) {
    int index = 0;
    int hash = idName.indexOf('#');
    if (hash > 0) {
      index = Integer.parseInt(idName.substring(hash + 1));
      idName = idName.substring(0, hash);
    }
    int id;
    try {
      id = idOf(idName);
    } catch (IllegalArgumentException e) {
      id = View.NO_ID; // a view made in code without a resource id (the places search) is found by its tag
    }
    List<View> roots = new ArrayList<>();
    Dialog dialog = topDialog();
    if (dialog != null) {
      roots.add(dialog.getWindow().getDecorView());
    }
    if (top() != null) {
      roots.add(top().getWindow().getDecorView());
    }
    for (View root : roots) {
      int seen = 0;
      for (View v : visibleViews(root)) {
        if ((id != View.NO_ID ? v.getId() == id : idName.equals(v.getTag())) && seen++ == index) {
          return v;
        }
      }
    }
    throw new IllegalArgumentException("no visible view " + idName + " on " + describeTop());
  }

  /** What the screen shows: the top activity, its views, an open dialog, the options menu, the last toast. */
  public String screen() {
    StringBuilder out = new StringBuilder();
    out.append("== ").append(describeTop()).append('\n');
    if (top() != null) {
      dump(top().getWindow().getDecorView(), out, "  ");
      Menu menu = optionsMenu(top());
      for (int i = 0; i < menu.size(); i++) {
        MenuItem item = menu.getItem(i);
        if (item.isVisible()) {
          out.append("  menu ").append(name(item.getItemId())).append(" \"").append(item.getTitle()).append("\"\n");
        }
      }
    }
    Dialog dialog = topDialog();
    if (dialog != null) {
      out.append("== dialog\n");
      dump(dialog.getWindow().getDecorView(), out, "  ");
    }
    Activity asker = permissionAsker();
    if (asker != null) {
      out.append("== permission request ")
          .append(Arrays.toString(shadowOf(asker).getLastRequestedPermission().requestedPermissions))
          .append(" (allow | deny)\n");
    }
    if (outside != null) {
      out.append("== request to another app: ").append(outside.intent.getAction()).append(' ')
          .append(outside.intent.getData()).append('\n');
    }
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    List<Notification> notifications = shadowOf(nm).getAllNotifications();
    for (int i = notificationsSeen; i < notifications.size(); i++) {
      Notification n = notifications.get(i);
      out.append("== notification \"").append(n.extras.getCharSequence(Notification.EXTRA_TITLE))
          .append("\" \"").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append("\"\n");
    }
    notificationsSeen = notifications.size();
    if (lastToast != null) {
      out.append("== toast \"").append(lastToast).append("\"\n");
    }
    return out.toString();
  }

  public Dialog topDialog() {
    List<Dialog> dialogs = ShadowDialog.getShownDialogs();
    for (int i = dialogs.size() - 1; i >= 0; i--) {
      Context owner = dialogs.get(i).getContext();
      while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
        owner = ((ContextWrapper) owner).getBaseContext();
      }
      // A dialog shows over its own activity only; one of an activity below is hidden with it.
      if (dialogs.get(i).isShowing() && (!(owner instanceof Activity) || owner == top())) {
        return dialogs.get(i);
      }
    }
    return null;
  }

  private String describeTop() {
    return top() == null ? "(no activity)" : top().getClass().getName();
  }

  private Menu optionsMenu(Activity activity) {
    MenuBuilder menu = new MenuBuilder(activity);
    activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
    activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
    return menu;
  }

  private void dump(View root, StringBuilder out, String indent) {
    for (View v : visibleViews(root)) {
      CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
      if (v.getId() == View.NO_ID && (text == null || text.length() == 0)) {
        continue;
      }
      String name = v.getId() == View.NO_ID ? "-" : name(v.getId());
      if (name.startsWith("#") && v.getTag() instanceof String) {
        name = (String) v.getTag();
      }
      out.append(indent).append(name)
          .append(' ').append(v.getClass().getSimpleName());
      if (text != null && text.length() > 0) {
        out.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
      } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
        out.append(" hint \"").append(((EditText) v).getHint()).append('"');
      }
      if (v instanceof ImageView) {
        Drawable d = ((ImageView) v).getDrawable();
        out.append(d == null ? " no picture" : " picture " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight());
      }
      if (v instanceof RatingBar) {
        out.append(" rating ").append(((RatingBar) v).getRating());
      }
      if (v instanceof CompoundButton) {
        out.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
      }
      if (!v.isEnabled()) {
        out.append(" (disabled)");
      }
      out.append('\n');
      if (v.getClass().getName().equals("com.google.android.gms.maps.PlainMapView")) {
        dumpMap(v, out, indent + "  ");
      }
    }
  }

  /** The map stand-in's markers (title, snippet, * for the open info window) and route lines. */
  private static void dumpMap(View mapView, StringBuilder out, String indent) {
    Object map = ReflectionHelpers.getField(mapView, "map");
    List<Marker> markers = ReflectionHelpers.getField(map, "markers");
    for (Marker m : markers) {
      out.append(indent).append("marker").append(m.isInfoWindowShown() ? "*" : "").append(" \"").append(m.getTitle())
          .append("\" \"").append(m.getSnippet()).append("\" at ").append(m.getPosition().latitude).append(',')
          .append(m.getPosition().longitude).append('\n');
    }
    List<Object> lines = ReflectionHelpers.getField(map, "polylines");
    for (Object line : lines) {
      List<?> points = ReflectionHelpers.getField(ReflectionHelpers.getField(line, "options"), "points");
      out.append(indent).append("route of ").append(points.size()).append(" points\n");
    }
  }

  /** The views of a window that are shown, in drawing order, for lookup and printing. */
  private static List<View> visibleViews(View root) {
    List<View> list = new ArrayList<>();
    collect(root, list);
    return list;
  }

  private static void collect(View v, List<View> list) {
    if (v.getVisibility() != View.VISIBLE) {
      return;
    }
    list.add(v);
    if (v instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) v;
      for (int i = 0; i < group.getChildCount(); i++) {
        View child = group.getChildAt(i);
        if (group instanceof ViewPager && Math.abs(child.getLeft() - group.getScrollX()) >= group.getWidth()) {
          continue; // a page beside the one on the screen
        }
        collect(child, list);
      }
    }
  }

  private int idOf(String idName) {
    int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
    if (id == 0) {
      id = app.getResources().getIdentifier(idName, "id", "android");
    }
    if (id == 0) {
      throw new IllegalArgumentException("unknown id " + idName);
    }
    return id;
  }

  private String name(int id) {
    try {
      return app.getResources().getResourceEntryName(id);
    } catch (RuntimeException e) {
      return "#" + Integer.toHexString(id);
    }
  }

  /**
   * Draws the top activity's window, as the display does each frame; Robolectric draws nothing, so
   * animations that move on while drawn (a drawer sliding open or shut) would stand still.
   */
  private void drawFrame() {
    View decor = top() == null ? null : top().getWindow().getDecorView();
    if (decor == null || decor.getWidth() == 0 || decor.getHeight() == 0) {
      return;
    }
    if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
      frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
    }
    decor.draw(frame);
  }

  /** Creates activities the app started and removes finished ones; true when the stack changed. */
  private boolean manageStack() {
    boolean changed = false;
    if (host == null) {
      return false;
    }
    List<ShadowActivity.IntentForResult> started = new ArrayList<>();
    ShadowActivity.IntentForResult next;
    // The started-activity list is shared; any activity's shadow reads it.
    ShadowActivity shared = shadowOf(host);
    while ((next = shared.getNextStartedActivityForResult()) != null) {
      started.add(0, next);
    }
    shadowOf(app).clearNextStartedActivities();
    for (ShadowActivity.IntentForResult s : started) {
      if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(s.intent.getAction())) {
        continue; // the system's permission dialog: shown and answered as a permission request
      }
      if (s.intent.getComponent() == null) {
        outside = s;
        outsideFrom = top();
        continue;
      }
      open(s.intent, s.requestCode);
      changed = true;
    }
    for (int i = stack.size() - 1; i >= 0; i--) {
      if (i < stack.size() && stack.get(i).activity().isFinishing()) {
        finishAt(i);
        changed = true;
      }
    }
    return changed;
  }

  private void open(Intent intent, int requestCode) {
    String className = intent.getComponent().getClassName();
    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
      while (!stack.isEmpty()) { // a new task in place of the old one: all its activities go
        Entry gone = stack.remove(stack.size() - 1);
        gone.activity().finish();
        destroy(gone);
      }
    }
    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
      for (int i = 0; i < stack.size(); i++) {
        if (stack.get(i).activity().getClass().getName().equals(className)) {
          while (stack.size() > i) {
            Entry gone = stack.remove(stack.size() - 1);
            gone.activity().finish();
            destroy(gone);
          }
          break;
        }
      }
    }
    try {
      @SuppressWarnings("unchecked")
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(className);
      Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
      if (below != null && !below.activity().isFinishing()) {
        below.controller.pause();
      }
      Entry entry = new Entry(Robolectric.buildActivity(cls, copy(intent)), requestCode);
      stack.add(entry);
      if (host == null) {
        host = entry.activity();
      }
      entry.controller.setup();
      if (below != null && !below.activity().isFinishing()) {
        below.controller.stop();
      }
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  private void finishAt(int i) {
    Entry gone = stack.remove(i);
    boolean wasTop = i == stack.size();
    if (wasTop) {
      gone.controller.pause();
    }
    if (gone.requestCode >= 0 && i > 0) {
      Entry caller = stack.get(i - 1);
      ShadowActivity shadow = shadowOf(gone.activity());
      int resultCode = shadow.getResultCode();
      Intent data = copy(shadow.getResultIntent());
      caller.pendingResults.add(() -> shadowOf(caller.activity()).callOnActivityResult(gone.requestCode, resultCode, data));
    }
    if (wasTop && !stack.isEmpty()) {
      Entry below = stack.get(stack.size() - 1);
      for (Runnable result : below.pendingResults) {
        result.run();
      }
      below.pendingResults.clear();
      below.controller.restart().start().resume().topActivityResumed(true);
    }
    destroy(gone);
  }

  /** The intent as the other side gets it: through a parcel, as Android passes it, so its extras are copies. */
  private static Intent copy(Intent intent) {
    if (intent == null) {
      return null;
    }
    Parcel parcel = Parcel.obtain();
    try {
      intent.writeToParcel(parcel, 0);
      parcel.setDataPosition(0);
      return Intent.CREATOR.createFromParcel(parcel);
    } finally {
      parcel.recycle();
    }
  }

  private void destroy(Entry entry) {
    try {
      entry.controller.stop();
    } catch (RuntimeException ignored) {
      // already stopped
    }
    entry.controller.destroy();
  }

  /** True while some thread is inside an HTTP call of the app (Retrofit/OkHttp or DhNet) or loads an image. */
  private static boolean callInFlight() {
    for (StackTraceElement[] trace : Thread.getAllStackTraces().values()) {
      for (StackTraceElement frame : trace) {
        String c = frame.getClassName();
        if (c.startsWith("okhttp3.RealCall") || c.startsWith("net.duohuo.dhroid.net.")
            || c.startsWith("com.nostra13.universalimageloader.core.LoadAndDisplayImageTask")) {
          return true;
        }
      }
    }
    return false;
  }

  private static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
