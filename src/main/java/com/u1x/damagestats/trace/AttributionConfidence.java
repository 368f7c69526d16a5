package com.u1x.damagestats.trace;

/** How sure a step's attribution is: seen directly, derived from values, or not known. */
public enum AttributionConfidence {
    EXACT,
    INFERRED,
    UNKNOWN
}
