#!/bin/bash
# Usage: tools/errors-by-file.sh <maven log>  -> "<errors> <file>" per file, most first, then the total
grep -oE '^\[ERROR\] /[^:]+\.(kt|java)(:\[[0-9]+| ?:)' "$1" | sed -E 's/^\[ERROR\] //; s/:.*//; s|.*/src-filtered/main/java/||' \
  | sort | uniq -c | sort -rn
echo "total: $(grep -cE '^\[ERROR\] /[^:]+\.(kt|java)' "$1") errors"
