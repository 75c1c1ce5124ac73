#!/usr/bin/env python3
"""Works out the staged compile's exclude list and writes it into pom.xml.

Starts from every source file under src/main/java (but kotlin/**) and stubs/java, compiles the Kotlin
files (with the Java ones beside them) and then the Java files, drops each file that has an error,
and repeats until both compilers pass.  What is dropped is written between the STAGED-EXCLUDES
markers of pom.xml (a folder whose files are all dropped as one folder/** line).

Run `mvn -q initialize` first (AAR classes, R); then:  tools/staged-compile.py [--dry-run] [--why FILE]
"""
import os, re, subprocess, sys, tempfile, glob, shutil

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
STUBS = os.path.join(ROOT, 'stubs/java')
T = os.path.join(ROOT, 'target')
M2 = os.path.expanduser('~/.m2/repository')
KV = '2.0.21'


def classpath():
    out = os.path.join(T, 'deps.txt')
    subprocess.run(['mvn', '-q', '-o', 'dependency:list', '-DoutputAbsoluteArtifactFilename=true',
                    '-DoutputFile=' + out], cwd=ROOT, check=True, stdout=subprocess.DEVNULL)
    jars = []
    for line in open(out):
        m = re.match(r'\s+[^:]+:[^:]+:jar:(?:[^:]+:)?[^:]+:(compile|provided|runtime):(/[^\s\x1b]+\.jar)', line)
        if m:
            jars.append(m.group(2))
    return ':'.join(jars + [os.path.join(T, 'aar-classes')])


def kotlinc_cp():
    jars = [f'org/jetbrains/kotlin/kotlin-compiler/{KV}/kotlin-compiler-{KV}.jar',
            f'org/jetbrains/kotlin/kotlin-stdlib/{KV}/kotlin-stdlib-{KV}.jar',
            f'org/jetbrains/kotlin/kotlin-script-runtime/{KV}/kotlin-script-runtime-{KV}.jar',
            'org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar',
            'org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
            'org/jetbrains/annotations/13.0/annotations-13.0.jar',
            'org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/kotlinx-coroutines-core-jvm-1.6.4.jar']
    return ':'.join(os.path.join(M2, j) for j in jars)


def sources():
    out = []
    for base in (SRC, STUBS):
        for d, _, fs in os.walk(base):
            for f in fs:
                if f.endswith(('.java', '.kt')):
                    p = os.path.join(d, f)
                    if base == SRC and os.path.relpath(p, SRC).startswith('kotlin/'):
                        continue
                    out.append(p)
    return sorted(out)


ERR = re.compile(r'^(?:e: )?(?:file://)?([^:\s]+\.(?:java|kt)):(\d+)(?::\d+)?:? (?:error: )?(.*)$')


def errors(text, kind):
    files = {}
    for line in text.splitlines():
        if kind == 'java' and ': error:' not in line:
            continue
        if kind == 'kt' and not (line.startswith('e: ') or ': error:' in line):
            continue
        m = ERR.match(line)
        if m:
            files.setdefault(os.path.realpath(os.path.join(ROOT, m.group(1))), []).append(m.group(2) + ': ' + m.group(3))
    return files


def main():
    dry = '--dry-run' in sys.argv
    why = sys.argv[sys.argv.index('--why') + 1] if '--why' in sys.argv else None
    cp = classpath()
    rdir = os.path.join(T, 'generated-sources/r')
    rfiles = glob.glob(rdir + '/**/*.java', recursive=True)
    included = [os.path.realpath(p) for p in sources()]
    dropped = {}
    work = tempfile.mkdtemp(prefix='staged-')
    kout, jout = os.path.join(work, 'k'), os.path.join(work, 'j')
    while True:
        changed = False
        while True:
            kt = [p for p in included if p.endswith('.kt')]
            java = [p for p in included if p.endswith('.java')]
            shutil.rmtree(kout, ignore_errors=True)
            if not kt:
                os.makedirs(kout)
                break
            argf = os.path.join(work, 'kargs')
            cpk = cp + ':' + os.path.join(M2, f'org/jetbrains/kotlin/kotlin-stdlib/{KV}/kotlin-stdlib-{KV}.jar')
            with open(argf, 'w') as f:
                f.write('\n'.join(['-d', kout, '-cp', cpk, '-jvm-target', '17', '-no-stdlib', '-no-reflect',
                                   '-Xnullability-annotations=@android.annotation:warn', '-nowarn']
                                  + kt + java + rfiles))
            r = subprocess.run(['java', '-Xmx4g', '-cp', kotlinc_cp(), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                                '@' + argf], capture_output=True, text=True, cwd=ROOT)
            bad = errors(r.stdout + r.stderr, 'kt')
            bad = {f: e for f, e in bad.items() if f.endswith('.kt')}
            if r.returncode != 0 and not bad:
                sys.exit('kotlinc failed without file errors:\n' + (r.stdout + r.stderr)[-3000:])
            if not bad:
                break
            for f, e in bad.items():
                if f.startswith(os.path.realpath(STUBS)):
                    sys.exit('stubs must compile: ' + f + '\n' + '\n'.join(e[:10]))
                dropped[f] = e
                included.remove(f)
            changed = True
            print(f'kotlin: dropped {len(bad)}, {len(included)} left', flush=True)
        java = [p for p in included if p.endswith('.java')]
        shutil.rmtree(jout, ignore_errors=True)
        os.makedirs(jout)
        argf = os.path.join(work, 'jargs')
        with open(argf, 'w') as f:
            f.write('\n'.join(['-d', jout, '-cp', cp + ':' + kout, '-sourcepath', '', '-proc:none', '-nowarn',
                               '-implicit:none', '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW',
                               '-encoding', 'UTF-8', '--release', '17'] + java + rfiles))
        r = subprocess.run(['javac', '-J-Xmx3g', '@' + argf], capture_output=True, text=True, cwd=ROOT)
        bad = errors(r.stdout + r.stderr, 'java')
        if r.returncode != 0 and not bad:
            sys.exit('javac failed without file errors:\n' + (r.stdout + r.stderr)[-3000:])
        for f, e in bad.items():
            if f.startswith(os.path.realpath(STUBS)) or f.startswith(os.path.realpath(rdir)):
                sys.exit('stubs and R must compile: ' + f + '\n' + '\n'.join(e[:10]))
            dropped[f] = e
            included.remove(f)
        if bad:
            changed = True
            print(f'java: dropped {len(bad)}, {len(included)} left', flush=True)
        if not changed:
            break
    shutil.rmtree(work, ignore_errors=True)
    src = os.path.realpath(SRC)
    rel = sorted(os.path.relpath(f, src) for f in dropped)
    if why:
        for f, e in dropped.items():
            if f.endswith(why):
                print('\n'.join(e[:40]))
    # fold folders whose files are all dropped
    allfiles = {os.path.relpath(os.path.realpath(p), src) for p in sources() if os.path.realpath(p).startswith(src + '/')}
    dset = set(rel)
    def folded(d):
        inside = [f for f in allfiles if f.startswith(d + '/')]
        return inside and all(f in dset for f in inside)
    lines, seen = [], set()
    for f in rel:
        parts = f.split('/')
        top = None
        for i in range(1, len(parts)):
            d = '/'.join(parts[:i])
            if folded(d):
                top = d
                break
        entry = (top + '/**') if top else f
        if entry not in seen:
            seen.add(entry)
            lines.append(entry)
    print(f'{len(included)} files compile; {len(rel)} left out ({len(lines)} pom lines)')
    if dry:
        return
    pom = os.path.join(ROOT, 'pom.xml')
    s = open(pom).read()
    a, b = s.index('<!--STAGED-EXCLUDES-BEGIN-->'), s.index('<!--STAGED-EXCLUDES-END-->')
    ind = ' ' * 20
    body = ''.join(f'\n{ind}<exclude name="{l.replace("$", "$$")}"/>' for l in lines)  # Ant reads $$ as $
    s = s[:a] + '<!--STAGED-EXCLUDES-BEGIN-->' + body + '\n' + ind + s[b:]
    open(pom, 'w').write(s)


if __name__ == '__main__':
    main()
