// Stand-in: Forge's ItemAttributeModifierEvent.
package net.minecraftforge.event;
import com.google.common.collect.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
public class ItemAttributeModifierEvent extends net.minecraftforge.eventbus.api.Event {
  final ItemStack stack; final EquipmentSlot slot; final Multimap<Attribute, AttributeModifier> mods;
  public ItemAttributeModifierEvent(ItemStack s, EquipmentSlot e, Multimap<Attribute, AttributeModifier> m) { stack = s; slot = e; mods = LinkedHashMultimap.create(m); }
  public ItemStack getItemStack() { return stack; }
  public EquipmentSlot getSlotType() { return slot; }
  /**
   * Returns the mutable copy itself; Forge returns an unmodifiable view.
   */
  public Multimap<Attribute, AttributeModifier> getModifiers() { return mods; }
  public boolean addModifier(Attribute a, AttributeModifier m) { return mods.put(a, m); }
}
