// Stand-in for Forge's CriticalHitEvent.
package net.minecraftforge.event.entity.player;
import net.minecraft.world.entity.Entity;
public class CriticalHitEvent extends PlayerEvent {
  private final Entity target; private final float oldModifier; private final boolean vanilla; private float modifier;
  public CriticalHitEvent(net.minecraft.world.entity.player.Player p, Entity target, float modifier, boolean vanillaCritical) {
    super(p); this.target = target; this.modifier = oldModifier = modifier; vanilla = vanillaCritical;
  }
  public Entity getTarget() { return target; }
  public float getDamageModifier() { return modifier; }
  public void setDamageModifier(float m) { modifier = m; }
  public float getOldDamageModifier() { return oldModifier; }
  public boolean isVanillaCritical() { return vanilla; }
}
