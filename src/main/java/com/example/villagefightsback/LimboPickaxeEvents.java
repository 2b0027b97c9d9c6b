package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.PlayerInteractEvent;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3419;

/**
 * Lets the Limbo Pickaxe break otherwise unmineable blocks with a single left-click: vanilla bedrock,
 * {@link ModBlocks#FAKE_BEDROCK}, {@link ModBlocks#X_RAY_BEDROCK} and the Obliteration Furnace.
 * The mod's blocks drop their item; the vanilla ones drop nothing. Without the pickaxe nothing changes,
 * except that the Obliteration Furnace tells the player which tool is needed.
 */
public final class LimboPickaxeEvents {
    private LimboPickaxeEvents() {}

    /** Blocks the Limbo Pickaxe breaks on a single hit. */
    private static boolean isUnmineableTarget(class_2680 state) {
        return state.method_27852(class_2246.field_9987)
                || state.method_27852(class_2246.field_38420)
                || state.method_27852(ModBlocks.FAKE_BEDROCK.get())
                || state.method_27852(ModBlocks.X_RAY_BEDROCK.get())
                || state.method_27852(ModBlocks.OBLITERATION_FURNACE.get());
    }

    /** Which of those drop their item when broken. */
    private static boolean dropsWhenBroken(class_2680 state) {
        return state.method_27852(ModBlocks.FAKE_BEDROCK.get())
                || state.method_27852(ModBlocks.X_RAY_BEDROCK.get())
                || state.method_27852(ModBlocks.OBLITERATION_FURNACE.get());
    }

    @SubscribeEvent
    public static void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        class_1657 player = event.getEntity();
        class_1937 level = event.getLevel();
        class_2338 pos = event.getPos();
        class_2680 state = level.method_8320(pos);
        // Checked first, so left-clicks on every other block pass through unchanged.
        if (!isUnmineableTarget(state)) return;

        // Creative players break blocks the normal way.
        if (player.method_31549().field_7477) return;

        class_1799 held = player.method_6047();
        // Only the main-hand stack counts.
        if (!held.method_31574(ModItems.LIMBO_PICKAXE.get())) {
            // Only the Obliteration Furnace gets the hint; the other blocks give no message.
            if (state.method_27852(ModBlocks.OBLITERATION_FURNACE.get())) {
                player.method_7353(class_2561.method_43470("You need a Limbo Pickaxe to mine that!")
                        .method_27692(class_124.field_1061), true);
            }
            return;
        }

        // Break the block outright, play its break sound and use one point of durability.
        event.setCanceled(true);
        if (level instanceof class_3218 serverLevel) {
            // The second argument decides the drop: true only for the mod's own blocks.
            serverLevel.method_8651(pos, dropsWhenBroken(state), player);
            // Pitch 0.7 plays the block's own break sound lower.
            serverLevel.method_8396(null, pos, state.method_26231().method_10595(),
                    class_3419.field_15245, 1.0F, 0.7F);
            // The callback runs only if this damage breaks the pickaxe.
            held.method_7956(1, player, p -> p.method_20236(class_1268.field_5808));
        }
    }
}
