#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AARs' classes, links the Android
# resources with aapt2 into R.java and target/resources.ap_, writes Robolectric's test config,
# gathers the sources to compile (less build/held-out.txt) and builds the native library.
set -euo pipefail
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
T=${2:-target}
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aar $T/aapt $T/generated-sources/r $T/native

# Sources: src/main/java and stubs/java, less the held-out list (paths relative to those roots).
rm -rf $T/src-main && mkdir -p $T/src-main
cp -rp src/main/java/. $T/src-main/
[ -d stubs/java ] && cp -rp stubs/java/. $T/src-main/
{ grep -vE '^\s*(#|$)' build/held-out.txt || true; } | while read -r p; do rm -rf $T/src-main/$p; done

# AARs: classes (and libs/*.jar) onto the class path, res compiled per library.
unpack() { # aar-file classes-dir
  local name; name=$(basename "$1" .aar); local d=$T/aar/$name
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then aapt2 compile --dir "$d/res" -o $T/aapt/lib-$name.zip; fi
  fi
}
for a in $T/aars/*.aar; do unpack "$a" $T/classes; done
for a in $T/test-aars/*.aar; do unpack "$a" $T/test-classes; done

# Link: library resources first, the app's last; R for the app and for each library package
# with resources (less androidx.cardview, whose R.java the tree holds).
rm -f $T/aapt/app.zip
aapt2 compile --dir src/main/res -o $T/aapt/app.zip
libs=(); pkgs=()
for z in $T/aapt/lib-*.zip; do
  name=$(basename "$z" .zip); name=${name#lib-}
  libs+=(-R "$z")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$name/AndroidManifest.xml | head -1)
  [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -I "$FRAMEWORK_RES" --manifest src/main/AndroidManifest.xml "${libs[@]}" -R $T/aapt/app.zip \
  --auto-add-overlay --java $T/generated-sources/r --extra-packages "$extra" "${assets[@]}" \
  --output-text-symbols $T/aapt/R.txt -o $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=kr.dravevel.neonote2022
PROPS

# The app's native library (ndk/NativeNeoNote) and the stroke analyser's stand-in library, built
# for this machine.
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -O2 -shared -fPIC -I"$JH/include" -I"$JH/include/linux" src/main/cpp/nativeNeoNote.c -o $T/native/libnativeNeoNote.so -lm
gcc -O2 -shared -fPIC -I"$JH/include" -I"$JH/include/linux" stubs/native/strokeanalyzerlib.c -o $T/native/libstrokeanalyzerlib.so

# Certificate of the local web stand-in (stubs/server) for the hosts it serves (stubs/server/hosts),
# trusted by the test JVM (see pom.xml).
if [ ! -f $T/standin.jks ]; then
  san=$(grep -vE '^\s*(#|$)' stubs/server/hosts | awk '{print "dns:" $2}' | paste -sd, -)
  keytool -genkeypair -keystore $T/standin.jks -storepass standin -keypass standin -alias standin \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin -ext "SAN=$san" >/dev/null 2>&1
fi
