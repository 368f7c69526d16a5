// Stand-in for Forge SPI's IModInfo.
package net.minecraftforge.forgespi.language;
public interface IModInfo {
  String getModId();
  String getDisplayName();
}
