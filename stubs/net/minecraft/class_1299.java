// Stand-in for Minecraft's EntityType (1.20.1, intermediary class_1299), written from the mod's calls.
package net.minecraft;

import java.util.Optional;
import java.util.function.Function;

/**
 * Registers the listed entity types and builds entities from a type or from a saved tag; the
 * nested builder keeps only the factory, category, size and fire immunity.
 */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1452> field_6093 = r("pig", class_1300.method_5903(class_1452::new, class_1311.field_6294).method_17687(0.9F, 0.9F));
    public static final class_1299<class_1642> field_6051 = r("zombie", class_1300.method_5903(class_1642::new, class_1311.field_6302).method_17687(0.6F, 1.95F));
    public static final class_1299<class_1439> field_6147 = r("iron_golem", class_1300.method_5903(class_1439::new, class_1311.field_17715).method_17687(1.4F, 2.7F));
    public static final class_1299<class_1451> field_16281 = r("cat", class_1300.method_5903(class_1451::new, class_1311.field_6294).method_17687(0.6F, 0.7F));
    public static final class_1299<class_1493> field_6055 = r("wolf", class_1300.method_5903(class_1493::new, class_1311.field_6294).method_17687(0.6F, 0.85F));
    public static final class_1299<class_1428> field_6132 = r("chicken", class_1300.method_5903(class_1428::new, class_1311.field_6294).method_17687(0.4F, 0.7F));
    public static final class_1299<class_1430> field_6085 = r("cow", class_1300.method_5903(class_1430::new, class_1311.field_6294).method_17687(0.9F, 1.4F));
    public static final class_1299<class_1472> field_6115 = r("sheep", class_1300.method_5903(class_1472::new, class_1311.field_6294).method_17687(0.9F, 1.3F));
    public static final class_1299<class_1498> field_6139 = r("horse", class_1300.method_5903(class_1498::new, class_1311.field_6294).method_17687(1.3964844F, 1.6F));
    public static final class_1299<class_1634> field_6059 = r("vex", class_1300.method_5903(class_1634::new, class_1311.field_6302).method_19947().method_17687(0.4F, 0.8F));
    public static final class_1299<class_1604> field_6105 = r("pillager", class_1300.method_5903(class_1604::new, class_1311.field_6302).method_17687(0.6F, 1.95F));
    public static final class_1299<class_1632> field_6117 = r("vindicator", class_1300.method_5903(class_1632::new, class_1311.field_6302).method_17687(0.6F, 1.95F));
    public static final class_1299<class_1564> field_6090 = r("evoker", class_1300.method_5903(class_1564::new, class_1311.field_6302).method_17687(0.6F, 1.95F));
    public static final class_1299<class_1640> field_6145 = r("witch", class_1300.method_5903(class_1640::new, class_1311.field_6302).method_17687(0.6F, 1.95F));
    public static final class_1299<class_1584> field_6134 = r("ravager", class_1300.method_5903(class_1584::new, class_1311.field_6302).method_17687(1.95F, 2.2F));
    public static final class_1299<class_1646> field_6077 = r("villager", class_1300.<class_1646>method_5903(class_1646::new, class_1311.field_17715).method_17687(0.6F, 1.95F));
    public static final class_1299<class_1657> field_6097 = r("player", class_1300.<class_1657>method_5902(class_1311.field_17715).method_17687(0.6F, 1.8F));
    public static final class_1299<class_1531> field_6131 = r("armor_stand", class_1300.<class_1531>method_5903(class_1531::new, class_1311.field_17715).method_17687(0.5F, 1.975F));
    public static final class_1299<class_1542> field_6052 = r("item", class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715).method_17687(0.25F, 0.25F));
    public static final class_1299<class_1303> field_6044 = r("experience_orb", class_1300.<class_1303>method_5903(class_1303::new, class_1311.field_17715).method_17687(0.5F, 0.5F));
    public static final class_1299<class_1540> field_6089 = r("falling_block", class_1300.<class_1540>method_5903(class_1540::new, class_1311.field_17715).method_17687(0.98F, 0.98F));
    public static final class_1299<class_1541> field_6063 = r("tnt", class_1300.<class_1541>method_5903(class_1541::new, class_1311.field_17715).method_19947().method_17687(0.98F, 0.98F));
    public static final class_1299<class_1534> field_6120 = r("painting", class_1300.<class_1534>method_5903(class_1534::new, class_1311.field_17715).method_17687(0.5F, 0.5F));
    public static final class_1299<class_1667> field_6122 = r("arrow", class_1300.<class_1667>method_5903(class_1667::new, class_1311.field_17715).method_17687(0.5F, 0.5F));
    public static final class_1299<class_1671> field_6133 = r("firework_rocket", class_1300.<class_1671>method_5903(class_1671::new, class_1311.field_17715).method_17687(0.25F, 0.25F));

    private final class_4049<T> factory;
    private final class_1311 category;
    private final class_4048 dimensions;
    private final boolean fireImmune;

    public class_1299(class_4049<T> factory, class_1311 category, class_4048 dimensions, boolean fireImmune) {
        this.factory = factory; this.category = category; this.dimensions = dimensions; this.fireImmune = fireImmune;
    }

    private static <T extends class_1297> class_1299<T> r(String id, class_1300<T> b) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960(id), b.method_5905(id));
    }

    public T method_5883(class_1937 level) { return factory.create(this, level); }

    /**
     * Unlike Minecraft's spawn, no ambient sound is played here after a mob's spawn is finalized.
     */
    public T method_47821(class_3218 level, class_2338 pos, class_3730 reason) {
        T e = method_5883(level);
        if (e == null) return null;
        e.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, level.field_9229.method_43057() * 360F, 0);
        if (e instanceof class_1308 m) {
            m.method_5847(m.method_36454()); m.method_5636(m.method_36454());
            m.method_5943(level, level.method_8404(m.method_24515()), reason, null, null);
        }
        level.method_8649(e);
        return e;
    }

    /**
     * An unknown id gives empty without the warning Minecraft logs.
     */
    public static Optional<class_1297> method_5892(class_2487 tag, class_1937 level) {
        class_1299<?> t = class_7923.field_41177.method_17966(new class_2960(tag.method_10558("id"))).orElse(null);
        if (t == null) return Optional.empty();
        class_1297 e = t.method_5883(level);
        if (e != null) e.method_5651(tag);
        return Optional.ofNullable(e);
    }

    public static class_1297 method_17842(class_2487 tag, class_1937 level, Function<class_1297, class_1297> f) {
        // A load that throws propagates out of here, while Minecraft's recursive loader catches
        // the exception, logs it and skips that entity.
        return method_5892(tag, level).map(f).map(e -> {
            class_2499 l = tag.method_10554("Passengers", 10);
            for (int i = 0; i < l.size(); i++) {
                class_1297 p = method_17842(l.method_10602(i), level, f);
                // Passengers mount through the unforced riding call, where Minecraft's loader
                // forces the mount.
                if (p != null) p.method_5804(e);
            }
            return e;
        }).orElse(null);
    }

    public class_4048 method_18386() { return dimensions; }
    public float method_17686() { return dimensions.field_18068; }
    public boolean method_19946() { return fireImmune; }
    public class_238 method_17683(double x, double y, double z) { return dimensions.method_30231(x, y, z); }
    public class_2561 method_5897() { return class_2561.method_43471("entity." + class_7923.field_41177.method_10221(this).toString().replace(':', '.')); }

    public interface class_4049<T extends class_1297> { T create(class_1299<T> type, class_1937 level); }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 category;
        private class_4048 dimensions = class_4048.method_18385(0.6F, 1.8F);
        private boolean fireImmune;

        private class_1300(class_4049<T> factory, class_1311 category) { this.factory = factory; this.category = category; }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 category) { return new class_1300<>(factory, category); }
        public static <T extends class_1297> class_1300<T> method_5902(class_1311 category) { return new class_1300<>((t, l) -> null, category); }
        public class_1300<T> method_17687(float w, float h) { dimensions = class_4048.method_18385(w, h); return this; }
        public class_1300<T> method_19947() { fireImmune = true; return this; }
        /**
         * This and the update interval setter both ignore their argument and store nothing,
         * whereas Minecraft's builder keeps both values for the built type.
         */
        public class_1300<T> method_27299(int range) { return this; }
        public class_1300<T> method_27300(int interval) { return this; }
        public class_1299<T> method_5905(String id) { return new class_1299<>(factory, category, dimensions, fireImmune); }
    }
}
