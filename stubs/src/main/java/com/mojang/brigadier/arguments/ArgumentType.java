// Stand-in for Brigadier's ArgumentType: parses one word.
package com.mojang.brigadier.arguments;

/**
 * Takes one word; Brigadier's parse reads from a StringReader.
 */
public interface ArgumentType<T> { T parse(String word) throws com.mojang.brigadier.exceptions.CommandSyntaxException; }
