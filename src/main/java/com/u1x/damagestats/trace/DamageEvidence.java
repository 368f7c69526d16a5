/*
 * Pairs a required contribution source with a note, storing a null note as an empty string.
 */
package com.u1x.damagestats.trace;

import java.util.Objects;

public record DamageEvidence(ContributionSource source, String note) {
    public DamageEvidence {
        source = Objects.requireNonNull(source);
        note = Objects.requireNonNullElse(note, "");
    }
}
