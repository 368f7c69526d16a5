// Stand-in: Curios' CuriosApi; two "ring" slots whose items' modifiers apply.
package top.theillusivec4.curios.api;
import com.google.common.collect.*;
import java.util.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.*;
public final class CuriosApi {
  public static final Map<Item, Map.Entry<Attribute, Double>> CURIOS = new HashMap<>();
  static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();
  public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity e) {
    return new LazyOptional<>(e instanceof net.minecraft.world.entity.player.Player ? () -> INVENTORIES.computeIfAbsent(e, Inv::new) : null);
  }
  public static UUID getSlotUuid(SlotContext c) { return UUID.nameUUIDFromBytes((c.identifier() + c.index()).getBytes()); }
  /**
   * Reads only the CURIOS map; Curios asks the item itself.
   */
  public static Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext c, UUID id, ItemStack s) {
    var m = CURIOS.get(s.m_41720_());
    return m == null ? ImmutableMultimap.of() : ImmutableMultimap.of(m.getKey(), new AttributeModifier(id, "Curio", m.getValue(), AttributeModifier.Operation.ADDITION));
  }
  record Inv(LivingEntity e, ItemStack[] s) implements ICuriosItemHandler, ICurioStacksHandler, IDynamicStackHandler {
    Inv(LivingEntity e) { this(e, new ItemStack[] {ItemStack.f_41583_, ItemStack.f_41583_}); }
    public Map<String, ICurioStacksHandler> getCurios() { return Map.of("ring", this); }
    public IDynamicStackHandler getStacks() { return this; }
    public boolean isVisible() { return true; }
    public int getSlots() { return s.length; }
    public ItemStack getStackInSlot(int i) { return s[i]; }
    public void setEquippedCurio(String slot, int i, ItemStack stack) {
      s[i] = stack;
      SlotContext c = new SlotContext(slot, e, i, false, true);
      // Applies the new item's modifiers at once without removing the old item's; Curios applies
      // changes as it ticks.
      getAttributeModifiers(c, getSlotUuid(c), stack).forEach((a, m) -> e.m_21051_(a).m_22118_(m));
    }
  }
}
