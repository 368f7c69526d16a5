// Stand-in for Minecraft's Tooltip (not shown).
package net.minecraft.client.gui.components;

public record Tooltip(net.minecraft.network.chat.Component message) {
  public static Tooltip m_257550_(net.minecraft.network.chat.Component c) { return new Tooltip(c); }
}
