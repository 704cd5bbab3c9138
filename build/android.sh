#!/usr/bin/env bash
# Build step run by Maven in generate-sources (argument: the build directory).
# Unpacks the AARs that Maven copied, fixes their resources for Debian's aapt 1, makes R for the
# app and every library package plus the compiled resources that Robolectric loads, builds the
# native keys stand-in and the stand-in server's host file and certificates.
set -euo pipefail
B=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
X=$B/aar-x
rm -rf "$X" "$B/generated-sources/r"
mkdir -p "$X" "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r" "$B/android" "$B/native"
RES=(-S "$ROOT/src/main/res")
PKGS=()
for kind in main test; do
  dest=$B/classes; [ "$kind" = test ] && dest=$B/test-classes
  for aar in "$B"/aars/$kind/*.aar; do
    [ -f "$aar" ] || continue
    [ "$kind" = test ] && [ -f "$B/aars/main/$(basename "$aar")" ] && continue
    d=$X/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
    done
    [ "$kind" = main ] || continue
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
        s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/<id name="([^"]*)"\s*>\s*<\/id>/<item type="id" name="$1"\/>/g;
        s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g;
        s/<attr format="[^"]*"\s+(name="android:[^"]*")/<attr $1/g;
        s/<dimen name="([^"]*)">([^<]*%)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
      RES+=(-S "$d/res")
    fi
  done
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -v '^com.valvinia$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${RES[@]}" \
  ${ROOT:+$( [ -d "$ROOT/src/main/assets" ] && echo "-A $ROOT/src/main/assets")} \
  --custom-package com.valvinia --extra-packages "$EXTRA" \
  -J "$B/generated-sources/r" -F "$B/android/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$B/android/resources.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.valvinia
P
JH=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
if [ -f "$ROOT/stubs/keys/keys.c" ]; then
  gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$B/native/libkeys.so" "$ROOT/stubs/keys/keys.c"
fi
if [ -f "$ROOT/stubs/server/make-certs.sh" ]; then
  bash "$ROOT/stubs/server/make-certs.sh" "$B/stub-net"
fi
