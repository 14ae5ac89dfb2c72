#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, merges their classes into the class
# folders and runs Debian's aapt: R.java for the app and each AAR with resources, and the
# resources apk that Robolectric loads.
set -eu
target=$1; framework=$2
base=$(cd "$target/.." && pwd)
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/generated-sources/r" "$target/classes" "$target/test-classes"
res=(); pkgs=()
for aar in "$target"/aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")")
  dir="$target/aar-unpacked/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    case "$scope" in
      compile|runtime|provided) unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' ;;
      *) unzip -q -o "$dir/classes.jar" -d "$target/test-classes" -x 'META-INF/*' ;;
    esac
  fi
  if [ "$scope" = compile ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" ${extra:+--extra-packages "$extra"} \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
