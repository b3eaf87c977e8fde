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
  # Jars built on the old support library (refresh-layout-kernel, refresh-header-classics) get the AndroidX names, as Gradle's Jetifier does.
  if unzip -p $dir/classes.jar | grep -ac 'android/support/' > /dev/null; then
    java tools/Relocate.java $dir/classes.jar $dir/classes-x.jar \
      android/support/annotation/=androidx/annotation/ \
      android/support/design/widget/AppBarLayout=com/google/android/material/appbar/AppBarLayout \
      android/support/design/widget/CoordinatorLayout=androidx/coordinatorlayout/widget/CoordinatorLayout \
      android/support/v4/app/Fragment=androidx/fragment/app/Fragment \
      android/support/v4/content/=androidx/core/content/ android/support/v4/view/ViewPager=androidx/viewpager/widget/ViewPager \
      android/support/v4/view/=androidx/core/view/ android/support/v4/widget/=androidx/core/widget/ \
      android/support/v7/widget/RecyclerView=androidx/recyclerview/widget/RecyclerView
    mv $dir/classes-x.jar $dir/classes.jar
  fi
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
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -S $T/ids -A src/main/assets \
  --extra-packages "$(IFS=:; echo "hzy.app.networklibrary:${pkgs[*]}")" -J $T/generated-sources/r -F $T/resources.ap_

# 5. The SDK hides Context.getUserId(); android-all doesn't, and there that member would win over the app's own
#    Context.getUserId() extension. For compiling only, Context and ContextWrapper go into target/classes with it
#    renamed; the process-classes step removes them again, so the tests run on android-all's own.
mkdir -p $T/hidden && (cd $T/hidden && unzip -qo "$1" android/content/Context.class android/content/ContextWrapper.class \
  && jar cf ../hidden.jar android/content/Context.class android/content/ContextWrapper.class)
java tools/Relocate.java $T/hidden.jar $T/hidden-renamed.jar getUserId=getUserIdHidden
unzip -qo $T/hidden-renamed.jar -d $T/classes

# 6. kotlin-android-extensions, relocated for kotlin-maven-plugin's (non-embeddable) compiler.
java tools/Relocate.java $T/kotlin-android-extensions-*.jar $T/kotlin-android-extensions.jar
