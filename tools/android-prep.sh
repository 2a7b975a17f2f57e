#!/usr/bin/env bash
# Does the Android steps Maven cannot do by itself. The pom runs it (exec-maven-plugin, phase
# generate-sources) as:   bash tools/android-prep.sh <basedir> <build dir>
#  1. Explodes each AAR listed (in Maven's dependency order) in <build>/aar/{main,test}.list into
#     <build>/aar/<name>/, and unzips its classes.jar (and libs/*.jar) into <build>/classes (main)
#     or <build>/test-classes (test): both are already on Maven's class paths.
#  2. Runs Debian's aapt (v1): R.java for the app package and for every library package that has
#     resources (--extra-packages) into <build>/generated-sources/aapt, and the resource APK
#     <build>/android/resources.ap_. View ids are pinned to the values of app/res/ViewIds.java.
#  3. Writes <build>/test-classes/com/android/tools/test_config.properties for Robolectric.
# Needs: bash, sed, perl, unzip, zip, aapt + android-framework-res
#   (apt-get install aapt android-framework-res unzip zip).
set -euo pipefail
BASE=$(cd "${1:?basedir}" && pwd)
OUT=${2:?build dir}
mkdir -p "$OUT"; OUT=$(cd "$OUT" && pwd)
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST="$BASE/src/main/AndroidManifest.xml"
APP_RES="$BASE/src/main/res"
GEN="$OUT/generated-sources/aapt"
WORK="$OUT/android"
APK="$WORK/resources.ap_"

command -v "$AAPT" >/dev/null || { echo "android-prep: no aapt (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: no $FRAMEWORK_RES (apt-get install android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-prep: no unzip (apt-get install unzip)" >&2; exit 1; }
mkdir -p "$WORK"

res_dirs=()   # library res dirs; aapt gives the first -S the highest priority
packages=()   # packages of libraries whose classes read their own R class
explode() {   # $1 = list file written by maven-dependency-plugin, $2 = classes dir
  local list=$1 classes=$2 aar dir pkg
  mkdir -p "$classes"
  [ -s "$list" ] || return 0
  { tr ':' '\n' < "$list"; echo; } | sed '/^$/d' > "$list.lines"
  while read -r aar; do
    dir="$OUT/aar/$(basename "$aar" .aar)"
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
      done
      if [ -d "$dir/res" ]; then
        # aapt (v1) reads the aapt2-era XML of newer AARs only after these rewrites:
        #   <id name="x"/>                      -> <item type="id" name="x"/>
        #   <attr format="f" name="android:x"/> -> <attr name="android:x"/>  (no framework attr redefinition)
        #   "@id/x" outside values/             -> "@+id/x"  (aapt v1 rejects ids defined later)
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
      touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_dirs+=("$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done < "$list.lines"
}
explode "$OUT/aar/main.list" "$OUT/classes"
explode "$OUT/aar/test.list" "$OUT/test-classes"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
args=(package -f -m --auto-add-overlay --no-version-vectors
      -M "$MANIFEST" -I "$FRAMEWORK_RES" -J "$GEN" -F "$APK")

# Fixed ids: every view id keeps the value app/res/ViewIds.java gives it. A public.xml made from
# ViewIds pins them, and an ids file defines them (aapt rejects a <public> for an undefined id).
ids=$(grep -oE '\b[A-Za-z_][A-Za-z0-9_]* = [0-9]+;' "$BASE/src/main/java/app/res/ViewIds.java" | sed -E 's/ = / /; s/;$//')
mkdir -p "$WORK/public-res/values"
{ echo '<resources>'; echo "$ids" | awk '{printf "    <public type=\"id\" name=\"%s\" id=\"0x%08x\" />\n", $1, $2}'
  echo "$ids" | awk '{printf "    <item type=\"id\" name=\"%s\" />\n", $1}'; echo '</resources>'; } > "$WORK/public-res/values/public.xml"
args+=(-S "$WORK/public-res")
args+=(-S "$APP_RES")
for d in "${res_dirs[@]}"; do args+=(-S "$d"); done
[ -d "$BASE/src/main/assets" ] && args+=(-A "$BASE/src/main/assets")
packages+=(com.tencent.jg app.face.live)   # the code reads com.tencent.jg.R.string.app_name; the face pages app.face.live.R
args+=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" "${args[@]}"
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_pkg
PROPS
echo "android-prep: ${#res_dirs[@]} library res dirs, ${#packages[@]} library R packages, $APK"
