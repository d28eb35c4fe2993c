#!/bin/bash
# Unpacks the AAR dependencies: their classes go into target/classes, their resources are
# compiled with the app's by aapt, which writes R.java for the app and each library package.
set -e
cd "$(dirname "$0")"
T=target; rm -rf $T/aar $T/generated-sources/r; mkdir -p $T/aar $T/classes $T/generated-sources/r
for f in $T/aar-deps/*.aar; do
  d=$T/aar/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    S+=" -S $d/res"; P+=":$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  --extra-packages "${P#:}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
# Assets go into the package after aapt (stored, not compressed): aapt 1 refuses the non-ASCII
# names that some assets carry.
[ -d src/main/assets ] && (cd src/main && jar u0Mf ../../$T/resources.ap_ assets)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$(sed -nE 's/.*package="([^"]+)".*/\1/p' src/main/AndroidManifest.xml | head -1)
EOT
