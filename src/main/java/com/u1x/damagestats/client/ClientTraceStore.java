package com.u1x.damagestats.client;

import com.u1x.damagestats.trace.DamageTrace;
import java.util.*;

/** The traces this client received, newest first, at most 64. */
public final class ClientTraceStore {
    private static final Deque<DamageTrace> TRACES = new ArrayDeque<>();

    private ClientTraceStore() {
    }

    public static synchronized void accept(DamageTrace trace) {
        TRACES.addFirst(trace);
        if (TRACES.size() > 64) {
            TRACES.removeLast();
        }
    }

    public static synchronized List<DamageTrace> traces() {
        return List.copyOf(TRACES);
    }
}
