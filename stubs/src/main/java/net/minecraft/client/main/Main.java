// Stand-in for Minecraft's client Main: loads the mods, builds a small world, reads actions from stdin.
package net.minecraft.client.main;
import java.io.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModList;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static net.minecraft.world.item.enchantment.Enchantments.*;
public class Main {
  private static final String[] OPTIONAL = {"apotheosis", "Apotheosis", "dev.shadowsoffire.apotheosis.Apotheosis", "curios", "Curios API", "top.theillusivec4.curios.Curios",
      "irons_spellbooks", "Iron's Spells 'n Spellbooks", "io.redspace.ironsspellbooks.IronsSpellbooks", "attributeslib", "AttributesLib", "dev.shadowsoffire.attributeslib.AttributesLib"};
  public static final List<Consumer<Main>> WORLD_SETUP = new ArrayList<>();
  public static final Map<String, BiConsumer<Main, String[]>> ACTIONS = new HashMap<>();
  private static boolean loaded;
  private static StringBuilder shown;
  public final Level level = new Level(false);
  private final ServerPlayer player = new ServerPlayer(level, new com.mojang.authlib.GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes()), "Dev"));
  private final Map<String, LivingEntity> targets = new LinkedHashMap<>();

  public static void main(String[] args) throws IOException {
    // Here args[0] must name the mod's class; Minecraft's Main reads launch options such as
    // --username instead.
    Main session = start(args[0]);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; ) if (!line.isBlank()) session.act(line);
  }

  public static Main start(String modClass) {
    if (!loaded) try {
      loaded = true;
      ModList.get().hostLoad("minecraft", "Minecraft", null);
      ModList.get().hostLoad("forge", "Forge", null);
      for (int i = 0; i < OPTIONAL.length; i += 3) ModList.get().hostLoad(OPTIONAL[i], OPTIONAL[i + 1], Class.forName(OPTIONAL[i + 2]));
      Class<?> mod = Class.forName(modClass);
      String toml = new String(mod.getResourceAsStream("/META-INF/mods.toml").readAllBytes());
      ModList.get().hostLoad(mod.getAnnotation(net.minecraftforge.fml.common.Mod.class).value(), toml.replaceAll("(?s).*displayName=\"([^\"]*)\".*", "$1"), mod);
      net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.RegisterCommandsEvent(Commands.DISPATCHER));
    } catch (ReflectiveOperationException | IOException e) {
      throw new IllegalStateException("Could not load " + modClass, e);
    }
    return new Main();
  }

  private Main() {
    ItemStack sword = new ItemStack(Items.f_42383_), chest = new ItemStack(Items.f_42469_);
    sword.m_41663_(f_44977_, 1);
    chest.m_41663_(f_44965_, 2);
    player.m_8061_(MAINHAND, sword);
    LivingEntity armored = new Zombie(level);
    armored.m_6593_(net.minecraft.network.chat.Component.m_237113_("Armored Zombie"));
    armored.m_8061_(HEAD, new ItemStack(Items.f_42468_));
    armored.m_8061_(CHEST, chest);
    armored.m_8061_(LEGS, new ItemStack(Items.f_42470_));
    armored.m_8061_(FEET, new ItemStack(Items.f_42471_));
    level.m_7967_(player);
    addTarget("zombie", new Zombie(level));
    addTarget("armored_zombie", armored);
    ServerPlayer rival = new ServerPlayer(level, new com.mojang.authlib.GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes()), "Alex"));
    rival.m_8061_(CHEST, chest.m_41777_());
    addTarget("player", rival);
    // Time passes only through hostTick calls here, with no running game loop as in Minecraft.
    for (int i = 0; i < 20; i++) level.hostTick(); // full attack strength
    WORLD_SETUP.forEach(s -> s.accept(this));
  }

  public ServerPlayer player() { return player; }

  public LivingEntity target(String name) { return targets.get(name); }

  public void addTarget(String name, LivingEntity e) { targets.put(name, e); level.m_7967_(e); }

  public static void show(String line) {
    System.out.println(line);
    if (shown != null) shown.append(line).append('\n');
  }

  public String act(String line) {
    shown = new StringBuilder();
    perform(line.trim(), line.trim().split("\\s+"));
    return shown.toString();
  }

  private void perform(String line, String[] w) {
    LivingEntity target = targets.get(w.length > 1 ? w[1] : "");
    boolean hit = w[0].matches("attack|shoot");
    if (line.startsWith("/")) Commands.hostExecute(player, line);
    else if (hit && target == null) show("[error] no such target; targets: " + String.join(", ", targets.keySet()));
    else if (hit) {
      float before = target.m_21223_();
      if (w[0].equals("attack")) player.m_5706_(target);
      else new net.minecraft.world.entity.projectile.AbstractArrow(level, player).hostHit(target);
      player.m_6853_(true);
      player.f_19789_ = 0;
      show("[world] " + w[1] + " health " + number(before) + " -> " + number(target.m_21223_()) + (target.m_21224_() ? " (dead)" : ""));
    } else if (w[0].equals("jump")) {
      player.m_6853_(false);
      player.f_19789_ = 0.5F;
      show("[world] you jump; the next attack falls");
    } else if (w[0].equals("wait")) {
      for (int i = Integer.parseInt(w[1]); i > 0; i--) level.hostTick();
      player.m_6853_(true);
      player.f_19789_ = 0;
      show("[world] " + w[1] + " ticks pass (game time " + level.m_46467_() + ")");
    } else if (w[0].equals("click")) Minecraft.hostClick(line.substring(5).trim());
    else if (w[0].equals("scroll")) Minecraft.hostScroll(Double.parseDouble(w[1]));
    else if (w[0].equals("esc")) Minecraft.hostEsc();
    else if (ACTIONS.containsKey(w[0])) ACTIONS.get(w[0]).accept(this, w);
    else show("[error] unknown action: " + w[0] + " (try /command, attack, jump, shoot, wait, click, scroll, esc, " + String.join(", ", ACTIONS.keySet()) + ")");
  }

  public static String number(float v) { return new java.math.BigDecimal(Float.toString(v)).setScale(4, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(); }
}
