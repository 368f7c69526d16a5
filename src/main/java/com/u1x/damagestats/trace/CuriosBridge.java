/*
 * Reads an entity's Curios inventory through the Curios API in two ways. One maps the UUIDs of
 * attribute modifiers granted in each curio slot to a source naming the item and the slot. The
 * other collects copies of the distinct items worn. Both walk every slot of every curio type and
 * skip empty stacks. Nothing is added when the entity has no Curios inventory.
 */
package com.u1x.damagestats.trace;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

final class CuriosBridge {
    private CuriosBridge() {
    }

    static void collectAttributeSources(
            Player player,
            Attribute attribute,
            Map<UUID, ContributionSource> result) {
        CuriosApi.getCuriosInventory(player).ifPresent(handler -> {
            handler.getCurios().forEach((identifier, stacksHandler) -> {
                IDynamicStackHandler stacks = stacksHandler.getStacks();
                for (int index = 0; index < stacks.getSlots(); index++) {
                    ItemStack stack = stacks.getStackInSlot(index);
                    if (stack.m_41619_()) {
                        continue;
                    }
                    // A slot context for this index lets the API derive the slot's UUID and the
                    // modifiers this stack grants in that slot.
                    SlotContext slotContext = new SlotContext(
                            identifier,
                            player,
                            index,
                            false,
                            stacksHandler.isVisible());
                    UUID slotUuid = CuriosApi.getSlotUuid(slotContext);
                    for (AttributeModifier modifier : CuriosApi
                            .getAttributeModifiers(slotContext, slotUuid, stack)
                            .get(attribute)) {
                        // The kind carries the curio type and index, such as curios:ring[1], in
                        // place of the plain curios kind that itemSource would give; mod id and id
                        // still come from itemSource.
                        result.put(modifier.m_22209_(), new ContributionSource(
                                AttributeSnapshot.itemSource(stack, "curios").modId(),
                                "curios:" + identifier + "[" + index + "]",
                                AttributeSnapshot.itemSource(stack, "curios").id(),
                                stack.m_41786_().getString(),
                                stack));
                    }
                }
            });
        });
    }

    /**
     * Appends a copy of each non-empty curio stack unless result already holds a stack that
     * ItemStack.m_150942_ matches, so an item worn in several slots is listed once. Stacks already
     * in the list before the call also count. Every check scans the whole list.
     */
    static void collectItems(LivingEntity entity, List<ItemStack> result) {
        CuriosApi.getCuriosInventory(entity).ifPresent(handler -> {
            handler.getCurios().values().forEach(stacksHandler -> {
                IDynamicStackHandler stacks = stacksHandler.getStacks();
                for (int index = 0; index < stacks.getSlots(); index++) {
                    ItemStack stack = stacks.getStackInSlot(index);
                    if (!stack.m_41619_()
                            && result.stream().noneMatch(
                            existing -> ItemStack.m_150942_(existing, stack))) {
                        result.add(stack.m_41777_());
                    }
                }
            });
        });
    }
}
