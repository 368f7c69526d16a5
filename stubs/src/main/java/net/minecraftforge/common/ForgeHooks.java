// Stand-in for Forge's ForgeHooks: damage and critical hit hooks.
package net.minecraftforge.common;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static net.minecraftforge.eventbus.api.Event.Result.*;
public class ForgeHooks {
  public static boolean onLivingAttack(LivingEntity e, DamageSource src, float amount) { return e instanceof Player || !EVENT_BUS.post(new LivingAttackEvent(e, src, amount)); }
  public static float onLivingHurt(LivingEntity e, DamageSource src, float amount) { var ev = new LivingHurtEvent(e, src, amount); return EVENT_BUS.post(ev) ? 0 : ev.getAmount(); }
  public static float onLivingDamage(LivingEntity e, DamageSource src, float amount) { var ev = new LivingDamageEvent(e, src, amount); return EVENT_BUS.post(ev) ? 0 : ev.getAmount(); }
  public static CriticalHitEvent getCriticalHit(Player player, Entity target, boolean vanillaCritical, float damageModifier) {
    CriticalHitEvent hit = new CriticalHitEvent(player, target, damageModifier, vanillaCritical);
    EVENT_BUS.post(hit);
    return hit.getResult() == ALLOW || (vanillaCritical && hit.getResult() == DEFAULT) ? hit : null;
  }
}
