// Stand-in for Minecraft's Button: drawn as "  [label]".
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button {
  public interface OnPress { void m_93750_(Button b); }

  protected final OnPress f_93717_;
  private final Component message;
  private int x, y;

  protected Button(Builder b) { message = b.message; f_93717_ = b.onPress; x = b.x; y = b.y; }
  public static Builder m_253074_(Component message, OnPress onPress) { return new Builder(message, onPress); }
  public void m_5691_() { f_93717_.m_93750_(this); }
  public Component m_6035_() { return message; }
  public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
    g.hostDraw(net.minecraft.client.Minecraft.m_91087_().f_91062_, "[" + message.getString() + "]", x, y);
  }

  public static class Builder {
    private final Component message;
    private final OnPress onPress;
    private int x, y;

    public Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
    /**
     * Ignores the tooltip; Minecraft's builder stores it for hover.
     */
    public Builder m_257505_(Tooltip t) { return this; }
    /**
     * Width and height are dropped, unlike Minecraft.
     */
    public Builder m_252987_(int x, int y, int w, int h) { this.x = x; this.y = y; return this; }
    public Button m_253136_() { return new Button(this); }
  }
}
