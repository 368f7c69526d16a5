// Stand-in for Minecraft's Attribute.
package net.minecraft.world.entity.ai.attributes;
public class Attribute {
  private final String id; private final double def;
  protected Attribute(String descriptionId, double defaultValue) { id = descriptionId; def = defaultValue; }
  public double m_22082_() { return def; }
  public String m_22087_() { return id; }
  public double m_6740_(double value) { return value; }
}
