#!/usr/bin/env bash
# Links MAIN/AndroidManifest.xml and MAIN/res with each AAR's res (AARDIR/NAME/res) by Debian's aapt:
# R.java for the app and every AAR package into TARGET/generated-sources/r, the resource APK and
# the config file that tells Robolectric where they are.
set -euo pipefail
main=$1 aars=$2 target=$3
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen" "$target/test-classes/com/android/tools"
args=() extra=()
while read -r name pkg; do
  args+=(-S "$aars/$name/res"); extra+=("$pkg")
done < "$aars/packages.txt"
aapt package -f -m -J "$gen" --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=com.cyriria.mutil
PROPS
