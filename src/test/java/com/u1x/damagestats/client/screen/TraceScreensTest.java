package com.u1x.damagestats.client.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.u1x.damagestats.DamageStats;
import java.util.List;
import java.util.regex.*;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

class TraceScreensTest {
    final Main host = Main.start(DamageStats.class.getName());

    /** The hit's sequence number; numbers go on across tests, as the player is the same one. */
    String hit(String target) {
        host.act("/damagestats on");
        Matcher m = Pattern.compile("#(\\d+) ").matcher(host.act("attack " + target));
        host.act("wait 20");
        return m.find() ? m.group(1) : "none";
    }

    void shows(String line, String expected) {
        String shown = host.act(line);
        assertTrue(shown.matches("(?s)" + expected + ".*"), shown);
    }

    @Test
    void lastOpensTheTraceAndItsStepDetails() {
        String n = hit("armored_zombie");
        shows("/damagestats last", "\\[screen] Damage trace #" + n + "\n.*\n  #" + n + " Iron Sword → Armored Zombie: .*\\[Step details]");
        shows("click step details", "\\[screen] Damage steps\n.*Step 1: 0 → 1\n");
        shows("esc", "\\[screen] Damage trace #" + n + "\n");
    }

    @Test
    void historyByDamageListsTheHardestHitsFirst() {
        hit("armored_zombie");
        hit("zombie");
        String shown = host.act("/damagestats history damage");
        List<MatchResult> rows = Pattern.compile("\\[#(\\d+) .*: ([\\d.]+)]").matcher(shown).results().toList();
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(Float.parseFloat(rows.get(i - 1).group(2)) >= Float.parseFloat(rows.get(i).group(2)), shown);
        }
        assertTrue(shown.startsWith("[screen] History (by damage)\n") && rows.size() > 1, shown);
        shows("click #" + rows.get(1).group(1), "\\[screen] Damage trace #" + rows.get(1).group(1) + "\n");
        shows("esc", "\\[screen] History \\(by damage\\)\n");
    }

    @Test
    void compareShowsStagesSideBySideOrAnswersInChat() {
        host.act("jump");
        String a = hit("zombie");
        String b = hit("armored_zombie");
        shows("/damagestats compare " + a + " " + b, "\\[screen] Compare #" + a + " and #" + b
                + "\n.*\n  Critical hit: 9 → 13.5 \\| —\n.*\n  Armor: [\\d.]+ → [\\d.]+ \\| 10 → 5.2\n");
        shows("/damagestats compare " + a + " 99999", "\\[error] No trace #99999\n");
    }
}
