/*
 * Turns a Forge event listener into a "<class>#<method>" description and credits it to the loaded
 * mod whose mod object's package is the longest prefix of that class. resolve unwraps listeners
 * registered through EventBus's lambda to the Consumer they hold, parses the listener's string
 * form, and matches packages against ModList. When a mod matches, wornItems adds a note naming
 * that mod's items worn by the event's entity and by the damage source's m_7639_ entity.
 */
package com.u1x.damagestats.trace;

import static com.u1x.damagestats.DamageStatsText.encoded;

import java.lang.reflect.Field;
import java.util.*;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.*;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventListener;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;

/** Names a listener {@code <class>#<method>} and finds the loaded mod whose mod class's package holds it. */
public final class EventListenerAttribution {
    /**
     * source and confidence go into a step or evidence entry, description is the
     * "<class>#<method>" text, and note is either empty or the worn-items note.
     */
    public record Resolution(ContributionSource source, AttributionConfidence confidence, String description, String note) {
    }

    /**
     * Confidence is EXACT only when some mod's package matches. Otherwise the mod id is "unknown",
     * the confidence is UNKNOWN and the note is empty, so wornItems runs only for a matched mod.
     */
    public static Resolution resolve(IEventListener listener, Event event) {
        // A @SubscribeEvent handler prints "ASM: <owner> <method><descriptor>", the owner "class a.b.C" or an
        // instance; other listeners are named by their class, a lambda by the class declaring it.
        // Forge's addListener registers a lambda of EventBus that holds the mod's consumer; the consumer is named.
        Object named = listener;
        if (listener.getClass().getName().startsWith(EventBus.class.getName() + "$$Lambda")) {
            // Each accessible field typed as a Consumer overwrites named, so with several such
            // fields the last one scanned wins. A field that cannot be opened is skipped, and if
            // none opens, the wrapper itself stays named.
            for (Field field : listener.getClass().getDeclaredFields()) {
                try {
                    if (Consumer.class.isAssignableFrom(field.getType()) && field.trySetAccessible()) {
                        named = field.get(listener);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        // Example: "ASM: class a.b.C onHurt(Lx;)V" gives owner "class a.b.C", method "onHurt" and
        // type "a.b.C". A plain object printing as "a.b.D@1f" keeps type "a.b.D" and method
        // "accept".
        String text = String.valueOf(named);
        String type = text.split("@")[0];
        String method = "accept";
        int space = text.lastIndexOf(' ');
        if (text.startsWith("ASM: ")) {
            String owner = text.substring(5, space);
            method = text.substring(space + 1).split("\\(")[0];
            type = owner.startsWith("class ") ? owner.substring(6) : owner.split("@")[0];
        }
        // Example: a consumer whose class name is "a.b.C$$Lambda" plus a suffix becomes
        // "a.b.C#lambda", crediting the class that declared the lambda.
        if (type.contains("$$Lambda")) {
            type = type.substring(0, type.indexOf("$$Lambda"));
            method = "lambda";
        }
        String description = type + "#" + method;
        IModInfo owner = null;
        int best = 0;
        for (IModInfo info : ModList.get().getMods()) {
            Object mod = ModList.get().getModContainerById(info.getModId()).map(ModContainer::getMod).orElse(null);
            // A mod with no instance gets an empty package, and a name such as "a.b.C" does not
            // start with ".", so that mod never matches. Example: mod packages "a" and "a.b" both
            // prefix "a.b.C", and "a.b", being longer, is kept.
            String pack = mod == null ? "" : mod.getClass().getPackageName();
            // The deepest package wins.
            if (type.startsWith(pack + ".") && pack.length() > best) {
                owner = info;
                best = pack.length();
            }
        }
        String modId = owner == null ? "unknown" : owner.getModId();
        return new Resolution(new ContributionSource(modId, "event_listener", description, owner == null
                ? encoded("source.listener_unknown", description) : encoded("source.listener", owner.getDisplayName(), description)),
                owner == null ? AttributionConfidence.UNKNOWN : AttributionConfidence.EXACT, description, owner == null ? "" : wornItems(modId, event));
    }

    /**
     * Precondition: event must be a LivingEvent or the cast throws ClassCastException. Only
     * LivingHurtEvent and LivingDamageEvent supply a damage source; for any other event just the
     * event's entity is scanned.
     */
    private static String wornItems(String modId, Event event) {
        LivingEvent living = (LivingEvent) event;
        DamageSource source = event instanceof LivingHurtEvent hurt ? hurt.getSource()
                : event instanceof LivingDamageEvent damage ? damage.getSource() : null;
        List<ItemStack> items = new ArrayList<>();
        // Null or non-living entries are skipped. A living one adds its stack from every
        // EquipmentSlot, plus Curios items when the curios mod is loaded.
        for (Object entity : new Object[] {source == null ? null : source.m_7639_(), living.getEntity()}) {
            if (entity instanceof LivingEntity wearer) {
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    items.add(wearer.m_6844_(slot));
                }
                if (ModList.get().isLoaded("curios")) {
                    CuriosBridge.collectItems(wearer, items);
                }
            }
        }
        // Keeps each stack whose m_41619_ is false and whose item's registry key, read through
        // m_7981_ and m_135827_, equals modId. Display names are de-duplicated in first-seen order
        // and joined with ", ", and an empty result gives an empty note.
        String names = items.stream().filter(stack -> !stack.m_41619_()
                        && modId.equals(BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135827_()))
                .map(stack -> stack.m_41786_().getString()).distinct().collect(Collectors.joining(", "));
        return names.isEmpty() ? "" : encoded("note.worn_items", names);
    }
}
