package com.example.villagefightsback;

import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.BlockEvent;
import com.example.villagefightsback.platform.event.EntityJoinLevelEvent;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

/**
 * A Defender Golem is formed from iron blocks with a Wall Defender as its head.
 *
 * <ol>
 *   <li><b>Torso:</b> an iron block directly below the Wall Defender.</li>
 *   <li><b>Leg:</b> an iron block directly below the torso.</li>
 *   <li><b>Arms:</b> two iron blocks on opposite sides of the torso, east-west or north-south.</li>
 * </ol>
 *
 * When the shape is complete, the blocks and the Wall Defender are removed and a golem
 * is spawned at the leg.
 */
public final class DefenderGolemForming {

    private DefenderGolemForming() {
    }

    /**
     * A Wall Defender joining the world on top of a complete iron body forms a golem.
     */
    @SubscribeEvent
    public static void onWallDefenderJoin(final EntityJoinLevelEvent event) {
        // Golems form only on the server.
        if (event.getLevel().method_8608()) return;
        if (!(event.getEntity() instanceof WallDefenderEntity defender)) return;
        if (!(defender.method_37908() instanceof class_3218 level)) return;
        if (tryForm(level, defender)) {
            // The defender became a golem, so it does not join
            event.setCanceled(true);
        }
    }

    /**
     * Placing an iron block may complete the body under a nearby Wall Defender. The first
     * Wall Defender that forms a golem ends the search.
     */
    @SubscribeEvent
    public static void onIronBlockPlaced(final BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof class_3218 level)) return;
        if (!event.getPlacedBlock().method_27852(class_2246.field_10085)) return;

        class_2338 placed = event.getPos();

        // Search Wall Defenders within 3 blocks of the placed block
        for (WallDefenderEntity defender : level.method_18467(WallDefenderEntity.class,
                new class_238(placed).method_1014(3.0))) {
            if (tryForm(level, defender)) {
                break;
            }
        }
    }

    private static boolean isIron(class_3218 level, class_2338 pos) {
        return level.method_8320(pos).method_27852(class_2246.field_10085);
    }

    /**
     * Checks for a torso and leg below the Wall Defender and a pair of arms along either axis,
     * and if they are all there replaces them with a Defender Golem.
     */
    private static boolean tryForm(class_3218 level, WallDefenderEntity defender) {
        // A dead Wall Defender never forms a golem.
        if (!defender.method_5805()) return false;
        class_2338 head = defender.method_24515();
        class_2338 torso = head.method_10074();
        if (!isIron(level, torso)) return false;
        class_2338 leg = torso.method_10074();
        if (!isIron(level, leg)) return false;

        class_2338 armA;
        class_2338 armB;
        // East-west arms are checked first, so a body with arms on both axes uses that pair and
        // leaves the north-south blocks in place.
        if (isIron(level, torso.method_10078()) && isIron(level, torso.method_10067())) {
            armA = torso.method_10078();
            armB = torso.method_10067();
        } else if (isIron(level, torso.method_10095()) && isIron(level, torso.method_10072())) {
            armA = torso.method_10095();
            armB = torso.method_10072();
        } else {
            return false;
        }

        // The blocks are cleared without neighbour updates; neighbours are notified only after the
        // golem spawns and the defender is removed.
        clear(level, torso);
        clear(level, leg);
        clear(level, armA);
        clear(level, armB);

        DefenderGolemEntity golem = ModEntities.DEFENDER_GOLEM.get().method_5883(level);
        if (golem != null) {
            // Centred on the leg block, 0.05 above its base.
            golem.method_5808(leg.method_10263() + 0.5, leg.method_10264() + 0.05, leg.method_10260() + 0.5, 0.0f, 0.0f);
            golem.method_5943(level, level.method_8404(leg),
                    class_3730.field_16461, null, null);
            level.method_8649(golem);
        }

        // Remove the Wall Defender and notify the neighbours of the cleared blocks
        defender.method_31472();
        level.method_8408(torso, class_2246.field_10124);
        level.method_8408(leg, class_2246.field_10124);
        level.method_8408(armA, class_2246.field_10124);
        level.method_8408(armB, class_2246.field_10124);
        return true;
    }

    private static void clear(class_3218 level, class_2338 pos) {
        // Clear the block with the block-break particles and sound.
        class_2680 old = level.method_8320(pos);
        level.method_8652(pos, class_2246.field_10124.method_9564(), 2);
        // Level event 2001 plays the break effect for the old state.
        level.method_20290(2001, pos, class_2248.method_9507(old));
    }
}
