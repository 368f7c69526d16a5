/*
 * Turns a hurt-event listener's change into one inferred critical-strike step when whole critical
 * layers explain it. It reads the attacker's crit_chance and crit_damage snapshots and asks
 * ApothicAttribution how many layers match the ratio after / before. It then builds a
 * LIVING_HURT_EVENT step whose note packs the layer description, the expanded formula and the
 * multiplier. Gem modifiers on either attribute are listed as evidence.
 */
package com.u1x.damagestats.trace;

import static com.u1x.damagestats.trace.ApothicAttribution.*;

import com.u1x.damagestats.DamageStatsText;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;

final class ApothicCriticalStep {
    /** Null unless the listener is AttributesLib's critical strike and a number of layers matches its change. */
    static DamageStep step(Player attacker, float before, float after, ContributionSource listener, String description) {
        // A before of 0 or less gives no usable ratio, so no layers are tried.
        if (!isSpecialCriticalListener(listener, description) || before <= 0) {
            return null;
        }
        AttributeSnapshot chance = attribute(attacker, "crit_chance");
        AttributeSnapshot damage = attribute(attacker, "crit_damage");
        // 1.5 is AttributesLib's default crit_damage, for an attacker that lacks the attribute.
        float perCrit = damage == null ? 1.5F : (float) damage.totalValue();
        int rolls = chance == null ? matchingCriticalRolls(perCrit, after / before)
                : matchingCriticalRolls(chance.totalValue(), perCrit, after / before);
        if (rolls <= 0) {
            return null;
        }
        // hurtEvent may credit a more specific source and note. Without one, the listener keeps
        // the credit and the note reports the extra critical layers by count.
        Attribution inferred = hurtEvent(attacker, before, after);
        List<DamageEvidence> evidence = new ArrayList<>();
        for (String id : new String[] {"crit_chance", "crit_damage"}) {
            for (AttributeSnapshot.ModifierSnapshot gem : gemModifiers(attacker, id)) {
                evidence.add(new DamageEvidence(gem.source(), "attributeslib:" + id + " +" + DamageTraceFormatter.number((float) gem.amount())));
            }
        }
        return new DamageStep(DamageStage.LIVING_HURT_EVENT, before, after, inferred == null ? listener : inferred.source(),
                AttributionConfidence.INFERRED, DamageStatsText.encoded("note.apothic_layers",
                inferred == null ? DamageStatsText.encoded("note.apothic_extra_crit", rolls) : inferred.note(),
                layerDescription(perCrit, rolls), expandedCriticalFormula(perCrit, rolls),
                DamageTraceFormatter.number(criticalMultiplier(perCrit, rolls)), description), evidence);
    }
}
