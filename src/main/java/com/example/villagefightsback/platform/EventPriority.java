/*
 * Sets listener order for EventBus: resolve sorts by ordinal, so earlier constants run first.
 */
package com.example.villagefightsback.platform;

public enum EventPriority {

    HIGHEST,

    HIGH,

    NORMAL,

    LOW,

    LOWEST
}
