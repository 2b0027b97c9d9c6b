package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.infection.BlockMatcher;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1472;
import net.minecraft.class_1542;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3486;
import net.minecraft.class_3730;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J39: fertile plants infect what touches them and spread, and the rich sheep gives emeralds. */
class FertileFloraTest extends ModStart {
    private static final int Y = 100, Z = 161900;

    /** A world of its own may start with another world's mode: the config's defaults apply. */
    @BeforeEach
    void defaults() {
        run("/thevillagefightsback config reset_default_configs");
    }

    private static void floor(int x) {
        for (int dx = -4; dx <= 4; dx++) for (int dz = -4; dz <= 4; dz++)
            overworld().method_8501(new class_2338(x + dx, Y, Z + dz), class_2246.field_10340.method_9564());
    }

    /** Random ticks come fast until the condition holds (at most 20 ticks). */
    private static void randomTicksUntil(BooleanSupplier done) {
        overworld().method_8450().set(class_1928.field_19399, 4096);
        try {
            for (int t = 0; t < 20 && !done.getAsBoolean(); t++) tick(1);
        } finally {
            overworld().method_8450().set(class_1928.field_19399, 3);
        }
    }

    private static class_1293 virus(class_1309 e) {
        return e.method_6112(ModEffects.EMERALD_VIRUS.get());
    }

    @Test
    void fertileGrassAndKelpInfectWhatTouchesThemAndGrassTurnsItsSoil() {
        int x = 161300;
        floor(x);
        class_2338 grass = new class_2338(x, Y + 1, Z), kelp = new class_2338(x + 3, Y + 1, Z);
        overworld().method_8501(grass, ModBlocks.FERTILE_GRASS.get().method_9564());
        overworld().method_8501(kelp, ModBlocks.FERTILE_KELP.get().method_9564());
        assertTrue(overworld().method_8316(kelp).method_15767(class_3486.field_15517), "kelp stands in water");
        class_1309 a = class_1299.field_6093.method_47821(overworld(), grass, class_3730.field_16459);
        class_1309 b = class_1299.field_6093.method_47821(overworld(), kelp, class_3730.field_16459);
        tick(1);
        for (class_1309 pig : List.of(a, b)) {
            assertEquals(0, virus(pig).method_5578());
            assertTrue(virus(pig).method_5584() <= EmeraldVirus.CONTACT_TICKS);
        }
        a.method_31472();
        b.method_31472();
        // Away from any brain node the grass needs the infestation to go without one.
        run("/thevillagefightsback config infested_paths_need_brain_node false");
        try {
            randomTicksUntil(() -> BlockMatcher.isConverted(overworld().method_8320(grass.method_10074())));
        } finally {
            run("/thevillagefightsback config reset_default_configs");
        }
        assertTrue(BlockMatcher.isConverted(overworld().method_8320(grass.method_10074())));
    }

    @Test
    void aFertileChorusFlowerGrowsUpIntoAPlant() {
        int x = 161600;
        floor(x);
        class_2338 flower = new class_2338(x, Y + 1, Z);
        overworld().method_8501(flower, ModBlocks.FERTILE_CHORUS_FLOWER.get().method_9564());
        randomTicksUntil(() -> !overworld().method_8320(flower).method_27852(ModBlocks.FERTILE_CHORUS_FLOWER.get()));
        // Grown: a fertile stem where it stood, and the plant goes on above it.
        assertTrue(overworld().method_8320(flower).method_26204() instanceof FertileChorusPlantBlock);
        assertTrue(BlockMatcher.isInfection(overworld().method_8320(flower.method_10084())));
    }

    @Test
    void theRichSheepIsLimeAndGivesAnEmeraldShornOrKilled() {
        int x = 161900;
        floor(x);
        player().method_5808(x + 0.5, Y + 1, Z - 2.5, 0, 0);
        assertTrue(useOn(new class_2338(x, Y, Z), new class_1799(ModItems.RICH_SHEEP_SPAWN.get())).method_23665());
        class_1472 sheep = overworld().method_8390(RichSheepEntity.class, new net.minecraft.class_238(x - 2, Y, Z - 2, x + 3, Y + 3, Z + 3), e -> true).get(0);
        assertEquals(class_1767.field_7961, sheep.method_6633());
        player().method_6122(class_1268.field_5808, new class_1799(class_1802.field_8868));
        assertTrue(player().method_7287(sheep, class_1268.field_5808).method_23665());
        player().method_6122(class_1268.field_5808, class_1799.field_8037);
        List<class_1542> drops = overworld().method_8390(class_1542.class, sheep.method_5829().method_1014(2), e -> true);
        assertEquals(1, drops.stream().filter(i -> i.method_6983().method_31574(class_1802.field_8687)).count());
        assertTrue(drops.stream().anyMatch(i -> i.method_6983().method_31574(class_1802.field_19049)), "lime wool");
        drops.forEach(class_1297::method_31472);
        sheep.method_5643(sheep.method_48923().method_51847(), 1000);
        assertEquals(1, overworld().method_8390(class_1542.class, sheep.method_5829().method_1014(2),
                i -> i.method_6983().method_31574(class_1802.field_8687)).size());
    }
}
