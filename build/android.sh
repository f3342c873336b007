#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and runs Debian's aapt over src/main/res and every AAR's res:
# R for the app and each library package, one resource apk, and Robolectric's test_config.properties.
set -euo pipefail
t=target; x=$t/aar/x; mkdir -p $x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(); pkgs=()
for aar in $t/aar/test/*.aar; do
  n=$(basename "$aar" .aar); rm -rf "$x/$n"; unzip -qo "$aar" -d "$x/$n"
  [ -f "$t/aar/main/$n.aar" ] && dir=$t/classes || dir=$t/test-classes
  [ -f "$x/$n/classes.jar" ] && unzip -qo "$x/$n/classes.jar" -d $dir || true
  [ "$dir" = $t/classes ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/$n/AndroidManifest.xml" | head -1)")
  [ -d "$x/$n/res" ] || continue
  res+=(-S "$x/$n/res")
  # aapt v1 takes neither aapt2's <id name=".."/> nor a format on an android: attr in a declare-styleable
  find "$x/$n/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/app.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.reactor.app.zhsy
P
