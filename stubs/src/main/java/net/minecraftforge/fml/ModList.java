// Stand-in for FML's ModList.
package net.minecraftforge.fml;
import java.util.*;
import net.minecraftforge.forgespi.language.IModInfo;
public class ModList {
  private static final ModList INSTANCE = new ModList();
  private final List<ModContainer> mods = new ArrayList<>();
  public static ModList get() { return INSTANCE; }
  /**
   * Host-only loader with no FML counterpart.
   */
  public void hostLoad(String id, String name, Class<?> type) throws ReflectiveOperationException {
    record Info(String getModId, String getDisplayName) implements IModInfo {}
    ModContainer c = new ModContainer(new Info(id, name));
    mods.add(c);
    if (type != null) c.mod = type.getConstructor().newInstance();
  }
  public boolean isLoaded(String id) { return getModContainerById(id).isPresent(); }
  public List<IModInfo> getMods() { return mods.stream().map(ModContainer::getModInfo).toList(); }
  public Optional<? extends ModContainer> getModContainerById(String id) { return mods.stream().filter(m -> m.getModId().equals(id)).findFirst(); }
}
