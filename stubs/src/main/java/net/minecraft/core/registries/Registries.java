// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;
import net.minecraft.resources.*;
public class Registries {
  public static final ResourceKey<?> f_268580_ = ResourceKey.m_135788_(new ResourceLocation("damage_type"));
}
