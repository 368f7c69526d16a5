// Stand-in for Minecraft's MutableComponent; styles are dropped.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
  private final ComponentContents contents;
  private final List<Component> siblings = new ArrayList<>();

  public MutableComponent(ComponentContents contents) { this.contents = contents; }
  public ComponentContents m_214077_() { return contents; }
  public List<Component> m_7360_() { return siblings; }
  public MutableComponent m_6881_() { MutableComponent c = new MutableComponent(contents); c.siblings.addAll(siblings); return c; }
  public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }
  /**
   * Ignores the formatting and returns this unchanged, while the game applies it to the
   * component's style.
   */
  public MutableComponent m_130940_(ChatFormatting f) { return this; }
}
