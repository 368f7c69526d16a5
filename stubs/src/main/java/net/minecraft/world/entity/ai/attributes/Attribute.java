// Stand-in for Minecraft's Attribute.
package net.minecraft.world.entity.ai.attributes;
public class Attribute {
  private final double def;
  protected Attribute(String descriptionId, double defaultValue) { def = defaultValue; }
  public double m_22082_() { return def; }
  public double m_6740_(double value) { return value; }
}
