// Stand-in for Minecraft's CommandSourceStack of the player.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.*;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
  private final ServerPlayer player;

  public CommandSourceStack(ServerPlayer player) { this.player = player; }
  /**
   * Never throws here; Minecraft's throws when the source has no player.
   */
  public ServerPlayer m_81375_() throws CommandSyntaxException { return player; }
  public void m_288197_(java.util.function.Supplier<Component> message, boolean broadcast) { Main.show("[chat] " + message.get().getString()); }
  public void m_81352_(Component message) { Main.show("[error] " + message.getString()); }
}
