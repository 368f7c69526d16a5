// Stand-in for Minecraft's Font: 6 pixels a character.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
  public final int f_92710_ = 9;

  /**
   * Six pixels per character; Minecraft measures each glyph's width.
   */
  public int m_92895_(String s) { return s.length() * 6; }
  public List<FormattedCharSequence> m_92923_(Component t, int width) {
    List<FormattedCharSequence> r = new ArrayList<>();
    int n = Math.max(1, width / 6);
    for (String s : t.getString().split("\n", -1)) {
      for (int i; s.length() > n; s = s.substring(i > 0 ? i + 1 : n)) {
        String line = s.substring(0, (i = s.lastIndexOf(' ', n)) > 0 ? i : n);
        r.add(() -> line);
      }
      String last = s;
      r.add(() -> last);
    }
    return r;
  }
}
