#!/usr/bin/env bash
# Links the compile set into one source folder that kotlinc and javac both read:
# every .kt/.java of src/main/java and stubs/, less the left-out entries given after the two first
# arguments (paths from the project root; a folder leaves out all below it).
# Usage: tools/compile-set.sh <basedir> <out dir> [<left-out path>...]
set -euo pipefail
BASE=$(cd "${1:?basedir}" && pwd); OUT=${2:?out dir}; shift 2
rm -rf "$OUT"; mkdir -p "$OUT"
printf '%s\n' "$@" | sed -e 's#/*$##' -e '/^$/d' > "$OUT.leftout"
cd "$BASE"
for root in src/main/java stubs; do
  [ -d "$root" ] || continue
  find "$root" -type f \( -name '*.kt' -o -name '*.java' \) | sort |
    awk 'FILENAME != "-" { out[$0] = 1; next } { p = $0; while (p != "") { if (p in out) next; if (p !~ /\//) break; sub(/\/[^\/]*$/, "", p) } print }' \
      "$OUT.leftout" - |
  while read -r f; do
    rel=${f#"$root"/}
    mkdir -p "$OUT/$(dirname "$rel")"
    if [ -e "$OUT/$rel" ]; then echo "compile-set: $rel stands twice" >&2; exit 1; fi
    ln -s "$BASE/$f" "$OUT/$rel"
  done
done
echo "compile-set: $(find "$OUT" -type l | wc -l) files, $(wc -l < "$OUT.leftout") left-out entries"
