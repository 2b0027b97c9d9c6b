package com.example.villagefightsback;

import net.minecraft.class_4970;

/**
 * Fake Obsidian — same behavior as Fake Cobblestone for entity collision
 */
public class FakeObsidianBlock extends FakeCobblestoneBlock {

    /**
     * This inherits collision, phaser rules and path type, and counts as family for Fake
     * Cobblestone.
     */
    public FakeObsidianBlock(class_4970.class_2251 properties) {
        super(properties);
    }
}
