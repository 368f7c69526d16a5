// Stand-in for FML's ModContainer.
package net.minecraftforge.fml;
public class ModContainer {
  private final net.minecraftforge.forgespi.language.IModInfo info; Object mod;
  ModContainer(net.minecraftforge.forgespi.language.IModInfo info) { this.info = info; }
  public String getModId() { return info.getModId(); }
  public net.minecraftforge.forgespi.language.IModInfo getModInfo() { return info; }
  public Object getMod() { return mod; }
}
