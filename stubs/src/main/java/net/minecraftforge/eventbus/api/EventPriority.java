// Stand-in for Forge's EventPriority.
package net.minecraftforge.eventbus.api;
public enum EventPriority implements IEventListener {
  HIGHEST, HIGH, NORMAL, LOW, LOWEST;
  /**
   * Does nothing here; Forge's sets the event's phase to this priority.
   */
  public void invoke(Event event) {}
}
