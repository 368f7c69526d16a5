// Stand-in for Minecraft's Holder.
package net.minecraft.core;
import net.minecraft.resources.ResourceKey;
public interface Holder<T> {
  T m_203334_();
  java.util.Optional<ResourceKey<T>> m_203543_();
  record Reference<T>(ResourceKey<T> key, T m_203334_) implements Holder<T> {
    public java.util.Optional<ResourceKey<T>> m_203543_() { return java.util.Optional.of(key); }
  }
}
