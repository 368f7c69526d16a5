package com.u1x.damagestats.trace;

/**
 * Marks each step's attribution as exact, inferred or unknown.
 */
public enum AttributionConfidence {
    EXACT,
    INFERRED,
    UNKNOWN
}
