#!/usr/bin/env bash
# Unpacks the AAR dependencies' classes onto the class paths and links the app's resources with Debian's aapt:
# R.java for the app and for every library package, and the resource apk that Robolectric reads.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen" "$target/aar-res"
res_args=()
packages=()
unpack() { # aar, classes folder
  local aar="$1" out="$2" tmp
  tmp="$(mktemp -d)"
  unzip -q -o "$aar" -d "$tmp"
  [ -f "$tmp/classes.jar" ] && unzip -qq -o "$tmp/classes.jar" -d "$out" -x "META-INF/*" 2>/dev/null || true
  for jar in "$tmp"/libs/*.jar; do [ -f "$jar" ] && unzip -qq -o "$jar" -d "$out" -x "META-INF/*" 2>/dev/null || true; done
  if [ "$out" = "$target/classes" ] && [ -d "$tmp/res" ]; then
    local name; name="$(basename "$aar" .aar)"
    rm -rf "$target/aar-res/$name"; mv "$tmp/res" "$target/aar-res/$name"
    res_args+=(-S "$target/aar-res/$name")
  fi
  if [ "$out" = "$target/classes" ] && [ -s "$tmp/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -n 1)")
  fi
  rm -rf "$tmp"
}
for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do
  [ -f "$target/aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done
extra="$(IFS=:; echo "${packages[*]}")"
mkdir -p "$base/src/main/assets"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" ${extra:+--extra-packages "$extra"}
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=vn.com.cyretro.fiveshop
PROPS
