/*
 * Renders the emerald virus arrow through the parent arrow renderer, overriding only the texture
 * lookup so every arrow uses the one emerald_virus_arrow texture.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.EmeraldVirusArrowEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_876;

/** Renders the emerald virus arrow with its own texture. */
public class EmeraldVirusArrowRenderer extends class_876<EmeraldVirusArrowEntity> {
    /**
     * Shared by every arrow; the getter below ignores the entity.
     */
    private static final class_2960 TEXTURE =
            new class_2960("thevillagefightsback",
                    "textures/entity/emerald_virus_arrow.png");

    public EmeraldVirusArrowRenderer(class_5617.class_5618 ctx) {
        super(ctx);
    }

    @Override
    public class_2960 method_3931(EmeraldVirusArrowEntity entity) { return TEXTURE; }
}
