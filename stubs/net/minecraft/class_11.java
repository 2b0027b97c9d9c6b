// Stand-in for Minecraft's Path (1.20.1, intermediary class_11), written from the mod's calls.
package net.minecraft;

import java.util.List;

public class class_11 {
    /**
     * Nodes are block positions here; Minecraft's Path holds Node objects with costs and types.
     */
    private final List<class_2338> nodes;
    private final class_2338 target;
    private final boolean reached;
    private int nextNodeIndex;

    public class_11(List<class_2338> nodes, class_2338 target, boolean reached) {
        this.nodes = nodes;
        this.target = target;
        this.reached = reached;
    }

    public void method_44() {
        nextNodeIndex++;
    }

    public boolean method_46() {
        return nextNodeIndex >= nodes.size();
    }

    public int method_38() {
        return nodes.size();
    }

    public int method_39() {
        return nextNodeIndex;
    }

    public class_2338 method_31031(int index) {
        return nodes.get(index);
    }

    public class_2338 method_48() {
        return target;
    }

    public boolean method_21655() {
        return reached;
    }
}
