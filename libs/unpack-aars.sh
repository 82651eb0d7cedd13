#!/usr/bin/env bash
# Unzips each AAR that copy-dependencies put in TARGET/aars: classes into TARGET/classes,
# res/ into TARGET/aar/NAME/res (mended for Debian's aapt v1), and the package names into
# TARGET/aar/packages.txt for aapt's --extra-packages.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/aar"
: > "$target/aar/packages.txt"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*.kotlin_module' 'META-INF/MANIFEST.MF'
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF'; done
  # keep the Kotlin module files, Kotlin needs them for top-level functions
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true
  # material's time picker layouts need ConstraintLayout, whose res Debian's aapt can't link;
  # nothing here shows a time picker
  grep -lr 'ConstraintLayout\|layout_constraint\|material_clock_period' "$dir"/res/layout* 2>/dev/null | xargs -r rm -f || true
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -name '*.xml' -exec sed -i -E \
      -e 's#<attr name="android:lStar"\s*/>##g' -e 's#android:lStar="[^"]*"##g' \
      -e 's#<item name="android:lStar">[^<]*</item>##g' \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    echo "$name $pkg" >> "$target/aar/packages.txt"
  fi
done
