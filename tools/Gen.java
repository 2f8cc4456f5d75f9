import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

/**
 * View-binding generator (what AGP's viewBinding { enabled = true } makes).
 * usage: java Gen.java <res dir> <out dir> <app package> [<source dir>]
 * For every res/layout*&#47;x_y.xml not marked tools:viewBindingIgnore="true" it writes
 * P.databinding.XYBinding implementing androidx.viewbinding.ViewBinding, for each module package P
 * whose sources import P.databinding.XYBinding (the module that owned the layout), else for the app package.
 */
public class Gen {
  static final String ANDROID = "http://schemas.android.com/apk/res/android";
  static final String TOOLS = "http://schemas.android.com/tools";
  static final Set<String> VIEW_PKG = Set.of("View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView");

  static Map<String, Set<String>> owners = new HashMap<>();  // XYBinding -> packages whose sources import it

  record Field(String name, String id, String type, String include, boolean merge) {}
  record Layout(String root, String rootId, boolean merge, LinkedHashMap<String, Field> fields) {}

  public static void main(String[] a) throws Exception {
    Path res = Paths.get(a[0]), out = Paths.get(a[1]);
    String pkg = a[2];
    if (a.length > 3) {
      Pattern imp = Pattern.compile("import\\s+([\\w.]+)\\.databinding\\.(\\w+Binding)\\b");
      try (Stream<Path> s = Files.walk(Paths.get(a[3]))) {
        for (Path f : s.filter(p -> p.toString().matches(".*\\.(kt|java)")).collect(Collectors.toList())) {
          Matcher m = imp.matcher(Files.readString(f));
          while (m.find()) owners.computeIfAbsent(m.group(2), k -> new TreeSet<>()).add(m.group(1));
        }
      }
    }
    Map<String, List<Layout>> layouts = new TreeMap<>();       // name -> one per configuration
    List<Path> files;
    try (Stream<Path> s = Files.walk(res, 2)) {
      files = s.filter(p -> p.getParent() != null && p.getParent().getFileName() != null
          && p.getParent().getFileName().toString().matches("layout(-.*)?")
          && p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
    }
    Map<String, Boolean> mergeRoots = new HashMap<>();          // layouts that get a binding -> root is <merge>
    List<Map.Entry<String, Element>> parsed = new ArrayList<>();
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    for (Path f : files) {
      Element root = dbf.newDocumentBuilder().parse(f.toFile()).getDocumentElement();
      String name = f.getFileName().toString().replaceFirst("\\.xml$", "");
      // tools:viewBindingIgnore="true" and data-binding (<layout>) files get no view binding
      if ("true".equals(root.getAttributeNS(TOOLS, "viewBindingIgnore")) || root.getTagName().equals("layout")) continue;
      mergeRoots.put(name, root.getTagName().equals("merge"));
      parsed.add(Map.entry(name, root));
    }
    for (var p : parsed) {
      Element root = p.getValue();
      boolean merge = root.getTagName().equals("merge");
      LinkedHashMap<String, Field> fields = new LinkedHashMap<>();
      String rootId = merge ? null : id(root);
      if (rootId != null) fields.put(rootId, new Field(camel(rootId), rootId, type(root), null, false));
      collect(root, fields, mergeRoots);
      layouts.computeIfAbsent(p.getKey(), k -> new ArrayList<>())
          .add(new Layout(merge ? "android.view.View" : type(root), rootId, merge, fields));
    }
    if (Files.exists(out)) try (Stream<Path> old = Files.walk(out)) {   // no stale bindings of removed layouts
      for (Path f : old.filter(f -> f.toString().endsWith("Binding.java")).collect(Collectors.toList())) Files.delete(f);
    }
    for (var e : layouts.entrySet()) {
      String cls = pascal(e.getKey()) + "Binding";
      for (String module : owners.getOrDefault(cls, Set.of(pkg))) {
        Path dir = out.resolve(module.replace('.', '/') + "/databinding");
        Files.createDirectories(dir);
        Files.writeString(dir.resolve(cls + ".java"), render(module, pkg, e.getKey(), cls, e.getValue()));
      }
    }
    System.out.println("viewbinding: " + layouts.size() + " bindings -> " + out);
  }

  static void collect(Element el, Map<String, Field> fields, Map<String, Boolean> mergeRoots) {
    for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element)) continue;
      Element c = (Element) n;
      String id = id(c), tag = c.getTagName();
      if (id != null) {
        if (tag.equals("include")) {
          String inc = c.getAttribute("layout").replaceFirst("^@layout/", "");
          fields.putIfAbsent(id, mergeRoots.containsKey(inc)   // else: included layout has no binding
              ? new Field(camel(id), id, pascal(inc) + "Binding", inc, mergeRoots.get(inc))
              : new Field(camel(id), id, "android.view.View", null, false));
        } else {
          fields.putIfAbsent(id, new Field(camel(id), id, tag.equals("fragment") ? "fragment" : type(c), null, false));
        }
      }
      if (!tag.equals("include")) collect(c, fields, mergeRoots);
    }
  }

  static String id(Element e) {
    String v = e.getAttributeNS(ANDROID, "id");
    return v.startsWith("@+id/") || v.startsWith("@id/") ? v.substring(v.indexOf('/') + 1) : null;
  }

  static String type(Element e) {
    String t = e.getAttributeNS(TOOLS, "viewBindingType");
    if (t.isEmpty()) t = e.getTagName().equals("view") ? e.getAttribute("class") : e.getTagName();
    if (t.contains(".")) return t.replace('$', '.');
    if (t.equals("WebView")) return "android.webkit.WebView";
    return (VIEW_PKG.contains(t) ? "android.view." : "android.widget.") + t;
  }

  static String render(String pkg, String rPkg, String layout, String cls, List<Layout> configs) {
    Layout first = configs.get(0);
    boolean merge = first.merge();
    String root = configs.stream().allMatch(l -> l.root().equals(first.root())) ? first.root() : "android.view.View";
    LinkedHashMap<String, Field> all = new LinkedHashMap<>();   // union over configurations
    for (Layout l : configs) l.fields().forEach(all::putIfAbsent);
    StringBuilder b = new StringBuilder("// Generated by tools/Gen.java from res/layout*/" + layout + ".xml. Do not edit.\n")
        .append("package ").append(pkg).append(".databinding;\n\n")
        .append("import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n")
        .append("import androidx.annotation.NonNull;\nimport androidx.annotation.Nullable;\n")
        .append("import androidx.viewbinding.ViewBinding;\nimport androidx.viewbinding.ViewBindings;\n")
        .append("import ").append(rPkg).append(".R;\n\npublic final class ").append(cls).append(" implements ViewBinding {\n")
        .append("  @NonNull\n  private final ").append(root).append(" rootView;\n");
    List<String> params = new ArrayList<>(List.of("@NonNull " + root + " rootView")), args = new ArrayList<>(List.of("(" + root + ") rootView"));
    StringBuilder find = new StringBuilder(), assign = new StringBuilder();
    for (Field f : all.values()) {
      boolean optional = configs.stream().anyMatch(l -> !l.fields().containsKey(f.id()));
      boolean fragment = f.type().equals("fragment");
      String type = fragment ? "android.view.View" : f.type(), v = f.name();
      if (f.include() != null) {   // the included binding may be written into another package
        Set<String> in = owners.getOrDefault(type, Set.of(rPkg));
        if (!in.contains(pkg)) type = in.iterator().next() + ".databinding." + type;
      }
      String ann = fragment ? "" : optional ? "@Nullable " : "@NonNull ";   // <fragment>: platform type
      b.append("\n  ").append(ann.trim().isEmpty() ? "" : ann.trim() + "\n  ").append("public final ").append(type).append(' ').append(v).append(";\n");
      params.add(ann + type + " " + v);
      assign.append("    this.").append(v).append(" = ").append(v).append(";\n");
      if (configs.stream().allMatch(l -> f.id().equals(l.rootId()))) { args.add("(" + type + ") rootView"); continue; }
      find.append("      id = R.id.").append(f.id()).append(";\n");
      String check = optional || fragment ? "" : "      if (%s == null) {\n        break missingId;\n      }\n";
      if (f.include() != null) {
        find.append("      View ").append(v).append("View = ").append(f.merge() ? "rootView" : "ViewBindings.findChildViewById(rootView, id)").append(";\n")
            .append(f.merge() ? "" : String.format(check, v + "View"))
            .append("      ").append(type).append(" binding_").append(v).append(" = ").append(optional ? v + "View == null ? null : " : "")
            .append(type).append(".bind(").append(v).append("View);\n");
        args.add("binding_" + v);
      } else {
        find.append("      ").append(type).append(' ').append(v).append(" = ViewBindings.findChildViewById(rootView, id);\n")
            .append(String.format(check, v));
        args.add(v);
      }
    }
    b.append("\n  private ").append(cls).append('(').append(String.join(", ", params)).append(") {\n    this.rootView = rootView;\n")
     .append(assign).append("  }\n\n  @Override\n  @NonNull\n  public ").append(root).append(" getRoot() {\n    return rootView;\n  }\n\n");
    if (merge) {
      b.append("  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {\n")
       .append("    if (parent == null) {\n      throw new NullPointerException(\"parent\");\n    }\n")
       .append("    inflater.inflate(R.layout.").append(layout).append(", parent);\n    return bind(parent);\n  }\n\n");
    } else {
      b.append("  @NonNull\n  public static ").append(cls).append(" inflate(@NonNull LayoutInflater inflater) {\n")
       .append("    return inflate(inflater, null, false);\n  }\n\n  @NonNull\n  public static ").append(cls)
       .append(" inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {\n")
       .append("    View root = inflater.inflate(R.layout.").append(layout).append(", parent, false);\n")
       .append("    if (attachToParent) {\n      parent.addView(root);\n    }\n    return bind(root);\n  }\n\n");
    }
    b.append("  @NonNull\n  public static ").append(cls).append(" bind(@NonNull View rootView) {\n");
    String ret = "return new " + cls + "(" + String.join(", ", args) + ");\n";
    if (!find.toString().contains("break missingId")) {
      b.append(find.length() > 0 ? "    int id;\n" : "").append(find.toString().replaceAll("(?m)^  ", ""));
      b.append(find.length() > 0 ? "" : "    if (rootView == null) {\n      throw new NullPointerException(\"rootView\");\n    }\n").append("    ").append(ret);
    } else {
      b.append("    int id;\n    missingId: {\n").append(find).append("      ").append(ret).append("    }\n")
       .append("    String missingId = rootView.getResources().getResourceName(id);\n")
       .append("    throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));\n");
    }
    return b.append("  }\n}\n").toString();
  }

  static String pascal(String s) {
    StringBuilder b = new StringBuilder();
    for (String p : s.split("_+")) if (!p.isEmpty()) b.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1));
    return b.toString();
  }

  static String camel(String s) {
    String p = pascal(s);
    return p.isEmpty() ? p : Character.toLowerCase(p.charAt(0)) + p.substring(1);
  }
}
