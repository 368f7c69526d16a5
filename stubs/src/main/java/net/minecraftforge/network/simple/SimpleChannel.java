// Stand-in for Forge's SimpleChannel over a local connection.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.*;

public class SimpleChannel {
  private record Codec<M>(int id, BiConsumer<M, FriendlyByteBuf> enc, Function<FriendlyByteBuf, M> dec, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}
  private final Map<Object, Codec<?>> codecs = new HashMap<>();

  public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> enc, Function<FriendlyByteBuf, M> dec,
      BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
    Codec<M> c = new Codec<>(id, enc, dec, handler);
    codecs.put(id, c);
    codecs.put(type, c);
  }

  @SuppressWarnings("unchecked")
  public <M> void send(PacketDistributor.PacketTarget target, M msg) {
    Codec<M> c = (Codec<M>) codecs.get(msg.getClass());
    FriendlyByteBuf buf = new FriendlyByteBuf(io.netty.buffer.Unpooled.buffer());
    buf.m_130130_(c.id);
    c.enc.accept(msg, buf);
    Codec<M> r = (Codec<M>) codecs.get(buf.m_130242_());
    NetworkEvent.Context ctx = new NetworkEvent.Context();
    r.handler.accept(r.dec.apply(buf), () -> ctx);
  }
}
