// Stand-in for Minecraft's LivingEntity (1.20.1, intermediary class_1309), written from the mod's calls.
package net.minecraft;

import com.google.common.collect.Multimap;
import com.mojang.serialization.Dynamic;
import java.util.*;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.entity.event.v1.EntityElytraEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

/**
 * Tracks a living entity's health, attributes, effects, equipment, item use and sleep, and runs
 * hurt, death, knockback, movement and saving in a reduced form; the notes below give steps that
 * Minecraft's LivingEntity takes and this one skips.
 */
public abstract class class_1309 extends class_1297 {
    private final class_5132 supplier;
    private final Map<class_1320, class_1324> attributes = new HashMap<>();
    private final Map<class_1291, class_1293> effects = new HashMap<>();
    private final EnumMap<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private final EnumMap<class_1304, class_1799> lastEquipment = new EnumMap<>(class_1304.class);
    private float health, lastHurt;
    private class_1309 lastHurtByMob, lastHurtMob;
    private int lastHurtByMobTime, useRemaining;
    private class_1799 useItem = class_1799.field_8037;
    private class_1268 useHand = class_1268.field_5808;
    protected class_1657 field_6258;
    protected int field_6238;
    protected boolean field_6272;
    private Optional<class_2338> sleepingPos = Optional.empty();
    private class_4095<?> brain;
    public int field_6235, field_6213, field_6279;
    public boolean field_6252;
    public class_1268 field_6266;
    public float field_6283, field_6220, field_6241, field_6259;

    private static final Map<class_1299<?>, Supplier<class_5132.class_5133>> VANILLA = Map.ofEntries(
            Map.entry(class_1299.field_6077, class_1646::method_26955), Map.entry(class_1299.field_6097, class_1657::method_7341),
            Map.entry(class_1299.field_6147, class_1439::method_26886), Map.entry(class_1299.field_6051, class_1642::method_26940),
            Map.entry(class_1299.field_6093, class_1452::method_26890), Map.entry(class_1299.field_16281, class_1451::method_26881),
            Map.entry(class_1299.field_6055, class_1493::method_26897), Map.entry(class_1299.field_6132, class_1428::method_26882),
            Map.entry(class_1299.field_6085, class_1430::method_26883), Map.entry(class_1299.field_6115, class_1472::method_26893),
            Map.entry(class_1299.field_6139, class_1496::method_26899), Map.entry(class_1299.field_6059, class_1588::method_26918));

    protected class_1309(class_1299<? extends class_1309> type, class_1937 level) {
        super(type, level);
        class_5132 s = FabricDefaultAttributeRegistry.get(type);
        supplier = s != null ? s : vanilla(type);
        health = method_6063();
        for (class_1304 slot : class_1304.values()) { equipment.put(slot, class_1799.field_8037); lastEquipment.put(slot, class_1799.field_8037); }
        brain = method_18867(new Dynamic<>(new class_2487()));
        field_6283 = field_6241 = method_36454();
    }

    protected void method_5693() { }

    public static class_5132.class_5133 method_26827() {
        return class_5132.method_26861().method_26867(class_5134.field_23716).method_26867(class_5134.field_23718)
                .method_26867(class_5134.field_23719).method_26867(class_5134.field_23724).method_26867(class_5134.field_23725);
    }

    /**
     * Types found neither in the Fabric registry nor in this table get the generic mob or living
     * attribute set, while Minecraft gives each vanilla type its own.
     */
    private class_5132 vanilla(class_1299<?> t) {
        Supplier<class_5132.class_5133> b = VANILLA.get(t);
        return (b != null ? b.get() : this instanceof class_1308 ? class_1308.method_26828() : method_26827()).method_26866();
    }

    protected class_4095.class_5303<?> method_28306() { return class_4095.method_28311(List.of(), List.of()); }
    protected class_4095<?> method_18867(Dynamic<?> d) { return method_28306().method_28335(d); }
    public class_4095<?> method_18868() { return brain; }

    public class_1324 method_5996(class_1320 a) {
        return attributes.computeIfAbsent(a, supplier::method_26862);
    }
    public double method_26825(class_1320 a) { class_1324 i = method_5996(a); return i == null ? a.method_6169() : i.method_6201(); }
    public double method_26826(class_1320 a) { class_1324 i = method_5996(a); return i == null ? a.method_6169() : i.method_6194(); }

    public float method_6032() { return health; }
    public void method_6033(float h) { health = Math.max(0, Math.min(h, method_6063())); }
    public float method_6063() { return (float) method_26825(class_5134.field_23716); }
    public void method_6025(float a) { if (health > 0) method_6033(health + a); }
    public boolean method_29504() { return health <= 0; }
    public void method_5768() { method_5643(method_48923().method_51847(), Float.MAX_VALUE); }
    public boolean method_5805() { return !method_31481() && health > 0; }
    public boolean method_5851() { return super.method_5851() || method_6059(class_1294.field_5912); }
    public class_5819 method_6051() { return field_5974; }
    public boolean method_6109() { return false; }
    public int method_6096() { return (int) Math.floor(method_26825(class_5134.field_23724)); }
    boolean fallFlying;
    private int fallFlyTicks;
    public boolean method_6128() { return fallFlying; }
    public int method_6003() { return fallFlyTicks; }
    /** updateFallFlying: gliding goes on while airborne and allowed, on a custom elytra (Fabric's EntityElytraEvents, tickElytra true). */
    protected void method_6053() {
        // Minecraft also stops gliding under levitation; that effect is not checked here.
        if (fallFlying) fallFlying = !method_24828() && !method_5765() && EntityElytraEvents.ALLOW.invoker().allowElytraFlight(this)
                && EntityElytraEvents.CUSTOM.invoker().useCustomElytra(this, true);
        fallFlyTicks = fallFlying ? fallFlyTicks + 1 : 0;
    }
    public boolean method_6115() { return !useItem.method_7960(); }
    public class_1799 method_6030() { return useItem; }
    public void method_6019(class_1268 hand) {
        class_1799 s = method_5998(hand);
        if (!s.method_7960() && !method_6115()) { useItem = s; useRemaining = s.method_7935(); useHand = hand; }
    }
    public void method_6075() { useItem = class_1799.field_8037; useRemaining = 0; }
    public void method_6021() { if (method_6115()) useItem.method_7930(method_37908(), this, useRemaining); method_6075(); }
    protected void method_6040() {
        class_1799 r = useItem.method_7910(method_37908(), this);
        if (r != useItem) method_6122(useHand, r);
        method_6075();
    }
    public class_1799 method_18866(class_1937 level, class_1799 stack) {
        if (stack.method_19267()) {
            if (!level.method_8608()) for (Map.Entry<class_1293, Float> e : stack.method_7909().method_19264().method_19235())
                if (level.field_9229.method_43057() < e.getValue()) method_6092(new class_1293(e.getKey()));
            if (!(this instanceof class_1657 p && p.method_31549().field_7477)) stack.method_7934(1);
        }
        return stack;
    }
    public void method_5847(float r) { field_6241 = r; }
    public void method_5636(float r) { field_6283 = r; }

    public class_1309 method_6065() { return lastHurtByMob; }
    public int method_6117() { return lastHurtByMobTime; }
    public void method_6015(class_1309 m) { lastHurtByMob = m; lastHurtByMobTime = field_6012; }
    public void method_6114(class_1297 e) { if (e instanceof class_1309 l) lastHurtMob = l; }
    public boolean method_6121(class_1297 target) { method_6114(target); return false; }
    public boolean method_18395(class_1309 t) { return !t.method_5655() && t.method_5805() && !t.method_7325(); }
    /**
     * Samples the line every quarter block and treats any block that is not air as blocking, where
     * Minecraft ray-casts against collision shapes, so tall grass, for example, blocks sight only
     * here.
     */
    public boolean method_6057(class_1297 e) {
        if (e.method_37908() != method_37908()) return false;
        class_243 a = method_33571(), b = e.method_33571();
        double d = a.method_1022(b);
        if (d > 128) return false;
        for (double t = 0; t < d; t += 0.25) {
            class_243 p = a.method_1019(b.method_1020(a).method_1021(t / d));
            class_2338 pos = class_2338.method_49637(p.field_1352, p.field_1351, p.field_1350);
            if (!method_37908().method_8320(pos).method_26215() && !pos.equals(e.method_24515())) return false;
        }
        return true;
    }

    public class_1799 method_6118(class_1304 slot) { return equipment.get(slot); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
    public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171); }
    public void method_6122(class_1268 hand, class_1799 s) { method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, s); }
    public void method_6104(class_1268 hand) { field_6252 = true; field_6279 = -1; field_6266 = hand; }
    public void method_20235(class_1304 slot) { }
    public void method_20236(class_1268 hand) { }

    public boolean method_6113() { return sleepingPos.isPresent(); }
    public void method_18403(class_2338 pos) { sleepingPos = Optional.of(pos); method_18380(class_4050.field_18078); method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.6875, pos.method_10260() + 0.5); }
    public void method_18400() { sleepingPos = Optional.empty(); method_18380(class_4050.field_18076); }

    public Collection<class_1293> method_6026() { return effects.values(); }
    public boolean method_6059(class_1291 e) { return effects.containsKey(e); }
    public class_1293 method_6112(class_1291 e) { return effects.get(e); }
    /**
     * Always true here; Minecraft refuses regeneration and poison for undead mobs.
     */
    public boolean method_6049(class_1293 i) { return true; }
    public final boolean method_6092(class_1293 i) { return method_37222(i, null); }
    public boolean method_37222(class_1293 i, class_1297 source) {
        if (!method_6049(i)) return false;
        class_1293 old = effects.get(i.method_5579());
        if (old == null) { effects.put(i.method_5579(), i); method_6020(i, source); return true; }
        if (old.method_5590(i)) { method_6009(old, true, source); return true; }
        return false;
    }
    protected void method_6020(class_1293 i, class_1297 source) { if (!method_37908().method_8608()) i.method_5579().method_5555(this, i.method_5578()); }
    protected void method_6009(class_1293 i, boolean reapply, class_1297 source) {
        if (reapply && !method_37908().method_8608()) { i.method_5579().method_5562(this, i.method_5578()); i.method_5579().method_5555(this, i.method_5578()); }
    }
    protected void method_6129(class_1293 i) { if (!method_37908().method_8608()) i.method_5579().method_5562(this, i.method_5578()); }
    public boolean method_6016(class_1291 e) {
        class_1293 i = effects.remove(e);
        if (i == null) return false;
        method_6129(i);
        return true;
    }
    public boolean method_6012() {
        if (method_37908().method_8608()) return false;
        boolean any = false;
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); any = true) { method_6129(it.next()); it.remove(); }
        return any;
    }
    protected void method_6027() {
        try {
            for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) {
                class_1293 i = it.next();
                if (!i.method_5585(this, () -> method_6009(i, true, null)) && !method_37908().method_8608()) { it.remove(); method_6129(i); }
            }
        } catch (ConcurrentModificationException e) {
            // As the game: an effect whose tick added another effect ends this tick's pass.
        }
    }

    /**
     * Shield blocking and the totem of undying are not checked here, unlike Minecraft's hurt.
     */
    public boolean method_5643(class_1282 src, float amount) {
        if (method_5679(src) || method_37908().method_8608() || method_29504()) return false;
        if (src.method_48789(class_8103.field_42246) && method_6059(class_1294.field_5918)) return false;
        if (method_6113()) method_18400();
        boolean fresh = true;
        if (field_6008 > 10) {
            if (amount <= lastHurt) return false;
            method_6074(src, amount - lastHurt);
            lastHurt = amount;
            fresh = false;
        } else {
            lastHurt = amount;
            field_6008 = 20;
            method_6074(src, amount);
            field_6235 = 10;
        }
        class_1297 attacker = src.method_5529();
        if (attacker instanceof class_1309 l) method_6015(l);
        if (attacker instanceof class_1657 p) { field_6238 = 100; field_6258 = p; }
        if (fresh && attacker != null && src.method_5526() != null) {
            double dx = attacker.method_23317() - method_23317(), dz = attacker.method_23321() - method_23321();
            method_6005(0.4, dx, dz);
            field_6037 = true;
        }
        if (method_29504()) {
            if (!ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(this, src, amount)) return false;
            method_6078(src);
        }
        return true;
    }

    /**
     * This damage chain leaves out absorption hearts, armor wear and enchantment protection, all
     * of which Minecraft applies.
     */
    protected void method_6074(class_1282 src, float amount) {
        if (method_5679(src)) return;
        amount = method_6036(src, method_6132(src, amount));
        if (amount != 0) method_6033(method_6032() - amount);
    }
    protected float method_6132(class_1282 src, float a) {
        return src.method_48789(class_8103.field_42239) ? a : class_1280.method_5496(a, method_6096(), (float) method_26825(class_5134.field_23725));
    }
    protected float method_6036(class_1282 src, float a) {
        class_1293 res = method_6112(class_1294.field_5907);
        return res == null || src.method_49708(class_8111.field_42347) ? a : Math.max(a * (25 - (res.method_5578() + 1) * 5) / 25F, 0);
    }

    public void method_6078(class_1282 src) {
        if (method_31481() || field_6272) return;
        if (method_6113()) method_18400();
        field_6272 = true;
        if (method_37908() instanceof class_3218) method_16080(src);
        method_18380(class_4050.field_18082);
    }

    protected void method_16080(class_1282 src) {
        // Looting is fixed at 0 and no loot table is rolled; Minecraft takes looting from the
        // killer's weapon and rolls the table.
        boolean byPlayer = field_6238 > 0;
        method_6099(src, 0, byPlayer);
        method_16078();
        method_23883();
    }
    protected void method_6099(class_1282 src, int looting, boolean byPlayer) { }
    protected void method_16078() { }
    protected void method_23883() {
        if (method_37908() instanceof class_3218 l && field_6238 > 0) class_1303.method_31493(l, method_19538(), method_6110());
    }
    public int method_6110() { return 0; }

    public boolean method_5747(float dist, float mult, class_1282 src) {
        // Jump boost is not subtracted from the fall distance as it is in Minecraft.
        int d = (int) Math.ceil((dist - 3.0F) * mult);
        return d > 0 && method_5643(src, d);
    }

    protected boolean method_6034() { return true; }

    public void method_6005(double strength, double x, double z) {
        strength *= 1 - method_26825(class_5134.field_23718);
        if (strength <= 0) return;
        field_6007 = true;
        class_243 v = method_18798(), k = new class_243(x, 0, z).method_1029().method_1021(strength);
        method_18800(v.field_1352 / 2 - k.field_1352, method_24828() ? Math.min(0.4, v.field_1351 / 2 + strength) : v.field_1351, v.field_1350 / 2 - k.field_1350);
    }

    /**
     * Lands on the first non-air block below, without Minecraft's checks for a motion-blocking
     * block, free room and liquid.
     */
    public boolean method_6082(double x, double y, double z, boolean particles) {
        class_1937 l = method_37908();
        for (int by = (int) Math.floor(y); by > l.method_31607(); by--) {
            class_2338 p = class_2338.method_49637(x, by - 1, z);
            if (!l.method_8320(p).method_26215()) {
                method_20620(x, by, z);
                return true;
            }
        }
        return false;
    }

    public void method_5773() {
        super.method_5773();
        // Minecraft keeps the use going while the hand holds the same item rather than the same
        // stack object, calls the item's use tick and does not complete items that are used on
        // release.
        if (method_6115()) {
            if (method_5998(useHand) != useItem) method_6075();
            else if (--useRemaining == 0 && !method_37908().method_8608()) method_6040();
        }
        if (!method_37908().method_8608()) {
            Map<class_1304, class_1799> changed = null;
            for (class_1304 slot : class_1304.values()) {
                class_1799 old = lastEquipment.get(slot), now = method_6118(slot);
                // Only item and count are compared; Minecraft also treats tag changes, such as
                // damage, as an equipment change.
                if (old.method_7909() != now.method_7909() || old.method_7947() != now.method_7947()) {
                    if (changed == null) changed = new EnumMap<>(class_1304.class);
                    changed.put(slot, now);
                    modifiers(old, slot, false);
                    modifiers(now, slot, true);
                    lastEquipment.put(slot, now.method_7972());
                }
            }
            if (changed != null) method_30121(changed);
        }
        if (!method_31481()) method_6007();
        field_6220 = field_6283; field_6259 = field_6241;
    }

    /**
     * Sends nothing, where Minecraft broadcasts the changed equipment to tracking players.
     */
    private void method_30121(Map<class_1304, class_1799> changes) { }

    private void modifiers(class_1799 stack, class_1304 slot, boolean add) {
        if (stack.method_7960()) return;
        Multimap<class_1320, class_1322> m = stack.method_7926(slot);
        m.forEach((a, mod) -> {
            class_1324 i = method_5996(a);
            if (i == null) return;
            i.method_6202(mod);
            if (add) i.method_26835(mod);
        });
    }

    @Override protected void method_5825() { method_5643(method_48923().method_48829(), 4); }

    /**
     * Air supply, drowning and in-wall suffocation from Minecraft's base tick are not handled
     * here.
     */
    public void method_5670() {
        super.method_5670();
        if (field_6235 > 0) field_6235--;
        if (field_6008 > 0 && !(this instanceof class_3222)) field_6008--;
        if (field_6238 > 0 && --field_6238 == 0) field_6258 = null;
        if (lastHurtByMob != null && (!lastHurtByMob.method_5805() || field_6012 - lastHurtByMobTime > 100)) lastHurtByMob = null;
        if (method_29504()) method_6108();
        method_6027();
    }


    protected void method_6108() {
        if (++field_6213 >= 20 && !method_37908().method_8608() && !method_31481()) method_5650(class_1297.class_5529.field_26998);
    }

    public void method_6007() {
        method_6053();
        // The swing always lasts 6 ticks; Minecraft shortens or lengthens it with haste and mining
        // fatigue.
        if (field_6252 && ++field_6279 >= 6) { field_6279 = 0; field_6252 = false; }
        if (!method_37908().method_8608() && method_6034() && !method_29504()) method_6023();
        if (method_6034()) method_6091(class_243.field_1353);
    }
    protected void method_6023() { }

    /**
     * Ignores the input vector, fixes ground friction at 0.546 (0.6 × 0.91) instead of using the
     * block's own, and has no slow falling, fluid or elytra movement, unlike Minecraft's travel.
     */
    public void method_6091(class_243 input) {
        method_5784(method_18798());
        class_243 v = method_18798();
        double vy = v.field_1351;
        class_1293 lev = method_6112(class_1294.field_5902);
        if (lev != null) vy += (0.05 * (lev.method_5578() + 1) - vy) * 0.2;
        else if (!method_5740()) vy -= 0.08;
        float f = method_24828() ? 0.546F : 0.91F;
        method_18800(v.field_1352 * f, vy * 0.98, v.field_1350 * f);
    }

    public void method_5652(class_2487 tag) {
        tag.method_10548("Health", health);
        tag.method_10569("HurtTime", field_6235);
        class_2499 list = new class_2499();
        for (class_1324 i : attributes.values()) if (i != null) list.add(i.method_26831());
        tag.method_10566("Attributes", list);
        if (!effects.isEmpty()) {
            class_2499 l = new class_2499();
            for (class_1293 i : effects.values()) l.add(i.method_5582(new class_2487()));
            tag.method_10566("ActiveEffects", l);
        }
        tag.method_10566("HandItems", items(class_1304.field_6173, class_1304.field_6171));
        tag.method_10566("ArmorItems", items(class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169));
    }

    private class_2499 items(class_1304... slots) {
        class_2499 l = new class_2499();
        for (class_1304 s : slots) l.add(method_6118(s).method_7953(new class_2487()));
        return l;
    }

    public void method_5749(class_2487 tag) {
        class_2499 attrs = tag.method_10554("Attributes", 10);
        for (int k = 0; k < attrs.size(); k++) {
            class_2487 t = attrs.method_10602(k);
            class_1320 a = class_7923.field_41190.method_10223(new class_2960(t.method_10558("Name")));
            class_1324 i = a == null ? null : method_5996(a);
            if (i != null) i.method_26833(t);
        }
        class_2499 eff = tag.method_10554("ActiveEffects", 10);
        for (int k = 0; k < eff.size(); k++) {
            class_1293 i = class_1293.method_5583(eff.method_10602(k));
            if (i != null) effects.put(i.method_5579(), i);
        }
        if (tag.method_10573("Health", 99)) method_6033(tag.method_10583("Health"));
        field_6235 = tag.method_10550("HurtTime");
        read(tag.method_10554("HandItems", 10), class_1304.field_6173, class_1304.field_6171);
        read(tag.method_10554("ArmorItems", 10), class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169);
    }

    private void read(class_2499 l, class_1304... slots) {
        for (int k = 0; k < l.size() && k < slots.length; k++) method_5673(slots[k], class_1799.method_7915(l.method_10602(k)));
    }
}
