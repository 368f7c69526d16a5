// Stand-in for Minecraft's Player: vanilla 1.20.1 melee attack as Forge patches it.
package net.minecraft.world.entity.player;
import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.ForgeHooks;
import static net.minecraft.world.entity.ai.attributes.Attributes.*;
public abstract class Player extends LivingEntity {
  private final GameProfile profile;
  protected Player(net.minecraft.world.level.Level level, GameProfile p) {
    super(EntityType.f_20532_, level);
    profile = p; f_19820_ = p.getId();
    hostDefine(f_22281_, 1); hostDefine(f_22283_, 4);
  }
  public GameProfile m_36316_() { return profile; }
  public net.minecraft.network.chat.Component m_7755_() { return net.minecraft.network.chat.Component.m_237113_(profile.getName()); }
  public float m_36333_() { return (float) (1.0D / m_21133_(f_22283_) * 20.0D); }
  public float m_36403_(float adjust) { return Math.max(0, Math.min((f_20922_ + adjust) / m_36333_(), 1)); }
  public void m_36334_() { f_20922_ = 0; }
  /**
   * Skips the game's attack event, attackability check, knockback, sweep, fire aspect and
   * durability steps.
   */
  public void m_5706_(Entity target) {
    float f = (float) m_21133_(f_22281_);
    float f1 = EnchantmentHelper.m_44833_(m_21205_(), target instanceof LivingEntity l ? l.m_6336_() : MobType.f_21640_);
    float f2 = m_36403_(0.5F);
    f *= 0.2F + f2 * f2 * 0.8F;
    f1 *= f2;
    m_36334_();
    if (f > 0.0F || f1 > 0.0F) {
      // The game also rules out climbing, water, blindness, riding and sprinting here.
      boolean crit = f2 > 0.9F && f_19789_ > 0.0F && !m_20096_() && target instanceof LivingEntity;
      var hitResult = ForgeHooks.getCriticalHit(this, target, crit, crit ? 1.5F : 1.0F);
      if (hitResult != null) f *= hitResult.getDamageModifier();
      target.m_6469_(m_269291_().m_269075_(this), f + f1);
    }
  }
  // Player keeps its own copy of the damage steps, as in the game (exhaustion and stats left out).
  @Override protected void m_6475_(net.minecraft.world.damagesource.DamageSource source, float amount) {
    amount = ForgeHooks.onLivingHurt(this, source, amount);
    if (amount <= 0) return;
    amount = this.m_21161_(source, amount);
    amount = this.m_6515_(source, amount);
    float f1 = Math.max(amount - m_6103_(), 0.0F);
    m_7911_(m_6103_() - (amount - f1));
    f1 = ForgeHooks.onLivingDamage(this, source, f1);
    if (f1 != 0.0F) { m_21153_(m_21223_() - f1); m_7911_(m_6103_() - f1); }
  }
}
