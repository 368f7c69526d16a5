// Stand-in for Minecraft's Level.
package net.minecraft.world.level;
import java.util.*;
import net.minecraft.world.entity.Entity;
public class Level {
  public final boolean f_46443_; private long time; private final List<Entity> entities = new ArrayList<>();
  private final net.minecraft.world.damagesource.DamageSources sources = new net.minecraft.world.damagesource.DamageSources();
  public Level(boolean clientSide) { f_46443_ = clientSide; }
  public long m_46467_() { return time; }
  public net.minecraft.world.damagesource.DamageSources m_269111_() { return sources; }
  public boolean m_7967_(Entity e) { return entities.add(e); }
  public void hostTick() { time++; entities.forEach(Entity::m_8119_); }
}
