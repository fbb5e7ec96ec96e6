#!/bin/sh
# Starts the io.mimi example (example/mimi/MimiExampleActivity) under Robolectric against the Mimi API
# stand-in (stubs/server/MimiServer) and follows each screen it opens, printing their texts. The
# arguments are the steps of scripts/start-app.sh, and: device (another device asks to be connected),
# scan=CODE (the camera reads CODE; scan=device: that device's code), mail (opens the last mail's link):
#   scripts/start-mimi.sh saveEstimateQuickly
cd "$(dirname "$0")/.."
GRAPHICS=
JAR=$(ls "${HOME}"/.m2/repository/org/robolectric/nativeruntime-dist-compat/1.0.19/*.jar 2>/dev/null | head -1)
ARCH=$(uname -m | sed 's/arm64/aarch64/')
if [ -n "$JAR" ] && unzip -l "$JAR" | grep -q "native/linux/$ARCH/"; then
    GRAPHICS=-Drobolectric.graphicsMode=NATIVE
fi
# Robolectric closes file descriptors (decoding an image file, a picked photo) through java.io internals
export JDK_JAVA_OPTIONS="--add-opens=java.base/java.io=ALL-UNNAMED"
mkdir -p target
printf '%s\n' "$@" > target/mimi-args.txt
rm -f target/mimi-input
for a in "$@"; do [ "$a" = - ] && mkfifo target/mimi-input; done
exec 3<&0
if [ -p target/mimi-input ]; then cat <&3 > target/mimi-input & fi
mvn -B -q test -Dtest=LaunchMimi -Dapp.launch=mimi.MimiExampleActivity -Dsurefire.failIfNoSpecifiedTests=false "-Dapp.args=$PWD/target/mimi-args.txt" \
    "-Dapp.input=$PWD/target/mimi-input" $GRAPHICS
rc=$?
kill $! 2>/dev/null
exit $rc
