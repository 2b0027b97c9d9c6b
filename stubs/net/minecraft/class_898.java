// Stand-in for Minecraft's EntityRenderDispatcher (1.20.1, intermediary class_898): a renderer per entity type (Fabric's registered ones, else vanilla's), built once; Fabric's living-renderer callback adds layers as each is built.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;

public class class_898 {
    static final Map<String, class_5617<?>> VANILLA = new HashMap<>();
    private final class_310 mc;
    private Map<class_1299<?>, class_897<?>> renderers;
    private boolean shadows = true;

    static {
        // Every player gets this one wide-arm renderer and the default skin, where the game keeps
        // a player renderer per skin model.
        put("player", c -> new class_922<class_1657, class_572<class_1657>>(c, new class_572<>(c.method_32167(class_5602.main("player"))), 0.5F) {
            { method_4046(new class_970<>(this, new class_572<>(c.method_32167(class_5602.field_27579)), new class_572<>(c.method_32167(class_5602.field_27580)), c.method_48481())); }
            public class_2960 method_3931(class_1657 p) { return new class_2960("textures/entity/player/wide/steve.png"); }
        });
        put("villager", c -> new class_927<class_1646, class_620<class_1646>>(c, new class_620<>(c.method_32167(class_5602.field_27675)), 0.5F) {
            { method_4046(new class_4004<>(this, c.method_43338())); }
            public class_2960 method_3931(class_1646 v) { return new class_2960("textures/entity/villager/villager.png"); }
        });
        put("zombie", class_3886::new); put("skeleton", class_946::new); put("iron_golem", class_913::new); put("bat", class_879::new);
        put("cat", class_929::new); put("chicken", class_882::new); put("cow", class_884::new); put("creeper", class_887::new);
        put("guardian", class_907::new); put("elder_guardian", class_893::new); put("enderman", class_894::new); put("evoker", class_899::new);
        put("ravager", class_911::new); put("pig", class_932::new); put("phantom", class_933::new); put("pillager", class_934::new);
        put("salmon", class_938::new); put("vex", class_960::new); put("vindicator", class_962::new); put("wither", class_964::new);
        put("witch", class_965::new); put("wolf", class_969::new); put("zombie_villager", class_971::new); put("allay", class_7310::new);
    }

    static <T extends class_1297> void put(String id, class_5617<T> provider) { VANILLA.put(id, provider); }

    public class_898(class_310 mc) { this.mc = mc; }

    public void method_3948(boolean render) { shadows = render; }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> method_3953(T entity) { return (class_897<? super T>) renderers().get(entity.method_5864()); }

    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float partialTick, class_4587 pose, class_4597 buffers, int light) {
        class_897<? super E> r = method_3953(entity);
        if (r == null) return;
        pose.method_22903();
        pose.method_22904(x, y, z);
        r.method_3936(entity, yaw, partialTick, pose, buffers, light);
        pose.method_22909();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    synchronized Map<class_1299<?>, class_897<?>> renderers() {
        // Renderers are built on first lookup and then kept, where the game rebuilds them on each
        // resource reload.
        if (renderers != null) return renderers;
        renderers = new HashMap<>();
        class_5617.class_5618 ctx = new class_5617.class_5618(mc);
        for (class_1299<?> type : class_7923.field_41177) {
            class_2960 id = class_7923.field_41177.method_10221(type);
            class_5617<?> p = EntityRendererRegistry.get(type);
            if (p == null && id.method_12836().equals("minecraft")) p = VANILLA.get(id.method_12832());
            // A type with no provider is skipped without error, where the game requires a renderer
            // for every type but the player.
            if (p == null) continue;
            class_897<?> r;
            try {
                r = p.create(ctx);
            } catch (RuntimeException e) {
                throw new IllegalStateException("Failed to create model for " + id, e);
            }
            renderers.put(type, r);
            if (r instanceof class_922 lr) LivingEntityFeatureRendererRegistrationCallback.EVENT.invoker().registerRenderers((class_1299) type, lr, l -> lr.method_4046((class_3887) l), ctx);
        }
        return renderers;
    }
}
