/*
 * Defines a sheep variant that stays lime and yields one emerald as extra loot both when it dies
 * and when it is sheared. The colour is set in the constructor and again after spawn setup, the
 * loot table is pinned to the lime sheep one, and EmeraldMobs adds its goals on top of the parent
 * goals. trySpawn is the static entry point: it rolls a chance, then places, sets up and adds one
 * sheep to the level.
 */
package com.example.villagefightsback;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1315;
import net.minecraft.class_1472;
import net.minecraft.class_1542;
import net.minecraft.class_1767;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;

import org.jetbrains.annotations.Nullable;

/**
 * The rich sheep: always lime, and drops an extra emerald when killed or
 * sheared.
 */
public class RichSheepEntity extends class_1472 implements EmeraldUnit {

    public RichSheepEntity(class_1299<? extends class_1472> type, class_1937 level) {
        super(type, level);
        method_6631(class_1767.field_7961);
    }

    @Override public boolean emeraldPassive() { return true; }

    @Override
    protected void method_5959() {
        super.method_5959();
        // Emerald goals are added after the parent has registered its own, so they sit alongside
        // the normal sheep goals.
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    public static class_5132.class_5133 createAttributes() {
        // Starts from the parent sheep attribute set and overrides one attribute with 4.0.
        return class_1472.method_26893()
                .method_26868(class_5134.field_23721, 4.0);
    }

    /** Always the lime sheep loot table. */
    public class_2960 method_5991() {
        return new class_2960("minecraft", "entities/sheep/lime");
    }

    @Override
    public class_1315 method_5943(class_5425 level, class_1266 difficulty,
                                  class_3730 reason, class_1315 data, class_2487 tag) {
        class_1315 result = super.method_5943(level, difficulty, reason, data, tag);
        // Colour is applied again after the parent's spawn setup, so whatever colour that step
        // chose is replaced with lime.
        method_6631(class_1767.field_7961);
        return result;
    }

    /** One emerald on top of the normal death loot. */
    @Override
    protected void method_6099(class_1282 source, int looting, boolean recentlyHit) {
        super.method_6099(source, looting, recentlyHit);
        method_5706(class_1802.field_8687);
    }

    public void method_6636(class_3419 soundSource) {
        method_37908().method_43129(null, this, class_3417.field_14975, soundSource, 1.0f, 1.0f);
        method_6635(true);
        // method_43048(3) yields 0 to 2, so each shearing drops 1 to 3 wool items.
        int count = 1 + this.field_5974.method_43048(3);
        for (int j = 0; j < count; ++j) {
            class_1542 wool = method_5870(class_1802.field_19049, 1);
            if (wool != null) {
                // Each dropped wool gets a small random nudge: x and z each in (-0.1, 0.1), y in
                // [0, 0.05).
                wool.method_18799(wool.method_18798()
                        .method_1031((this.field_5974.method_43057() - this.field_5974.method_43057()) * 0.1F,
                             this.field_5974.method_43057() * 0.05F,
                             (this.field_5974.method_43057() - this.field_5974.method_43057()) * 0.1F));
            }
        }
        method_5706(class_1802.field_8687); // shearing also yields an emerald
    }

    /** Spawns a rich sheep at pos with the given chance. */
    public static void trySpawn(class_3218 level, class_2338 pos, float chance) {
        // Roll in [0, 1): with chance 0.05 a roll of 0.03 spawns and 0.2 returns; chance 0 never
        // spawns and 1 or more always does.
        if (level.field_9229.method_43057() >= chance) return;
        RichSheepEntity sheep = ModEntities.RICH_SHEEP.get().method_5883(level);
        if (sheep == null) return;
        // Centred on the block in x and z at its base y, with a random yaw from 0 to 360 degrees
        // and level pitch.
        sheep.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                level.field_9229.method_43057() * 360.0F, 0.0f);
        // Spawn setup runs before the sheep is added, with null group data and tag; the override
        // above then forces lime again.
        sheep.method_5943(level, level.method_8404(pos),
                class_3730.field_16459, null, null);
        level.method_8649(sheep);
    }

    // breeding yields the vanilla sheep offspring
    @Nullable
    public class_1296 method_5613(class_3218 world, class_1296 mate) {
        return super.method_6640(world, mate);
    }
}
