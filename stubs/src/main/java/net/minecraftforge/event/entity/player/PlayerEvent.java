// Stand-in for Forge's PlayerEvent.
package net.minecraftforge.event.entity.player;
import net.minecraft.world.entity.player.Player;
public class PlayerEvent extends net.minecraftforge.event.entity.living.LivingEvent {
  public PlayerEvent(Player player) { super(player); }
  public Player getEntity() { return (Player) super.getEntity(); }
}
