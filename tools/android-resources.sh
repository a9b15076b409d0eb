#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin:copy-dependencies put in <build>/aar-files/<scope>/,
# merges their classes.jar into <build>/classes (or <build>/test-classes for test-scoped AARs),
# runs Debian's aapt v1 over the app's res + every AAR's res -> R.java (app + each library package)
# and a binary resource package, and writes Robolectric's com/android/tools/test_config.properties.
# usage: android-resources.sh <project basedir> <project build dir> <app package> [framework-res.apk]
set -euo pipefail
base=$(cd "$1" && pwd); build=$(mkdir -p "$2" && cd "$2" && pwd); app_pkg=$3
framework=${4:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

# unzip (Debian package unzip) is ~15x faster than one `jar xf` JVM per archive; jar is the fallback
extract() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

aars=$build/aars gen=$build/generated-sources/r
rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" "$build/classes" "$build/test-classes" "$build/test-classes/com/android/tools"

res_args=() packages=()
for scope_dir in "$build"/aar-files/*/; do
  scope=$(basename "$scope_dir")
  case $scope in
    test) classes=$build/test-classes ;;
    compile|runtime) classes=$build/classes ;;
    *) continue ;;   # provided/system AARs: none here
  esac
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    dir=$aars/$scope/$(basename "$aar" .aar)
    mkdir -p "$dir" && extract "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && extract "$jar" "$classes"
    done
    if [ "$scope" != test ]; then
      if [ -d "$dir/res" ]; then
        # aapt v1 rejects re-declaring a framework attr with a format (constraintlayout 2.x does:
        # <attr format="float" name="android:alpha"/>); aapt2 ignores it. Drop the redundant format.
        # aapt v1 doesn't know the <id name="x"/> shorthand of newer AARs (lifecycle 2.3): write <item type="id">.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
          -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
        res_args+=(-S "$dir/res")
      fi
      pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
      [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && packages+=("$pkg")
    fi
  done
done
rm -f "$build/classes/META-INF/MANIFEST.MF" "$build/test-classes/META-INF/MANIFEST.MF"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  --extra-packages "$extra" \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -I "$framework" \
  -J "$gen" \
  -F "$build/resources.ap_"

cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "android-resources: ${#packages[@]} library packages, R.java in $gen"
