// Stand-in for Minecraft's Font (1.20.1, intermediary class_327): the default font's advances, lines wrapped at spaces; draws nothing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;

/**
 * Advances come from this fixed table, not from the loaded font's glyphs as in the game's Font.
 */
public class class_327 {
    public final int field_2000 = 9;

    static int advance(char c) {
        if ("!,.:;|i'".indexOf(c) >= 0) return 2;
        if (c == '`' || c == 'l') return 3;
        if (" It[]".indexOf(c) >= 0) return 4;
        if ("\"()*<>fk{}".indexOf(c) >= 0) return 5;
        return c == '@' || c == '~' ? 7 : 6;
    }

    public int method_1727(String s) {
        int w = 0;
        for (int i = 0; i < s.length(); i++) w += advance(s.charAt(i));
        return w;
    }

    /**
     * The style is dropped here, so bold text gets no extra pixel per glyph, unlike the game.
     */
    public int method_27525(class_2561 text) { return method_1727(text.getString()); }

    public int method_30880(class_5481 line) { return method_1727(line.toString()); }

    /** split: lines no wider than width, broken at the last space (dropped) or inside a longer word, and at each newline. */
    public List<class_5481> method_1728(class_2561 text, int width) {
        List<class_5481> out = new ArrayList<>();
        String all = text.getString();
        if (all.isEmpty()) return out;
        for (String rest : all.split("\n", -1)) {
            do {
                int w = 0, cut = rest.length(), space = -1;
                for (int i = 0; i < rest.length(); i++) {
                    if (rest.charAt(i) == ' ') space = i;
                    if ((w += advance(rest.charAt(i))) > width) {
                        cut = space >= 0 ? space : Math.max(i, 1);
                        break;
                    }
                }
                out.add(new Seq(rest.substring(0, cut)));
                rest = rest.substring(cut);
                if (rest.startsWith(" ")) rest = rest.substring(1);
            } while (!rest.isEmpty());
        }
        return out;
    }

    public int method_22942(class_5481 line, float x, float y, int color, boolean shadow, Matrix4f pose, class_4597 buffers, class_6415 mode, int background, int light) {
        return (int) x + method_30880(line) + (shadow ? 1 : 0);
    }

    record Seq(String text) implements class_5481 {
        public String toString() { return text; }
    }

    public static enum class_6415 {
        field_33993, field_33994, field_33995
    }
}
