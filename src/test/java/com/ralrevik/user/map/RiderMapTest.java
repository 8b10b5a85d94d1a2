/*
 * Checks rider tracking on the map for a three-stop order. The test uses the fake server to assign
 * a rider, advance the order once, complete the first drop-off and place the rider. It then opens
 * RiderMapActivity from the order list and reads the activity's private fields by reflection to
 * inspect the stop markers, the rider marker, the map's polylines and the polling Handler. Virtual
 * time is advanced one minute twice: the first poll moves the rider, and the second, after the
 * order has moved on, checks that no further poll is queued.
 */
package com.ralrevik.user.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.ralrevik.user.order.OrdersTestBase;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

/** Tracking the rider on the map, until the delivery is over. */
public class RiderMapTest extends OrdersTestBase {

  @SuppressWarnings("unchecked")
  private static <T> T field(Object owner, String name) throws Exception {
    Field f = owner.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return (T) f.get(owner);
  }

  @Test
  public void mapShowsTheStopsAndFollowsTheRiderUntilTheDeliveryIsOver() throws Exception {
    loginNewUser();
    String order = placeOrder(RIZAL_PARK, BINONDO, GREENBELT);
    server.assignRider(order, "Rico Rider", "09171234567");
    server.advanceOrder(order);
    server.completeStop(order, 1);
    server.moveRider(order, 14.5700, 121.0000);

    device.tap("rl_text_myorders").tap("re_waitsign").tap("tv_orderno_value").tap("rl_ico_disp_path");
    RiderMapActivity screen = (RiderMapActivity) device.top();
    GoogleMap map = field(screen, "map");

    List<Marker> stops = field(screen, "orderMarkers");
    // Only the two drop-offs get stop markers, not the pickup; the second sits at Greenbelt's
    // longitude 121.0214.
    assertEquals(2, stops.size());
    assertEquals("Location 1", stops.get(0).getTitle());
    assertEquals("Completed", stops.get(0).getSnippet());
    assertEquals("Location 2", stops.get(1).getTitle());
    assertEquals("In progress", stops.get(1).getSnippet());
    assertEquals(121.0214, stops.get(1).getPosition().longitude, 1e-9);

    Marker rider = field(screen, "riderMarker");
    assertEquals("On the way", rider.getTitle());
    assertTrue(rider.getSnippet().matches("Distance \\d+\\.\\d km, estimated arrival time \\d+ minutes\\."));
    assertTrue(rider.isInfoWindowShown());
    assertEquals(14.5700, rider.getPosition().latitude, 1e-9);
    assertEquals(121.0000, rider.getPosition().longitude, 1e-9);
    // A single route line joins the rider and the current stop; after the move the count is still
    // one, so the line is replaced rather than added.
    assertEquals(1, ((List<?>) field(map, "polylines")).size());
    // The camera has been moved away from the default target at latitude 0.
    assertNotEquals(0.0, map.getCameraPosition().target.latitude, 1e-6);

    // the next poll, a minute later, moves the rider and its line
    server.moveRider(order, 14.5600, 121.0100);
    device.advance(60000);
    rider = field(screen, "riderMarker");
    assertEquals(14.5600, rider.getPosition().latitude, 1e-9);
    assertEquals(1, ((List<?>) field(map, "polylines")).size());

    // delivered: the server answers no rider any more, and polling stops
    server.advanceOrder(order);
    device.advance(60000);
    Handler poller = field(screen, "riderPositionHandler");
    // No riderTask is left queued on the handler after the final poll, and the rider marker object
    // is the same one as before.
    assertFalse(poller.hasCallbacks(field(screen, "riderTask")));
    assertSame(rider, field(screen, "riderMarker"));
  }
}
