package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;
import com.example.villagefightsback.platform.ModRegistries;
import com.example.villagefightsback.platform.PathTypeProvider;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1439;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_4970;
import net.minecraft.class_7;

import org.jetbrains.annotations.Nullable;

/**
 * Fake Cobblestone. Phasers (see {@link #isPhaser}) collide with it only
 * where it is open above and sits on a real floor; everything else sees a
 * full block.
 */
public class FakeCobblestoneBlock extends class_2248 implements PathTypeProvider {

    public FakeCobblestoneBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    private static final class_2960 GUARD_ID =
            new class_2960("guardvillagers", "guard");

    /**
     * True for entities that phase through this block: players, villagers,
     * iron golems, Emerald units and Guard Villagers guards — unless they
     * are hostile villagers.
     */
    public static boolean isPhaser(class_1297 e) {
        // Hostile villagers collide like any mob
        if (MCACompat.isHostileVillager(e))
            return false;
        return e instanceof class_1657
                || e instanceof class_1646
                || e instanceof class_1439
                || Factions.isEmerald(e)
                || GUARD_ID.equals(ModRegistries.ENTITY_TYPES.getKey(e.method_5864()));
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // A non-entity context, and non-phasers below, see a full block.
        if (!(context instanceof class_3727 ctx))
            return class_259.method_1077();

        class_1297 e = ctx.method_32480();
        if (e == null || !isPhaser(e))
            return class_259.method_1077();

        // Phasers stand on it only where it is open above and rests on a
        // real floor; elsewhere they pass through.
        class_2680 below = level.method_8320(pos.method_10074());
        class_2680 above = level.method_8320(pos.method_10084());
        boolean openAbove = above.method_26215() || above.method_45474();
        // FakeObsidianBlock extends this class, so obsidian and cobblestone stack as one family.
        boolean sameFamily = below.method_26204() instanceof FakeCobblestoneBlock;
        // Example: a lone block on stone with air above is solid for phasers. The lower block of a
        // two-high stack, or one over air, is passable.
        boolean realFloorBelow = openAbove
                && !sameFamily
                && !below.method_26215()
                && !below.method_45474();

        return realFloorBelow ? class_259.method_1077() : class_259.method_1073();
    }

    @Nullable
    @Override
    public class_7 getBlockPathType(class_2680 state, class_1922 level, class_2338 pos, @Nullable class_1308 mob) {
        // Every mob gets the same path type, phaser or not.
        return ModPathTypes.ALLY_PASSABLE;
    }
}
