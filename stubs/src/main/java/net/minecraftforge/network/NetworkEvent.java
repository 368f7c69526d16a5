// Stand-in for Forge's NetworkEvent (handler context only).
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
  public static class Context {
    /**
     * Runs the work at once on the calling thread; Forge queues it for the main thread.
     */
    public CompletableFuture<Void> enqueueWork(Runnable r) { r.run(); return CompletableFuture.completedFuture(null); }
    public void setPacketHandled(boolean h) {}
  }
}
