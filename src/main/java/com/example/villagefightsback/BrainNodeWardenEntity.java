package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_7260;

/**
 * A Warden variant; its AI and animations are inherited unchanged from {@link class_7260}.
 */
public class BrainNodeWardenEntity extends class_7260 {
	/**
	 * Only forwards the type and level; all behavior comes from class_7260.
	 */
	public BrainNodeWardenEntity(class_1299<? extends class_7260> type, class_1937 level) {
		super(type, level);
	}
}
