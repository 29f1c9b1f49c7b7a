#!/usr/bin/env bash
# 1. Unzips every AAR that maven-dependency-plugin copied to <build>/aars/{main,test}/*.aar
#    into a folder of its own (<build>/aars/{main,test}/<name>/).
# 2. Compiles src/main/res + every main AAR's res with Debian's aapt into
#      <build>/android/resources.ap_      (binary resources Robolectric loads)
#      <build>/generated-sources/r/...    (R.java for the app and for each AAR package)
# Adapted from the shared build recipe.
# Usage (called by maven-antrun-plugin): tools/android-res.sh <basedir> <build dir>
set -euo pipefail
BASE=$1
OUT=$2
AARS="$OUT/aars/main"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "installing Debian's aapt + android-framework-res" >&2
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >&2
  else
    echo "aapt or $FRAMEWORK_RES missing: apt-get install -y aapt android-framework-res" >&2
    exit 1
  fi
fi

for aar in "$OUT"/aars/main/*.aar "$OUT"/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
done

res_args=(-S "$BASE/src/main/res")   # first -S wins on conflicts: app first
packages=()
for aar in "$AARS"/*.aar; do
  dir=${aar%.aar}
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# AARs' classes.jar hold no R classes: generate one per AAR package (deduplicated).
# The project's own R packages that the code imports (com.calvitia.mobile.lib.network.R is checked in).
packages+=(com.cynetix.core com.cynetix.basicres com.github.mikephil.charting com.calvitia.lib.snt_calendar_chooser)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf "$OUT/generated-sources/r"
mkdir -p "$OUT/generated-sources/r" "$OUT/android/assets"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/android/assets/"
set -x
aapt package -f -m \
  --auto-add-overlay \
  --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  -A "$OUT/android/assets" \
  -J "$OUT/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$OUT/android/resources.ap_"
