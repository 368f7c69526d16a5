// Stand-in: Curios' ICuriosItemHandler.
package top.theillusivec4.curios.api.type.capability;
public interface ICuriosItemHandler {
  java.util.Map<String, top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler> getCurios();
  void setEquippedCurio(String slot, int i, net.minecraft.world.item.ItemStack s);
}
