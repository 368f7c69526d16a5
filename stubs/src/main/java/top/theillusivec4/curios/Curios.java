// Stand-in: Curios; the host's player wears a Ring of Strength (+1 attack damage) in ring[0].
package top.theillusivec4.curios;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.*;
import top.theillusivec4.curios.api.CuriosApi;
@net.minecraftforge.fml.common.Mod("curios")
public class Curios {
  public Curios() {
    Item ring = Items.register("curios:ring", new Item());
    CuriosApi.registerCurio(ring, id -> com.google.common.collect.ImmutableMultimap.of(Attributes.f_22281_, new AttributeModifier(id, "Ring", 1, AttributeModifier.Operation.ADDITION)));
    net.minecraft.client.main.Main.WORLD_SETUP.add(m -> CuriosApi.getCuriosInventory(m.player()).ifPresent(h -> h.setEquippedCurio("ring", 0, new ItemStack(ring))));
  }
}
