/*
 * Turns the AAR lists that the build wrote into target into the inputs for one aapt run and a
 * Robolectric config. main unpacks each AAR into target/aars. It then passes each main AAR's res
 * through fixRes into res-fixed, collects the package of every library with a non-empty R.txt, and
 * merges assets. The framework's public attr names are dumped once by frameworkAttrs and cached;
 * fixStyleable and dropUnknown use them to decide which android: attributes survive. Marker files
 * let repeat runs skip finished AARs, while merged-assets and generated-sources/aapt are rebuilt
 * on every run.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by the pom at generate-sources (java build/AndroidResources.java basedir): unpacks
 * the AARs (classes onto the class paths, res rewritten for Debian's aapt v1, assets merged), runs
 * aapt to make R for the app and its libraries plus the resource apk, and writes Robolectric's
 * test_config.properties.
 */
public class AndroidResources {
    /**
     * Used both as aapt's -I include and as the apk that frameworkAttrs dumps, so resources are
     * filtered against the same attrs that aapt links with.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String PACKAGE = "com.syvonia.wordreader.alldocsreader";

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        Path target = base.resolve("target");

        // Each list holds AAR paths joined by the platform path separator; an AAR found in both
        // lists is dropped from test, so its classes go only into classes.
        List<Path> main = aars(target.resolve("aar-main.txt"));
        List<Path> test = aars(target.resolve("aar-test.txt"));
        test.removeAll(main);
        Path unpacked = target.resolve("aars");
        Set<String> publicAttrs = frameworkAttrs(target);

        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new java.util.TreeSet<>();
        Path assets = target.resolve("merged-assets");
        deleteTree(assets);
        Files.createDirectories(assets);
        for (Path aar : main) {
            Path dir = unpack(aar, unpacked, target.resolve("classes"));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                Path fixed = dir.resolve("res-fixed");
                // res-fixed appears only through the final move, after fixRes has filled res-tmp,
                // so a run that stopped partway leaves just res-tmp, which the next run deletes
                // and redoes.
                if (!Files.exists(fixed)) {
                    Path tmp = dir.resolve("res-tmp");
                    deleteTree(tmp);
                    Files.createDirectories(tmp);
                    fixRes(res, tmp, publicAttrs);
                    Files.move(tmp, fixed);
                }
                resDirs.add(fixed);
            }
            Path rtxt = dir.resolve("R.txt");
            // Only libraries with a non-empty R.txt get an R class through --extra-packages; for
            // those, a manifest without a package attribute stops the build.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) packages.add(manifestPackage(dir));
            // A later AAR overwrites an earlier one's asset at the same path, and the app's assets
            // are copied after the loop, so they override every library.
            copyTree(dir.resolve("assets"), assets);
        }
        // Test-only AARs contribute classes alone; their res and assets never reach resources.ap_.
        for (Path aar : test) unpack(aar, unpacked, target.resolve("test-classes"));
        copyTree(base.resolve("src/main/assets"), assets);
        packages.remove(PACKAGE);

        Path gen = target.resolve("generated-sources/aapt");
        deleteTree(gen);
        Files.createDirectories(gen);
        // The app's res is the first -S folder, and aapt takes the first match from left to right,
        // so an app resource overrides a library resource of the same name. --auto-add-overlay
        // lets resources found only in a library be added.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        // The TreeSet sorts the names and drops duplicates before they are joined with colons,
        // e.g. adding c.d, a.b and a.b gives a.b:c.d.
        cmd.addAll(Arrays.asList("-A", assets.toString(), "-I", FRAMEWORK, "-J", gen.toString(),
                "--extra-packages", String.join(":", packages),
                "-F", target.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Put under test-classes at com/android/tools so the file is on the test class path, where
        // Robolectric reads test_config.properties as a resource; a failed aapt run never gets
        // this far.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=" + PACKAGE + "\n");
    }

    static List<Path> aars(Path list) throws IOException {
        List<Path> out = new ArrayList<>();
        for (String s : Files.readString(list).trim().split(java.io.File.pathSeparator))
            if (!s.isBlank()) out.add(Path.of(s));
        return out;
    }

    /**
     * The dump runs only while framework-attrs.txt is missing, so a changed framework-res.apk
     * needs that file deleted. A line such as spec resource 0x<id> android:attr/textColor adds
     * textColor.
     */
    static Set<String> frameworkAttrs(Path target) throws Exception {
        Path cache = target.resolve("framework-attrs.txt");
        if (!Files.exists(cache)) {
            Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).start();
            Set<String> names = new HashSet<>();
            Matcher m = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+)")
                    .matcher(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) names.add(m.group(1));
            p.waitFor();
            Files.createDirectories(target);
            Files.write(cache, names);
        }
        return new HashSet<>(Files.readAllLines(cache));
    }

    /** Unpacks an AAR once; its classes.jar and libs/*.jar go into the given class folder. */
    static Path unpack(Path aar, Path into, Path classes) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = into.resolve(name);
        Path done = dir.resolve(".unpacked");
        // Redone when the marker is missing or the class folder is gone, e.g. when target/classes
        // was deleted while target/aars remains.
        if (!Files.exists(done) || !Files.exists(classes)) {
            unzip(Files.newInputStream(aar), dir);
            Files.createDirectories(classes);
            Path jar = dir.resolve("classes.jar");
            if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (DirectoryStream<Path> jars = Files.newDirectoryStream(libs, "*.jar")) {
                    for (Path j : jars) unzip(Files.newInputStream(j), classes);
                }
            }
            // Written last, so an unpack that failed partway is redone on the next run.
            Files.writeString(done, "");
        }
        return dir;
    }

    static void unzip(InputStream in, Path to) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = zip.getNextEntry()) != null) {
                // An entry whose normalized path leaves the target, e.g. ../x, fails startsWith
                // and is skipped.
                Path out = to.resolve(e.getName()).normalize();
                // Kotlin finds an AAR's top-level functions (viewModelScope) only through its .kotlin_module.
                if (!out.startsWith(to) || (e.getName().startsWith("META-INF/") && !e.getName().endsWith(".kotlin_module"))) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static String manifestPackage(Path dir) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
        if (!m.find()) throw new IllegalStateException("no package in " + dir);
        return m.group(1);
    }

    static final Pattern ID = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\">([^<]*)</macro>\\s*");
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[\\s\\S]*?</declare-styleable>");
    static final Pattern STYLEABLE_ANDROID_ATTR = Pattern.compile("<attr([^>]*?)name=\"android:(\\w+)\"([^>]*?)/>");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\">([^<]*%)</dimen>");
    static final Pattern ID_REF = Pattern.compile("=\"@id/");
    static final Pattern SYSTEM_COLOR = Pattern.compile("@android:color/system_\\w+");
    static final Pattern ANDROID_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>[\\s\\S]*?</item>)");
    static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");

    /** Rewrites an AAR's res folder into a form that aapt v1 with the API-29 framework accepts. */
    static void fixRes(Path res, Path fixed, Set<String> publicAttrs) throws IOException {
        // Macros from every XML file are gathered before any file is written, so a macro defined
        // in one file is substituted in all the others; a later definition with the same name
        // wins.
        Map<String, String> macros = new LinkedHashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(Files::isRegularFile).toList();
        }
        for (Path f : files) {
            if (!f.toString().endsWith(".xml")) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            Path out = fixed.resolve(res.relativize(f).toString());
            Files.createDirectories(out.getParent());
            if (!f.toString().endsWith(".xml")) {
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                continue;
            }
            String x = Files.readString(f);
            x = MACRO.matcher(x).replaceAll("");
            // A reference is replaced only where it ends element text or fills a whole quoted
            // value, so @macro/a never matches inside @macro/ab. With m = 12dp, <dimen
            // name="x">@macro/m</dimen> becomes <dimen name="x">12dp</dimen>.
            for (Map.Entry<String, String> e : macros.entrySet())
                x = x.replace("@macro/" + e.getKey() + "<", e.getValue() + "<")
                        .replace("\"@macro/" + e.getKey() + "\"", "\"" + e.getValue() + "\"");
            x = ID.matcher(x).replaceAll("<item type=\"id\" name=\"$1\"/>");
            x = PERCENT_DIMEN.matcher(x).replaceAll("<item type=\"dimen\" name=\"$1\">$2</item>");
            // Every id reference becomes a declaring one, e.g. "@id/title" becomes "@+id/title",
            // so the id exists even if no file declares it.
            x = ID_REF.matcher(x).replaceAll("=\"@+id/");
            x = SYSTEM_COLOR.matcher(x).replaceAll("#ff808080");
            // Each declare-styleable block goes to fixStyleable, which keeps or renames its
            // android: attrs. The text around the blocks goes to dropUnknown, which deletes
            // unknown ones.
            StringBuilder sb = new StringBuilder();
            Matcher st = STYLEABLE.matcher(x);
            int last = 0;
            while (st.find()) {
                sb.append(dropUnknown(x.substring(last, st.start()), publicAttrs));
                sb.append(fixStyleable(st.group(), publicAttrs));
                last = st.end();
            }
            sb.append(dropUnknown(x.substring(last), publicAttrs));
            Files.writeString(out, sb.toString());
        }
    }

    /** Inside a declare-styleable: framework attrs lose their format; unknown ones become local. */
    static String fixStyleable(String block, Set<String> publicAttrs) {
        Matcher m = STYLEABLE_ANDROID_ATTR.matcher(block);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            // e.g. a public android:textColor becomes <attr name="android:textColor"/>, while an
            // unknown android:foo becomes <attr name="android_foo" format="float"/>.
            String attr = publicAttrs.contains(m.group(2))
                    ? "<attr name=\"android:" + m.group(2) + "\"/>"
                    : "<attr name=\"android_" + m.group(2) + "\" format=\"float\"/>";
            m.appendReplacement(sb, Matcher.quoteReplacement(attr));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Outside declare-styleables: styles, items and attributes that name unknown framework attrs go. */
    static String dropUnknown(String x, Set<String> publicAttrs) {
        StringBuilder sb = new StringBuilder();
        Matcher m = ANDROID_ITEM.matcher(x);
        while (m.find()) m.appendReplacement(sb, publicAttrs.contains(m.group(1)) ? "$0" : "");
        m.appendTail(sb);
        x = sb.toString();
        sb = new StringBuilder();
        m = ANDROID_XML_ATTR.matcher(x);
        while (m.find()) m.appendReplacement(sb, publicAttrs.contains(m.group(1)) ? "$0" : "");
        m.appendTail(sb);
        return sb.toString();
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path out = to.resolve(from.relativize(f).toString());
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts each child before its parent, e.g. a/b/c, then a/b, then a, so
            // every folder is empty when it is deleted.
            for (Path p : (Iterable<Path>) s.sorted((a, b) -> b.compareTo(a))::iterator) Files.delete(p);
        }
    }
}
