// Stand-in for Minecraft's LevelChunk (1.20.1, intermediary class_2818), written from the mod's calls.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2818 extends class_2791 {
    final class_1937 level;
    final Map<class_2338, class_2586> bes = new HashMap<>();

    public class_2818(class_1937 level, class_1923 pos) {
        super(pos, level);
        this.level = level;
    }

    public class_2680 method_8320(class_2338 p) {
        int i = method_31602(p.method_10264());
        return i < 0 || i >= sections.length ? class_2246.field_10124.method_9564() : sections[i].method_12254(p.method_10263() & 15, p.method_10264() & 15, p.method_10260() & 15);
    }

    public class_2586 method_8321(class_2338 p) { return bes.get(p); }
    public Map<class_2338, class_2586> method_12214() { return bes; }

    public class_2680 method_12010(class_2338 pos, class_2680 state, boolean moved) {
        class_2826 sec = sections[method_31602(pos.method_10264())];
        if (sec.method_38292() && state.method_26215()) return null;
        int x = pos.method_10263() & 15, y = pos.method_10264() & 15, z = pos.method_10260() & 15;
        // Unlike the game, no heightmaps are updated and no light section change is sent when the
        // section turns empty or non-empty.
        class_2680 old = sec.method_12256(x, y, z, state);
        if (old == state) return null;
        pos = pos.method_10062();
        class_2248 block = state.method_26204();
        if (!level.field_9236) old.method_26204().method_9536(old, level, pos, state, moved);
        else if (!old.method_27852(block) && old.method_31709()) level.method_8544(pos);
        if (!sec.method_12254(x, y, z).method_27852(block)) return null;
        if (!level.field_9236) block.method_9615(state, level, pos, old, moved);
        if (state.method_31709()) {
            class_2586 be = bes.get(pos);
            if (be == null) {
                if (block instanceof class_2343 eb && (be = eb.method_10123(pos, state)) != null) level.addBlockEntity(this, be);
            } else {
                be.method_31664(state);
                level.updateTicker(be);
            }
        }
        unsaved = true;
        return old;
    }
}
