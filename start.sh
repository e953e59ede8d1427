#!/bin/sh
# Builds, starts the stand-in servers on 127.0.0.1 and runs the app under Robolectric with the
# device stand-in; commands are read from standard input (see README.md).
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >&2
HTTP=http://127.0.0.1:18000/
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
  -Dsg.socket.url=http://127.0.0.1:19090 -Dsg.http.url=$HTTP -Dsg.avatar.upload.url=${HTTP}epay/GetInputAvatar \
  -Dsg.pay.url=${HTTP}epay/WeiXinPay -Dsg.shop.url=${HTTP}sg/ \
  -cp target/test-classes:target/classes:target/aar/monitor/classes.jar:$(cat target/classpath.txt) host.Start
