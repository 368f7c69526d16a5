// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

/**
 * Only six of Minecraft's formatting values exist here.
 */
public enum ChatFormatting { GOLD, GRAY, DARK_GRAY, AQUA, RED, YELLOW }
