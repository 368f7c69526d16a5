/*
 * Registers the damagestats command tree and runs each subcommand for the player who sent it. on
 * and off set tracing for that player's UUID in TraceRepository. last, history and compare look
 * traces up there and send them to that player's client through DamageStatsNetwork, which opens a
 * screen. Each handler returns 1 on success and 0 after sending a failure message.
 */
package com.u1x.damagestats.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.u1x.damagestats.DamageStatsText;
import com.u1x.damagestats.network.DamageStatsNetwork;
import com.u1x.damagestats.trace.DamageTrace;
import com.u1x.damagestats.trace.TraceRepository;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;

public final class DamageStatsCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("damagestats")
                .then(Commands.m_82127_("on").executes(context -> toggle(context, true)))
                .then(Commands.m_82127_("off").executes(context -> toggle(context, false)))
                .then(Commands.m_82127_("last").executes(DamageStatsCommand::last))
                .then(Commands.m_82127_("history").executes(context -> history(context, false))
                        .then(Commands.m_82127_("damage").executes(context -> history(context, true))))
                .then(Commands.m_82127_("compare").then(Commands.m_82129_("first", IntegerArgumentType.integer(1))
                        .then(Commands.m_82129_("second", IntegerArgumentType.integer(1)).executes(DamageStatsCommand::compare)))));
    }

    private static int toggle(CommandContext<CommandSourceStack> context, boolean on) throws CommandSyntaxException {
        TraceRepository.INSTANCE.setEnabled(context.getSource().m_81375_().m_20148_(), on);
        context.getSource().m_288197_(() -> DamageStatsText.text(on ? "command.on" : "command.off"), false);
        return 1;
    }

    private static int last(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81375_();
        Optional<DamageTrace> trace = TraceRepository.INSTANCE.latest(player.m_20148_());
        // The screen is sent only when a latest trace exists; otherwise the player gets
        // command.none and the command returns 0.
        trace.ifPresent(found -> DamageStatsNetwork.openScreen(player, found));
        return trace.isPresent() ? 1 : fail(context, "command.none");
    }

    private static int history(CommandContext<CommandSourceStack> context, boolean byDamage) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81375_();
        // Sorting below happens on this copy, never on the list the repository returns.
        List<DamageTrace> traces = new ArrayList<>(TraceRepository.INSTANCE.list(player.m_20148_()));
        if (traces.isEmpty()) {
            return fail(context, "command.none");
        }
        if (byDamage) {
            // Highest calculated damage comes first. Without the flag the repository's order is
            // kept, and the screen's title names time.
            traces.sort(Comparator.comparingDouble(DamageTrace::calculatedDamage).reversed());
        }
        DamageStatsNetwork.openHistory(player, traces, byDamage);
        return 1;
    }

    private static int compare(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        ServerPlayer player = context.getSource().m_81375_();
        DamageTrace[] traces = new DamageTrace[2];
        String[] names = {"first", "second"};
        for (int i = 0; i < 2; i++) {
            int sequence = IntegerArgumentType.getInteger(context, names[i]);
            // The first unknown number stops the command, so the second is checked only after the
            // first is found; for example, compare 3 99 with no trace 99 fails naming 99.
            traces[i] = TraceRepository.INSTANCE.find(player.m_20148_(), sequence).orElse(null);
            if (traces[i] == null) {
                return fail(context, "command.unknown", sequence);
            }
        }
        DamageStatsNetwork.openComparison(player, traces[0], traces[1]);
        return 1;
    }

    private static int fail(CommandContext<CommandSourceStack> context, String key, Object... args) {
        // Goes through DamageStatsText, so the key gets the damagestats. prefix and numbers are
        // formatted like trace values.
        context.getSource().m_81352_(DamageStatsText.text(key, args));
        return 0;
    }
}
