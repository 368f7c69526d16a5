// Stand-in for Forge's ForgeRegistries.
package net.minecraftforge.registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import static net.minecraft.core.registries.BuiltInRegistries.f_256951_;
public class ForgeRegistries {
  public static final IForgeRegistry<Attribute> ATTRIBUTES = new IForgeRegistry<>() {
    public Attribute getValue(ResourceLocation k) { return f_256951_.m_7745_(k); }
  };
}
