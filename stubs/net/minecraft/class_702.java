// Stand-in for Minecraft's ParticleEngine (1.20.1, intermediary class_702): particles made by the registered providers, ticked until they die.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;

public class class_702 {
    private final class_310 mc;
    private final Map<class_2396<?>, class_707<?>> providers = new HashMap<>();
    final List<class_703> particles = new ArrayList<>();

    public class_702(class_310 mc) { this.mc = mc; }

    /**
     * The particle goes straight into the ticked list, while the game queues new particles and,
     * past 16384 of one render type, drops the oldest.
     */
    public void method_3058(class_703 p) { particles.add(p); }

    @SuppressWarnings("unchecked")
    public <T extends class_2394> class_703 method_3056(T options, double x, double y, double z, double xd, double yd, double zd) {
        class_707<T> provider = (class_707<T>) providers.computeIfAbsent(options.method_10295(), t -> {
            ParticleFactoryRegistry.PendingParticleFactory<?> f = ParticleFactoryRegistry.getInstance().get(t);
            return f == null ? null : f.create(spriteSet(t));
        });
        class_703 p = provider == null || mc.field_1687 == null ? null : provider.method_3090(options, mc.field_1687, x, y, z, xd, yd, zd);
        if (p != null) method_3058(p);
        return p;
    }

    /** The type's sprite set, filled from its particle definition (assets/NAMESPACE/particles/PATH.json, its "textures"); a type without one has no sprite. */
    private class_4002 spriteSet(class_2396<?> type) {
        class_2960 id = class_7923.field_41180.method_10221(type);
        List<class_1058> sprites = new ArrayList<>();
        // Sprites are read from the definition on first request, while the game loads them into
        // the particle atlas during resource reload.
        mc.method_1478().method_14486(new class_2960(id.method_12836(), "particles/" + id.method_12832() + ".json")).ifPresent(r -> {
            try (Reader in = new InputStreamReader(r.method_14482())) {
                for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("textures")) sprites.add(new class_1058(new class_2960(e.getAsString())));
            } catch (Exception e) {
                throw new IllegalStateException("Failed to load description for particle " + id, e);
            }
        });
        return new class_4002() {
            public class_1058 method_18138(int age, int lifetime) { return sprites.get(age * (sprites.size() - 1) / lifetime); }
            public class_1058 method_18139(class_5819 random) { return sprites.get(random.method_43048(sprites.size())); }
        };
    }

    /** createTrackingEmitter: for its lifetime, each tick 16 particles of the type around the entity. */
    public void method_3051(class_1297 entity, class_2394 options, int lifetime) {
        method_3058(new class_703(mc.field_1687, entity.method_23317(), entity.method_23323(0.5), entity.method_23321()) {
            {
                field_3847 = lifetime;
            }

            public void method_3070() {
                for (int i = 0; i < 16; i++) {
                    double dx = field_3851.field_9229.method_43058() * 2 - 1, dy = field_3851.field_9229.method_43058() * 2 - 1, dz = field_3851.field_9229.method_43058() * 2 - 1;
                    if (dx * dx + dy * dy + dz * dz <= 1) field_3851.method_8406(options, entity.method_23317() + dx * entity.method_17681() / 4, entity.method_23323(0.5 + dy / 4), entity.method_23321() + dz * entity.method_17681() / 4, dx, dy + 0.2, dz);
                }
                if (++field_3866 >= field_3847) method_3085();
            }
        });
    }

    public void method_3057() {
        for (class_703 p : List.copyOf(particles)) p.method_3070();
        particles.removeIf(p -> !p.method_3086());
    }
}
