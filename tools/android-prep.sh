#!/usr/bin/env bash
# Run by Maven in generate-sources. Needs bash, unzip, and Debian's aapt + android-framework-res.
# Reads the AAR lists that maven-dependency-plugin:list wrote (target/aar/{main,rest}.txt), then
#  1. unpacks each AAR once into target/aar/<scope>/<group_artifact_aar_version>/
#     (and rewrites the aapt2-only syntax in its res/ that aapt v1 rejects)
#  2. copies each AAR's classes.jar (+ libs/*.jar) contents into target/classes (main = compile scope)
#     or target/test-classes (rest = runtime/test scope: classes only, no resources)
#  3. aapt: src/main/res + res/ of every main AAR -> R.java for the app and for each library package
#     (target/generated-sources/r) and the resource apk target/resources.ap_ that Robolectric loads
# Usage: tools/android-prep.sh <basedir> <builddir>
set -euo pipefail
base=$1 out=$2
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$fw" ]; then
  echo "android-prep.sh: run: apt-get install -y aapt android-framework-res unzip" >&2
  exit 1
fi

main_dirs=()
unpack() { # <scope> <class output dir>
  local line aar coords d j
  mkdir -p "$2"
  while read -r line; do
    case $line in *.aar) ;; *) continue ;; esac
    aar=${line##*:}                       # group:artifact:aar[:classifier]:version:scope:/path/x.aar
    coords=${line%:*}; coords=${coords%:*}
    d=$out/aar/$1/${coords//:/_}
    if [ ! -f "$d/.done" ]; then
      rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
      if [ -d "$d/res" ]; then
        # aapt2-only syntax: forward "@id/x" refs to ids declared (@+id/x) later in a file,
        # <id name=".."/> in values, and a format="" on an android: attr inside declare-styleable
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
          -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
          -e 's/<attr format="[^"]*" name="android:\([^"]*\)"/<attr name="android:\1"/g' \
          -e 's/<attr name="android:\([^"]*\)" format="[^"]*"/<attr name="android:\1"/g' {} +
      fi
      touch "$d/.done"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    if [ "$1" = main ]; then main_dirs+=("$d"); fi
  done < "$out/aar/$1.txt"
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack main "$out/classes"
unpack rest "$out/test-classes"

res=(-S "$base/src/main/res")
pkgs=(com.nj.baijiayun.module_course)  # the course module's R beside the manifest package's
for d in ${main_dirs[@]+"${main_dirs[@]}"}; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
gen=$out/generated-sources/r
rm -rf "$gen.new" && mkdir -p "$gen.new"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res[@]}" \
  ${pkgs[@]+--extra-packages "$(IFS=:; echo "${pkgs[*]}")"} \
  -J "$gen.new" -F "$out/resources.ap_"
# keep the old R.java files (and their timestamps) when nothing changed, so javac need not rebuild
if [ -d "$gen" ] && diff -rq "$gen" "$gen.new" >/dev/null; then rm -rf "$gen.new"; else rm -rf "$gen" && mv "$gen.new" "$gen"; fi
