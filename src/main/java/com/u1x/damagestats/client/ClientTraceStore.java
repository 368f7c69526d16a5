/*
 * Keeps the 64 most recently accepted traces on the client, newest first, dropping the oldest;
 * every access is synchronized.
 */
package com.u1x.damagestats.client;

import com.u1x.damagestats.trace.DamageTrace;
import java.util.*;

public final class ClientTraceStore {
    private static final Deque<DamageTrace> TRACES = new ArrayDeque<>();

    public static synchronized void accept(DamageTrace trace) {
        TRACES.addFirst(trace);
        if (TRACES.size() > 64) {
            TRACES.removeLast();
        }
    }
}
