package com.example.villagefightsback;

import java.util.function.Supplier;

import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1826;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

/**
 * Per-entity emerald spawn egg. Identical to a vanilla spawn egg except it honors the emerald
 * population cap: at the cap the egg does nothing and the player is told why.
 */
public class EmeraldSpawnEggItem extends class_1826 {
    public EmeraldSpawnEggItem(Supplier<? extends class_1299<? extends class_1308>> type, int bg, int hl, class_1792.class_1793 props) {
        super(type.get(), bg, hl, props);
    }

    @Override
    public class_1269 method_7884(class_1838 ctx) {
        class_1937 level = ctx.method_8045();
        // Only a server level checks the cap. The client always falls through to the vanilla
        // behaviour.
        if (!level.method_8608() && level instanceof class_3218 sl
                && EmeraldPopulation.atCap(sl, ctx.method_17698())) {
            class_1657 p = ctx.method_8036();
            // The context may carry no player, in which case the denial is silent.
            if (p != null) {
                p.method_7353(class_2561.method_43470(
                        "Too many emerald units nearby (cap " + Config.emeraldMobsMaxNumber() + "). No emerald unit was spawned."), true);
            }
            // Returning without calling super means nothing is spawned.
            return class_1269.field_5814;
        }
        return super.method_7884(ctx);
    }
}
