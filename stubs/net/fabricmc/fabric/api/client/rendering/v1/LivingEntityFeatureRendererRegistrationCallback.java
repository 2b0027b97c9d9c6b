// Stand-in for Fabric API's LivingEntityFeatureRendererRegistrationCallback, written from the mod's calls.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_3887;
import net.minecraft.class_5617;
import net.minecraft.class_922;

/** Called as each living-entity renderer is built; listeners add layers through the helper. */
public interface LivingEntityFeatureRendererRegistrationCallback {
    Event<LivingEntityFeatureRendererRegistrationCallback> EVENT =
            new Event<>(ls -> (t, r, h, c) -> ls.forEach(l -> l.registerRenderers(t, r, h, c)));

    void registerRenderers(class_1299<? extends class_1309> entityType, class_922<?, ?> entityRenderer,
                           RegistrationHelper registrationHelper, class_5617.class_5618 context);

    interface RegistrationHelper { void register(class_3887<?, ?> featureRenderer); }
}
