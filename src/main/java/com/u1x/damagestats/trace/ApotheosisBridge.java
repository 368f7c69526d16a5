/*
 * Walks every socketed gem on an item stack. For each valid gem it builds one ContributionSource
 * and maps it to the UUID of each modifier that gem adds to the requested attribute in the given
 * slot. A UUID that is already present is overwritten by the later gem.
 */
package com.u1x.damagestats.trace;

import com.u1x.damagestats.DamageStatsText;

import dev.shadowsoffire.apotheosis.adventure.socket.SocketHelper;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemInstance;

import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;

/**
 * Direct Apotheosis dependency surface.  Keeping these imports in one class
 * prevents the small optional-mod boundary from spreading through core logic.
 */
final class ApotheosisBridge {
    private ApotheosisBridge() {
    }

    static void collectGemSources(
            ItemStack stack,
            EquipmentSlot slot,
            Attribute attribute,
            Map<UUID, ContributionSource> sources
    ) {
        // The index advances for invalid gems too, so the id suffix is the socket position. For
        // example, a valid gem in the third socket gets "/2" even when the first socket holds an
        // invalid gem.
        int socketIndex = 0;
        for (GemInstance instance : SocketHelper.getGems(stack)) {
            if (instance.isValid()) {
                ItemStack gemStack = instance.gemStack();
                ResourceLocation gemId = instance.gem().getId();
                ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
                // The third argument joins gem id, item id and socket index, so the same gem in
                // two sockets of one item yields distinct ids.
                ContributionSource source = new ContributionSource(
                        gemId.m_135827_(),
                        "apotheosis_gem:" + slot.m_20751_(),
                        gemId + "@" + itemId + "/" + socketIndex,
                        DamageStatsText.encoded("source.apotheosis_gem", gemStack.m_41786_(), stack.m_41786_()),
                        stack,
                        gemStack,
                        null
                );
                // Only modifiers whose attribute is the same instance as the requested one are
                // kept; all others the gem adds are ignored.
                instance.addModifiers(slot, (candidate, modifier) -> {
                    if (candidate == attribute) {
                        sources.put(modifier.m_22209_(), source);
                    }
                });
            }
            socketIndex++;
        }
    }
}
