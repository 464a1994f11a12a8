#!/usr/bin/env bash
# Unpacks the classes of each support AAR into target/classes, builds assets/databases/TT.db from
# src/main/sql/TT.sql with sqlite3, and runs aapt over the app's and the AARs' resources.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r
rm -rf target/assets && cp -r src/main/assets target/assets && mkdir -p target/assets/databases
sqlite3 target/assets/databases/TT.db < src/main/sql/TT.sql
res=(-S src/main/res); pkgs=()
for a in target/aar/*.aar; do
  d=${a%.aar}
  unzip -o -q "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -o -q "$d/classes.jar" -d target/classes -x 'META-INF/*'
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -A target/assets -F target/resources.ap_
