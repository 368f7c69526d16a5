// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;
public record EntityType<T extends Entity>(String m_20675_) {
  public static final EntityType<?> f_20532_ = new EntityType<>("entity.minecraft.player"), f_20501_ = new EntityType<>("entity.minecraft.zombie"), f_20548_ = new EntityType<>("entity.minecraft.arrow");
  public String toString() { return m_20675_; }
}
