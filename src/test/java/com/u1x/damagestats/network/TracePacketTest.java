/*
 * Round-trips DamageTrace objects through DamageTracePacket's encode and decode on a Netty buffer.
 * It checks that items, notes and formatted text survive, that summaries format as expected, and
 * that decoding bounds step and evidence counts.
 */
package com.u1x.damagestats.network;

import static com.u1x.damagestats.DamageStatsText.*;
import static org.junit.jupiter.api.Assertions.*;
import com.u1x.damagestats.trace.*;
import io.netty.buffer.Unpooled;
import java.util.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

class TracePacketTest {
    /**
     * Fixed UUIDs, names, sequence 7 and an unknown "Iron Sword" weapon source; only the actual
     * loss, the blocked flag and the steps vary.
     */
    static DamageTrace trace(float actual, boolean blocked, List<DamageStep> steps) {
        return new DamageTrace(new UUID(0, 1), 7, new UUID(0, 2), "Dev", 3, "Zombie",
                ContributionSource.unknown("Iron Sword"), 40, 8, actual, blocked, steps);
    }

    /**
     * Builds n identical ARMOR steps, each credited to a gem source carrying a sword and a stack
     * of two items, each with e identical evidence entries.
     */
    static List<DamageStep> steps(int n, int e) {
        var sword = new ItemStack(Items.f_42383_);
        var gem = new ContributionSource("a", "gem", "a:ruby",
                encoded("source.apotheosis_gem", Component.m_237113_("Ruby"), sword.m_41786_()), sword, new ItemStack(Items.f_42469_, 2), null);
        return Collections.nCopies(n, new DamageStep(DamageStage.ARMOR, 6, 8, gem, AttributionConfidence.INFERRED,
                encoded("note.apothic_crit_damage", 1.23456F), Collections.nCopies(e,
                new DamageEvidence(gem, encoded("note.actual_listener", Component.m_237113_("L"))))));
    }

    /**
     * Encodes into a fresh unpooled buffer and decodes from that same buffer, so the decoder reads
     * exactly what the encoder wrote.
     */
    static DamageTrace trip(DamageTrace t) {
        var buf = new FriendlyByteBuf(Unpooled.buffer());
        DamageTracePacket.encode(new DamageTracePacket(t), buf);
        return DamageTracePacket.decode(buf).trace();
    }

    static String text(DamageTrace t) {
        return DamageTraceFormatter.details(t).stream().map(Component::getString).toList().toString();
    }

    @Test
    void survivesThePacket() {
        var sent = trace(8, false, steps(1, 1));
        var got = trip(sent).steps().get(0);
        assertEquals(Items.f_42383_, got.source().itemStack().m_41720_());
        assertEquals(2, got.source().secondaryItemStack().m_41613_());
        assertEquals("Listener: L", component(got.evidence().get(0).note()).getString());
        String text = text(sent);
        assertEquals(text, text(trip(sent)));
        // 1.23456 is shown as ×1.2346, rounded to four decimals.
        assertTrue(text.contains("Ruby in Iron Sword (inferred)  Crit ×1.2346"), text);
    }

    @Test
    void summary() {
        // 8.00001 prints as 8. With an actual loss of 5.5 and blocked set, the summary adds "(lost
        // 5.5)" and "[blocked]".
        assertEquals("#7 Iron Sword → Zombie: 8", DamageTraceFormatter.summary(trace(8.00001F, false, steps(0, 0))).getString());
        assertEquals("#7 Iron Sword → Zombie: 8 (lost 5.5) [blocked]", DamageTraceFormatter.summary(trace(5.5F, true, steps(0, 0))).getString());
    }

    @Test
    void decodeBounds() {
        // 256 steps with 64 evidence entries each still decode. One more step, or one more
        // evidence entry, makes the round trip throw IllegalArgumentException.
        assertEquals(256, trip(trace(8, false, steps(256, 64))).steps().size());
        assertThrows(IllegalArgumentException.class, () -> trip(trace(8, false, steps(257, 0))));
        assertThrows(IllegalArgumentException.class, () -> trip(trace(8, false, steps(1, 65))));
    }
}
