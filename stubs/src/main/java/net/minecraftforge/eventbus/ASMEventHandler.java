// Stand-in for Forge's ASMEventHandler: a @SubscribeEvent method as a listener (reflection instead of generated code).
package net.minecraftforge.eventbus;
import java.lang.reflect.*;
import net.minecraftforge.eventbus.api.*;
public class ASMEventHandler implements IEventListener {
  private final Object target; private final Method method; private final String readable;
  public ASMEventHandler(Object target, Method method) {
    this.target = target; this.method = method; method.setAccessible(true);
    readable = "ASM: " + target + " " + method.getName() + org.objectweb.asm.Type.getMethodDescriptor(method);
  }
  public void invoke(Event event) {
    if (!method.getAnnotation(SubscribeEvent.class).receiveCanceled() && event.isCancelable() && event.isCanceled()) return;
    try { method.invoke(target instanceof Class ? null : target, event); }
    catch (InvocationTargetException e) { if (e.getCause() instanceof Error r) throw r; throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause()); }
    catch (IllegalAccessException e) { throw new IllegalStateException(e); }
  }
  public String toString() { return readable; }
}
