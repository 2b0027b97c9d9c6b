package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1280;
import net.minecraft.class_238;
import net.minecraft.class_5134;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J55: mace combat with Density, Breach and Wind Burst. */
class MaceCombatTest extends ModStart {
    private static final int X = 120200, Y = 100, Z = 120000;

    /** A sturdy, still zombie at the given offset from the player, with the given armour. */
    private static class_1642 victim(double dx, double armor) {
        class_1642 z = class_1299.field_6051.method_5883(overworld());
        z.method_5808(X + dx, Y, Z, 0, 0);
        z.method_5977(true);
        z.method_5875(true);
        z.method_5996(class_5134.field_23716).method_6192(500);
        z.method_5996(class_5134.field_23724).method_6192(armor);
        z.method_6033(500);
        overworld().method_8649(z);
        return z;
    }

    /** Holds the mace (its modifiers apply on the next tick), falls the distance, and hits the zombie. */
    private static float smash(class_1799 mace, float fall, class_1642 target) {
        player().method_5808(X, Y, Z, 0, 0);
        if (player().method_6047() != mace) {
            player().method_6122(class_1268.field_5808, mace);
            tick(1);
        }
        player().field_6017 = fall;
        player().method_7324(target);
        return 500 - target.method_6032();
    }

    private static class_1799 mace(class_1792 item, String enchantment, int level) {
        class_1799 stack = new class_1799(item);
        if (enchantment != null) stack.method_7978(switch (enchantment) {
            case "density" -> ModEnchantments.DENSITY.get();
            case "breach" -> ModEnchantments.BREACH.get();
            default -> ModEnchantments.WIND_BURST.get();
        }, level);
        return stack;
    }

    @Test
    void smashAddsFallDamageDensityKnockbackAndWindBurst() {
        class_1799 plain = mace(ModItems.MACE.get(), null, 0);
        // A mace hits for 1 + 5; the zombie's 2 armour takes its share.
        assertEquals(class_1280.method_5496(6, 2, 0), smash(plain, 0, victim(1, 2)), 1e-4);
        // A fall of exactly 1.5 is no smash, and the fall is kept.
        assertEquals(class_1280.method_5496(6, 2, 0), smash(plain, 1.5F, victim(1, 2)), 1e-4);
        assertEquals(1.5F, player().field_6017);

        // Fall 4: 12 + 2 per block over 3 = 14, plus Density II at 1 per block = 4.
        class_1799 dense = mace(ModItems.MACE.get(), "density", 2);
        class_1642 target = victim(1, 2);
        class_1642 bystander = victim(-1, 2);
        class_1642 far = victim(-5, 2);
        assertEquals(class_1280.method_5496(6 + 14 + 4, 2, 0), smash(dense, 4, target), 1e-4);
        assertEquals(0F, player().field_6017);
        // Nearby mobs are thrown up and away from the attacker; farther ones are not.
        assertEquals(0.7, bystander.method_18798().field_1351, 1e-6);
        assertTrue(bystander.method_18798().field_1352 < 0);
        assertEquals(0.0, far.method_18798().field_1351, 1e-6);
        assertEquals(0.0, player().method_18798().field_1351, 1e-6, "no launch without Wind Burst");

        // Falls over 8 add 1 per block: 10 blocks -> 24. Wind Burst III launches the attacker at 2.2.
        class_1799 burst = mace(ModItems.MACE.get(), "wind_burst", 3);
        assertEquals(class_1280.method_5496(6 + 24, 2, 0), smash(burst, 10, victim(1, 2)), 1e-4);
        assertEquals(2.2, player().method_18798().field_1351, 1e-6);
        assertEquals(1.2, launch(mace(ModItems.MACE.get(), "wind_burst", 1)), 1e-6);

        // The Alien Smasher sets the victim on fire, adds at least 1.5 per block, and always launches.
        class_1642 burnt = victim(1, 2);
        assertEquals(class_1280.method_5496(6 + 12 + 4.5F, 2, 0),
                smash(new class_1799(ModItems.ALIEN_SMASHER.get()), 3, burnt), 1e-4);
        assertTrue(burnt.method_5809());
        assertEquals(2.2, player().method_18798().field_1351, 1e-6);
    }

    @AfterEach
    void removeVictims() {
        overworld().method_8390(class_1642.class, new class_238(X - 10, Y - 10, Z - 10, X + 10, Y + 10, Z + 10), e -> true)
                .forEach(class_1642::method_31472);
        player().method_6122(class_1268.field_5808, class_1799.field_8037);
        player().method_18800(0, 0, 0);
    }

    private static double launch(class_1799 mace) {
        smash(mace, 2, victim(1, 2));
        double vy = player().method_18798().field_1351;
        player().method_18800(0, 0, 0);
        return vy;
    }

    @Test
    void breachIgnoresPartOfTheArmour() {
        float plain = smash(mace(ModItems.MACE.get(), null, 0), 0, victim(1, 20));
        float breached = smash(mace(ModItems.MACE.get(), "breach", 4), 0, victim(1, 20));
        // Breach IV ignores 60 % of 20 armour: the damage is scaled by what the lighter armour lets through.
        float full = class_1280.method_5496(6, 20, 0), reduced = class_1280.method_5496(6, 8, 0);
        assertEquals(full, plain, 1e-4);
        assertEquals(class_1280.method_5496(6 * reduced / full, 20, 0), breached, 1e-4);
        assertTrue(breached > plain);
        // An unarmoured victim gains nothing from Breach.
        assertEquals(6F, smash(mace(ModItems.MACE.get(), "breach", 4), 0, victim(1, 0)), 1e-4);
        assertFalse(player().method_5809());
    }
}
