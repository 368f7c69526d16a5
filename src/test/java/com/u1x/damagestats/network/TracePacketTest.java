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
    static DamageTrace trace(float actual, boolean blocked, List<DamageStep> steps) {
        return new DamageTrace(UUID.randomUUID(), 7, UUID.randomUUID(), "Dev", 3, "Zombie",
                ContributionSource.vanilla("iron_sword", "Iron Sword"), 40, 8, actual, blocked, steps);
    }

    static List<DamageStep> steps(int count, int evidence) {
        ItemStack sword = new ItemStack(Items.f_42383_);
        ContributionSource gem = new ContributionSource("apotheosis", "gem", "apotheosis:ruby",
                encoded("source.apotheosis_gem", Component.m_237113_("Ruby"), sword.m_41786_()), sword, new ItemStack(Items.f_42469_, 2), null);
        return Collections.nCopies(count, new DamageStep(DamageStage.ARMOR, 6, 8, gem, AttributionConfidence.INFERRED,
                encoded("note.apothic_crit_damage", 1.23456F), Collections.nCopies(evidence,
                new DamageEvidence(gem, encoded("note.actual_listener", Component.m_237113_("L"))))));
    }

    static DamageTrace roundTrip(DamageTrace trace) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        DamageTracePacket.encode(new DamageTracePacket(trace), buf);
        return DamageTracePacket.decode(buf).trace();
    }

    static List<String> text(DamageTrace trace) {
        return DamageTraceFormatter.details(trace).stream().map(Component::getString).toList();
    }

    @Test
    void traceWithItemsAndEncodedTextSurvivesThePacket() {
        DamageTrace sent = trace(8, false, steps(1, 1));
        DamageStep got = roundTrip(sent).steps().get(0);
        assertEquals(Items.f_42383_, got.source().itemStack().m_41720_());
        assertEquals(2, got.source().secondaryItemStack().m_41613_());
        assertEquals("Listener: L", component(got.evidence().get(0).note()).getString());
        assertEquals(text(sent), text(roundTrip(sent)));
        assertTrue(text(sent).get(1).endsWith("by Ruby in Iron Sword (inferred)  Crit ×1.2346"), text(sent).get(1));
    }

    @Test
    void summaryShowsTheLossOnlyWhenItDiffersAndTheBlockedMark() {
        assertEquals("#7 Iron Sword → Zombie: 8", DamageTraceFormatter.summary(trace(8.00001F, false, List.of())).getString());
        assertEquals("#7 Iron Sword → Zombie: 8 (lost 5.5) [blocked]", DamageTraceFormatter.summary(trace(5.5F, true, List.of())).getString());
    }

    @Test
    void decodeRefusesStepAndEvidenceCountsBeyondBounds() {
        assertEquals(256, roundTrip(trace(8, false, steps(256, 64))).steps().size());
        assertThrows(IllegalArgumentException.class, () -> roundTrip(trace(8, false, steps(257, 0))));
        assertThrows(IllegalArgumentException.class, () -> roundTrip(trace(8, false, steps(1, 65))));
    }
}
