#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin (copy-dependencies,
# includeTypes aar, useRepositoryLayout) has copied every AAR dependency, transitive ones too, into
# target/aar/main (compile scope) and target/aar/test (test scope).
#
#  0. unzips each x.aar into the folder x/ beside it;
#  1. puts each AAR's classes.jar and libs/*.jar onto the class path by extracting them into
#     target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor);
#  2. runs Debian's aapt over src/main/res and src/main/assets plus every AAR's res/, writing the app's
#     R (package R_PACKAGE, which may differ from the manifest's application id) to
#     target/generated-sources/r and the merged binary resources to target/resources.ap_; each AAR
#     package gets a small R whose nested classes extend the app's (static fields are inherited);
#  3. writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
#
# usage: build/aar-prep.sh BASEDIR        environment: R_PACKAGE (default: the manifest's package)
set -euo pipefail

base=$(cd "${1:?usage: aar-prep.sh BASEDIR}" && pwd)
target=$base/target
manifest=$base/src/main/AndroidManifest.xml
framework_res=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
apk=$target/resources.ap_

command -v aapt >/dev/null && [ -f "$framework_res" ] ||
  { echo "aapt or $framework_res missing: apt-get install aapt android-framework-res" >&2; exit 1; }

# package="..." of an AndroidManifest.xml (the attribute may sit on any line of the manifest tag)
manifest_package() {
  tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'
}

extract() {
  local dest=$1; shift
  mkdir -p "$dest"
  local j
  for j in "$@"; do
    if command -v unzip >/dev/null; then unzip -qo "$j" -d "$dest"; else (cd "$dest" && jar xf "$j"); fi
  done
}

# AAR folders: one per x.aar, sorted so that runs are repeatable
aar_dirs() {
  [ -d "$1" ] || return 0
  find "$1" -name '*.aar' | LC_ALL=C sort | sed 's/\.aar$//'
}

# 0. unzip the AARs (again only when the .aar is newer than its folder)
for scope in main test; do
  while IFS= read -r d; do
    if [ ! -d "$d" ] || [ "$d.aar" -nt "$d" ]; then
      rm -rf "$d"; extract "$d" "$d.aar"; touch "$d"
    fi
  done < <(aar_dirs "$target/aar/$scope")
done

# 1. classes
for scope in main test; do
  dest=$target/classes; [ $scope = test ] && dest=$target/test-classes
  jars=()
  while IFS= read -r d; do
    [ -f "$d/classes.jar" ] && jars+=("$d/classes.jar")
    for l in "$d"/libs/*.jar; do [ -f "$l" ] && jars+=("$l"); done
  done < <(aar_dirs "$target/aar/$scope")
  [ ${#jars[@]} -gt 0 ] && extract "$dest" "${jars[@]}"
  echo "aar-prep: ${#jars[@]} jars of $scope-scope AARs extracted into ${dest#$base/}"
done

# 2. resources
app_package=$(manifest_package "$manifest")
r_package=${R_PACKAGE:-$app_package}
res_args=()
[ -d "$base/src/main/res" ] && res_args+=(-S "$base/src/main/res")
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args+=(-A "$base/src/main/assets")
packages=()
while IFS= read -r d; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(manifest_package "$d/AndroidManifest.xml")
  [ -n "$p" ] && [ "$p" != "$r_package" ] && packages+=("$p")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then asset_args+=(-A "$d/assets"); fi
done < <(aar_dirs "$target/aar/main")

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors --custom-package "$r_package" \
  -M "$manifest" -I "$framework_res" "${res_args[@]}" "${asset_args[@]}" -J "$gen" -F "$apk"
# the committed Manifest.java is this build's source; aapt writes its own from the <permission>s
rm -f "$gen/${r_package//.//}/Manifest.java"
app_r=$gen/${r_package//.//}/R.java
types=$(sed -n 's/^    public static final class \([a-z]*\) {$/\1/p' "$app_r")
sed -i 's/^    public static final class \([a-z]*\) {$/    public static class \1 {/' "$app_r"
for p in $(printf '%s\n' "${packages[@]}" | LC_ALL=C sort -u); do
  mkdir -p "$gen/${p//.//}"
  { echo "package $p;"; echo "public final class R {"; echo "    private R() {}"
    for t in $types; do echo "    public static final class $t extends $r_package.R.$t {}"; done
    echo "}"; } > "$gen/${p//.//}/R.java"
done
echo "aar-prep: aapt wrote R for $r_package and ${#packages[@]} library packages, and ${apk#$base/}"

# 3. Robolectric's build-system properties (read from the test class path)
cfg=$target/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<CFG
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$r_package
CFG
