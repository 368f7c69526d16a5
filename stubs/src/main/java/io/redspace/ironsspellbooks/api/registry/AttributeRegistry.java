// Stand-in: Iron's Spellbooks' AttributeRegistry (1 = no resist).
package io.redspace.ironsspellbooks.api.registry;
import java.util.function.Supplier;
import net.minecraft.world.entity.ai.attributes.*;
public final class AttributeRegistry {
  public static final Supplier<Attribute> SPELL_RESIST = of("spell_resist"), FIRE_MAGIC_RESIST = of("fire_magic_resist");
  static Supplier<Attribute> of(String n) {
    Attribute a = net.minecraft.core.Registry.m_122965_(net.minecraft.core.registries.BuiltInRegistries.f_256951_, new net.minecraft.resources.ResourceLocation("irons_spellbooks", n), new RangedAttribute(n, 1, -100, 100));
    return () -> a;
  }
}
