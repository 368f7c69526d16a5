// Stand-in: AttributesLib; crit attributes on players and its crit listener.
package dev.shadowsoffire.attributeslib;
import net.minecraft.world.entity.ai.attributes.*;
@net.minecraftforge.fml.common.Mod("attributeslib")
public class AttributesLib {
  public static final Attribute CRIT_CHANCE = of("crit_chance", 10), CRIT_DAMAGE = of("crit_damage", 100);
  static Attribute of(String n, double max) {
    return net.minecraft.core.Registry.m_122965_(net.minecraft.core.registries.BuiltInRegistries.f_256951_, new net.minecraft.resources.ResourceLocation("attributeslib", n), new RangedAttribute(n, 0, 0, max));
  }
  public AttributesLib() {
    net.minecraft.world.entity.LivingEntity.hostModAttributes.add(e -> { if (e instanceof net.minecraft.world.entity.player.Player) { e.hostDefine(CRIT_CHANCE, 0); e.hostDefine(CRIT_DAMAGE, 1.5); } });
    net.minecraftforge.common.MinecraftForge.EVENT_BUS.register(new dev.shadowsoffire.attributeslib.impl.AttributeEvents());
  }
}
