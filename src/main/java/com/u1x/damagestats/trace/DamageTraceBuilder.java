/*
 * Collects the ordered steps of one traced hit as its callers report each stage. For a melee hit,
 * the first constructor records the attack attribute and cooldown up front. bindPrimary then ties
 * the builder to the first damage source that reaches the target. The hurt and damage events each
 * run as an interval: beginEvent sets the starting amount, listener steps add to explained, and
 * each checkpoint records what is left unexplained. finish closes the trace with the observed
 * health loss and a per-attacker sequence number.
 */
package com.u1x.damagestats.trace;

import static com.u1x.damagestats.DamageStatsText.encoded;
import static com.u1x.damagestats.trace.AttributionConfidence.*;
import static com.u1x.damagestats.trace.DamageStage.*;

import com.u1x.damagestats.DamageStatsText;
import java.util.*;
import java.util.stream.Collectors;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;

/** The steps of one traced hit; value is the damage as computed so far (each step but the health loss sets it). */
public final class DamageTraceBuilder {
    static final float EPSILON = 0.0001F;
    private final Player attacker;
    private final LivingEntity target;
    private final boolean melee;
    private final List<DamageStep> steps = new ArrayList<>();
    private ContributionSource weapon;
    private DamageSource source;
    private float value, strength, enchantmentBonus, healthAtBind, nestedLoss;
    /**
     * canceled means a cancel or block step already ends the trace. invulnerable is set by
     * recordLivingAttack and decides how drops before the hurt event are credited. hurtStarted
     * means the hurt hook was reached.
     */
    private boolean canceled, invulnerable, hurtStarted;
    // The hurt or damage event in progress: the amount at its last checkpoint and the change the
    // listener steps recorded since then.
    private DamageStage eventStage;
    private float intervalStart, explained;
    private Event lastEvent;
    /**
     * The listener that last switched the event to canceled; when null, a cancel is credited to
     * unknown.
     */
    private ContributionSource canceler;

    /**
     * Melee start. The target must be a LivingEntity, since the cast fails otherwise. The steps
     * run from the base attribute (from 0), through one step per distinct source of attack
     * modifiers, to the cooldown scale; the enchantment bonus waits for bindPrimary.
     */
    public DamageTraceBuilder(Player attacker, Entity target) {
        this(attacker, (LivingEntity) target, true);
        strength = attacker.m_36403_(0.5F);
        weapon = AttributeSnapshot.itemSource(attacker.m_21205_(), "weapon");
        enchantmentBonus = EnchantmentHelper.m_44833_(attacker.m_21205_(), this.target.m_6336_());
        AttributeSnapshot attack = AttributeSnapshot.attackDamage(attacker);
        add(ATTACK_ATTRIBUTE, 0, (float) attack.baseValue(), mechanic("attack_base"), EXACT, "");
        // A source's share is what its modifiers add to those of the sources before it.
        Set<String> included = new HashSet<>();
        for (AttributeSnapshot.ModifierSnapshot modifier : attack.modifiers()) {
            String key = key(modifier.source());
            if (included.add(key)) {
                // Every modifier sharing this key goes into one note, and the key is skipped when
                // seen again, so a source with several modifiers yields one step.
                String modifiers = attack.modifiers().stream().filter(m -> key(m.source()).equals(key))
                        .map(m -> m.name() + " " + m.operation() + " " + DamageTraceFormatter.number((float) m.amount()))
                        .collect(Collectors.joining(", "));
                // calculate counts only modifiers whose key is already included; for example, base
                // 1 then a sword adding 6 gives a step from 1 to 7. Sources whose mod id is
                // unknown get UNKNOWN confidence.
                add(ATTACK_ATTRIBUTE, value, (float) attack.calculate(m -> included.contains(key(m.source()))), modifier.source(),
                        "unknown".equals(modifier.source().modId()) ? UNKNOWN : EXACT, encoded("note.modifiers", modifiers));
            }
        }
        // The scale runs from 0.2 at strength 0 to 1 at strength 1; for example, strength 0.5
        // gives 0.2 + 0.25 × 0.8 = 0.4, so 7 becomes 2.8.
        float scale = 0.2F + strength * strength * 0.8F;
        add(ATTACK_COOLDOWN, value, value * scale, mechanic("attack_cooldown"), EXACT, encoded("note.cooldown", strength, scale));
    }

    public DamageTraceBuilder(Player attacker, LivingEntity target, boolean melee) {
        this.attacker = attacker;
        this.target = target;
        this.melee = melee;
    }

    public Player attacker() { return attacker; }

    public LivingEntity target() { return target; }

    public boolean hasDamageEntry() { return source != null; }

    public boolean matches(LivingEntity target, DamageSource source) {
        return this.source != null && this.target == target && this.source == source;
    }

    /** The first hurt call on the target ends a melee construction or starts the trace (spell steps or input). */
    public void bindPrimary(LivingEntity target, DamageSource source, float amount) {
        if (this.source != null || target != this.target) {
            return;
        }
        this.source = source;
        healthAtBind = target.m_21223_();
        if (melee) {
            if (enchantmentBonus != 0) {
                // The bonus is scaled by the same strength as the cooldown; for example, a bonus
                // of 2.5 at strength 0.4 adds 1.
                add(ENCHANTMENT_BONUS, value, value + enchantmentBonus * strength, mechanic("enchantment"), EXACT,
                        encoded("note.enchantment", enchantmentBonus, strength));
            }
            // Any gap between the amount the hurt call received and the value built so far becomes
            // one UNKNOWN step; for example, value 3.8 with amount 5 gives a step from 3.8 to 5.
            if (Math.abs(amount - value) > EPSILON) {
                add(ATTACK_CONSTRUCTION_RESIDUAL, value, amount, unknownSource(), UNKNOWN, encoded("note.residual"));
            }
            return;
        }
        List<DamageStep> spell = IronSpellTraceHooks.consume(target, source);
        // Spell steps replace the input step. The first step's source becomes the weapon, and the
        // last step's after becomes the running value.
        if (spell != null) {
            steps.addAll(spell);
            weapon = spell.get(0).source();
            value = spell.get(spell.size() - 1).after();
            return;
        }
        Entity direct = source.m_7640_();
        String type = AttackTraceManager.damageType(source);
        // With no direct entity, or the attacker itself, the weapon item is credited as in the
        // melee constructor. Otherwise the projectile is credited, with the mod id taken before
        // the first colon of the damage type; for example, minecraft:arrow gives minecraft.
        weapon = direct == null || direct == attacker ? AttributeSnapshot.itemSource(attacker.m_21205_(), "weapon")
                : new ContributionSource(type.split(":")[0], "projectile", type, DamageStatsText.encodedComponent(direct.m_5446_()));
        add(DAMAGE_INPUT, 0, amount, weapon, EXACT, encoded("note.damage_input", type));
    }

    public void recordCritical(float oldModifier, float modifier, boolean active, ApothicAttribution.Attribution attribution) {
        if (active) {
            // Only an active critical makes a step, multiplying the running value; for example, 4
            // at modifier 1.5 becomes 6.
            add(VANILLA_OR_FORGE_CRITICAL, value, value * modifier, attribution.source(), attribution.confidence(), attribution.note());
        }
    }

    public void recordLivingAttack(float amount) {
        invulnerable = target.f_19802_ > 10;
        add(LIVING_ATTACK, value, amount, new ContributionSource("forge", "event", "forge:living_attack",
                encoded("source.living_attack")), EXACT, invulnerable ? encoded("note.invulnerable", target.f_19802_) : "");
    }

    public void beginHurtCheckpoints(float amount) {
        hurtStarted = true;
        // Vanilla lets only the damage above the last hit through invulnerability (shields, freezing... change it too).
        if (Math.abs(amount - value) > EPSILON) {
            // For example, value 8 but a hurt amount of 3 gives a step from 8 to 3, credited to
            // invulnerability only when recordLivingAttack flagged it.
            invulnerability(LIVING_ATTACK, amount, "note.invulnerable_partial", "note.before_hurt");
        }
        beginEvent(LIVING_HURT_EVENT, amount);
    }

    public void recordHurtCheckpoint(float amount, String interval, List<DamageEvidence> candidates) { checkpoint(amount, interval, candidates, null); }

    public void recordHurt(float before, float after) {
        endEvent(after);
        // An amount of 0 or less without a cancel ends the pipeline with a step to 0.
        if (!canceled && after <= 0) {
            add(PIPELINE_TERMINATED, after, 0, mechanic("pipeline"), EXACT, encoded("note.terminated"));
        }
    }

    public void recordEventListener(Event event, float before, boolean canceledBefore, ContributionSource source,
                                    AttributionConfidence confidence, String description, String note) {
        lastEvent = event;
        float after = amount(event);
        boolean canceledAfter = event.isCanceled();
        if (Math.abs(after - before) <= EPSILON && canceledAfter == canceledBefore) {
            return;
        }
        // explained sums every recorded change, critical steps included, so checkpoint counts none
        // of it as unknown; for example, listeners adding 2 and then -1 give 1.
        explained += after - before;
        if (canceledAfter && !canceledBefore) {
            canceler = source;
        }
        // Only hurt-event changes are tried as critical layers, and a matching step takes the
        // place of the listener step.
        DamageStep critical = event instanceof LivingHurtEvent ? ApothicCriticalStep.step(attacker, before, after, source, description) : null;
        if (critical != null) {
            steps.add(critical);
            value = after;
            return;
        }
        String key = canceledAfter == canceledBefore ? "note.listener" : canceledAfter ? "note.listener_canceled" : "note.listener_uncanceled";
        add(event instanceof LivingHurtEvent ? LIVING_HURT_EVENT : LIVING_DAMAGE_EVENT, before, after, source, confidence,
                encoded(key, description, note));
    }

    public void recordArmor(float before, float after) { add(ARMOR, before, after, mechanic("armor"), EXACT, ""); }

    public void recordMagic(float before, float after) { add(MAGIC, before, after, mechanic("magic"), EXACT, ""); }

    public void beginDamageCheckpoints(float amount) {
        // Armor and magic steps have already moved value since the hurt hook returned, so the
        // remaining gap to the damage amount is credited to absorption; for example, value 6 and
        // amount 2 note 4.
        if (Math.abs(amount - value) > EPSILON) {
            add(ABSORPTION, value, amount, mechanic("absorption"), EXACT, encoded("note.absorption", value - amount));
        }
        beginEvent(LIVING_DAMAGE_EVENT, amount);
    }

    public void recordDamageCheckpoint(float amount, String interval, List<DamageEvidence> candidates) { checkpoint(amount, interval, candidates, null); }

    public void recordDamageEvent(float before, float after) { endEvent(after); }

    public void recordHurtResult(boolean applied) {
        // Counts as blocked only when the hit failed before the hurt hook ever ran and no cancel
        // was recorded, so a cancel inside the hurt event is not recorded twice.
        if (!applied && !hurtStarted && !canceled) {
            canceled = true;
            invulnerability(CANCELED_OR_BLOCKED, 0, "note.blocked_invulnerable", "note.blocked_before_hurt");
        }
    }

    public void recordPreHurtBlocked() {
        canceled = true;
        add(CANCELED_OR_BLOCKED, value, 0, mechanic("pipeline"), EXACT, encoded("note.blocked_pre_hurt"));
    }

    /** Health lost since the hit was bound, nested hits included. */
    public float observedHealthLoss() {
        // 0 before binding; a net gain in health also counts as 0.
        return source == null ? 0 : Math.max(0, healthAtBind - target.m_21223_());
    }

    public void excludeNestedHealthLoss(float loss) { nestedLoss += loss; }

    public DamageTrace finish() {
        // For example, health 20 at bind, 14 now and 2 excluded give actual 4. The step runs from
        // the calculated value to this without moving value.
        float actual = observedHealthLoss() - nestedLoss;
        steps.add(new DamageStep(ACTUAL_HEALTH_LOSS, value, actual, mechanic("health"), EXACT,
                nestedLoss > 0 ? encoded("note.nested", nestedLoss) : ""));
        UUID id = attacker.m_20148_();
        // Each call appends another health step and takes the attacker's next sequence number from
        // TraceRepository.
        return new DamageTrace(UUID.randomUUID(), TraceRepository.INSTANCE.nextSequence(id), id, attacker.m_36316_().getName(),
                target.m_19879_(), target.m_5446_().getString(), weapon, attacker.m_9236_().m_46467_(), value, actual, canceled, steps);
    }

    private void invulnerability(DamageStage stage, float after, String invulnerableNote, String otherNote) {
        // Invulnerability gets EXACT credit only when recordLivingAttack saw it; otherwise the
        // drop is UNKNOWN with the other note.
        add(stage, value, after, invulnerable ? mechanic("invulnerability") : unknownSource(), invulnerable ? EXACT : UNKNOWN,
                encoded(invulnerable ? invulnerableNote : otherNote));
    }

    private void beginEvent(DamageStage stage, float amount) {
        eventStage = stage;
        intervalStart = value = amount;
        explained = 0;
        lastEvent = null;
        canceler = null;
    }

    /** Only change since the last checkpoint that no listener step explains makes an UNKNOWN step. */
    private void checkpoint(float amount, String interval, List<DamageEvidence> candidates, Event lowest) {
        // For example, an interval from 10, with listeners explaining +2 and the checkpoint at 15,
        // leaves 3, recorded as a step from 12 to 15.
        float unexplained = amount - intervalStart - explained;
        if (Math.abs(unexplained) > EPSILON) {
            steps.add(new DamageStep(eventStage, amount - unexplained, amount, unknownSource(), UNKNOWN, encoded("note.checkpoint", interval),
                    lowest == null ? candidates : ForgeEventCandidates.describe(lowest, EventPriority.LOWEST)));
        }
        intervalStart = value = amount;
        explained = 0;
    }

    /** The last interval ends with what the hook returned; a cancel ends the pipeline. */
    private void endEvent(float after) {
        boolean wasCanceled = lastEvent != null && lastEvent.isCanceled();
        // When the last event ended canceled, the amount read from it, rather than the hook's
        // return, closes the interval and starts the step to 0.
        float raw = wasCanceled ? amount(lastEvent) : after;
        checkpoint(raw, EventPriority.LOWEST.name(), List.of(), lastEvent);
        if (wasCanceled) {
            canceled = true;
            add(CANCELED_OR_BLOCKED, raw, 0, canceler == null ? unknownSource() : canceler, canceler == null ? UNKNOWN : EXACT,
                    encoded("note.canceled", lastEvent.getClass().getSimpleName()));
        }
    }

    private static float amount(Event event) {
        return event instanceof LivingHurtEvent hurt ? hurt.getAmount() : ((LivingDamageEvent) event).getAmount();
    }

    private void add(DamageStage stage, float before, float after, ContributionSource source, AttributionConfidence confidence, String note) {
        steps.add(new DamageStep(stage, before, after, source, confidence, note));
        value = after;
    }

    private static ContributionSource mechanic(String id) { return ContributionSource.vanilla(id, encoded("source." + id)); }

    private static ContributionSource unknownSource() { return ContributionSource.unknown(encoded("source.unknown")); }

    /**
     * Groups modifiers by kind, id and display name; the mod id is not part of the key.
     */
    private static String key(ContributionSource source) { return source.kind() + "|" + source.id() + "|" + source.displayName(); }
}
