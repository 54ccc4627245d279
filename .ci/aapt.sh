#!/bin/bash
# Puts the copied AARs on the class folders and builds R + resources.ap_ with Debian's aapt 1 for Robolectric.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target G=$PWD/target/generated-sources/r X=$PWD/target/aar/x
rm -rf "$G" "$X"; mkdir -p "$G" "$X" "$T/classes" "$T/test-classes/com/android/tools"
S=(); P=(com.brarizo)
[ -d src/main/res ] && S=(-S src/main/res)
for f in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  d=$X/$(basename "$f" .aar) o=$T/classes
  [[ $f == */test/* ]] && o=$T/test-classes
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$o"
  done
  P+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
  [ -d "$d/res" ] && S+=(-S "$d/res")
done
rm -rf "$T"/{classes,test-classes}/{module-info.class,META-INF/versions}
find "$X" -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${S[@]}" --extra-packages "$(IFS=:; echo "${P[*]}")" -J "$G" -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.brarizo\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
