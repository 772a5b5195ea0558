#!/usr/bin/env bash
# Makes R for the app, its three library packages and each unpacked AAR, and the resource APK that
# Robolectric reads. Called by Maven (generate-sources) with the build folder, where
# maven-dependency-plugin has copied the AARs to aar-files/.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

for file in "$target"/aar-files/*.aar; do
    dir="$target/aars/$(basename "$file" .aar)"
    [ "$file" -nt "$dir" ] || continue
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$file")
done

# AAR classes go on the compile and test class path through target/classes.
mkdir -p "$target/classes"
for jar in "$target"/aars/*/classes.jar "$target"/aars/*/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
done
rm -rf "$target/classes/META-INF"

res_args=(-S "$base/src/main/res")
packages=com.elnoren.library:com.elnoren.reader:com.elnoren.mobile
for aar in "$target"/aars/*/; do
    [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
    [ -f "$aar/AndroidManifest.xml" ] || continue
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages="$packages:$package"
done

mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
    --extra-packages "$packages" -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.selnevio.recordereditor
PROPS
