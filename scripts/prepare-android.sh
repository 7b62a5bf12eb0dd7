#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs' classes onto the class paths,
# makes R and the packed resources with Debian's aapt, and tells Robolectric where they are.
set -e
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for a in $T/aar/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  rm -rf "$d"; unzip -qo "$a" -d "$d"
  case $d in *androidx.test*) c=$T/test-classes ;; *) c=$T/classes ;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$c" -x 'META-INF/*'; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  -S $T/aar/com.android.support.appcompat-v7/res -S $T/aar/com.android.support.support-compat/res \
  -S $T/aar/com.android.support.coordinatorlayout/res -A src/main/assets \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.fragment:android.support.coreui:android.support.coreutils:android.support.graphics.drawable:android.support.v7.viewpager:android.support.customview:android.support.drawerlayout:android.support.loader:android.support.slidingpanelayout:android.support.swiperefreshlayout:android.support.asynclayoutinflater \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.sydafen.csfoundation\n' \
  "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
