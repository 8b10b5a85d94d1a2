/*
 * Stand-in for a person at the device: runs the app under Robolectric from its launcher (Main starts it) and
 * reads simple lines from standard input, a script when the input is a file:
 *   show                  print the screen
 *   tap <id>              tap the view with this id name (<id>#N: the N-th visible one, from 0)
 *   type <id> <text>      type text into the view with this id name
 *   choose <id>           choose an options-menu or drawer item by its id name
 *   back                  press back
 *   wait <seconds>        let the clock run on (countdowns, polls)
 *   quit                  end
 * Lines starting with # are skipped. After each line it prints the screen.
 */
package com.ralrevik.device;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Shell {

  @Test
  public void run() throws Exception {
    Device device = new Device().launch();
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
          case "back":
            device.back();
            break;
          case "wait":
            device.advance((long) (Double.parseDouble(words[1]) * 1000));
            break;
          default:
            System.out.println("? commands: show, tap <id>, type <id> <text>, choose <id>, back, wait <s>, quit");
            continue;
        }
      } catch (RuntimeException e) {
        System.out.println("! " + e);
      }
      System.out.print(device.screen());
    }
  }
}
