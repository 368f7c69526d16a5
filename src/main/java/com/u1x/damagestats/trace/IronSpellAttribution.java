/*
 * Wraps each IronSpellBridge call behind a check that irons_spellbooks is loaded. Any runtime or
 * linkage failure from the bridge becomes null or an empty string, so callers work the same with
 * or without the mod.
 */
package com.u1x.damagestats.trace;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModList;

final class IronSpellAttribution {
    private IronSpellAttribution() {
    }

    static boolean available() {
        // Both a mod list and the loaded mod are required; otherwise every bridge call is skipped.
        return ModList.get() != null && ModList.get().isLoaded("irons_spellbooks");
    }

    static Player resolveAttacker(DamageSource source) {
        // A player who directly caused the damage is returned without consulting the spell mod.
        if (source.m_7639_() instanceof Player player) {
            return player;
        }
        if (!available()) {
            return null;
        }
        try {
            return IronSpellBridge.summoner(source);
        } catch (RuntimeException | LinkageError ignored) {
            return null;
        }
    }

    static ContributionSource spell(DamageSource source) {
        if (!available()) {
            return null;
        }
        try {
            return IronSpellBridge.spell(source);
        } catch (RuntimeException | LinkageError ignored) {
            return null;
        }
    }

    static String details(DamageSource source, LivingEntity target) {
        if (!available()) {
            return "";
        }
        try {
            return IronSpellBridge.details(source, target);
        } catch (RuntimeException | LinkageError ignored) {
            return "";
        }
    }
}
