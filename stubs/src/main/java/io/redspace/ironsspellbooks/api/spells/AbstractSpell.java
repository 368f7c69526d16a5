// Stand-in: Iron's Spellbooks' AbstractSpell.
package io.redspace.ironsspellbooks.api.spells;
public record AbstractSpell(net.minecraft.resources.ResourceLocation getSpellResource, SchoolType getSchoolType) {
  public String getSpellId() { return getSpellResource.toString(); }
  public net.minecraft.network.chat.MutableComponent getDisplayName(net.minecraft.world.entity.player.Player p) { return net.minecraft.network.chat.Component.m_237115_("spell." + getSpellId().replace(':', '.')); }
}
