#!/usr/bin/env bash
# Fetches the AARs (and jars) in android/aars.txt, unzips their classes onto the class path (the ones
# after "# test" onto the test class path) and makes R for io.adn.sdk and each AAR with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/android
[ -f "$out/done" ] && [ "$out/done" -nt android/aars.txt ] && [ "$out/done" -nt src/main/res ] && exit 0
rm -rf "$out" && mkdir -p "$out/lib" "$out/gen" target/classes target/test-classes
{
  echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aars</artifactId><version>1</version><dependencies>'
  grep -v '^#' android/aars.txt | while IFS=: read -r g a v t; do
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>${t:-aar}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done
  echo '</dependencies></project>'
} > "$out/pom.xml"
mvn -q -f "$out/pom.xml" dependency:copy-dependencies -DoutputDirectory=lib
test_aars=$(sed -n '/^# test/,$p' android/aars.txt | grep -v '^#' | cut -d: -f2)
res=() packages=()
for j in "$out"/lib/*.jar; do (cd target/classes && jar xf "$OLDPWD/$j"); done
for aar in "$out"/lib/*.aar; do
  name=$(basename "$aar" .aar) dir="$out/aar/$name"
  mkdir -p "$dir" && (cd "$dir" && jar xf "$OLDPWD/$aar")
  dest=target/classes
  for t in $test_aars; do [[ "$name" == "$t"-[0-9]* ]] && dest=target/test-classes; done
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$dest" && jar xf "$OLDPWD/$j")
  done
  if [ -d "$dir/res" ]; then
    for v in "$dir"/res/values*/*.xml; do
      [ -f "$v" ] && sed -i -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' -e '/android:lStar/d' "$v"
    done
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$out/gen" -F target/resources.ap_
javac -nowarn -d target/classes $(find "$out/gen" -name R.java)
touch "$out/done"
