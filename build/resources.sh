#!/usr/bin/env bash
# Unpacks the AndroidX/Material/Glide AARs (classes onto the class path, res for aapt) and runs
# Debian's aapt: R.java for launcher.launcher.note and the libraries, and the resources apk that
# Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
T=$1; FW=$2; B=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$T/aar"; mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(-S "$B/src/main/res"); pkgs=()
for a in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"; unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$T/classes"; done
  [ -d "$d/res" ] || continue
  rm -rf "$d"/res/*-v3?
  find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/(<attr [^>]*name="android:[^"]*")[^>]*format="[^"]*"/\1/g; s/(<attr [^>]*)format="[^"]*"([^>]*name="android:)/\1\2/g' \
    -e 's/android:lStar/android_lStar/g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
  find "$d/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf "$T/classes/META-INF"
# android:lStar (renamed android_lStar above) is declared once, as a local attr
mkdir -p "$T/aar/lstar/res/values"
printf '<resources><attr name="android_lStar" format="float"/></resources>\n' > "$T/aar/lstar/res/values/lstar.xml"
res+=(-S "$T/aar/lstar/res")
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.apk" --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_merged_assets=$B/src/main/assets
android_custom_package=launcher.launcher.note
P
