// Stand-in for FML's DistExecutor: the host is a client.
package net.minecraftforge.fml;
public class DistExecutor {
  public static void unsafeRunWhenOn(net.minecraftforge.api.distmarker.Dist dist, java.util.function.Supplier<Runnable> run) {
    if (dist == net.minecraftforge.api.distmarker.Dist.CLIENT) run.get().run();
  }
}
