/*
 * Draws the wall defender entity with a model built from the client's registered wall-defender
 * layer, switching to a second texture whenever the entity reports its stage-4 look.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.WallDefenderEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_927;

public class WallDefenderRenderer extends class_927<WallDefenderEntity, WallDefenderModel> {
    private static final class_2960 TEXTURE = new class_2960("thevillagefightsback", "textures/entity/wall_defender.png");
    private static final class_2960 TEXTURE_STAGE4 = new class_2960("thevillagefightsback", "textures/entity/wall_defender_stage4.png");
    public WallDefenderRenderer(class_5617.class_5618 ctx) { super(ctx, new WallDefenderModel(ctx.method_32167(TheVillageFightsBackClient.WALL_DEFENDER_LAYER)), 0.3F); }
    /**
     * The texture is picked fresh on every call with no cached state, so a defender's look changes
     * as soon as isStage4Visual returns a different answer.
     */
    @Override public class_2960 method_3931(WallDefenderEntity entity) { return entity.isStage4Visual() ? TEXTURE_STAGE4 : TEXTURE; }
}
