// Stand-in for Minecraft's Entity (1.20.1, intermediary class_1297), written from the mod's calls.
package net.minecraft;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final class_1299<?> type;
    private class_1937 level;
    private int id = IDS.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private class_243 delta = class_243.field_1353;
    private boolean onGround, noGravity, invulnerable, silent, glowing, invisible, customNameVisible;
    private class_2561 customName;
    private final Set<String> tags = new HashSet<>();
    private class_5529 removal;
    private int fireTicks, portalCooldown, air = 300;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    private class_4050 pose = class_4050.field_18076;
    private class_4048 dimensions;
    protected final class_5819 field_5974 = class_5819.method_43047();
    protected final class_2945 field_6011;
    public int field_6012, field_6008;
    public float field_5982, field_6004, field_6017;
    public double field_6038, field_5971, field_5989;
    public boolean field_5976, field_5960, field_6037, field_6007;

    public class_1297(class_1299<?> type, class_1937 level) {
        this.type = type;
        this.level = level;
        dimensions = type.method_18386();
        field_6011 = new class_2945(this);
        method_5693();
    }

    protected abstract void method_5693();
    protected abstract void method_5749(class_2487 tag);
    protected abstract void method_5652(class_2487 tag);

    public class_1299<?> method_5864() { return type; }
    public class_1937 method_37908() { return level; }
    public MinecraftServer method_5682() { return level == null ? null : level.method_8503(); }
    public class_8109 method_48923() { return new class_8109(); }

    public int method_5628() { return id; }
    public void method_5838(int id) { this.id = id; }
    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public String method_5845() { return uuid.toString(); }
    public Set<String> method_5752() { return tags; }
    public boolean method_5780(String tag) { return tags.size() < 1024 && tags.add(tag); }
    public boolean method_5738(String tag) { return tags.remove(tag); }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public double method_23323(double scale) { return y + method_17682() * scale; }
    public double method_23320() { return y + method_5751(); }
    public float method_5751() { return method_17682() * 0.85F; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_243 method_33571() { return new class_243(x, method_23320(), z); }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public class_2338 method_23312() { return class_2338.method_49637(x, y - 0.2, z); }
    public class_2680 method_25936() { return level.method_8320(method_23312()); }
    public int method_31477() { return (int) Math.floor(x); }
    public int method_31478() { return (int) Math.floor(y); }
    public int method_31479() { return (int) Math.floor(z); }
    public class_1923 method_31476() { return new class_1923(method_24515()); }

    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_5808(double x, double y, double z, float yRot, float xRot) {
        method_5814(x, y, z);
        field_6038 = x; field_5971 = y; field_5989 = z;
        method_36456(yRot); method_36457(xRot);
        field_5982 = yRot; field_6004 = xRot;
    }
    public boolean method_48105(class_3218 dest, double x, double y, double z, Set<?> rel, float yRot, float xRot) {
        if (dest == level) { method_5808(x, y, z, yRot, xRot); method_5847(yRot); return true; }
        method_5848();
        class_1297 e = type.method_5883(dest);
        if (e == null) return false;
        e.method_5878(this);
        e.method_5808(x, y, z, yRot, xRot);
        e.method_5847(yRot);
        method_31745(class_5529.field_27002);
        dest.method_18769(e);
        return true;
    }
    /**
     * Riders are not moved along and the side is not checked here; Minecraft acts only on a server
     * level and moves passengers too.
     */
    public void method_5859(double x, double y, double z) { method_5808(x, y, z, yRot, xRot); }
    public void method_20620(double x, double y, double z) { method_5859(x, y, z); }

    public float method_36454() { return yRot; }
    public float method_36455() { return xRot; }
    public void method_36456(float r) { yRot = r; }
    /**
     * Pitch is clamped here; Minecraft's setter keeps any finite value and ignores a non-finite
     * one.
     */
    public void method_36457(float r) { xRot = Math.max(-90, Math.min(90, r)); }
    public void method_5847(float r) { }
    public void method_5636(float r) { }
    /**
     * The partial tick is ignored here; Minecraft blends from last tick's rotation when partial is
     * below one.
     */
    public class_243 method_5828(float partial) {
        double p = Math.toRadians(xRot), w = Math.toRadians(-yRot);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }
    public class_243 method_5720() { return method_5828(1); }
    public class_2350 method_5735() { return class_2350.method_10150(yRot); }
    /**
     * The anchor is ignored and eyes are always used; Minecraft measures from feet or eyes as told
     * and wraps the angles into -180..180.
     */
    public void method_5702(class_2183.class_2184 anchor, class_243 t) {
        double dx = t.field_1352 - x, dy = t.field_1351 - method_23320(), dz = t.field_1350 - z;
        method_36457((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        method_36456((float) Math.toDegrees(Math.atan2(dz, dx)) - 90F);
        method_5847(yRot);
    }

    public class_243 method_18798() { return delta; }
    public void method_18799(class_243 v) { delta = v; }
    public void method_18800(double x, double y, double z) { delta = new class_243(x, y, z); }
    public void method_5762(double x, double y, double z) { method_18800(delta.field_1352 + x, delta.field_1351 + y, delta.field_1350 + z); field_6007 = true; }

    protected void method_51502(class_1937 level) { this.level = level; }
    /**
     * Blocks stop the move here only through the landing step below, unlike Minecraft, which
     * resolves collisions on every axis before moving.
     */
    public void method_5784(class_243 v) {
        if (field_5960) { method_5814(x + v.field_1352, y + v.field_1351, z + v.field_1350); return; }
        double ny = y + v.field_1351;
        onGround = false;
        if (v.field_1351 <= 0 && level != null) {
            class_2338 below = class_2338.method_49637(x + v.field_1352, ny, z + v.field_1350);
            class_265 shape = level.method_8320(below).method_26194(level, below, class_3726.method_16195(this));
            if (!shape.method_1110() && ny < below.method_10264() + shape.maxY) { ny = below.method_10264() + shape.maxY; onGround = true; }
        }
        method_5814(x + v.field_1352, ny, z + v.field_1350);
        if (onGround) {
            if (field_6017 > 0) method_5747(field_6017, 1, method_48923().method_48827());
            field_6017 = 0;
            delta = new class_243(delta.field_1352, 0, delta.field_1350);
        } else if (v.field_1351 < 0) field_6017 -= v.field_1351;
        // horizontalCollision: the straight moves here pass into blocks, so being inside one above the feet counts as pressing on it.
        class_238 b = method_5829();
        field_5976 = false;
        for (class_2338 p : class_2338.method_10097(class_2338.method_49637(b.field_1323, b.field_1322 + 0.01, b.field_1321),
                class_2338.method_49637(b.field_1320 - 1.0E-7, b.field_1325 - 1.0E-7, b.field_1324 - 1.0E-7)))
            if (!level.method_8320(p).method_26220(level, p).method_1110()) { field_5976 = true; break; }
        method_5852();
    }
    /** checkInsideBlocks: each block the box is inside gets entityInside. */
    protected void method_5852() {
        class_238 b = method_5829();
        class_2338 min = class_2338.method_49637(b.field_1323 + 1.0E-7, b.field_1322 + 1.0E-7, b.field_1321 + 1.0E-7);
        class_2338 max = class_2338.method_49637(b.field_1320 - 1.0E-7, b.field_1325 - 1.0E-7, b.field_1324 - 1.0E-7);
        class_1937 l = level;
        for (class_2338 p : class_2338.method_10097(min, max)) {
            class_2680 s = l.method_8320(p);
            if (!s.method_26215()) s.method_26204().method_9548(s, l, p.method_10062(), this);
            if (method_31481() || level != l) return;
        }
    }
    public boolean method_5747(float dist, float mult, class_1282 src) { return false; }
    public boolean method_24828() { return onGround; }
    public boolean method_5740() { return noGravity; }
    public void method_5875(boolean b) { noGravity = b; }
    public void method_38785() { field_6017 = 0; }

    public class_238 method_5829() { return dimensions.method_30231(x, y, z); }
    public float method_17681() { return dimensions.field_18067; }
    public float method_17682() { return dimensions.field_18068; }
    public class_4048 method_18377(class_4050 pose) { return type.method_18386(); }
    public void method_18382() { dimensions = method_18377(pose); }
    public void method_18380(class_4050 p) { pose = p; method_18382(); }
    public boolean method_41328(class_4050 p) { return pose == p; }

    public double method_5649(double x, double y, double z) { double a = this.x - x, b = this.y - y, c = this.z - z; return a * a + b * b + c * c; }
    public double method_5707(class_243 v) { return method_5649(v.field_1352, v.field_1351, v.field_1350); }
    public double method_5858(class_1297 e) { return method_5707(e.method_19538()); }
    public float method_5739(class_1297 e) { return (float) Math.sqrt(method_5858(e)); }

    public void method_5773() { method_5670(); }
    public void method_5670() {
        field_6038 = x; field_5971 = y; field_5989 = z;
        field_5982 = yRot; field_6004 = xRot;
        if (portalCooldown > 0) portalCooldown--;
        if (fireTicks > 0) {
            if (method_5753()) fireTicks = Math.max(0, fireTicks - 4);
            else if (fireTicks-- % 20 == 0 && !level.method_8608()) method_5643(method_48923().method_48817(), 1);
        }
        method_31473();
    }
    /** checkBelowWorld: 64 blocks under the level's bottom the entity is in the void. */
    protected void method_31473() { if (y < level.method_31607() - 64) method_5825(); }
    /** onBelowWorld: a plain entity is discarded. */
    protected void method_5825() { method_31472(); }
    public boolean method_5643(class_1282 source, float amount) { if (!method_5679(source)) field_6037 = true; return false; }
    /**
     * Invulnerability is lifted here only by two fixed damage types, not by Minecraft's
     * bypass-invulnerability tag or a creative-mode attacker.
     */
    public boolean method_5679(class_1282 source) {
        return removal != null || invulnerable && !source.method_49708(class_8111.field_42347) && !source.method_49708(class_8111.field_42378)
                || source.method_48789(class_8103.field_42246) && method_5753();
    }
    public boolean method_5655() { return invulnerable; }
    public void method_5684(boolean b) { silent = b; }
    public boolean method_5701() { return silent; }
    public void method_5803(boolean b) { invulnerable = b; }
    public boolean method_5753() { return type.method_19946(); }
    /**
     * Fire protection does not shorten the time here, as it does in Minecraft for living entities.
     */
    public void method_5639(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public boolean method_5809() { return fireTicks > 0 && !method_5753(); }
    public void method_5646() { fireTicks = 0; }
    public void method_5855(int a) { air = a; }
    public int method_5748() { return 300; }
    public boolean method_5799() { return level.method_8316(method_24515()).method_15767(class_3486.field_15517); }
    public boolean method_5869() { return level.method_8316(class_2338.method_49637(x, method_23320(), z)).method_15767(class_3486.field_15517); }
    public boolean method_5767() { return invisible; }
    public void method_5648(boolean b) { invisible = b; }
    public boolean method_5851() { return glowing; }
    public void method_5834(boolean b) { glowing = b; }
    public boolean method_5810() { return false; }
    public boolean method_5822() { return true; }
    public boolean method_5722(class_1297 other) {
        class_268 t = level.method_8428().method_1164(method_5820());
        return t != null && t == level.method_8428().method_1164(other.method_5820());
    }
    public boolean method_5687(int lvl) { return false; }
    public boolean method_7325() { return false; }
    public void method_5694(class_1657 p) { }
    public class_1269 method_5688(class_1657 p, class_1268 hand) { return class_1269.field_5811; }
    public void method_43496(class_2561 msg) { }
    /**
     * No sound is played here; Minecraft plays it at the entity's position unless the entity is
     * silent.
     */
    public void method_5783(class_3414 sound, float vol, float pitch) { }
    public class_3419 method_5634() { return class_3419.field_15254; }
    public void method_42147(BiConsumer<class_5715<?>, class_3218> c) { }

    public class_2561 method_5797() { return customName; }
    public void method_5665(class_2561 n) { customName = n; }
    public boolean method_16914() { return customName != null; }
    public boolean method_5807() { return customNameVisible; }
    public void method_5880(boolean b) { customNameVisible = b; }
    public class_2561 method_5477() { return customName != null ? customName : type.method_5897(); }
    /**
     * No team colors or hover text are added here, unlike Minecraft's display name.
     */
    public class_2561 method_5476() { return method_5477(); }
    public String method_5820() { return method_5845(); }

    public boolean method_5765() { return vehicle != null; }
    public boolean method_5782() { return !passengers.isEmpty(); }
    /**
     * A rider is refused here instead of being dismounted first as in Minecraft, and nothing
     * prevents a ride loop.
     */
    public boolean method_5804(class_1297 v) {
        if (v == this || vehicle != null) return false;
        vehicle = v; v.passengers.add(this);
        return true;
    }
    public void method_5848() { if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; } }
    public void method_5772() { for (class_1297 p : new ArrayList<>(passengers)) p.method_5848(); }

    public boolean method_5805() { return removal == null; }
    public boolean method_31481() { return removal != null; }
    public class_5529 method_35049() { return removal; }
    public void method_31472() { method_5650(class_5529.field_26999); }
    public void method_5768() { method_5650(class_5529.field_26998); }
    public void method_5650(class_5529 reason) { method_31745(reason); }
    public void method_31482() { removal = null; }
    /**
     * Riding stops here for every reason; Minecraft stops it only for destroying reasons and also
     * tells the level.
     */
    public void method_31745(class_5529 reason) {
        if (removal == null) removal = reason;
        method_5772();
        method_5848();
    }
    public void method_5837(class_3222 p) { }
    public void method_5742(class_3222 p) { }

    public boolean method_30230() { return portalCooldown > 0; }
    public void method_30229() { portalCooldown = 300; }

    /**
     * The copy keeps the same coordinates and motion; Minecraft first finds an entry point in the
     * destination, returning null without one.
     */
    public class_1297 method_5731(class_3218 dest) {
        if (!(level instanceof class_3218) || method_31481()) return null;
        class_1297 copy = type.method_5883(dest);
        if (copy == null) return null;
        copy.method_5878(this);
        copy.method_5808(x, y, z, yRot, xRot);
        copy.method_18799(delta);
        method_31745(class_5529.field_27002);
        dest.method_18769(copy);
        return copy;
    }
    public void method_5878(class_1297 old) {
        class_2487 tag = old.method_5647(new class_2487());
        tag.method_10551("Dimension");
        method_5651(tag);
        portalCooldown = old.portalCooldown;
    }

    public class_1542 method_5706(class_1935 item) { return method_5699(new class_1799(item), 0); }
    public class_1542 method_5870(class_1935 item, int yOff) { return method_5699(new class_1799(item), yOff); }
    public class_1542 method_5775(class_1799 stack) { return method_5699(stack, 0); }
    public class_1542 method_5699(class_1799 stack, float yOff) {
        if (stack.method_7960() || level.method_8608()) return null;
        class_1542 item = new class_1542(level, x, y + yOff, z, stack);
        item.method_6988();
        level.method_8649(item);
        return item;
    }

    public boolean method_5662(class_2487 tag) {
        if (removal != null && !removal.method_31487() || vehicle != null) return false;
        tag.method_10582("id", class_7923.field_41177.method_10221(type).toString());
        method_5647(tag);
        return true;
    }

    public class_2487 method_5647(class_2487 tag) {
        tag.method_10566("Pos", doubles(x, y, z));
        tag.method_10566("Motion", doubles(delta.field_1352, delta.field_1351, delta.field_1350));
        class_2499 rot = new class_2499();
        rot.add(class_2494.method_23244(yRot));
        rot.add(class_2494.method_23244(xRot));
        tag.method_10566("Rotation", rot);
        tag.method_10548("FallDistance", field_6017);
        // Fire and Air are written as ints here; Minecraft writes both as shorts.
        tag.method_10569("Fire", fireTicks);
        tag.method_10569("Air", air);
        tag.method_10556("OnGround", onGround);
        tag.method_10556("Invulnerable", invulnerable);
        tag.method_10569("PortalCooldown", portalCooldown);
        tag.method_25927("UUID", uuid);
        // The name is stored as plain text, losing style; Minecraft stores component JSON.
        if (customName != null) tag.method_10582("CustomName", customName.getString());
        if (customNameVisible) tag.method_10556("CustomNameVisible", true);
        if (silent) tag.method_10556("Silent", true);
        if (noGravity) tag.method_10556("NoGravity", true);
        if (glowing) tag.method_10556("Glowing", true);
        if (!tags.isEmpty()) {
            class_2499 l = new class_2499();
            for (String s : tags) l.add(class_2519.method_23256(s));
            tag.method_10566("Tags", l);
        }
        // Riders are not saved here, unlike Minecraft, which nests them under Passengers.
        method_5652(tag);
        return tag;
    }

    public void method_5651(class_2487 tag) {
        class_2499 pos = tag.method_10554("Pos", 6), mo = tag.method_10554("Motion", 6), rot = tag.method_10554("Rotation", 5);
        // Motion is taken as stored; Minecraft sets any component larger than 10 in size to zero.
        if (mo.size() == 3) method_18800(mo.method_10611(0), mo.method_10611(1), mo.method_10611(2));
        if (pos.size() == 3) {
            method_5814(pos.method_10611(0), pos.method_10611(1), pos.method_10611(2));
            field_6038 = x; field_5971 = y; field_5989 = z;
        }
        if (rot.size() == 2) {
            method_36456(rot.method_10604(0)); method_36457(rot.method_10604(1));
            field_5982 = yRot; field_6004 = xRot;
            method_5847(yRot); method_5636(yRot);
        }
        field_6017 = tag.method_10583("FallDistance");
        fireTicks = tag.method_10550("Fire");
        if (tag.method_10545("Air")) air = tag.method_10550("Air");
        onGround = tag.method_10577("OnGround");
        invulnerable = tag.method_10577("Invulnerable");
        portalCooldown = tag.method_10550("PortalCooldown");
        if (tag.method_25928("UUID")) uuid = tag.method_25926("UUID");
        if (tag.method_10573("CustomName", 8)) customName = class_2561.method_43470(tag.method_10558("CustomName"));
        customNameVisible = tag.method_10577("CustomNameVisible");
        silent = tag.method_10577("Silent");
        noGravity = tag.method_10577("NoGravity");
        glowing = tag.method_10577("Glowing");
        if (tag.method_10573("Tags", 9)) {
            tags.clear();
            class_2499 l = tag.method_10554("Tags", 8);
            for (int i = 0; i < l.size(); i++) tags.add(l.method_10608(i));
        }
        method_5749(tag);
    }

    private static class_2499 doubles(double... v) {
        class_2499 l = new class_2499();
        for (double d : v) l.add(class_2489.method_23241(d));
        return l;
    }

    public void method_5674(class_2940<?> key) { }

    public void method_5673(class_1304 slot, class_1799 stack) { }

    public static enum class_5529 {
        /**
         * No reason here lets the entity be saved, unlike Minecraft, whose unloaded-to-chunk
         * reason does.
         */
        field_26998(true, false), field_26999(true, false), field_27001(false, false), field_27002(false, false);
        private final boolean destroy, save;
        class_5529(boolean destroy, boolean save) { this.destroy = destroy; this.save = save; }
        public boolean method_31486() { return destroy; }
        public boolean method_31487() { return save; }
    }
}
