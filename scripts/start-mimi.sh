#!/bin/sh
# Starts the io.mimi example (example/mimi/MimiExampleActivity) under Robolectric against the Mimi API
# stand-in (stubs/server/MimiServer) and follows each screen it opens, printing their texts. The
# arguments are the steps of scripts/start-app.sh (README, "Start the app"), e.g.
#   scripts/start-mimi.sh estimateBtn
cd "$(dirname "$0")/.."
mkdir -p target
printf '%s\n' "$@" > target/mimi-args.txt
exec mvn -B -q test -Dtest=LaunchMimi -Dsurefire.failIfNoSpecifiedTests=false -Dapp.launch=mimi.MimiExampleActivity "-Dapp.args=$PWD/target/mimi-args.txt"
