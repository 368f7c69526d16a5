/*
 * Sends an ordered trace list and the sort flag so the client can open the history screen in that
 * order. The wire form is the flag, then the count, then each trace, and decode reads them back in
 * the same sequence.
 */
package com.u1x.damagestats.network;

import com.u1x.damagestats.client.screen.DamageHistoryScreen;
import com.u1x.damagestats.trace.DamageTrace;
import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** The traces in the order the screen lists them; senders keep to MAX_TRACES, decode refuses more. */
public record OpenDamageHistoryScreenPacket(List<DamageTrace> traces, boolean damageDescending) {
    public static final int MAX_TRACES = 64;

    static void encode(OpenDamageHistoryScreenPacket packet, FriendlyByteBuf buf) {
        buf.writeBoolean(packet.damageDescending);
        buf.m_130130_(packet.traces.size());
        packet.traces.forEach(trace -> DamageTracePacket.writeTrace(buf, trace));
    }

    static OpenDamageHistoryScreenPacket decode(FriendlyByteBuf buf) {
        boolean damageDescending = buf.readBoolean();
        int count = buf.m_130242_();
        // The count is checked before any trace is read or any list is sized from it. A count
        // above 64 fails decoding with an exception, while 64 itself is accepted.
        if (count > MAX_TRACES) {
            throw new IllegalArgumentException("Invalid damage trace count: " + count);
        }
        List<DamageTrace> traces = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            traces.add(DamageTracePacket.readTrace(buf));
        }
        return new OpenDamageHistoryScreenPacket(traces, damageDescending);
    }

    static void handle(OpenDamageHistoryScreenPacket packet, Supplier<NetworkEvent.Context> context) {
        OpenDamageTraceScreenPacket.onClient(context, () -> DamageHistoryScreen.open(packet.traces, packet.damageDescending));
    }
}
