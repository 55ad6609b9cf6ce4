#!/bin/bash
# Explodes the AAR dependencies onto the class paths and makes R with Debian's aapt (see pom.xml, generate-sources).
set -e
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
mkdir -p $T/exploded $T/classes $T/test-classes $T/generated-sources/aapt $T/aapt
RES=(-S src/main/res)
PKGS=com.elvatra.framework
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $T/aars/$scope/*.aar; do
    name=$(basename "$aar" .aar)
    [ $scope = test ] && [ -f $T/aars/main/$name.aar ] && continue
    dir=$T/exploded/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    fi
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd $out && jar xf "$j" && rm -rf META-INF/MANIFEST.MF)
    done
    if [ $scope = main ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      RES+=(-S "$dir/res")
      PKGS=$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package com.mitario.abolhealth \
  --extra-packages $PKGS -J $T/generated-sources/aapt -F $T/aapt/resources.ap_
find $T/generated-sources/aapt -name Manifest.java -delete
cp src/main/AndroidManifest.xml $T/aapt/AndroidManifest.xml
