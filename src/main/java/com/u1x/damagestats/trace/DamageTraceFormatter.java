/*
 * Turns a damage trace into chat components. The summary line shows the weapon, the target and the
 * calculated damage. The detail list adds one numbered line per step, giving before, the change
 * and after, followed by source, confidence and note. Numbers are rounded half-up with trailing
 * zeros stripped, and operation decides whether a change reads as a factor or as a difference.
 */
package com.u1x.damagestats.trace;

import com.u1x.damagestats.DamageStatsText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class DamageTraceFormatter {
    private DamageTraceFormatter() {
    }

    public static Component summary(DamageTrace trace) {
        MutableComponent result = DamageStatsText.text(
                        "message.summary.prefix",
                        trace.sequence())
                .m_6881_()
                .m_130940_(ChatFormatting.GOLD)
                .m_7220_(DamageStatsText.component(trace.weapon().displayName()).m_130940_(ChatFormatting.AQUA))
                .m_7220_(DamageStatsText.text("message.summary.target", trace.targetName()))
                .m_7220_(Component.m_237113_(number(trace.calculatedDamage())).m_130940_(ChatFormatting.RED));
        // Actual health loss is appended only when it differs from the calculated damage by more
        // than DamageTraceBuilder.EPSILON, so float noise does not show.
        if (Math.abs(trace.calculatedDamage() - trace.actualHealthLoss()) > DamageTraceBuilder.EPSILON) {
            result.m_7220_(DamageStatsText.text("message.summary.actual", number(trace.actualHealthLoss()))
                    .m_130940_(ChatFormatting.YELLOW));
        }
        if (trace.canceledOrBlocked()) {
            result.m_7220_(DamageStatsText.text("message.summary.blocked").m_130940_(ChatFormatting.GRAY));
        }
        return result;
    }

    public static List<Component> details(DamageTrace trace) {
        List<Component> lines = new ArrayList<>();
        lines.add(summary(trace));
        // Step lines are numbered from 1 in trace order; the summary line itself carries no
        // number.
        int index = 1;
        for (DamageStep step : trace.steps()) {
            // Steps with UNKNOWN attribution are shown in yellow, setting them apart from credited
            // sources.
            ChatFormatting color = step.confidence() == AttributionConfidence.UNKNOWN
                    ? ChatFormatting.YELLOW
                    : ChatFormatting.GRAY;
            String operation = operation(step.before(), step.after());
            Component source = DamageStatsText.component(step.source().displayName());
            String confidence = DamageStatsText.confidence(step.confidence()).getString();
            MutableComponent line = DamageStatsText.text(
                            "message.detail.prefix",
                            index++,
                            DamageStatsText.stage(step.stage()))
                    .m_6881_()
                    .m_7220_(Component.m_237113_(number(step.before())
                            + " " + operation + " → " + number(step.after())))
                    .m_7220_(DamageStatsText.text(
                                    "message.detail.source",
                                    source,
                                    confidence)
                            .m_130940_(color));
            // Blank or null notes are skipped, so no trailing spacer is printed.
            if (step.note() != null && !step.note().isBlank()) {
                line.m_7220_(Component.m_237113_("  ")
                        .m_7220_(DamageStatsText.component(step.note()))
                        .m_130940_(ChatFormatting.DARK_GRAY));
            }
            lines.add(line);
        }
        return lines;
    }

    /**
     * Non-finite values print via Float.toString, since BigDecimal cannot hold them. Finite values
     * round to four decimals, half-up. Example: 2.50004 prints as 2.5 and 3.0 prints as 3.
     */
    public static String number(float value) {
        if (!Float.isFinite(value)) {
            return Float.toString(value);
        }
        return BigDecimal.valueOf(value)
                .setScale(4, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    /**
     * Same rounding with six decimals; IronSpellBridge uses it for the resistance multiplier in
     * notes.
     */
    static String formulaNumber(float value) {
        if (!Float.isFinite(value)) {
            return Float.toString(value);
        }
        return BigDecimal.valueOf(value)
                .setScale(6, RoundingMode.HALF_UP)
                .stripTrailingZeros()
                .toPlainString();
    }

    /**
     * Shows a ratio when before is non-zero and the ratio differs from 1 by more than EPSILON,
     * otherwise a signed difference. Examples: 4 → 6 gives ×1.5, 0 → 5 gives +5, 5 → 5 gives +0
     * and 4 → 0 gives ×0.
     */
    static String operation(float before, float after) {
        if (Math.abs(before) > DamageTraceBuilder.EPSILON) {
            float ratio = after / before;
            if (Float.isFinite(ratio) && Math.abs(ratio - 1.0F) > DamageTraceBuilder.EPSILON) {
                return "×" + number(ratio);
            }
        }
        String delta = number(after - before);
        // A negative delta already carries its minus sign, so a plus is added only otherwise.
        return (delta.startsWith("-") ? "" : "+") + delta;
    }
}
