// Stand-in for Minecraft's AttributeInstance.
package net.minecraft.world.entity.ai.attributes;
import java.util.*;
import static net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.*;
public class AttributeInstance {
  private final Attribute attribute; private final Map<UUID, AttributeModifier> mods = new LinkedHashMap<>(); private double base;
  public AttributeInstance(Attribute a) { attribute = a; base = a.m_22082_(); }
  public double m_22115_() { return base; }
  public void m_22100_(double v) { base = v; }
  public Set<AttributeModifier> m_22122_() { return new LinkedHashSet<>(mods.values()); }
  /**
   * A modifier with a UUID already present replaces the old one here, while the game throws
   * IllegalArgumentException.
   */
  public void m_22118_(AttributeModifier m) { mods.put(m.m_22209_(), m); }
  public void m_22120_(UUID id) { mods.remove(id); }
  private double sum(AttributeModifier.Operation op, double v, double f) {
    for (AttributeModifier m : mods.values()) if (m.m_22217_() == op) v = op == MULTIPLY_TOTAL ? v * (1 + m.m_22218_()) : v + f * m.m_22218_();
    return v;
  }
  public double m_22135_() { double d0 = sum(ADDITION, base, 1); return attribute.m_6740_(sum(MULTIPLY_TOTAL, sum(MULTIPLY_BASE, d0, d0), 0)); }
}
