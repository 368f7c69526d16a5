// Stand-in for Minecraft's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;

public class Commands {
  public static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();

  public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); }
  public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, com.mojang.brigadier.arguments.ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }

  public static void hostExecute(net.minecraft.server.level.ServerPlayer player, String line) {
    CommandSourceStack source = new CommandSourceStack(player);
    String in = line.substring(1);
    try {
      DISPATCHER.execute(in, source);
    } catch (CommandSyntaxException e) {
      source.m_81352_(Component.m_237113_(e.getMessage()));
      int j = e.getCursor();
      if (j >= 0) source.m_81352_(Component.m_237113_((j > 10 ? "..." : "") + in.substring(Math.max(0, j - 10)) + "<--[HERE]"));
    } catch (RuntimeException e) {
      e.printStackTrace();
      source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command"));
    }
  }
}
