#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources: build-res.sh BASEDIR TARGETDIR TEST_CLASSPATH
# Needs Debian's `aapt` and `android-framework-res` packages.
#  - AAR classes.jar (+libs/*.jar) -> target/classes (support-lib refs of material-calendarview jetified with ASM)
#  - aapt: app res + every AAR res -> target/generated-sources/r (R.java for app + library packages)
#          and target/android/resources.ap_ (resources.arsc + assets + manifest) for Robolectric
#  - target/test-classes/com/android/tools/test_config.properties (Robolectric 4.18.1 reads only
#    android_merged_manifest, android_resource_apk, android_custom_package; assets come from the apk)
set -euo pipefail
base=$1 target=$2 cp=$3
aars=$target/aars gen=$target/generated-sources/r out=$target/android classes=$target/classes
rm -rf "$gen" "$out"; mkdir -p "$gen" "$out" "$classes" "$target/test-classes/com/android/tools"

# Jetifier replacement: remap android.support.* references (material-calendarview 1.4.3) to androidx.
jetify=$out/Jetify.java
cat > "$jetify" <<'JAVA'
import java.io.*; import java.nio.file.*; import java.util.*; import java.util.zip.*;
import org.objectweb.asm.*; import org.objectweb.asm.commons.*;
public class Jetify {
  static final String[][] MAP = {
    {"android/support/v4/view/", "androidx/viewpager/widget/"},   // ViewPager, PagerAdapter, BetterViewPager
    {"android/support/v4/util/", "androidx/collection/"},         // SparseArrayCompat
    {"android/support/annotation/", "androidx/annotation/"}};
  public static void main(String[] a) throws Exception {
    Path outDir = Paths.get(a[1]);
    Remapper r = new Remapper(Opcodes.ASM9) { @Override public String map(String n) {
      for (String[] m : MAP) if (n.startsWith(m[0])) return m[1] + n.substring(m[0].length());
      if (n.startsWith("android/support/")) throw new IllegalStateException("unmapped " + n);
      return n; } };
    try (ZipInputStream z = new ZipInputStream(new FileInputStream(a[0]))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
        ClassWriter w = new ClassWriter(0);
        new ClassReader(z.readAllBytes()).accept(new ClassRemapper(w, r), 0);
        Path p = outDir.resolve(r.map(e.getName().replace(".class", "")) + ".class");
        Files.createDirectories(p.getParent()); Files.write(p, w.toByteArray());
      }
    }
  }
}
JAVA
asm_cp=$(tr ':' '\n' <<<"$cp" | grep -E '/org/ow2/asm/asm(-commons|-tree)?/' | paste -sd:)

res=(-S "$base/src/main/res") assets=() pkgs=()
[ -d "$base/src/main/assets" ] && assets+=(-A "$base/src/main/assets")
for a in "$aars"/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    case ${d##*/} in
      material-calendarview-*) java -cp "$asm_cp" "$jetify" "$d/classes.jar" "$classes" ;;  # built on support libs
      *) unzip -qo "$d/classes.jar" -d "$classes" ;;
    esac
  fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only syntax -> aapt v1: <id name=".."/> tags; format="" on android: attr references
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    # forward @id references inside library layouts (aapt2 resolves them, aapt v1 needs @+id)
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then assets+=(-A "$d/assets"); fi
done

# test-scope AARs (androidx.test:monitor, needed by Robolectric): classes only, into target/test-classes
for a in "$target"/test-aars/*.aar; do
  [ -f "$a" ] || continue
  unzip -p "$a" classes.jar > "$out/tmp.jar" && unzip -qo "$out/tmp.jar" -d "$target/test-classes"; rm -f "$out/tmp.jar"
done

cp "$base/src/main/AndroidManifest.xml" "$out/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$out/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" "${assets[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$gen" -F "$out/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$out/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.jalbera.easyword
PROPS
