/*
 * Ties a player's melee attack to a trace and records two reductions inside the player's m_6475_.
 * attack is bracketed by begin at its head and finish at every return, so the reports made in
 * between belong to that attack. Each redirect makes the replaced call itself, reports the amount
 * before and after to AttackTraceManager, and returns the result unchanged, so the damage dealt is
 * the same as without the redirect.
 */
package com.u1x.damagestats.mixin;

import com.u1x.damagestats.trace.AttackTraceManager;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Extends LivingEntity to reach its armor and magic reductions, which Player's own actuallyHurt calls. */
@Mixin(Player.class)
abstract class PlayerMixin extends LivingEntity {
    private PlayerMixin() {
        // Needed only because LivingEntity has no no-argument constructor; Mixin does not merge
        // this constructor into Player, so the nulls are never passed.
        super(null, null);
    }

    @Inject(method = "attack", at = @At("HEAD"))
    private void damagestats$begin(Entity target, CallbackInfo ci) {
        AttackTraceManager.begin((Player) (Object) this, target);
    }

    @Inject(method = "attack", at = @At("RETURN"))
    private void damagestats$finish(Entity target, CallbackInfo ci) {
        AttackTraceManager.finish((Player) (Object) this, target);
    }

    /** As LivingEntityMixin does for every other target. */
    @Redirect(method = "m_6475_", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/player/Player;m_21161_(Lnet/minecraft/world/damagesource/DamageSource;F)F"))
    private float damagestats$captureArmorAtUse(Player player, DamageSource source, float damage) {
        float after = m_21161_(source, damage);
        AttackTraceManager.armor(player, source, damage, after);
        return after;
    }

    @Redirect(method = "m_6475_", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/player/Player;m_6515_(Lnet/minecraft/world/damagesource/DamageSource;F)F"))
    private float damagestats$captureMagicAtUse(Player player, DamageSource source, float damage) {
        float after = m_6515_(source, damage);
        AttackTraceManager.magic(player, source, damage, after);
        return after;
    }
}
