// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
public class Attributes {
  public static final Attribute f_22276_ = reg("max_health", 20, 1, 1024), f_22281_ = reg("attack_damage", 2, 0, 2048),
      f_22283_ = reg("attack_speed", 4, 0, 1024), f_22284_ = reg("armor", 0, 0, 30), f_22285_ = reg("armor_toughness", 0, 0, 20);
  private static Attribute reg(String id, double def, double min, double max) {
    return Registry.m_122965_(net.minecraft.core.registries.BuiltInRegistries.f_256951_, new ResourceLocation("generic." + id), new RangedAttribute("attribute.name.generic." + id, def, min, max));
  }
}
