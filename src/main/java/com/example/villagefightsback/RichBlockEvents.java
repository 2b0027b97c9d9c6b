package com.example.villagefightsback;

import com.example.villagefightsback.infection.BlockMatcher;
import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.SpawnHintPacket;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.BlockEvent;
import com.example.villagefightsback.platform.event.PlayerInteractEvent;

import net.minecraft.class_1268;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Rich block handlers: a spawn hint for the player who mines one, and the
 * obliterator, which breaks one on left-click and leaves an item in its place.
 */
public final class RichBlockEvents {

    private RichBlockEvents() {}

    /** How long a spawn hint is shown, in ticks. */
    private static final int HINT_TICKS = 100;

    /** Chance of hint 2 rather than hint 1 when a rich block is mined. */
    private static final float OBLITERATE_HINT_CHANCE = 0.10f;

    @SubscribeEvent
    public static void onRichMined(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof class_3222 player)) return;
        if (!(event.getLevel() instanceof class_3218)) return;
        if (!BlockMatcher.isRich(event.getState())) return;

        // Hint 2 for about 10% of rich blocks mined and hint 1 otherwise, drawn from the player's
        // own random source.
        int id = player.method_6051().method_43057() < OBLITERATE_HINT_CHANCE ? 2 : 1;
        ModNetwork.sendTo(player, new SpawnHintPacket(HINT_TICKS, id));
    }

    /** Left-click a rich block with the obliterator in the main hand: the block
     *  breaks without drops, an item is spawned in its place, and the
     *  obliterator takes one durability outside creative. */
    @SubscribeEvent
    public static void onObliteratorLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        if (!(event.getEntity() instanceof class_3222 player)) return;
        if (!(event.getLevel() instanceof class_3218 level)) return;
        if (!player.method_6047().method_31574(ModItems.OBLITERATOR.get())) return;

        class_2338 pos = event.getPos();
        class_2680 state = level.method_8320(pos);
        // The state is read from the level at the clicked position; any block that is not rich
        // falls through to normal handling.
        if (!BlockMatcher.isRich(state)) return;

        // Cancelled so the normal left-click handling is skipped for this block.
        event.setCanceled(true);
        level.method_8651(pos, false, player); // no drops

        // The item appears at the centre of the broken block.
        level.method_8649(new class_1542(level,
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                new class_1799(class_1802.field_8687)));
        level.method_8396(null, pos, class_3417.field_26979, class_3419.field_15245, 1.0f, 1.4f);

        // Durability is charged only outside creative; the callback runs if the main-hand item
        // breaks.
        if (!player.method_31549().field_7477) {
            class_1799 weapon = player.method_6047();
            weapon.method_7956(1, player, p -> p.method_20236(class_1268.field_5808));
        }
    }
}
