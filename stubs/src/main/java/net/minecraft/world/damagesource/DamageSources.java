// Stand-in for Minecraft's DamageSources.
package net.minecraft.world.damagesource;
import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
public class DamageSources {
  private final Map<ResourceKey<DamageType>, Holder<DamageType>> types = new HashMap<>();
  /**
   * The message id is the key's path, so player_attack gives player_attack, where the game's data
   * gives player.
   */
  public Holder<DamageType> hostHolder(ResourceKey<DamageType> k) { return types.computeIfAbsent(k, x -> new Holder.Reference<>(k, new DamageType(k.m_135782_().m_135815_()))); }
  public DamageSource m_269075_(Entity player) { return new DamageSource(hostHolder(DamageTypes.f_268566_), player, player); }
  public DamageSource m_269418_(Entity arrow, Entity shooter) { return new DamageSource(hostHolder(DamageTypes.f_268739_), arrow, shooter); }
}
