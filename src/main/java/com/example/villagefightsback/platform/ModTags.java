/*
 * Builds four block tag keys in the c namespace: glass_blocks, glass_panes, ores and
 * storage_blocks. Each key is made by class_6862.method_40092 with class_7924.field_41254.
 */
package com.example.villagefightsback.platform;

import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_6862;
import net.minecraft.class_7924;

public final class ModTags {

    private ModTags() {}

    /**
     * A key only names a tag. If no loaded tag data uses the same path, the key matches no block.
     */
    public static final class_6862<class_2248> GLASS =
            class_6862.method_40092(class_7924.field_41254, new class_2960("c", "glass_blocks"));

    public static final class_6862<class_2248> GLASS_PANES =
            class_6862.method_40092(class_7924.field_41254, new class_2960("c", "glass_panes"));

    public static final class_6862<class_2248> ORES =
            class_6862.method_40092(class_7924.field_41254, new class_2960("c", "ores"));

    public static final class_6862<class_2248> STORAGE_BLOCKS =
            class_6862.method_40092(class_7924.field_41254, new class_2960("c", "storage_blocks"));
}
