#!/bin/sh
# Run by Maven after it copied the AAR dependencies to target/aar: unpacks their classes into
# target/classes, links all resources into target/res.apk with Debian's aapt and compiles the
# libraries' R classes (the app's R is the hand-written one).
set -e
T=target
res="-S src/main/res" pkgs=
for aar in $T/aar/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    if [ -d "$d/res" ]; then
        # aapt 1 refuses <id name=…/> in values
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res="$res -S $d/res"
    fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
rm -rf $T/gen && mkdir -p $T/gen
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml $res --extra-packages "${pkgs#:}" -J $T/gen -F $T/res.apk
rm -r $T/gen/com/lantenor
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
