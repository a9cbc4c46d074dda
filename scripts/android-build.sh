#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aar-files, puts their classes
# on the class path and runs Debian's aapt to make R for the app and for every AAR package.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res_args=() packages=()
for f in "$t"/aar-files/*.aar; do
    name=$(basename "$f" .aar)
    dir="$t/aar/$name"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$(cd - >/dev/null; realpath "$f")")
    if [ -f "$dir/classes.jar" ]; then
        # Robolectric needs androidx.test.monitor on the test class path only
        case "$name" in
            androidx.test.*) dest="$t/test-classes" ;;
            *) dest="$t/classes" ;;
        esac
        (cd "$dest" && unzip -qo "$(cd - >/dev/null; realpath "$dir/classes.jar")" -x 'META-INF/*')
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && [[ "$name" != androidx.test.* ]] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$t/generated-sources/r" \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -A src/main/assets \
    -I "$framework" \
    --extra-packages "$extra" \
    -F "$t/resources.ap_"
