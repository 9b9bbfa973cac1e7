# Unpacks the AARs (classes into target/classes, res for aapt), then makes R for the app and for
# each library that reads its own R, and the resource APK for Robolectric. Run by antrun from the
# project root: sh aar.sh AAR...
set -e
rm -rf target/aar
mkdir -p target/aar target/r target/classes
i=0
resources=
packages=
for aar; do
    # Two AARs share the file name runtime-1.1.1.aar, so each gets a numbered folder.
    i=$((i + 1))
    dir=target/aar/$i
    unzip -qo "$aar" -d $dir
    unzip -qo $dir/classes.jar -d target/classes
    if [ -d $dir/res ]; then
        resources="$resources -S $dir/res"
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)
    if unzip -p $dir/classes.jar | grep -qa "$(echo $package | tr . /)/R\\$"; then
        packages="$packages:$package"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $resources \
    -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/res.apk \
    --extra-packages ${packages#:}
