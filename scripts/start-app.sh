#!/bin/sh
# Starts the app under Robolectric from the manifest's launcher activity and follows each activity
# it opens, printing every screen's texts (and saving target/screens/*.png where the machine can draw).
# Arguments are steps, in order (README, "Start the app"): a view id or a shown text taps it,
# id=text types, back, wait=SECONDS, file=PATH answers the next picker, - reads more steps from the input:
#   scripts/start-app.sh cbAgree rightTextView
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
# Robolectric closes file descriptors (decoding an image file, a picked photo) through java.io internals
export JDK_JAVA_OPTIONS="--add-opens=java.base/java.io=ALL-UNNAMED"
mkdir -p target
printf '%s\n' "$@" > target/app-args.txt
rm -f target/app-input
for a in "$@"; do [ "$a" = - ] && mkfifo target/app-input; done
exec 3<&0
if [ -p target/app-input ]; then cat <&3 > target/app-input & fi
# scripts/start-mimi.sh runs the io.mimi example's launcher through here (APP_LAUNCHER, APP_LAUNCH)
mvn -B -q test "-Dtest=${APP_LAUNCHER:-LaunchApp}" ${APP_LAUNCH:+"-Dapp.launch=$APP_LAUNCH"} \
    -Dsurefire.failIfNoSpecifiedTests=false "-Dapp.args=$PWD/target/app-args.txt" \
    "-Dapp.input=$PWD/target/app-input" $HEADSET $GRAPHICS </dev/null
rc=$?
kill $! 2>/dev/null
exit $rc
