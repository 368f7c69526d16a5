// Stand-in for Minecraft's TranslatableContents: en_us lang files on the class path.
package net.minecraft.network.chat.contents;

import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import net.minecraft.network.chat.*;

public class TranslatableContents implements ComponentContents {
  private static final Pattern F = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
  private static Map<String, String> lang;
  private final String key;
  private final Object[] args;

  public TranslatableContents(String key, Object[] args) { this.key = key; this.args = args; }
  public String m_237508_() { return key; }
  public Object[] m_237523_() { return args; }

  public String hostText() {
    String f = lang().getOrDefault(key, key);
    Matcher m = F.matcher(f);
    StringBuilder b = new StringBuilder();
    int next = 0, last = 0;
    for (; m.find(); last = m.end()) {
      b.append(f, last, m.start());
      String t = m.group(2), n = m.group(1);
      int i = n != null ? Integer.parseInt(n) - 1 : t.equals("%") ? -2 : next++;
      if (i == -2) b.append('%');
      else if (!t.equals("s") || i < 0 || i >= args.length) return f;
      else b.append(args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]));
    }
    return b.append(f.substring(last)).toString();
  }

  private static Map<String, String> lang() {
    if (lang == null) try {
      lang = new HashMap<>();
      for (URL u : Collections.list(TranslatableContents.class.getClassLoader().getResources("assets"))) {
        URI r = u.toURI();
        if (r.getScheme().equals("jar")) FileSystems.newFileSystem(r, Map.of());
        try (var s = Files.newDirectoryStream(Path.of(r))) {
          for (Path d : s) if (Files.exists(d = d.resolve("lang/en_us.json")))
            try (var in = Files.newBufferedReader(d)) { com.google.gson.JsonParser.parseReader(in).getAsJsonObject().entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString())); }
        }
      }
    } catch (Exception e) { throw new IllegalStateException(e); }
    return lang;
  }
}
