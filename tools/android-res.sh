#!/usr/bin/env bash
# Android resource step for a Maven (no Gradle, no SDK) build. Called by exec-maven-plugin
# in generate-sources:  android-res.sh <project.basedir> <project.build.directory>
#
# Inputs : <build>/aars-main.txt, <build>/aars-test.txt  (written by dependency:build-classpath)
# Outputs: <build>/classes/...           classes.jar (+libs/*.jar) of every main-scope AAR
#          <build>/test-classes/...      classes.jar of every test-scope AAR (androidx.test:monitor ...)
#          <build>/generated-sources/r   R.java for the app package + every AAR package that has resources
#          <build>/resources.ap_         binary resources + manifest, loaded by Robolectric
set -euo pipefail

BASEDIR=$(cd "$1" && pwd)
OUT=$(mkdir -p "$2" && cd "$2" && pwd)
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
FRAMEWORK_API=${FRAMEWORK_API:-29}   # API level of Debian's framework-res.apk (android-framework-res 10.0.0)
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
JAR=${JAVA_HOME:+$JAVA_HOME/bin/}jar
# extract <zip> into <dir>: unzip is ~10x faster than starting a JVM for `jar xf` (fallback)
if command -v unzip >/dev/null 2>&1; then
  extract() { unzip -qo "$1" -d "$2"; }
else
  extract() { (cd "$2" && "$JAR" xf "$1"); }
fi

# --- 0. tools: Debian's aapt (v1) + framework-res.apk of API 29 -------------------------------
if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "[android-res] installing aapt + android-framework-res via apt-get"
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res >/dev/null
fi

mkdir -p "$OUT/tmp"   # java.io.tmpdir of the surefire JVM (see pom.xml argLine)

# --- 1. explode AARs --------------------------------------------------------------------------
# build-classpath writes one ':'-separated line without a final newline (empty file when there is nothing to list)
read_list() { [ -s "$1" ] && { tr ':' '\n' < "$1"; echo; } | sed '/^$/d' || true; }

# AAPT2-only syntax found in AndroidX AARs, rewritten to the aapt v1 equivalent (same meaning):
#  * <id name="x"/>                        -> <item type="id" name="x"/>   (lifecycle 2.3, savedstate 1.1)
#  * <attr name="android:foo" format=".."/> -> <attr name="android:foo"/>   (constraintlayout 2.x styleables)
#  * forward "@id/x" references in layouts  -> "@+id/x"                     (material 1.6 time picker)
#  * <dimen name="x">30%</dimen>            -> <item type="dimen" format="fraction" ...> (material 1.6 M3)
# and resource dirs for API levels above the framework-res.apk we compile against (29) are dropped
# (e.g. material 1.6 values-v31 references @android:color/system_neutral1_1000 from API 31).
normalize_res() {
  local f d v
  [ -d "$1/res" ] || return 0
  for d in "$1"/res/*-v[0-9]*; do
    [ -d "$d" ] || continue
    v=${d##*-v}
    if [[ $v =~ ^[0-9]+$ ]] && (( v > FRAMEWORK_API )); then rm -rf "$d"; fi
  done
  find "$1/res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
  find "$1/res" -path '*/values*' -name '*.xml' -print0 | while IFS= read -r -d '' f; do
    sed -E -i \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([-0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
      "$f"
  done
}

explode() { # <aar> -> prints the exploded dir
  local aar=$1 grp dir
  grp=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")   # last group segment
  dir=$OUT/aars/$grp-$(basename "$aar" .aar)
  if [ ! -f "$dir/.exploded" ] || [ "$aar" -nt "$dir/.exploded" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    extract "$aar" "$dir"
    normalize_res "$dir"
    touch "$dir/.exploded"
  fi
  echo "$dir"
}

unpack_classes() { # <exploded dir> <target classes dir>
  local dir=$1 dest=$2 j stamp
  stamp=$dest/.aar-classes/$(basename "$dir")
  [ -f "$stamp" ] && [ ! "$dir/.exploded" -nt "$stamp" ] && return 0
  mkdir -p "$dest/.aar-classes"
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    extract "$j" "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  touch "$stamp"
}

RES_ARGS=()
PKGS=()
while IFS= read -r aar; do
  dir=$(explode "$aar")
  unpack_classes "$dir" "$OUT/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  # an R class is needed for every library that has resources visible to it (non-empty R.txt)
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done < <(read_list "$OUT/aars-main.txt")

while IFS= read -r aar; do
  dir=$(explode "$aar")
  unpack_classes "$dir" "$OUT/test-classes"
done < <(read_list "$OUT/aars-test.txt")

# --- 2. aapt: R.java + resources.ap_ ----------------------------------------------------------
APK=$OUT/resources.ap_
GEN=$OUT/generated-sources/r
STAMP_INPUTS=("$MANIFEST" "$APP_RES" "$OUT/aars-main.txt" "$0")
[ -d "$APP_ASSETS" ] && STAMP_INPUTS+=("$APP_ASSETS")
if [ -f "$APK" ] && [ -d "$GEN" ] && [ -z "$(find "${STAMP_INPUTS[@]}" -newer "$APK" -print -quit)" ]; then
  echo "[android-res] resources.ap_ up to date"
  exit 0
fi

rm -rf "$GEN"; mkdir -p "$GEN"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSET_ARGS=(); [ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")

set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$APP_RES" "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$GEN" \
  -F "$APK.tmp"
{ set +x; } 2>/dev/null
mv "$APK.tmp" "$APK"
echo "[android-res] R.java for app + ${#PKGS[@]} library packages; $(du -h "$APK" | cut -f1) $APK"
