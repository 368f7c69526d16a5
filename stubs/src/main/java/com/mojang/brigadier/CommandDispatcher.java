// Stand-in for Brigadier's CommandDispatcher: one word per node.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.regex.MatchResult;

public class CommandDispatcher<S> {
  private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

  public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) { root.then(command); return command; }

  public int execute(String input, S source) throws CommandSyntaxException {
    Map<String, Object> args = new HashMap<>();
    // Input is split on any run of whitespace, one word per node; real Brigadier separates
    // arguments by a single space and lets an argument type read past one word.
    List<MatchResult> words = java.util.regex.Pattern.compile("\\S+").matcher(input).results().toList();
    return walk(root, words, 0, args, input).run(new com.mojang.brigadier.context.CommandContext<>(source, args));
  }

  private Command<S> walk(ArgumentBuilder<S, ?> node, List<MatchResult> w, int i, Map<String, Object> args, String in) throws CommandSyntaxException {
    boolean end = i == w.size();
    if (end && node.getCommand() != null) return node.getCommand();
    int at = end ? in.length() : w.get(i).start();
    List<ArgumentBuilder<S, ?>> lits = new ArrayList<>(), kids = new ArrayList<>();
    if (!end) for (ArgumentBuilder<S, ?> k : node.hostChildren)
      if (!(k instanceof LiteralArgumentBuilder<?> l)) kids.add(k);
      else if (l.getLiteral().equals(w.get(i).group())) lits.add(k);
    if (!lits.isEmpty()) kids = lits;
    CommandSyntaxException error = null;
    for (ArgumentBuilder<S, ?> k : kids)
      try {
        if (k instanceof RequiredArgumentBuilder<?, ?> r) args.put(r.getName(), r.getType().parse(w.get(i).group()));
        return walk(k, w, i + 1, args, in);
      } catch (CommandSyntaxException e) {
        if (error == null) error = e.getCursor() >= 0 ? e : new CommandSyntaxException(e.getRawMessage(), at);
      }
    String msg = end || node == root ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command";
    throw error != null ? error : new CommandSyntaxException(() -> msg, at);
  }
}
