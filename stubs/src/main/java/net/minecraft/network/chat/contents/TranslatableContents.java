// Stand-in for Minecraft's TranslatableContents: en_us of assets/*/lang on the class path.
package net.minecraft.network.chat.contents;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.jar.*;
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
      else if (!t.equals("s") || i < 0 || i >= args.length) return f; // as Minecraft: a bad format shows unformatted
      else b.append(args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]));
    }
    return b.append(f.substring(last)).toString();
  }

  private static synchronized Map<String, String> lang() {
    if (lang == null) try {
      lang = new HashMap<>();
      for (URL u : Collections.list(TranslatableContents.class.getClassLoader().getResources("assets")))
        if (u.openConnection() instanceof JarURLConnection c) {
          JarFile j = c.getJarFile();
          for (JarEntry e : Collections.list(j.entries())) if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) read(j.getInputStream(e));
        } else for (File d : new File(u.toURI()).listFiles()) {
          File f = new File(d, "lang/en_us.json");
          if (f.isFile()) read(new FileInputStream(f));
        }
    } catch (Exception e) { throw new IllegalStateException(e); }
    return lang;
  }

  private static void read(InputStream in) throws IOException {
    try (Reader r = new InputStreamReader(in, "UTF-8")) {
      com.google.gson.JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
    }
  }
}
