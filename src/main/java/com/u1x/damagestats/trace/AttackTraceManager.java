/*
 * Keeps per-thread stacks of damage traces under construction for player attacks and routes every
 * damage hook to the innermost trace. begin/finish bracket a player attack.
 * beginDamagePipeline/finishDamagePipeline bracket one hurt call, which either joins the attack's
 * trace or opens a standalone one. The listener begin/finish pair brackets each event listener to
 * record how it changed the amount or cancel state. Record hooks write only to the top of ACTIVE,
 * and only when it matches the event's target and source. finishBuilder pops a trace only from the
 * top, deducts its health loss from an enclosing trace on the same target, and stores it in
 * TraceRepository when it has a damage entry.
 */
package com.u1x.damagestats.trace;

import com.mojang.logging.LogUtils;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventListener;

import org.slf4j.Logger;

/** Coordinates trace construction for one player attack. */
public final class AttackTraceManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Traces under construction on this thread. A trace opened while another is still open sits
     * above it and receives all record calls until it is popped.
     */
    private static final ThreadLocal<Deque<DamageTraceBuilder>> ACTIVE =
            ThreadLocal.withInitial(ArrayDeque::new);
    /**
     * One entry per beginDamagePipeline call, holding the owned builder or null, so every
     * finishDamagePipeline has an entry to pop even when nothing was traced.
     */
    private static final ThreadLocal<Deque<DamageScope>> DAMAGE_SCOPES =
            ThreadLocal.withInitial(ArrayDeque::new);
    /**
     * Remembers attacker, target and builder for each begin so finish can check it is closing the
     * top attack.
     */
    private static final ThreadLocal<Deque<AttackScope>> ATTACK_SCOPES =
            ThreadLocal.withInitial(ArrayDeque::new);

    /**
     * Listener scopes, each holding the amount and cancel state captured before its listener ran.
     */
    private static final ThreadLocal<Deque<EventListenerScope>> EVENT_LISTENER_SCOPES =
            ThreadLocal.withInitial(ArrayDeque::new);

    private AttackTraceManager() {
    }

    public static void begin(Player attacker, Entity target) {
        // Returns without pushing anything when the world flag is set, the target is not a
        // LivingEntity, or tracing is disabled for the attacker.
        if (attacker.m_9236_().f_46443_ || !(target instanceof LivingEntity) || !TraceRepository.INSTANCE.isEnabled(attacker.m_20148_())) {
            return;
        }
        // Drop attack scopes whose builder has already finished.
        pruneCompletedAttackScopes();
        DamageTraceBuilder builder = new DamageTraceBuilder(attacker, target);
        ACTIVE.get().push(builder);
        ATTACK_SCOPES.get().push(new AttackScope(attacker, target, builder));
        LOGGER.info("[DamageStats/Audit] player_attack_begin attacker={}({}) target={}({}) depth={}",
                attacker.m_36316_().getName(), attacker.m_20148_(),
                target.m_5446_().getString(), target.m_19879_(), ACTIVE.get().size());
    }

    public static void finish(Player attacker, Entity target) {
        if (attacker.m_9236_().f_46443_ || !TraceRepository.INSTANCE.isEnabled(attacker.m_20148_())) {
            return;
        }
        // Only the top attack scope is considered. A finish for any other attacker or target pair
        // leaves every stack unchanged.
        Deque<AttackScope> scopes = ATTACK_SCOPES.get();
        if (scopes.isEmpty()) {
            return;
        }
        AttackScope scope = scopes.peek();
        if (scope.attacker() != attacker || scope.target() != target) {
            return;
        }
        scopes.pop();
        if (scopes.isEmpty()) {
            // Removing the ThreadLocal drops the empty deque; the next get() creates a fresh one
            // through withInitial.
            ATTACK_SCOPES.remove();
        }
        finishBuilder(scope.builder());
    }

    /** Start or join the attack attempt and its shared LivingHurt pipeline. */
    public static void beginDamagePipeline(LivingEntity target, DamageSource source, float amount) {
        DamageTraceBuilder owned = null;
        Player attacker = IronSpellAttribution.resolveAttacker(source);
        // Tracing happens only when the target's world flag is clear, the resolved attacker is a
        // ServerPlayer, and tracing is enabled for that attacker. Otherwise owned stays null.
        if (!target.m_9236_().f_46443_ && attacker instanceof ServerPlayer) {
            if (TraceRepository.INSTANCE.isEnabled(attacker.m_20148_())) {
                DamageTraceBuilder current = current();
                // Joining requires all of the following. The top trace has the same attacker and
                // target. The damage type is minecraft:player_attack with the attacker as source
                // entity. No open hurt scope already owns that trace, so a re-entrant hurt gets
                // its own trace. Either no damage entry exists yet or the entry matches this
                // target and source.
                boolean joinable = current != null && current.attacker() == attacker && current.target() == target
                        && "minecraft:player_attack".equals(damageType(source))
                        && source.m_7639_() == attacker
                        && !isInDamagePipeline(current)
                        && (!current.hasDamageEntry() || current.matches(target, source));
                if (!joinable) {
                    DamageTraceBuilder builder = new DamageTraceBuilder(attacker, target, false);
                    // The standalone builder is bound to this hurt call as its primary damage
                    // before it is pushed, so later hooks match it.
                    builder.bindPrimary(target, source, amount);
                    ACTIVE.get().push(builder);
                    owned = builder;
                    // No joinable attack trace; start a standalone one for this hurt call.
                    LOGGER.info("[DamageStats/Audit] hurt_fallback_begin attacker={} target={} source={} amount={} depth={}",
                            attacker.m_20148_(), target.m_19879_(), damageType(source), amount, ACTIVE.get().size());
                } else {
                    // Joining transfers the finish to this hurt scope. finishDamagePipeline
                    // finishes the attack trace, so the later finish(attacker, target) only pops
                    // its attack scope and finishBuilder ignores the builder already gone from
                    // ACTIVE.
                    owned = current;
                    LOGGER.info("[DamageStats/Audit] hurt_join_existing attacker={} target={} source={} amount={}",
                            attacker.m_20148_(), target.m_19879_(), damageType(source), amount);
                }
            }
        }
        // Pushed unconditionally so each begin pairs with exactly one pop in finishDamagePipeline.
        DAMAGE_SCOPES.get().push(new DamageScope(owned));
    }

    /** Finish resources opened by beginDamagePipeline, whether that path ran or not. */
    public static void finishDamagePipeline(boolean appliedDamage) {
        Deque<DamageScope> scopes = DAMAGE_SCOPES.get();
        if (scopes.isEmpty()) {
            return;
        }
        // Pops the newest scope without checking it, so callers must close hurt calls in LIFO
        // order.
        DamageScope scope = scopes.pop();
        if (scopes.isEmpty()) {
            DAMAGE_SCOPES.remove();
        }
        if (scope.builder() != null) {
            // The hurt result is recorded before finishing so the stored trace includes it.
            scope.builder().recordHurtResult(appliedDamage);
            finishBuilder(scope.builder());
        }
    }

    /** Register observed handler ownership before the listener is invoked. */
    public static void beginEventListener(Event event, IEventListener listener) {
        DamageTraceBuilder builder = current();
        // A scope is pushed even when no trace is active; its builder is then null and
        // finishEventListener only pops it.
        EventListenerScope scope = EventListenerScope.capture(builder, event, listener);
        EVENT_LISTENER_SCOPES.get().push(scope);
    }

    /** Invokes a listener wrapped in begin/finish listener scopes. */
    public static void invokeEventListener(IEventListener listener, Event event) {
        beginEventListener(event, listener);
        try {
            // The finally block pops the listener scope even when the listener throws; the
            // exception still propagates to the caller.
            listener.invoke(event);
        } finally {
            finishEventListener(event, listener);
        }
    }

    public static void finishEventListener(Event event, IEventListener listener) {
        Deque<EventListenerScope> scopes = EVENT_LISTENER_SCOPES.get();
        if (scopes.isEmpty()) {
            return;
        }
        EventListenerScope scope = scopes.pop();
        if (scopes.isEmpty()) {
            EVENT_LISTENER_SCOPES.remove();
        }
        // Scopes that were detached at capture, or that belong to a different event or listener,
        // are popped and ignored.
        if (scope.builder() == null || scope.event() != event || scope.listener() != listener) {
            return;
        }
        // A mis-paired exit must not touch a trace that has already finished.
        if (!ACTIVE.get().contains(scope.builder())) {
            return;
        }

        try {
            // A non-null builder implies capture saw a LivingHurtEvent or LivingDamageEvent, so
            // after is normally a real amount here.
            float after = event instanceof LivingHurtEvent hurt ? hurt.getAmount()
                    : event instanceof LivingDamageEvent damage ? damage.getAmount() : Float.NaN;
            boolean canceledAfter = event.isCancelable() && event.isCanceled();
            EventListenerAttribution.Resolution resolution = EventListenerAttribution.resolve(listener, event);
            ContributionSource source = resolution.source();
            String listenerDescription = resolution.description();
            // The listener is recorded whether or not it changed anything. Only the audit log
            // below is limited to changes above EPSILON or a flipped cancel flag.
            scope.builder().recordEventListener(event, scope.before(), scope.canceledBefore(),
                    source, resolution.confidence(), listenerDescription, resolution.note());
            if ((!Float.isNaN(after) && Math.abs(after - scope.before()) > DamageTraceBuilder.EPSILON)
                    || canceledAfter != scope.canceledBefore()) {
                LOGGER.info("[DamageStats/Audit] event_listener_changed event={} listener={} before={} after={} canceled={} mod={} confidence={}",
                        event.getClass().getSimpleName(), listenerDescription, scope.before(), after,
                        canceledAfter, source.modId(), resolution.confidence());
            }
        } catch (RuntimeException | LinkageError error) {
            // Attribution is diagnostic. It must never change event dispatch
            // outcomes or turn an unresolved source into an audit failure.
            LOGGER.warn("[DamageStats/Audit] event_listener_attribution_failed event={} listener={}",
                    event.getClass().getName(), listener.getClass().getName(), error);
        }
    }

    /** Record the critical hit modifier for the current attack trace. */
    public static void recordCritical(CriticalHitEvent event) {
        DamageTraceBuilder builder = current();
        // Applies only when the top trace's attacker and target are the event's entity and target.
        if (builder == null || builder.attacker() != event.getEntity() || builder.target() != event.getTarget()) {
            return;
        }
        // The crit counts as active on an explicit ALLOW, or on a vanilla critical left at
        // DEFAULT. DENY, or a non-vanilla DEFAULT, records it as inactive.
        boolean active = event.getResult() == Event.Result.ALLOW
                || (event.isVanillaCritical() && event.getResult() == Event.Result.DEFAULT);
        builder.recordCritical(
                event.getOldDamageModifier(),
                event.getDamageModifier(),
                active,
                ApothicAttribution.criticalEvent(event));
    }

    public static void livingAttack(LivingEntity target, DamageSource source, float amount) {
        DamageTraceBuilder builder = current();
        if (builder != null) {
            // bindPrimary runs for any event reaching a non-empty stack before matches is checked.
            // recordLivingAttack runs only if the trace then matches.
            builder.bindPrimary(target, source, amount);
            if (builder.matches(target, source)) {
                builder.recordLivingAttack(amount);
            }
        }
    }

    public static void livingHurt(LivingEntity target,
                                  DamageSource source,
                                  float before,
                                  float after) {
        // This hook and the armor, magic and damage hooks below write only to the top trace, and
        // only when its target and source match; otherwise the call does nothing.
        DamageTraceBuilder builder = current();
        if (builder != null && builder.matches(target, source)) {
            builder.recordHurt(before, after);
        }
    }

    public static void livingHurtBegin(LivingEntity target, DamageSource source, float current) {
        DamageTraceBuilder builder = current();
        if (builder != null && builder.matches(target, source)) {
            builder.beginHurtCheckpoints(current);
        }
    }

    public static void livingHurtCheckpoint(LivingHurtEvent event,
                                            String interval,
                                            EventPriority... defaultPriorities) {
        DamageTraceBuilder builder = current();
        if (builder != null && builder.matches(event.getEntity(), event.getSource())) {
            builder.recordHurtCheckpoint(event.getAmount(), interval,
                    ForgeEventCandidates.describe(event, defaultPriorities));
        }
    }

    public static void armor(LivingEntity target,
                             DamageSource source,
                             float before,
                             float after) {
        DamageTraceBuilder builder = current();
        if (builder != null && builder.matches(target, source)) {
            builder.recordArmor(before, after);
            // The mitigation log fires only when armor moved the amount by more than EPSILON,
            // though the stage is always recorded.
            if (Math.abs(before - after) > DamageTraceBuilder.EPSILON) {
                LOGGER.info("[DamageStats/Audit] mitigation_stage stage=armor target={} before={} after={}",
                        target.m_19879_(), before, after);
            }
        }
    }

    public static void magic(LivingEntity target,
                             DamageSource source,
                             float before,
                             float after) {
        DamageTraceBuilder builder = current();
        if (builder != null && builder.matches(target, source)) {
            builder.recordMagic(before, after);
            if (Math.abs(before - after) > DamageTraceBuilder.EPSILON) {
                LOGGER.info("[DamageStats/Audit] mitigation_stage stage=magic_protection target={} before={} after={}",
                        target.m_19879_(), before, after);
            }
        }
    }

    public static void livingDamage(LivingEntity target,
                                    DamageSource source,
                                    float before,
                                    float after) {
        DamageTraceBuilder builder = current();
        if (builder != null && builder.matches(target, source)) {
            builder.recordDamageEvent(before, after);
        }
    }

    public static void livingDamageBegin(LivingEntity target, DamageSource source, float current) {
        DamageTraceBuilder builder = current();
        if (builder != null && builder.matches(target, source)) {
            builder.beginDamageCheckpoints(current);
        }
    }

    public static void livingDamageCheckpoint(LivingDamageEvent event,
                                              String interval,
                                              EventPriority... defaultPriorities) {
        DamageTraceBuilder builder = current();
        if (builder != null && builder.matches(event.getEntity(), event.getSource())) {
            builder.recordDamageCheckpoint(event.getAmount(), interval,
                    ForgeEventCandidates.describe(event, defaultPriorities));
        }
    }

    private static DamageTraceBuilder current() {
        Deque<DamageTraceBuilder> stack = ACTIVE.get();
        // Returns null when no trace is active on this thread.
        return stack.isEmpty() ? null : stack.peek();
    }

    private static void finishBuilder(DamageTraceBuilder builder) {
        Deque<DamageTraceBuilder> stack = ACTIVE.get();
        // A builder already popped is ignored, so a second finish for the same trace is harmless.
        if (stack.isEmpty() || !stack.contains(builder)) {
            return;
        }
        // Scoped attack hooks should finish in LIFO order. If an exceptional
        // path unwinds out of order, keep unrelated outer traces intact rather
        // than discarding them by position.
        if (stack.peek() != builder) {
            LOGGER.warn("[DamageStats/Audit] trace_finish_not_top attacker={} target={} depth={}",
                    builder.attacker().m_20148_(), builder.target().m_19879_(), stack.size());
            return;
        }
        stack.pop();
        // ArrayDeque iterates from the head, where push inserts, so this visits the nearest
        // enclosing trace first. Only the first one on the same target has the nested loss
        // excluded; for example, an outer trace excludes 4 health that a nested trace observed.
        for (DamageTraceBuilder parent : stack) {
            if (parent.target() == builder.target()) {
                parent.excludeNestedHealthLoss(builder.observedHealthLoss());
                break;
            }
        }
        if (stack.isEmpty()) {
            ACTIVE.remove();
        }
        // Traces never bound to a damage entry are dropped without being stored.
        if (!builder.hasDamageEntry()) {
            LOGGER.info("[DamageStats/Audit] trace_discard_no_damage_entry attacker={} target={}", builder.attacker().m_20148_(), builder.target().m_19879_());
            return;
        }
        // Only traces whose attacker is a ServerPlayer are finished and stored.
        if (builder.attacker() instanceof ServerPlayer player) {
            DamageTrace trace = builder.finish();
            LOGGER.info("[DamageStats/Audit] trace_complete attacker={} target={} calculated={} actual={} canceled={} steps={}",
                    player.m_20148_(), builder.target().m_19879_(), trace.calculatedDamage(), trace.actualHealthLoss(), trace.canceledOrBlocked(), trace.steps().size());
            TraceRepository.INSTANCE.add(player, trace);
        }
    }

    static String damageType(DamageSource source) {
        // Maps the key to its string, or gives "unknown" when the Optional is empty.
        // beginDamagePipeline compares the result with "minecraft:player_attack".
        return source.m_269150_().m_203543_()
                .map(key -> key.m_135782_().toString())
                .orElse("unknown");
    }

    private static boolean isInDamagePipeline(DamageTraceBuilder builder) {
        // Scans every open hurt scope, not just the newest one.
        for (DamageScope scope : DAMAGE_SCOPES.get()) {
            if (scope.builder() == builder) {
                return true;
            }
        }
        return false;
    }

    private static void pruneCompletedAttackScopes() {
        Deque<AttackScope> attackScopes = ATTACK_SCOPES.get();
        Deque<DamageTraceBuilder> active = ACTIVE.get();
        // Pops from the top while the scope's builder has left ACTIVE. It stops at the first live
        // one, so a finished scope beneath a live scope stays.
        while (!attackScopes.isEmpty() && !active.contains(attackScopes.peek().builder())) {
            attackScopes.pop();
        }
        if (attackScopes.isEmpty()) {
            ATTACK_SCOPES.remove();
        }
    }

    /**
     * The builder is null when the hurt call is not traced.
     */
    private record DamageScope(DamageTraceBuilder builder) {
    }

    private record AttackScope(Player attacker, Entity target, DamageTraceBuilder builder) {
    }

    /**
     * before is NaN for events other than LivingHurtEvent and LivingDamageEvent.
     */
    private record EventListenerScope(DamageTraceBuilder builder,
                                      Event event,
                                      IEventListener listener,
                                      float before,
                                      boolean canceledBefore) {
        private static EventListenerScope capture(DamageTraceBuilder builder,
                                                  Event event,
                                                  IEventListener listener) {
            float before = event instanceof LivingHurtEvent hurt ? hurt.getAmount()
                    : event instanceof LivingDamageEvent damage ? damage.getAmount() : Float.NaN;
            boolean canceledBefore = event.isCancelable() && event.isCanceled();
            // Only attach to the current trace when the event concerns its target and source.
            boolean sameEventPipeline = builder != null && (
                    event instanceof LivingHurtEvent hurt
                            ? builder.matches(hurt.getEntity(), hurt.getSource())
                            : event instanceof LivingDamageEvent damage
                                    && builder.matches(damage.getEntity(), damage.getSource()));
            // The builder is also dropped when the event carries no amount, so finishEventListener
            // records nothing for it.
            if (!sameEventPipeline || Float.isNaN(before)) {
                builder = null;
            }
            return new EventListenerScope(builder, event, listener, before, canceledBefore);
        }
    }
}
