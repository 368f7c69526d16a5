/*
 * Base for the trace screens. Subclasses supply lines(); the base wraps them to the space between
 * the margins and draws them clipped below the title and above the button row. The wheel scrolls
 * them 24 per step. Lines are rebuilt and rewrapped on every frame and every scroll.
 */
package com.u1x.damagestats.client.screen;

import com.u1x.damagestats.DamageStatsText;
import java.util.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.*;

/** Lines scrolled under the title as DamageStepDetailScreen lays them out; closing returns to the parent (or the game). */
abstract class TraceTextScreen extends Screen {
    final Screen parent;
    private double scroll;

    TraceTextScreen(Component title, Screen parent) {
        super(title);
        this.parent = parent;
    }

    abstract List<Component> lines();

    int left() {
        // The margin is f_96543_ / 2 - 300 but at least 15, so the column stays 600 wide once
        // f_96543_ exceeds 630; for example, 800 gives 100.
        return Math.max(15, f_96543_ / 2 - 300);
    }

    void button(String key, int x, Button.OnPress onPress) {
        m_142416_(Button.m_253074_(DamageStatsText.text(key), onPress).m_252987_(x, f_96544_ - 27, 100, 20).m_253136_());
    }

    private List<FormattedCharSequence> wrapped() {
        List<FormattedCharSequence> result = new ArrayList<>();
        lines().forEach(line -> result.addAll(f_96547_.m_92923_(line, Math.max(40, f_96543_ - left() * 2))));
        return result;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        g.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 8, 0xFFFFFF);
        g.m_280588_(left(), 27, f_96543_ - left(), f_96544_ - 34);
        int y = 27 - (int) scroll;
        for (FormattedCharSequence line : wrapped()) {
            g.m_280649_(f_96547_, line, left(), y, 0xD8D8D8, false);
            y += 12;
        }
        g.m_280618_();
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Scroll stops when the last wrapped line reaches the bottom: 12 per line minus f_96544_ -
        // 61, never below 0. For example, 20 lines and 181 give a limit of 240 - 120 = 120.
        scroll = Mth.m_14008_(scroll - delta * 24.0, 0.0, Math.max(0, wrapped().size() * 12 - Math.max(0, f_96544_ - 61)));
        return true;
    }

    @Override
    public void m_7379_() {
        f_96541_.m_91152_(parent);
    }
}
