/*
 * Traces one Iron's Spellbooks spell hit as damage steps, keeping a per-thread stack of scopes so
 * nested hits each hold their own state. begin pushes a scope and, for a traced player's spell,
 * records the input amount. post wraps the spell damage event so that each listener changing the
 * amount or cancellation adds a step. resistance applies the multiplier once, consume hands over
 * the steps once, and finish pops the scope. Every begin needs a matching finish, and a traced
 * scope never consumed and not accepted is stored as blocked.
 */
package com.u1x.damagestats.trace;

import com.mojang.logging.LogUtils;
import com.u1x.damagestats.DamageStatsText;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

import org.slf4j.Logger;

public final class IronSpellTraceHooks {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * One stack per thread; nested begin calls push further scopes, and current always reads the
     * innermost one.
     */
    private static final ThreadLocal<Deque<Scope>> SCOPES =
            ThreadLocal.withInitial(ArrayDeque::new);

    private IronSpellTraceHooks() {
    }

    public static void begin(Entity target, float amount, DamageSource source) {
        Scope scope = new Scope();
        // The scope is pushed before any early return, so finish can pop it in every case and
        // begin and finish stay balanced.
        SCOPES.get().push(scope);
        // Non-living targets, or those whose level has f_46443_ set, keep a scope with no spell,
        // which makes the other hooks pass through.
        if (!(target instanceof LivingEntity living) || target.m_9236_().f_46443_) {
            return;
        }
        try {
            Player player = IronSpellAttribution.resolveAttacker(source);
            ContributionSource spell = IronSpellAttribution.spell(source);
            // Tracing needs a server player, a recognised spell and the player's tracing switched
            // on; otherwise spell stays null.
            if (!(player instanceof ServerPlayer serverPlayer)
                    || spell == null
                    || !TraceRepository.INSTANCE.isEnabled(player.m_20148_())) {
                return;
            }
            scope.target = living;
            scope.source = source;
            scope.attacker = serverPlayer;
            scope.spell = spell;
            scope.amount = amount;
            // The first step runs from 0 to the incoming amount and is credited exactly to the
            // spell.
            scope.steps.add(new DamageStep(
                    DamageStage.SPELL_INPUT,
                    0.0F,
                    amount,
                    spell,
                    AttributionConfidence.EXACT,
                    DamageStatsText.encoded("note.iron_input"),
                    List.of(new DamageEvidence(
                            spell,
                            IronSpellAttribution.details(source, living)))));
        } catch (RuntimeException | LinkageError error) {
            // Clearing spell after a failure disables the scope, even if some fields were already
            // set.
            scope.spell = null;
            LOGGER.debug("[DamageStats] Iron spell context unavailable", error);
        }
    }

    public static boolean post(IEventBus bus, Event event) {
        Scope scope = current();
        if (scope == null || scope.spell == null) {
            // Untracked hits, and events not naming this scope's target and source, are posted
            // without the wrapper.
            return bus.post(event);
        }
        boolean matches;
        try {
            matches = IronSpellBridge.matches(event, scope.target, scope.source);
        } catch (RuntimeException | LinkageError error) {
            return bus.post(event);
        }
        if (!matches) {
            return bus.post(event);
        }
        // Each listener is invoked through a wrapper that reads the amount and the canceled flag
        // before and after it runs.
        boolean canceled = bus.post(event, (listener, actualEvent) -> {
            float before = IronSpellBridge.eventAmount(actualEvent);
            boolean canceledBefore = actualEvent.isCanceled();
            listener.invoke(actualEvent);
            float after = IronSpellBridge.eventAmount(actualEvent);
            boolean canceledAfter = actualEvent.isCanceled();
            // A listener that changes neither the amount nor cancellation leaves no step.
            if (before == after && canceledBefore == canceledAfter) {
                return;
            }
            ContributionSource origin = new ContributionSource(
                    "unknown",
                    "event",
                    "spell_damage",
                    DamageStatsText.encoded("source.iron_spell_event"));
            AttributionConfidence confidence = AttributionConfidence.UNKNOWN;
            String note = "";
            // If the listener's owner cannot be resolved, the step keeps the generic unknown event
            // source with UNKNOWN confidence.
            try {
                EventListenerAttribution.Resolution resolution =
                        EventListenerAttribution.resolve(listener, actualEvent);
                origin = resolution.source();
                confidence = resolution.confidence();
                note = DamageStatsText.encoded("note.actual_listener", resolution.description());
            } catch (RuntimeException | LinkageError ignored) {
            }
            scope.steps.add(new DamageStep(
                    DamageStage.SPELL_DAMAGE_EVENT,
                    canceledBefore ? 0.0F : before,
                    canceledAfter ? 0.0F : after,
                    origin,
                    confidence,
                    note));
        });
        // The scope now holds the event's final amount, or 0 when canceled; resistance is awaited
        // only for uncanceled hits.
        scope.amount = canceled ? 0.0F : IronSpellBridge.eventAmount(event);
        scope.awaitingResistance = !canceled;
        return canceled;
    }

    public static void resistance(LivingEntity target, float multiplier) {
        Scope scope = current();
        // Resistance applies only once per scope, only after a matching uncanceled post, and only
        // for the same target object.
        if (scope == null || scope.spell == null
                || scope.target != target
                || !scope.awaitingResistance) {
            return;
        }
        scope.awaitingResistance = false;
        // Resistance opens the scope for consume; without it, consume returns null unless finish
        // set the flag.
        scope.readyToConsume = true;
        float before = scope.amount;
        // Example: an amount of 8 with a multiplier of 0.75 becomes 6.
        scope.amount *= multiplier;
        String note = "";
        try {
            note = IronSpellBridge.resistance(scope.source, target, multiplier);
        } catch (RuntimeException | LinkageError ignored) {
        }
        scope.steps.add(new DamageStep(
                DamageStage.SPELL_RESISTANCE,
                before,
                scope.amount,
                new ContributionSource(
                        "irons_spellbooks",
                        "mechanic",
                        "spell_resistance",
                        DamageStatsText.encoded("source.iron_resistance")),
                AttributionConfidence.EXACT,
                note));
    }

    /**
     * Hands over a copy of the steps once, and only for the scope's own target and source by
     * identity. Later calls, or calls before resistance or finish, get null.
     */
    static List<DamageStep> consume(LivingEntity target, DamageSource source) {
        Scope scope = current();
        if (scope == null || scope.spell == null || scope.consumed
                || !scope.readyToConsume || scope.target != target
                || scope.source != source) {
            return null;
        }
        scope.consumed = true;
        return List.copyOf(scope.steps);
    }

    /**
     * Acts only on the innermost scope. A traced spell that was never consumed and that the caller
     * reports as not accepted is stored as a pre-hurt blocked trace, using the scope's current
     * amount. Any failure is logged, and the scope is still popped.
     */
    public static void finish(boolean accepted) {
        Deque<Scope> scopes = SCOPES.get();
        if (scopes.isEmpty()) {
            return;
        }
        Scope scope = scopes.peek();
        try {
            if (scope.spell != null && !scope.consumed && !accepted) {
                scope.readyToConsume = true;
                DamageTraceBuilder builder =
                        new DamageTraceBuilder(scope.attacker, scope.target, false);
                builder.bindPrimary(scope.target, scope.source, scope.amount);
                builder.recordPreHurtBlocked();
                TraceRepository.INSTANCE.add(scope.attacker, builder.finish());
            }
        } catch (RuntimeException | LinkageError error) {
            LOGGER.warn("[DamageStats] Could not record blocked spell damage", error);
        } finally {
            scopes.pop();
            if (scopes.isEmpty()) {
                // An empty stack is dropped from the thread-local; the next begin gets a fresh
                // deque through withInitial.
                SCOPES.remove();
            }
        }
    }

    private static Scope current() {
        return SCOPES.get().peek();
    }

    /**
     * Mutable per-hit state. consumed and readyToConsume gate consume, awaitingResistance gates
     * resistance, and spell being null disables all tracing for the scope.
     */
    private static final class Scope {
        LivingEntity target;
        DamageSource source;
        ServerPlayer attacker;
        ContributionSource spell;
        float amount;
        boolean consumed;
        boolean awaitingResistance;
        boolean readyToConsume;
        final List<DamageStep> steps = new ArrayList<>();
    }
}
