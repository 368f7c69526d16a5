// Stand-in: Curios; the player wears a Ring of Strength in ring[0].
package top.theillusivec4.curios;
import java.util.Map;
import net.minecraft.world.item.*;
import top.theillusivec4.curios.api.CuriosApi;
@net.minecraftforge.fml.common.Mod("curios")
public class Curios {
  public Curios() {
    Item ring = Items.register("curios:ring", new Item());
    CuriosApi.CURIOS.put(ring, Map.entry(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, 1.0));
    net.minecraft.client.main.Main.WORLD_SETUP.add(m -> CuriosApi.getCuriosInventory(m.player()).ifPresent(h -> h.setEquippedCurio("ring", 0, new ItemStack(ring))));
  }
}
