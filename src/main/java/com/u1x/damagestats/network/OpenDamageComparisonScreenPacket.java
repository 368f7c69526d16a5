/*
 * Carries two traces to the client and opens the comparison screen there. decode reads in the
 * order encode writes, first then second, relying on Java's left-to-right evaluation of
 * constructor arguments. Handling is shared through OpenDamageTraceScreenPacket.onClient.
 */
package com.u1x.damagestats.network;

import com.u1x.damagestats.client.screen.DamageComparisonScreen;
import com.u1x.damagestats.trace.DamageTrace;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record OpenDamageComparisonScreenPacket(DamageTrace first, DamageTrace second) {
    static void encode(OpenDamageComparisonScreenPacket packet, FriendlyByteBuf buf) {
        DamageTracePacket.writeTrace(buf, packet.first);
        DamageTracePacket.writeTrace(buf, packet.second);
    }

    static OpenDamageComparisonScreenPacket decode(FriendlyByteBuf buf) {
        return new OpenDamageComparisonScreenPacket(DamageTracePacket.readTrace(buf), DamageTracePacket.readTrace(buf));
    }

    static void handle(OpenDamageComparisonScreenPacket packet, Supplier<NetworkEvent.Context> context) {
        OpenDamageTraceScreenPacket.onClient(context, () -> DamageComparisonScreen.open(packet.first, packet.second));
    }
}
