/*
 * Lists traces as buttons, one per visible row, each opening a DamageTraceScreen whose back button
 * returns here. The list arrives already ordered; the flag only picks the title. Scrolling moves
 * the index of the first shown trace.
 */
package com.u1x.damagestats.client.screen;

import com.u1x.damagestats.DamageStatsText;
import com.u1x.damagestats.trace.DamageTrace;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public final class DamageHistoryScreen extends TraceTextScreen {
    private final List<DamageTrace> traces;
    private int first;
    private double scrolled;

    DamageHistoryScreen(List<DamageTrace> traces, boolean damageDescending) {
        super(DamageStatsText.text(damageDescending ? "screen.history.damage" : "screen.history.time"), null);
        this.traces = traces;
    }

    public static void open(List<DamageTrace> traces, boolean damageDescending) {
        Minecraft.m_91087_().m_91152_(new DamageHistoryScreen(traces, damageDescending));
    }

    private int rows() {
        // Rows of 22 fit into what remains of f_96544_ after 61, with at least one row; for
        // example, 237 gives 176 / 22 = 8.
        return Math.max(1, (f_96544_ - 61) / 22);
    }

    @Override
    protected void m_7856_() {
        for (int i = first; i < Math.min(traces.size(), first + rows()); i++) {
            DamageTrace t = traces.get(i);
            Component label = DamageStatsText.text("screen.history.entry", t.sequence(),
                    DamageStatsText.component(t.weapon().displayName()), t.targetName(), t.calculatedDamage());
            m_142416_(Button.m_253074_(label, b -> f_96541_.m_91152_(new DamageTraceScreen(this, t)))
                    .m_252987_(left(), 27 + (i - first) * 22, f_96543_ - left() * 2, 20).m_253136_());
        }
        button("button.close", f_96543_ / 2 - 50, b -> m_7379_());
    }

    @Override
    List<Component> lines() {
        return List.of();
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Fractional amounts (smooth scrolling, low wheel sensitivity) add up to whole rows.
        scrolled -= delta;
        // first stays between 0 and size minus rows, so the last page is full. With fewer traces
        // than rows that bound is negative, and the outer max turns it into 0.
        first = Math.max(0, Math.min(first + (int) scrolled, traces.size() - rows()));
        // Only the fraction carries over: a total of 1.4 moves one row and leaves 0.4 for the next
        // wheel event.
        scrolled -= (int) scrolled;
        m_232761_();
        return true;
    }
}
