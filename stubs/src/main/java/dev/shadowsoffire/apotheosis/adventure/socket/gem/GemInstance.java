// Stand-in: Apotheosis' GemInstance, a gem in an item's socket.
package dev.shadowsoffire.apotheosis.adventure.socket.gem;
import net.minecraft.world.entity.ai.attributes.*;
public record GemInstance(Gem gem, net.minecraft.world.item.ItemStack gemStack, int socket) {
  public record Gem(String name, Attribute attribute, double amount) {
    public net.minecraft.resources.ResourceLocation getId() { return new net.minecraft.resources.ResourceLocation("apotheosis", name); }
  }
  public boolean isValid() { return !gemStack.m_41619_(); }
  public void addModifiers(net.minecraft.world.entity.EquipmentSlot s, java.util.function.BiConsumer<Attribute, AttributeModifier> map) {
    if (s.ordinal() == 0) map.accept(gem.attribute, new AttributeModifier(java.util.UUID.nameUUIDFromBytes(new byte[] {(byte) socket}), "Gem", gem.amount, AttributeModifier.Operation.ADDITION));
  }
}
