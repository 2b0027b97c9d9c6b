package com.example.villagefightsback;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * A dead brain node. Feeding it a golden apple summons a Village Spirit at its position.
 */
public class DeadBrainNodeBlock extends class_2248 {

    public DeadBrainNodeBlock(final class_4970.class_2251 properties) {
        super(properties);
    }

    /**
     * A golden apple or enchanted golden apple used on the node summons a Village Spirit. The apple
     * is consumed unless the player is in creative mode; anything else just shows a hint.
     */
    @Override
    public class_1269 method_9534(final class_2680 state, final class_1937 level, final class_2338 pos,
                                  final class_1657 player, final class_1268 hand, final class_3965 hit) {
        // The client reports success without acting; the server does the work.
        if (level.field_9236) return class_1269.field_5812;
        final class_3218 serverLevel = (class_3218) level;

        final class_1799 held = player.method_5998(hand);
        // Either apple variant is accepted.
        if (!held.method_31574(class_1802.field_8463) && !held.method_31574(class_1802.field_8367)) {
            player.method_7353(class_2561.method_43470(
                    "§8Dead brain node. §fFeed it a golden apple to summon a Village Spirit!"), false);
            serverLevel.method_8396(null, pos, class_3417.field_37361,
                    class_3419.field_15245, 0.8f, 0.6f);
            // Any other item still consumes the interaction, so only the hint and sound result.
            return class_1269.field_21466;
        }

        // Creative players keep the apple.
        if (!player.method_31549().field_7477) held.method_7934(1);

        // A copy of the position is passed, not the original.
        UnleashedManager.spawnVillageSpirit(serverLevel, pos.method_10062());
        return class_1269.field_21466;
    }
}
