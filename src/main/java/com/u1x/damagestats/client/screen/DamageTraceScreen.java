/*
 * Shows one trace as the detail lines from DamageTraceFormatter. One button opens the step detail
 * screen for the trace's steps, and one closes the screen or goes back.
 */
package com.u1x.damagestats.client.screen;

import com.u1x.damagestats.DamageStatsText;
import com.u1x.damagestats.trace.*;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class DamageTraceScreen extends TraceTextScreen {
    private final DamageTrace trace;

    DamageTraceScreen(Screen parent, DamageTrace trace) {
        super(DamageStatsText.text("screen.trace.title", trace.sequence()), parent);
        this.trace = trace;
    }

    public static void open(DamageTrace trace) {
        Minecraft.m_91087_().m_91152_(new DamageTraceScreen(null, trace));
    }

    @Override
    protected void m_7856_() {
        button("button.steps", f_96543_ / 2 - 104, b -> f_96541_.m_91152_(new DamageStepDetailScreen(this, trace.steps())));
        // Opened from the history screen it has a parent and the label reads back; opened directly
        // through open() it has none and reads close.
        button(parent == null ? "button.close" : "button.back", f_96543_ / 2 + 4, b -> m_7379_());
    }

    @Override
    List<Component> lines() {
        return DamageTraceFormatter.details(trace);
    }
}
