// Stand-in: Curios' IDynamicStackHandler.
package top.theillusivec4.curios.api.type.inventory;
public interface IDynamicStackHandler { int getSlots(); net.minecraft.world.item.ItemStack getStackInSlot(int i); }
