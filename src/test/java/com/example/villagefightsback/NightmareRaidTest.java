package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.platform.PersistentData;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1439;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** J29: nightmare raids at sunset, their hunters, and the bell where the hunted died. */
class NightmareRaidTest extends ModStart {
    private static final class_2338 NODE = new class_2338(150430, 100, 150430);

    /** Brain-node logic waits for the world's setup screens; unanswered, it starts after the grace. */
    private static void afterSetupGrace() {
        WorldModeData mode = WorldModeData.getExisting(server());
        for (int i = 0; i < 2500 && mode != null && mode.isSetupPending(); i++) tick(1);
    }

    private static List<class_1439> hunters() {
        return overworld().method_8390(class_1439.class, new class_238(NODE).method_1014(60), NightmareRaid::isHunting);
    }

    @Test
    void sunsetRaidHuntsTheEnemyAndPlantsABellWhereTheHuntedFell() {
        afterSetupGrace();
        for (int x = -26; x <= 26; x++) for (int z = -26; z <= 26; z++) {
            overworld().method_8652(NODE.method_10069(x, -1, z), class_2246.field_10340.method_9564(), 3);
        }
        overworld().method_8652(NODE, ModBlocks.VILLAGE_BRAIN_NODE.get().method_9564(), 3);
        player().method_5808(NODE.method_10263() + 3.5, NODE.method_10264(), NODE.method_10260() + 0.5, 0, 0);
        long time = overworld().method_8510();
        long dayTime = overworld().method_8532();
        long day = Math.floorDiv(dayTime, 24000L);
        int standing = ReputationData.get(server()).get(player().method_5667());
        try {
            // Before sunset nothing comes, even for an Enemy of the Village II.
            run("/thevillagefightsback config difficulty 3");
            overworld().setTimes(time, day * 24000L + 1000);
            tick(40);
            assertEquals(1, player().method_6112(ModEffects.ENEMY_OF_THE_VILLAGE.get()).method_5578());
            assertTrue(hunters().isEmpty());

            int from = server().console.size();
            // The hunted player takes no damage here, so the hunters keep hunting them.
            player().method_5803(true);
            overworld().setTimes(time, day * 24000L + 12100);
            tick(40);
            List<class_1439> hunters = hunters();
            // A level-1 node sends 4 units (iron golems without a guard mod) at the hunted player.
            assertTrue(hunters.size() >= 4, "hunters: " + hunters.size());
            assertTrue(hunters.stream().allMatch(h -> h.method_5752().contains("raider") && h.method_5968() == player()
                    && PersistentData.of(h).method_10558("vgun_nightmare_hunted").equals(player().method_5845())));
            assertTrue(player().method_6059(ModEffects.NIGHTMARE_SCENT.get()));
            assertTrue(player().method_6059(class_1294.field_5912));
            assertEquals("tvfb_nightmare_scent", overworld().method_14170().method_1164(player().method_5820()).method_1197());
            assertTrue(server().console.subList(from, server().console.size()).contains("Prepare..."));
            // One raid per node per night.
            tick(40);
            assertEquals(hunters.size(), hunters().size());

            // A scented player killed by a hunter: a bell where they fell.
            class_3222 prey = new class_3222(server(), overworld(), new GameProfile(UUID.randomUUID(), "Prey"));
            class_2338 fell = NODE.method_10069(-5, 0, 0);
            prey.method_5808(fell.method_10263() + 0.5, fell.method_10264(), fell.method_10260() + 0.5, 0, 0);
            prey.method_6092(new class_1293(ModEffects.NIGHTMARE_SCENT.get(), 100));
            prey.method_5643(hunters.get(0).method_48923().method_48812(hunters.get(0)), 1000);
            assertTrue(overworld().method_8320(fell).method_27852(class_2246.field_16332));

            // Without the scent the hunted leaves the team; a hunter whose prey is gone stops hunting.
            player().method_6016(ModEffects.NIGHTMARE_SCENT.get());
            PersistentData.of(hunters.get(0)).method_10582("vgun_nightmare_hunted", prey.method_5845());
            tick(40);
            assertNull(overworld().method_14170().method_1164(player().method_5820()));
            assertFalse(NightmareRaid.isHunting(hunters.get(0)));
            assertFalse(hunters.get(0).method_5752().contains("raider"));
        } finally {
            player().method_5803(false);
            run("/thevillagefightsback config reset_default_configs");
            // The sunset decay stored the Nightmare standing: put the player's standing back.
            ReputationData rep = ReputationData.get(server());
            rep.add(player(), standing - rep.get(player().method_5667()), "test over");
            for (class_1439 h : overworld().method_8390(class_1439.class, new class_238(NODE).method_1014(80), e -> true)) h.method_31472();
            player().method_6016(ModEffects.NIGHTMARE_SCENT.get());
            player().method_6016(class_1294.field_5912);
            overworld().setTimes(overworld().method_8510(), dayTime);
            tick(20);
        }
    }
}
