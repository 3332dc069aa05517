#!/usr/bin/env python3
"""Finding what compiles: adds each staged source file that a Maven compile log (kotlinc or javac) reports an error
in to tools/excluded-sources.txt. Loop: mvn compile > log; prune-excluded.py log; until the compile is clean.
Usage: prune-excluded.py <maven log> [<project basedir>]"""
import os, re, sys

log = sys.argv[1]
basedir = sys.argv[2] if len(sys.argv) > 2 else "."
listing = os.path.join(basedir, "tools", "excluded-sources.txt")
pat = re.compile(r"^\[ERROR\] (?:file://)?\S*?/staged-src/(\S+?\.(?:kt|java))[:\[]")
bad = set()
with open(log, errors="replace") as f:
    for line in f:
        m = pat.match(line)
        if m:
            bad.add(m.group(1))
lines = open(listing).read().splitlines() if os.path.exists(listing) else []
have = {l.split("#", 1)[0].strip() for l in lines}
new = sorted(bad - have)
with open(listing, "w") as f:
    f.write("\n".join(sorted(set(lines + new), key=lambda l: l.split("#", 1)[0].strip())).strip("\n") + "\n")
print(f"prune-excluded: {len(new)} more files left out")
