#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources): links into target/built-sources every source file of
# src/main/java that build/not-built.txt does not list (one path a line, relative to src/main/java,
# a reason after '#'), and the SDK stand-ins of stubs/sdk. The build compiles that folder alone.
set -euo pipefail
out=target/built-sources
rm -rf $out && mkdir -p $out
skip=$(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' build/not-built.txt 2>/dev/null | sort -u)
link() { # $1 = root folder, $2 = path below it
  mkdir -p "$out/$(dirname "$2")" && ln -s "$PWD/$1/$2" "$out/$2"
}
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) |
  comm -23 - <(echo "$skip") | while read -r f; do link src/main/java "$f"; done
[ -d stubs/sdk ] && (cd stubs/sdk && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') |
  while read -r f; do link stubs/sdk "$f"; done
true
