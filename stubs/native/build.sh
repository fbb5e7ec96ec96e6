#!/bin/sh
# Builds the stand-ins of the three native libraries the code loads, for this machine:
#   sh stubs/native/build.sh <JDK home> <output folder>   ->  <output folder>/lib<name>.so
set -e
if ! command -v gcc >/dev/null 2>&1; then
  echo "gcc not found: the native stand-ins are not built" >&2
  exit 0
fi
src=$(dirname "$0")
mkdir -p "$2"
for lib in CxAudioHidLib_EMBCB_jni cxaudiodsplib_embca_jni convert; do
  gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" -o "$2/lib$lib.so" "$src/$lib.c"
done
