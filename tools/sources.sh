#!/usr/bin/env bash
# Run by Maven (generate-sources): links src/main/java into <out>, less the first-commit files that
# left-out.txt names (they do not build yet; each waits for the area named above it there).
# Usage: sources.sh <basedir> <out>
set -euo pipefail
base=$1; out=$2
rm -rf "$out"; mkdir -p "$out"
cp -rs "$base/src/main/java/." "$out/"
grep -v -e '^#' -e '^$' "$base/left-out.txt" | sed 's#^src/main/java/##' | (cd "$out" && xargs -d '\n' rm -f)
echo "sources: $(find "$out" -name '*.java' -o -name '*.kt' | wc -l) files build, $(grep -cv -e '^#' -e '^$' "$base/left-out.txt") left out"
