/*
 * Calls CuriosBridge only when the curios mod is loaded, so Curios API types are touched only
 * then; otherwise the result map is left unchanged.
 */
package com.u1x.damagestats.trace;

import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModList;

final class CuriosAttribution {
    private CuriosAttribution() {
    }

    static void collectAttributeSources(
            Player player,
            Attribute attribute,
            Map<UUID, ContributionSource> result) {
        if (ModList.get().isLoaded("curios")) {
            CuriosBridge.collectAttributeSources(player, attribute, result);
        }
    }
}
