#!/bin/bash
# Runs inside `mvn generate-sources` (antrun), from the project's root.
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aars/{main,test}
#  2. puts each AAR's classes.jar (+ libs/*.jar) into target/aar-classes or target/aar-test-classes, and lays
#     them afresh into target/classes / target/test-classes (hard links), so no class of an earlier build of the
#     app's own sources survives into this one
#  3. compiles src/main/res + all AAR res/ with Debian's aapt -> target/app-res.apk + R classes:
#     the app's R, an R for each library package, and a copy of the app's table for each of the
#     app's own module packages that the code imports R from (tools/r-packages.txt)
#  4. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
T=target
AAPT=${AAPT:-aapt}
FW=${ANDROID_JAR:-/usr/share/android-framework-res/framework-res.apk}
MIN_SDK=${MIN_SDK:-21}
mkdir -p $T/aar $T/aar-classes $T/aar-test-classes $T/generated-sources/r

unpack() { # $1=aar file, $2=class output dir
  local aar=$1 out=$2 d=$T/aar/$(basename "$1" .aar)
  if [ -f "$d/.stamp" ] && [ "$d/.stamp" -nt "$aar" ] && [ -f "$out/.aar-$(basename "$aar")" ]; then return; fi
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  touch "$d/.stamp" "$out/.aar-$(basename "$aar")"
}
for a in $T/aars/main/*.aar; do unpack "$a" $T/aar-classes; done
for a in $T/aars/test/*.aar; do [ -f "$a" ] && unpack "$a" $T/aar-test-classes; done
rm -rf $T/classes $T/test-classes
mkdir -p $T/classes $T/test-classes
cp -al $T/aar-classes/. $T/classes/
cp -al $T/aar-test-classes/. $T/test-classes/

# resource overlay order: app first (wins), then libraries
RES=(-S src/main/res)
PKGS=()
for a in $T/aars/main/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    python3 tools/fix-res.py "$d/res" "$T/aar-res/$(basename "$a" .aar)"
    RES+=(-S "$T/aar-res/$(basename "$a" .aar)")
  fi
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)=$d/R.txt")
  fi
done
for p in $(grep -v '^#' tools/r-packages.txt); do PKGS+=("$p=ALL"); done

STAMP=$T/aapt.stamp
if [ ! -f $STAMP ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml tools/r-packages.txt $T/aar-res -newer $STAMP -print -quit 2>/dev/null)" ]; then
  rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
  "$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
     --min-sdk-version $MIN_SDK \
     -M src/main/AndroidManifest.xml "${RES[@]}" -I "$FW" \
     -J $T/generated-sources/r --output-text-symbols $T \
     -F $T/app-res.apk
  python3 tools/gen-r.py $T/R.txt $T/generated-sources/r "${PKGS[@]}"
  touch $STAMP
fi

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app-res.apk
android_merged_assets=$PWD/src/main/assets
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
PROPS
