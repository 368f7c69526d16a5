// Stand-in for Minecraft's Registry.
package net.minecraft.core;
import com.google.common.collect.*;
import net.minecraft.resources.*;
public class Registry<T> {
  private final BiMap<ResourceLocation, T> map = HashBiMap.create();
  public static <V, T extends V> T m_122965_(Registry<V> r, ResourceLocation id, T value) { r.map.put(id, value); return value; }
  public ResourceLocation m_7981_(T value) { return map.inverse().get(value); }
  /**
   * An unknown id gives null here, unlike the game's item registry, which falls back to air.
   */
  public T m_7745_(ResourceLocation id) { return map.get(id); }
}
