// Stand-in for Brigadier's SimpleCommandExceptionType.
package com.mojang.brigadier.exceptions;

public class SimpleCommandExceptionType {
  private final com.mojang.brigadier.Message message;

  public SimpleCommandExceptionType(com.mojang.brigadier.Message message) { this.message = message; }
  public CommandSyntaxException create() { return new CommandSyntaxException(message, -1); }
}
