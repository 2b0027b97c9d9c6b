/*
 * Exposes a list of class_1542 values through the tvfbCapturedDrops method.
 */
package com.example.villagefightsback.platform;

import java.util.List;

import net.minecraft.class_1542;

public interface DropCapture {

    List<class_1542> tvfbCapturedDrops();
}
