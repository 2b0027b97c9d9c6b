// Stand-in for Minecraft's PoiManager (1.20.1, intermediary class_4153), written from the mod's calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class class_4153 {
    final Map<class_2338, class_4156> records = new LinkedHashMap<>();

    void add(class_2338 pos, class_6880<class_4158> type) { records.put(pos.method_10062(), new class_4156(pos.method_10062(), type)); }

    void remove(class_2338 pos) { records.remove(pos); }

    /**
     * Scans every stored record; Minecraft reads only the chunk sections around pos, then applies
     * the same x and z square test.
     */
    public Stream<class_4156> method_22383(Predicate<class_6880<class_4158>> type, class_2338 pos, int r, class_4155 occupancy) {
        return records.values().stream().filter(p -> Math.abs(p.pos.method_10263() - pos.method_10263()) <= r
                && Math.abs(p.pos.method_10260() - pos.method_10260()) <= r && type.test(p.type) && occupancy.test.test(p));
    }

    public Stream<class_4156> method_19125(Predicate<class_6880<class_4158>> type, class_2338 pos, int r, class_4155 occupancy) {
        return method_22383(type, pos, r, occupancy).filter(p -> p.pos.method_10262(pos) <= (double) r * r);
    }

    public long method_20252(Predicate<class_6880<class_4158>> type, class_2338 pos, int r, class_4155 occupancy) {
        return method_19125(type, pos, r, occupancy).count();
    }

    public static enum class_4155 {
        field_18488(p -> p.freeTickets < p.type.comp_349().comp_816()), field_18489(p -> true);

        final Predicate<class_4156> test;

        class_4155(Predicate<class_4156> test) { this.test = test; }
    }
}
