// Stand-in for Minecraft's DamageTypes.
package net.minecraft.world.damagesource;
import net.minecraft.resources.*;
import static net.minecraft.core.registries.Registries.f_268580_;
public interface DamageTypes {
  ResourceKey<DamageType> f_268566_ = ResourceKey.m_135785_(f_268580_, new ResourceLocation("player_attack")), f_268739_ = ResourceKey.m_135785_(f_268580_, new ResourceLocation("arrow"));
}
