package com.u1x.damagestats.mixin;

import com.u1x.damagestats.trace.AttackTraceManager;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBusInvokeDispatcher;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** post(Event) runs each listener through AttackTraceManager; posts with their own dispatcher are left alone. */
@Mixin(value = EventBus.class, remap = false)
abstract class EventBusMixin {
    @Redirect(method = "post(Lnet/minecraftforge/eventbus/api/Event;)Z", at = @At(value = "INVOKE",
            target = "Lnet/minecraftforge/eventbus/EventBus;post(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraftforge/eventbus/api/IEventBusInvokeDispatcher;)Z"))
    private boolean damagestats$dispatch(EventBus bus, Event event, IEventBusInvokeDispatcher dispatcher) {
        return bus.post(event, AttackTraceManager::invokeEventListener);
    }
}
