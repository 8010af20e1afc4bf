#!/usr/bin/env bash
# Android resource + AAR step for a plain-Maven build (run by exec-maven-plugin in generate-sources).
#  1. unpacks every AAR that Maven resolved (lists written by dependency:build-classpath),
#  2. runs aapt (v1) once: R.java for the app package and for every library package,
#     and the resource APK (resources.ap_) that Robolectric loads,
#  3. puts each AAR's classes.jar (and libs/*.jar) into target/classes (main AARs)
#     or target/test-classes (test-only AARs such as androidx.test:monitor).
# All inputs come from environment variables set in pom.xml.
set -euo pipefail

: "${AAPT:=aapt}" "${FRAMEWORK_RES:?}" "${MANIFEST:?}" "${RES_DIR:?}" "${ASSETS_DIR:=}"
: "${BUILD_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}" "${LOCAL_REPO:?}"
: "${R_GEN_DIR:?}" "${RES_APK:?}" "${AAR_MAIN_LIST:?}" "${AAR_TEST_LIST:?}"

extract() { # zip dest
  if command -v unzip >/dev/null 2>&1; then
    unzip -qo "$1" -d "$2"
  else
    mkdir -p "$2"; (cd "$2" && jar xf "$1")
  fi
}

# unpack_aars <list file> <scope> <array name>: unpacks each AAR of the list (Maven's order) into
# target/aar/<scope>/<its path in the local repository>/ and appends that directory to the array.
unpack_aars() {
  local list=$1 scope=$2 f rel dir
  local -n out=$3
  out=()
  [ -s "$list" ] || return 0
  local IFS=:
  for f in $(cat "$list"); do
    [ -n "$f" ] || continue
    case "$f" in
      "$LOCAL_REPO"/*) rel=${f#"$LOCAL_REPO"/} ;;
      *)               rel=$(printf '%s' "$f" | cksum | cut -d' ' -f1)/$(basename "$f") ;;
    esac
    dir="$BUILD_DIR/aar/$scope/${rel%.aar}"
    if [ ! -f "$dir/.unpacked" ] || [ "$f" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      extract "$f" "$dir"
      touch "$dir/.unpacked"
    fi
    out+=("$dir")
  done
}

unpack_aars "$AAR_MAIN_LIST" main MAIN_AARS
unpack_aars "$AAR_TEST_LIST" test TEST_AARS

# aapt arguments: app res first (wins), then each AAR's res/ as an overlay, in dependency order.
args=(package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK_RES" -S "$RES_DIR")
pkgs=(${EXTRA_R_PACKAGES:-})   # library packages with no AAR here whose code (in this tree) uses their own R
app_pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
for dir in "${MAIN_AARS[@]}"; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  # A library whose R.txt is non-empty has code that uses <its package>.R: generate it.
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    if [ -n "$p" ] && [ "$p" != "$app_pkg" ] && [[ " ${pkgs[*]} " != *" $p "* ]]; then pkgs+=("$p"); fi
  fi
done
[ -n "$ASSETS_DIR" ] && [ -d "$ASSETS_DIR" ] && args+=(-A "$ASSETS_DIR")
[ ${#pkgs[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
rm -rf "$R_GEN_DIR"; mkdir -p "$R_GEN_DIR" "$(dirname "$RES_APK")"
args+=(-J "$R_GEN_DIR" --output-text-symbols "$(dirname "$RES_APK")" -F "$RES_APK")

echo "[android-resources] ${#MAIN_AARS[@]} main AARs, ${#TEST_AARS[@]} test AARs; R for: $app_pkg ${pkgs[*]}"
"$AAPT" "${args[@]}"

# AAR classes onto the class paths.
mkdir -p "$CLASSES_DIR" "$TEST_CLASSES_DIR"
put_classes() { # dest dirs...
  local dest=$1 dir j; shift
  for dir in "$@"; do
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && extract "$j" "$dest"
    done
  done
  rm -f "$dest/META-INF/MANIFEST.MF"   # the jars' manifests would only overwrite each other
  return 0
}
put_classes "$CLASSES_DIR" "${MAIN_AARS[@]}"
put_classes "$TEST_CLASSES_DIR" "${TEST_AARS[@]}"
