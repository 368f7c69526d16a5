// Stand-in for Forge's EventBus.
package net.minecraftforge.eventbus;
import java.lang.reflect.*;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.*;
public class EventBus implements IEventBus {
  private static int maxID;
  private final int busID = maxID++;
  public void register(Object target) {
    boolean isStatic = target instanceof Class;
    for (Method m : (isStatic ? (Class<?>) target : target.getClass()).getMethods()) {
      // Unlike Forge, nothing checks that the method takes exactly one Event parameter, so a
      // method with none fails with an index error.
      if (Modifier.isStatic(m.getModifiers()) == isStatic && m.isAnnotationPresent(SubscribeEvent.class))
        ListenerList.hostOf(m.getParameterTypes()[0]).register(busID, m.getAnnotation(SubscribeEvent.class).priority(), new ASMEventHandler(target, m));
    }
  }
  public <T extends Event> void addListener(EventPriority p, boolean receiveCanceled, Class<T> type, Consumer<T> consumer) {
    // A lambda of this class that holds the consumer, as Forge registers it (unnamed unless eventbus.namelisteners is set).
    ListenerList.hostOf(type).register(busID, p, e -> { if (receiveCanceled || !e.isCancelable() || !e.isCanceled()) consumer.accept(type.cast(e)); });
  }
  public boolean post(Event event) { return this.post(event, IEventListener::invoke); }
  public boolean post(Event event, IEventBusInvokeDispatcher wrapper) {
    for (IEventListener l : event.getListenerList().getListeners(busID)) if (!(l instanceof EventPriority)) wrapper.invoke(l, event);
    return event.isCancelable() && event.isCanceled();
  }
}
