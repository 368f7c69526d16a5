/*
 * Sends one trace to the client to open its detail screen. It also holds onClient, the client-side
 * handling the other open-screen packets reuse.
 */
package com.u1x.damagestats.network;

import com.u1x.damagestats.client.screen.DamageTraceScreen;
import com.u1x.damagestats.trace.DamageTrace;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record OpenDamageTraceScreenPacket(DamageTrace trace) {
    static void encode(OpenDamageTraceScreenPacket packet, FriendlyByteBuf buf) {
        DamageTracePacket.writeTrace(buf, packet.trace);
    }

    static OpenDamageTraceScreenPacket decode(FriendlyByteBuf buf) {
        return new OpenDamageTraceScreenPacket(DamageTracePacket.readTrace(buf));
    }

    static void handle(OpenDamageTraceScreenPacket packet, Supplier<NetworkEvent.Context> context) {
        onClient(context, () -> DamageTraceScreen.open(packet.trace));
    }

    static void onClient(Supplier<NetworkEvent.Context> context, Runnable open) {
        // Opening runs as queued work on the main thread rather than the network thread, and only
        // on the client distribution. The packet is marked handled at once, before that work runs.
        context.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> open));
        context.get().setPacketHandled(true);
    }
}
