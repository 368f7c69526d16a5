// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;
import net.minecraft.core.Registry;
public class BuiltInRegistries {
  public static final Registry<net.minecraft.world.item.Item> f_257033_ = new Registry<>();
  public static final Registry<net.minecraft.world.entity.ai.attributes.Attribute> f_256951_ = new Registry<>();
}
