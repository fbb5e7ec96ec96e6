// Android "prepare" step for a Maven-only build (no Gradle, no Android SDK).
// Run by exec-maven-plugin in generate-sources as:  java tools/AndroidPrep.java key=value ...
// (Java 11+ source launcher: no compile step needed.)
//
// 1. unpacks every AAR that maven-dependency-plugin copied (repository layout, with POMs) to
//    target/android/aar/<groupId>_<artifactId>/
// 2. extracts each main AAR's classes.jar (+ libs/*.jar) into target/classes, and each test-only
//    AAR's (androidx.test:monitor ...) into target/test-classes: Maven never puts an AAR on a class path
// 3. links app res + all AAR res with Debian's aapt against framework-res.apk (API 29):
//    -> target/android/resources.ap_ (binary resources + binary manifest, loaded by Robolectric)
//    -> R.java for the app package and for every library package that has an R.txt
//       (--extra-packages), minus packages that already have an R.java in the sources
// 4. compiles those R.java files straight into target/classes (javax.tools), so neither kotlinc nor
//    javac has to parse megabytes of R sources on every build
// 5. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
// A fingerprint of the inputs makes a re-run with unchanged inputs a no-op.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

public class AndroidPrep {
  static Map<String, String> opt = new HashMap<>();
  /**
   * Every file this run puts into target/classes or target/test-classes. It is saved to
   * written-files.txt at the end, so the next run can delete exactly these files before extracting
   * again.
   */
  static final Set<Path> WRITTEN = new HashSet<>();
  static boolean verbose;

  static String o(String k, String d) { return opt.getOrDefault(k, d); }

  static void log(String s) { System.out.println("[android-prep] " + s); }

  record Lib(String ga, String version, Path aar, Path pom) {}

  public static void main(String[] args) throws Exception {
    long t0 = System.nanoTime();
    for (String a : args) {
      int i = a.indexOf('=');
      // Arguments without '=', or starting with '=', are ignored. A repeated key keeps its last
      // value.
      if (i > 0) opt.put(a.substring(0, i), a.substring(i + 1));
    }
    verbose = Boolean.parseBoolean(o("verbose", "false"));
    Path base = Paths.get(o("basedir", ".")).toAbsolutePath().normalize();
    Path target = base.resolve(o("target", "target"));
    Path mainLibs = target.resolve(o("mainAarDir", "android/libs-main"));
    Path allLibs = target.resolve(o("testAarDir", "android/libs-test"));
    Path manifest = base.resolve(o("manifest", "src/main/AndroidManifest.xml"));
    Path res = base.resolve(o("res", "src/main/res"));
    Path assets = base.resolve(o("assets", "src/main/assets"));
    Path framework = Paths.get(o("framework", "/usr/share/android-framework-res/framework-res.apk"));
    String aapt = o("aapt", "aapt");
    String release = o("release", "17");
    // Roots are separated by ',' or ':'. They are read only to find hand-written R.java/R.kt files
    // and to fingerprint their names.
    List<Path> srcRoots = Arrays.stream(o("sources", "src/main/java").split("[,:]"))
        .filter(s -> !s.isBlank()).map(base::resolve).collect(Collectors.toList());
    Path classes = target.resolve("classes");
    Path testClasses = target.resolve("test-classes");
    Path out = target.resolve("android");
    Path rSrc = out.resolve("r-src");
    Path apk = out.resolve("resources.ap_");
    Files.createDirectories(out);

    List<Lib> main = findLibs(mainLibs);
    Map<String, List<String>> versions = new TreeMap<>();
    for (Lib l : main) versions.computeIfAbsent(l.ga(), k -> new ArrayList<>()).add(l.version());
    versions.values().removeIf(v -> v.size() < 2);
    if (!versions.isEmpty())   // stale copies from an earlier build (see the clean execution in the pom)
      throw new IllegalStateException("several versions of the same AAR in " + mainLibs + ": " + versions);
    Set<String> mainGa = main.stream().map(Lib::ga).collect(Collectors.toSet());
    // A library found in both directories counts as main only, so its classes land once, in
    // target/classes.
    List<Lib> testOnly = findLibs(allLibs).stream()
        .filter(l -> !mainGa.contains(l.ga())).collect(Collectors.toList());

    // ---- fingerprint: skip everything when nothing changed
    MessageDigest md = MessageDigest.getInstance("SHA-256");
    // The raw arguments, in their given order, are part of the fingerprint, so changing any
    // key=value forces a full run.
    md.update(String.join("\n", args).getBytes(StandardCharsets.UTF_8));
    Path self = base.resolve(o("self", "tools/AndroidPrep.java"));
    if (Files.exists(self)) md.update(Files.readAllBytes(self));
    for (Lib l : main) digestFile(md, l.aar());
    // This separator makes moving an AAR between main and test-only change the digest.
    md.update("--test--".getBytes());
    for (Lib l : testOnly) digestFile(md, l.aar());
    digestTree(md, manifest);
    digestTree(md, res);
    digestTree(md, assets);
    // Only the paths of R.java/R.kt files are hashed. Adding or removing one forces a run, but
    // editing one does not.
    for (Path r : srcRoots) digestRFiles(md, r);
    String fp = HexFormat.of().formatHex(md.digest());
    Path stamp = out.resolve("prep.stamp");
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    // A matching stamp is not enough on its own: the outputs must still exist. For example,
    // cleaning target/classes removes .android-prep and forces a run.
    if (Files.exists(stamp) && Files.readString(stamp).equals(fp) && Files.exists(apk)
        && Files.exists(cfg) && Files.exists(classes.resolve(".android-prep"))) {
      log("up to date (" + main.size() + " AARs, " + testOnly.size() + " test AARs)");
      return;
    }
    // The stamp is deleted before any work, so a run that fails part-way leaves no stamp and the
    // next run starts over.
    Files.deleteIfExists(stamp);
    // remove what the previous run put into target/classes and target/test-classes (a version
    // change must not leave stale library classes behind)
    Path written = out.resolve("written-files.txt");
    if (Files.exists(written)) {
      for (String f : Files.readAllLines(written)) if (!f.isBlank()) Files.deleteIfExists(Paths.get(f));
      Files.delete(written);
    }
    WRITTEN.clear();

    // ---- 1+2: unpack AARs, extract classes
    Path aarRoot = out.resolve("aar");
    // The unpacked tree is rebuilt from scratch because sanitizeValues rewrites these files in
    // place.
    deleteTree(aarRoot);
    Map<String, Path> unpacked = new LinkedHashMap<>();
    Map<String, List<String>> services = new TreeMap<>();
    Set<String> seenClasses = new HashSet<>();
    int nClasses = 0, sanitized = 0;
    for (Lib l : main) {
      Path dir = aarRoot.resolve(l.ga().replace(':', '_'));
      unzip(l.aar(), dir, name -> true);
      sanitized += sanitizeValues(dir.resolve("res"));
      unpacked.put(l.ga(), dir);
      // Main AARs share one seen-set, so a class present in two of them is reported (verbose
      // only). The copy from the later AAR in path order overwrites the earlier one.
      nClasses += extractJars(dir, classes, services, seenClasses);
    }
    writeServices(classes, services);
    // Test-only service files are merged on their own and written to target/test-classes only.
    services.clear();
    int nTest = 0;
    for (Lib l : testOnly) {
      Path dir = aarRoot.resolve("test_" + l.ga().replace(':', '_'));
      unzip(l.aar(), dir, name -> true);
      nTest += extractJars(dir, testClasses, services, new HashSet<>());
    }
    writeServices(testClasses, services);
    Files.createDirectories(classes);
    // This marker is part of the up-to-date check in step 0.
    Files.writeString(classes.resolve(".android-prep"), "classes extracted from AARs by AndroidPrep\n");
    WRITTEN.add(classes.resolve(".android-prep"));
    if (sanitized > 0) log("rewrote " + sanitized + " AAR values files for aapt1 (see sanitizeValues)");
    log(main.size() + " AARs -> " + nClasses + " classes in target/classes; " + testOnly.size()
        + " test-only AARs -> " + nTest + " classes in target/test-classes");

    // ---- 3: aapt
    String appPkg = manifestPackage(manifest);
    if (appPkg == null) throw new IllegalStateException("no package= in " + manifest);
    List<String> order = resourceOrder(main);
    List<Path> resDirs = new ArrayList<>();
    LinkedHashSet<String> extra = new LinkedHashSet<>();
    Set<String> handWritten = new TreeSet<>();
    for (String ga : order) {
      Path dir = unpacked.get(ga);
      Path r = dir.resolve("res");
      if (Files.isDirectory(r) && hasFiles(r)) resDirs.add(r);
      String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      Path rtxt = dir.resolve("R.txt");
      // No R is generated for a library without a package, for one that shares the app's package,
      // or for one without symbols.
      if (pkg == null || pkg.equals(appPkg) || !Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
      // A second, generated R in the same package would clash with the hand-written one when
      // compiled.
      if (hasRJava(srcRoots, pkg)) { handWritten.add(pkg); continue; }
      extra.add(pkg);
    }
    // packages of former library modules whose sources now live in this module (io.mimi.sdk.ux ...)
    for (String pkg : o("extraPackages", "").split("[,:\\s]+")) {
      if (pkg.isBlank() || pkg.equals(appPkg)) continue;
      if (hasRJava(srcRoots, pkg)) handWritten.add(pkg); else extra.add(pkg);
    }
    if (!handWritten.isEmpty()) log("R.java already in sources, not generated for: " + handWritten);
    // aapt1 rejects res/navigation ("invalid resource directory name"): stage the app res with
    // navigation*/ renamed to xml*/ and @navigation/ refs rewritten, then alias R.navigation later
    Map<String, String> navNames = new TreeMap<>();
    // This returns res itself when there is no navigation dir, and null when res does not exist.
    Path appRes = stageAppRes(res, out.resolve("res-app"), navNames);
    deleteTree(rSrc);
    Files.createDirectories(rSrc);
    Path aaptManifest = out.resolve("aapt-manifest/AndroidManifest.xml");   // aapt insists on the name
    Files.createDirectories(aaptManifest.getParent());
    Files.copy(manifest, aaptManifest, StandardCopyOption.REPLACE_EXISTING);
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", aaptManifest.toString(), "-I", framework.toString(), "-J", rSrc.toString(),
        "-F", apk.toString(), "--output-text-symbols", out.toString()));
    // do NOT default to --no-crunch: it also skips 9-patch compilation (no npTc chunk, guide pixels
    // left in the image, padding lost); crunching costs < 1 s here
    if (Boolean.parseBoolean(o("noCrunch", "false"))) cmd.add("--no-crunch");
    if (appRes != null) { cmd.add("-S"); cmd.add(appRes.toString()); }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
    long ta = System.nanoTime();
    Files.writeString(out.resolve("aapt-command.txt"), String.join(" \\\n  ", cmd) + "\n");
    String aaptOut;
    int rc;
    Set<String> dropped = new TreeSet<>();
    while (true) {
      Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
      aaptOut = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      rc = p.waitFor();
      // manifest attributes newer than API 29 (usesPermissionFlags, dataExtractionRules, ...) are
      // unknown to framework-res 29: drop them from aapt's copy only (Robolectric reads the original)
      java.util.regex.Matcher m = java.util.regex.Pattern.compile(
          "AndroidManifest\\.xml:\\d+: error: No resource identifier found for attribute '(\\w+)' in package 'android'")
          .matcher(aaptOut);
      Set<String> unknown = new TreeSet<>();
      while (m.find()) unknown.add(m.group(1));
      // The loop stops on success, on any error other than unknown manifest attributes, or when an
      // already-dropped attribute is reported again. Each retry therefore drops at least one new
      // name.
      if (rc == 0 || unknown.isEmpty() || !Collections.disjoint(unknown, dropped)) break;
      String x = Files.readString(aaptManifest);
      // For example, ' android:dataExtractionRules="@xml/rules"' is removed together with its
      // leading whitespace.
      for (String a : unknown) x = x.replaceAll("\\s+android:" + a + "\\s*=\\s*\"[^\"]*\"", "");
      Files.writeString(aaptManifest, x);
      dropped.addAll(unknown);
    }
    if (!dropped.isEmpty()) log("dropped API>29 manifest attributes for aapt only: " + dropped);
    Files.writeString(out.resolve("aapt.log"), aaptOut);
    if (rc != 0) {
      System.err.println(aaptOut);
      throw new IllegalStateException("aapt failed (exit " + rc + "), see " + out.resolve("aapt.log"));
    }
    if (verbose) System.out.println(aaptOut);
    log("aapt linked app + " + resDirs.size() + " AAR res dirs, R for " + appPkg + " + "
        + extra.size() + " library packages in " + ms(ta) + " ms");

    if (!navNames.isEmpty()) {   // the app's R and the R of each former library module (io.mimi.sdk.testflow ...)
      List<String> navPkgs = new ArrayList<>(List.of(appPkg));
      // Only packages whose R.java aapt generated get the alias. A hand-written R has no file
      // under r-src.
      for (String pkg : o("extraPackages", "").split("[,:\\s]+")) {
        if (!pkg.isEmpty() && Files.exists(rSrc.resolve(pkg.replace('.', '/')).resolve("R.java"))) navPkgs.add(pkg);
      }
      for (String pkg : navPkgs) aliasNavigation(rSrc.resolve(pkg.replace('.', '/')).resolve("R.java"),
          out.resolve("R.txt"), navNames.keySet(), pkg.equals(appPkg));
    }
    // This runs after aliasNavigation, so navigation aliases are among the values compared.
    checkHandWrittenIds(srcRoots, handWritten, out.resolve("R.txt"));

    // ---- 4: compile R classes into target/classes
    long tc = System.nanoTime();
    List<File> rFiles;
    try (Stream<Path> s = Files.walk(rSrc)) {
      rFiles = s.filter(f -> f.toString().endsWith(".java")).map(Path::toFile).collect(Collectors.toList());
    }
    JavaCompiler jc = ToolProvider.getSystemJavaCompiler();
    try (StandardJavaFileManager fm = jc.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
      // The R classes go straight next to the extracted AAR classes. -implicit:none and -proc:none
      // keep javac from writing anything else.
      List<String> jopts = List.of("-d", classes.toString(), "--release", release, "-nowarn",
          "-implicit:none", "-proc:none", "-encoding", "UTF-8", "-Xlint:none");
      boolean ok = jc.getTask(null, fm, null, jopts, null, fm.getJavaFileObjectsFromFiles(rFiles)).call();
      if (!ok) throw new IllegalStateException("compiling R.java failed");
    }
    log("compiled " + rFiles.size() + " R.java into target/classes in " + ms(tc) + " ms");

    // ---- 5: Robolectric build-system properties
    Path mf = out.resolve("AndroidManifest.xml");
    // Robolectric gets the unmodified manifest. aaptManifest may have had attributes removed.
    Files.copy(manifest, mf, StandardCopyOption.REPLACE_EXISTING);
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg, "# written by tools/AndroidPrep.java\n"
        + "android_merged_manifest=" + mf + "\n"
        + "android_resource_apk=" + apk + "\n"
        + "android_custom_package=" + appPkg + "\n");
    WRITTEN.add(cfg);
    try (Stream<Path> s = Files.walk(classes)) {   // compiled R classes
      Set<String> rPkgs = new HashSet<>();
      for (File f : rFiles) rPkgs.add(rSrc.relativize(f.toPath().getParent()).toString());
      // Only R and R$* classes in packages that got a generated R.java are recorded for deletion.
      // Other classes in target/classes belong to the normal compile.
      s.filter(q -> q.getFileName().toString().matches("R(\\$.*)?\\.class")
          && rPkgs.contains(classes.relativize(q.getParent()).toString())).forEach(WRITTEN::add);
    }
    Files.write(written, WRITTEN.stream().map(Path::toString).sorted().collect(Collectors.toList()));
    // The stamp is written last, so an interrupted run is never taken as up to date.
    Files.writeString(stamp, fp);
    log("done in " + ms(t0) + " ms");
  }

  static long ms(long t) { return (System.nanoTime() - t) / 1_000_000; }

  // ------------------------------------------------------------------ discovery
  static List<Lib> findLibs(Path dir) throws IOException {
    List<Lib> libs = new ArrayList<>();
    if (!Files.isDirectory(dir)) return libs;
    try (Stream<Path> s = Files.walk(dir)) {
      for (Path aar : s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
        // repository layout: g/r/o/u/p/artifact/version/artifact-version.aar
        Path vdir = aar.getParent(), adir = vdir.getParent();
        String version = vdir.getFileName().toString(), artifact = adir.getFileName().toString();
        // Example: <dir>/androidx/core/core/1.9.0/core-1.9.0.aar gives group androidx.core,
        // artifact core and version 1.9.0.
        String group = dir.relativize(adir.getParent()).toString().replace(File.separatorChar, '.');
        Path pom = vdir.resolve(artifact + "-" + version + ".pom");
        libs.add(new Lib(group + ":" + artifact, version, aar, pom));
      }
    }
    return libs;
  }

  /** AAR res dirs in aapt -S priority order: a library before the libraries it depends on. */
  static List<String> resourceOrder(List<Lib> libs) throws Exception {
    Map<String, Lib> byGa = new TreeMap<>();
    for (Lib l : libs) byGa.put(l.ga(), l);
    Map<String, List<String>> deps = new HashMap<>();
    for (Lib l : libs) {
      List<String> d = new ArrayList<>();
      if (Files.exists(l.pom())) {
        Document doc = parse(l.pom());
        NodeList nl = doc.getElementsByTagName("dependency");
        for (int i = 0; i < nl.getLength(); i++) {
          Element e = (Element) nl.item(i);
          // Only dependencies directly under <project><dependencies> count. dependencyManagement,
          // profile and plugin dependencies are skipped.
          if (e.getParentNode() == null || !"dependencies".equals(e.getParentNode().getNodeName())) continue;
          if (e.getParentNode().getParentNode() != doc.getDocumentElement()) continue;
          String ga = text(e, "groupId") + ":" + text(e, "artifactId");
          // Dependencies that are not themselves among the main AARs are ignored.
          if (byGa.containsKey(ga)) d.add(ga);
        }
      }
      // Sorting keeps the resulting order the same from run to run.
      Collections.sort(d);
      deps.put(l.ga(), d);
    }
    // consumers first: reverse post-order DFS
    List<String> post = new ArrayList<>();
    Set<String> seen = new HashSet<>();
    for (String ga : byGa.keySet()) dfs(ga, deps, seen, post);
    // Example: if A depends on B, the post-order is [B, A] and the result is [A, B], so A's res
    // dir is passed before B's.
    Collections.reverse(post);
    return post;
  }

  static void dfs(String ga, Map<String, List<String>> deps, Set<String> seen, List<String> post) {
    // The seen-set stops cycles and repeat visits.
    if (!seen.add(ga)) return;
    for (String d : deps.getOrDefault(ga, List.of())) dfs(d, deps, seen, post);
    post.add(ga);
  }

  static boolean hasRJava(List<Path> roots, String pkg) {
    for (Path r : roots) {
      Path f = r.resolve(pkg.replace('.', '/')).resolve("R.java");
      if (Files.exists(f) || Files.exists(r.resolve(pkg.replace('.', '/')).resolve("R.kt"))) return true;
    }
    return false;
  }

  static String manifestPackage(Path manifest) throws Exception {
    if (!Files.exists(manifest)) return null;
    String p = parse(manifest).getDocumentElement().getAttribute("package");
    return p == null || p.isEmpty() ? null : p;
  }

  static Document parse(Path f) throws Exception {
    DocumentBuilderFactory f0 = DocumentBuilderFactory.newInstance();
    // Without namespaces, attributes are looked up by their literal name, so "package" matches as
    // written.
    f0.setNamespaceAware(false);
    return f0.newDocumentBuilder().parse(f.toFile());
  }

  static String text(Element e, String tag) {
    NodeList nl = e.getElementsByTagName(tag);
    return nl.getLength() == 0 ? "" : nl.item(0).getTextContent().trim();
  }

  // ------------------------------------------------------------------ zip handling
  interface NameFilter { boolean accept(String name); }

  static void unzip(Path zip, Path dest, NameFilter f) throws IOException {
    try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      ZipEntry e;
      while ((e = zin.getNextEntry()) != null) {
        if (e.isDirectory() || !f.accept(e.getName())) continue;
        Path t = dest.resolve(e.getName()).normalize();
        // Entries that normalize outside dest, such as "../x", are skipped.
        if (!t.startsWith(dest)) continue;
        Files.createDirectories(t.getParent());
        Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** classes.jar and libs/*.jar of one unpacked AAR -> classes dir. */
  static int extractJars(Path aarDir, Path dest, Map<String, List<String>> services, Set<String> seen)
      throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
    Path libs = aarDir.resolve("libs");
    if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
      s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
    }
    int n = 0;
    for (Path jar : jars) {
      try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
        ZipEntry e;
        while ((e = zin.getNextEntry()) != null) {
          String name = e.getName();
          if (e.isDirectory()) continue;
          String up = name.toUpperCase(Locale.ROOT);
          // Many jars merge into one directory, so per-jar manifests, signature files, module-info
          // and multi-release entries are dropped. A signature would not match the merged content.
          if (up.equals("META-INF/MANIFEST.MF") || up.endsWith(".SF") || up.endsWith(".RSA")
              || up.endsWith(".DSA") || name.endsWith("module-info.class")
              || name.startsWith("META-INF/versions/")) continue;
          // Several jars may provide the same service file, so the bodies are collected and merged
          // instead of overwriting each other.
          if (name.startsWith("META-INF/services/")) {
            String body = new String(zin.readAllBytes(), StandardCharsets.UTF_8);
            services.computeIfAbsent(name, k -> new ArrayList<>()).add(body);
            continue;
          }
          if (name.endsWith(".class") && !seen.add(name) && verbose)
            log("duplicate class " + name + " (from " + aarDir.getFileName() + ")");
          Path t = dest.resolve(name).normalize();
          if (!t.startsWith(dest)) continue;
          Files.createDirectories(t.getParent());
          Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
          WRITTEN.add(t);
          if (name.endsWith(".class")) n++;
        }
      }
    }
    return n;
  }

  static void writeServices(Path dest, Map<String, List<String>> services) throws IOException {
    for (Map.Entry<String, List<String>> e : services.entrySet()) {
      Path t = dest.resolve(e.getKey());
      Files.createDirectories(t.getParent());
      LinkedHashSet<String> lines = new LinkedHashSet<>();
      for (String body : e.getValue())
        for (String l : body.split("\n")) if (!l.isBlank()) lines.add(l.trim());
      Files.writeString(t, String.join("\n", lines) + "\n");
      WRITTEN.add(t);
    }
  }

  // ------------------------------------------------------------------ fingerprint helpers
  static void digestFile(MessageDigest md, Path f) throws IOException {
    if (!Files.exists(f)) return;
    BasicFileAttributes a = Files.readAttributes(f, BasicFileAttributes.class);
    // Only the path, size and modification time count; the content is not read.
    md.update((f + "|" + a.size() + "|" + a.lastModifiedTime().toMillis() + "\n").getBytes());
  }

  static void digestTree(MessageDigest md, Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) digestFile(md, f);
    }
  }

  static void digestRFiles(MessageDigest md, Path root) throws IOException {
    if (!Files.isDirectory(root)) return;
    try (Stream<Path> s = Files.walk(root)) {
      for (Path f : s.filter(p -> p.getFileName().toString().matches("R\\.(java|kt)")).sorted()
          .collect(Collectors.toList())) md.update(f.toString().getBytes());
    }
  }

  static boolean hasFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order deletes children before their directory.
      for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
  }

  // ------------------------------------------------------------------ aapt1 compatibility
  static final java.util.regex.Pattern ID_TAG =
      java.util.regex.Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  static final java.util.regex.Pattern FRACTION_DIMEN = java.util.regex.Pattern.compile(
      "<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
  static final java.util.regex.Pattern ATTR_TAG = java.util.regex.Pattern.compile("<attr\\b[^>]*>");
  static final java.util.regex.Pattern FORMAT = java.util.regex.Pattern.compile("\\s+format=\"[^\"]*\"");

  /**
   * AARs built by AGP 7+/aapt2 use two forms that Debian's aapt (v1) rejects in values XML:
   *   <id name="x"/>                                   -> "Found tag id where item is expected"
   *   <attr format="dimension" name="android:translationX"/> inside declare-styleable
   *                                                    -> "Attribute android:... has already been defined"
   *   <dimen name="x">30%</dimen> (material 1.6+)      -> "Fraction types not allowed"
   * Rewrite them to <item type="id" name="x"/>, <attr name="android:..."/> and
   * <item name="x" type="dimen" format="fraction">30%</item> (same meaning).
   */
  static int sanitizeValues(Path res) throws IOException {
    if (!Files.isDirectory(res)) return 0;
    int n = 0;
    List<Path> files, others;
    try (Stream<Path> s = Files.walk(res)) {
      // Example: a parent directory such as values or values-v21 counts as a values directory.
      files = s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
          && p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    try (Stream<Path> s = Files.walk(res)) {
      others = s.filter(p -> !p.getParent().getFileName().toString().startsWith("values")
          && p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    // aapt1 does not accept a forward reference "@id/x" to an id that a later element (or file)
    // creates with "@+id/x" ("No resource found that matches the given name"); aapt2 does.
    for (Path f : others) {
      String x = Files.readString(f, StandardCharsets.UTF_8);
      // Example: android:layout_below="@id/title" becomes "@+id/title". For an id that is already
      // defined, this means the same.
      String y = x.replace("=\"@id/", "=\"@+id/");
      if (!y.equals(x)) { Files.writeString(f, y, StandardCharsets.UTF_8); n++; }
    }
    for (Path f : files) {
      String x = Files.readString(f, StandardCharsets.UTF_8);
      String y = ID_TAG.matcher(x).replaceAll("<item type=\"id\" name=\"$1\"/>");
      y = FRACTION_DIMEN.matcher(y).replaceAll(
          "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
      java.util.regex.Matcher m = ATTR_TAG.matcher(y);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String tag = m.group();
        // Only attrs that name a framework attribute lose their format.
        if (tag.contains("name=\"android:")) tag = FORMAT.matcher(tag).replaceAll("");
        m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(tag));
      }
      m.appendTail(sb);
      y = sb.toString();
      if (!y.equals(x)) { Files.writeString(f, y, StandardCharsets.UTF_8); n++; }
    }
    return n;
  }

  // ------------------------------------------------------------------ res/navigation for aapt1
  static Path stageAppRes(Path res, Path staged, Map<String, String> navNames) throws IOException {
    if (!Files.isDirectory(res)) return null;
    boolean hasNav;
    try (Stream<Path> s = Files.list(res)) {
      hasNav = s.anyMatch(p -> p.getFileName().toString().matches("navigation(-.*)?"));
    }
    deleteTree(staged);
    // Any earlier staged copy is removed even when staging is not needed, so no stale copy
    // remains.
    if (!hasNav) return res;
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path rel = res.relativize(f);
        String dir = rel.getName(0).toString();
        if (dir.matches("navigation(-.*)?")) {
          // Example: navigation-v21 becomes xml-v21.
          dir = "xml" + dir.substring("navigation".length());
          String name = rel.getFileName().toString().replaceFirst("\\.xml$", "");
          navNames.put(name, dir);
          // res/navigation/main.xml and res/xml/main.xml would become the same R.xml.main.
          if (Files.exists(res.resolve(dir).resolve(rel.getFileName())))
            throw new IllegalStateException("res/" + rel + " clashes with res/" + dir + "/" + rel.getFileName());
        }
        Path t = staged.resolve(dir).resolve(rel.subpath(1, rel.getNameCount()).toString());
        Files.createDirectories(t.getParent());
        if (f.toString().endsWith(".xml")) {
          String x = Files.readString(f, StandardCharsets.UTF_8);
          // Only quoted references are rewritten: "@navigation/graph" becomes "@xml/graph".
          Files.writeString(t, x.replace("\"@navigation/", "\"@xml/"), StandardCharsets.UTF_8);
        } else {
          Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    log("staged app res: " + navNames.size() + " navigation graph(s) compiled as xml, aliased as R.navigation");
    return staged;
  }

  /** Adds R.navigation.NAME (= R.xml.NAME) to the app's R.java and R.txt. */
  static void aliasNavigation(Path rJava, Path rTxt, Set<String> names, boolean toRTxt) throws IOException {
    Map<String, String> xmlIds = new HashMap<>();
    for (String line : Files.readAllLines(rTxt)) {
      String[] p = line.split(" ");
      // The R.txt line format is "int xml NAME 0x7f...", and styleable arrays have more fields.
      if (p.length == 4 && p[1].equals("xml")) xmlIds.put(p[2], p[3]);
    }
    StringBuilder cls = new StringBuilder("    public static final class navigation {\n");
    StringBuilder txt = new StringBuilder();
    for (String n : names) {
      String id = xmlIds.get(n);
      if (id == null) throw new IllegalStateException("no R.xml." + n + " after linking");
      cls.append("        public static final int ").append(n).append("=").append(id).append(";\n");
      txt.append("int navigation ").append(n).append(" ").append(id).append("\n");
    }
    cls.append("    }\n");
    String r = Files.readString(rJava);
    // The class is inserted before the last '}', which closes class R.
    int end = r.lastIndexOf('}');
    Files.writeString(rJava, r.substring(0, end) + cls + r.substring(end));
    if (toRTxt) Files.writeString(rTxt, txt.toString(), StandardOpenOption.APPEND);
  }

  /** Warn when a hand-written R (e.g. androidx.lifecycle.runtime.R) hard-codes an id that aapt gave to another resource. */
  static void checkHandWrittenIds(List<Path> roots, Set<String> pkgs, Path rTxt) throws IOException {
    if (pkgs.isEmpty()) return;
    Map<String, String> byValue = new HashMap<>();
    for (String line : Files.readAllLines(rTxt)) {
      String[] p = line.split(" ");
      // Example: "int id title 0x7f0a0012" maps 0x7f0a0012 to id/title. "int[]" lines are left
      // out.
      if (p.length == 4 && p[0].equals("int")) byValue.put(p[3].toLowerCase(Locale.ROOT), p[1] + "/" + p[2]);
    }
    java.util.regex.Pattern c = java.util.regex.Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
    for (String pkg : pkgs) for (Path r : roots) {
      Path f = r.resolve(pkg.replace('.', '/')).resolve("R.java");
      if (!Files.exists(f)) continue;
      java.util.regex.Matcher m = c.matcher(Files.readString(f));
      while (m.find()) {
        long v = m.group(2).startsWith("0x") ? Long.parseLong(m.group(2).substring(2), 16) : Long.parseLong(m.group(2));
        // The value is normalized to 8-digit lowercase hex to match R.txt. For example, 2131361810
        // becomes 0x7f0a0012.
        String hit = byValue.get(String.format("0x%08x", v));
        if (hit != null && !hit.endsWith("/" + m.group(1)))
          log("WARNING: " + pkg + ".R " + m.group(1) + "=" + m.group(2) + " is also the id of " + hit);
      }
    }
  }
}
