#!/usr/bin/env bash
# Unpacks the AAR dependencies and compiles the app's and the libraries' resources with Debian's aapt:
# classes.jar of each AAR into target/classes (test-scoped ones into target/test-classes), R classes
# into target/generated-sources/r, the resource table into target/resources.ap_, and the properties
# Robolectric reads to load them. Run by Maven at generate-sources (pom.xml).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes $t/aar $t/generated-sources/r $t/generated-test-resources/com/android/tools
main_aars=$(cat $t/aars-main.txt 2>/dev/null || true)
all_aars=$(cat $t/aars-test.txt 2>/dev/null || true)

res_args=() packages=()
unpack() { # $1 = aar, $2 = classes dir
  local aar=$1 dir=$t/aar/$(basename "$1" .aar)
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar")
    # aapt1 knows no <id name=.../> tag
    if [ -d "$dir/res" ]; then
      { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g'
      # nor android:lStar (API 31, core 1.7): a local attribute gives core's R the same field
      { grep -rl '"android:lStar"' "$dir/res" || true; } | xargs -r sed -i 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g'
    fi
  fi
  [ -f "$dir/classes.jar" ] && (cd "$2" && unzip -qqo "$OLDPWD/$dir/classes.jar")
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && (cd "$2" && unzip -qqo "$OLDPWD/$jar"); done
  if [ -d "$dir/res" ] && [ "$2" = $t/classes ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
  return 0
}
IFS=: read -ra list <<< "$main_aars"
for aar in "${list[@]}"; do [ -n "$aar" ] && unpack "$aar" $t/classes; done
IFS=: read -ra list <<< "$all_aars"
for aar in "${list[@]}"; do
  [ -n "$aar" ] && [[ ":$main_aars:" != *":$aar:"* ]] && unpack "$aar" $t/test-classes
done

# aapt1 has no navigation resource type: the graphs go in as xml
rm -rf $t/res-app && cp -r src/main/res $t/res-app
if [ -d $t/res-app/navigation ]; then
  mkdir -p $t/res-app/xml && mv $t/res-app/navigation/* $t/res-app/xml/ && rmdir $t/res-app/navigation
fi
{ grep -rl '@navigation/' $t/res-app || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S $t/res-app "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --min-sdk-version 21 --target-sdk-version 29 -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_

mkdir -p $t/assets
cat > $t/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=ru.dara.muzza
PROPS
