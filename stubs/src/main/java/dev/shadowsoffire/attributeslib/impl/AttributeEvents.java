// Stand-in: AttributesLib's AttributeEvents, critical strikes.
package dev.shadowsoffire.attributeslib.impl;
import static dev.shadowsoffire.attributeslib.AttributesLib.*;
import net.minecraftforge.eventbus.api.*;
public class AttributeEvents {
  final java.util.Random random = new java.util.Random();
  @SubscribeEvent(priority = EventPriority.HIGH)
  public void apothCriticalStrike(net.minecraftforge.event.entity.living.LivingHurtEvent e) {
    if (!(e.getSource().m_7639_() instanceof net.minecraft.world.entity.LivingEntity a) || a.m_21051_(CRIT_CHANCE) == null) return;
    double chance = a.m_21133_(CRIT_CHANCE);
    float layer = (float) a.m_21133_(CRIT_DAMAGE), x = 1;
    for (; random.nextFloat() < chance && layer > 1; chance--, layer *= .85F) x *= layer;
    e.setAmount(e.getAmount() * x);
  }
}
