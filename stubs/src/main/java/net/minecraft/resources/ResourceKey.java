// Stand-in for Minecraft's ResourceKey.
package net.minecraft.resources;
public record ResourceKey<T>(ResourceLocation m_135782_) {
  /**
   * The registry argument is ignored, so two keys are equal whenever their ids are, unlike the
   * game.
   */
  public static <T> ResourceKey<T> m_135785_(ResourceKey<?> registry, ResourceLocation id) { return new ResourceKey<>(id); }
  public static <T> ResourceKey<T> m_135788_(ResourceLocation id) { return new ResourceKey<>(id); }
}
