#!/usr/bin/env bash
# Runs Debian's aapt over src/main/res and the unpacked AARs' res/: R.java for the app's packages and for each
# library package, and the resource APK (with the manifest and assets) that Robolectric loads.
set -euo pipefail
out=$1
aar_root=${2:-$1}   # where the unpacked AARs are (a second output folder may reuse the build's)
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
# each AAR: unpacked once; its classes.jar goes into the class output (the first commit's own
# com.tencent.mm.opensdk.channel.a.a is the one built, so the WeChat SDK's twin stays out)
mkdir -p "$out/aars" "$out/classes"
for f in "$aar_root"/aar-files/*.aar; do
  [ "$aar_root" = "$out" ] || break
  d="$out/aars/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$f")
    # Debian's aapt reads ids only in their older form
    [ -d "$d/res/values" ] && sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$d"/res/values/*.xml
    [ -f "$d/classes.jar" ] && (cd "$out/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*' 'com/tencent/mm/opensdk/channel/a/a.class' 'com/tencent/mm/opensdk/channel/a/a$*.class')
  fi
done
res_args=(-S "$root/src/main/res")
pkgs=(com.dl.jinglei.loud.speaker com.dl.jinglei.loud.speaker.ads com.sdk.payment com.avs.module.ad com.brarenor.fl.loud.speaker
      com.kwad.sdk com.bytedance.sdk.openadsdk)
for d in "$aar_root"/aars/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1 || true)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p "$out/generated-sources/r" "$out/generated-test-resources/com/android/tools"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" "${assets[@]}" \
  -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"
cat > "$out/generated-test-resources/com/android/tools/test_config.properties" <<CFG
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.dl.jinglei.loud
CFG
