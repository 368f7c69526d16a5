/*
 * Serializes a DamageTrace on the server, with its steps, evidence and contribution sources, and
 * rebuilds it on the client, where it goes to ClientTraceStore. The format has no field tags:
 * readTrace reads fields in exactly the order writeTrace writes them, so a field added to one must
 * be added at the same point in the other. Lists are prefixed by their count, and an effect
 * preview by a presence flag. writeTrace and readTrace are static and package-visible alongside
 * encode and decode.
 */
package com.u1x.damagestats.network;

import com.u1x.damagestats.client.ClientTraceStore;
import com.u1x.damagestats.trace.AttributionConfidence;
import com.u1x.damagestats.trace.ContributionSource;
import com.u1x.damagestats.trace.DamageEvidence;
import com.u1x.damagestats.trace.DamageStage;
import com.u1x.damagestats.trace.DamageStep;
import com.u1x.damagestats.trace.DamageTrace;
import com.u1x.damagestats.trace.EffectPreview;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record DamageTracePacket(DamageTrace trace) {
    /**
     * These caps are checked only when decoding. A step count above 256, or an evidence count
     * above 64 in any step, makes readTrace throw before a list is sized from that count.
     */
    private static final int MAX_STEPS = 256;
    private static final int MAX_EVIDENCE_PER_STEP = 64;

    static void encode(DamageTracePacket packet, FriendlyByteBuf buf) {
        writeTrace(buf, packet.trace);
    }

    static void writeTrace(FriendlyByteBuf buf, DamageTrace trace) {
        buf.m_130077_(trace.traceId());
        buf.m_130103_(trace.sequence());
        buf.m_130077_(trace.attackerId());
        buf.m_130070_(trace.attackerName());
        buf.m_130130_(trace.targetEntityId());
        buf.m_130070_(trace.targetName());
        writeSource(buf, trace.weapon());
        buf.writeLong(trace.gameTime());
        buf.writeFloat(trace.calculatedDamage());
        buf.writeFloat(trace.actualHealthLoss());
        buf.writeBoolean(trace.canceledOrBlocked());
        // The count goes before the steps so readTrace knows how many to read.
        buf.m_130130_(trace.steps().size());
        for (DamageStep step : trace.steps()) {
            buf.m_130068_(step.stage());
            buf.writeFloat(step.before());
            buf.writeFloat(step.after());
            writeSource(buf, step.source());
            buf.m_130068_(step.confidence());
            // A null note is written as an empty string, so it comes back empty rather than null.
            // Evidence notes are written as they are.
            buf.m_130070_(step.note() == null ? "" : step.note());
            buf.m_130130_(step.evidence().size());
            for (DamageEvidence evidence : step.evidence()) {
                writeSource(buf, evidence.source());
                buf.m_130070_(evidence.note());
            }
        }
    }

    static DamageTracePacket decode(FriendlyByteBuf buf) {
        return new DamageTracePacket(readTrace(buf));
    }

    static DamageTrace readTrace(FriendlyByteBuf buf) {
        UUID id = buf.m_130259_();
        long sequence = buf.m_130258_();
        UUID attackerId = buf.m_130259_();
        String attackerName = buf.m_130277_();
        int targetEntityId = buf.m_130242_();
        String targetName = buf.m_130277_();
        ContributionSource weapon = readSource(buf);
        long gameTime = buf.readLong();
        float calculated = buf.readFloat();
        float actual = buf.readFloat();
        boolean canceled = buf.readBoolean();
        int stepCount = buf.m_130242_();
        // Negative counts are rejected too, because a corrupt or mismatched buffer can produce any
        // value here.
        if (stepCount < 0 || stepCount > MAX_STEPS) {
            throw new IllegalArgumentException("Invalid damage trace step count: " + stepCount);
        }
        List<DamageStep> steps = new ArrayList<>(stepCount);
        for (int i = 0; i < stepCount; i++) {
            DamageStage stage = buf.m_130066_(DamageStage.class);
            float before = buf.readFloat();
            float after = buf.readFloat();
            ContributionSource source = readSource(buf);
            AttributionConfidence confidence = buf.m_130066_(AttributionConfidence.class);
            String note = buf.m_130277_();
            int evidenceCount = buf.m_130242_();
            if (evidenceCount < 0 || evidenceCount > MAX_EVIDENCE_PER_STEP) {
                throw new IllegalArgumentException("Invalid damage evidence count: " + evidenceCount);
            }
            List<DamageEvidence> evidence = new ArrayList<>(evidenceCount);
            for (int e = 0; e < evidenceCount; e++) {
                // The source is read before its note, matching the write order. Java evaluates
                // arguments left to right, so this single expression keeps that order.
                evidence.add(new DamageEvidence(readSource(buf), buf.m_130277_()));
            }
            steps.add(new DamageStep(stage, before, after, source, confidence, note, evidence));
        }
        return new DamageTrace(
                id, sequence, attackerId, attackerName, targetEntityId, targetName, weapon, gameTime,
                calculated, actual, canceled, steps);
    }

    /**
     * enqueueWork defers storing the trace to the main work queue, and DistExecutor runs it only
     * on the client side. Marking the packet handled tells Forge it was consumed.
     */
    static void handle(DamageTracePacket packet, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientTraceStore.accept(packet.trace)));
        ctx.setPacketHandled(true);
    }

    private static void writeSource(FriendlyByteBuf buf, ContributionSource source) {
        buf.m_130070_(source.modId());
        buf.m_130070_(source.kind());
        buf.m_130070_(source.id());
        buf.m_130070_(source.displayName());
        // Both item stacks are always written, even when they are empty.
        buf.m_130055_(source.itemStack());
        buf.m_130055_(source.secondaryItemStack());
        EffectPreview effect = source.effectPreview();
        // This presence flag covers the optional effect. readSource builds an EffectPreview only
        // when the flag is true, and leaves it null otherwise.
        buf.writeBoolean(effect != null);
        if (effect != null) {
            buf.m_130070_(effect.effectId());
            buf.m_130130_(effect.amplifier());
            buf.m_130130_(effect.duration());
        }
    }

    private static ContributionSource readSource(FriendlyByteBuf buf) {
        String modId = buf.m_130277_();
        String kind = buf.m_130277_();
        String id = buf.m_130277_();
        String displayName = buf.m_130277_();
        ItemStack stack = buf.m_130267_();
        ItemStack secondary = buf.m_130267_();
        EffectPreview effect = buf.readBoolean()
                ? new EffectPreview(buf.m_130277_(), buf.m_130242_(), buf.m_130242_())
                : null;
        return new ContributionSource(modId, kind, id, displayName, stack, secondary, effect);
    }
}
