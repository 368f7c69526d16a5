// Stand-in: Apotheosis' SocketHelper, an item's socketed gems.
package dev.shadowsoffire.apotheosis.adventure.socket;
import java.util.*;
public final class SocketHelper {
  /**
   * Kept in a map here; Apotheosis stores gems in the item's NBT.
   */
  public static final Map<net.minecraft.world.item.ItemStack, List<dev.shadowsoffire.apotheosis.adventure.socket.gem.GemInstance>> SOCKETS = new WeakHashMap<>();
  public static List<dev.shadowsoffire.apotheosis.adventure.socket.gem.GemInstance> getGems(net.minecraft.world.item.ItemStack s) { return SOCKETS.getOrDefault(s, List.of()); }
}
