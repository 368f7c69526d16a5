/*
 * Collects Apotheosis gem modifier sources for one item, slot and attribute, but only when a mod
 * with id "apotheosis" is loaded. The bridge call is wrapped so a runtime or linkage failure is
 * swallowed, and entries already added before the failure stay in the map.
 */
package com.u1x.damagestats.trace;

import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;

/** Small isolation point for Apotheosis-specific attribution logic. */
final class ApotheosisAttribution {
    private ApotheosisAttribution() {
    }

    static void collectGemSources(
            ItemStack stack,
            EquipmentSlot slot,
            Attribute attribute,
            Map<UUID, ContributionSource> sources
    ) {
        // The mod check comes first, so ApotheosisBridge and its Apotheosis imports are never
        // called when the mod is absent.
        if (!ModList.get().isLoaded("apotheosis")) {
            return;
        }
        try {
            ApotheosisBridge.collectGemSources(stack, slot, attribute, sources);
        } catch (RuntimeException | LinkageError ignored) {
            // Apotheosis errors must not destabilize DamageStats.
        }
    }
}
