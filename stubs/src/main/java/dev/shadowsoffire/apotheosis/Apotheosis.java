// Stand-in: Apotheosis; socketed gems add modifiers to the held item; action `socket <gem>`.
package dev.shadowsoffire.apotheosis;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemInstance;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemInstance.Gem;
import java.util.*;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import static dev.shadowsoffire.attributeslib.AttributesLib.*;
import static dev.shadowsoffire.apotheosis.adventure.socket.SocketHelper.*;
@net.minecraftforge.fml.common.Mod("apotheosis")
public class Apotheosis {
  static final Item GEM = Items.register("apotheosis:gem", new Item());
  static final Map<String, Gem> GEMS = new TreeMap<>();
  public Apotheosis() {
    for (Gem g : List.of(new Gem("ruby", net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, 2), new Gem("sapphire", CRIT_CHANCE, 1), new Gem("topaz", CRIT_DAMAGE, .5))) GEMS.put(g.name(), g);
    net.minecraftforge.common.MinecraftForge.EVENT_BUS.register(this);
    Main.WORLD_SETUP.add(m -> socket(m.player(), "ruby"));
    Main.ACTIONS.put("socket", (m, w) -> Main.show(w.length < 2 || !GEMS.containsKey(w[1]) ? "[error] gems: " + GEMS.keySet() : "[world] " + w[1] + " in socket " + socket(m.player(), w[1])));
  }
  @net.minecraftforge.eventbus.api.SubscribeEvent
  public void modifiers(ItemAttributeModifierEvent e) { getGems(e.getItemStack()).forEach(g -> g.addModifiers(e.getSlotType(), e::addModifier)); }
  /**
   * Adds a gem on every call with no socket limit, unlike Apotheosis.
   */
  static int socket(Player p, String name) {
    List<GemInstance> gems = SOCKETS.computeIfAbsent(p.m_21205_(), s -> new ArrayList<>());
    gems.add(new GemInstance(GEMS.get(name), new ItemStack(GEM).m_41714_(net.minecraft.network.chat.Component.m_237113_(name)), gems.size()));
    p.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, p.m_21205_());
    return gems.size() - 1;
  }
}
