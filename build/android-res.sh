#!/usr/bin/env bash
# Android resources for a Maven build, with Debian's aapt (1:10.0.0+r36) against
# /usr/share/android-framework-res/framework-res.apk (API 29).
#   $1 = project basedir   $2 = build dir (target)   $3 = framework-res.apk
# Expects:  $2/aar-files/{main,test}/*.aar   (maven-dependency-plugin copy-dependencies)
# Produces: $2/aar/<artifactId-version>/      every main AAR extracted (classes.jar, res/, R.txt ...)
#           $2/aar-test/<artifactId-version>/ every test-scope AAR extracted
#           $2/generated-sources/r/**/R.java  app R + one R per AAR package
#           $2/android/app.ap_                binary manifest + resources.arsc + compiled res/
#           $2/test-classes/com/android/tools/test_config.properties  (Robolectric reads it)
set -euo pipefail
BASE="$1"; TARGET="$2"; FRAMEWORK_RES="$3"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
RES="$BASE/src/main/res"
ASSETS="$BASE/src/main/assets"
AAPT="${AAPT:-aapt}"
OUT="$TARGET/android"
GEN="$TARGET/generated-sources/r"
command -v "$AAPT" >/dev/null || { echo "aapt not found: run .ci/install-android-tools.sh" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: run .ci/install-android-tools.sh" >&2; exit 1; }
mkdir -p "$OUT" "$GEN"

# 1. Extract AARs (Maven's archivers do not know the .aar extension; the JDK's jar tool does).
#    aapt 1 cannot read some things that AGP/aapt2 write into AAR values files; rewrite them:
#     <id name="x"/>                        -> <item type="id" name="x"/>
#     <attr name="android:x" format="..."/> -> <attr name="android:x"/>  (a reference, not a definition)
#     "@id/x" in a layout                    -> "@+id/x"
fix_res() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -E -i \
    -e 's#<id[[:space:]]+(name="[^"]*")[[:space:]]*/>#<item type="id" \1/>#g' \
    -e '/<attr[^>]*name="android:/ s#[[:space:]]format="[^"]*"##'
  # aapt 1 does not resolve an @id/x that a layout declares later with @+id/x (material)
  find "$1" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
}
extract_aars() { # $1 = dir of .aar files, $2 = dir to extract into
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  local f d
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$2/$(basename "$f" .aar)"
    if [ ! -f "$d/.extracted" ] || [ "$f" -nt "$d/.extracted" ]; then
      rm -rf "$d"; mkdir -p "$d"
      (cd "$d" && jar xf "$f")
      fix_res "$d/res"
      touch "$d/.extracted"
    fi
  done
}
extract_aars "$TARGET/aar-files/main" "$TARGET/aar"
extract_aars "$TARGET/aar-files/test" "$TARGET/aar-test"

# 2. Up to date? (any input newer than app.ap_, including directories, so deletions count too)
AP="$OUT/app.ap_"
CFG="$TARGET/test-classes/com/android/tools/test_config.properties"
if [ -f "$AP" ] && [ -f "$CFG" ] && [ -f "$GEN/.done" ] && [ -z "$(find "$MANIFEST" "$RES" "$BASE/build" \
     $( [ -d "$ASSETS" ] && echo "$ASSETS" ) $( [ -d "$TARGET/aar-files" ] && echo "$TARGET/aar-files" ) \
     -newer "$AP" -print -quit)" ]; then
  exit 0
fi

# 3. framework-res.apk is API 29; newer AARs reference framework attrs added later (androidx.core
#    >= 1.7 uses android:lStar, API 31). A second include package "android" (id 0x01, aapt -x)
#    declares those attrs at their public ids, taken from android-all 35:
#      javap -constants -cp android-all-15-robolectric-14663667-2.jar 'android.R$attr' | grep NAME
STUB="$OUT/framework-extra"
STUB_APK="$OUT/framework-extra.apk"
rm -rf "$STUB"; mkdir -p "$STUB/res/values"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$STUB/AndroidManifest.xml"
{
  echo '<resources>'
  while read -r name fmt id; do
    echo "  <attr name=\"$name\" format=\"$fmt\"/><public type=\"attr\" name=\"$name\" id=\"$id\"/>"
  done <<'ATTRS'
lStar float 0x01010647
ATTRS
  echo '</resources>'
} > "$STUB/res/values/attrs.xml"
"$AAPT" package -f -x -M "$STUB/AndroidManifest.xml" -S "$STUB/res" -F "$STUB_APK"

# 4. aapt: app resources first (first -S wins), then every AAR's res/ as auto-added overlays.
APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
res_args=(-S "$RES")
declare -A rtxt=()      # package -> R.txt files of the AARs that carry that package
for d in "$TARGET"/aar/*/; do
  [ -d "$d" ] || continue
  d="${d%/}"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] || continue
  rtxt[$p]="${rtxt[$p]:-} $d/R.txt"
done
asset_args=()
[ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")
rm -rf "$GEN"; mkdir -p "$GEN"
# aapt warns "entry index ... beyond type entryCount" for each use of a stub attr: harmless.
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" -I "$STUB_APK" \
  -J "$GEN" --output-text-symbols "$OUT" \
  -F "$AP" 2>&1 | { grep -v -E 'beyond type entryCount|entry count inconsistent' >&2 || true; }

# 5. One R per AAR package, holding only the symbols of that AAR's R.txt, with the app's final ids
#    (aapt --extra-packages would copy every symbol into every package: ~1.4 MB of source each).
for p in "${!rtxt[@]}"; do
  files=()
  for f in ${rtxt[$p]}; do [ -s "$f" ] && files+=("$f"); done
  [ ${#files[@]} -gt 0 ] || continue
  mkdir -p "$GEN/${p//.//}"
  awk -v pkg="$p" '
    FNR == NR { key = $2 " " $3; $1 = $1; app[key] = $0; next }     # app R.txt: int|int[] type name value
    { key = $2 " " $3; if ((key in app) && !(key in seen)) { seen[key] = 1; want[$2] = want[$2] " " key } }
    END {
      print "package " pkg ";"; print ""; print "public final class R {"; print "  private R() {}"
      for (t in want) {
        print "  public static final class " t " {"; print "    private " t "() {}"
        n = split(want[t], keys, " ")
        for (i = 1; i <= n; i += 2) {
          line = app[keys[i] " " keys[i+1]]; split(line, f, " ")
          if (f[1] == "int[]") { v = line; sub(/^[^{]*/, "", v); print "    public static final int[] " f[3] " = " v ";" }
          else print "    public static final int " f[3] " = " f[4] ";"
        }
        print "  }"
      }
      print "}"
    }' "$OUT/R.txt" "${files[@]}" > "$GEN/${p//.//}/R.java"
done
# 5b. SDK packages whose code imports their own R: copies of the app's R (one resource set, same ids).
for p in com.sybenex.nc2sdk.community com.sybenex.yeti.addon; do
  mkdir -p "$GEN/${p//.//}"
  sed "s/^package ${APP_PKG};/package $p;/" "$GEN/${APP_PKG//.//}/R.java" > "$GEN/${p//.//}/R.java"
done
touch "$GEN/.done"

# 6. Tell Robolectric where the compiled resources are (binary resources mode, no Gradle).
mkdir -p "$(dirname "$CFG")"
cat > "$CFG" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_resources=$RES
android_merged_assets=$ASSETS
android_resource_apk=$AP
android_custom_package=$APP_PKG
PROPS
