/*
 * Draws the vindictive gigachad as a gigachad golem, with vines drawn on top.
 */
package com.example.villagefightsback.client;

import net.minecraft.class_5617;

public class VindictiveGigachadRenderer extends GigachadGolemRenderer {
    public VindictiveGigachadRenderer(class_5617.class_5618 ctx) {
        super(ctx);
        this.method_4046(new VindictiveVinesLayer(this));
    }
}
