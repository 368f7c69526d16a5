// Stand-in for Minecraft's Items.
package net.minecraft.world.item;
import com.google.common.collect.ImmutableMultimap;
import java.util.UUID;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;
public class Items {
  public static final Item f_41852_ = register("air", new Item()), f_42383_ = register("iron_sword", new Item(MAINHAND, ImmutableMultimap.of(
      f_22281_, mod("CB3F55D3-645C-4F38-A497-9C13A33DB5CF", "Weapon modifier", 5), f_22283_, mod("FA233E1C-4180-4865-B01B-BCCE9785ACA3", "Weapon modifier", -2.4)))),
      f_42468_ = armor("iron_helmet", HEAD, "2AD3F246-FEE1-4E67-B886-69FD380BB150", 2), f_42469_ = armor("iron_chestplate", CHEST, "9F3D476D-C118-4544-8365-64846904B48E", 6),
      f_42470_ = armor("iron_leggings", LEGS, "D8499B04-0E66-4726-AB29-64469D734E0D", 5), f_42471_ = armor("iron_boots", FEET, "845DB27C-C624-495F-8C9F-6020A9A58B6B", 2);
  private static AttributeModifier mod(String id, String name, double v) { return new AttributeModifier(UUID.fromString(id), name, v, AttributeModifier.Operation.ADDITION); }
  private static Item armor(String id, EquipmentSlot s, String uuid, double armor) {
    return register(id, new Item(s, ImmutableMultimap.of(f_22284_, mod(uuid, "Armor modifier", armor), f_22285_, mod(uuid, "Armor toughness", 0))));
  }
  public static Item register(String id, Item item) { return net.minecraft.core.Registry.m_122965_(net.minecraft.core.registries.BuiltInRegistries.f_257033_, new net.minecraft.resources.ResourceLocation(id), item); }
}
