#!/usr/bin/env bash
# Installs Debian's aapt (1:10.0.0+r36) and the framework-res.apk it links against.
# Idempotent: does nothing when both are already present.
set -euo pipefail
if command -v aapt >/dev/null 2>&1 && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  exit 0
fi
SUDO=""
if [ "$(id -u)" != 0 ]; then SUDO="sudo"; fi
export DEBIAN_FRONTEND=noninteractive
$SUDO apt-get update -qq
$SUDO apt-get install -y -qq --no-install-recommends aapt android-framework-res >/dev/null
command -v aapt >/dev/null
test -f /usr/share/android-framework-res/framework-res.apk
