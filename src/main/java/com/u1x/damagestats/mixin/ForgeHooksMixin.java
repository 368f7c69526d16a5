/*
 * Brackets Forge's attack, hurt and damage hooks so AttackTraceManager sees each amount: at the
 * head of onLivingAttack, and at both head and return of onLivingHurt and onLivingDamage. The head
 * calls give the amount before any event listener, and the return calls give what the hook
 * returns. Together with the priority checkpoints, these bound every listener change. Each
 * injection only reports and leaves the return value as it is.
 */
package com.u1x.damagestats.mixin;

import com.u1x.damagestats.trace.AttackTraceManager;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.ForgeHooks;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ForgeHooks.class, remap = false)
abstract class ForgeHooksMixin {
    @Inject(method = "onLivingAttack", at = @At("HEAD"))
    private static void damagestats$attack(LivingEntity entity, DamageSource source, float amount, CallbackInfoReturnable<Boolean> ci) {
        AttackTraceManager.livingAttack(entity, source, amount);
    }

    @Inject(method = "onLivingHurt", at = @At("HEAD"))
    private static void damagestats$hurtBegin(LivingEntity entity, DamageSource source, float amount, CallbackInfoReturnable<Float> ci) {
        AttackTraceManager.livingHurtBegin(entity, source, amount);
    }

    @Inject(method = "onLivingHurt", at = @At("RETURN"))
    private static void damagestats$hurt(LivingEntity entity, DamageSource source, float amount, CallbackInfoReturnable<Float> ci) {
        // getReturnValueF reads the float the hook returns after all hurt listeners ran, while
        // amount still holds the argument the hook received.
        AttackTraceManager.livingHurt(entity, source, amount, ci.getReturnValueF());
    }

    @Inject(method = "onLivingDamage", at = @At("HEAD"))
    private static void damagestats$damageBegin(LivingEntity entity, DamageSource source, float amount, CallbackInfoReturnable<Float> ci) {
        AttackTraceManager.livingDamageBegin(entity, source, amount);
    }

    @Inject(method = "onLivingDamage", at = @At("RETURN"))
    private static void damagestats$damage(LivingEntity entity, DamageSource source, float amount, CallbackInfoReturnable<Float> ci) {
        AttackTraceManager.livingDamage(entity, source, amount, ci.getReturnValueF());
    }
}
