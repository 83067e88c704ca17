#!/usr/bin/env bash
# Builds the app and runs its tests: `bash build.sh` (test, the default), `bash build.sh compile`, or
# `bash build.sh res` (resources only), `bash build.sh run` (starts MainActivity under Robolectric and prints
# its first screen).
# Maven unpacks the AARs (-Paar), aapt2 links their res and src/main/res into one resource APK and R.java
# files, then Maven compiles (Kotlin and Java together) and tests under Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
if [ ! -f "$T/aar/classes.jar" ] || [ pom.xml -nt "$T/aar/classes.jar" ]; then
    mvn -q -B -Paar initialize
    rm -rf "$T/aar/x" "$T/aar/classes" && mkdir -p "$T/aar/classes"
    for a in "$T"/aar/*.aar; do
        n=$(basename "$a" .aar)
        mkdir -p "$T/aar/x/$n" && unzip -qo "$a" -d "$T/aar/x/$n"
        for j in "$T/aar/x/$n/classes.jar" "$T/aar/x/$n"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$T/aar/classes"
        done
    done
    jar cfM "$T/aar/classes.jar" -C "$T/aar/classes" .
fi
rm -rf "$T/res" "$T/res-flat" "$T/r" && mkdir -p "$T/res-flat" "$T/res/com/android/tools" "$T/r" "$T/generated-sources"
overlays=() packages=()
for d in "$T"/aar/x/*; do
    if [ -d "$d/res" ]; then
        aapt2 compile --dir "$d/res" -o "$T/res-flat/$(basename "$d").zip"
        overlays+=(-R "$T/res-flat/$(basename "$d").zip")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt2 compile --dir src/main/res -o "$T/res-flat/app.zip"
aapt2 link -I "$T/android-14.jar" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${overlays[@]}" -R "$T/res-flat/app.zip" -o "$T/res/app.apk" --java "$T/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" 2> >(grep -v "Unknown chunk type" >&2)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=sort.my.cards\n' \
    "$T/res/app.apk" "$PWD/src/main/AndroidManifest.xml" > "$T/res/com/android/tools/test_config.properties"
rm -rf "$T/generated-sources/r" && mv "$T/r" "$T/generated-sources/r"
case "${1:-test}" in
    res) ;;
    compile) mvn -q -B compile ;;
    run) mvn -q -B test -Dtest=StartTest#firstStartSeedsAndAsksConsentOnce -Dshow=true ;;
    *) mvn -B test ;;
esac
