package com.u1x.damagestats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.minecraft.client.main.Main;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class HostAttackTest {
    @Test
    void attackPassesThroughTheMixedInArmorHookAndVanillaArmor() {
        Main host = Main.start(DamageStats.class.getName());
        float damage = (float) host.player().m_21133_(Attributes.f_22281_) + 1.0F; // full swing + Sharpness I
        String shown = host.act("attack armored_zombie");

        // 17 armor (2 + iron set): × (1 − max(3.4, 17 − damage / 2) / 25); Protection II: × (1 − 2 / 25).
        float left = damage * (1.0F - Math.max(3.4F, 17.0F - damage / 2.0F) / 25.0F) * 0.92F;
        assertEquals(20.0F - left, host.target("armored_zombie").m_21223_(), 0.0001F);
        assertTrue(shown.startsWith("[world] armored_zombie health 20 -> "), shown);
        assertTrue(Arrays.stream(LivingEntity.class.getDeclaredMethods())
                .anyMatch(m -> m.getName().endsWith("damagestats$captureArmorAtUse")), "LivingEntityMixin applied");
    }
}
