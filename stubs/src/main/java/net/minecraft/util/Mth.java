// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public class Mth {
  public static double m_14008_(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
}
