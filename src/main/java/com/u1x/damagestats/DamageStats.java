/*
 * Wires the tracer into Forge at load. It sets up the network channel, then registers the
 * critical-hit listener, the hurt and damage checkpoint listeners and the command hook on the main
 * event bus. The checkpoints run one per priority level, so AttackTraceManager can compare the
 * event amount from one level to the next.
 */
package com.u1x.damagestats;

import com.u1x.damagestats.command.DamageStatsCommand;
import com.u1x.damagestats.network.DamageStatsNetwork;
import com.u1x.damagestats.trace.AttackTraceManager;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.common.Mod;

@Mod("damagestats")
public final class DamageStats {
    public DamageStats() {
        DamageStatsNetwork.initialize();
        IEventBus bus = MinecraftForge.EVENT_BUS;
        // LOWEST runs after every other priority, so the critical state recorded is the one the
        // other listeners left; the true flag also delivers canceled events.
        bus.addListener(EventPriority.LOWEST, true, CriticalHitEvent.class, AttackTraceManager::recordCritical);
        // The checkpoint at each priority from HIGH on covers the priority before it.
        EventPriority[] priorities = EventPriority.values();
        for (int i = 1; i < priorities.length; i++) {
            EventPriority passed = priorities[i - 1];
            // Each lambda captures its own passed value. The last checkpoint runs at LOWEST and
            // covers LOW, so changes made at LOWEST itself are left for the end of the hook.
            bus.addListener(priorities[i], true, LivingHurtEvent.class, e -> AttackTraceManager.livingHurtCheckpoint(e, passed.name(), passed));
            bus.addListener(priorities[i], true, LivingDamageEvent.class, e -> AttackTraceManager.livingDamageCheckpoint(e, passed.name(), passed));
        }
        bus.addListener(EventPriority.NORMAL, false, RegisterCommandsEvent.class, e -> DamageStatsCommand.register(e.getDispatcher()));
    }
}
