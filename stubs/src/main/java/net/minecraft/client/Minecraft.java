// Stand-in for Minecraft's client: prints screens; host* are input actions.
package net.minecraft.client;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;

public class Minecraft {
  private static final Minecraft I = new Minecraft();
  public final Font f_91062_ = new Font();
  public Screen f_91080_;

  public static Minecraft m_91087_() { return I; }
  public void m_91152_(Screen s) {
    f_91080_ = s;
    // The size is fixed at 400 by 240 here; real Minecraft passes the window's GUI-scaled width
    // and height.
    if (s != null) s.m_6575_(this, 400, 240);
    after(s);
  }
  private static void after(Screen s) {
    if (I.f_91080_ != s) return;
    Main.show(s == null ? "[screen] closed" : "[screen] " + s.m_96636_().getString());
    if (s != null) s.m_88315_(new GuiGraphics(), -1, -1, 0);
  }
  private static Screen open() {
    if (I.f_91080_ == null) Main.show("[error] no screen is open");
    return I.f_91080_;
  }
  public static void hostClick(String label) {
    Screen s = open();
    if (s == null) return;
    String l = label.trim().toLowerCase(), t;
    for (Button b : s.m_6702_())
      if ((t = b.m_6035_().getString().toLowerCase()).equals(l) || t.startsWith(l + " ")) { b.m_5691_(); after(s); return; }
    Main.show("[error] no button [" + label + "]");
  }
  public static void hostScroll(double amount) {
    Screen s = open();
    if (s != null && s.m_6050_(200, 120, amount)) after(s);
  }
  public static void hostEsc() {
    Screen s = open();
    if (s != null) { s.m_7379_(); after(s); }
  }
}
