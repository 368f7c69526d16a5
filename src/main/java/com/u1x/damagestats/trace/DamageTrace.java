package com.u1x.damagestats.trace;

import java.util.List;
import java.util.UUID;

/** One traced hit: who hit whom with what, the damage calculated and lost, and every step. */
public record DamageTrace(
        UUID traceId,
        long sequence,
        UUID attackerId,
        String attackerName,
        int targetEntityId,
        String targetName,
        ContributionSource weapon,
        long gameTime,
        float calculatedDamage,
        float actualHealthLoss,
        boolean canceledOrBlocked,
        List<DamageStep> steps) {

    public DamageTrace {
        steps = List.copyOf(steps);
    }
}
