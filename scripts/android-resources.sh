#!/usr/bin/env bash
# Run by pom.xml in generate-sources, after maven-dependency-plugin has copied the AARs: puts their
# classes beside the app's, links the app's and their resources with Debian's aapt (R classes and
# target/resources.ap_) and tells Robolectric where the manifest and resources are.
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for a in $t/aars/main/*.aar $t/aars/test/*.aar; do
  out=$t/classes
  if [[ $a == $t/aars/test/* ]]; then
    [ -f $t/aars/main/${a##*/} ] && continue
    out=$t/test-classes
  fi
  d=$t/aar/$(basename $a .aar)
  unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do
    [ -f $j ] && unzip -qo $j -d $out
  done
  if [ $out = $t/classes ] && [ -d $d/res ]; then
    res+=(-S $d/res)
    [ -f $d/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
  fi
done
# What aapt1 rejects in these AARs' resources.
find $t/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
  -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
find $t/aar -path '*/res/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
# The app's own R is the given src/main/java/ir/obredex/app/R.java.
rm $t/generated-sources/r/ir/obredex/app/R.java
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=ir.obredex.app
PROPS
