#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AARs that
# maven-dependency-plugin copied on the class paths, and compiles the app's resources with those of
# the libraries through Debian's aapt into R sources and the resource apk that Robolectric reads.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
unpacked=$target/aar/unpacked
rm -rf "$unpacked" "$target/generated-sources/r"
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_dirs=()
packages=()
for aar in "$target"/aar/main/*.aar; do
    dir=$unpacked/$(basename "$aar" .aar)
    unzip -q "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$target/classes"
    [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$target"/aar/test/*.aar; do
    unzip -q -o -p "$aar" classes.jar > "$unpacked/test-classes.jar"
    unzip -qq -o "$unpacked/test-classes.jar" -d "$target/test-classes"
done

# aapt v1 refuses <id name="..."/> and format= on android: attributes inside declare-styleable.
sed -i 's/<id name=/<item type="id" name=/g' "$unpacked"/lifecycle-runtime-*/res/values/values.xml
sed -i 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$unpacked"/constraintlayout-2*/res/values/values.xml

manifest=$root/src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M "$manifest" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$root/src/main/res" "${res_dirs[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$target/resources.apk
android_custom_package=pl.elnobex.piib_slownik
EOF
