#!/usr/bin/env bash
# Android step of the Maven build, run by maven-antrun-plugin in generate-sources:
#   android-res.sh LOCAL_REPO MAIN_AARS TEST_AARS      (AAR lists are ':'-separated paths)
# Maven puts no AAR on a class path, so: unpack each AAR, put its classes into target/classes
# (test-scope AARs into target/test-classes), pack app + AAR resources with aapt v1 into
# target/resources.ap_, write R.java for the app and for each library package that has resources,
# and point Robolectric at the result (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
repo=$1 T=target FW=/usr/share/android-framework-res/framework-res.apk GEN=target/generated-sources/r
command -v aapt >/dev/null && [ -f $FW ] || { echo "needs: apt-get install -y aapt android-framework-res" >&2; exit 1; }

res=(-S src/main/res) pkgs=()
unpack() { # AAR CLASSES_DIR
  local rel=${1#"$repo"/}; local d=$T/aars/$(dirname "$rel" | tr / .)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d" && mkdir -p "$d" "$2" && unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d "$2"; done
    touch "$d/.done"
  fi
  [ -z "$(ls -A "$d/res" 2>/dev/null)" ] || res+=(-S "$d/res")
  [ ! -s "$d/R.txt" ] || pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
}
IFS=: read -ra main <<< "$2"; IFS=: read -ra test <<< "${3:-}"
for a in "${main[@]}"; do unpack "$a" $T/classes; done
for a in "${test[@]}"; do unpack "$a" $T/test-classes; done

# re-run aapt only when the AAR list or an app resource changed
echo "$2" > $T/aars.new
if ! cmp -s $T/aars.new $T/aars.txt || [ ! -f $T/resources.ap_ ] ||
   [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml -newer $T/resources.ap_ 2>/dev/null | head -1)" ]; then
  rm -rf $GEN $T/resources.ap_ && mkdir -p $GEN
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    $([ -d src/main/assets ] && echo -A src/main/assets) -I $FW -J $GEN -F $T/resources.ap_ \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
fi
mv $T/aars.new $T/aars.txt

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.garvatro.garvatro
EOP
