#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): lays out the app sources that are built,
# unpacks the resolved .aar libraries and runs aapt to make R and the resource apk for Robolectric.
# Argument: the build directory. The first-commit sources not built yet are listed in pom.xml (bsb.excluded).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$1
src=$root/src/main/java

# 1. The sources that are built: src/main/java less the excluded files, as links in target/src-main.
rm -rf "$target/src-main"
mkdir -p "$target/src-main"
(cd "$src" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | sort > "$target/all-sources.txt"
sed -n '/<bsb.excluded>/,/<\/bsb.excluded>/p' "$root/pom.xml" | sed -n 's|^ *\(com/[^ <]*\) *$|\1|p' | sort > "$target/excluded-sources.txt"
comm -23 "$target/all-sources.txt" "$target/excluded-sources.txt" | while read -r f; do
    mkdir -p "$target/src-main/$(dirname "$f")"
    ln -s "$src/$f" "$target/src-main/$f"
done

# 2. The .aar libraries: classes into the class folders, resources and packages for aapt.
unpack() { # aar, class folder
    local aar=$1 dir
    dir=$target/aars/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    mkdir -p "$2"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -qo "$jar" -x 'META-INF/*' -d "$2" 2>&1 | { grep -v 'excluded filename not matched' || true; }
        fi
    done
    echo "$dir"
}
res_args=()
packages=com.sobot.chat:com.luck.picture.lib
IFS=: read -r -a compile_aars < <(cat "$target/aar-compile.txt"; echo)
IFS=: read -r -a test_aars < <(cat "$target/aar-test.txt"; echo)
for aar in "${compile_aars[@]}"; do
    [ -n "$aar" ] || continue
    dir=$(unpack "$aar" "$target/classes")
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        packages=$packages:$pkg
    fi
done
for aar in "${test_aars[@]}"; do
    [ -n "$aar" ] || continue
    case ":$(cat "$target/aar-compile.txt"):" in *":$aar:"*) continue ;; esac
    unpack "$aar" "$target/test-classes" > /dev/null
done

# 3. View ids: each field of R$id.java becomes a pinned, defined id, so R.id keeps its values.
mkdir -p "$target/generated-res/values"
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    grep -oE '\b[A-Za-z_][A-Za-z0-9_]*[[:space:]]*=[[:space:]]*[0-9]+;' "$src/com/brirolio/bsb/R\$id.java" |
        sed -E 's/[[:space:]]*=[[:space:]]*/ /; s/;$//' |
        while read -r name value; do
            printf '    <item type="id" name="%s"/>\n    <public type="id" name="%s" id="0x%08x"/>\n' "$name" "$name" "$value"
        done
    echo '</resources>'
} > "$target/generated-res/values/r_id_pins.xml"

# 4. aapt: R classes for the app and every library package, and the resource apk.
mkdir -p "$target/generated-sources/aapt" "$target/aapt"
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$root/src/main/res" -S "$target/generated-res" "${res_args[@]}" \
    -A "$root/src/main/assets" \
    -J "$target/generated-sources/aapt" \
    --extra-packages "$packages" \
    --output-text-symbols "$target/aapt" \
    -F "$target/aapt/resources.ap_"
