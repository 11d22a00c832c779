#!/usr/bin/env bash
# The Android side of the build (run by Maven in generate-sources, with the build folder):
# the AARs' classes go into the class path, Debian's aapt (v1) makes R for the app and for each
# library package and the resource apk, and Robolectric gets its test_config.properties.
set -euo pipefail
out=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=$out/generated-sources/r
mkdir -p "$out/classes" "$out/aar-res" "$gen" "$out/test-classes/com/android/tools"
res=() packages=()
for file in "$out"/aar/*.aar; do
    name=$(basename "$file" .aar)
    dir=$out/aar/$name
    if [ ! -f "$out/aar-res/$name.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$file")
        [ -f "$dir/classes.jar" ] && (cd "$out/classes" && jar xf "$dir/classes.jar")
        if [ -d "$dir/res" ]; then
            rm -rf "$out/aar-res/$name" && cp -r "$dir/res" "$out/aar-res/$name"
            # aapt v1 reads neither <id name=".."/> nor a format on a redefined android: attr,
            # and wants @+id where a layout refers to an id defined elsewhere.
            [ -f "$out/aar-res/$name/values/values.xml" ] && sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g
                s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g
                s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$out/aar-res/$name"/values/values.xml
            for layout in "$out/aar-res/$name"/layout*/*.xml; do
                [ -f "$layout" ] && sed -i 's#"@id/#"@+id/#g' "$layout"
            done
        fi
        touch "$out/aar-res/$name.done"
    fi
    if [ -d "$out/aar-res/$name" ]; then
        res+=(-S "$out/aar-res/$name")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
    -I "$framework" -J "$gen" -F "$out/resources.ap_" --extra-packages "$extra"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.lemon.kalyan777
PROPS
