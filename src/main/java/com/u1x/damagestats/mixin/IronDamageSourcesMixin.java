/*
 * Records traces for spell damage applied through the mixin's target class, which is marked pseudo
 * and unremapped, so the class may be absent. Each applyDamage call is bracketed by
 * IronSpellTraceHooks.begin at entry and finish, with the boolean result, at return. In between,
 * every event post inside applyDamage goes through the hooks, and each getResist result is
 * reported to them.
 */
package com.u1x.damagestats.mixin;

import com.u1x.damagestats.trace.IronSpellTraceHooks;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "io.redspace.ironsspellbooks.damage.DamageSources", remap = false)
abstract class IronDamageSourcesMixin {
    @Inject(method = "applyDamage", at = @At("HEAD"))
    private static void damagestats$begin(Entity victim, float amount, DamageSource source, CallbackInfoReturnable<Boolean> callback) {
        // Runs before any of applyDamage's own code, with the raw victim, amount and source.
        IronSpellTraceHooks.begin(victim, amount, source);
    }

    @Redirect(
            method = "applyDamage",
            at = @At(value = "INVOKE", target = "Lnet/minecraftforge/eventbus/api/IEventBus;post(Lnet/minecraftforge/eventbus/api/Event;)Z"))
    private static boolean damagestats$spellListeners(IEventBus bus, Event event) {
        // Whatever the hook returns is the value applyDamage sees as the result of posting the
        // event.
        return IronSpellTraceHooks.post(bus, event);
    }

    @Inject(method = "getResist", at = @At("RETURN"))
    private static void damagestats$resistance(LivingEntity victim, @Coerce Object school, CallbackInfoReturnable<Float> callback) {
        // The float being returned by getResist is passed on unchanged; the school argument is not
        // used.
        IronSpellTraceHooks.resistance(victim, callback.getReturnValueF());
    }

    @Inject(method = "applyDamage", at = @At("RETURN"))
    private static void damagestats$finish(Entity victim, float amount, DamageSource source, CallbackInfoReturnable<Boolean> callback) {
        // Receives applyDamage's boolean result, closing the trace opened by begin.
        IronSpellTraceHooks.finish(callback.getReturnValueZ());
    }
}
