/*
 * For the main and then the test scope, main unpacks each newly copied AAR, copies its jars'
 * classes onto the class path once, drops exploded folders whose AAR was not copied this time, and
 * collects the res folders and each library's R.txt by manifest package. It then runs aapt unless
 * its outputs are newer than every input, parses the app's R.java with readR and writes each
 * library's R through writeR. The exploded folders and the marker files carry state from one build
 * to the next.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven before compiling (see pom.xml): what the Android Gradle plugin would do.
 * - Unpacks each AAR that copy-dependencies left in target/aar/{main,test}, puts its classes on the
 *   class path (target/classes or target/test-classes) and mends the few aapt2-era resource forms
 *   that Debian's aapt (v1) rejects.
 * - Runs aapt once over the app's res and every AAR's res: R.java of the app and
 *   target/resources.ap_, the resource package Robolectric loads.
 * - Writes each library's R (the names of its R.txt; com.karumi.dexter and com.razorpay get the ids)
 *   with the values of the app's R.
 * Usage: java AndroidResources.java <project dir> <framework-res.apk>
 */
public class AndroidResources {

    static final String APP_PACKAGE = "com.tornevo.achievers_academy";
    /**
     * Each of these gets an R holding every id of the app; as it is written last, it replaces any
     * R that the R.txt loop wrote for the same package.
     */
    static final String[] ID_ONLY_PACKAGES = {"com.karumi.dexter", "com.razorpay"};
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path frameworkRes = Paths.get(args[1]);
        Path target = base.resolve("target");
        Path rDir = target.resolve("generated-sources/r");
        List<Path> resDirs = new ArrayList<>();
        // A package found again keeps its first place in the order but takes the later R.txt, e.g.
        // a test AAR sharing a main AAR's package.
        Map<String, Path> libraries = new LinkedHashMap<>();
        for (String scope : new String[] {"main", "test"}) {
            Path copies = target.resolve("aar/" + scope);
            Path exploded = target.resolve("aar-exploded/" + scope);
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            Set<String> current = new LinkedHashSet<>();
            for (Path aar : list(copies)) {
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                current.add(name);
                Path dir = exploded.resolve(name);
                // An existing folder is taken as already unpacked and mended, and is left alone.
                if (!Files.isDirectory(dir)) {
                    unzip(Files.newInputStream(aar), dir);
                    mendResources(dir.resolve("res"));
                }
                // The marker is an empty file inside the classes folder, so cleaning that folder
                // alone brings the jars' classes back on the next build.
                Path marker = classes.resolve("META-INF/aar/" + name);
                if (!Files.exists(marker)) {
                    for (Path jar : jars(dir)) {
                        unzip(Files.newInputStream(jar), classes);
                    }
                    Files.createDirectories(marker.getParent());
                    Files.createFile(marker);
                }
                // Copies of versions no longer used must not come back on the next build.
                Files.delete(aar);
            }
            // Removes exploded folders of AARs not copied this time, so their res and R.txt reach
            // neither aapt nor writeR.
            for (Path dir : list(exploded)) {
                if (!current.contains(dir.getFileName().toString())) {
                    delete(dir);
                }
            }
            for (Path dir : list(exploded)) {
                if (Files.isDirectory(dir.resolve("res"))) {
                    resDirs.add(dir.resolve("res"));
                }
                String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
                if (pkg != null && Files.exists(dir.resolve("R.txt"))) {
                    libraries.put(pkg, dir.resolve("R.txt"));
                }
            }
        }
        Path appRes = base.resolve("src/main/res");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = target.resolve("resources.ap_");
        Path appR = rDir.resolve(APP_PACKAGE.replace('.', '/') + "/R.java");
        // aapt runs unless both outputs exist and every file and folder under the inputs is older
        // than resources.ap_: with ap_ at 5000 ms, a newest input at 4999 ms skips and one at 5000
        // ms runs. A skip returns early, which also leaves the previous library R files in place.
        if (Files.exists(apk) && Files.exists(appR) && newest(appRes, manifest, target.resolve("aar-exploded")) < Files.getLastModifiedTime(apk).toMillis()) {
            return;
        }
        // -m puts R.java in package folders under the -J folder, and --auto-add-overlay lets a
        // later -S folder add new resources, not only override those of earlier ones.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes.toString(),
                "-J", rDir.toString(), "-F", apk.toString()));
        if (Files.isDirectory(appRes)) {
            aapt.addAll(List.of("-S", appRes.toString()));
        }
        for (Path res : resDirs) {
            aapt.addAll(List.of("-S", res.toString()));
        }
        Files.createDirectories(rDir);
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        // Every value written for a library comes from the app's R, never from the ids in the
        // library's own R.txt.
        Map<String, Map<String, String>> values = readR(appR);
        for (Map.Entry<String, Path> library : libraries.entrySet()) {
            if (library.getKey().equals(APP_PACKAGE)) {
                continue;
            }
            Map<String, Set<String>> names = new LinkedHashMap<>();
            for (String line : Files.readAllLines(library.getValue())) {
                // e.g. "int attr colorAccent 0x7f030001" gives type attr and name colorAccent, and
                // the value is unused; lines of fewer than three words are skipped.
                String[] parts = line.split(" ");
                if (parts.length >= 3) {
                    names.computeIfAbsent(parts[1], k -> new LinkedHashSet<>()).add(parts[2]);
                }
            }
            writeR(rDir, library.getKey(), values, names);
        }
        for (String pkg : ID_ONLY_PACKAGES) {
            writeR(rDir, pkg, values, Map.of("id", values.getOrDefault("id", Map.of()).keySet()));
        }
    }

    /** aapt v1 reads neither these aapt2 forms nor resources for API levels above its framework (29). */
    static void mendResources(Path res) throws IOException {
        // Missing res folders give an empty list here, so nothing is mended.
        for (Path dir : list(res)) {
            Matcher version = VERSION_QUALIFIER.matcher(dir.getFileName().toString());
            // e.g. drawable-v31 is deleted with all its files, while values-v29 and folders
            // without a version stay.
            if (version.find() && Integer.parseInt(version.group(1)) > 29) {
                delete(dir);
                continue;
            }
            boolean values = dir.getFileName().toString().startsWith("values");
            for (Path file : list(dir)) {
                if (!file.toString().endsWith(".xml")) {
                    continue;
                }
                String text = Files.readString(file);
                String mended = text;
                if (values) {
                    // In order: <id name="x"/> becomes <item type="id" name="x"/>; format is
                    // dropped from declarations of android: attributes, whether it comes after or
                    // before the name; and a dimen whose text ends in %, e.g. 50%, becomes a dimen
                    // item with format fraction.
                    mended = mended.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                            .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1")
                            .replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                                    "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                } else {
                    // e.g. @id/title becomes @+id/title, so an id used in these files but defined
                    // in no values file is still created.
                    mended = mended.replace("=\"@id/", "=\"@+id/");
                }
                if (!mended.equals(text)) {
                    Files.writeString(file, mended);
                }
            }
        }
    }

    static Map<String, Map<String, String>> readR(Path r) throws IOException {
        // Comments are stripped first so text inside them is never read as a class or a field.
        String text = Files.readString(r).replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("//[^\n]*", "");
        Map<String, Map<String, String>> values = new LinkedHashMap<>();
        // Each nested class of R is a type such as id; its body ends at the next line of four
        // spaces and a closing brace, and without one indexOf gives -1 and substring throws.
        Matcher type = Pattern.compile("public static final class (\\w+) \\{").matcher(text);
        Pattern field = Pattern.compile("public static final int(\\[\\])? (\\w+)\\s*=\\s*([^;]+);");
        while (type.find()) {
            int end = text.indexOf("\n    }", type.end());
            Matcher m = field.matcher(text.substring(type.end(), end));
            Map<String, String> fields = values.computeIfAbsent(type.group(1), k -> new LinkedHashMap<>());
            while (m.find()) {
                // Kept under its name as its declaration without modifiers, e.g. "int title =
                // 0x7f0b0001"; whitespace runs become single spaces, so a multi-line array fits on
                // one line.
                fields.put(m.group(2), (m.group(1) == null ? "int " : "int[] ") + m.group(2) + " = " + m.group(3).replaceAll("\\s+", " ").trim());
            }
        }
        return values;
    }

    static void writeR(Path rDir, String pkg, Map<String, Map<String, String>> values, Map<String, Set<String>> names) throws IOException {
        // Every type in names gets a class, in names' order, even when none of its names are in
        // values.
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, Set<String>> type : names.entrySet()) {
            Map<String, String> fields = values.getOrDefault(type.getKey(), Map.of());
            out.append("    public static final class ").append(type.getKey()).append(" {\n");
            for (String name : type.getValue()) {
                if (fields.containsKey(name)) {
                    out.append("        public static final ").append(fields.get(name)).append(";\n");
                }
            }
            out.append("    }\n");
        }
        Path file = rDir.resolve(pkg.replace('.', '/') + "/R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, out.append("}\n"));
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) {
            return null;
        }
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static List<Path> jars(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) {
            jars.add(dir.resolve("classes.jar"));
        }
        // A missing libs folder adds nothing, since list gives an empty list for it.
        jars.addAll(list(dir.resolve("libs")).stream().filter(p -> p.toString().endsWith(".jar")).collect(Collectors.toList()));
        return jars;
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Entries whose normalized path leaves dir, e.g. ../x, are skipped, as is
                // module-info.class, which every jar would otherwise overwrite in the one shared
                // classes folder.
                Path out = dir.resolve(entry.getName()).normalize();
                if (!out.startsWith(dir) || entry.getName().equals("module-info.class")) {
                    continue;
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Copies only to the end of the current entry; an existing file is replaced,
                    // so the last jar unzipped wins.
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static long newest(Path... paths) throws IOException {
        long newest = 0;
        for (Path path : paths) {
            // Missing paths are skipped; with none present the result is 0.
            if (!Files.exists(path)) {
                continue;
            }
            try (Stream<Path> walk = Files.walk(path)) {
                for (Path p : (Iterable<Path>) walk::iterator) {
                    newest = Math.max(newest, Files.getLastModifiedTime(p).toMillis());
                }
            }
        }
        return newest;
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing folder or a plain file gives an empty list rather than an exception.
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> s = Files.list(dir)) {
            // Sorted so each run handles folders in the same order, which keeps the -S order given
            // to aapt the same from build to build.
            return s.sorted().collect(Collectors.toList());
        }
    }

    static void delete(Path path) throws IOException {
        if (!Files.exists(path)) {
            return;
        }
        try (Stream<Path> walk = Files.walk(path)) {
            // Reverse order lists each entry before the folder holding it, so every folder is
            // empty by the time it is deleted.
            for (Path p : walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }
}
