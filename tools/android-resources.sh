#!/usr/bin/env bash
# Build step (run by the pom in `initialize`): puts each AAR's classes on the class path (target/classes,
# or target/aars/<name>.jar for test-only ones), then compiles the manifest, src/main/res and the
# res/ of the AARs whose classes read their own R with Debian's aapt into target/resources.ap_,
# writing R.java for the app's package and every package whose R the code uses.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
aars=$target/aars
classes=$target/aar-classes
rm -rf "$classes"; mkdir -p "$classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

# Packages whose R the code reads, beside the app's own (com.cyvonex.app_teacher).
packages="com.cyvonex.account com.cyvonex.apm com.cyvonex.base com.cyvonex.classppt com.cyvonex.commonui
com.cyvonex.course com.cyvonex.dashboard com.cyvonex.detect com.cyvonex.guide com.cyvonex.h5container
com.cyvonex.lib_alarm com.cyvonex.me com.cyvonex.media com.cyvonex.message com.cyvonex.network
com.cyvonex.operation com.cyvonex.payment com.cyvonex.recruit com.cyvonex.router com.cyvonex.share
com.cyvonex.student com.cyvonex.timeslot com.cyvonex.utils com.bigkoo.pickerview com.yalantis.ucrop"

res_args=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/x/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && jar xf "$aar")
  fi
  case "$name" in
    androidx.test.*)
      [ -f "$dir/classes.jar" ] && cp "$dir/classes.jar" "$aars/${name#androidx.test.}.jar" ;;
    *)
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$classes" && jar xf "$jar" && rm -rf META-INF/MANIFEST.MF)
      done
      # The support library gives classes only; AndroidX and Material give their resources too.
      case "$name" in
        com.android.support.*) ;;
        *)
          if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
            pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
            packages="$packages $pkg"
          fi ;;
      esac ;;
  esac
done

# ARouter was built against the support library; point it at AndroidX as jetifier would.
python3 "$base/tools/jetify.py" "$classes/com/alibaba/android/arouter/launcher/_ARouter.class"
mkdir -p "$target/classes" && cp -r "$classes"/. "$target/classes"/
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -A "$base/src/main/assets" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$(echo $packages | tr ' ' ':')" \
  -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.cyvonex.app_teacher
PROPS
