// Stand-in: Forge's LazyOptional.
package net.minecraftforge.common.util;
public record LazyOptional<T>(java.util.function.Supplier<T> value) {
  /**
   * Calls the supplier on each use; Forge resolves once and caches.
   */
  public void ifPresent(java.util.function.Consumer<? super T> c) { if (value != null) c.accept(value.get()); }
}
