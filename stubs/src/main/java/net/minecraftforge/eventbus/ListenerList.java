// Stand-in for Forge's ListenerList: per event class (and its superclasses) and bus.
package net.minecraftforge.eventbus;
import java.util.*;
import net.minecraftforge.eventbus.api.*;
public class ListenerList {
  private static final Map<Class<?>, ListenerList> LISTS = new HashMap<>();
  private final ListenerList parent; private final Map<String, List<IEventListener>> lists = new HashMap<>();
  private ListenerList(ListenerList parent) { this.parent = parent; }
  public static ListenerList hostOf(Class<?> type) {
    ListenerList l = LISTS.get(type);
    if (l == null) LISTS.put(type, l = new ListenerList(type == Event.class ? null : hostOf(type.getSuperclass())));
    return l;
  }
  public IEventListener[] getListeners(int busID) {
    List<IEventListener> out = new ArrayList<>();
    for (EventPriority p : EventPriority.values()) { out.add(p); collect(busID + "/" + p, out); }
    return out.toArray(new IEventListener[0]);
  }
  private void collect(String key, List<IEventListener> out) { if (parent != null) parent.collect(key, out); out.addAll(lists.getOrDefault(key, List.of())); }
  public void register(int busID, EventPriority p, IEventListener l) { lists.computeIfAbsent(busID + "/" + p, k -> new ArrayList<>()).add(l); }
}
