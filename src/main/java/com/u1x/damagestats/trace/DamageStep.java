/*
 * Records one stage of a damage trace: the value before and after it, the source credited, how
 * sure that credit is, a note and supporting evidence.
 */
package com.u1x.damagestats.trace;

import java.util.List;

public record DamageStep(
        DamageStage stage,
        float before,
        float after,
        ContributionSource source,
        AttributionConfidence confidence,
        String note,
        List<DamageEvidence> evidence) {

    /**
     * Shorthand for a step with no evidence.
     */
    public DamageStep(
            DamageStage stage,
            float before,
            float after,
            ContributionSource source,
            AttributionConfidence confidence,
            String note) {
        this(stage, before, after, source, confidence, note, List.of());
    }

    public DamageStep {
        // A null evidence list becomes empty and any other is copied, so later changes to the
        // caller's list do not reach the step.
        evidence = evidence == null ? List.of() : List.copyOf(evidence);
    }
}
