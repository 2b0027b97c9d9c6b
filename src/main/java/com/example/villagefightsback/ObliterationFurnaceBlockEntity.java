package com.example.villagefightsback;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4208;

/**
 * Block entity of the furnace. Keeps the block's LIT state in step with
 * {@link ObliterationData}, which holds the real burn state.
 */
public class ObliterationFurnaceBlockEntity extends class_2586 {

    private static final int RESYNC_INTERVAL = 20;

    public ObliterationFurnaceBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlocks.OBLITERATION_FURNACE_BE.get(), pos, state);
    }

    /** Every RESYNC_INTERVAL ticks, match LIT to the saved burn state. */
    public static void serverTick(class_1937 level, class_2338 pos, class_2680 state,
                                  ObliterationFurnaceBlockEntity be) {
        if (!(level instanceof class_3218 sl)) return;
        // LIT can lag the saved state by up to 19 ticks, for example when the burn runs out.
        if ((level.method_8510() % RESYNC_INTERVAL) != 0) return;

        ObliterationData data = ObliterationData.get(sl.method_8503());
        boolean shouldBurn = data.isBurning(class_4208.method_19443(sl.method_27983(), pos.method_10062()));
        if (state.method_11654(ObliterationFurnaceBlock.LIT) != shouldBurn) {
            syncLit(sl, pos, shouldBurn);
        }
    }

    /** Set the LIT blockstate, writing only if it differs. */
    public static void syncLit(class_3218 sl, class_2338 pos, boolean lit) {
        class_2680 cur = sl.method_8320(pos);
        // If the block at pos is no longer this furnace, nothing is written.
        if (!(cur.method_26204() instanceof ObliterationFurnaceBlock)) return;
        if (cur.method_11654(ObliterationFurnaceBlock.LIT) == lit) return;
        sl.method_8652(pos, cur.method_11657(ObliterationFurnaceBlock.LIT, lit), 3);
    }
}
