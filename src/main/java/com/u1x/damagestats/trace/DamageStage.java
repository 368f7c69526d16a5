/*
 * Names the stages a damage step can belong to, covering melee attack construction, the hurt
 * pipeline and spell damage.
 */
package com.u1x.damagestats.trace;

public enum DamageStage {
    ATTACK_ATTRIBUTE,
    ATTACK_COOLDOWN,
    VANILLA_OR_FORGE_CRITICAL,
    ENCHANTMENT_BONUS,
    ATTACK_CONSTRUCTION_RESIDUAL,
    LIVING_ATTACK,
    LIVING_HURT_EVENT,
    ARMOR,
    MAGIC,
    ABSORPTION,
    LIVING_DAMAGE_EVENT,
    ACTUAL_HEALTH_LOSS,
    PIPELINE_TERMINATED,
    CANCELED_OR_BLOCKED,
    DAMAGE_INPUT,
    SPELL_INPUT,
    SPELL_DAMAGE_EVENT,
    SPELL_RESISTANCE
}
