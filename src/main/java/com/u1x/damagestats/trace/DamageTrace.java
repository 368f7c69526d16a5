package com.u1x.damagestats.trace;

import java.util.List;
import java.util.UUID;

/**
 * The result of one traced hit: attacker, target, weapon and game time, the calculated damage
 * beside the actual health lost, and the ordered steps.
 */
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
}
