/*
 * Checks traces of ironsspellbooks spell damage, summons, gem sockets and curio rings in a started
 * game. A single static SpellDamageEvent listener forwards to the swappable hook, so each test
 * chooses what that listener does. act runs commands and reads the newest trace from
 * TraceRepository. resistanceAndConsumeOnce calls IronSpellTraceHooks directly in the order begin,
 * post, resistance, consume, finish.
 */
package com.u1x.damagestats.trace;

import static com.u1x.damagestats.trace.DamageStage.*;
import static com.u1x.damagestats.trace.IronSpellTraceHooks.*;
import static io.redspace.ironsspellbooks.IronsSpellbooks.FIREBOLT;
import static org.junit.jupiter.api.Assertions.*;

import io.redspace.ironsspellbooks.api.events.SpellDamageEvent;
import io.redspace.ironsspellbooks.damage.*;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.*;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;

class OptionalModsTest {
    static Consumer<SpellDamageEvent> hook;
    static {
        // Registered once per class load at LOW priority. The lambda reads hook on every call, so
        // reassigning hook changes the behaviour without registering again.
        MinecraftForge.EVENT_BUS.addListener(net.minecraftforge.eventbus.api.EventPriority.LOW, false, SpellDamageEvent.class, e -> hook.accept(e));
    }
    Main main = Main.start("com.u1x.damagestats.DamageStats");
    LivingEntity zombie = main.target("zombie");
    DamageTrace trace;
    {
        // Reset for each test instance, so a hook left by an earlier test does nothing here.
        hook = e -> { };
        main.act("/damagestats on");
    }

    /**
     * get() throws NoSuchElementException when no trace was recorded.
     */
    List<DamageStage> act(Consumer<SpellDamageEvent> h, String... actions) {
        hook = h;
        for (String action : actions) main.act(action);
        trace = TraceRepository.INSTANCE.latest(main.player().m_20148_()).get();
        return trace.steps().stream().map(DamageStep::stage).toList();
    }

    @Test
    void spellStepsFirstAndCanceledBlocked() {
        zombie.m_21051_(io.redspace.ironsspellbooks.api.registry.AttributeRegistry.SPELL_RESIST.get()).m_22100_(1.5);
        // The hook sets the event amount to 3, and the third step, SPELL_RESISTANCE, must then end
        // at 1.5.
        assertEquals(List.of(SPELL_INPUT, SPELL_DAMAGE_EVENT, SPELL_RESISTANCE, LIVING_ATTACK), act(e -> e.setAmount(3), "cast zombie 6").subList(0, 4));
        assertEquals(1.5F, trace.steps().get(2).after());
        // A canceled event yields exactly these four steps.
        assertEquals(List.of(SPELL_INPUT, SPELL_DAMAGE_EVENT, CANCELED_OR_BLOCKED, ACTUAL_HEALTH_LOSS), act(e -> e.setCanceled(true), "cast zombie 6"));
    }

    @Test
    void summonCredited() {
        // A local summon whose getSummoner returns the test player; it fills both entity slots of
        // the spell source.
        class Summon extends net.minecraft.world.entity.monster.Zombie implements io.redspace.ironsspellbooks.entity.mobs.IMagicSummon {
            Summon() { super(main.level); }
            public Entity getSummoner() { return main.player(); }
        }
        DamageSources.applyDamage(zombie, 4, new SpellDamageSource(new Summon(), new Summon(), FIREBOLT));
        // act with the current hook and no actions only reads the trace that applyDamage produced.
        assertEquals(SPELL_INPUT, act(hook).get(0));
        assertEquals(zombie.m_19879_(), trace.targetEntityId());
    }

    @Test
    void gemCurioCritical() {
        act(e -> { }, "socket sapphire", "attack zombie");
        // Each entry joins kind and confidence, as in "attributeINFERRED". If that entry is
        // absent, indexOf gives -1 and get then throws.
        var kinds = trace.steps().stream().map(s -> s.source().kind() + s.confidence()).toList();
        assertTrue(kinds.containsAll(List.of("apotheosis_gem:mainhandEXACT", "curios:ring[0]EXACT")));
        DamageStep crit = trace.steps().get(kinds.indexOf("attributeINFERRED"));
        assertEquals(1.5F, crit.after() / crit.before());
        assertTrue(crit.evidence().get(0).source().id().startsWith("apotheosis:sapphire@"));
    }

    @Test
    void resistanceAndConsumeOnce() {
        var source = new SpellDamageSource(main.player(), main.player(), FIREBOLT);
        // begin with 8, then the event, then two resistance calls of 0.5. consume returns only two
        // steps, ending at 8 and 4, and a second consume gives null, so the steps are handed out
        // once.
        begin(zombie, 8, source);
        post(MinecraftForge.EVENT_BUS, new SpellDamageEvent(zombie, 8, source));
        resistance(zombie, 0.5F);
        resistance(zombie, 0.5F);
        assertEquals(List.of(8F, 4F), consume(zombie, source).stream().map(DamageStep::after).toList());
        assertNull(consume(zombie, source));
        finish(true);
    }
}
