// Stand-in for Forge's PacketDistributor: one local client.
package net.minecraftforge.network;

import java.util.function.Supplier;

public class PacketDistributor<T> {
  public static final PacketDistributor<net.minecraft.server.level.ServerPlayer> PLAYER = new PacketDistributor<>();

  /**
   * Ignores the supplier, unlike Forge.
   */
  public PacketTarget with(Supplier<T> s) { return new PacketTarget(); }
  public record PacketTarget() {}
}
