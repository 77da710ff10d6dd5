#!/usr/bin/env python3
"""Android resource step of the Maven build (phase generate-sources).

1. Stages the main sources into target/src-main: every file under src/main/java except those that
   build-excludes.txt names (the build's one exclude list; a line is a path under src/main/java or a
   folder ending in /).
2. Unpacks the AARs that Maven resolved (target/aar-main.txt, target/aar-all.txt): their classes go
   to target/classes (test-only AARs to target/test-classes), their res/ to target/aars/<name>/,
   fixed up for Debian's aapt 10. AARs built on the old support library are rewritten to AndroidX
   with Jetifier first.
3. Runs aapt over src/main/res and the AARs' res: R.java for the app and every library package,
   and target/resources.ap_, which Robolectric reads through com/android/tools/test_config.properties.
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = sys.argv[1] if len(sys.argv) > 1 else os.path.join(BASE, 'target')
EXCLUDES = sys.argv[2] if len(sys.argv) > 2 else os.path.join(BASE, 'build-excludes.txt')
APP_PACKAGE = 'com.selrilix.shops'
# Source packages of the app that read the app's resources through an R of their own.
APP_R_PACKAGES = ('com.telladex.xm',)
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
SUPPORT_LIBRARY_AARS = ('/com/afollestad/material-dialogs/', '/me/zhanghai/android/materialprogressbar/',
                        '/com/soundcloud/android/android-crop/', '/com/github/chrisbanes/photoview/')


def stage_sources():
    src = os.path.join(BASE, 'src/main/java')
    out = os.path.join(TARGET, 'src-main')
    excludes = []
    with open(EXCLUDES) as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                excludes.append(line)
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk(src):
        for name in files:
            path = os.path.join(root, name)
            rel = os.path.relpath(path, src)
            if any(rel == e or (e.endswith('/') and rel.startswith(e)) for e in excludes):
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(path, dest)


def aar_list(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p]


def jetify(aar):
    """Rewrites an AAR built on the support library to AndroidX; returns the path to use."""
    if not any(s in aar for s in SUPPORT_LIBRARY_AARS):
        return aar
    out = os.path.join(TARGET, 'jetified', os.path.basename(aar))
    os.makedirs(os.path.dirname(out), exist_ok=True)
    cp = open(os.path.join(TARGET, 'jetifier-cp.txt')).read().strip()
    subprocess.run(['java', '-cp', cp, os.path.join(BASE, 'tools/Jetify.java'), aar, out], check=True)
    return out


def fix_res(res):
    """aapt 10 rejects a few things that newer libraries' resources hold."""
    for root, _, files in os.walk(res):
        for name in files:
            if not name.endswith('.xml'):
                continue
            path = os.path.join(root, name)
            text = open(path, encoding='utf-8').read()
            new = text
            if os.path.basename(root).startswith('values'):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]+")', r'\1 \2', new)
                new = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', new)
            else:
                new = re.sub(r'"@id/', '"@+id/', new)
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)


def unpack_aars():
    main = aar_list('aar-main.txt')
    test_only = [a for a in aar_list('aar-all.txt') if a not in main]
    res_dirs, packages = [], []
    for aar in main + test_only:
        classes_out = os.path.join(TARGET, 'classes' if aar in main else 'test-classes')
        aar = jetify(aar)
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(TARGET, 'aars', name)
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    jar = z.extract(entry, dest)
                    with zipfile.ZipFile(jar) as j:
                        for member in j.namelist():
                            if not member.startswith('META-INF/') or member.startswith('META-INF/services/') \
                                    or member.endswith('.kotlin_module'):
                                j.extract(member, classes_out)
                elif entry.startswith('res/') or entry in ('R.txt', 'AndroidManifest.xml'):
                    z.extract(entry, dest)
        manifest = os.path.join(dest, 'AndroidManifest.xml')
        package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        r_txt = os.path.join(dest, 'R.txt')
        res = os.path.join(dest, 'res')
        if os.path.isdir(res):
            fix_res(res)
            res_dirs.append(res)
        if os.path.isdir(res) or (os.path.exists(r_txt) and os.path.getsize(r_txt) > 0):
            packages.append((package, r_txt))
    return res_dirs, packages


def stage_app_res():
    """aapt 10 has no navigation type: graphs are compiled as xml and R.navigation is added later."""
    src = os.path.join(BASE, 'src/main/res')
    out = os.path.join(TARGET, 'res-app')
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(src, out)
    for d in os.listdir(out):
        if d.startswith('navigation'):
            shutil.copytree(os.path.join(out, d), os.path.join(out, 'xml' + d[len('navigation'):]), dirs_exist_ok=True)
            shutil.rmtree(os.path.join(out, d))
    for root, _, files in os.walk(out):
        for name in files:
            path = os.path.join(root, name)
            if name.endswith('.xml'):
                text = open(path, encoding='utf-8').read()
                new = text.replace('@navigation/', '@xml/')
                if not os.path.basename(root).startswith('values'):
                    new = re.sub(r'"@id/', '"@+id/', new)
                if new != text:
                    open(path, 'w', encoding='utf-8').write(new)
    return out


def r_symbols(r_txt):
    keep = set()
    if os.path.exists(r_txt):
        for line in open(r_txt):
            parts = line.split()
            if len(parts) >= 3:
                keep.add((parts[1], parts[2]))
    return keep


def write_r(package, text, keep=None):
    """Writes one R.java without javadoc, keeping only the library's own symbols."""
    text = re.sub(r'/\*.*?\*/', '', text, flags=re.S).replace('@Deprecated', '')
    out, kind, skipping = [], None, False
    for line in text.splitlines():
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
        if keep is not None and kind:
            f = re.match(r'\s*public static final int(\[\])? (\w+)', line)
            if f:
                skipping = (kind, f.group(2)) not in keep
            if skipping:
                if line.rstrip().endswith(';'):
                    skipping = False
                continue
        if line.strip():
            out.append(line)
    path = os.path.join(TARGET, 'generated-sources/r', package.replace('.', '/'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(out) + '\n')


def run_aapt(app_res, res_dirs, packages):
    gen = os.path.join(TARGET, 'aapt-r')
    shutil.rmtree(gen, ignore_errors=True)
    shutil.rmtree(os.path.join(TARGET, 'generated-sources/r'), ignore_errors=True)
    os.makedirs(gen)
    extra = sorted({p for p, _ in packages if p != APP_PACKAGE} | set(APP_R_PACKAGES))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(BASE, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK, '-S', app_res]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(BASE, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-J', gen, '--extra-packages', ':'.join(extra), '-F', os.path.join(TARGET, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    keep = {}
    for package, r_txt in packages:
        keep.setdefault(package, set()).update(r_symbols(r_txt))
    for root, _, files in os.walk(gen):
        for name in files:
            if name != 'R.java':  # aapt also writes Manifest.java once the manifest declares a <permission>
                continue
            text = open(os.path.join(root, name)).read()
            package = re.search(r'package ([\w.]+);', text).group(1)
            if package == APP_PACKAGE:
                nav = os.path.join(app_res, 'xml')
                graphs = [f[:-4] for f in sorted(os.listdir(os.path.join(BASE, 'src/main/res/navigation')))] \
                    if os.path.isdir(os.path.join(BASE, 'src/main/res/navigation')) else []
                if graphs:
                    ids = dict(re.findall(r'public static final int (\w+)=(0x[0-9a-f]+);',
                                          text.split('public static final class xml', 1)[1].split('}', 1)[0]))
                    body = ''.join(f'        public static final int {g}={ids[g]};\n' for g in graphs)
                    text = text.replace('public final class R {',
                                        'public final class R {\n    public static final class navigation {\n'
                                        + body + '    }', 1)
                write_r(package, text)
            else:
                write_r(package, text, None if package in APP_R_PACKAGES else keep.get(package))


def write_test_config():
    path = os.path.join(TARGET, 'test-classes/com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(f'android_merged_manifest={BASE}/src/main/AndroidManifest.xml\n')
        f.write(f'android_resource_apk={TARGET}/resources.ap_\n')
        f.write(f'android_custom_package={APP_PACKAGE}\n')


if __name__ == '__main__':
    stage_sources()
    res_dirs, packages = unpack_aars()
    run_aapt(stage_app_res(), res_dirs, packages)
    write_test_config()
