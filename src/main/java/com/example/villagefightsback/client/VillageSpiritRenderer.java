/*
 * Renders the village spirit with the inherited class_7310 renderer, plus a SpiritAuraLayer added
 * once in the constructor.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_5617;
import net.minecraft.class_7310;

public class VillageSpiritRenderer extends class_7310 {
    public VillageSpiritRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.method_4046(new SpiritAuraLayer(this));
    }

    /**
     * Both overrides cast to class_1308 and delegate to the same superclass check. An entity of
     * any other class throws a ClassCastException.
     */
    @Override
    protected boolean method_4055(class_1309 livingEntity) {
        return super.method_4071((class_1308) livingEntity);
    }

    @Override
    protected boolean method_3921(class_1297 entity) {
        return super.method_4071((class_1308) entity);
    }
}
