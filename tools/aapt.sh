#!/usr/bin/env bash
# Resource step of the build (run by Maven in generate-sources).
# Puts the classes of the unpacked AARs on the class path, runs Debian's aapt to make R
# (for the app and for each library that has resources) and the resource package that
# Robolectric loads, and names that package in com/android/tools/test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=(); pkgs=()
for archive in "$target"/android-libs/*; do
  name=$(basename "$archive"); name=${name%.*}
  lib="$target/unpacked/$name"
  rm -rf "$lib"; mkdir -p "$lib"; unzip -qo "$archive" -d "$lib"
  # viewpagerindicator 2.4.1 hides a method that newer android.widget.LinearLayout makes protected
  if [ -f "$lib/src/com/viewpagerindicator/IcsLinearLayout.java" ]; then
    sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' "$lib/src/com/viewpagerindicator/IcsLinearLayout.java"
  fi
  if [ -f "$lib/classes.jar" ]; then
    case "$name" in
      *.monitor-*|*.espresso-*) unzip -qo "$lib/classes.jar" -d "$target/test-classes" ;;
      *) unzip -qo "$lib/classes.jar" -d "$target/classes" ;;
    esac
  fi
  if [ -d "$lib/res" ] && [ -n "$(find "$lib/res" -type f | head -1)" ] && [ -f "$lib/AndroidManifest.xml" ]; then
    case "$name" in *.monitor-*|*.espresso-*) continue ;; esac
    res+=(-S "$lib/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p "$base/src/main/assets"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -A "$base/src/main/assets" -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.altanex.altanex
PROPS
