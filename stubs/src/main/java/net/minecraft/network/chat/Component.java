// Stand-in for Minecraft's Component: text only, no styles.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends com.mojang.brigadier.Message {
  ComponentContents m_214077_();
  List<Component> m_7360_();
  default String getString() {
    StringBuilder b = new StringBuilder(m_214077_().hostText());
    for (Component c : m_7360_()) b.append(c.getString());
    return b.toString();
  }
  static MutableComponent m_237113_(String s) { return new MutableComponent(() -> s); }
  static MutableComponent m_237115_(String key) { return m_237110_(key); }
  static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(new TranslatableContents(key, args)); }
}
