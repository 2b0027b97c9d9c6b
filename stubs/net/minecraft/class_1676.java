// Stand-in for Minecraft's Projectile (1.20.1, intermediary class_1676): owner, shooting and hits of projectiles.
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    private class_1297 owner;
    private boolean leftOwner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 level) { super(type, level); }

    public void method_7432(class_1297 o) { owner = o; }
    public class_1297 method_24921() { return owner; }
    public class_1297 method_37225() { return owner != null ? owner : this; }

    public void method_7485(double x, double y, double z, float velocity, float inaccuracy) {
        double d = 0.0172275 * inaccuracy;
        class_243 v = new class_243(x, y, z).method_1029().method_1031(g() * d, g() * d, g() * d).method_1021(velocity);
        method_18799(v);
        method_36456((float) Math.toDegrees(Math.atan2(v.field_1352, v.field_1350)));
        method_36457((float) Math.toDegrees(Math.atan2(v.field_1351, Math.sqrt(v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350))));
        field_5982 = method_36454(); field_6004 = method_36455();
    }

    private double g() { return field_5974.method_43058() - field_5974.method_43058(); }

    public void method_24919(class_1297 shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double x = Math.toRadians(xRot), y = Math.toRadians(yRot);
        method_7485(-Math.sin(y) * Math.cos(x), -Math.sin(Math.toRadians(xRot + roll)), Math.cos(y) * Math.cos(x), velocity, inaccuracy);
        class_243 s = shooter.method_18798();
        method_18799(method_18798().method_1031(s.field_1352, shooter.method_24828() ? 0 : s.field_1351, s.field_1350));
    }

    public void method_5773() {
        if (!leftOwner) leftOwner = owner == null || method_5858(owner) > 2.25;
        super.method_5773();
    }

    protected boolean method_26958(class_1297 e) {
        // Only living entities are hit here; Minecraft's Projectile can also hit other entities,
        // such as boats.
        return e instanceof class_1309 && e.method_5805() && !e.method_7325() && (e != owner || leftOwner);
    }

    protected class_239 trace() {
        class_243 from = method_19538(), v = method_18798(), end = from.method_1019(v);
        class_239 res = null;
        int steps = (int) Math.ceil(v.method_1033() / 0.2);
        for (int i = 1; i <= steps; i++) {
            class_243 p = from.method_1019(v.method_1021((double) i / steps));
            class_2338 bp = class_2338.method_49637(p.field_1352, p.field_1351, p.field_1350);
            // Any non-air block counts as a full-cube hit, sampled at steps of at most 0.2 blocks,
            // whereas Minecraft clips the ray against each block's shape.
            if (!method_37908().method_8320(bp).method_26215()) {
                res = new class_3965(p, class_2350.method_10147((float) -v.field_1352, (float) -v.field_1351, (float) -v.field_1350), bp, false);
                end = p;
                break;
            }
        }
        class_1297 best = null;
        double bd = Double.MAX_VALUE;
        class_238 box = new class_238(from.field_1352, from.field_1351, from.field_1350, end.field_1352, end.field_1351, end.field_1350).method_1014(1);
        for (class_1297 e : method_37908().method_8390(class_1297.class, box, this::method_26958)) {
            var hit = e.method_5829().method_1014(0.3).method_992(from, end);
            if (hit.isPresent() && from.method_1025(hit.get()) < bd) { best = e; bd = from.method_1025(hit.get()); }
        }
        return best != null ? new class_3966(best) : res;
    }

    protected void method_7488(class_239 hit) {
        if (hit instanceof class_3966 e) method_7454(e);
        else if (hit instanceof class_3965 b) method_24920(b);
    }
    protected void method_7454(class_3966 hit) { }
    protected void method_24920(class_3965 hit) { }

    protected void method_5652(class_2487 tag) { if (owner != null) tag.method_25927("Owner", owner.method_5667()); }
    protected void method_5749(class_2487 tag) {
        // The owner is looked up once and stays null if it isn't loaded yet; Minecraft keeps the
        // saved UUID and resolves the owner later.
        if (tag.method_25928("Owner") && method_37908() instanceof class_3218 l) owner = l.method_14190(tag.method_25926("Owner"));
    }
}
