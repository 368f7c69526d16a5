// Stand-in for Brigadier's ArgumentBuilder; builders are the tree's nodes.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.*;

/**
 * No requires or redirect here, unlike real Brigadier's builder.
 */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
  public final List<ArgumentBuilder<S, ?>> hostChildren = new ArrayList<>();
  private Command<S> command;

  protected abstract T getThis();
  public T then(ArgumentBuilder<S, ?> argument) { hostChildren.add(argument); return getThis(); }
  public T executes(Command<S> command) { this.command = command; return getThis(); }
  public Command<S> getCommand() { return command; }
}
