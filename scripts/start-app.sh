#!/bin/sh
# Starts the app under Robolectric from the manifest's launcher activity and follows each activity
# it opens, printing every screen's texts (and saving target/screens/*.png where the machine can draw).
# Arguments are taps, by view id, in order:  scripts/start-app.sh cbAgree rightTextView
# --headset NAME first puts that product's stand-in headset in reach (README, "Start the app").
cd "$(dirname "$0")/.."
HEADSET=
if [ "$1" = "--headset" ]; then HEADSET="-Dapp.headset=$2"; shift 2; fi
GRAPHICS=
JAR=$(ls "${HOME}"/.m2/repository/org/robolectric/nativeruntime-dist-compat/1.0.19/*.jar 2>/dev/null | head -1)
ARCH=$(uname -m | sed 's/arm64/aarch64/')
if [ -n "$JAR" ] && unzip -l "$JAR" | grep -q "native/linux/$ARCH/"; then
    GRAPHICS=-Drobolectric.graphicsMode=NATIVE
fi
TAPS=$(echo "$*" | tr ' ' ',')
exec mvn -B -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false "-Dapp.taps=$TAPS" $HEADSET $GRAPHICS
