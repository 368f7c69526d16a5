/*
 * Attributes critical-hit changes to Apothic Attributes (attributeslib) when that mod is loaded.
 * criticalEvent credits a CriticalHitEvent to attributeslib only when the modifier moved away from
 * the old one. hurtEvent reads the attacker's crit_chance and crit_damage and searches for a count
 * of decaying crit layers whose product equals the hurt multiplier. The other helpers rebuild or
 * describe that layered product, recognise the attributeslib critical-strike listener, and list
 * gem-sourced modifiers from an attribute snapshot.
 */
package com.u1x.damagestats.trace;

import com.u1x.damagestats.DamageStatsText;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Helper boundary for Apothic Attributes (attributeslib).
 *
 * <p>Attributions derived from final values are reported as inferred.</p>
 */
final class ApothicAttribution {
    /**
     * Base tolerance for float multiplier comparisons; the layer search scales it up by the
     * observed multiplier when that exceeds 1.
     */
    private static final float EPSILON = 0.001F;

    private ApothicAttribution() {
    }

    record Attribution(ContributionSource source, AttributionConfidence confidence, String note) {
    }

    static Attribution criticalEvent(CriticalHitEvent event) {
        // Without attributeslib, every critical event is credited to the vanilla source with EXACT
        // confidence, whatever its modifier.
        if (!loaded()) {
            return new Attribution(ContributionSource.vanilla("critical_hit_event", DamageStatsText.encoded("source.critical")),
                    AttributionConfidence.EXACT, "CriticalHitEvent ×" + DamageTraceFormatter.number(event.getDamageModifier()));
        }
        // Even when loaded, an unchanged modifier (within EPSILON) stays vanilla and EXACT. Only a
        // changed one is credited to crit_damage as INFERRED.
        if (Math.abs(event.getDamageModifier() - event.getOldDamageModifier()) <= EPSILON) {
            return new Attribution(ContributionSource.vanilla("critical_hit_event", DamageStatsText.encoded("source.critical")),
                    AttributionConfidence.EXACT, "CriticalHitEvent ×" + DamageTraceFormatter.number(event.getDamageModifier()));
        }
        ContributionSource source = new ContributionSource("attributeslib", "attribute", "attributeslib:crit_damage",
                DamageStatsText.encoded("source.apothic_crit_damage"));
        return new Attribution(source, AttributionConfidence.INFERRED,
                DamageStatsText.encoded("note.apothic_crit_damage", DamageTraceFormatter.number(event.getDamageModifier())));
    }

    /**
     * Infer extra critical rolls when the observed hurt multiplier matches a
     * product of decaying crit_damage layers. Returns null when no match is found.
     */
    static Attribution hurtEvent(Player attacker, float before, float after) {
        // Rejects a near-zero before, which would make the division below unstable, and any after
        // that is not above before + EPSILON, since only an increase can come from extra crits.
        if (!loaded() || before <= EPSILON || after <= before + EPSILON) {
            return null;
        }
        Attribute critChance = ForgeRegistries.ATTRIBUTES.getValue(ResourceLocation.fromNamespaceAndPath("attributeslib", "crit_chance"));
        Attribute critDamage = ForgeRegistries.ATTRIBUTES.getValue(ResourceLocation.fromNamespaceAndPath("attributeslib", "crit_damage"));
        // Both attributes must be registered and present on the attacker, or no inference is made.
        if (critChance == null || critDamage == null || attacker.m_21051_(critChance) == null || attacker.m_21051_(critDamage) == null) {
            return null;
        }
        double chance = attacker.m_21133_(critChance);
        float multiplierPerCrit = (float) attacker.m_21133_(critDamage);
        // For example, before 10 and after 15 give an observed multiplier of 1.5, which matches
        // one roll when crit_damage is 1.5.
        float observed = after / before;
        int matchingRolls = matchingCriticalRolls(chance, multiplierPerCrit, observed);
        if (matchingRolls <= 0) {
            return null;
        }
        ContributionSource source = new ContributionSource("attributeslib", "attribute", "attributeslib:crit_chance",
                DamageStatsText.encoded("source.apothic_extra_crit"));
        return new Attribution(source, AttributionConfidence.INFERRED,
                DamageStatsText.encoded("note.apothic_extra_crit", matchingRolls));
    }

    /**
     * Number of decaying critical layers whose product matches the observed
     * multiplier, bounded by the crit chance; 0 when none matches.
     */
    static int matchingCriticalRolls(double chance, float multiplierPerCrit, float observed) {
        // The roll cap is ceil(chance) + 1, never below 1. A chance of 1.3 allows 3 rolls, and a
        // chance of 0 allows 1.
        int maximumRolls = Math.max(1, (int) Math.ceil(chance) + 1);
        return matchingCriticalRolls(multiplierPerCrit, observed, maximumRolls);
    }

    /** Entry point for when the crit chance is unknown. */
    static int matchingCriticalRolls(float multiplierPerCrit, float observed) {
        // Without a chance, up to 32 layers are tried.
        return matchingCriticalRolls(multiplierPerCrit, observed, 32);
    }

    /**
     * Each roll multiplies the product by the current layer, then shrinks the layer by 0.85. The
     * search stops once a layer is no longer above 1. Example: with layer 1.5 and observed 1.9125,
     * roll 1 gives 1.5 (no match), the layer becomes 1.275, and roll 2 gives 1.9125, within
     * 0.0019, so it returns 2.
     */
    private static int matchingCriticalRolls(float multiplierPerCrit, float observed, int maximumRolls) {
        float product = 1.0F;
        for (int rolls = 1; rolls <= maximumRolls && multiplierPerCrit > 1.0F; rolls++) {
            product *= multiplierPerCrit;
            float tolerance = EPSILON * Math.max(1.0F, observed);
            if (Math.abs(product - observed) <= tolerance) {
                return rolls;
            }
            multiplierPerCrit *= 0.85F;
        }
        return 0;
    }

    /** Whether the listener is AttributesLib's apothCriticalStrike handler. */
    static boolean isSpecialCriticalListener(ContributionSource source, String listener) {
        // Only attributeslib sources qualify. Then the listener description or the source id must
        // name apothCriticalStrike.
        if (!"attributeslib".equals(source.modId())) {
            return false;
        }
        return listener.contains("apothCriticalStrike(")
                || listener.contains("AttributeEvents#apothCriticalStrike")
                || source.id().contains("#apothCriticalStrike");
    }

    /**
     * Same decaying product as the search, for a known roll count. (1.5, 2) gives 1.9125, and zero
     * rolls or a layer of at most 1 gives 1.
     */
    static float criticalMultiplier(float multiplierPerCrit, int rolls) {
        float multiplier = 1.0F;
        for (int roll = 0; roll < rolls && multiplierPerCrit > 1.0F; roll++) {
            multiplier *= multiplierPerCrit;
            multiplierPerCrit *= 0.85F;
        }
        return multiplier;
    }

    /**
     * Joins each layer value formatted by DamageTraceFormatter.number, e.g. the values of 1.5 and
     * 1.275 for (1.5, 2). It stops early like criticalMultiplier, and gives "1" when no layer is
     * written.
     */
    static String layerDescription(float multiplierPerCrit, int rolls) {
        StringBuilder text = new StringBuilder();
        for (int roll = 0; roll < rolls && multiplierPerCrit > 1.0F; roll++) {
            if (!text.isEmpty()) {
                text.append(" × ");
            }
            text.append(DamageTraceFormatter.number(multiplierPerCrit));
            multiplierPerCrit *= 0.85F;
        }
        return text.isEmpty() ? "1" : text.toString();
    }

    /** Retain the layered formula instead of collapsing it to one number. */
    static String expandedCriticalFormula(float multiplierPerCrit, int rolls) {
        // Unlike layerDescription, it ignores whether the layer exceeds 1. It repeats the base
        // value m with roll-many "× 0.85" factors, so 3 rolls give "m × m × 0.85 × m × 0.85 ×
        // 0.85".
        StringBuilder formula = new StringBuilder();
        for (int roll = 0; roll < rolls; roll++) {
            if (!formula.isEmpty()) {
                formula.append(" × ");
            }
            formula.append(DamageTraceFormatter.number(multiplierPerCrit));
            // Each successive layer decays by 15%.
            for (int decay = 0; decay < roll; decay++) {
                formula.append(" × 0.85");
            }
        }
        return formula.isEmpty() ? "1" : formula.toString();
    }

    static AttributeSnapshot attribute(Player player, String attributeId) {
        // Returns null when attributeslib is absent, the id is unregistered, or the player lacks
        // the attribute.
        if (!loaded()) {
            return null;
        }
        Attribute attribute = ForgeRegistries.ATTRIBUTES.getValue(ResourceLocation.fromNamespaceAndPath("attributeslib", attributeId));
        if (attribute == null || player.m_21051_(attribute) == null) {
            return null;
        }
        return AttributeSnapshot.capture(player, attribute);
    }

    static List<AttributeSnapshot.ModifierSnapshot> gemModifiers(Player player, String attributeId) {
        AttributeSnapshot snapshot = attribute(player, attributeId);
        if (snapshot == null) {
            return List.of();
        }
        // Keeps modifiers whose source kind starts with "apotheosis_gem:", the prefix
        // ApotheosisBridge gives gem sources. An empty list means no snapshot could be taken.
        return snapshot.modifiers().stream()
                .filter(modifier -> modifier.source().kind().startsWith("apotheosis_gem:"))
                .toList();
    }

    private static boolean loaded() {
        // Checked on every call rather than cached.
        return ModList.get().isLoaded("attributeslib");
    }
}
