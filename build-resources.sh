# Run by Maven (exec-maven-plugin) from the project root: puts every AAR's classes into
# target/classes and makes the app's R, each AAR's R and target/resources.ap_ in one aapt run.
set -e
mkdir -p target/r; cd target
for a in aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d classes
  [ -z "$(ls $d/res 2>/dev/null)" ] || { S="$S -S $d/res"; P="$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; }
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S --extra-packages ${P#:} \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.ap_
