#!/usr/bin/env bash
# Run by Maven (generate-sources): links src/main/java into <out>, less the first-commit files that
# left-out.txt names (they do not build yet; each waits for the area named above it there).
# A developer trying some of those files lists them in a file given as -Dtry.files=PATH.
# Usage: sources.sh <basedir> <out> [try-list]
set -euo pipefail
base=$1; out=$2; try=${3:-}
rm -rf "$out"; mkdir -p "$out"
cp -rs "$base/src/main/java/." "$out/"
grep -v -e '^#' -e '^$' "$base/left-out.txt" | { if [ -f "$try" ]; then grep -vxF -f "$try"; else cat; fi; } \
  | sed 's#^src/main/java/##' | (cd "$out" && xargs -d '\n' rm -f)
echo "sources: $(find "$out" -name '*.java' -o -name '*.kt' | wc -l) files build"
