// Stand-in for Minecraft's WrappedGoal (1.20.1, intermediary class_4135), written from the mod's calls.
package net.minecraft;

import java.util.EnumSet;

public class class_4135 extends class_1352 {
    private final class_1352 goal;
    private final int priority;
    private boolean running;

    public class_4135(int priority, class_1352 goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public boolean method_19055(class_4135 other) {
        return method_6267() && other.priority < priority;
    }

    public boolean method_6264() {
        return goal.method_6264();
    }

    public boolean method_6266() {
        return goal.method_6266();
    }

    public boolean method_6267() {
        return goal.method_6267();
    }

    public void method_6269() {
        if (!running) {
            running = true;
            goal.method_6269();
        }
    }

    public void method_6270() {
        if (running) {
            running = false;
            goal.method_6270();
        }
    }

    public boolean method_38846() {
        return goal.method_38846();
    }

    public void method_6268() {
        goal.method_6268();
    }

    public EnumSet<class_4134> method_6271() {
        return goal.method_6271();
    }

    public boolean method_19056() {
        return running;
    }

    public int method_19057() {
        return priority;
    }

    public class_1352 method_19058() {
        return goal;
    }

    public boolean equals(Object o) {
        // Any subclass instance wrapping an equal goal counts as equal here; Minecraft's
        // WrappedGoal also requires the same getClass().
        return o instanceof class_4135 w && w.goal.equals(goal);
    }

    public int hashCode() {
        return goal.hashCode();
    }
}
