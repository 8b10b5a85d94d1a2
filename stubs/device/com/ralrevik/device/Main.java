/*
 * The start of the program here (stand-in for launching the app on a device): starts the replacement server
 * from stubs/server on 127.0.0.1, points the app's URL settings at it, and runs the app under Robolectric
 * (X2Application.onCreate, then the launcher activity) with Shell reading the user's lines from standard input.
 */
package com.ralrevik.device;

import com.ralrevik.stubserver.StubServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Main {

  public static void main(String[] args) throws Exception {
    StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
    System.setProperty("ralrevik.server", server.getBaseUrl());
    System.setProperty("ralrevik.geocode", server.getBaseUrl());
    System.setProperty("robolectric.usePreinstrumentedJars", "false");
    Result result = new JUnitCore().run(Shell.class);
    for (Failure failure : result.getFailures()) {
      System.out.println(failure.getTrace());
    }
    server.stop();
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
