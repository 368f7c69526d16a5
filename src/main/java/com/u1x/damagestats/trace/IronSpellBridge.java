/*
 * Holds the direct uses of Iron's Spellbooks types: finding the player behind a summoned creature,
 * describing the spell of a spell damage source, building notes about a hit and about spell
 * resistance, and reading or matching spell damage events. Each method returns null, NaN, false or
 * an empty string when the source or event is not of the spell kind.
 */
package com.u1x.damagestats.trace;

import com.u1x.damagestats.DamageStatsText;

import io.redspace.ironsspellbooks.api.events.SpellDamageEvent;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

final class IronSpellBridge {
    private IronSpellBridge() {
    }

    static Player summoner(DamageSource source) {
        // The direct entity is preferred when it is a magic summon, otherwise the causing entity
        // is used. A player comes back only when that entity is a summon whose summoner is a
        // player.
        Entity entity = source.m_7640_() instanceof IMagicSummon ? source.m_7640_() : source.m_7639_();
        return entity instanceof IMagicSummon summon && summon.getSummoner() instanceof Player player ? player : null;
    }

    static ContributionSource spell(DamageSource source) {
        if (source instanceof SpellDamageSource magic) {
            AbstractSpell spell = magic.spell();
            // The spell resource's namespace becomes the mod id and the spell id becomes the
            // source id; the display name is requested with a null argument.
            return new ContributionSource(
                    spell.getSpellResource().m_135827_(),
                    "spell",
                    spell.getSpellId(),
                    DamageStatsText.encodedComponent(spell.getDisplayName(null)));
        }
        return null;
    }

    static String details(DamageSource source, LivingEntity target) {
        if (source instanceof SpellDamageSource magic) {
            SchoolType school = magic.spell().getSchoolType();
            // Joins two identifiers of the direct entity with a slash, or writes unknown when
            // there is no direct entity.
            String direct = source.m_7640_() == null
                    ? "unknown"
                    : source.m_7640_().m_6095_() + " / " + source.m_7640_().m_20148_();
            return DamageStatsText.encoded(
                    "note.iron_hit",
                    school.getId().toString(),
                    direct,
                    magic.getLifestealPercent(),
                    magic.getFireTime(),
                    magic.getFreezeTicks(),
                    magic.getIFrames());
        }
        return "";
    }

    static float eventAmount(Event event) {
        // NaN marks a non-spell event; NaN never compares equal, even to itself.
        return event instanceof SpellDamageEvent spell ? spell.getAmount() : Float.NaN;
    }

    static boolean matches(Event event, LivingEntity target, DamageSource source) {
        // Matching is by identity: the event must name this exact target object and this exact
        // source object, so an equal but distinct source does not match.
        return event instanceof SpellDamageEvent spell
                && spell.getEntity() == target
                && spell.getSpellDamageSource() == source;
    }

    /**
     * The note carries the target's spell-resist attribute value, the school's resistance for that
     * target and the multiplier to six decimals.
     */
    static String resistance(DamageSource source, LivingEntity target, float multiplier) {
        if (source instanceof SpellDamageSource magic) {
            SchoolType school = magic.spell().getSchoolType();
            return DamageStatsText.encoded(
                    "note.iron_resistance",
                    target.m_21133_(AttributeRegistry.SPELL_RESIST.get()),
                    school.getResistanceFor(target),
                    DamageTraceFormatter.formulaNumber(multiplier));
        }
        return "";
    }
}
