#!/bin/bash
# Unpacks each aar (classes into target/classes) and makes R for the app and the libraries with aapt.
set -e
cd "$(dirname "$0")"
T=${1:-target}
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-x
RES=()
for a in $T/aars/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  fi
  if [ -f "$d/R.txt" ] && [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.transition:ru.truba.touchgallery
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.ecmoban.android.shengtaiquanjing
P
