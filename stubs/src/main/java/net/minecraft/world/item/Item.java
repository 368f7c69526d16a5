// Stand-in for Minecraft's Item (swords and armor alike).
package net.minecraft.world.item;
import com.google.common.collect.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;
import static net.minecraft.core.registries.BuiltInRegistries.f_257033_;
public class Item {
  private final EquipmentSlot slot; private final Multimap<Attribute, AttributeModifier> mods;
  public Item() { this(null, ImmutableMultimap.of()); }
  public Item(EquipmentSlot slot, Multimap<Attribute, AttributeModifier> modifiers) { this.slot = slot; mods = modifiers; }
  public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot s) { return s == slot ? mods : ImmutableMultimap.of(); }
  public Component m_7626_(ItemStack stack) { ResourceLocation id = f_257033_.m_7981_(this); return Component.m_237115_("item." + id.m_135827_() + "." + id.m_135815_()); }
  public String toString() { return f_257033_.m_7981_(this).m_135815_(); }
}
