// Stand-in: Iron's Spellbooks; resistances; action `cast <target> <amount>` (a Firebolt).
package io.redspace.ironsspellbooks;
import io.redspace.ironsspellbooks.api.spells.*;
import io.redspace.ironsspellbooks.damage.*;
import net.minecraft.client.main.Main;
import net.minecraft.resources.ResourceLocation;
import static io.redspace.ironsspellbooks.api.registry.AttributeRegistry.*;
@net.minecraftforge.fml.common.Mod("irons_spellbooks")
public class IronsSpellbooks {
  public static final AbstractSpell FIREBOLT = new AbstractSpell(new ResourceLocation("irons_spellbooks:firebolt"), new SchoolType(new ResourceLocation("irons_spellbooks:fire"), FIRE_MAGIC_RESIST.get()));
  public IronsSpellbooks() {
    net.minecraft.world.entity.LivingEntity.hostModAttributes.add(e -> { e.hostDefine(SPELL_RESIST.get(), 1); e.hostDefine(FIRE_MAGIC_RESIST.get(), 1); });
    Main.ACTIONS.put("cast", (m, w) -> {
      var t = m.target(w.length > 2 ? w[1] : "");
      if (t == null) { Main.show("[error] cast <target> <amount>"); return; }
      float before = t.m_21223_();
      DamageSources.applyDamage(t, Float.parseFloat(w[2]), new SpellDamageSource(m.player(), m.player(), FIREBOLT));
      Main.show("[world] " + w[1] + " health " + Main.number(before) + " -> " + Main.number(t.m_21223_()));
    });
  }
}
