/*
 * Brackets each LivingEntity hurt call with AttackTraceManager begin and finish calls. Inside
 * actuallyHurt, it captures the damage before and after the armor and magic reduction calls. Both
 * redirects call the shadowed methods themselves, so the normal result is still used while the
 * manager sees the input and output of each step.
 */
package com.u1x.damagestats.mixin;

import com.u1x.damagestats.trace.AttackTraceManager;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
abstract class LivingEntityMixin {
    @Shadow
    protected abstract float m_21161_(DamageSource source, float amount);

    @Shadow
    protected abstract float m_6515_(DamageSource source, float amount);

    @Inject(method = "hurt", at = @At("HEAD"))
    private void damagestats$beginDamagePipeline(
            DamageSource source, float amount, CallbackInfoReturnable<Boolean> callback) {
        // Runs at entry with the raw amount, before any reduction is applied.
        AttackTraceManager.beginDamagePipeline((LivingEntity) (Object) this, source, amount);
    }

    @Inject(method = "hurt", at = @At("RETURN"))
    private void damagestats$finishDamagePipeline(
            DamageSource source, float amount, CallbackInfoReturnable<Boolean> callback) {
        // Passes hurt's boolean result so the manager can close the pipeline opened at entry.
        AttackTraceManager.finishDamagePipeline(callback.getReturnValueZ());
    }

    @Redirect(
            method = "actuallyHurt",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;getDamageAfterArmorAbsorb(Lnet/minecraft/world/damagesource/DamageSource;F)F"))
    private float damagestats$captureArmorAtUse(LivingEntity entity, DamageSource source, float damage) {
        // Calls the shadowed method with the same source and damage the redirected call had, and
        // returns its result unchanged. The damage math is not altered; only the before and after
        // pair is reported.
        float after = m_21161_(source, damage);
        AttackTraceManager.armor((LivingEntity) (Object) this, source, damage, after);
        return after;
    }

    @Redirect(
            method = "actuallyHurt",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;getDamageAfterMagicAbsorb(Lnet/minecraft/world/damagesource/DamageSource;F)F"))
    private float damagestats$captureMagicAtUse(LivingEntity entity, DamageSource source, float damage) {
        // Uses the same pattern as the armor capture, reporting the magic step instead.
        float after = m_6515_(source, damage);
        AttackTraceManager.magic((LivingEntity) (Object) this, source, damage, after);
        return after;
    }
}
