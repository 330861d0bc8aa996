// Build step run by Maven (exec-maven-plugin, generate-sources) with the Java source launcher:
//   java build-tools/AarPrep.java <project dir> <app package>
// 1. unzips every AAR that maven-dependency-plugin copied to target/aar-files,
// 2. extracts their classes.jar and libs/*.jar into target/classes (so kotlinc, javac and surefire see them),
// 3. copies their res/ to target/aar-res/<name>, rewritten so that Debian's aapt (v1, API 29) accepts it,
// 4. runs aapt on the app's resources and the libraries' ones: R.java, R.txt and the resource apk for Robolectric,
// 5. writes each library's R class (only its own symbols, ids from the app's R.txt),
// 6. writes Robolectric's test_config.properties.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * All methods are static and share base, target and frameworkNames. main must call
 * loadFrameworkNames before any filterRes: with an empty set, knownFrameworkRef rejects every
 * android reference and filterXml drops every android: attribute.
 */
public class AarPrep {
    static Path base, target;
    static Set<String> frameworkNames = new HashSet<>();

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        String pkg = args[1];
        target = base.resolve("target");
        Path aarFiles = target.resolve("aar-files");
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        loadFrameworkNames();
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarFiles)) {
            // Sorted so the AARs, and the -S dirs taken from them, come in the same order every
            // build.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        List<Path> resDirs = new ArrayList<>();
        Map<String, Path> libRTxt = new TreeMap<>();
        Path placeholders = target.resolve("aar-res/zz-placeholders");
        Set<String> placeholderAttrs = new TreeSet<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar").resolve(name);
            // An existing target/aar/<name> is reused as it is; delete it to force a fresh
            // extraction.
            if (!Files.exists(dir)) unzip(aar, dir);
            Path marker = classes.resolve(".aar-" + name);
            // The marker is written only after every jar is unpacked, so a run that fails midway
            // repeats the extraction, while a finished AAR is never unpacked into target/classes
            // again.
            if (!Files.exists(marker)) {
                Path jar = dir.resolve("classes.jar");
                if (Files.exists(jar)) unzip(jar, classes);
                Path libs = dir.resolve("libs");
                if (Files.isDirectory(libs)) {
                    try (Stream<Path> s = Files.list(libs)) {
                        for (Path l : s.filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList())) unzip(l, classes);
                    }
                }
                Files.writeString(marker, "");
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                Path out = target.resolve("aar-res").resolve(name);
                // Cleared first so that files skipped this run, such as those in a new -v30
                // directory, don't survive from an earlier run.
                deleteTree(out);
                filterRes(res, out, placeholderAttrs);
                // out is absent when every file sat in a skipped -v30+ directory.
                if (Files.isDirectory(out)) resDirs.add(out);
            }
            Path rtxt = dir.resolve("R.txt");
            Path manifest = dir.resolve("AndroidManifest.xml");
            // Only libraries with a non-empty R.txt and a manifest get an R class. The app's own
            // package is skipped since aapt -J writes that R, and a later AAR with the same
            // package replaces an earlier one.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0 && Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find() && !m.group(1).equals(pkg)) libRTxt.put(m.group(1), rtxt);
            }
        }
        // Built after the loop because placeholderAttrs is complete only once every AAR's values
        // are filtered; it is written even when the set is empty.
        deleteTree(placeholders);
        Files.createDirectories(placeholders.resolve("values"));
        StringBuilder ph = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Unknown attr foo, renamed by filterValues, gets a local definition android_foo here.
        for (String a : placeholderAttrs) ph.append("  <attr name=\"android_").append(a).append("\" format=\"float\"/>\n");
        Files.writeString(placeholders.resolve("values/placeholders.xml"), ph.append("</resources>\n").toString());
        resDirs.add(placeholders);

        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = target.resolve(pkg + "-resources.ap_");
        // With --auto-add-overlay, the library -S dirs that follow the app's res may add resources
        // the app does not define.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "--no-crunch", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen.toString(), "-F", apk.toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        cmd.add("--output-text-symbols");
        cmd.add(target.toString());
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> ids = new HashMap<>();
        // A line such as "int string app_name 0x7f0b0001" gives the key "string app_name". The
        // limit of 4 fields keeps an int[] value such as "{ 0x7f010001, 0x7f010002 }" whole in
        // f[3].
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) ids.put(f[1] + " " + f[2], f[3]);
        }
        for (Map.Entry<String, Path> e : libRTxt.entrySet()) writeLibraryR(gen, e.getKey(), e.getValue(), ids);

        // Written under test-classes at com/android/tools/test_config.properties, the classpath
        // resource Robolectric reads to find the manifest, the resource apk and the package.
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n" + "android_custom_package=" + pkg + "\n");
    }

    /**
     * Groups the library's R.txt lines by kind in a TreeMap, so the nested classes come out
     * sorted. Each symbol gets the value aapt gave the same kind and name in the app's R.txt. A
     * symbol aapt did not emit gets 0, or { } for int[], so the class still compiles. Lines with
     * fewer than 4 fields are skipped.
     */
    static void writeLibraryR(Path gen, String pkg, Path rtxt, Map<String, String> ids) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            String value = ids.get(f[1] + " " + f[2]);
            if (value == null) value = f[0].equals("int[]") ? "{ }" : "0";
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ").append(value).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        sb.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }

    static void loadFrameworkNames() throws Exception {
        // stderr is merged into stdout so one reader drains both, and aapt cannot block on a full
        // error pipe.
        Process p = new ProcessBuilder("aapt", "dump", "resources", "/usr/share/android-framework-res/framework-res.apk")
                .redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/([\\w.]+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find()) frameworkNames.add(m.group(1) + "/" + m.group(2));
            }
        }
        p.waitFor();
    }

    /**
     * True only if every android reference found in ref names an entry of frameworkNames. A
     * reference without a type counts as attr, and text with no android reference passes.
     */
    static boolean knownFrameworkRef(String ref) {
        // ref such as ?android:attr/foo, @android:color/bar, ?android:foo
        Matcher m = Pattern.compile("[?@]\\*?android:(?:(\\w+)/)?([\\w.]+)").matcher(ref);
        while (m.find()) {
            String type = m.group(1) == null ? "attr" : m.group(1);
            if (!frameworkNames.contains(type + "/" + m.group(2))) return false;
        }
        return true;
    }

    /**
     * Matches only a version qualifier that ends the directory name: values-v31 gives 31 and
     * values-night-v8 gives 8, while values-v31-land does not match.
     */
    static final Pattern QUALIFIER_V = Pattern.compile("-v(\\d+)$");

    /**
     * Copies res to out, skipping directories for API 30 and up, inlining macros and rewriting the
     * XML. The first walk must finish before the second, because a macro defined in any values
     * file may be used by any file. Only macro bodies without '<' are collected, and a duplicate
     * name keeps the last one found.
     */
    static void filterRes(Path res, Path out, Set<String> placeholderAttrs) throws IOException {
        Map<String, String> macros = new HashMap<>();
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String dir = f.getParent().getFileName().toString();
                if (dir.startsWith("values") && f.toString().endsWith(".xml")) {
                    Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(Files.readString(f));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String dir = f.getParent().getFileName().toString();
                Matcher v = QUALIFIER_V.matcher(dir);
                // Directories such as values-v30 or layout-v31 are dropped whole, since the
                // framework apk aapt links against is API 29.
                if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
                Path dest = out.resolve(res.relativize(f).toString());
                Files.createDirectories(dest.getParent());
                if (!f.toString().endsWith(".xml")) { Files.copy(f, dest); continue; }
                String x = Files.readString(f);
                for (Map.Entry<String, String> m : macros.entrySet()) x = x.replace("@macro/" + m.getKey(), m.getValue());
                if (dir.startsWith("values")) x = filterValues(x, placeholderAttrs);
                else x = filterXml(x);
                Files.writeString(dest, x);
            }
        }
    }

    /**
     * The passes run in order: values forms are converted first, then android: items are pruned,
     * then other items with unknown framework references, and last the styleable attrs are renamed
     * or reduced, adding names to placeholderAttrs.
     */
    static String filterValues(String x, Set<String> placeholderAttrs) {
        x = x.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
        x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // For example, <dimen name="w">50%</dimen> becomes <item type="dimen" format="fraction"
        // name="w">50%</item>.
        x = x.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // items naming unknown framework attrs or pointing at unknown framework resources
        Matcher m = Pattern.compile("<item name=\"android:([\\w.]+)\"[^>]*?(?:/>|>(.*?)</item>)", Pattern.DOTALL).matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            // An item is dropped when its attr is missing from the framework, or when it has a
            // body that references an unknown framework resource. Self-closing items have a null
            // group 2 and are judged on the name alone.
            boolean drop = !frameworkNames.contains("attr/" + m.group(1)) || (m.group(2) != null && !knownFrameworkRef(m.group(2)));
            m.appendReplacement(sb, drop ? "" : Matcher.quoteReplacement(m.group()));
        }
        m.appendTail(sb);
        x = sb.toString();
        // This second pass covers items with any name, including the app's own attrs, whose
        // plain-text value points at an unknown framework resource. Items whose body contains
        // markup don't match and are kept.
        m = Pattern.compile("<item name=\"([\\w.:]+)\"[^>]*>([^<]*)</item>").matcher(x);
        sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, knownFrameworkRef(m.group(2)) ? Matcher.quoteReplacement(m.group()) : "");
        m.appendTail(sb);
        x = sb.toString();
        // framework attrs inside declare-styleable: unknown ones become placeholders, known ones lose their format
        m = Pattern.compile("<attr ([^>]*?)name=\"android:([\\w.]+)\"([^>]*?)/>").matcher(x);
        sb = new StringBuilder();
        while (m.find()) {
            String a = m.group(2);
            String rep;
            // For example, <attr name="android:foo" format="color"/> becomes <attr
            // name="android:foo"/> if the framework has attr/foo. Otherwise it becomes <attr
            // name="android_foo"/>, and foo is recorded for placeholders.xml.
            if (frameworkNames.contains("attr/" + a)) rep = "<attr name=\"android:" + a + "\"/>";
            else { placeholderAttrs.add(a); rep = "<attr name=\"android_" + a + "\"/>"; }
            m.appendReplacement(sb, Matcher.quoteReplacement(rep));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static String filterXml(String x) {
        // Each "@id/ reference becomes "@+id/, so aapt creates ids that a file references without
        // declaring them.
        x = x.replace("\"@id/", "\"@+id/");
        // Removes each android:name="value" attribute, together with its leading whitespace,
        // unless the framework defines the attr and every android reference in the value is known.
        // Names with dots or other non-word characters never match and stay.
        Matcher m = Pattern.compile("\\s+android:([\\w]+)=\"([^\"]*)\"").matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            boolean keep = frameworkNames.contains("attr/" + m.group(1)) && knownFrameworkRef(m.group(2));
            m.appendReplacement(sb, keep ? Matcher.quoteReplacement(m.group()) : "");
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Entries that resolve outside dest, such as ../x, are skipped.
                Path out = dest.resolve(e.getName()).normalize();
                if (!out.startsWith(dest)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                // META-INF is dropped except for service registrations and .kotlin_module files,
                // which ServiceLoader and kotlinc read from target/classes.
                if (e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/")
                        && !e.getName().endsWith(".kotlin_module")) continue;
                Files.createDirectories(out.getParent());
                // A later jar overwrites any file that an earlier one wrote.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        // A missing path does nothing; the reverse-sorted walk deletes children before their
        // parent directories, which must be empty to be deleted.
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
