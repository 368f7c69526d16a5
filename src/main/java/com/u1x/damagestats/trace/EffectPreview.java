package com.u1x.damagestats.trace;

/** A mob effect shown beside a source: its registry id, amplifier and duration in ticks. */
public record EffectPreview(String effectId, int amplifier, int duration) {
}
