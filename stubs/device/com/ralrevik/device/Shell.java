/*
 * Stand-in for a person at the device, and for the parties outside the app (the rider, Firebase, the
 * system's dialogs, the contacts app): starts the replacement server, runs the app under Robolectric from its
 * launcher (Main starts it) and reads simple lines from standard input, a script when the input is a file:
 *   show                  print the screen
 *   tap <id>              tap the view with this id name (<id>#N: the N-th visible one, from 0)
 *   type <id> <text>      type text into the view with this id name
 *   choose <id>           choose an options-menu or drawer item by its id name
 *   drag <id> <dx> <dy>   drag a finger over the view by dx, dy pixels (the map: map)
 *   back                  press back
 *   wait <seconds>        let the clock run on (countdowns, polls)
 *   allow | deny          answer the pending runtime-permission request
 *   contact <name> | <phone>   answer the pending contact pick with this contact
 *   push <title> | <body>      a push with a notification, as Firebase delivers it
 *   token <value>         Firebase hands the app a new push token
 *   open notification     open the last shown notification
 *   rider accept <order>  a rider takes the order (with a name, phone and portrait)
 *   rider next <order>    the order's next step: picked up, delivered, money returned
 *   rider move <order> <lat> <lng>   the rider moves
 *   rider stop <order> <n>           the rider reaches drop-off n
 *   expire                the logged-in user's access token runs out
 *   expire refresh        both of the logged-in user's tokens run out
 *   version <v> <tip>     the server offers version v, with this tip, at the next update check
 *   message <text> [image url]   the server queues a dialog message for the logged-in user
 *   quit                  end
 * Lines starting with # are skipped. After each line it prints the screen.
 */
package com.ralrevik.device;

import android.app.Activity;
import android.content.Intent;

import com.ralrevik.stubserver.StubServer;
import com.ralrevik.user.http.AccountHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Shell {

  @Test
  public void run() throws Exception {
    StubServer server = new StubServer(Integer.getInteger("stubserver.port", 0)).start();
    System.setProperty("ralrevik.server", server.getBaseUrl());
    System.setProperty("ralrevik.geocode", server.getBaseUrl());
    System.out.println("Server on " + server.getBaseUrl());
    try {
      readLines(server, new Device().launch());
    } finally {
      server.stop();
    }
  }

  private void readLines(StubServer server, Device device) throws Exception {
    System.out.print(device.screen());
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    String line;
    while ((line = in.readLine()) != null) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) {
        continue;
      }
      System.out.println("> " + line);
      String[] words = line.split("\\s+", 3);
      String[] all = line.split("\\s+");
      String rest = line.substring(words[0].length()).trim();
      String[] parts = rest.split("\\s*\\|\\s*", 2);
      try {
        switch (words[0]) {
          case "quit":
            return;
          case "show":
            break;
          case "tap":
            device.tap(words[1]);
            break;
          case "type":
            device.type(words[1], words.length > 2 ? words[2] : "");
            break;
          case "choose":
            device.choose(words[1]);
            break;
          case "drag":
            device.drag(all[1], Float.parseFloat(all[2]), Float.parseFloat(all[3]));
            break;
          case "back":
            device.back();
            break;
          case "wait":
            device.advance((long) (Double.parseDouble(words[1]) * 1000));
            break;
          case "allow":
          case "deny":
            device.answerPermissions(words[0].equals("allow"));
            break;
          case "contact":
            device.answerOutside(Activity.RESULT_OK, new Intent().setData(device.phoneBook().add(parts[0], parts[1])));
            break;
          case "push":
            device.push(parts[0], parts.length > 1 ? parts[1] : "");
            break;
          case "token":
            device.newToken(rest);
            break;
          case "open":
            device.openNotification();
            break;
          case "rider":
            rider(server, all);
            device.settle();
            break;
          case "expire":
            server.expireAccessToken(loggedIn());
            if (rest.equals("refresh")) {
              server.expireRefreshToken(loggedIn());
            }
            break;
          case "version":
            server.setLatestVersion(words[1], words.length > 2 ? words[2] : "");
            break;
          case "message": {
            int last = rest.lastIndexOf(' ');
            String url = last < 0 ? "" : rest.substring(last + 1);
            boolean image = url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:");
            server.addMessage(loggedIn(), image ? rest.substring(0, last) : rest, image ? url : "");
            break;
          }
          default:
            System.out.println("? commands: show, tap <id>, type <id> <text>, choose <id>, drag <id> <dx> <dy>, back,"
                + " wait <s>, allow, deny, contact <name> | <phone>, push <title> | <body>, token <value>,"
                + " open notification, rider accept|next|move|stop <order> ..., expire [refresh], version <v> <tip>,"
                + " message <text> [image url], quit");
            continue;
        }
      } catch (RuntimeException e) {
        System.out.println("! " + e);
      }
      System.out.print(device.screen());
    }
  }

  /** The rider's side of an order, on the server. */
  private static void rider(StubServer server, String[] words) {
    String order = words[2];
    switch (words[1]) {
      case "accept":
        server.assignRider(order, "Rico Rider", "09171234567");
        server.setRiderPortrait(order, server.riderPortraitUrl());
        break;
      case "next":
        System.out.println("order " + order + " now has status " + server.advanceOrder(order));
        break;
      case "move":
        server.moveRider(order, Double.parseDouble(words[3]), Double.parseDouble(words[4]));
        break;
      case "stop":
        server.completeStop(order, Integer.parseInt(words[3]));
        break;
      default:
        throw new IllegalArgumentException("rider accept|next|move|stop <order> ...");
    }
  }

  /** The mobile of the user logged in on the app. */
  private static String loggedIn() {
    if (!AccountHelper.INSTANCE.isLoggedIn()) {
      throw new IllegalStateException("no user is logged in");
    }
    return AccountHelper.INSTANCE.getLoginResult().mobile;
  }
}
