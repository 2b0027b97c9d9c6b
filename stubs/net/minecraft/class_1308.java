// Stand-in for Minecraft's Mob (1.20.1, intermediary class_1308), written from the mod's calls.
package net.minecraft;

import java.util.EnumMap;

/**
 * Holds a mob's goals, navigation, pathfinding penalties, target and drop chances, with a reduced
 * AI step, attack and loot drop.
 */
public abstract class class_1308 extends class_1309 {
    public final class_1355 field_6201 = new class_1355(null), field_6185 = new class_1355(null);
    protected class_1408 field_6189;
    protected class_1333 field_6206;
    private final class_1413 sensing;
    private final EnumMap<class_7, Float> malus = new EnumMap<>(class_7.class);
    private final EnumMap<class_1304, Float> dropChances = new EnumMap<>(class_1304.class);
    private class_1309 target;
    private boolean persistenceRequired, noAi;
    protected int field_6194;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
        field_6206 = new class_1333(this);
        field_6189 = method_5965(level);
        sensing = new class_1413(this);
        if (level != null && !level.method_8608()) method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16).method_26867(class_5134.field_23722);
    }

    protected void method_5959() { }
    protected class_1408 method_5965(class_1937 level) { return new class_1409(this, level); }
    public class_1408 method_5942() { return field_6189; }
    public class_1333 method_5988() { return field_6206; }
    public class_1413 method_5985() { return sensing; }

    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 t) { target = t; }

    public float method_5944(class_7 t) { Float f = malus.get(t); return f != null ? f : t.method_11(); }
    public void method_5941(class_7 t, float m) { malus.put(t, m); }

    /**
     * Minecraft's finalizeSpawn also rolls the left-handed flag, which is not set here.
     */
    public class_1315 method_5943(class_5425 level, class_1266 diff, class_3730 reason, class_1315 data, class_2487 tag) {
        class_1324 follow = method_5996(class_5134.field_23717);
        if (follow != null)
            follow.method_26837(new class_1322("Random spawn bonus", (field_5974.method_43057() - field_5974.method_43057()) * 0.11485, class_1322.class_1323.field_6330));
        return data;
    }
    protected void method_5964(class_5819 random, class_1266 diff) { }

    public void method_5971() { persistenceRequired = true; }
    public boolean method_5947() { return persistenceRequired; }
    public boolean method_5974(double distSqr) { return true; }
    public void method_5977(boolean b) { noAi = b; }
    public boolean method_5987() { return noAi; }
    public boolean method_5934() { return false; }
    public boolean method_5936() { return false; }
    public boolean method_20820(class_1799 stack) { return false; }
    public void method_7217(boolean baby) { }
    protected boolean method_5972() { return false; }
    public final class_1269 method_5688(class_1657 p, class_1268 hand) { return method_5992(p, hand); }
    protected class_1269 method_5992(class_1657 p, class_1268 hand) { return class_1269.field_5811; }
    public void method_5946(class_1304 slot, float chance) { dropChances.put(slot, chance); }

    protected boolean method_6034() { return !noAi; }
    /**
     * Look and jump controls are not ticked here, unlike in Minecraft's server AI step.
     */
    protected final void method_6023() {
        sensing.method_6370();
        field_6185.method_6275();
        field_6201.method_6275();
        field_6189.method_6360();
        method_5958();
        field_6206.method_6231();
    }
    protected void method_5958() { }

    /**
     * Damage and knockback come from attributes alone; Minecraft also adds the held item's
     * enchantment damage, knockback and fire aspect.
     */
    public boolean method_6121(class_1297 t) {
        float dmg = (float) method_26825(class_5134.field_23721), kb = (float) method_26825(class_5134.field_23722);
        boolean hit = t.method_5643(method_48923().method_48812(this), dmg);
        if (hit) {
            if (kb > 0 && t instanceof class_1309 l) {
                double r = Math.toRadians(method_36454());
                l.method_6005(kb * 0.5, Math.sin(r), -Math.cos(r));
                class_243 v = method_18798();
                method_18800(v.field_1352 * 0.6, v.field_1351, v.field_1350 * 0.6);
            }
            method_6114(t);
        }
        return hit;
    }

    public int method_6110() {
        int xp = field_6194;
        if (xp > 0) for (class_1304 s : class_1304.values())
            if (!method_6118(s).method_7960() && dropChances.getOrDefault(s, 0.085F) <= 1) xp += 1 + field_5974.method_43048(3);
        return xp;
    }

    /**
     * There is no vanishing-curse check and no random wear on dropped items; Minecraft applies
     * both here.
     */
    protected void method_6099(class_1282 src, int looting, boolean byPlayer) {
        for (class_1304 s : class_1304.values()) {
            class_1799 stack = method_6118(s);
            float f = dropChances.getOrDefault(s, 0.085F);
            if (!stack.method_7960() && (byPlayer || f > 1) && Math.max(field_5974.method_43057() - looting * 0.01F, 0) < f) {
                method_5775(stack);
                method_5673(s, class_1799.field_8037);
            }
        }
    }

    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10556("PersistenceRequired", persistenceRequired);
        if (noAi) tag.method_10556("NoAI", true);
    }

    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        persistenceRequired = tag.method_10577("PersistenceRequired");
        noAi = tag.method_10577("NoAI");
    }
}
