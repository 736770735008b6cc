#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <build dir>/aars: their classes go to <build dir>/classes, their
# resources with the app's to Debian's aapt, which makes R for the app and each AAR package and
# the resource table that Robolectric reads through test_config.properties. The test-only AARs
# (androidx.test) give their classes to <build dir>/test-aar-classes, which surefire adds.
set -euo pipefail
cd "$(dirname "$0")"
out=${1:-target}
mkdir -p $out/aar $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for a in $out/aars/*.aar; do
    d=$out/aar/$(basename "$a" .aar)
    rm -rf "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out/classes -x 'META-INF/*'
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for a in $out/test-aars/*.aar; do
    unzip -p "$a" classes.jar > $out/aar/test.jar && unzip -qo $out/aar/test.jar -d $out/test-aar-classes -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $out/generated-sources/r \
    -F $out/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
    "$(realpath $out/resources.ap_)" "$PWD/src/main/AndroidManifest.xml" \
    > $out/test-classes/com/android/tools/test_config.properties
