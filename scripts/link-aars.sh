#!/usr/bin/env bash
# Run by Maven (generate-sources) after maven-dependency-plugin has copied the AARs into
# target/aar/main and target/aar/test: unpacks them, puts their classes on the class path,
# links the res/ of the main ones with the app's through Debian's aapt into
# target/resources.ap_ and the R classes, and writes the test config that Robolectric reads
# to find the manifest and the resources.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/classes target/test-classes/com/android/tools target/generated-sources/r
res=(-S src/main/res)
packages=()
for file in target/aar/main/*.aar target/aar/test/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  out=target/classes
  [[ $aar == target/aar/test/* ]] && out=target/test-classes
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/*'; fi
  done
  if [ "$out" = target/classes ] && [ -n "$(ls -A "$aar/res" 2>/dev/null)" ]; then
    # aapt v1 rejects the <id name="x"/> shorthand.
    find "$aar/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item name="\1" type="id"/>#g' {} +
    res+=(-S "$aar/res")
    packages+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.DRANEZA.colombia
PROPS
