// Stand-in: Iron's Spellbooks' DamageSources: SpellDamageEvent, resistance, then hurt.
package io.redspace.ironsspellbooks.damage;
import net.minecraft.world.entity.*;
public final class DamageSources {
  /**
   * Skips the lifesteal, fire, freeze and invulnerability-frame handling of Iron's Spellbooks.
   */
  public static boolean applyDamage(Entity target, float amount, net.minecraft.world.damagesource.DamageSource source) {
    if (!(target instanceof LivingEntity e && source instanceof SpellDamageSource s)) return target.m_6469_(source, amount);
    var event = new io.redspace.ironsspellbooks.api.events.SpellDamageEvent(e, amount, s);
    return !net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event) && e.m_6469_(source, event.getAmount() * getResist(e, s.spell().getSchoolType()));
  }
  public static float getResist(LivingEntity e, io.redspace.ironsspellbooks.api.spells.SchoolType school) {
    return (float) Math.max(0, 2 - e.m_21133_(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.SPELL_RESIST.get()) * school.getResistanceFor(e));
  }
}
