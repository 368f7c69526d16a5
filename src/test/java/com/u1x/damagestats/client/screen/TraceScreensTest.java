/*
 * Drives a started game host with text commands and checks the damage-trace screens it prints: the
 * last trace and its step view, history sorted by damage, scrolling, and comparing two traces.
 * Each check matches a screen's printed text against a regex that begins after the opening
 * bracket.
 */
package com.u1x.damagestats.client.screen;

import static org.junit.jupiter.api.Assertions.*;
import java.util.regex.Pattern;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class TraceScreensTest {
    /**
     * JUnit makes a new instance per test, so each test starts its own host.
     */
    final Main host = Main.start("com.u1x.damagestats.DamageStats");

    // the same player in every test: numbers go on
    String hit(String target) {
        host.act("/damagestats on");
        String s = host.act("attack " + target);
        host.act("wait 20");
        // Takes the first "#<digits> " in the attack output as the trace number. Without such a
        // match, the whole output is returned unchanged.
        return s.replaceAll("(?s).*?#(\\d+) .*", "$1");
    }

    String shows(String line, String expected) {
        String s = host.act(line);
        // expected is a regex, so callers escape brackets and parentheses; "(?s)" lets ".*" span
        // lines.
        assertTrue(s.matches("(?s)\\[" + expected + ".*"), s);
        return s;
    }

    @Test
    void lastAndStepDetails() {
        String n = hit("armored_zombie");
        shows("/damagestats last", "screen] Damage trace #" + n + "\n.*#" + n + " Iron Sword → Armored Zombie: .*\\[Step details]");
        shows("click step details", "screen] Damage steps\n.*Step 1: 0 → 1\n");
        shows("esc", "screen] Damage trace #" + n + "\n");
    }

    @Test
    void historyByDamage() {
        hit("armored_zombie");
        hit("zombie");
        String shown = shows("/damagestats history damage", "screen] History \\(by damage\\)\n");
        var rows = Pattern.compile("\\[#(\\d+) .*: ([\\d.]+)]").matcher(shown).results().toList();
        // Damages are negated so that an ascending sort checks descending damage. Example: 9 then
        // 7 becomes -9, -7, which is already sorted.
        var damages = rows.stream().map(r -> -Float.parseFloat(r.group(2))).toList();
        assertEquals(damages.stream().sorted().toList(), damages);
        // The second row is clicked, and esc must then return to the same sorted history.
        String n = rows.get(1).group(1);
        shows("click #" + n, "screen] Damage trace #" + n + "\n");
        shows("esc", "screen] History \\(by damage\\)\n");
    }

    @Test
    void historyScrollsByFractions() {
        for (int i = 0; i < 9; i++) hit("zombie");
        // The third printed line is the top history row. Two half-scrolls must move it off the
        // screen.
        String top = shows("/damagestats history", "screen] History").split("\n")[2];
        host.act("scroll -0.5");
        assertFalse(host.act("scroll -0.5").contains(top));
    }

    @Test
    void compare() {
        host.act("jump");
        String a = hit("zombie"), b = hit("armored_zombie");
        shows("/damagestats compare " + a + " " + b, "screen] Compare #" + a + " and #" + b
                + "\n.*\n  Critical hit: 9 → 13.5 \\| —\n.*\n  Armor: [\\d.]+ → [\\d.]+ \\| 10 → 5.2\n");
        // An unknown number gives an error line naming that number.
        shows("/damagestats compare " + a + " 99999", "error] No trace #99999\n");
    }
}
