#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) in the project directory, after maven-dependency-plugin
# has copied every AAR to target/aar/<scope>/ and kotlin-android-extensions-<version>.jar to target/.
set -euo pipefail
T=target

res=() pkgs=()
for aar in $T/aar/*/*.aar; do
  dir=${aar%.aar}
  rm -rf $dir && unzip -qo $aar -d $dir
  # 1. The AAR's classes onto the class path: test-scope AARs into target/test-classes, all others into target/classes.
  case $aar in
    $T/aar/test/*) mkdir -p $T/test-classes && unzip -qo $dir/classes.jar -d $T/test-classes; continue ;;
    *)             mkdir -p $T/classes && unzip -qo $dir/classes.jar -d $T/classes ;;
  esac
  # 2. Its resources and package name for aapt, minus aapt2-only syntax that Debian's aapt (v1) rejects:
  #    <id name=".."/>, and a format on a framework attr inside a declare-styleable.
  [ -d $dir/res ] || continue
  #    Folders for API 30 and up name framework resources that Debian's framework-res (API 29) lacks: left out.
  find $dir/res -maxdepth 1 -type d -regex '.*-v[3-9][0-9]' -exec rm -rf {} +
  find $dir/res -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  res+=(-S $dir/res)
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml | head -1))
done

# 3. Every @+id declared up front, as aapt (v1) rejects a forward @id/ reference to an id made later in a file.
mkdir -p $T/ids/values
{ echo '<resources>'; grep -rhoE '@\+id/\w+' src/main/res $T/aar/*/*/res | sort -u | sed 's#@+id/\(.*\)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > $T/ids/values/ids.xml

# 4. aapt: R.java for the app and for every AAR with resources, and the binary resources Robolectric loads.
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -S $T/ids \
  --extra-packages "$(IFS=:; echo "hzy.app.networklibrary:${pkgs[*]}")" -J $T/generated-sources/r -F $T/resources.ap_

# 5. kotlin-android-extensions, relocated for kotlin-maven-plugin's (non-embeddable) compiler.
java tools/Relocate.java $T/kotlin-android-extensions-*.jar $T/kotlin-android-extensions.jar
