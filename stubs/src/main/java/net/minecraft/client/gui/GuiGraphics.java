// Stand-in for Minecraft's GuiGraphics: prints the strings drawn.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
  private int[] box;

  public int hostDraw(Font f, String s, int x, int y) {
    if (box == null || y + f.f_92710_ > box[1] && y < box[3]) net.minecraft.client.main.Main.show("  " + s);
    return x + f.m_92895_(s);
  }
  /**
   * One box only; real GuiGraphics stacks nested scissor areas.
   */
  public void m_280588_(int x0, int y0, int x1, int y1) { box = new int[] {x0, y0, x1, y1}; }
  public void m_280618_() { box = null; }
  public void m_280653_(Font f, Component s, int x, int y, int c) { hostDraw(f, s.getString(), x, y); }
  public int m_280649_(Font f, FormattedCharSequence s, int x, int y, int c, boolean shadow) { return hostDraw(f, s.hostText(), x, y); }
}
