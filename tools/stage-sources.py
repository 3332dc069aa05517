#!/usr/bin/env python3
"""Stages the sources that the build compiles: src/main/java less the files named in tools/excluded-sources.txt
(paths relative to src/main/java, one a line, '#' starts a comment) into target/staged-src, which pom.xml
compiles (kotlinc, then javac). Run by exec-maven-plugin in generate-sources.
Usage: stage-sources.py <project basedir> <project build directory>"""
import os, shutil, sys

basedir, target = sys.argv[1], sys.argv[2]
src = os.path.join(basedir, "src", "main", "java")
out = os.path.join(target, "staged-src")
excluded = set()
with open(os.path.join(basedir, "tools", "excluded-sources.txt")) as f:
    for line in f:
        line = line.split("#", 1)[0].strip()
        if line:
            excluded.add(line)
wanted = set()
for root, _, names in os.walk(src):
    for n in names:
        rel = os.path.relpath(os.path.join(root, n), src)
        if rel not in excluded:
            wanted.add(rel)
for root, _, names in os.walk(out):
    for n in names:
        rel = os.path.relpath(os.path.join(root, n), out)
        if rel not in wanted:
            os.remove(os.path.join(root, n))
for rel in wanted:
    s, d = os.path.join(src, rel), os.path.join(out, rel)
    if os.path.exists(d) and os.path.getmtime(d) >= os.path.getmtime(s) and os.path.getsize(d) == os.path.getsize(s):
        continue
    os.makedirs(os.path.dirname(d), exist_ok=True)
    shutil.copy2(s, d)
print(f"stage-sources: {len(wanted)} files staged, {len(excluded)} left out (tools/excluded-sources.txt)")
