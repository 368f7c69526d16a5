// Stand-in for Minecraft's FriendlyByteBuf over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.util.UUID;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
  private final ByteBuf b;
  private static final java.nio.charset.Charset U = java.nio.charset.StandardCharsets.UTF_8;

  public FriendlyByteBuf(ByteBuf b) { this.b = b; }
  public void writeLong(long v) { b.writeLong(v); }
  public long readLong() { return b.readLong(); }
  public void writeFloat(float v) { b.writeFloat(v); }
  public float readFloat() { return b.readFloat(); }
  public void writeBoolean(boolean v) { b.writeBoolean(v); }
  public boolean readBoolean() { return b.readBoolean(); }
  public void m_130130_(int v) { m_130103_(v & 0xFFFFFFFFL); }
  public int m_130242_() { return (int) m_130258_(); }
  public void m_130103_(long v) {
    for (; (v & -128) != 0; v >>>= 7) b.writeByte((int) v & 127 | 128);
    b.writeByte((int) v);
  }
  public long m_130258_() {
    long v = 0;
    for (int n = 0; ; n += 7) {
      byte x = b.readByte();
      v |= (x & 127L) << n;
      if (x >= 0) return v;
    }
  }
  public void m_130077_(UUID u) { writeLong(u.getMostSignificantBits()); writeLong(u.getLeastSignificantBits()); }
  public UUID m_130259_() { return new UUID(readLong(), readLong()); }
  public void m_130068_(Enum<?> e) { m_130130_(e.ordinal()); }
  public <T extends Enum<T>> T m_130066_(Class<T> c) { return c.getEnumConstants()[m_130242_()]; }
  /**
   * No length limit is checked here, unlike the game, which throws above 32767 characters.
   */
  public void m_130070_(String s) { byte[] a = s.getBytes(U); m_130130_(a.length); b.writeBytes(a); }
  public String m_130277_() { return b.readCharSequence(m_130242_(), U).toString(); }
  /**
   * Writes the item id as a string and no tag, while the game writes a numeric registry id, the
   * count and the stack's NBT.
   */
  public void m_130055_(ItemStack s) {
    writeBoolean(!s.m_41619_());
    if (!s.m_41619_()) { m_130070_(BuiltInRegistries.f_257033_.m_7981_(s.m_41720_()).toString()); b.writeByte(s.m_41613_()); }
  }
  public ItemStack m_130267_() {
    if (!readBoolean()) return ItemStack.f_41583_;
    return new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(m_130277_())), b.readByte());
  }
}
