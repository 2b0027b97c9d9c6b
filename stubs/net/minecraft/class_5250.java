// Stand-in for Minecraft's MutableComponent (1.20.1, intermediary class_5250), the type that
// Component.literal/translatable return; created by the core helper. Without a language table a
// translatable component reads as its key, as the game does for an unknown key.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String text;
    private final boolean translatable;
    private final List<class_2561> siblings = new ArrayList<>();
    private final List<class_124> style = new ArrayList<>();

    class_5250(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27692(class_124 format) {
        style.add(format);
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        Collections.addAll(style, formats);
        return this;
    }

    public List<class_2561> method_10855() { return siblings; }

    @Override public String getString() {
        StringBuilder b = new StringBuilder(text);
        for (class_2561 s : siblings) b.append(s.getString());
        return b.toString();
    }

    @Override public String toString() {
        return (translatable ? "translation{key='" : "literal{") + text + (translatable ? "'}" : "}") + (style.isEmpty() ? "" : style) + (siblings.isEmpty() ? "" : siblings);
    }
}
