// Stand-in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.*;

public class IntegerArgumentType implements ArgumentType<Integer> {
  private final int min;

  private IntegerArgumentType(int min) { this.min = min; }
  public static IntegerArgumentType integer(int min) { return new IntegerArgumentType(min); }
  public static int getInteger(com.mojang.brigadier.context.CommandContext<?> c, String name) { return c.getArgument(name, Integer.class); }

  public Integer parse(String w) throws CommandSyntaxException {
    int v;
    try { v = Integer.parseInt(w); } catch (NumberFormatException e) { throw fail("Invalid integer '" + w + "'"); }
    if (v < min) throw fail("Integer must not be less than " + min + ", found " + v);
    return v;
  }
  /**
   * Errors carry cursor -1 here; real Brigadier ties them to the reader position.
   */
  private static CommandSyntaxException fail(String m) { return new SimpleCommandExceptionType(() -> m).create(); }
}
