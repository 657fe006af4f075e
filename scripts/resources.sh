#!/usr/bin/env bash
# Runs in generate-sources (pom.xml): puts every AAR's classes on the class path (target/classes),
# then makes R.java for the app and each library package, and the resources apk that Robolectric
# reads, with Debian's aapt v1. aapt v1 rejects parts of newer AARs' res/, so a copy of each is
# rewritten first by aapt-compat.pl.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar-unpacked
gen=$target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes"

res_args=()
packages=(kz.renneza.app.lib)
for aar in "$target"/aars/*.aar; do
  dir=$work/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  [ -d "$dir/res" ] || continue
  # Folders for API 30 and later name attributes and colours that aapt v1 does not know.
  find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
  perl "$base/scripts/aapt-compat.pl" "$dir/res"
  res_args+=(-S "$dir/res")
done

packages_joined=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$packages_joined"
