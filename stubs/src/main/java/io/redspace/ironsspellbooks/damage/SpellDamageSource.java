// Stand-in: Iron's Spellbooks' SpellDamageSource, of damage type <school>_magic.
package io.redspace.ironsspellbooks.damage;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import net.minecraft.world.entity.Entity;
public class SpellDamageSource extends net.minecraft.world.damagesource.DamageSource {
  final AbstractSpell spell;
  public SpellDamageSource(Entity direct, Entity causing, AbstractSpell spell) {
    super(direct.m_269291_().hostHolder(net.minecraft.resources.ResourceKey.m_135785_(net.minecraft.core.registries.Registries.f_268580_,
        new net.minecraft.resources.ResourceLocation(spell.getSchoolType().getId() + "_magic"))), direct, causing);
    this.spell = spell;
  }
  public AbstractSpell spell() { return spell; }
  /**
   * Fixed values; Iron's Spellbooks sets these per cast.
   */
  public float getLifestealPercent() { return 0; }
  public int getFireTime() { return 0; }
  public int getFreezeTicks() { return 0; }
  public int getIFrames() { return -1; }
}
