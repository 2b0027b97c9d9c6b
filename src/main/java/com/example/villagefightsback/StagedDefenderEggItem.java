/*
 * A spawn-egg item that spawns a villager, guard or golem when used on a block, on the server
 * only. The entity type comes from the kind, through MCACompat for villagers and guards and from
 * the stage for golems. The entity is placed, given a random facing and initialized if it is a
 * mob. It is tagged through UpgradeState for stages 2 to 4, added to the world, and one egg is
 * consumed unless the player is in creative mode.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCACompat;

import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_3730;

/** A spawn egg that summons a village defender at a chosen upgrade stage. */
public class StagedDefenderEggItem extends class_1792 {
    public enum Kind { VILLAGER, GUARD, GOLEM }

    private static final class_2960 GUARD_ID = new class_2960("guardvillagers", "guard");

    private final Kind kind;
    private final int stage;          // upgrade stage the defender spawns at
    private final int primaryColor;   // spawn-egg coat colors
    private final int secondaryColor;

    public StagedDefenderEggItem(Kind kind, int stage, int primaryColor, int secondaryColor, class_1792.class_1793 props) {
        super(props);
        this.kind = kind;
        this.stage = stage;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    public int getColor(int layer) {
        // layer 0 is the base coat, any other layer the spots
        return layer == 0 ? primaryColor : secondaryColor;
    }

    private class_1299<?> entityType(class_3218 serverLevel) {
        return switch (kind) {
            case VILLAGER -> MCACompat.villagerType(serverLevel.method_8409());
            case GUARD -> MCACompat.guardType(serverLevel.method_8409());
            case GOLEM -> golemTypeForStage();
        };
    }

    /**
     * Stage 4 or higher picks GIGACHAD_GOLEM, 2 or 3 picks DEFENDER_GOLEM, and any lower stage a
     * vanilla type.
     */
    private class_1299<?> golemTypeForStage() {
        if (stage >= 4) return ModEntities.GIGACHAD_GOLEM.get();
        if (stage >= 2) return ModEntities.DEFENDER_GOLEM.get();
        return class_1299.field_6147;
    }

    @Override
    public class_1269 method_7884(class_1838 ctx) {
        class_1937 level = ctx.method_8045();
        // On the client this returns at once, so spawning and item use happen only on the server.
        if (!(level instanceof class_3218 serverLevel)) return class_1269.field_5812;

        class_1299<?> type = entityType(serverLevel);
        if (type == null) return class_1269.field_5814;

        class_2338 clicked = ctx.method_8037();
        // If the clicked block's shape is empty, the entity spawns inside it; otherwise it spawns
        // on the neighbouring position across the clicked face.
        class_2338 pos = level.method_8320(clicked).method_26220(level, clicked).method_1110()
                ? clicked : clicked.method_10093(ctx.method_8038());

        class_1297 entity = type.method_5883(serverLevel);
        if (entity == null) return class_1269.field_5814;

        // A random float times 360 is wrapped into degrees, and the same yaw is also applied as
        // the head rotation below.
        float yaw = class_3532.method_15393(serverLevel.method_8409().method_43057() * 360.0F);
        entity.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, 0.0F);
        if (entity instanceof class_1308 mob) {
            mob.method_5847(yaw);
            // Mob initialization uses the local difficulty at the spawn position; the last two
            // arguments are null.
            mob.method_5943(serverLevel, serverLevel.method_8404(pos), class_3730.field_16465, null, null);
        }
        // Guard conversion runs before the stage tags and before the entity joins the world.
        if (kind == Kind.GUARD) {
            MCACompat.makeGuard(entity);
        }
        // tag the stage
        if (stage == 4) UpgradeState.setStage4(entity);
        else if (stage == 3) UpgradeState.setUpgraded(entity);
        else if (stage == 2) UpgradeState.setStage2(entity);
        serverLevel.method_8649(entity);
        // A null player, such as a non-player user, also leaves the stack untouched.
        if (ctx.method_8036() != null && !ctx.method_8036().method_7337()) {
            ctx.method_8041().method_7934(1);
        }
        return class_1269.field_21466;
    }
}
