// Stand-in: Iron's Spellbooks' SpellDamageEvent.
package io.redspace.ironsspellbooks.api.events;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
@net.minecraftforge.eventbus.api.Cancelable
public class SpellDamageEvent extends net.minecraftforge.event.entity.living.LivingEvent {
  final SpellDamageSource source; float amount;
  public SpellDamageEvent(net.minecraft.world.entity.LivingEntity e, float amount, SpellDamageSource source) { super(e); this.amount = amount; this.source = source; }
  public float getAmount() { return amount; }
  public void setAmount(float amount) { this.amount = amount; }
  public SpellDamageSource getSpellDamageSource() { return source; }
}
