/*
 * Captures a player's attribute, attack damage by default, as its base value, total value and list
 * of modifiers. Each modifier is tagged with the equipment, gem or curio item that supplied it.
 * capture first builds a map from modifier UUID to item source from worn gear, then walks the
 * attribute instance's modifiers and looks each one up by UUID. Modifiers with no match get an
 * unknown source named after the modifier. calculate replays the three modifier operations over
 * any chosen subset, so callers can compare the value with and without given modifiers.
 */
package com.u1x.damagestats.trace;

import com.google.common.collect.Multimap;
import com.u1x.damagestats.DamageStatsText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

record AttributeSnapshot(double baseValue, double totalValue, List<ModifierSnapshot> modifiers) {
    static AttributeSnapshot attackDamage(Player player) {
        return capture(player, Attributes.f_22281_);
    }

    static AttributeSnapshot capture(Player player, Attribute attribute) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) {
            // A player without this attribute yields a zero snapshot with no modifiers, so
            // calculate returns 0 for any predicate.
            return new AttributeSnapshot(0.0D, 0.0D, List.of());
        }

        Map<UUID, ContributionSource> equipmentSources = equipmentSources(player, attribute);
        List<ModifierSnapshot> modifiers = new ArrayList<>();
        for (AttributeModifier modifier : instance.m_22122_()) {
            // Matching is by modifier UUID only; when two items carry the same UUID, the one put
            // last into equipmentSources is credited.
            ContributionSource source = equipmentSources.getOrDefault(
                    modifier.m_22209_(),
                    ContributionSource.unknown(modifier.m_22214_()));
            modifiers.add(new ModifierSnapshot(
                    modifier.m_22209_(),
                    modifier.m_22214_(),
                    modifier.m_22218_(),
                    modifier.m_22217_(),
                    source));
        }
        // The modifier list is frozen with List.copyOf, so the record cannot be changed through
        // the working list.
        return new AttributeSnapshot(instance.m_22115_(), instance.m_22135_(), List.copyOf(modifiers));
    }

    static ContributionSource itemSource(ItemStack stack, String kind) {
        if (stack.m_41619_()) {
            return ContributionSource.vanilla("empty", DamageStatsText.encoded("source.empty_hand"));
        }
        // The registry key supplies both the namespace, stored as the mod id, and the full id
        // string.
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        return new ContributionSource(
                id.m_135827_(),
                kind,
                id.toString(),
                stack.m_41786_().getString(),
                stack);
    }

    /**
     * Applies the included modifiers in three passes: additions onto the base, then MULTIPLY_BASE
     * scaled by that sum, then MULTIPLY_TOTAL compounded. Example: base 1 with +5 addition, 0.5
     * multiply-base and 0.2 multiply-total gives 6, then 6 + 3 = 9, then 9 × 1.2 = 10.8.
     */
    double calculate(Predicate<ModifierSnapshot> include) {
        double value = baseValue;
        for (ModifierSnapshot modifier : modifiers) {
            if (include.test(modifier) && modifier.operation() == AttributeModifier.Operation.ADDITION) {
                value += modifier.amount();
            }
        }
        // The sum is captured once, so every MULTIPLY_BASE modifier scales the same value rather
        // than each other's output.
        double additionBase = value;
        for (ModifierSnapshot modifier : modifiers) {
            if (include.test(modifier) && modifier.operation() == AttributeModifier.Operation.MULTIPLY_BASE) {
                value += additionBase * modifier.amount();
            }
        }
        for (ModifierSnapshot modifier : modifiers) {
            if (include.test(modifier) && modifier.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                value *= 1.0D + modifier.amount();
            }
        }
        return value;
    }

    /**
     * Scans each equipment slot's item, then any Apotheosis gems in it, and finally curios. A
     * later put replaces an earlier entry with the same UUID, so curio sources win on a clash.
     */
    private static Map<UUID, ContributionSource> equipmentSources(Player player, Attribute attribute) {
        Map<UUID, ContributionSource> result = new HashMap<>();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.m_6844_(slot);
            if (stack.m_41619_()) {
                continue;
            }
            ContributionSource source = itemSource(stack, "equipment:" + slot.m_20751_());
            // Only the modifiers the item itself declares for this slot and this attribute are
            // mapped.
            Multimap<Attribute, AttributeModifier> modifiers = stack.m_41638_(slot);
            for (AttributeModifier modifier : modifiers.get(attribute)) {
                result.put(modifier.m_22209_(), source);
            }
            ApotheosisAttribution.collectGemSources(stack, slot, attribute, result);
        }
        CuriosAttribution.collectAttributeSources(player, attribute, result);
        return result;
    }

    record ModifierSnapshot(
            UUID id,
            String name,
            double amount,
            AttributeModifier.Operation operation,
            ContributionSource source) {
    }
}
