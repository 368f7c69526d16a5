// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;
import com.google.common.collect.Multimap;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.event.ItemAttributeModifierEvent;
public final class ItemStack {
  public static final ItemStack f_41583_ = new ItemStack(null, 0);
  private final Item item; private final int count; private final Map<Enchantment, Integer> ench = new LinkedHashMap<>(); private Component name;
  public ItemStack(Item item) { this(item, 1); }
  public ItemStack(Item item, int count) { this.item = item; this.count = count; }
  public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }
  public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
  public int m_41613_() { return m_41619_() ? 0 : count; }
  public Component m_41786_() { return name != null ? name : m_41720_().m_7626_(this); }
  public ItemStack m_41714_(Component n) { name = n; return this; }
  public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) {
    ItemAttributeModifierEvent e = new ItemAttributeModifierEvent(this, slot, m_41720_().m_7167_(slot));
    net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(e);
    return e.getModifiers();
  }
  /**
   * Enchanting again with the same enchantment replaces its level, while the game appends a second
   * entry and both count.
   */
  public void m_41663_(Enchantment e, int level) { ench.put(e, level); }
  public Map<Enchantment, Integer> hostEnchantments() { return ench; }
  /**
   * An empty stack copies to a new empty stack, while the game returns its shared empty one.
   */
  public ItemStack m_41777_() { ItemStack c = new ItemStack(item, count).m_41714_(name); c.ench.putAll(ench); return c; }
  public static boolean m_150942_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_() && a.ench.equals(b.ench) && Objects.equals(a.name, b.name); }
  public String toString() { return m_41613_() + " " + m_41720_(); }
}
