// Stand-in for Forge's IEventBus.
package net.minecraftforge.eventbus.api;
public interface IEventBus {
  void register(Object target);
  <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, java.util.function.Consumer<T> consumer);
  boolean post(Event event);
  boolean post(Event event, IEventBusInvokeDispatcher wrapper);
}
