package com.u1x.damagestats.trace;

import static com.u1x.damagestats.trace.DamageStage.*;
import static org.junit.jupiter.api.Assertions.*;

import io.redspace.ironsspellbooks.IronsSpellbooks;
import io.redspace.ironsspellbooks.api.events.SpellDamageEvent;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import io.redspace.ironsspellbooks.damage.*;
import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.*;

class OptionalModsTest {
    static Consumer<SpellDamageEvent> hook;
    static {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, SpellDamageEvent.class, e -> hook.accept(e));
    }
    Main main = Main.start("com.u1x.damagestats.DamageStats");
    LivingEntity zombie = main.target("zombie");

    @BeforeEach
    void on() {
        hook = e -> { };
        main.act("/damagestats on");
    }

    DamageTrace last() {
        return TraceRepository.INSTANCE.latest(main.player().m_20148_()).orElseThrow();
    }

    List<DamageStage> stages() {
        return last().steps().stream().map(DamageStep::stage).toList();
    }

    @Test
    void spellStepsComeFirstAndResistanceApplies() {
        hook = e -> e.setAmount(e.getAmount() / 2);
        zombie.m_21051_(AttributeRegistry.SPELL_RESIST.get()).m_22100_(1.5);
        main.act("cast zombie 6");
        assertEquals(List.of(SPELL_INPUT, SPELL_DAMAGE_EVENT, SPELL_RESISTANCE, LIVING_ATTACK), stages().subList(0, 4));
        assertEquals(1.5F, last().steps().get(2).after());
    }

    @Test
    void canceledSpellIsStoredAsBlocked() {
        hook = e -> e.setCanceled(true);
        main.act("cast zombie 6");
        assertTrue(last().canceledOrBlocked());
        assertEquals(List.of(SPELL_INPUT, SPELL_DAMAGE_EVENT, CANCELED_OR_BLOCKED, ACTUAL_HEALTH_LOSS), stages());
        assertEquals(20, zombie.m_21223_());
    }

    @Test
    void summonHitIsCreditedToSummoner() {
        class Summon extends Zombie implements IMagicSummon {
            Summon() { super(main.level); }
            public Entity getSummoner() { return main.player(); }
        }
        Summon summon = new Summon();
        DamageSources.applyDamage(zombie, 4, new SpellDamageSource(summon, summon, IronsSpellbooks.FIREBOLT));
        assertEquals(SPELL_INPUT, stages().get(0));
        assertEquals(zombie.m_19879_(), last().targetEntityId());
    }

    @Test
    void gemCurioAndInferredCritical() {
        main.act("socket sapphire");
        main.act("attack zombie");
        assertTrue(last().steps().stream().map(s -> s.source().kind()).toList().containsAll(List.of("apotheosis_gem:mainhand", "curios:ring[0]")));
        DamageStep crit = last().steps().stream().filter(s -> s.confidence() == AttributionConfidence.INFERRED).findFirst().orElseThrow();
        assertEquals(1.5F, crit.after() / crit.before(), 1e-4);
        assertTrue(crit.evidence().get(0).source().id().startsWith("apotheosis:sapphire@"));
    }

    @Test
    void resistanceRecordedOnceAndStepsConsumedOnce() {
        SpellDamageSource source = new SpellDamageSource(main.player(), main.player(), IronsSpellbooks.FIREBOLT);
        IronSpellTraceHooks.begin(zombie, 8, source);
        IronSpellTraceHooks.resistance(zombie, 0.5F);
        IronSpellTraceHooks.post(MinecraftForge.EVENT_BUS, new SpellDamageEvent(zombie, 8, source));
        IronSpellTraceHooks.resistance(zombie, 0.5F);
        IronSpellTraceHooks.resistance(zombie, 0.5F);
        List<DamageStep> steps = IronSpellTraceHooks.consume(zombie, source);
        assertEquals(List.of(SPELL_INPUT, SPELL_RESISTANCE), steps.stream().map(DamageStep::stage).toList());
        assertEquals(4, steps.get(1).after());
        assertNull(IronSpellTraceHooks.consume(zombie, source));
        IronSpellTraceHooks.finish(true);
    }
}
