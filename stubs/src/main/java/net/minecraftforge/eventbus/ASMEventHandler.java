// Stand-in for Forge's ASMEventHandler (reflection instead of generated code).
package net.minecraftforge.eventbus;
import java.lang.reflect.*;
import net.minecraftforge.eventbus.api.*;
public class ASMEventHandler implements IEventListener {
  private final Object target; private final Method method;
  public ASMEventHandler(Object target, Method method) { this.target = target; this.method = method; method.setAccessible(true); }
  public void invoke(Event event) {
    if (!method.getAnnotation(SubscribeEvent.class).receiveCanceled() && event.isCancelable() && event.isCanceled()) return;
    try { method.invoke(target instanceof Class ? null : target, event); }
    catch (InvocationTargetException e) { if (e.getCause() instanceof Error r) throw r; throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause()); }
    catch (IllegalAccessException e) { throw new IllegalStateException(e); }
  }
  public String toString() { return "ASM: " + target + " " + method.getName() + org.objectweb.asm.Type.getMethodDescriptor(method); }
}
