// Stand-in for Minecraft's Enchantment.
package net.minecraft.world.item.enchantment;
public class Enchantment {
  public float m_7335_(int level, net.minecraft.world.entity.MobType type) { return 0; }
  public int m_7205_(int level, net.minecraft.world.damagesource.DamageSource source) { return 0; }
}
