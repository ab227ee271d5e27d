#!/usr/bin/env python3
"""Prepares the Android parts of the Maven build (run by exec-maven-plugin in generate-sources).

1. Copies src/main/java to BUILD/src, less the files named in tools/left-out.txt.
2. Unpacks each AAR of BUILD/aars (classes.jar and libs/*.jar go into BUILD/classes).
3. Compiles and links the AARs' and the app's resources with Debian's aapt2 against
   framework-res.apk (API 29) and a small extra "android" package that declares the framework
   symbols above API 29 with their real ids (read from android-all with javap); material's
   <macro> entries are expanded first, since this aapt2 does not know them.
4. Writes the app's R (and the module packages' R), one trimmed R per library package, the
   META-INF/services files of @AutoService, and Robolectric's test_config.properties.
Usage: android-prepare.py BUILD_DIR ANDROID_ALL_JAR
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD, ANDROID_ALL = os.path.abspath(sys.argv[1]), sys.argv[2]
APP_PACKAGE = "beat.music.motion.tempo.video.editor.filmola"
MODULE_PACKAGES = ["com.sysalor.common", "com.sysalor.router", "com.hilyfux.crop", "com.sysalor.ad",
                   "com.sysalor.aichat"]
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
AAPT2 = shutil.which("aapt2") or "/usr/bin/aapt2"
ANDROID_NS = "http://schemas.android.com/apk/res/android"


def run(*cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode:
        sys.exit("android-prepare: %s failed:\n%s%s" % (" ".join(cmd[:3]), r.stdout, r.stderr))
    return r.stdout


def copy_sources():
    left_out = set()
    with open(os.path.join(ROOT, "tools", "left-out.txt")) as f:
        for line in f:
            line = line.split("#", 1)[0].strip()
            if line:
                left_out.add(line)
    src, dst = os.path.join(ROOT, "src", "main", "java"), os.path.join(BUILD, "src")
    shutil.rmtree(dst, ignore_errors=True)
    for d, _, names in os.walk(src):
        for n in names:
            p = os.path.join(d, n)
            rel = os.path.relpath(p, os.path.join(ROOT))
            if rel in left_out:
                continue
            out = os.path.join(dst, os.path.relpath(p, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            shutil.copy2(p, out)


def unpack_aars():
    aars, classes = os.path.join(BUILD, "aars"), os.path.join(BUILD, "classes")
    out = []
    for name in sorted(os.listdir(aars)):
        if not name.endswith(".aar"):
            continue
        d = os.path.join(BUILD, "aar", name[:-4])
        if not os.path.isdir(d):
            with zipfile.ZipFile(os.path.join(aars, name)) as z:
                z.extractall(d)
            jars = [os.path.join(d, "classes.jar")]
            libs = os.path.join(d, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            names = []
            for j in jars:
                if not os.path.isfile(j):
                    continue
                with zipfile.ZipFile(j) as z:
                    for m in z.namelist():
                        u = m.upper()
                        if m.endswith("/") or u == "META-INF/MANIFEST.MF" or re.match(r"META-INF/[^/]*\.(SF|RSA|DSA)$", u):
                            continue
                        z.extract(m, classes)
                        names.append(m)
            with open(os.path.join(d, "unpacked.txt"), "w") as f:
                f.write("\n".join(names) + "\n")
        out.append(d)
    # Classes left from an earlier compile of a source that is gone now must not stay on the class path.
    keep = set()
    for d in out:
        with open(os.path.join(d, "unpacked.txt")) as f:
            keep.update(line.rstrip("\n") for line in f)
    for d, _, names in os.walk(classes):
        for n in names:
            rel = os.path.relpath(os.path.join(d, n), classes).replace(os.sep, "/")
            if rel not in keep:
                os.remove(os.path.join(d, n))
    return out


def expand_macros(res_dirs):
    """Replaces each @macro/NAME by its text and drops the <macro> lines (aapt2 2.19 lacks them)."""
    macros, files = {}, []
    for r in res_dirs:
        for d, _, names in os.walk(r):
            for n in names:
                if n.endswith(".xml"):
                    files.append(os.path.join(d, n))
    for p in files:
        with open(p, encoding="utf-8") as f:
            text = f.read()
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[m.group(1)] = m.group(2)
    if not macros:
        return
    for p in files:
        with open(p, encoding="utf-8") as f:
            text = f.read()
        if "macro" not in text:
            continue
        new = re.sub(r'[ \t]*<macro name="[^"]+">[^<]*</macro>\n?', "", text)
        new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], new)
        if new != text:
            with open(p, "w", encoding="utf-8") as f:
                f.write(new)


def framework_names():
    out = run(AAPT2, "dump", "resources", FRAMEWORK_RES) if False else None
    names = set()
    r = subprocess.run(["aapt", "dump", "resources", FRAMEWORK_RES], capture_output=True, text=True)
    for m in re.finditer(r"spec resource 0x[0-9a-f]+ android:(\w+)/(\S+):", r.stdout):
        names.add((m.group(1), m.group(2)))
    return names


def android_ids(types):
    ids = {}
    for t in types:
        out = run("javap", "-classpath", ANDROID_ALL, "-constants", "android.R$" + t)
        for m in re.finditer(r"public static final int (\w+) = (-?\d+);", out):
            ids[(t, m.group(1))] = int(m.group(2)) & 0xffffffff
    return ids


ATTR_FORMATS = {"lStar": "float"}


def extra_android_package(res_dirs):
    """Builds an 'android' package holding the framework symbols that framework-res.apk lacks."""
    used = set()
    pat = re.compile(r'[@?]android:(?:(\w+)/)?([A-Za-z0-9_.]+)|name="android:([A-Za-z0-9_]+)"|\bandroid:([A-Za-z0-9_]+)=')
    for r in res_dirs:
        for d, _, names in os.walk(r):
            for n in names:
                if not n.endswith(".xml"):
                    continue
                with open(os.path.join(d, n), encoding="utf-8") as f:
                    for m in pat.finditer(f.read()):
                        if m.group(2):
                            used.add((m.group(1) or "attr", m.group(2).replace(".", "_")))
                        else:
                            used.add(("attr", m.group(3) or m.group(4)))
    have = framework_names()
    missing = sorted(u for u in used if u not in have)
    ids = android_ids(sorted({t for t, _ in missing}))
    values = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    count = 0
    for t, n in missing:
        if (t, n) not in ids:
            continue
        count += 1
        values.append('  <public type="%s" name="%s" id="0x%08x"/>' % (t, n, ids[(t, n)]))
        if t == "attr":
            values.append('  <attr name="%s" format="%s"/>' % (n, ATTR_FORMATS.get(n, "reference|string|integer|boolean|color|float|dimension|fraction")))
        elif t in ("color", "dimen", "string", "integer", "bool", "drawable", "style", "layout", "anim", "animator", "interpolator"):
            values.append('  <item type="%s" name="%s">@null</item>' % (t, n) if t != "style" else '  <style name="%s"/>' % n)
    values.append("</resources>")
    d = os.path.join(BUILD, "android-extra")
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(os.path.join(d, "res", "values"))
    with open(os.path.join(d, "res", "values", "values.xml"), "w") as f:
        f.write("\n".join(values) + "\n")
    with open(os.path.join(d, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="%s" package="android"/>\n' % ANDROID_NS)
    run(AAPT2, "compile", "--dir", os.path.join(d, "res"), "-o", os.path.join(d, "res.zip"))
    run(AAPT2, "link", "-I", FRAMEWORK_RES, "--manifest", os.path.join(d, "AndroidManifest.xml"), "-x",
        "-o", os.path.join(d, "android-extra.apk"), os.path.join(d, "res.zip"))
    return os.path.join(d, "android-extra.apk")


def aar_package(d):
    with open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def link(aar_dirs):
    if not os.path.isfile(FRAMEWORK_RES) or not os.path.isfile(AAPT2):
        sys.exit("android-prepare: needs Debian's aapt2 and framework-res.apk: apt-get install -y aapt android-framework-res")
    flat = os.path.join(BUILD, "flat")
    shutil.rmtree(flat, ignore_errors=True)
    os.makedirs(flat)
    res_dirs = [os.path.join(d, "res") for d in aar_dirs if os.path.isdir(os.path.join(d, "res"))]
    app_res = os.path.join(ROOT, "src", "main", "res")
    expand_macros(res_dirs)
    extra = extra_android_package(res_dirs + [app_res])
    zips = []
    for r in res_dirs + [app_res]:
        z = os.path.join(flat, "%03d.zip" % len(zips))
        run(AAPT2, "compile", "--dir", r, "-o", z)
        zips.append(z)
    gen = os.path.join(BUILD, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    cmd = [AAPT2, "link", "-I", FRAMEWORK_RES, "-I", extra, "--manifest",
           os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "--auto-add-overlay",
           "--java", gen, "--output-text-symbols", os.path.join(BUILD, "R.txt"),
           "--extra-packages", ":".join(MODULE_PACKAGES), "-o", os.path.join(BUILD, "resources.ap_")]
    stable = os.path.join(ROOT, "src", "main", "stable-ids.txt")
    if os.path.isfile(stable):
        cmd += ["--stable-ids", stable]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for z in zips:
        cmd += ["-R", z]
    run(*cmd)
    # one trimmed R per library package, with the final ids
    final = {}
    with open(os.path.join(BUILD, "R.txt")) as f:
        for line in f:
            parts = line.split(" ", 3)
            final[(parts[1], parts[2])] = line
    done = {APP_PACKAGE} | set(MODULE_PACKAGES)
    for d in aar_dirs:
        rtxt = os.path.join(d, "R.txt")
        if not os.path.isfile(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        pkg = aar_package(d)
        if pkg in done:
            continue
        done.add(pkg)
        types = {}
        with open(rtxt) as f:
            for line in f:
                parts = line.split(" ", 3)
                if len(parts) < 4:
                    continue
                got = final.get((parts[1], parts[2]))
                if got is None:
                    continue
                types.setdefault(parts[1], []).append(got.rstrip("\n").split(" ", 3))
        write_r(gen, pkg, types)


def write_r(gen, pkg, types):
    out = ["package %s;" % pkg, "", "public final class R {"]
    for t in sorted(types):
        out.append("  public static final class %s {" % t)
        for kind, _, name, value in types[t]:
            if kind == "int[]":
                out.append("    public static final int[] %s = %s;" % (name, value))
            else:
                out.append("    public static final int %s = %s;" % (name, value))
        out.append("  }")
    out.append("}")
    p = os.path.join(gen, *pkg.split("."), "R.java")
    os.makedirs(os.path.dirname(p), exist_ok=True)
    with open(p, "w") as f:
        f.write("\n".join(out) + "\n")


def auto_services():
    """Writes META-INF/services for each @AutoService class of the copied sources."""
    services = {}
    src = os.path.join(BUILD, "src")
    for d, _, names in os.walk(src):
        for n in names:
            if not n.endswith((".kt", ".java")):
                continue
            with open(os.path.join(d, n), encoding="utf-8") as f:
                text = f.read()
            m = re.search(r"@AutoService\(\s*(?:value\s*=\s*)?\[?\s*([\w.]+?)(?:::class|\.class)", text)
            if not m:
                continue
            pkg = re.search(r"^package\s+([\w.]+)", text, re.M).group(1)
            cls = re.search(r"(?:class|object)\s+(\w+)[^{]*?(?:\{|$)", text[m.end():], re.M).group(1)
            iface = m.group(1)
            if "." not in iface:
                imp = re.search(r"^import\s+([\w.]+\." + re.escape(iface) + r")\s*;?\s*$", text, re.M)
                iface = imp.group(1) if imp else pkg + "." + iface
            services.setdefault(iface, []).append(pkg + "." + cls)
    d = os.path.join(BUILD, "classes", "META-INF", "services")
    os.makedirs(d, exist_ok=True)
    for iface, impls in services.items():
        with open(os.path.join(d, iface), "w") as f:
            f.write("\n".join(sorted(impls)) + "\n")


def test_config():
    d = os.path.join(BUILD, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(BUILD, "resources.ap_"))
        f.write("android_merged_assets=%s\n" % os.path.join(ROOT, "src", "main", "assets"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    copy_sources()
    link(unpack_aars())
    auto_services()
    test_config()
