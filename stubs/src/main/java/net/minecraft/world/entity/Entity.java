// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.Level;
public abstract class Entity {
  private static int counter;
  /**
   * onGround starts true here, while the game starts it false.
   */
  private final int id = ++counter; private final EntityType<?> type; private final Level level; private Component name; private boolean onGround = true;
  /**
   * Fixed by the entity id here, where the game draws a random UUID.
   */
  protected UUID f_19820_ = UUID.nameUUIDFromBytes(("entity:" + id).getBytes());
  public int f_19802_; public float f_19789_;
  protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
  public Level m_9236_() { return level; }
  public DamageSources m_269291_() { return level.m_269111_(); }
  public int m_19879_() { return id; }
  public UUID m_20148_() { return f_19820_; }
  public EntityType<?> m_6095_() { return type; }
  public Component m_7755_() { return name != null ? name : Component.m_237115_(type.m_20675_()); }
  public Component m_5446_() { return m_7755_(); }
  public void m_6593_(Component customName) { name = customName; }
  public boolean m_20096_() { return onGround; }
  public void m_6853_(boolean b) { onGround = b; }
  public boolean m_6469_(DamageSource s, float amount) { return false; }
  public void m_8119_() {}
}
