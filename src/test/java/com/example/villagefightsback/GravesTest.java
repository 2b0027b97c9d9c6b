/*
 * Checks memorial graves. A villager that killed a hostile mob is buried where it dies, with an
 * epitaph counting the kill, and the Limbo scythe raises it again. Each test builds a floor and
 * villager near BASE, drives the scythe through useOn, stores souls in the stack's vgun_souls tag,
 * and reads console lines written after a recorded index.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;

import org.junit.jupiter.api.Test;

/** J28: a defender with a kill is buried in a memorial; the Limbo scythe raises it. */
class GravesTest extends ModStart {
    /**
     * The second test works 10 blocks east of this point, away from the first test's graves.
     */
    private static final class_2338 BASE = new class_2338(150200, 100, 150200);

    /**
     * The copy is taken under the console's lock, so lines the server adds during or after it
     * neither clash with it nor change the returned list.
     */
    private static List<String> since(int from) {
        synchronized (server().console) {
            return List.copyOf(server().console.subList(from, server().console.size()));
        }
    }

    /**
     * A 5x5 floor one block below pos gives the villager ground. The villager is centred on the
     * block.
     */
    private static class_1646 villagerAt(class_2338 pos) {
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) {
            overworld().method_8652(pos.method_10069(x, -1, z), class_2246.field_10340.method_9564(), 3);
        }
        class_1646 villager = class_1299.field_6077.method_5883(overworld());
        villager.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0, 0);
        overworld().method_8649(villager);
        return villager;
    }

    private static void kill(class_1646 villager) {
        // 1000 damage from a source with no attacker, so the death credits a kill to nobody.
        villager.method_5643(overworld().method_48963().method_48831(), 1000);
    }

    private static List<class_1646> villagersNear(class_2338 pos) {
        // Only living villagers within 3 blocks of pos's block count, so the raised villager must
        // land that close.
        return overworld().method_8390(class_1646.class, new class_238(pos).method_1014(3), e -> e.method_5805());
    }

    @Test
    void defenderIsBuriedAndRaisedByTheScythe() {
        class_1646 villager = villagerAt(BASE);
        UUID first = villager.method_5667();
        class_1642 zombie = class_1299.field_6051.method_5883(overworld());
        zombie.method_5808(BASE.method_10263() + 1.5, BASE.method_10264(), BASE.method_10260() + 0.5, 0, 0);
        overworld().method_8649(zombie);
        // The zombie dies to a source credited to the villager, which gives it the single kill the
        // epitaph counts.
        zombie.method_5643(villager.method_48923().method_48812(villager), 1000);
        kill(villager);

        assertTrue(overworld().method_8321(BASE) instanceof MemorialBlockEntity);
        MemorialBlockEntity grave = (MemorialBlockEntity) overworld().method_8321(BASE);
        assertTrue(grave.hasOccupant());
        assertEquals("Defended the village: killed 1 hostile mob", grave.epitaph());

        player().method_5808(BASE.method_10263() + 2.5, BASE.method_10264(), BASE.method_10260() + 2.5, 0, 0);
        // An empty scythe refuses and the grave stays.
        class_1799 scythe = new class_1799(ModItems.LIMBO_SCYTHE.get());
        // from is taken before the first scythe use, so both later since(from) checks see every
        // message from here on.
        int from = server().console.size();
        assertEquals(class_1269.field_21466, useOn(BASE, scythe));
        assertTrue(since(from).contains("The scythe holds no soul. Reap something worthy first."));
        assertTrue(grave.hasOccupant());

        // A soul that can't come back (its kind is gone) stays in its grave, and the scythe keeps its soul.
        class_2338 lost = BASE.method_10069(0, 0, 2);
        overworld().method_8652(lost, ModBlocks.MEMORIAL.get().method_9564(), 3);
        class_2487 gone = new class_2487();
        // The id names an entity kind that isn't there, so this grave's soul has nothing to come
        // back as.
        gone.method_10582("id", "gone:villager");
        ((MemorialBlockEntity) overworld().method_8321(lost)).bury(gone, "Lost");
        // One soul goes in through the tag, so the refusal that follows comes from the missing
        // kind, not from an empty scythe.
        scythe.method_7948().method_10569("vgun_souls", 1);
        assertEquals(class_1269.field_5811, useOn(lost, scythe));
        assertTrue(((MemorialBlockEntity) overworld().method_8321(lost)).hasOccupant());
        assertEquals(1, LimboScytheItem.souls(scythe));

        // The same scythe, with its soul still kept, now raises BASE. The memorial goes, the count
        // drops to 0, and one villager stands near with a different UUID.
        useOn(BASE, scythe);
        assertTrue(overworld().method_8320(BASE).method_26215());
        assertEquals(0, LimboScytheItem.souls(scythe));
        List<class_1646> back = villagersNear(BASE);
        assertEquals(1, back.size());
        assertNotEquals(first, back.get(0).method_5667());
        assertEquals(back.get(0).method_6063(), back.get(0).method_6032());
        assertTrue(since(from).contains("A soul returns to the village."));
        // The raised defender keeps its kill count.
        assertEquals(1, VillagerKills.get(back.get(0)));
        // The raised villager is removed so it stays out of the other test's world.
        back.get(0).method_31472();
    }

    @Test
    void onlyDefendersWithKillsGetAGrave() {
        class_2338 pos = BASE.method_10069(10, 0, 0);
        kill(villagerAt(pos));
        assertFalse(overworld().method_8320(pos).method_27852(ModBlocks.MEMORIAL.get()));
        // A scythe on a plain block does nothing.
        class_1799 scythe = new class_1799(ModItems.LIMBO_SCYTHE.get());
        scythe.method_7948().method_10569("vgun_souls", 1);
        // A scythe used on a plain floor block returns the same result as at the lost grave and
        // keeps its soul.
        assertEquals(class_1269.field_5811, useOn(pos.method_10074(), scythe));
        assertEquals(1, LimboScytheItem.souls(scythe));
    }
}
