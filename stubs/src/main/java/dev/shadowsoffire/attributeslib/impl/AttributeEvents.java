// Stand-in: AttributesLib's AttributeEvents, critical strikes from crit_chance and crit_damage.
package dev.shadowsoffire.attributeslib.impl;
import static dev.shadowsoffire.attributeslib.AttributesLib.*;
import net.minecraftforge.eventbus.api.*;
public class AttributeEvents {
  final java.util.Random random = new java.util.Random();
  // A roll per whole point of chance, then one at the rest; each further layer is worth 15% less.
  @SubscribeEvent(priority = EventPriority.HIGH)
  public void apothCriticalStrike(net.minecraftforge.event.entity.living.LivingHurtEvent e) {
    if (!(e.getSource().m_7639_() instanceof net.minecraft.world.entity.LivingEntity a) || a.m_21051_(CRIT_CHANCE) == null) return;
    double chance = a.m_21133_(CRIT_CHANCE);
    float layer = (float) a.m_21133_(CRIT_DAMAGE), x = 1;
    for (; random.nextFloat() < chance && layer > 1; chance--, layer *= .85F) x *= layer;
    e.setAmount(e.getAmount() * x);
  }
}
