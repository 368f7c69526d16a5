// Stand-in: Iron's Spellbooks' IMagicSummon.
package io.redspace.ironsspellbooks.entity.mobs;
public interface IMagicSummon { net.minecraft.world.entity.Entity getSummoner(); }
