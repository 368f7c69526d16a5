// Stand-in for Forge's LivingAttackEvent.
package net.minecraftforge.event.entity.living;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
@net.minecraftforge.eventbus.api.Cancelable
public class LivingAttackEvent extends LivingEvent {
  /**
   * Ignores source and amount, unlike Forge.
   */
  public LivingAttackEvent(LivingEntity entity, DamageSource source, float amount) { super(entity); }
}
