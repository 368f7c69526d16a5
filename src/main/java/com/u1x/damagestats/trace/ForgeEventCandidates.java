/*
 * Lists the listeners registered on MinecraftForge.EVENT_BUS for an event within chosen
 * priorities, each turned into DamageEvidence by EventListenerAttribution.resolve. The listener
 * array is picked by the bus's private busID, read by reflection.
 */
package com.u1x.damagestats.trace;

import java.lang.reflect.Field;
import java.util.*;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.*;

public final class ForgeEventCandidates {
    /**
     * With no priorities given, inside never turns true and the list is empty. If reflection
     * fails, whatever was gathered so far is returned.
     */
    public static List<DamageEvidence> describe(Event event, EventPriority... priorities) {
        List<DamageEvidence> result = new ArrayList<>();
        try {
            Field busId = EventBus.class.getDeclaredField("busID");
            busId.setAccessible(true);
            boolean inside = false;
            // Each priority's marker comes before that priority's listeners.
            for (IEventListener listener : event.getListenerList().getListeners(busId.getInt(MinecraftForge.EVENT_BUS))) {
                // Example: asking for HIGH keeps the listeners after the HIGH marker until the
                // next marker, such as NORMAL, turns inside off.
                if (listener instanceof EventPriority priority) {
                    inside = List.of(priorities).contains(priority);
                } else if (inside) {
                    EventListenerAttribution.Resolution resolution = EventListenerAttribution.resolve(listener, event);
                    // The mod's own checkpoint listeners are no candidates.
                    if (!resolution.description().startsWith("com.u1x.damagestats.DamageStats#")) {
                        result.add(new DamageEvidence(resolution.source(), resolution.description()));
                    }
                }
            }
        } catch (ReflectiveOperationException ignored) {
        }
        return result;
    }
}
