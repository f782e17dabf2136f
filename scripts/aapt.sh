#!/bin/sh
# Maven puts no AAR on a class path: this unpacks each AAR that Maven copied, puts its classes where
# the compile and test class paths both see them, and makes R (the app's and every AAR's) and the
# resource package that Robolectric reads.
# Usage: aapt.sh <dir of copied AARs> <R source dir> <resource package> <classes dir>
set -e
aars=$1; gen=$2; out=$3; classes=$4
cd "$(dirname "$0")/.."
mkdir -p "$gen" "$classes"
res=""; pkgs=""
for a in "$aars"/*.aar; do
  d=${a%.aar}
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$a")
    [ -f "$d/classes.jar" ] && (cd "$classes" && jar xf "$d/classes.jar" && rm -rf META-INF)
  fi
  [ -d "$d/res" ] && res="$res -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="${pkgs:+$pkgs:}$p"
done
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res $assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$out" --extra-packages "$pkgs"
