#!/bin/sh
# Unpacks the AAR dependencies (classes and resources) and runs aapt once, which writes
# com.cy.localplayer.R, com.cy.utils.R and the libraries' R classes.
# Usage: aapt.sh <aar dir> <build dir>
set -e
aars=$1
out=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-res"
packages=com.cy.utils
resdirs=
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar-res/$name"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'AndroidManifest.xml' 'res/*' -d "$dir" || [ $? -eq 11 ]
    if [ -f "$dir/classes.jar" ]; then
        (cd "$out/classes" && unzip -qo "$dir/classes.jar" -x 'META-INF/*') || [ $? -eq 11 ]
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages:$pkg"
    if [ -d "$dir/res" ]; then
        resdirs="$resdirs -S $dir/res"
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $resdirs \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.ap_"
