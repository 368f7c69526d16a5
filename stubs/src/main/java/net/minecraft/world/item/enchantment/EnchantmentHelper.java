// Stand-in for Minecraft's EnchantmentHelper.
package net.minecraft.world.item.enchantment;
import java.util.function.ToDoubleBiFunction;
import net.minecraft.world.item.ItemStack;
public class EnchantmentHelper {
  private static float sum(Iterable<ItemStack> stacks, ToDoubleBiFunction<Enchantment, Integer> f) {
    float s = 0;
    for (ItemStack i : stacks) for (var e : i.hostEnchantments().entrySet()) s += f.applyAsDouble(e.getKey(), e.getValue());
    return s;
  }
  public static float m_44833_(ItemStack stack, net.minecraft.world.entity.MobType t) { return sum(java.util.List.of(stack), (e, l) -> e.m_7335_(l, t)); }
  public static int m_44856_(Iterable<ItemStack> stacks, net.minecraft.world.damagesource.DamageSource s) { return (int) sum(stacks, (e, l) -> e.m_7205_(l, s)); }
}
