// Stand-in for Minecraft's ServerPlayer: system messages go to chat.
package net.minecraft.server.level;
public class ServerPlayer extends net.minecraft.world.entity.player.Player {
  public ServerPlayer(net.minecraft.world.level.Level level, com.mojang.authlib.GameProfile profile) { super(level, profile); }
  public void m_213846_(net.minecraft.network.chat.Component message) { net.minecraft.client.main.Main.show("[chat] " + message.getString()); }
}
