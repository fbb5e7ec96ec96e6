#!/bin/sh
# Starts the io.mimi example (example/mimi/MimiExampleActivity) under Robolectric against the Mimi API
# stand-in (stubs/server/MimiServer) and follows each screen it opens, printing their texts. The
# arguments are the steps of scripts/start-app.sh, and: device (another device asks to be connected),
# scan=CODE (the camera reads CODE; scan=device: that device's code), mail (opens the last mail's link):
#   scripts/start-mimi.sh skipTestBtn saveEstimateQuickly
export APP_LAUNCHER=LaunchMimi APP_LAUNCH=mimi.MimiExampleActivity
exec "$(dirname "$0")/start-app.sh" "$@"
