// Stand-in for Minecraft's ModelLayerLocation (1.20.1, intermediary class_5601), written from the mod's calls.
package net.minecraft;

public final class class_5601 {
    private final class_2960 model;
    private final String layer;

    public class_5601(class_2960 model, String layer) {
        this.model = model;
        this.layer = layer;
    }

    public class_2960 method_35743() { return model; }
    public String method_35744() { return layer; }
    public boolean equals(Object o) { return o instanceof class_5601 l && model.equals(l.model) && layer.equals(l.layer); }
    public int hashCode() { return 31 * model.hashCode() + layer.hashCode(); }
    public String toString() { return model + "#" + layer; }
}
