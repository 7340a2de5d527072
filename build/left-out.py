#!/usr/bin/env python3
"""Regenerates left-out.txt and tests-left-out.txt: the largest set of sources that compiles (kotlinc, then javac),
found by leaving out the files that fail, round after round; each left-out file keeps the first error that kept it out.
usage, from the project root:  mvn -B -o generate-sources && python3 build/left-out.py
It reads the class paths from Maven, and the unpacked AARs and R from target/."""
import os, re, shutil, subprocess, sys

root = os.path.abspath(os.path.dirname(__file__) + '/..')
work = root + '/target/left-out'
src, stubs, rdir = root + '/src/main/java', root + '/stubs', root + '/target/generated-sources/r'


def mvn_classpath(scope, extra=''):
    out = work + '/cp-' + scope + '.txt'
    subprocess.run(['mvn', '-q', '-B', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=' + out,
                    '-Dmdep.includeScope=' + scope] + ([extra] if extra else []), cwd=root, check=True)
    return [p for p in open(out).read().strip().split(':') if p and not p.endswith('.aar')]


def sources(d):
    return sorted(os.path.join(p, f) for p, _, fs in os.walk(d) for f in fs if f.endswith(('.java', '.kt')))


def errors(text, prefix=''):
    found = {}
    for line in text.splitlines():
        m = re.match(r'^(?:e: )?(?:file://)?(\S+?\.(?:kt|java)):(\d+):(?:\d+:)? ?(?:error: )?(.*)', line)
        if m and ('error' in line[:len(m.group(0))] or line.startswith('e: ')):
            found.setdefault(os.path.join(prefix, m.group(1)), m.group(3))
    return found


os.makedirs(work, exist_ok=True)
aars = sorted(root + '/target/aars/' + d + '/classes.jar' for d in os.listdir(root + '/target/aars')
              if os.path.exists(root + '/target/aars/' + d + '/classes.jar'))
cp = mvn_classpath('compile') + aars
kotlinc = subprocess.run(['mvn', '-q', '-B', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=' + work + '/kc.txt',
                          '-f', root + '/build/kotlin-compiler.pom'], cwd=root, check=True)
kcp = open(work + '/kc.txt').read().strip()
included = set(f for f in sources(src) + sources(stubs) if not re.search(r'\.2\.(java|kt)$', f))
fixed = [f for f in sources(rdir) if f.endswith('.java')]
# R first, as classes (as the build does): Kotlin can't resolve some R packages from Java sources
shutil.rmtree(work + '/rcls', ignore_errors=True)
subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '17', '-d', work + '/rcls'] + fixed, check=True)
reasons = {}
while True:
    included = set(f for f in included if os.path.exists(f))
    files = sorted(included) + fixed
    kout, jout = work + '/kout', work + '/jout'
    for d in (kout, jout):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    open(work + '/kargs', 'w').write('\n'.join(['-nowarn', '-no-stdlib', '-no-reflect', '-jvm-target', '17', '-Xjvm-default=all',
                                               '-Xnullability-annotations=@android.annotation:ignore', '-cp', ':'.join(cp + [work + '/rcls']), '-d', kout]
                                              + sorted(included)))
    r = subprocess.run(['java', '-Xmx3g', '-cp', kcp, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '@' + work + '/kargs'],
                       capture_output=True, text=True, cwd='/')
    bad = {f: e for f, e in errors(r.stdout + r.stderr, '/').items() if f in included}
    if not bad:
        open(work + '/jargs', 'w').write('\n'.join(f for f in files if f.endswith('.java')))
        r = subprocess.run(['javac', '-J-Xmx3g', '-nowarn', '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '-encoding', 'UTF-8',
                            '--release', '17', '-proc:none', '-cp', ':'.join(cp + [kout]), '-d', jout, '@' + work + '/jargs'],
                           capture_output=True, text=True)
        bad = {f: e for f, e in errors(r.stderr).items() if f in included}
        if r.returncode == 0 or not bad:
            break
    reasons.update(bad)
    included -= set(bad)
    print('left out', len(bad), 'more;', len(included), 'compile', flush=True)


def rel(f):
    return os.path.relpath(f, src) if f.startswith(src + '/') else os.path.relpath(f, root)


with open(root + '/left-out.txt', 'w') as o:
    o.write('# First-commit files (under src/main/java) still left out of the build, each with the first error that keeps it out.\n'
            '# The build copies src/main/java and stubs/ less these into target/src-build. Made by build/left-out.py.\n')
    out = sorted(f for f in sources(src) + sources(stubs) if f not in included and not re.search(r'\.2\.(java|kt)$', f))
    for f in [f for f in out if f.startswith(src)] + [f for f in out if not f.startswith(src)]:
        o.write(rel(f) + '\t# ' + reasons.get(f, '') + '\n')
tests = [f for f in sources(root + '/src/test/java') if f.endswith('.java')]
tcp = mvn_classpath('test') + aars + [kout, jout]
treasons, tin = {}, set(tests)
while tin:
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '--release', '17', '-proc:none',
                        '-XDshould-stop.ifError=FLOW', '-cp', ':'.join(tcp), '-d', work + '/tout'] + sorted(tin), capture_output=True, text=True)
    bad = {f: e for f, e in errors(r.stderr).items() if f in tin}
    if r.returncode == 0 or not bad:
        break
    treasons.update(bad)
    tin -= set(bad)
with open(root + '/tests-left-out.txt', 'w') as o:
    o.write('# Tests whose subject is still left out of the build (paths under src/test/java), each with the first error.\n')
    for f in sorted(treasons):
        o.write(os.path.relpath(f, root + '/src/test/java') + '\t# ' + treasons[f] + '\n')
print(len(included), 'sources compile;', len(tests) - len(tin), 'tests left out')
