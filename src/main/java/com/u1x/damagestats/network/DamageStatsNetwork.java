/*
 * Registers the mod's single network channel and four server-to-client messages. They carry a
 * trace, a request to open the trace screen, a trace history with a sort flag, and a pair of
 * traces for comparison. The send methods rely on the message ids registered in initialize.
 */
package com.u1x.damagestats.network;

import com.u1x.damagestats.trace.DamageTrace;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class DamageStatsNetwork {
    /**
     * Both sides must report this exact string. The client and server acceptance checks are plain
     * equality, so a peer with any other value is refused.
     */
    private static final String PROTOCOL = "6";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("damagestats", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals);

    private DamageStatsNetwork() {
    }

    public static void initialize() {
        // Ids 0 to 3 are tied to one message class each. Every message is registered only for the
        // server-to-client direction.
        CHANNEL.registerMessage(0, DamageTracePacket.class, DamageTracePacket::encode, DamageTracePacket::decode,
                DamageTracePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(
                1,
                OpenDamageTraceScreenPacket.class,
                OpenDamageTraceScreenPacket::encode,
                OpenDamageTraceScreenPacket::decode,
                OpenDamageTraceScreenPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(
                2,
                OpenDamageHistoryScreenPacket.class,
                OpenDamageHistoryScreenPacket::encode,
                OpenDamageHistoryScreenPacket::decode,
                OpenDamageHistoryScreenPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        CHANNEL.registerMessage(
                3,
                OpenDamageComparisonScreenPacket.class,
                OpenDamageComparisonScreenPacket::encode,
                OpenDamageComparisonScreenPacket::decode,
                OpenDamageComparisonScreenPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static void send(ServerPlayer player, DamageTrace trace) {
        // Each send reaches only the given player.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new DamageTracePacket(trace));
    }

    public static void openScreen(ServerPlayer player, DamageTrace trace) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenDamageTraceScreenPacket(trace));
    }

    public static void openHistory(ServerPlayer player, List<DamageTrace> traces, boolean damageDescending) {
        // The sort flag is sent with the list, so the receiving side knows which order to use.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenDamageHistoryScreenPacket(traces, damageDescending));
    }

    public static void openComparison(ServerPlayer player, DamageTrace first, DamageTrace second) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenDamageComparisonScreenPacket(first, second));
    }
}
