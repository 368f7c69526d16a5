// Stand-in for Minecraft's CombatRules.
package net.minecraft.world.damagesource;
public class CombatRules {
  public static float m_19272_(float d, float armor, float toughness) { return d * (1 - Math.max(armor * 0.2F, Math.min(armor - d / (2 + toughness / 4), 20)) / 25); }
  public static float m_19269_(float d, float protection) { return d * (1 - Math.max(0, Math.min(protection, 20)) / 25); }
}
