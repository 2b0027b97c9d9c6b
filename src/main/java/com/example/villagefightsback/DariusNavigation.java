package com.example.villagefightsback;

import net.minecraft.class_13;
import net.minecraft.class_1308;
import net.minecraft.class_1409;
import net.minecraft.class_1937;

/**
 * Darius's pathing — stock ground navigation, but with {@link DariusNodeEvaluator}, so paths may
 * run through breakable blocks that are not part of the village.
 */
public class DariusNavigation extends class_1409 {
    public DariusNavigation(class_1308 mob, class_1937 level) {
        super(mob, level);
    }

    @Override
    protected class_13 method_6336(int maxVisitedNodes) {
        // The custom evaluator must be in place before the path finder is built from it.
        this.field_6678 = new DariusNodeEvaluator();
        this.field_6678.method_15(true);
        return new class_13(this.field_6678, maxVisitedNodes);
    }
}
