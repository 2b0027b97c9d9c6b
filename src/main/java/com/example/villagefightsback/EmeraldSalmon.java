package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1462;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

/**
 * Emerald Salmon: a passive emerald-faction fish with an aquatic explorer goal.
 */
public class EmeraldSalmon extends class_1462 implements EmeraldUnit {

    public EmeraldSalmon(class_1299<? extends class_1462> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() {
        return true;
    }

    @Override
    protected void method_5959() {
        // The true argument selects the passive goal set, matching emeraldPassive.
        super.method_5959();
        // Passive emerald goals plus the aquatic explorer.
        EmeraldMobs.addEmeraldGoals(this, true);
        EmeraldMobs.addAquaticExplorer(this);
    }

    // Never loses air: the air supply is reset to full every time it is updated.
    protected void method_6673(int airSupply) {
        // The requested amount is ignored. 300 ticks is vanilla's full air supply, so the fish
        // never suffocates out of water.
        method_5855(300);
    }

    public static class_5132.class_5133 createAttributes() {
        // Max HP 3, movement speed 0.7, attack damage 2, follow range 48.
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 3.0d)
                .method_26868(class_5134.field_23719, 0.7d)
                .method_26868(class_5134.field_23721, 2.0d)
                .method_26868(class_5134.field_23717, 48.0d);
    }
}
