package com.u1x.damagestats;

import com.google.gson.*;
import com.u1x.damagestats.trace.*;
import java.util.Locale;
import net.minecraft.network.chat.*;
import net.minecraft.network.chat.contents.TranslatableContents;

/** Packed text is MARK + a JSON array of the full key and its arguments, each a string (nested packs stay packed). */
public final class DamageStatsText {
    private static final String MARK = "\u0001dst";

    public static MutableComponent text(String key, Object... args) {
        Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            out[i] = args[i] instanceof String s ? component(s) : args[i] instanceof Number n ? number(n) : args[i];
        }
        return Component.m_237110_("damagestats." + key, out);
    }

    public static String encoded(String key, Object... args) {
        return pack("damagestats." + key, args);
    }

    public static String encodedComponent(Component c) {
        return c.m_214077_() instanceof TranslatableContents t ? pack(t.m_237508_(), t.m_237523_()) : c.getString();
    }

    public static MutableComponent component(String text) {
        if (text == null || !text.startsWith(MARK)) {
            return Component.m_237113_(text == null ? "" : text);
        }
        JsonArray a = JsonParser.parseString(text.substring(MARK.length())).getAsJsonArray();
        Object[] args = new Object[a.size() - 1];
        for (int i = 0; i < args.length; i++) {
            args[i] = component(a.get(i + 1).getAsString());
        }
        return Component.m_237110_(a.get(0).getAsString(), args);
    }

    public static Component confidence(AttributionConfidence confidence) { return named("confidence.", confidence); }

    public static Component stage(DamageStage stage) { return named("stage.", stage); }

    private static Component named(String prefix, Enum<?> value) { return text(prefix + value.name().toLowerCase(Locale.ROOT)); }

    private static String pack(String key, Object[] args) {
        JsonArray a = new JsonArray();
        a.add(key);
        for (Object o : args) {
            a.add(o instanceof Component c ? encodedComponent(c) : o instanceof Number n ? number(n) : String.valueOf(o));
        }
        return MARK + a;
    }

    private static String number(Number n) {
        return n instanceof Float || n instanceof Double ? DamageTraceFormatter.number(n.floatValue()) : n.toString();
    }
}
