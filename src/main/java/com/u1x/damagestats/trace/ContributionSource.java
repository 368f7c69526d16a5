package com.u1x.damagestats.trace;

import net.minecraft.world.item.ItemStack;

/**
 * Who or what a damage step is credited to. Missing stacks are the empty stack, never null, since
 * the packet writes them; the effect preview may be null.
 */
public record ContributionSource(
        String modId,
        String kind,
        String id,
        String displayName,
        ItemStack itemStack,
        ItemStack secondaryItemStack,
        EffectPreview effectPreview) {

    /**
     * Without an item, the stack is the empty one.
     */
    public ContributionSource(String modId, String kind, String id, String displayName) {
        this(modId, kind, id, displayName, ItemStack.f_41583_);
    }

    public ContributionSource(String modId, String kind, String id, String displayName, ItemStack itemStack) {
        this(modId, kind, id, displayName, itemStack, ItemStack.f_41583_, null);
    }

    /**
     * Every id is "unknown". DamageTraceBuilder gives modifiers from a source with modId "unknown"
     * UNKNOWN confidence.
     */
    public static ContributionSource unknown(String name) {
        return new ContributionSource("unknown", "unknown", "unknown", name);
    }

    public static ContributionSource vanilla(String id, String displayName) {
        // The id gains the minecraft: namespace, so "armor" becomes "minecraft:armor".
        return new ContributionSource("minecraft", "vanilla", "minecraft:" + id, displayName);
    }
}
