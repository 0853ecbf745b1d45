#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has copied the
# AARs to target/aar/main (compile+runtime scope) and target/aar/test (test scope only). It
#   1. unzips each AAR and its classes.jar (+ libs/*.jar) into target/classes or target/test-classes,
#      which javac, kotlinc and surefire already have on their class paths;
#   2. patches the AARs' res/ so that Debian's aapt (v1, with the API-29 framework-res.apk) takes them;
#   3. runs aapt once: R.java for the app package and every library package whose classes use R,
#      plus the binary resource apk that Robolectric loads;
#   4. writes com/android/tools/test_config.properties, which points Robolectric at that apk.
# Usage: android-res.sh <basedir> <build dir> <app package> [more:packages:that:need:R]
set -euo pipefail
base=$1; target=$2; app_pkg=$3; extra=${4:-}
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$fw" ]; then
  echo "android-res.sh needs: apt-get install -y aapt android-framework-res unzip" >&2; exit 1
fi
gen=$target/generated-sources/aapt
out=$target/android
rm -rf "$gen" "$out"; mkdir -p "$gen" "$out/aar" "$target/classes" "$target/test-classes"

res_args=(); pkgs=(${extra//:/ })
for scope in main test; do
  classes=$target/classes; if [ $scope = test ]; then classes=$target/test-classes; fi
  for aar in "$target"/aar/$scope/*.aar; do
    if [ ! -e "$aar" ]; then continue; fi
    d=$out/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes"; fi
    done
    # the library's classes read <its package>.R only if its R.txt lists anything
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(grep -o -m1 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
    if [ ! -d "$d/res" ]; then continue; fi
    # --- make aapt v1 + API-29 framework accept newer AAR resources (no-ops on old AARs) ---
    rm -rf "$d"/res/*-v3[0-9]*              # API 30+ qualifiers (material's dynamic colours use android:lStar)
    vals=$(ls "$d"/res/values*/*.xml 2>/dev/null || true)
    if [ -n "$vals" ]; then
      # <macro>s (material 1.9+): each definition becomes a sed rule that expands @macro/NAME
      sed -n -E 's#.*<macro name="([^"]+)">([^<]*)</macro>.*#s|@macro/\1\\b|\2|g#p' $vals > "$d/macros.sed"
      sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
        -e '/<macro name=/d' $vals
      if [ -s "$d/macros.sed" ]; then
        find "$d/res" -name '*.xml' -exec sed -i -f "$d/macros.sed" -f "$d/macros.sed" {} +
      fi
    fi
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +   # forward @id refs
    res_args+=(-S "$d/res")
  done
done

extra_pkgs=$(printf '%s\n' "${pkgs[@]}" | { grep -vx -e "$app_pkg" -e '' || true; } | sort -u | paste -sd:)
app_res=(); if [ -d "$base/src/main/res" ]; then app_res=(-S "$base/src/main/res"); fi
assets=(); if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi

# the first -S wins on duplicates: the app's res, then the libraries'
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -J "$gen" ${extra_pkgs:+--extra-packages "$extra_pkgs"} -F "$out/resources.ap_"

# R is compiled here, before kotlinc and javac, into target/classes (where both read it; the R.java
# files are no source root). The first commit also has top-level R$<type> classes: its own partial R
# tables, and `import pkg.R$id;` beside `R.id.x`. javac cannot have a member class R.id and a top-level
# R$id (one binary name), and it takes a class file R$id.class for a member of R when R.class lists it:
#  - a pkg.R$<type> that Java code names (or an R$<type> file that reads R): R's nested class moves
#    to RBase, which R extends (javac finds R.<type> among the member types of R's superclass), and
#    R$<type> is a top-level class: the file in src/main/java, or a copy of the nested class made here;
#  - any other R$<type> file (the first commit's partial tables): R keeps its nested class (kotlinc
#    looks for R.<type> only there), and the file, compiled after R, replaces the class R$<type>.class.
nested() { sed -n "/^    public static final class $2 {\$/,/^    };*\$/p" "$1"; }
hand=$(cd "$target/app-src" && find . -name 'R$*.java' | sed 's#^\./##')
for n in $( { grep -RhoE --include='*.java' '\b[a-z][a-z0-9_]*(\.[a-z0-9_]+)*\.R\$[a-z]+\b' "$target/app-src" "$base/stubs"
             for f in $hand; do if grep -q '\bR\.' "$target/app-src/$f"; then echo "${f%.java}" | tr / .; fi; done; } | sort -u); do
  p=${n%.R\$*}; t=${n##*\$}; d=$gen/${p//.//}
  if [ ! -f "$d/R.java" ] || [ -z "$(nested "$d/R.java" "$t")" ]; then continue; fi
  if [ ! -f "$d/RBase.java" ]; then
    printf 'package %s;\n\n/** The nested classes of R that also exist as top-level R$<type> classes. */\npublic class RBase {\n}\n' "$p" > "$d/RBase.java"
    sed -i 's/^public final class R {$/public final class R extends RBase {/' "$d/R.java"
  fi
  { sed '$d' "$d/RBase.java"; nested "$d/R.java" "$t"; echo '}'; } > "$d/RBase.java.new"; mv "$d/RBase.java.new" "$d/RBase.java"
  if [ ! -f "$target/app-src/${p//.//}/R\$$t.java" ]; then
    { echo "package $p;"; echo; nested "$d/R.java" "$t" | sed -e "1s/.*/public final class R\$$t {/" -e 's/^    //'; } > "$d/R\$$t.java"
  fi
  sed -i "/^    public static final class $t {\$/,/^    };*\$/d" "$d/R.java"
done
first=(); later=()
for f in $hand; do
  t=$(basename "$f" .java); t=${t#R\$}; r=$gen/$(dirname "$f")/R.java
  if [ -f "$r" ] && [ -n "$(nested "$r" "$t")" ]; then later+=("$f"); else first+=("$f"); fi
done
# (javac's incremental build deletes the class files it wrote last time: older build dirs list R's)
find "$target/maven-status" -name createdFiles.lst -exec sed -i -E '/(^|\/)R(\$[A-Za-z0-9_]+)?\.class$/d' {} + 2>/dev/null || true
jc=(javac -nowarn -encoding UTF-8 -d "$target/classes")
(cd "$target/app-src" && "${jc[@]}" $(find "$gen" -name '*.java') "${first[@]}")
if [ ${#later[@]} -gt 0 ]; then (cd "$target/app-src" && "${jc[@]}" -cp "$target/classes" "${later[@]}"); fi
(cd "$target/app-src" && rm -f "${first[@]}" "${later[@]}")

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$app_pkg
PROPS
echo "android-res: $(find "$gen" -name R.java | wc -l) R.java files, $(( ${#res_args[@]} / 2 )) library res dirs -> $out/resources.ap_"
