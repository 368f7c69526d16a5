// Stand-in for Forge's NetworkRegistry.
package net.minecraftforge.network;

import java.util.function.*;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
  /**
   * Ignores every argument, unlike Forge.
   */
  public static SimpleChannel newSimpleChannel(net.minecraft.resources.ResourceLocation name, Supplier<String> version, Predicate<String> client, Predicate<String> server) { return new SimpleChannel(); }
}
