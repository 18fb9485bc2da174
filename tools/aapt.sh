#!/usr/bin/env bash
# Android resource step of the Maven build (exec-maven-plugin, phase generate-sources), run after
# maven-dependency-plugin:copy-dependencies put every AAR (all scopes) into target/aar/.
#  1) unzips each AAR to target/aars/<groupId.artifactId-version>/ and patches its res for aapt 1
#  2) unzips each AAR's classes.jar and libs/*.jar into target/classes (Maven puts no AAR on a class path)
#  3) Debian's aapt (API 29) over src/main/res + every AAR's res -> target/resources.ap_ (+ assets),
#     the app's R.java and R.txt
#  4) one R class per AAR package, holding the symbols of the AAR's R.txt with the app's ids (as AGP does)
set -euo pipefail
cd "${1:-.}"
T=target; AARS=$T/aars; GEN=$T/generated-sources/r; APK=$T/resources.ap_
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v aapt >/dev/null || ! [ -f "$FRAMEWORK" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "installing Debian's aapt + android-framework-res" >&2
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
  fi
  command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
fi
unz() {  # unz ZIP DIR
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else mkdir -p "$2"; (z=$(realpath "$1"); cd "$2" && jar xf "$z"); fi
}
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1/AndroidManifest.xml" | head -1; }

# 1) unpack + patch (only when the .aar is newer than its folder)
mkdir -p $T/classes
for a in $T/aar/*.aar; do
  d=$AARS/$(basename "$a" .aar)
  [ -d "$d" ] && ! [ "$a" -nt "$d" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unz "$a" "$d"
  [ -d "$d/res" ] || continue
  # aapt 1 can't read some things that AGP's aapt2 accepts:
  #  <id name="x"/>                                -> <item type="id" name="x"/>
  #  <attr format="dimension" name="android:foo"/> -> <attr name="android:foo"/>  (no redefining a framework attr)
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
    -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
    -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
  #  forward references (@id/x above the @+id/x in the same layout)  -> @+id/x
  find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
done

# 2) classes
RES_ARGS=()
for d in "$AARS"/*/; do
  d=${d%/}
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" $T/classes; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
done

# 3) aapt: the app's res first (it overrides), AAR res as overlays
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --output-text-symbols $T -F "$APK"

# 4) library R classes (aapt --extra-packages would write the full R into all ~50 packages: 114 MB of Java)
n=0
for d in "$AARS"/*/; do
  d=${d%/}; [ -s "$d/R.txt" ] || continue
  pkg=$(pkg_of "$d"); [ -n "$pkg" ] || continue
  out="$GEN/${pkg//.//}/R.java"; [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR==NR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k]=v; typ[k]=$1; next }
    { k=$2" "$3; if (!(k in val) || (k in seen)) next; seen[k]=1
      if (!($2 in body)) order[++nc]=$2
      body[$2]=body[$2] "    public static final " typ[k] " " $3 " = " val[k] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (i=1;i<=nc;i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' $T/R.txt "$d/R.txt" > "$out"
  n=$((n+1))
done
echo "aapt: app + $(( ${#RES_ARGS[@]} / 2 )) AAR res dirs -> $APK; $n library R classes"
