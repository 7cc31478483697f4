#!/usr/bin/env bash
# Build step (run by exec-maven-plugin in generate-sources): puts each AAR's classes.jar on the
# class path, packs src/main/res, the manifest and assets with Debian's aapt into a resource apk
# for Robolectric, and generates the libraries' R classes (androidx.work.R, androidx.startup.R, ...),
# which AARs do not ship.
set -euo pipefail
target="$1"
framework="$2"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools"

for aar in "$aars"/*.aar; do
  out="$target/classes"
  case "$(basename "$aar")" in androidx.test.*) out="$target/test-classes" ;; esac
  unzip -p "$aar" classes.jar > "$target/aar-classes.jar"
  unzip -qo "$target/aar-classes.jar" -d "$out"
done
rm -rf "$target/aar-classes.jar" "$target/classes/META-INF" "$target/test-classes/META-INF"

# Each library AAR's res is overlaid and gets its own R class (package from its manifest), as an
# app build would generate them.
rm -rf "$target/aar-res" "$target/aapt-r" "$target/generated-sources/aapt"
mkdir -p "$target/aapt-r"
libs=()
packages=()
for aar in "$aars"/*.aar; do
  case "$(basename "$aar")" in androidx.test.*) continue ;; esac
  unzip -l "$aar" 'res/*' > /dev/null 2>&1 || continue
  dir="$target/aar-res/$(basename "$aar" .aar)"
  mkdir -p "$dir"
  unzip -qo "$aar" 'res/*' AndroidManifest.xml -d "$dir"
  libs+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done

assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${libs[@]}" \
  "${assets[@]}" -I "$framework" -F "$target/resources.ap_" -J "$target/aapt-r"
# Only the libraries' R classes are compiled: the game's own R classes are the hand-written ones.
for package in "${packages[@]}"; do
  path="${package//.//}"
  mkdir -p "$target/generated-sources/aapt/$path"
  cp "$target/aapt-r/$path/R.java" "$target/generated-sources/aapt/$path/R.java"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
PROPS
