// Stand-in for Minecraft's Explosion (1.20.1, intermediary class_1927), written from the mod's calls.
package net.minecraft;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.HashSet;
import java.util.Set;

public class class_1927 {
    private final boolean fire;
    private final class_4179 interaction;
    private final class_5819 random = class_5819.method_43047();
    private final class_1937 field_9187;
    private final double x, y, z;
    private final class_1297 source;
    private final float radius;
    private final class_1282 damageSource;
    private final ObjectArrayList<class_2338> field_9188 = new ObjectArrayList<>();

    /**
     * The calculator argument is ignored here, where Minecraft consults it for each block's
     * resistance and for whether the block may explode.
     */
    public class_1927(class_1937 level, class_1297 source, class_1282 damageSource, class_5362 calculator, double x, double y, double z,
                      float radius, boolean fire, class_4179 interaction) {
        field_9187 = level;
        this.source = source;
        this.radius = radius;
        this.x = x;
        this.y = y;
        this.z = z;
        this.fire = fire;
        this.interaction = interaction;
        this.damageSource = damageSource != null ? damageSource : level.method_48963().method_48807(source, method_8347());
    }

    public class_1309 method_8347() {
        if (source instanceof class_1541 tnt) return tnt.method_6970();
        if (source instanceof class_1309 l) return l;
        return source instanceof class_1676 p && p.method_24921() instanceof class_1309 l ? l : null;
    }

    public void method_8348() {
        Set<class_2338> hit = new HashSet<>();
        for (int j = 0; j < 16; j++) for (int k = 0; k < 16; k++) for (int l = 0; l < 16; l++) {
            if (j != 0 && j != 15 && k != 0 && k != 15 && l != 0 && l != 15) continue;
            double dx = j / 15.0F * 2.0F - 1.0F, dy = k / 15.0F * 2.0F - 1.0F, dz = l / 15.0F * 2.0F - 1.0F;
            double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
            dx /= len;
            dy /= len;
            dz /= len;
            float f = radius * (0.7F + field_9187.field_9229.method_43057() * 0.6F);
            for (double px = x, py = y, pz = z; f > 0.0F; f -= 0.22500001F) {
                class_2338 p = class_2338.method_49637(px, py, pz);
                if (field_9187.method_31606(p)) break;
                class_2680 s = field_9187.method_8320(p);
                // Only the block's own resistance slows the ray here, where Minecraft takes the
                // larger of the block and fluid resistance.
                if (!s.method_26215()) f -= (s.method_26204().method_9520() + 0.3F) * 0.3F;
                if (f > 0.0F) hit.add(p);
                px += dx * 0.3F;
                py += dy * 0.3F;
                pz += dz * 0.3F;
            }
        }
        field_9188.addAll(hit);
        float d = radius * 2.0F;
        class_238 box = new class_238(Math.floor(x - d - 1), Math.floor(y - d - 1), Math.floor(z - d - 1), Math.floor(x + d + 1), Math.floor(y + d + 1), Math.floor(z + d + 1));
        class_243 center = new class_243(x, y, z);
        // Unlike Minecraft, entities that ignore explosions are still hit, and knockback on living
        // targets is not reduced by blast protection.
        for (class_1297 e : field_9187.method_8390(class_1297.class, box, e -> e != source)) {
            double dist = Math.sqrt(e.method_5649(x, y, z)) / d;
            if (dist > 1.0) continue;
            double ex = e.method_23317() - x, ey = (e instanceof class_1541 ? e.method_23318() : e.method_23320()) - y, ez = e.method_23321() - z;
            double len = Math.sqrt(ex * ex + ey * ey + ez * ez);
            if (len == 0.0) continue;
            double impact = (1.0 - dist) * seen(center, e);
            e.method_5643(damageSource, (int) ((impact * impact + impact) / 2.0 * 7.0 * d + 1.0));
            e.method_18799(e.method_18798().method_1031(ex / len * impact, ey / len * impact, ez / len * impact));
        }
    }

    float seen(class_243 center, class_1297 e) {
        class_238 b = e.method_5829();
        double sx = 1.0 / ((b.field_1320 - b.field_1323) * 2.0 + 1.0), sy = 1.0 / ((b.field_1325 - b.field_1322) * 2.0 + 1.0), sz = 1.0 / ((b.field_1324 - b.field_1321) * 2.0 + 1.0);
        double ox = (1.0 - Math.floor(1.0 / sx) * sx) / 2.0, oz = (1.0 - Math.floor(1.0 / sz) * sz) / 2.0;
        int clear = 0, all = 0;
        for (double a = 0; a <= 1; a += sx) for (double c = 0; c <= 1; c += sy) for (double f = 0; f <= 1; f += sz) {
            class_243 from = new class_243(b.field_1323 + a * (b.field_1320 - b.field_1323) + ox, b.field_1322 + c * (b.field_1325 - b.field_1322), b.field_1321 + f * (b.field_1324 - b.field_1321) + oz);
            if (field_9187.method_17742(new class_3959(from, center, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, e)).method_17783() == class_239.class_240.field_1333) clear++;
            all++;
        }
        return all == 0 ? 0 : (float) clear / all;
    }

    /**
     * The particles flag is ignored, and no sound, particles or block-exploded callback follow
     * here, unlike Minecraft.
     */
    public void method_8350(boolean spawnParticles) {
        if (interaction != class_4179.field_40878) {
            for (int i = field_9188.size() - 1; i > 0; i--) field_9188.set(i, field_9188.set(random.method_43048(i + 1), field_9188.get(i)));
            for (class_2338 p : field_9188) {
                class_2680 s = field_9187.method_8320(p);
                if (s.method_26215()) continue;
                if (field_9187 instanceof class_3218 && (interaction == class_4179.field_40879 || random.method_43057() < 1.0F / radius)) {
                    class_2248.method_9511(s, field_9187, p, s.method_31709() ? field_9187.method_8321(p) : null, source, class_1799.field_8037);
                }
                field_9187.method_8652(p, class_2246.field_10124.method_9564(), 3);
            }
        }
        if (fire) {
            for (class_2338 p : field_9188) {
                // Fire here needs only a non-air block below and is always the same fire block.
                // Minecraft needs a solid-render block below and picks the fire type for the spot.
                if (random.method_43048(3) == 0 && field_9187.method_8320(p).method_26215() && !field_9187.method_8320(p.method_10074()).method_26215()) {
                    field_9187.method_8501(p, class_2246.field_10036.method_9564());
                }
            }
        }
    }

    public enum class_4179 {
        field_40878, field_40879, field_40880
    }
}
