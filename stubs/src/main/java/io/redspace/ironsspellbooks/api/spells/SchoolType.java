// Stand-in: Iron's Spellbooks' SchoolType.
package io.redspace.ironsspellbooks.api.spells;
public record SchoolType(net.minecraft.resources.ResourceLocation getId, net.minecraft.world.entity.ai.attributes.Attribute resist) {
  public double getResistanceFor(net.minecraft.world.entity.LivingEntity e) { return e.m_21133_(resist); }
}
