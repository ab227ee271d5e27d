#!/usr/bin/env python3
"""Compile loop that keeps tools/left-out.txt honest: builds in /tmp/b-NAME, leaving out each source file
that fails (LEFT_OUT_EXTRA), round after round, until the rest compiles; then prints the first-commit
files that fail now (/tmp/b-NAME/left-out-now.txt) and the new files that fail. Usage: compile-loop.py NAME"""
import os, re, subprocess, sys
name = sys.argv[1]
B = "/tmp/b-" + name
ROOT = os.environ.get("CHECK_ROOT") or os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.makedirs(B, exist_ok=True)
extra = os.path.join(B, "left-out-extra.txt")
open(extra, "w").close()
first = set(subprocess.run(["git", "-C", ROOT, "ls-tree", "-r", "--name-only", "HEAD~0" if False else subprocess.run(["git","-C",ROOT,"rev-list","--max-parents=0","HEAD"],capture_output=True,text=True).stdout.split()[0]], capture_output=True, text=True).stdout.split())
errors_out = open(os.path.join(B, "errors.txt"), "w")
left = []
pat_k = re.compile(r"^\[ERROR\] file://(\S+?\.(?:kt|java)):(\d+):(\d+) (.*)$")
pat_j = re.compile(r"^\[ERROR\] (/\S+?\.(?:kt|java)):\[(\d+),(\d+)\] (.*)$")
import shutil
GOOD = "/tmp/res-good"
app_res = None
for it in range(40):
    env = dict(os.environ, LEFT_OUT_EXTRA=extra)
    if app_res:
        env["APP_RES"] = app_res
    r = subprocess.run(["mvn", "-B", "-o", "-q", "-DbuildDir=" + B, "process-classes"], cwd=ROOT, env=env,
                       capture_output=True, text=True)
    log = r.stdout + r.stderr
    if "android-prepare" in log and "Failed to execute goal org.codehaus.mojo:exec" in log:
        if name != "res" and not app_res and "CHECK_ROOT" not in os.environ:
            print("the current src/main/res does not link (helper res is mid-way); using the last good copy", flush=True)
            app_res = GOOD
            continue
    elif not app_res and it == 0 and name == "res" or (not app_res and "aapt" not in log and it == 0):
        snap = "/tmp/res-snap-" + name
        shutil.rmtree(snap, ignore_errors=True)
        shutil.copytree(os.path.join(ROOT, "src/main/res"), snap)
        shutil.rmtree(GOOD + ".new", ignore_errors=True)
        shutil.copytree(snap, GOOD + ".new")
        shutil.rmtree(GOOD, ignore_errors=True)
        os.rename(GOOD + ".new", GOOD)
    open(os.path.join(B, "build.log"), "w").write(log)
    if r.returncode == 0:
        break
    bad, hard = {}, []
    lines = log.splitlines()
    for i, line in enumerate(lines):
        m = pat_k.match(line) or pat_j.match(line)
        if not m:
            continue
        more = ""
        for nxt in lines[i + 1:i + 3]:
            if nxt.strip().startswith(("symbol", "location", "required", "found", "reason")):
                more += " | " + nxt.strip()
        path = m.group(1)
        if path.startswith(B + "/src/"):
            rel = "src/main/java/" + path[len(B) + 5:]
            bad.setdefault(rel, []).append("%s:%s %s%s" % (m.group(2), m.group(3), m.group(4), more))
        else:
            hard.append(line)
    if hard or not bad:
        print("NOT EXCLUDABLE errors (stubs/, generated R, resources or build):")
        print("\n".join(hard[:80]) if hard else "\n".join(l for l in log.splitlines() if "ERROR" in l or "error" in l)[:6000])
        sys.exit(1)
    with open(extra, "a") as f:
        for rel in sorted(bad):
            f.write(rel + "\n")
            left.append(rel)
            errors_out.write("== %s (round %d)\n%s\n" % (rel, it, "\n".join(dict.fromkeys(bad[rel][:40]))))
    errors_out.flush()
    print("round %d: left out %d more files" % (it, len(bad)), flush=True)
else:
    print("gave up after 40 rounds"); sys.exit(1)
old = [l for l in left if l in first]
new = [l for l in left if l not in first]
with open(os.path.join(ROOT, "tools", "left-out.txt")) as f:
    base = [l.split("#")[0].strip() for l in f if l.split("#")[0].strip()]
print("COMPILES. first-commit files left out: %d listed in tools/left-out.txt + %d failing now" % (len(base), len(old)))
open(os.path.join(B, "left-out-now.txt"), "w").write("\n".join(sorted(old)) + "\n")
print("NEW (not first-commit) files that fail, fix these if yours:")
for n in new:
    print("  " + n)
print("errors per file: %s/errors.txt ; list of failing first-commit files: %s/left-out-now.txt" % (B, B))
