// Android resource preparation for a Maven build without the Android SDK (see shared/build-recipe.md).
// Run as a JDK single-file program:  java build/AndroidPrep.java k=v ...
//   self aapt framework androidAll aarList manifest res assets work classesDir genDir apk
//   optional: extraRPackages=<file> (default: <dir of self>/extra-r-packages.txt), package=<app package>
// Steps: unzip AARs (classes -> classesDir), aapt1-compatible copies of all res/, framework-extras.apk for
// framework resources newer than framework-res.apk (ids from android-all's android.R), aapt package ->
// apk + app R.java/R.txt, per-library R.java (fields from the AAR's R.txt, values from the app's), javac.
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Prepares Android resources and R classes for a build that has only aapt1, driven by the
 * key=value arguments stored in A. main fingerprints every input and returns early when nothing
 * changed. Otherwise it unzips the AARs and merges their jars into classesDir. It rewrites every
 * res/ tree through ResFix so aapt1 accepts it, builds a stub framework apk for framework
 * resources that framework-res.apk lacks, runs aapt package, then writes and compiles R classes.
 * ResFix must collect macros before write, and write fills the fwRefs set, so frameworkExtras has
 * to run after write. Failures print an error and exit the JVM with status 1 through fail.
 */
public class AndroidPrep {
    /**
     * Parsed command-line arguments in the order given; a repeated key overwrites the earlier
     * value. This insertion order also fixes the order in which arguments feed the fingerprint.
     */
    static final Map<String, String> A = new LinkedHashMap<>();
    /**
     * Start time, used by log to print the seconds elapsed since launch.
     */
    static final long T0 = System.nanoTime();

    static void log(String s) { System.out.printf("[android-prep] %s (%.1fs)%n", s, (System.nanoTime() - T0) / 1e9); System.out.flush(); }
    /**
     * Prints the message and exits the JVM with status 1, so it never really returns; the null
     * return only lets callers write throw fail(...) so the compiler sees that path end.
     */
    static RuntimeException fail(String s) { System.err.println("[android-prep] ERROR: " + s); System.exit(1); return null; }
    /**
     * Looks up a required path argument and makes it absolute and normalized; a missing or blank
     * value ends the run. Optional arguments are checked with containsKey before this is called.
     */
    static Path p(String k) { String v = A.get(k); if (v == null || v.isBlank()) throw fail("missing argument " + k + "=..."); return Paths.get(v).toAbsolutePath().normalize(); }
    interface IO<T, R> { R run(T t) throws Exception; }
    /**
     * Adapts a throwing function for use in streams: checked exceptions are wrapped in
     * RuntimeException, and unchecked ones pass through unchanged.
     */
    static <T, R> Function<T, R> u(IO<T, R> f) { return t -> { try { return f.run(t); } catch (RuntimeException e) { throw e; } catch (Exception e) { throw new RuntimeException(e); } }; }

    /** One library: an unzipped AAR. */
    record Lib(String name, Path aar, Path dir, String pkg) {}

    public static void main(String[] args) throws Exception {
        // Splits each argument at its first '=', so a value may itself contain '='; an argument
        // without '=' ends the run.
        for (String s : args) { int i = s.indexOf('='); if (i < 0) throw fail("bad argument " + s); A.put(s.substring(0, i), s.substring(i + 1)); }
        Path work = p("work"), classes = p("classesDir"), gen = p("genDir"), apk = p("apk"), manifest = p("manifest"), res = p("res");
        Path assets = A.containsKey("assets") ? p("assets") : null;
        Path self = A.containsKey("self") ? p("self") : null;
        // Without extraRPackages the list is looked for next to this source file; with neither
        // self nor extraRPackages, no extra R packages are generated.
        Path extraR = A.containsKey("extraRPackages") ? p("extraRPackages") : self != null ? self.getParent().resolve("extra-r-packages.txt") : null;
        Path aarList = p("aarList");
        if (!Files.exists(aarList)) throw fail(aarList + " not found (dependency:build-classpath -DincludeTypes=aar must run first)");
        // The list file holds a class path joined by the platform path separator. Only .aar
        // entries are kept, duplicates are dropped and the original order is kept, which
        // extractClasses relies on for class precedence.
        List<Path> aars = Arrays.stream(Files.readString(aarList).trim().split(Pattern.quote(File.pathSeparator)))
                .map(String::trim).filter(s -> s.endsWith(".aar")).map(Paths::get).distinct().collect(Collectors.toList());
        // An explicit package= argument wins over the manifest's package attribute.
        String appPkg = A.getOrDefault("package", attr(Files.readString(manifest), "manifest", "package"));
        if (appPkg == null) throw fail("no package in " + manifest + " (pass package=...)");
        Files.createDirectories(work);

        // ---- fingerprint ----
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // The fingerprint covers every argument, the path, size and modification time of each
        // input, and the full text of this program and of the extra-packages list, so editing any
        // of them forces a rebuild.
        A.forEach((k, v) -> md.update((k + "=" + v + "\n").getBytes(StandardCharsets.UTF_8)));
        for (Path f : aars) stamp(md, f);
        stamp(md, manifest); stamp(md, p("framework"));
        // The walk is sorted so the digest does not depend on directory listing order. Directories
        // are stamped too, so adding or removing files changes the digest through their
        // timestamps.
        for (Path d : Arrays.asList(res, assets)) if (d != null && Files.isDirectory(d)) try (Stream<Path> s = Files.walk(d)) { for (Path f : s.sorted().collect(Collectors.toList())) stamp(md, f); }
        if (self != null && Files.exists(self)) md.update(Files.readAllBytes(self));
        if (extraR != null && Files.exists(extraR)) md.update(Files.readAllBytes(extraR));
        String fp = HexFormat.of().formatHex(md.digest());
        Path fpFile = work.resolve("fingerprint.txt");
        Path appRClass = classes.resolve(appPkg.replace('.', '/') + "/R.class");
        // Skipping needs a matching fingerprint and all main outputs present, so deleting the apk,
        // R.txt or the compiled app R forces a full run.
        if (Files.exists(fpFile) && Files.readString(fpFile).equals(fp) && Files.exists(apk) && Files.exists(gen.resolve("R.txt")) && Files.exists(appRClass)) {
            log("up to date (" + aars.size() + " AARs), skipped");
            return;
        }
        // Removed before any work, so a run that fails midway leaves no fingerprint and the next
        // run starts over; it is written again only after javac succeeds.
        Files.deleteIfExists(fpFile);

        // ---- 1. unzip AARs, classes into classesDir ----
        Set<String> names = new HashSet<>();
        // Each library gets its own directory under work/aar, named after the AAR file.
        List<Lib> libs = new ArrayList<>();
        for (Path f : aars) {
            String n = f.getFileName().toString().replaceFirst("\\.aar$", "");
            // A second AAR with the same file name is prefixed with the name of the directory
            // three levels up: in a Maven-style layout, .../com/foo/bar/1.0/bar-1.0.aar gives
            // foo.bar-1.0.
            if (!names.add(n)) { n = f.getParent().getParent().getParent().getFileName() + "." + n; names.add(n); }
            libs.add(new Lib(n, f, work.resolve("aar").resolve(n), null));
        }
        // Unzipping runs in parallel, and collect keeps the original list order. The package is
        // read only after the AAR's manifest is on disk. It stays null when the AAR has no
        // manifest or no package attribute.
        libs = libs.parallelStream().map(u(l -> { unzipCached(l.aar(), l.dir()); return new Lib(l.name(), l.aar(), l.dir(), manifestPackage(l.dir())); })).collect(Collectors.toList());
        int nClasses = extractClasses(libs, classes, work.resolve("extracted-classes.txt"));
        log(libs.size() + " AARs unzipped, " + nClasses + " class-path files in " + rel(classes));

        // ---- 2. aapt1-compatible resource copies ----
        Path resOut = work.resolve("res");
        // The rewritten tree is rebuilt from scratch each run, so files deleted from a source res/
        // do not linger.
        deleteTree(resOut);
        List<String[]> resDirs = new ArrayList<>(); // {name, source dir, original path shown in messages}
        // The app's own res/ comes first, so collect takes its macro definitions before any
        // library's.
        if (Files.isDirectory(res)) resDirs.add(new String[]{"app", res.toString(), res.toString()});
        // Libraries whose res/ holds no files inside a type directory are left out, so aapt gets
        // no empty -S directories.
        for (Lib l : libs) if (Files.isDirectory(l.dir().resolve("res")) && !ResFix.files(l.dir().resolve("res")).isEmpty()) resDirs.add(new String[]{l.name(), l.dir().resolve("res").toString(), l.dir().resolve("res").toString()});
        ResFix fix = new ResFix();
        fix.collect(resDirs);
        // The manifest is scanned because it can reference framework resources; it is not
        // rewritten.
        fix.scan(Files.readString(manifest), false);
        fix.write(resDirs, resOut);
        log(resDirs.size() + " res dirs rewritten for aapt1 (" + fix.changed.get() + " files changed, " + fix.macros.size() + " macros, " + fix.inlined.get() + " inline aapt:attr)");

        // ---- 3. framework resources missing from framework-res.apk ----
        // extras first: then aapt also finds the formats of the new attrs (no "Package not found for resource #0101xxxx")
        List<String> inc = new ArrayList<>();
        // Null when every referenced framework resource is already in framework-res.apk, or when
        // none of the missing ones could be resolved from android-all.
        Path extras = frameworkExtras(fix, work);
        if (extras != null) inc.add(extras.toString());
        inc.add(p("framework").toString());

        // ---- 4. aapt package ----
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        // The aapt= argument overrides the executable. -m creates package directories under -J,
        // --auto-add-overlay lets later -S trees add resources absent from earlier ones, and
        // --no-crunch skips PNG processing.
        List<String> cmd = new ArrayList<>(List.of(A.getOrDefault("aapt", "aapt"), "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", manifest.toString()));
        // One -S per rewritten tree, in resDirs order with the app first.
        for (String[] r : resDirs) { cmd.add("-S"); cmd.add(resOut.resolve(r[0]).toString()); }
        if (assets != null && Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        for (Lib l : libs) if (Files.isDirectory(l.dir().resolve("assets"))) { cmd.add("-A"); cmd.add(l.dir().resolve("assets").toString()); }
        // Framework includes go last: the extras apk, when present, comes before
        // framework-res.apk.
        for (String i : inc) { cmd.add("-I"); cmd.add(i); }
        // -F writes the resource apk, -J writes the app's R.java, and --output-text-symbols writes
        // the R.txt read below.
        cmd.addAll(List.of("-F", apk.toString(), "-J", gen.toString(), "--output-text-symbols", gen.toString()));
        Map<String, String> pathMap = new LinkedHashMap<>();
        // Maps each rewritten directory back to its source directory so aapt messages name the
        // files a developer edits. Because ResFix keeps line counts, the line numbers still match.
        for (String[] r : resDirs) pathMap.put(resOut.resolve(r[0]).toString(), r[2]);
        if (aapt(cmd, work.resolve("aapt.log"), pathMap) != 0) throw fail("aapt package failed (full log: " + work.resolve("aapt.log") + ")");
        log("aapt package -> " + rel(apk) + " (" + Files.size(apk) / 1024 + " KB)");

        // ---- 4b. library R classes + javac ----
        Map<String, Map<String, String>> app = readRTxt(gen.resolve("R.txt"));
        Path appRJava = gen.resolve(appPkg.replace('.', '/') + "/R.java");
        if (!Files.exists(appRJava)) throw fail("aapt did not write " + appRJava);
        List<Path> sources = new ArrayList<>(List.of(appRJava));
        // Packages that already have an R source; a package listed twice, or equal to the app's,
        // gets only one R.
        Set<String> done = new HashSet<>(List.of(appPkg));
        if (extraR != null && Files.exists(extraR)) {
            for (String line : Files.readAllLines(extraR)) {
                // Text after '#' is a comment, and blank lines are skipped.
                String pk = line.replaceAll("#.*", "").trim();
                if (pk.isEmpty() || !done.add(pk)) continue;
                Path f = gen.resolve(pk.replace('.', '/') + "/R.java");
                Files.createDirectories(f.getParent());
                Files.writeString(f, rJava(pk, app)); // the app's R without aapt's javadoc: a third of the size
                sources.add(f);
            }
        }
        // Libraries sharing a package merge into one R. The TreeMaps keep the generated sources in
        // a stable order.
        Map<String, Map<String, Map<String, String>>> byPkg = new TreeMap<>();
        int missing = 0;
        for (Lib l : libs) {
            Path rt = l.dir().resolve("R.txt");
            // Skipped when the library has no package, an absent or empty R.txt, or a package
            // whose R was already generated above.
            if (l.pkg() == null || !Files.exists(rt) || Files.size(rt) == 0 || done.contains(l.pkg())) continue;
            Map<String, Map<String, String>> out = byPkg.computeIfAbsent(l.pkg(), k -> new TreeMap<>());
            for (var e : readRTxt(rt).entrySet())
                for (String name : e.getValue().keySet()) {
                    // Only names that a library's R.txt declares are emitted, with the values aapt
                    // gave them in the app. For example, a library line int string hello
                    // 0x7f0a0001 yields hello set to whatever the app's R.txt holds for
                    // string/hello.
                    String v = app.getOrDefault(e.getKey(), Map.of()).get(name);
                    // A name the app table lacks is counted and left out of the library R; it is
                    // not given the library's own value.
                    if (v == null) missing++; else out.computeIfAbsent(e.getKey(), k -> new TreeMap<>()).put(name, v);
                }
        }
        for (var e : byPkg.entrySet()) {
            Path f = gen.resolve(e.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, rJava(e.getKey(), e.getValue()));
            sources.add(f);
        }
        // All R sources compile in one javac call into classesDir, beside the extracted library
        // classes.
        javac(sources, classes);
        // The extra count is all sources minus the app R and the library R files: 5 sources with 3
        // library packages means 1 extra.
        log("R classes: " + appPkg + " + " + byPkg.size() + " library packages" + (sources.size() - 1 - byPkg.size() > 0 ? " + " + (sources.size() - 1 - byPkg.size()) + " extra" : "")
                + (missing > 0 ? " (" + missing + " library R.txt entries absent from the app R, left out)" : "") + " compiled into " + rel(classes));
        // Written last, so a fingerprint marks only fully completed runs.
        Files.writeString(fpFile, fp);
        log("done");
    }

    // ------------------------------------------------------------------ helpers: files
    static String rel(Path x) { Path cwd = Paths.get("").toAbsolutePath(); return x.startsWith(cwd) ? cwd.relativize(x).toString() : x.toString(); }

    /**
     * Mixes in the path and, if the file exists, its size and modification time, but not its
     * content. A missing file still contributes its path, so its later appearance changes the
     * digest.
     */
    static void stamp(MessageDigest md, Path f) throws IOException {
        md.update(f.toString().getBytes(StandardCharsets.UTF_8));
        if (Files.exists(f)) { BasicFileAttributes at = Files.readAttributes(f, BasicFileAttributes.class); md.update((":" + at.size() + ":" + at.lastModifiedTime().toMillis() + "\n").getBytes(StandardCharsets.UTF_8)); }
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        // Reverse order lists children before their parents, so each directory is already empty
        // when it is deleted.
        try (Stream<Path> s = Files.walk(d)) { for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f); }
    }

    static String attr(String xml, String tag, String name) {
        // Finds the first matching start tag and returns the value of the named attribute, or
        // null. Either quote, whitespace around '=' and multi-line tags are accepted; e.g.
        // <manifest package="a.b"> yields a.b.
        Matcher m = Pattern.compile("<" + tag + "\\b[^>]*?\\s" + name + "\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    static String manifestPackage(Path dir) throws IOException {
        Path m = dir.resolve("AndroidManifest.xml");
        return Files.exists(m) ? attr(Files.readString(m), "manifest", "package") : null;
    }

    /** Unzips an AAR unless the directory already holds this exact file (stamp). */
    static void unzipCached(Path aar, Path dir) throws IOException {
        // The stamp is the path, size and modification time, so a changed AAR at the same path
        // triggers a clean re-extract.
        String stamp = aar + ":" + Files.size(aar) + ":" + Files.getLastModifiedTime(aar).toMillis();
        Path st = dir.resolve(".aar-stamp");
        if (Files.exists(st) && Files.readString(st).equals(stamp)) return;
        deleteTree(dir);
        Files.createDirectories(dir);
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                // Entries whose normalized path leaves dir, such as ../x, are skipped.
                Path f = dir.resolve(e.getName()).normalize();
                if (!f.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                Files.createDirectories(f.getParent());
                // Copies only the current entry's bytes; the zip stream stays open for the next
                // entry.
                Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // The stamp is written last, so an interrupted unzip is redone on the next run.
        Files.writeString(st, stamp);
    }

    static boolean skipClassEntry(String n) {
        // Directory entries, module-info.class and multi-release version trees are never merged.
        // Among META-INF files only the manifest and signature files are dropped, since each
        // describes one jar but would sit among many; services and other files pass.
        if (n.endsWith("/") || n.equals("module-info.class") || n.startsWith("META-INF/versions/")) return true;
        if (!n.startsWith("META-INF/")) return false;
        String u = n.toUpperCase(Locale.ROOT);
        return u.equals("META-INF/MANIFEST.MF") || u.endsWith(".SF") || u.endsWith(".RSA") || u.endsWith(".DSA") || u.endsWith(".EC") || u.startsWith("META-INF/SIG-");
    }

    /** classes.jar and libs/*.jar of every AAR into classesDir; first AAR in resolution order wins; service files merged. */
    static int extractClasses(List<Lib> libs, Path out, Path listFile) throws Exception {
        // Order follows the libraries, then each AAR's libs jars by file name; this order decides
        // which copy of a duplicate entry wins.
        List<Path> jars = new ArrayList<>();
        for (Lib l : libs) {
            if (Files.exists(l.dir().resolve("classes.jar"))) jars.add(l.dir().resolve("classes.jar"));
            Path ld = l.dir().resolve("libs");
            if (Files.isDirectory(ld)) try (Stream<Path> s = Files.list(ld)) { s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add); }
        }
        // Entry names of every jar are read in parallel; list index i belongs to jars.get(i).
        List<List<String>> entries = jars.parallelStream().map(u(j -> { try (ZipFile z = new ZipFile(j.toFile())) { return z.stream().map(ZipEntry::getName).collect(Collectors.toList()); } })).collect(Collectors.toList());
        Map<String, Integer> owner = new HashMap<>();
        Map<String, Set<String>> services = new TreeMap<>();
        // owner maps each entry name to the first jar that has it; putIfAbsent keeps the earliest
        // index.
        for (int i = 0; i < jars.size(); i++) for (String n : entries.get(i)) if (!skipClassEntry(n)) owner.putIfAbsent(n, i);
        // Entries written by the previous run, used to remove files whose AAR is gone.
        Set<String> prev = Files.exists(listFile) ? new HashSet<>(Files.readAllLines(listFile)) : Set.of();
        Map<String, List<String>> svcContent = new ConcurrentHashMap<>();
        // Jars extract in parallel, but each entry is written only by its owner jar, so no two
        // threads write the same file.
        IntStream.range(0, jars.size()).parallel().forEach(i -> u((Integer x) -> {
            try (ZipFile z = new ZipFile(jars.get(i).toFile())) {
                for (String n : entries.get(i)) {
                    if (skipClassEntry(n)) continue;
                    ZipEntry e = z.getEntry(n);
                    // Service files are kept from every jar, not just the owner, keyed by jar
                    // index and name so they can be merged in jar order.
                    if (n.startsWith("META-INF/services/")) { svcContent.put(i + "\0" + n, new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).lines().collect(Collectors.toList())); continue; }
                    if (owner.get(n) != i) continue;
                    Path f = out.resolve(n);
                    Files.createDirectories(f.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
            return null;
        }).apply(i));
        // Sorting by jar index makes the merged order independent of thread timing. Comments are
        // stripped and blank lines dropped, and the LinkedHashSet keeps the first occurrence of a
        // provider that several jars list.
        svcContent.entrySet().stream().sorted(Comparator.comparingInt(e -> Integer.parseInt(e.getKey().split("\0")[0]))).forEach(e ->
                services.computeIfAbsent(e.getKey().split("\0")[1], k -> new LinkedHashSet<>()).addAll(e.getValue().stream().map(s -> s.replaceAll("#.*", "").trim()).filter(s -> !s.isEmpty()).collect(Collectors.toList())));
        for (var e : services.entrySet()) { Path f = out.resolve(e.getKey()); Files.createDirectories(f.getParent()); Files.write(f, e.getValue()); }
        Set<String> now = new TreeSet<>(owner.keySet());
        for (String n : prev) if (!now.contains(n)) Files.deleteIfExists(out.resolve(n)); // from AARs no longer in the list
        // The recorded list includes service files, so they are cleaned up the same way as
        // classes.
        Files.write(listFile, now);
        // The count includes service files and other non-class entries.
        return now.size();
    }

    // ------------------------------------------------------------------ resources
    static final Pattern MACRO_DEF = Pattern.compile("<macro\\b([^>]*?)(?:/>|>(.*?)</macro>)", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
    /**
     * The attribute group is optional, so both <id/> and <id name="x"> match.
     */
    static final Pattern ID_TAG = Pattern.compile("<id(\\s[^>]*?)?(?:/>|>(.*?)</id>)", Pattern.DOTALL);
    static final Pattern ATTR_EL = Pattern.compile("<attr\\b([^>]*?)(?:/>|>(.*?)</attr>)", Pattern.DOTALL);
    static final Pattern XML_ATTR = Pattern.compile("([\\w:.-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    /**
     * A dimen whose text is a number, possibly negative, ending in % or %p, such as 50% or 10%p.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\b([^>]*?)>(\\s*-?[\\d.]+%p?\\s*)</dimen>");
    static final Pattern ID_REF = Pattern.compile("=(\\s*)([\"'])@id/");
    /**
     * Framework references: group 1 is @ or ?, group 2 the optional type, and group 3 the name.
     */
    static final Pattern FW_REF = Pattern.compile("([@?])\\+?android:(?:(\\w+)/)?([\\w.]+)");
    static final Pattern FW_ATTR_NAME = Pattern.compile("name=\"android:([\\w.]+)\"");
    static final Pattern FW_XML_ATTR = Pattern.compile("\\sandroid:(\\w+)\\s*=");
    static final String AAPT_NS = "http://schemas.android.com/aapt";

    /**
     * Returns the value of the named attribute from an attribute string, whichever quote it used,
     * or null when the attribute is absent.
     */
    static String xmlAttr(String attrs, String name) {
        Matcher m = XML_ATTR.matcher(attrs);
        while (m.find()) if (m.group(1).equals(name)) return m.group(2) != null ? m.group(2) : m.group(3);
        return null;
    }

    /**
     * Keeps only the newline characters of removed text, so replacing an element with it leaves
     * every later line at its original line number.
     */
    static String nl(String removed) { StringBuilder b = new StringBuilder(); for (char c : removed.toCharArray()) if (c == '\n') b.append('\n'); return b.toString(); }

    /**
     * Works like replaceAll with a function, but quotes the replacement so $ and backslash in the
     * result are taken literally.
     */
    static String replace(Pattern p, String s, Function<Matcher, String> f) {
        Matcher m = p.matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(f.apply(m)));
        m.appendTail(b);
        return b.toString();
    }

    /**
     * Rewrites res/ trees into a form aapt1 accepts and records framework references along the
     * way. Macros must be collected before write, because every file expands them. write handles
     * files in parallel, hence the concurrent collections and counters.
     */
    static class ResFix {
        final Map<String, String> macros = new ConcurrentHashMap<>();
        /**
         * Filled by scan during write, then read by frameworkExtras.
         */
        final Set<String> fwRefs = ConcurrentHashMap.newKeySet(); // "type/name"
        /**
         * Count rewritten files and extracted inline resources for the log line.
         */
        final java.util.concurrent.atomic.AtomicInteger changed = new java.util.concurrent.atomic.AtomicInteger(), inlined = new java.util.concurrent.atomic.AtomicInteger();

        /**
         * Only files exactly one directory below d count, such as values/strings.xml; top-level or
         * deeper files and names starting with a dot are ignored.
         */
        static List<Path> files(Path d) throws IOException {
            try (Stream<Path> s = Files.walk(d)) {
                return s.filter(Files::isRegularFile).filter(f -> !f.getFileName().toString().startsWith(".") && d.relativize(f).getNameCount() == 2).collect(Collectors.toList());
            }
        }

        /**
         * Only values* XML files that contain <macro are parsed. The first definition of a name
         * wins, so app macros shadow library ones, and a self-closing macro expands to empty text.
         */
        void collect(List<String[]> dirs) throws IOException {
            for (String[] r : dirs) for (Path f : files(Paths.get(r[1])))
                if (f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")) {
                    String s = Files.readString(f);
                    if (!s.contains("<macro")) continue;
                    Matcher m = MACRO_DEF.matcher(s);
                    while (m.find()) { String n = xmlAttr(m.group(1), "name"); if (n != null) macros.putIfAbsent(n, m.group(2) != null ? m.group(2).trim() : ""); }
                }
        }

        /** Records framework resources referenced by s (values file or XML file). */
        void scan(String s, boolean values) {
            // Values files declare framework attrs as name="android:x", while other XML uses them
            // as android:x= attributes; either way attr/x is added.
            Matcher m = (values ? FW_ATTR_NAME : FW_XML_ATTR).matcher(s);
            while (m.find()) fwRefs.add("attr/" + m.group(1));
            m = FW_REF.matcher(s);
            while (m.find()) {
                // The type comes from the reference itself. ?android:x without a type means an
                // attr, and @android:x without a type is ignored. For example,
                // @android:color/white adds color/white and ?android:textColorPrimary adds
                // attr/textColorPrimary.
                String type = m.group(2) != null ? m.group(2) : m.group(1).equals("?") ? "attr" : null;
                if (type != null) fwRefs.add(type + "/" + m.group(3));
            }
        }

        String expand(String s, int depth) {
            if (!s.contains("@macro/")) return s;
            if (depth > 10) throw fail("macro recursion in " + s);
            return replace(MACRO_REF, s, m -> { String v = macros.get(m.group(1)); return v == null ? m.group() : expand(v, depth + 1).replace("\"", "&quot;"); });
        }

        void write(List<String[]> dirs, Path out) throws IOException {
            List<Path[]> jobs = new ArrayList<>();
            for (String[] r : dirs) { Path src = Paths.get(r[1]); for (Path f : files(src)) jobs.add(new Path[]{f, out.resolve(r[0]).resolve(src.relativize(f).toString())}); }
            // canLink is false for files under out/app, so the app's own resources are always
            // copied; library files may be hard-linked to their unzipped copies.
            jobs.parallelStream().forEach(j -> u((Path[] x) -> { one(x[0], x[1], !x[1].startsWith(out.resolve("app"))); return null; }).apply(j));
        }

        /**
         * Non-XML and raw files are passed through unchanged. XML is macro-expanded. Values files
         * get aapt2-only forms rewritten into aapt1 ones, and other XML gets ids created and
         * inline resources extracted. A result equal to the source is linked instead of written.
         */
        void one(Path src, Path dst, boolean canLink) throws Exception {
            Files.createDirectories(dst.getParent());
            String dir = src.getParent().getFileName().toString();
            if (!src.toString().endsWith(".xml") || dir.startsWith("raw")) { link(src, dst, canLink); return; } // raw/: verbatim
            String s = Files.readString(src), o = s;
            boolean values = dir.startsWith("values");
            s = expand(s, 0);
            if (values) {
                // Macro definitions are dropped, keeping their newlines.
                s = replace(MACRO_DEF, s, m -> nl(m.group()));
                // <id name="x"/> becomes <item type="id" name="x"/>, and any body is kept.
                s = replace(ID_TAG, s, m -> "<item type=\"id\"" + (m.group(1) == null ? "" : m.group(1)) + (m.group(2) == null ? "/>" : ">" + m.group(2) + "</item>"));
                // An attr named android:x that carries a format or children is cut to a bare <attr
                // name="android:x"/> reference followed by the removed newlines; an already bare
                // one is left as is.
                s = replace(ATTR_EL, s, m -> { String n = xmlAttr(m.group(1), "name"); return n != null && n.startsWith("android:") && !m.group().equals("<attr name=\"" + n + "\"/>") ? "<attr name=\"" + n + "\"/>" + nl(m.group()) : m.group(); });
                // Inside each declare-styleable only the first attr of each name is kept; repeats
                // are replaced by their newlines.
                s = replace(STYLEABLE, s, m -> { Set<String> seen = new HashSet<>(); return m.group(1) + replace(ATTR_EL, m.group(2), a -> seen.add(String.valueOf(xmlAttr(a.group(1), "name"))) ? a.group() : nl(a.group())) + m.group(3); });
                // Percentage dimens become fraction items: <dimen name="w">50%</dimen> becomes
                // <item type="dimen" format="fraction" name="w">50%</item>.
                s = replace(FRACTION_DIMEN, s, m -> "<item type=\"dimen\" format=\"fraction\"" + m.group(1) + ">" + m.group(2) + "</item>");
            } else {
                // Every @id/x attribute value becomes @+id/x, so an id that is only referenced in
                // this file is created rather than left undefined.
                s = replace(ID_REF, s, m -> "=" + m.group(1) + m.group(2) + "@+id/");
                // inline's DOM round trip reformats the whole file, so it runs only when the aapt
                // namespace occurs.
                if (s.contains(AAPT_NS)) s = inline(s, dst);
            }
            // Scanning the rewritten text means framework references brought in by expanded macros
            // are counted too.
            scan(s, values);
            if (s.equals(o)) link(src, dst, canLink); else { changed.incrementAndGet(); Files.writeString(dst, s); }
        }

        /** Hard link (only for our own unzipped AAR copies, never for src/), else copy. */
        static void link(Path src, Path dst, boolean canLink) throws IOException {
            // When linking is not allowed or fails, for instance across file systems or when
            // unsupported, the file is copied instead, replacing any existing copy.
            try { if (!canLink) throw new IOException(); Files.createLink(dst, src); } catch (IOException | UnsupportedOperationException e) { Files.copy(src, dst, StandardCopyOption.REPLACE_EXISTING); }
        }

        /** aapt2 inline resources (<aapt:attr name="android:drawable">...</aapt:attr>) -> sibling files, as aapt2 does ($name__0 -> name__0). */
        String inline(String xml, Path dst) throws Exception {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            Document doc = dbf.newDocumentBuilder().parse(new org.xml.sax.InputSource(new StringReader(xml)));
            String base = dst.getFileName().toString().replaceFirst("\\.xml$", ""), type = dst.getParent().getFileName().toString().split("-")[0];
            int n = 0;
            while (true) {
                // Each pass takes an innermost aapt:attr, one with no aapt:attr inside it, so
                // nested inline resources are extracted before the element that contains them.
                NodeList all = doc.getElementsByTagNameNS(AAPT_NS, "attr");
                Element leaf = null;
                for (int i = 0; i < all.getLength() && leaf == null; i++) { Element e = (Element) all.item(i); if (e.getElementsByTagNameNS(AAPT_NS, "attr").getLength() == 0) leaf = e; }
                if (leaf == null) break;
                Element parent = (Element) leaf.getParentNode(), child = null;
                // The first element child is the inline resource; text and comment nodes are
                // ignored.
                for (Node c = leaf.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) { child = (Element) c; break; }
                String attrName = leaf.getAttribute("name");
                parent.removeChild(leaf);
                // An aapt:attr with no element child is just removed, and no number is used up.
                if (child == null) continue;
                // Names follow the destination file: ic.xml yields ic__0, ic__1 and so on, in
                // extraction order.
                String name = base + "__" + n++;
                Document d2 = dbf.newDocumentBuilder().newDocument();
                Element root = (Element) d2.importNode(child, true);
                d2.appendChild(root);
                NamedNodeMap rootAttrs = doc.getDocumentElement().getAttributes();
                // The original root's namespace declarations are copied onto the new root unless
                // it declares them already, so prefixes inside keep resolving.
                for (int i = 0; i < rootAttrs.getLength(); i++) {
                    Attr a = (Attr) rootAttrs.item(i);
                    if (a.getName().startsWith("xmlns") && !root.hasAttribute(a.getName())) root.setAttributeNS("http://www.w3.org/2000/xmlns/", a.getName(), a.getValue());
                }
                Files.writeString(dst.resolveSibling(name + ".xml"), serialize(d2));
                // Sets the attribute on the parent, e.g. android:drawable="@drawable/ic__0". The
                // resource type is the directory name before its first '-', so drawable-v24 gives
                // drawable.
                String prefix = attrName.contains(":") ? attrName.substring(0, attrName.indexOf(':')) : null;
                parent.setAttributeNS(prefix == null ? null : parent.lookupNamespaceURI(prefix), attrName, "@" + type + "/" + name);
                inlined.incrementAndGet();
            }
            // The serialized document replaces this file's rewritten text.
            return serialize(doc);
        }

        static String serialize(Document d) throws Exception {
            // An identity transform writes the DOM back as UTF-8 text with an XML declaration.
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            StringWriter w = new StringWriter();
            t.transform(new DOMSource(d), new StreamResult(w));
            return w.toString();
        }
    }

    // ------------------------------------------------------------------ framework extras
    static Path frameworkExtras(ResFix fix, Path work) throws Exception {
        // Finds framework references that framework-res.apk lacks and builds a small apk declaring
        // them at the ids android-all's android.R gives, with placeholder values. Returns that
        // apk's path, or null when nothing needs or could get an entry.
        Path fw = p("framework");
        Path cache = work.resolve("framework-res.names");
        // The names in framework-res.apk are cached under a key of path, size and modification
        // time. The cache's first line is the key, and the remaining lines are type/name entries.
        String key = fw + ":" + Files.size(fw) + ":" + Files.getLastModifiedTime(fw).toMillis();
        Set<String> known;
        if (Files.exists(cache) && Files.readAllLines(cache).get(0).equals(key)) known = new HashSet<>(Files.readAllLines(cache));
        else {
            Process pr = new ProcessBuilder(A.getOrDefault("aapt", "aapt"), "dump", "resources", fw.toString()).redirectErrorStream(true).start();
            known = new TreeSet<>();
            // Matches dump lines such as spec resource 0x... android:color/white: and captures
            // color/white.
            Pattern spec = Pattern.compile("^\\s*spec resource 0x[0-9a-f]+ android:(\\w+/\\S+?):");
            try (BufferedReader r = new BufferedReader(new InputStreamReader(pr.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) { Matcher m = spec.matcher(line); if (m.find()) known.add(m.group(1)); }
            }
            // An aapt failure or an empty name list ends the run instead of caching nothing.
            if (pr.waitFor() != 0 || known.isEmpty()) throw fail("aapt dump resources " + fw + " failed");
            List<String> lines = new ArrayList<>(List.of(key)); lines.addAll(known);
            Files.write(cache, lines);
        }
        TreeSet<String> missing = new TreeSet<>();
        for (String r : fix.fwRefs) if (!known.contains(r)) missing.add(r);
        Path out = work.resolve("framework-extras"), apk = work.resolve("framework-extras.apk");
        // Old extras are removed on every run, so a stale apk is never included.
        deleteTree(out); Files.deleteIfExists(apk);
        if (missing.isEmpty()) return null;
        Path jar = p("androidAll");
        if (!Files.exists(jar)) throw fail("android-all jar not found: " + jar);
        StringBuilder pub = new StringBuilder("<resources>\n"), vals = new StringBuilder("<resources>\n");
        List<String> unknown = new ArrayList<>();
        int count = 0;
        // With a null parent only the android-all jar and bootstrap classes are visible, so the
        // build's own class path cannot supply android.R.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{jar.toUri().toURL()}, null)) {
            Map<String, Class<?>> rc = new HashMap<>();
            for (String r : missing) {
                String type = r.substring(0, r.indexOf('/')), name = r.substring(r.indexOf('/') + 1);
                // A type without an android.R$type class yields null, and each of its resources
                // goes to unknown.
                Class<?> c = rc.computeIfAbsent(type, t -> { try { return Class.forName("android.R$" + t, false, cl); } catch (ClassNotFoundException e) { return null; } });
                Integer id = null;
                // Field names replace dots with underscores, so style Theme.Material is looked up
                // as Theme_Material. Only int fields give an id, so int[] fields are not used.
                if (c != null) try { Field f = c.getField(name.replace('.', '_')); if (f.getType() == int.class) id = f.getInt(null); } catch (NoSuchFieldException e) { /* not public */ }
                if (id == null) { unknown.add(r); continue; }
                count++;
                // public.xml pins each resource to the id that android.R holds, so the app build
                // resolves references to those ids.
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
                // Value types get a placeholder entry in values.xml; the name and type are what
                // declare the resource.
                switch (type) {
                    case "attr" -> vals.append("  <attr name=\"").append(name).append("\"/>\n");
                    case "color" -> vals.append("  <color name=\"").append(name).append("\">#ff000000</color>\n");
                    case "dimen" -> vals.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n");
                    case "string" -> vals.append("  <string name=\"").append(name).append("\">").append(name).append("</string>\n");
                    case "style" -> vals.append("  <style name=\"").append(name).append("\"/>\n");
                    case "integer" -> vals.append("  <integer name=\"").append(name).append("\">0</integer>\n");
                    case "bool" -> vals.append("  <bool name=\"").append(name).append("\">false</bool>\n");
                    case "id" -> vals.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
                    case "drawable" -> vals.append("  <drawable name=\"").append(name).append("\">#00000000</drawable>\n");
                    case "fraction" -> vals.append("  <item type=\"fraction\" name=\"").append(name).append("\">100%</item>\n");
                    case "array" -> vals.append("  <array name=\"").append(name).append("\"/>\n");
                    case "plurals" -> vals.append("  <plurals name=\"").append(name).append("\"><item quantity=\"other\">x</item></plurals>\n");
                    default -> {
                        // Other types are file resources: one placeholder file per name, without
                        // an extension for raw and font.
                        Path f = out.resolve("res/" + type + "/" + name + (type.equals("raw") || type.equals("font") ? "" : ".xml"));
                        Files.createDirectories(f.getParent());
                        Files.writeString(f, switch (type) {
                            case "layout", "menu" -> "<merge/>\n"; case "anim", "animator" -> "<set/>\n"; case "interpolator" -> "<linearInterpolator xmlns:android=\"http://schemas.android.com/apk/res/android\"/>\n";
                            case "transition" -> "<transitionSet/>\n"; case "mipmap" -> "<shape xmlns:android=\"http://schemas.android.com/apk/res/android\"/>\n"; default -> "<x/>\n"; });
                    }
                }
            }
        }
        if (!unknown.isEmpty()) log("framework references found in neither framework-res.apk nor android-all (left to aapt): " + unknown);
        // When nothing resolved, no apk is built and the unresolved references are left to aapt.
        if (count == 0) return null;
        Files.createDirectories(out.resolve("res/values"));
        Files.writeString(out.resolve("res/values/public.xml"), pub + "</resources>\n");
        Files.writeString(out.resolve("res/values/values.xml"), vals + "</resources>\n");
        Files.writeString(out.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // -x asks aapt for non-application resource ids, matching the framework ids pinned in
        // public.xml. The manifest's package="android" makes the entries resolve as
        // android:type/name.
        List<String> cmd = List.of(A.getOrDefault("aapt", "aapt"), "package", "-f", "-x", "-M", out.resolve("AndroidManifest.xml").toString(), "-S", out.resolve("res").toString(), "-F", apk.toString());
        if (aapt(cmd, work.resolve("framework-extras.log"), Map.of()) != 0) throw fail("building " + apk + " failed");
        log("framework-extras.apk: " + count + " resources newer than framework-res.apk (API 29)");
        return apk;
    }

    // ------------------------------------------------------------------ aapt / R / javac
    static final Pattern NOISE = Pattern.compile("ResTable_typeSpec entry count inconsistent|is beyond type entryCount|is larger than entry count");

    /**
     * Runs aapt with stderr merged into stdout, rewrites paths through pathMap, saves the full
     * output to logFile and prints only errors. Returns aapt's exit code.
     */
    static int aapt(List<String> cmd, Path logFile, Map<String, String> pathMap) throws Exception {
        Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        List<String> all = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(pr.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                // Each working path is replaced by its source path, e.g. a rewritten library
                // directory by that AAR's own res/.
                for (var e : pathMap.entrySet()) line = line.replace(e.getKey(), e.getValue());
                all.add(line);
            }
        }
        int rc = pr.waitFor();
        Files.write(logFile, all);
        int warnings = 0, shown = 0;
        boolean inError = false;
        for (String line : all) {
            if (line.isBlank() || NOISE.matcher(line).find()) continue;
            boolean err = line.contains("error:") || line.contains("ERROR") || line.startsWith("aapt:");
            boolean cont = inError && line.startsWith(" ");
            // A line is shown when it reports an error, is an indented continuation of one, or,
            // after a failed run, is any non-warning line; at most 200 lines are printed.
            if (err || cont || (rc != 0 && !line.contains("warning"))) {
                if (shown++ < 200) System.out.println("[aapt] " + line);
                inError = err || cont;
            } else { inError = false; if (line.contains("warning")) warnings++; }
        }
        if (warnings > 0) log("aapt: " + warnings + " warnings (see " + rel(logFile) + ")");
        return rc;
    }

    /** type -> name -> value text ("0x7f..." or "{ 0x.., .. }") */
    static Map<String, Map<String, String>> readRTxt(Path f) throws IOException {
        Map<String, Map<String, String>> m = new TreeMap<>();
        for (String line : Files.readAllLines(f)) {
            String[] t = line.trim().split("\\s+", 4);
            // Lines with fewer than four fields are skipped.
            if (t.length < 4) continue;
            // Lines look like int string app_name 0x7f0a0000. The split limit of four keeps an
            // int[] value such as { 0x1, 0x2 } in one piece, stored with a [] prefix marking it as
            // an array.
            m.computeIfAbsent(t[1], k -> new LinkedHashMap<>()).put(t[2], (t[0].equals("int[]") ? "[]" : "") + t[3]);
        }
        return m;
    }

    /**
     * Writes one nested class per resource type. Values become int fields, and []-prefixed values
     * become int[] fields whose initializer is the brace list from R.txt.
     */
    static String rJava(String pkg, Map<String, Map<String, String>> types) {
        StringBuilder b = new StringBuilder("/* Generated by build/AndroidPrep.java: ids of the app's resource table. */\npackage " + pkg + ";\n\npublic final class R {\n    private R() {}\n");
        for (var t : types.entrySet()) {
            b.append("    public static final class ").append(t.getKey()).append(" {\n        private ").append(t.getKey()).append("() {}\n");
            for (var e : t.getValue().entrySet()) {
                String v = e.getValue();
                if (v.startsWith("[]")) b.append("        public static final int[] ").append(e.getKey()).append(" = ").append(v.substring(2)).append(";\n");
                else b.append("        public static final int ").append(e.getKey()).append(" = ").append(v).append(";\n");
            }
            b.append("    }\n");
        }
        return b.append("}\n").toString();
    }

    static void javac(List<Path> sources, Path out) throws IOException {
        // Uses the running JDK's compiler in process; a runtime without one ends the run.
        JavaCompiler jc = ToolProvider.getSystemJavaCompiler();
        if (jc == null) throw fail("no system Java compiler (a JDK is needed)");
        Files.createDirectories(out);
        DiagnosticCollector<JavaFileObject> diags = new DiagnosticCollector<>();
        try (StandardJavaFileManager fm = jc.getStandardFileManager(diags, Locale.ROOT, StandardCharsets.UTF_8)) {
            // The target release defaults to 17 and can be set with release=. Annotation
            // processing and implicit compilation of referenced sources are off, and no debug info
            // is emitted.
            List<String> opts = List.of("-d", out.toString(), "-encoding", "UTF-8", "-nowarn", "-proc:none", "-implicit:none", "-g:none", "--release", A.getOrDefault("release", "17"));
            boolean ok = jc.getTask(null, fm, diags, opts, null, fm.getJavaFileObjectsFromPaths(sources)).call();
            for (Diagnostic<? extends JavaFileObject> d : diags.getDiagnostics())
                if (d.getKind() == Diagnostic.Kind.ERROR) System.out.println("[javac] " + (d.getSource() == null ? "" : d.getSource().getName() + ":" + d.getLineNumber() + ": ") + d.getMessage(Locale.ROOT));
            if (!ok) throw fail("javac of R classes failed");
        }
    }
}
