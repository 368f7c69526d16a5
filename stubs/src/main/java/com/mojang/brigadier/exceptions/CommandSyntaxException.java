// Stand-in for Brigadier's CommandSyntaxException; cursor -1 when not tied to the input.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
  private final com.mojang.brigadier.Message message;
  private final int cursor;

  /**
   * No input context is appended to the message, unlike Brigadier.
   */
  public CommandSyntaxException(com.mojang.brigadier.Message message, int cursor) { super(message.getString()); this.message = message; this.cursor = cursor; }
  public com.mojang.brigadier.Message getRawMessage() { return message; }
  public int getCursor() { return cursor; }
}
