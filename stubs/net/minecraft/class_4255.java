// Stand-in for Minecraft's OpenDoorGoal (1.20.1, intermediary class_4255), written from the mod's calls.
package net.minecraft;

public class class_4255 extends class_1352 {
    protected final class_1308 field_6413;
    private final boolean closeDoor;
    private class_2338 doorPos;
    private int forgetTime;

    public class_4255(class_1308 mob, boolean closeDoor) {
        this.field_6413 = mob;
        this.closeDoor = closeDoor;
    }

    /**
     * Minecraft also needs a horizontal collision and looks for a wooden door one block above each
     * node; here any closed door at a node counts.
     */
    public boolean method_6264() {
        class_11 path = field_6413.method_5942().method_6345();
        if (path == null || path.method_46()) return false;
        for (int i = path.method_39(); i < Math.min(path.method_39() + 2, path.method_38()); i++) {
            class_2338 pos = path.method_31031(i);
            class_2680 state = field_6413.method_37908().method_8320(pos);
            if (state.method_26204() instanceof class_2323 && !state.method_11654(class_2323.field_10945)
                    && field_6413.method_5649(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5) <= 2.25) {
                doorPos = pos;
                return true;
            }
        }
        return false;
    }

    public boolean method_6266() {
        return closeDoor && forgetTime > 0;
    }

    public void method_6269() {
        forgetTime = 20;
        setOpen(true);
    }

    public void method_6270() {
        if (closeDoor) setOpen(false);
    }

    public void method_6268() {
        forgetTime--;
    }

    private void setOpen(boolean open) {
        class_1937 level = field_6413.method_37908();
        class_2680 state = level.method_8320(doorPos);
        if (state.method_26204() instanceof class_2323 door) door.method_10033(field_6413, level, state, doorPos, open);
    }
}
