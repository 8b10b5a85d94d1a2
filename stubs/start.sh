#!/bin/bash
# Starts the app here: builds it, then runs com.ralrevik.device.Main (stubs/device), which starts the
# replacement server (stubs/server) on 127.0.0.1, points the app at it and runs the app under Robolectric
# from its launcher. Type lines such as "tap btn_login" (see stubs/device/.../Shell.java), or give a script:
#   bash stubs/start.sh < my-script.txt
set -e
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp target/test-classes:target/classes:"$(cat target/classpath.txt)" com.ralrevik.device.Main "$@"
