#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, puts their classes on the class path
# (target/classes), makes the AAR resources readable for Debian's aapt v1, runs aapt to make R for the
# app and every library package, and writes Robolectric's test_config.properties.
set -euo pipefail
base=${1:-$(pwd)}
cd "$base"
fw=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip perl; do
    command -v $tool >/dev/null || { echo "build-res.sh: $tool missing (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f $fw ] || { echo "build-res.sh: $fw missing (apt-get install android-framework-res)" >&2; exit 1; }

stamp=target/res.stamp
inputs=$(find src/main/res src/main/AndroidManifest.xml target/aar build-res.sh -type f -newer $stamp -print -quit 2>/dev/null || echo changed)
if [ -f $stamp ] && [ -z "$inputs" ]; then echo "build-res.sh: up to date"; exit 0; fi

rm -rf target/aar-unpacked target/generated-sources/r
mkdir -p target/aar-unpacked target/classes target/generated-sources/r target/test-classes/com/android/tools

# The Album image picker is built on the old support library: rewrite it to AndroidX names.
for aar in target/aar/com.yanzhenjie.*.aar; do
    case $aar in *-jetified.aar) continue;; esac
    java -cp "target/jetifier/*" tools/Jetify.java "$aar" "${aar%.aar}-jetified.aar"
    if [ -f "${aar%.aar}-jetified.aar" ]; then mv "${aar%.aar}-jetified.aar" "$aar"; fi
done

for aar in target/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=target/aar-unpacked/$name
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qq -o "$jar" -d target/classes -x 'META-INF/*'; done
    rm -rf "$dir"/res/*-v3[0-9]* "$dir"/res/*-v[4-9][0-9]* 2>/dev/null || true
done

# aapt v1 cannot read some newer resource syntax; rewrite it (see README).
find target/aar-unpacked -path '*/res/*' -name '*.xml' | perl -e '
    my @files = map { chomp; $_ } <STDIN>;
    my %macro;
    for my $f (@files) {
        open my $in, "<", $f or die; local $/; my $t = <$in>; close $in;
        while ($t =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g) { $macro{$1} = $2; }
    }
    for my $f (@files) {
        open my $in, "<", $f or die; local $/; my $t = <$in>; close $in;
        my $o = $t;
        $t =~ s/<id name=/<item type="id" name=/g;
        $t =~ s/\s*<macro name="[^"]+">[^<]*<\/macro>//g;
        $t =~ s/\@macro\/([\w.]+)/$macro{$1}/g;
        $t =~ s/(<attr name="android:[^"]+") format="[^"]*"/$1/g;
        $t =~ s/<attr format="[^"]*" (name="android:[^"]+")/<attr $1/g;
        $t =~ s/<attr name="android:lStar"/<attr name="android_lStar" format="float"/g;
        $t =~ s/\s+android:lStar="[^"]*"//g;
        $t =~ s/<dimen name="([^"]+)">(-?[\d.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;
        $t =~ s/="\@id\//="\@+id\//g if $f !~ m{/values[^/]*/};
        if ($t ne $o) { open my $out, ">", $f or die; print $out $t; close $out; }
    }'

res_args=(-S src/main/res)
pkgs=()
for dir in target/aar-unpacked/*/; do
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
    -M src/main/AndroidManifest.xml -I $fw "${res_args[@]}" \
    --extra-packages "$extra" -J target/generated-sources/r -F target/resources.ap_

# The library packages' R classes change only with the resources: compile them here, once, so that
# Maven compiles just the app and com.garmedor.R.
find target/generated-sources/r -name R.java ! -path '*/com/garmedor/R.java' > target/library-r.txt
javac -J-Xmx3g -nowarn -encoding UTF-8 --release 17 -d target/classes @target/library-r.txt
xargs rm < target/library-r.txt

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$base/target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.garmedor
PROPS
touch $stamp
