package com.u1x.damagestats.mixin;

import com.u1x.damagestats.trace.AttackTraceManager;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The hurt and damage events run each listener through AttackTraceManager. Hooked where ForgeHooks posts them:
 * Forge loads the event bus itself before Mixin can change it.
 */
@Mixin(value = ForgeHooks.class, remap = false)
abstract class EventBusMixin {
    /**
     * Only these two hooks are redirected. Other events posted from ForgeHooks keep the plain
     * post.
     */
    @Redirect(method = {"onLivingHurt", "onLivingDamage"}, at = @At(value = "INVOKE",
            target = "Lnet/minecraftforge/eventbus/api/IEventBus;post(Lnet/minecraftforge/eventbus/api/Event;)Z"))
    private static boolean damagestats$dispatch(IEventBus bus, Event event) {
        // The same post, except that each listener is called through invokeEventListener. Its
        // boolean result, the cancel flag, is handed back unchanged.
        return bus.post(event, AttackTraceManager::invokeEventListener);
    }
}
