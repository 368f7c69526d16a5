/*
 * Plays hits in a fresh game for each test and checks the DamageTrace kept for the player: steps
 * chained in order, critical and armor changes, shots, cancellation, invulnerability, nested hits,
 * checkpoint steps and the attack residual. A static LivingHurtEvent listener at NORMAL priority
 * forwards to hook, so a test can cancel or re-enter damage. Two tests drive DamageTraceBuilder
 * directly.
 */
package com.u1x.damagestats.trace;

import static com.u1x.damagestats.trace.DamageStage.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.main.Main;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TraceTest {
    static Consumer<LivingHurtEvent> hook;
    static {
        // Registered once per class load. It reads hook on each event, so start resets hook to a
        // no-op before every test.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingHurtEvent.class, e -> hook.accept(e));
    }
    Main main;
    LivingEntity zombie;

    @BeforeEach
    void start() {
        hook = e -> { };
        main = Main.start("com.u1x.damagestats.DamageStats");
        zombie = main.target("zombie");
        main.act("/damagestats on");
    }

    /**
     * The first entry is the newest, because TraceRepository stores newest first; throws when
     * there is none.
     */
    DamageTrace last() {
        return TraceRepository.INSTANCE.latest(main.player().m_20148_()).orElseThrow();
    }

    /**
     * First step of the given stage; throws NoSuchElementException when the trace has none.
     */
    static DamageStep step(DamageTrace trace, DamageStage stage) {
        return trace.steps().stream().filter(s -> s.stage() == stage).findFirst().orElseThrow();
    }

    @Test
    void tracingOnAndOff() {
        // The chat line carries "#" and the trace's sequence. Once tracing is off, an attack after
        // the wait prints no such line.
        assertTrue(main.act("attack zombie").contains("[chat] #" + last().sequence()));
        assertTrue(main.act("/damagestats off").contains("Damage tracing off"));
        main.act("wait 20");
        assertFalse(main.act("attack zombie").contains("[chat] #"));
    }

    @Test
    void meleeHitChainsItsSteps() {
        main.act("jump");
        main.act("attack armored_zombie");
        DamageTrace trace = last();
        List<DamageStep> steps = trace.steps();
        assertEquals(ATTACK_ATTRIBUTE, steps.get(0).stage());
        // Each step must start where the previous one ended, within 1e-4. The stage name is the
        // failure message.
        for (int i = 1; i < steps.size(); i++) {
            assertEquals(steps.get(i - 1).after(), steps.get(i).before(), 1e-4, steps.get(i).stage().name());
        }
        // After the jump, the critical step must end at 1.5 times the cooldown step's result.
        assertEquals(step(trace, ATTACK_COOLDOWN).after() * 1.5F, step(trace, VANILLA_OR_FORGE_CRITICAL).after(), 1e-4);
        assertTrue(steps.stream().noneMatch(s -> s.stage() == ATTACK_CONSTRUCTION_RESIDUAL));
        assertTrue(step(trace, ARMOR).after() < step(trace, ARMOR).before());
        // Takes 20 as the target's health before the hit, so the health lost must equal both the
        // traced loss and the calculated damage.
        assertEquals(20 - main.target("armored_zombie").m_21223_(), trace.actualHealthLoss(), 1e-4);
        assertEquals(trace.calculatedDamage(), trace.actualHealthLoss(), 1e-4);
        // Against the player target, armor must still lower the amount, and no ABSORPTION step may
        // appear.
        main.act("attack player");
        assertTrue(step(last(), ARMOR).after() < step(last(), ARMOR).before());
        assertTrue(last().steps().stream().noneMatch(s -> s.stage() == ABSORPTION));
    }

    @Test
    void signKeptWhenChangeRoundsToZero() {
        // A change from 9.84 to 9.839999 rounds to zero but still prints "+0".
        assertEquals("+0", DamageTraceFormatter.operation(9.84F, 9.839999F));
    }

    @Test
    void shotIsTracedFromItsInput() {
        main.act("shoot zombie");
        DamageTrace trace = last();
        // A shot's trace must start at DAMAGE_INPUT and name the arrow as its weapon.
        assertEquals(DAMAGE_INPUT, trace.steps().get(0).stage());
        assertEquals("minecraft:arrow", trace.weapon().id());
        assertEquals(20 - zombie.m_21223_(), trace.actualHealthLoss(), 1e-4);
    }

    @Test
    void hitCanceledByListenerOrBlockedByInvulnerability() {
        hook = e -> e.setCanceled(true);
        main.act("attack zombie");
        DamageTrace trace = last();
        assertTrue(trace.canceledOrBlocked());
        // The cancel comes from hook's lambda, which EventListenerAttribution names after this
        // class, so the source id starts with this class's name and "#".
        assertTrue(step(trace, CANCELED_OR_BLOCKED).source().id().startsWith(TraceTest.class.getName() + "#"));
        assertEquals(0, trace.calculatedDamage());
        // The canceled hit records calculated damage 0, and the zombie keeps 20 health.
        assertEquals(20, zombie.m_21223_());
        hook = e -> { };
        main.act("wait 20");
        main.act("attack zombie");
        // The second of two back-to-back attacks must be blocked, with minecraft:invulnerability
        // as the source.
        main.act("attack zombie");
        assertEquals("minecraft:invulnerability", step(last(), CANCELED_OR_BLOCKED).source().id());
    }

    @Test
    void nestedHitIsNotCountedTwice() {
        // On its first call the listener swaps hook to a no-op, so the nested hit does not
        // recurse. It then sets f_19802_ to 0 and calls m_6469_ with 3.
        hook = e -> {
            hook = x -> { };
            zombie.f_19802_ = 0;
            zombie.m_6469_(zombie.m_269291_().m_269075_(main.player()), 3);
        };
        main.act("attack zombie");
        List<DamageTrace> traces = TraceRepository.INSTANCE.list(main.player().m_20148_());
        // The outer trace is newest, at index 0, so it was stored after the inner one. The two
        // losses must sum to the zombie's total loss, while the outer alone matches its own
        // calculated damage.
        DamageTrace outer = traces.get(0);
        DamageTrace inner = traces.get(1);
        assertEquals(DAMAGE_INPUT, inner.steps().get(0).stage());
        assertEquals(20 - zombie.m_21223_(), outer.actualHealthLoss() + inner.actualHealthLoss(), 1e-4);
        assertEquals(outer.calculatedDamage(), outer.actualHealthLoss(), 1e-4);
    }

    @Test
    void checkpointStepOnlyForUnexplainedChange() {
        // Example: the listener records 4 → 6, so the HIGHEST checkpoint at 6 is explained and
        // adds nothing. The HIGH checkpoint at 9 is unexplained, so a second LIVING_HURT_EVENT
        // step 6 → 9 appears, with UNKNOWN confidence and the candidates as evidence.
        DamageSource source = zombie.m_269291_().m_269075_(main.player());
        DamageTraceBuilder builder = new DamageTraceBuilder(main.player(), zombie, false);
        builder.bindPrimary(zombie, source, 4);
        builder.beginHurtCheckpoints(4);
        LivingHurtEvent event = new LivingHurtEvent(zombie, source, 6);
        builder.recordEventListener(event, 4, false, ContributionSource.unknown("a"), AttributionConfidence.EXACT, "a.B#m", "");
        builder.recordHurtCheckpoint(6, "HIGHEST", List.of());
        List<DamageEvidence> candidates = List.of(new DamageEvidence(ContributionSource.unknown("c"), "c.D#n"));
        builder.recordHurtCheckpoint(9, "HIGH", candidates);
        builder.recordHurt(4, 9);
        List<DamageStep> hurt = builder.finish().steps().stream().filter(s -> s.stage() == LIVING_HURT_EVENT).toList();
        assertEquals(2, hurt.size());
        assertEquals(AttributionConfidence.UNKNOWN, hurt.get(1).confidence());
        assertEquals(6, hurt.get(1).before());
        assertEquals(candidates, hurt.get(1).evidence());
    }

    @Test
    void residualIsWhatTheAttackStagesDoNotExplain() {
        // The attack stages account for 10, so the residual step runs 10 → 20, covering the part
        // of the bound 20 that they leave unexplained.
        DamageTraceBuilder builder = new DamageTraceBuilder(main.player(), zombie);
        builder.bindPrimary(zombie, zombie.m_269291_().m_269075_(main.player()), 20);
        DamageStep residual = step(builder.finish(), ATTACK_CONSTRUCTION_RESIDUAL);
        assertEquals(10, residual.before(), 1e-4);
        assertEquals(20, residual.after());
    }
}
