/*
 * Compares two traces side by side. Each damage stage that either trace touched gets one row with
 * each trace's change over that stage, with a dash for a trace that skipped it. Two final rows
 * compare the calculated damage and the actual health loss. The TraceTextScreen base wraps and
 * scrolls these lines.
 */
package com.u1x.damagestats.client.screen;

import com.u1x.damagestats.DamageStatsText;
import com.u1x.damagestats.trace.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class DamageComparisonScreen extends TraceTextScreen {
    private final DamageTrace first;
    private final DamageTrace second;

    DamageComparisonScreen(DamageTrace first, DamageTrace second) {
        super(DamageStatsText.text("screen.compare.title", first.sequence(), second.sequence()), null);
        this.first = first;
        this.second = second;
    }

    public static void open(DamageTrace first, DamageTrace second) {
        Minecraft.m_91087_().m_91152_(new DamageComparisonScreen(first, second));
    }

    @Override
    protected void m_7856_() {
        button("button.close", f_96543_ / 2 - 50, b -> m_7379_());
    }

    @Override
    List<Component> lines() {
        List<Component> lines = new ArrayList<>();
        for (DamageStage stage : DamageStage.values()) {
            Component a = change(first, stage);
            Component b = change(second, stage);
            if (a != null || b != null) {
                lines.add(DamageStatsText.text("screen.compare.row", DamageStatsText.stage(stage), a == null ? "—" : a, b == null ? "—" : b));
            }
        }
        lines.add(DamageStatsText.text("screen.compare.calculated", first.calculatedDamage(), second.calculatedDamage()));
        lines.add(DamageStatsText.text("screen.compare.actual", first.actualHealthLoss(), second.actualHealthLoss()));
        return lines;
    }

    /**
     * Spans every step of the stage, from the first step's before to the last step's after, so the
     * steps in between fold into one change. For example, hurt-event steps 10→12 and 12→9 give
     * 10→9. The result is null when the trace has no step of that stage.
     */
    private static Component change(DamageTrace trace, DamageStage stage) {
        DamageStep from = null;
        DamageStep to = null;
        for (DamageStep step : trace.steps()) {
            if (step.stage() == stage) {
                from = from == null ? step : from;
                to = step;
            }
        }
        return from == null ? null : DamageStatsText.text("screen.compare.change", from.before(), to.after());
    }
}
