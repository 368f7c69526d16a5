// Stand-in for Forge's NetworkEvent (handler context only).
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
  public static class Context {
    public boolean handled;

    // The local client's main thread is this one: the work runs at once.
    public CompletableFuture<Void> enqueueWork(Runnable r) { r.run(); return CompletableFuture.completedFuture(null); }
    public void setPacketHandled(boolean h) { handled = h; }
  }
}
