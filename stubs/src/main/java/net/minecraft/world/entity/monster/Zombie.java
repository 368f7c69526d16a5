// Stand-in for Minecraft's Zombie.
package net.minecraft.world.entity.monster;
import net.minecraft.world.entity.*;
public class Zombie extends LivingEntity {
  public Zombie(net.minecraft.world.level.Level level) { super(EntityType.f_20501_, level); hostDefine(net.minecraft.world.entity.ai.attributes.Attributes.f_22284_, 2); }
}
