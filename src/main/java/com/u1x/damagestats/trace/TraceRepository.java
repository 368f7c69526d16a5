/*
 * Keeps, per player UUID, whether damage tracing is on, a sequence counter and the newest 50
 * traces, newest first, all in the shared INSTANCE. add stores a trace, sends it through
 * DamageStatsNetwork, and passes the formatted summary to the player's m_213846_. list, latest and
 * find read copies.
 */
package com.u1x.damagestats.trace;

import com.u1x.damagestats.network.DamageStatsNetwork;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.server.level.ServerPlayer;

public final class TraceRepository {
    public static final TraceRepository INSTANCE = new TraceRepository();
    private static final int LIMIT = 50;
    private final Set<UUID> enabled = ConcurrentHashMap.newKeySet();
    private final Map<UUID, LinkedList<DamageTrace>> traces = new ConcurrentHashMap<>();
    private final Map<UUID, Long> sequences = new ConcurrentHashMap<>();

    public boolean isEnabled(UUID player) { return enabled.contains(player); }

    public void setEnabled(UUID player, boolean on) {
        if (on) {
            enabled.add(player);
        } else {
            enabled.remove(player);
        }
    }

    /**
     * merge yields 1 on a player's first call, then 2, 3 and so on. setEnabled does not reset the
     * counter.
     */
    long nextSequence(UUID player) { return sequences.merge(player, 1L, Long::sum); }

    public void add(ServerPlayer player, DamageTrace trace) {
        LinkedList<DamageTrace> list = traces.computeIfAbsent(player.m_20148_(), id -> new LinkedList<>());
        list.addFirst(trace);
        // Example: adding the 51st trace drops the oldest, which sits at the end because new
        // traces go first.
        if (list.size() > LIMIT) {
            list.removeLast();
        }
        DamageStatsNetwork.send(player, trace);
        player.m_213846_(DamageTraceFormatter.summary(trace));
    }

    public List<DamageTrace> list(UUID player) {
        // Returns an immutable snapshot, which is empty for a player with no traces.
        return List.copyOf(traces.getOrDefault(player, new LinkedList<>()));
    }

    public Optional<DamageTrace> latest(UUID player) { return list(player).stream().findFirst(); }

    /**
     * Only the 50 kept traces can be found; an older or unknown sequence gives an empty Optional.
     */
    public Optional<DamageTrace> find(UUID player, long sequence) {
        return list(player).stream().filter(trace -> trace.sequence() == sequence).findFirst();
    }
}
