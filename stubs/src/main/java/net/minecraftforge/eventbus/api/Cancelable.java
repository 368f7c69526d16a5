// Stand-in for Forge's @Cancelable (inherited, as Forge's transformer makes it).
package net.minecraftforge.eventbus.api;
import java.lang.annotation.*;
@Inherited @Retention(RetentionPolicy.RUNTIME) public @interface Cancelable {}
