// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
  protected final Component f_96539_;
  protected Minecraft f_96541_;
  protected Font f_96547_;
  public int f_96543_, f_96544_;
  private final List<Button> widgets = new ArrayList<>();

  protected Screen(Component title) { f_96539_ = title; }
  public Component m_96636_() { return f_96539_; }
  public final void m_6575_(Minecraft mc, int w, int h) { f_96541_ = mc; f_96547_ = mc.f_91062_; f_96543_ = w; f_96544_ = h; m_232761_(); }
  protected void m_7856_() {}
  protected void m_232761_() { widgets.clear(); m_7856_(); }
  protected <T extends Button> T m_142416_(T w) { widgets.add(w); return w; }
  public List<Button> m_6702_() { return widgets; }
  public void m_88315_(GuiGraphics g, int mx, int my, float pt) { for (Button b : widgets) b.m_88315_(g, mx, my, pt); }
  /**
   * Draws nothing; Minecraft's version fills the background.
   */
  public void m_280273_(GuiGraphics g) {}
  /**
   * Always false; Minecraft's default passes the scroll to the child under the pointer.
   */
  public boolean m_6050_(double mx, double my, double delta) { return false; }
  public void m_7379_() { f_96541_.m_91152_(null); }
}
