// Stand-in for Minecraft's Enchantments.
package net.minecraft.world.item.enchantment;
public class Enchantments {
  /**
   * Protection counts its level against every source here, while the game gives 0 against damage
   * that bypasses invulnerability.
   */
  public static final Enchantment f_44977_ = new Enchantment() { public float m_7335_(int l, net.minecraft.world.entity.MobType t) { return 1 + Math.max(0, l - 1) * 0.5F; } },
      f_44965_ = new Enchantment() { public int m_7205_(int l, net.minecraft.world.damagesource.DamageSource s) { return l; } };
}
