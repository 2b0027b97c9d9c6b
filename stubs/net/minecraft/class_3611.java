// Stand-in for Minecraft's Fluid (1.20.1, intermediary class_3611); created by the block helper.
package net.minecraft;

public abstract class class_3611 {
    final class_6862<class_3611> tag;
    private final class_3610 defaultState;

    protected class_3611(class_6862<class_3611> tag, int amount) {
        this.tag = tag;
        this.defaultState = new class_3610(this, amount);
    }

    public final class_3610 method_15785() { return defaultState; }
}
