/*
 * Shows every step of a damage trace as wrapped, scrollable text, with a back button that returns
 * to the screen this one was opened from. lines() turns the step list into translated lines, and
 * wrappedLines() splits them to the text width. The wrapped list is rebuilt on every draw and
 * every scroll, so the scroll limit must use the same width formula as the drawing code. The
 * scroll field is the only mutable state: a pixel offset that the drawing code and the wheel
 * handler share.
 */
package com.u1x.damagestats.client.screen;

import com.u1x.damagestats.DamageStatsText;
import com.u1x.damagestats.trace.DamageEvidence;
import com.u1x.damagestats.trace.DamageStep;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;

final class DamageStepDetailScreen extends Screen {
    private final Screen parent;
    private final List<DamageStep> steps;
    private double scroll;

    DamageStepDetailScreen(Screen parent, List<DamageStep> steps) {
        super(DamageStatsText.text("screen.detail.title"));
        this.parent = parent;
        // The list is copied, so later changes to the caller's list do not change what is shown.
        this.steps = List.copyOf(steps);
    }

    @Override
    protected void m_7856_() {
        // The back button is 100 px wide and centred (x = width / 2 - 50), and sits 27 px above
        // the bottom edge.
        m_142416_(Button.m_253074_(
                        DamageStatsText.text("button.back"),
                        button -> f_96541_.m_91152_(parent))
                .m_257505_(Tooltip.m_257550_(DamageStatsText.text("tooltip.back")))
                .m_252987_(f_96543_ / 2 - 50, f_96544_ - 27, 100, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        m_280273_(g);
        g.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 8, 0xFFFFFF);
        // The text column is centred and at most 600 px wide. For width 800, left is 100 and the
        // wrap width is 600; for width 200, left is 15 and the wrap width is 170. The wrap width
        // never drops below 40.
        int left = Math.max(15, f_96543_ / 2 - 300);
        List<FormattedCharSequence> lines = wrappedLines(Math.max(40, f_96543_ - left * 2));
        int top = 27;
        int bottom = f_96544_ - 34;
        g.m_280588_(left, top, f_96543_ - left, bottom);
        // Lines are 12 px apart, and the scroll offset moves them all up, so a scroll of 24 starts
        // drawing two lines above top.
        int y = top - (int) scroll;
        for (FormattedCharSequence line : lines) {
            g.m_280649_(f_96547_, line, left, y, 0xD8D8D8, false);
            y += 12;
        }
        g.m_280618_();
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Each step yields six lines plus three per evidence entry, ending with a blank spacer line.
     * Entry numbers start at 1, and a null or blank note shows the none label.
     */
    private List<Component> lines() {
        List<Component> result = new ArrayList<>();
        for (int i = 0; i < steps.size(); i++) {
            DamageStep step = steps.get(i);
            result.add(DamageStatsText.text("screen.detail.entry", i + 1, step.before(), step.after()));
            result.add(DamageStatsText.text(
                    "screen.detail.mod_kind", step.source().modId(), step.source().kind()));
            result.add(DamageStatsText.text("screen.detail.source_id", step.source().id()));
            result.add(DamageStatsText.text(
                    "screen.detail.display_name",
                    DamageStatsText.component(step.source().displayName())));
            result.add(DamageStatsText.text(
                    "screen.detail.note",
                    step.note() == null || step.note().isBlank()
                            ? DamageStatsText.text("label.none")
                            : DamageStatsText.component(step.note())));
            for (DamageEvidence evidence : step.evidence()) {
                result.add(DamageStatsText.text(
                        "screen.detail.evidence_name",
                        DamageStatsText.component(evidence.source().displayName())));
                result.add(DamageStatsText.text(
                        "screen.detail.evidence_source",
                        evidence.source().modId(),
                        evidence.source().kind(),
                        evidence.source().id()));
                result.add(DamageStatsText.text(
                        "screen.detail.evidence_note", DamageStatsText.component(evidence.note())));
            }
            result.add(Component.m_237113_(" "));
        }
        return result;
    }

    private List<FormattedCharSequence> wrappedLines(int maxWidth) {
        List<FormattedCharSequence> result = new ArrayList<>();
        for (Component line : lines()) {
            result.addAll(f_96547_.m_92923_(line, maxWidth));
        }
        return result;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Each wheel unit moves 24 px, two lines. The offset is clamped to the range from 0 to
        // total text height minus visible height, where h - 61 equals bottom minus top in the
        // drawing code. Example: 50 wrapped lines at height 300 give a limit of 600 - 239 = 361;
        // if the text fits, the limit is 0.
        scroll = Mth.m_14008_(
                scroll - delta * 24.0,
                0.0,
                Math.max(
                        0,
                        wrappedLines(Math.max(40, f_96543_ - Math.max(15, f_96543_ / 2 - 300) * 2)).size()
                                * 12
                                - Math.max(0, f_96544_ - 61)));
        return true;
    }

    @Override
    public void m_7379_() {
        // Closing the screen this way also returns to the parent, the same as the back button.
        f_96541_.m_91152_(parent);
    }
}
