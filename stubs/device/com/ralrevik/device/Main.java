/*
 * The start of the program here (stand-in for launching the app on a device): runs the app under
 * Robolectric (X2Application.onCreate, then the launcher activity) with Shell, which starts the replacement
 * server from stubs/server on 127.0.0.1 (on the port given as the first argument, else a free one), points
 * the app's URL settings at it and reads the user's lines from standard input.
 */
package com.ralrevik.device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Main {

  public static void main(String[] args) throws Exception {
    if (args.length > 0) {
      System.setProperty("stubserver.port", args[0]);
    }
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    Result result = new JUnitCore().run(Shell.class);
    for (Failure failure : result.getFailures()) {
      System.out.println(failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
