// Stand-in for Mojang's PoseStack (1.20.1, intermediary class_4587): a real stack of pose matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.add(new class_4665(new Matrix4f())); }

    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); }
    public void method_46416(float x, float y, float z) { stack.getLast().pose.translate(x, y, z); }
    public void method_22905(float x, float y, float z) { stack.getLast().pose.scale(x, y, z); }
    public void method_22907(Quaternionf q) { stack.getLast().pose.rotate(q); }
    public void method_22903() { stack.addLast(new class_4665(new Matrix4f(stack.getLast().pose))); }
    public void method_22909() { stack.removeLast(); }
    public class_4665 method_23760() { return stack.getLast(); }

    /**
     * Holds only the pose matrix; Minecraft's entry also keeps a normal matrix that scaling and
     * rotation update.
     */
    public static final class class_4665 {
        final Matrix4f pose;

        class_4665(Matrix4f pose) { this.pose = pose; }

        public Matrix4f method_23761() { return pose; }
    }
}
