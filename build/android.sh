#!/usr/bin/env bash
# Android build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that the
# dependency plugin copied, puts their classes into target/classes (test AARs into
# target/test-classes), links src/main/res with theirs through Debian's aapt into the R classes and
# target/resources.ap_, and writes the config with which Robolectric loads the app.
# Arguments: the target folder, the folder for the generated R sources.
set -euo pipefail
target=$1
gen=$2
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aars/unpacked
rm -rf "$work" "$gen"
mkdir -p "$work/ids/values" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res=(-S "$root/src/main/res")
packages=()
for kind in main test; do
  classes=$target/classes
  [ "$kind" = test ] && classes=$target/test-classes
  for aar in "$target/aars/$kind"/*.aar; do
    dir=$work/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ "$kind" = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      # What this aapt rejects: <id name="x"/> and a format on a redefined android: attribute.
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[^/]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
      res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done

# Layouts of the libraries that use @id/x before @+id/x: every id is declared up front.
{
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$work"/*/res | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'
} > "$work/ids/values/ids.xml"
res+=(-S "$work/ids")

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  "${res[@]}" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=soft.national.registromovil
EOF
