#!/bin/bash
# Compiles the whole tree (no exclusion list) and prints the errors file by file.
# The full log is target/whole-tree.log. Kotlin errors come first; javac's only once Kotlin compiles.
cd "$(dirname "$0")/.." || exit 1
mvn -B -Pall clean compile > target-whole-tree.log 2>&1
mkdir -p target && mv target-whole-tree.log target/whole-tree.log
bash tools/errors-by-file.sh target/whole-tree.log
