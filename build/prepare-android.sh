#!/usr/bin/env bash
# Runs in generate-sources (called by exec-maven-plugin after dependency:copy-dependencies).
#  1. unpack every AAR in target/aar-files/ into target/aar/<name>/
#  2. merge each AAR's classes.jar (and libs/*.jar) into target/classes, so kotlinc, javac and surefire see them
#  3. aapt (v1): app R + every library R with one id space -> target/generated-sources/r,
#     compiled resources + manifest -> target/resources.ap_  (read by Robolectric via test_config.properties)
set -euo pipefail
BASEDIR="${1:?basedir}"; APP_PACKAGE="${2:?app package}"
T="$BASEDIR/target"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"

res_args=(); pkgs=(); libdirs=()
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); d="$T/aar/$n"
  mkdir -p "$d"; (cd "$d" && unzip -q -o "$f")
  [ -f "$d/classes.jar" ] && (cd "$T/classes" && unzip -q -o "$d/classes.jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ])
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$T/classes" && unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 compatibility, meaning-preserving rewrites of the AAR's compiled values:
    #  <id name="x"/>                      -> <item type="id" name="x"/>      (aapt1: "Found tag id where item is expected")
    #  <attr format="f" name="android:x"/> -> <attr name="android:x"/>        (aapt1: "Attribute android:x has already been defined")
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    #  ="@id/x" forward references in layouts -> ="@+id/x"  (aapt1 resolves ids in file order; aapt2 does not care)
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    libdirs+=("$d")
  fi
done
# app res first: with -S the leftmost directory wins
rm -rf "$T/r-txt"; mkdir -p "$T/r-txt"
assets=(); [ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  --custom-package "$APP_PACKAGE" \
  --output-text-symbols "$T/r-txt" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# library R classes: only the symbols each AAR declares in its R.txt, with the app's ids
# (aapt --extra-packages would copy the app's whole R into every package: ~2 MB of source each)
for i in "${!libdirs[@]}"; do
  d="${libdirs[$i]}"; pkg="${pkgs[$i]}"
  [ "$pkg" = "$APP_PACKAGE" ] && continue
  out="$T/generated-sources/r/${pkg//.//}/R.java"
  [ -f "$out" ] && continue                      # two AARs with one package (e.g. -ktx): first one wins
  mkdir -p "$(dirname "$out")"
  if [ -s "$d/R.txt" ]; then
    awk -v pkg="$pkg" -f "$BASEDIR/build/lib-r.awk" "$d/R.txt" "$T/r-txt/R.txt" > "$out"
  fi
done
echo "aapt: R for $APP_PACKAGE + $(find "$T/generated-sources/r" -name R.java | wc -l) R classes in all -> target/generated-sources/r, target/resources.ap_"
