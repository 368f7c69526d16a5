// Stand-in for Minecraft's AbstractArrow.
package net.minecraft.world.entity.projectile;
import net.minecraft.world.entity.*;
public class AbstractArrow extends Entity {
  private final Entity owner;
  public AbstractArrow(net.minecraft.world.level.Level level, Entity owner) { super(EntityType.f_20548_, level); this.owner = owner; }
  // a full-draw hit: ceil(speed 3 × base damage 2)
  public boolean hostHit(Entity target) { return target.m_6469_(m_269291_().m_269418_(this, owner), 6); }
}
