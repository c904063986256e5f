#!/usr/bin/env python3
"""Android part of the Maven build, run by the pom at generate-sources.

Maven 3 cannot use AARs directly, so this unpacks each AAR that maven-dependency-plugin copied
to target/aars: its classes go to target/classes (compile and test classpath), its res/ is patched
where Debian's aapt 10 (API 29) cannot read newer forms. aapt then makes R for the app and for each
library, and the resource package that Robolectric loads (named in test_config.properties).
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

target = os.path.abspath(sys.argv[1])
root = os.path.dirname(os.path.abspath(os.path.dirname(__file__)))
manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
app_res = os.path.join(root, 'src/main/res')
framework = '/usr/share/android-framework-res/framework-res.apk'
unpacked = os.path.join(target, 'aar-unpacked')
classes = os.path.join(target, 'classes')
r_dir = os.path.join(target, 'generated-sources/r')
apk = os.path.join(target, 'fortunecup.ap_')
# R.java of this library is committed in src/main/java.
own_r = {'androidx.asynclayoutinflater'}


def extract_jar(jar):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith('/') or name == 'META-INF/MANIFEST.MF' or name.endswith('module-info.class') \
                    or name.startswith('META-INF/versions/'):
                continue
            out = os.path.join(classes, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, 'wb') as f:
                f.write(z.read(name))


def patch_res(res):
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    files = glob.glob(os.path.join(res, '*', '*.xml'))
    macros = {}
    for f in files:
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                macros[name] = value.strip()
    for f in files:
        text = open(f, encoding='utf-8').read()
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', new)
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', new)
            new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                         r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
            new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', new)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
            # android:lStar is newer than framework-res: it is dropped here and its styleable index
            # repeats the local lStar's below.
            new = new.replace('<attr name="android:lStar"/>', '')
        else:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)


aars = sorted(glob.glob(os.path.join(target, 'aars', '*.aar')))
stamp = os.path.join(unpacked, 'stamp')
names = '\n'.join(os.path.basename(a) for a in aars)
if not (os.path.exists(stamp) and open(stamp).read() == names and os.path.isdir(classes)):
    shutil.rmtree(unpacked, ignore_errors=True)
    for aar in aars:
        out = os.path.join(unpacked, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
            if os.path.exists(jar):
                extract_jar(jar)
        if os.path.isdir(os.path.join(out, 'res')):
            patch_res(os.path.join(out, 'res'))
    open(stamp, 'w').write(names)

res_dirs, packages = [], []
for out in sorted(glob.glob(os.path.join(unpacked, '*/'))):
    if os.path.isdir(os.path.join(out, 'res')):
        res_dirs.append(os.path.join(out, 'res'))
    r_txt = os.path.join(out, 'R.txt')
    if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
        package = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
        if package not in own_r:
            packages.append(package)

# aapt 10 has no navigation resource type: the graphs go in as xml resources, and R.navigation
# repeats their ids below.
app_copy = os.path.join(target, 'res-app')
shutil.rmtree(app_copy, ignore_errors=True)
shutil.copytree(app_res, app_copy)
graphs = []
if os.path.isdir(os.path.join(app_copy, 'navigation')):
    graphs = [f[:-4] for f in os.listdir(os.path.join(app_copy, 'navigation'))]
    os.makedirs(os.path.join(app_copy, 'xml'), exist_ok=True)
    for f in os.listdir(os.path.join(app_copy, 'navigation')):
        shutil.move(os.path.join(app_copy, 'navigation', f), os.path.join(app_copy, 'xml', f))
    os.rmdir(os.path.join(app_copy, 'navigation'))
for f in glob.glob(os.path.join(app_copy, '*', '*.xml')):
    text = open(f, encoding='utf-8').read()
    if '@navigation/' in text:
        open(f, 'w', encoding='utf-8').write(text.replace('@navigation/', '@xml/'))

shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest, '-S', app_copy]
for res in res_dirs:
    cmd += ['-S', res]
cmd += ['-I', framework, '-J', r_dir, '--extra-packages', ':'.join(sorted(set(packages))), '-F', apk]
subprocess.run(cmd, check=True)
for r_java in glob.glob(os.path.join(r_dir, '**', 'R.java'), recursive=True):
    text = re.sub(r'(public static final int ColorStateListItem_lStar = (\d+);)',
                  r'\1 public static final int ColorStateListItem_android_lStar = \2;', open(r_java).read())
    if r_java.endswith('am/nikita/fortunecup/R.java'):
        xml = re.search(r'public static final class xml \{(.*?)\}', text, re.S).group(1)
        ids = ''.join(re.findall(r'\n\s*public static final int (?:%s)=0x[0-9a-f]+;' % '|'.join(graphs), xml))
        text = text.replace('public final class R {', 'public final class R {\n    public static final class navigation {%s\n    }' % ids, 1)
    open(r_java, 'w').write(text)

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={apk}\nandroid_custom_package=am.nikita.fortunecup\n')
