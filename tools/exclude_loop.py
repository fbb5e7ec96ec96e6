#!/usr/bin/env python3
# Dev-time helper: compiles, and moves every first-commit source file that fails into the pom's
# exclude list (with the missing class it waits on), until the build compiles. Files that import
# or use a class of an excluded file are excluded in the same round.
#   python3 tools/exclude_loop.py            # grow the list until `mvn compile` passes
#   python3 tools/exclude_loop.py --retry    # first empty the list, then grow it again
import re, subprocess, sys, pathlib

ROOT = pathlib.Path(__file__).resolve().parent.parent
POM = ROOT / "pom.xml"
SRC = ROOT / "src/main/java"
BEGIN = "<!-- ===== first-commit files kept out of the build"
END = "<!-- ===== end of excluded files ===== -->"


def read_excludes():
    text = POM.read_text()
    block = text[text.index(BEGIN):text.index(END)]
    return {m.group(1): m.group(2) for m in
            re.finditer(r"<exclude>([^<]+)</exclude>\s*<!-- waits on (.*?) -->", block)}


def write_excludes(ex):
    text = POM.read_text()
    a = text.index(BEGIN)
    a = text.index("\n", a) + 1
    b = text.index(END)
    indent = " " * 20
    lines = "".join(f"{indent}<exclude>{f}</exclude> <!-- waits on {w} -->\n" for f, w in sorted(ex.items()))
    POM.write_text(text[:a] + lines + indent + text[b:].lstrip(" "))


def declared(path):
    """package and top-level names declared by a source file"""
    t = path.read_text(errors="replace")
    m = re.search(r"^\s*package\s+([\w.]+)", t, re.M)
    pkg = m.group(1) if m else ""
    names = set(re.findall(r"^(?:public\s+|internal\s+|private\s+|abstract\s+|final\s+|open\s+|data\s+|sealed\s+|enum\s+|annotation\s+|inline\s+|value\s+)*"
                           r"(?:class|interface|enum|object|@interface|typealias)\s+(\w+)", t, re.M))
    names |= set(re.findall(r"^(?:public\s+|internal\s+|inline\s+)*(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?]+\.)?(\w+)", t, re.M))
    names.add(path.stem.split(".")[0])
    return pkg, names


def cascade(ex):
    files = [p for p in SRC.rglob("*") if p.suffix in (".java", ".kt")]
    info, imports, words = {}, {}, {}
    for p in files:
        t = p.read_text(errors="replace")
        info[p] = declared(p)
        imports[p] = set(re.findall(r"^import\s+(?:static\s+)?([\w.*]+)", t, re.M))
        words[p] = set(re.findall(r"\w+", t))
    changed = True
    while changed:
        changed = False
        gone = [info[p] for p in files if str(p.relative_to(SRC)) in ex]
        for p in files:
            rel = str(p.relative_to(SRC))
            if rel in ex:
                continue
            pkg, imp, w = info[p][0], imports[p], words[p]
            for qpkg, names in gone:
                hit = next((n for n in sorted(names) if qpkg + "." + n in imp
                            or any(i.startswith(qpkg + "." + n + ".") for i in imp)
                            or (qpkg == pkg and n in w and n != p.stem)
                            or (qpkg + ".*" in imp and n in w)), None)
                if hit:
                    ex[rel] = f"excluded {qpkg}.{hit}"
                    changed = True
                    break


ERR = [
    re.compile(r"\[ERROR\] file://.*?/target/main-sources/(\S+?\.kt):\d+:\d+ (.*)"),
    re.compile(r"\[ERROR\] .*?/target/main-sources/(\S+?\.java):\[\d+,\d+\] (.*)"),
]


def compile_once():
    r = subprocess.run(["mvn", "-B", "compile", "-Dmaven.compiler.maxerrs=100000"], cwd=ROOT,
                       capture_output=True, text=True)
    out = r.stdout + r.stderr
    (ROOT / "target").mkdir(exist_ok=True)
    (ROOT / "target/exclude-loop.log").write_text(out)
    fails = {}
    lines = out.splitlines()
    for i, line in enumerate(lines):
        for rx in ERR:
            m = rx.search(line)
            if m:
                f, msg = m.group(1), m.group(2)
                sym = re.search(r"Unresolved reference '(\w+)'", msg)
                if not sym and "cannot find symbol" in msg and i + 1 < len(lines):
                    sym = re.search(r"symbol:\s+\w+ (\w+)", lines[i + 1])
                if not sym:
                    sym = re.search(r"package ([\w.]+) does not exist", msg)
                why = sym.group(1) if sym else msg.strip()[:80].replace("--", "-")
                if f not in fails or (sym and fails[f].startswith("!")):
                    fails[f] = why if sym else "!" + why
    return r.returncode == 0, fails, out


def main():
    ex = {} if "--retry" in sys.argv else read_excludes()
    for rnd in range(1, 40):
        cascade(ex)
        write_excludes(ex)
        ok, fails, out = compile_once()
        if ok:
            print(f"round {rnd}: compiles; {len(ex)} files excluded")
            return 0
        new = {f: w.lstrip("!") for f, w in fails.items() if f not in ex}
        if not new:
            print("build fails outside the first-commit sources; see target/exclude-loop.log")
            print("\n".join([l for l in out.splitlines() if "ERROR" in l][:40]))
            return 1
        print(f"round {rnd}: {len(new)} more files fail")
        ex.update(new)
    return 1


if __name__ == "__main__":
    sys.exit(main())
