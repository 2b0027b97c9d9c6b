/*
 * Tooltip event holding the item stack, the player, the tooltip line list and the tooltip flags,
 * all fixed at construction.
 */
package com.example.villagefightsback.platform.event;

import com.example.villagefightsback.platform.Event;

import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public class ItemTooltipEvent extends Event {
    private final class_1799 itemStack;
    private final class_1657 entity;
    /**
     * The tooltip list is returned as it was passed, so lines a listener adds or removes through
     * getToolTip land in the caller's list.
     */
    private final List<class_2561> toolTip;
    private final class_1836 flags;

    public ItemTooltipEvent(class_1799 itemStack, class_1657 entity, List<class_2561> toolTip, class_1836 flags) {
        this.itemStack = itemStack;
        this.entity = entity;
        this.toolTip = toolTip;
        this.flags = flags;
    }


    public class_1799 getItemStack() {
        return itemStack;
    }

    public class_1657 getEntity() {
        return entity;
    }

    public List<class_2561> getToolTip() {
        return toolTip;
    }

    public class_1836 getFlags() {
        return flags;
    }
}
