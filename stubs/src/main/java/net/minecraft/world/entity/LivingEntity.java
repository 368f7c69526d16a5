// Stand-in for Minecraft's LivingEntity: vanilla 1.20.1 hurt rules as Forge patches them.
package net.minecraft.world.entity;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.ForgeHooks;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;
public abstract class LivingEntity extends Entity {
  public static final List<Consumer<LivingEntity>> hostModAttributes = new ArrayList<>();
  private final Map<Attribute, AttributeInstance> attrs = new HashMap<>(); private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);
  private float health, absorption;
  protected int f_20922_; protected float f_20898_;
  protected LivingEntity(EntityType<?> type, net.minecraft.world.level.Level level) {
    super(type, level);
    hostDefine(f_22284_, 0); hostDefine(f_22285_, 0); hostDefine(f_22276_, 20);
    hostModAttributes.forEach(c -> c.accept(this));
  }
  public void hostDefine(Attribute a, double base) {
    attrs.put(a, new AttributeInstance(a)); attrs.get(a).m_22100_(base);
    if (a == f_22276_) health = (float) base;
  }
  public AttributeInstance m_21051_(Attribute a) { return attrs.get(a); }
  public double m_21133_(Attribute a) { return attrs.get(a).m_22135_(); }
  public float m_21223_() { return health; }
  public void m_21153_(float h) { health = Math.max(0, Math.min(h, (float) m_21133_(f_22276_))); }
  public float m_6103_() { return absorption; }
  public void m_7911_(float a) { absorption = Math.max(0, a); }
  public int m_21230_() { return (int) m_21133_(f_22284_); }
  public boolean m_21224_() { return health <= 0; }
  public MobType m_6336_() { return MobType.f_21640_; }
  public ItemStack m_6844_(EquipmentSlot s) { return items.getOrDefault(s, ItemStack.f_41583_); }
  public ItemStack m_21205_() { return m_6844_(MAINHAND); }
  public Iterable<ItemStack> m_6168_() { return List.of(m_6844_(FEET), m_6844_(LEGS), m_6844_(CHEST), m_6844_(HEAD)); }
  /**
   * Swaps the slot's attribute modifiers at once, while the game does it on the entity's next
   * tick.
   */
  public void m_8061_(EquipmentSlot s, ItemStack stack) {
    m_6844_(s).m_41638_(s).forEach((a, m) -> { if (attrs.containsKey(a)) attrs.get(a).m_22120_(m.m_22209_()); });
    items.put(s, stack);
    stack.m_41638_(s).forEach((a, m) -> { if (attrs.containsKey(a)) attrs.get(a).m_22118_(m); });
  }
  public void m_8119_() { if (f_19802_ > 0) --f_19802_; ++f_20922_; }
  /**
   * The game's invulnerability and fire resistance checks, shield blocking, knockback and death
   * handling are left out, so health can reach 0 without the entity dying.
   */
  public boolean m_6469_(DamageSource source, float amount) {
    if (!ForgeHooks.onLivingAttack(this, source, amount) || m_9236_().f_46443_ || m_21224_()) return false;
    if ((float) f_19802_ > 10.0F) {
      if (amount <= f_20898_) return false;
      m_6475_(source, amount - f_20898_);
      f_20898_ = amount;
    } else {
      f_20898_ = amount;
      f_19802_ = 20;
      m_6475_(source, amount);
    }
    return true;
  }
  protected void m_6475_(DamageSource source, float amount) {
    amount = ForgeHooks.onLivingHurt(this, source, amount);
    if (amount <= 0) return;
    amount = this.m_21161_(source, amount);
    amount = this.m_6515_(source, amount);
    float f1 = Math.max(amount - m_6103_(), 0.0F);
    m_7911_(m_6103_() - (amount - f1));
    f1 = ForgeHooks.onLivingDamage(this, source, f1);
    if (f1 != 0.0F) { m_21153_(health - f1); m_7911_(m_6103_() - f1); }
  }
  /**
   * Armor always applies and loses no durability here, while in the game damage tagged
   * bypasses_armor skips it and the armor wears down.
   */
  protected float m_21161_(DamageSource source, float amount) { return CombatRules.m_19272_(amount, m_21230_(), (float) m_21133_(f_22285_)); }
  protected float m_6515_(DamageSource source, float amount) {
    int k = EnchantmentHelper.m_44856_(m_6168_(), source);
    return amount <= 0 ? 0 : k > 0 ? CombatRules.m_19269_(amount, k) : amount;
  }
}
