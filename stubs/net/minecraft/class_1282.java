// Stand-in for Minecraft's DamageSource (1.20.1, intermediary class_1282), written from the mod's calls.
package net.minecraft;

import java.util.*;

public class class_1282 {
    private static final Map<class_6862<class_8110>, Set<String>> TAGS = Map.of(
            class_8103.field_42246, Set.of("in_fire", "on_fire", "lava", "hot_floor", "fireball", "unattributed_fireball"),
            class_8103.field_42247, Set.of("arrow", "trident", "mob_projectile", "fireball", "unattributed_fireball", "wither_skull", "thrown"),
            class_8103.field_42249, Set.of("explosion", "player_explosion", "fireworks", "bad_respawn_point"),
            class_8103.field_42250, Set.of("fall", "stalagmite"),
            class_8103.field_42239, Set.of("on_fire", "in_wall", "cramming", "drown", "fly_into_wall", "generic", "wither", "dragon_breath",
                    "starve", "fall", "freeze", "stalagmite", "magic", "indirect_magic", "fell_out_of_world", "generic_kill", "sonic_boom", "outside_border"));
    private final class_5321<class_8110> type;
    private final class_1297 direct, causing;

    public class_1282(class_5321<class_8110> type, class_1297 direct, class_1297 causing) {
        this.type = type; this.direct = direct; this.causing = causing;
    }

    public class_1297 method_5526() { return direct; }
    public class_1297 method_5529() { return causing; }
    public boolean method_49708(class_5321<class_8110> k) { return type.equals(k); }
    /**
     * Membership comes from this fixed table by type path only, and unlisted tags give false;
     * Minecraft loads damage type tags from data.
     */
    public boolean method_48789(class_6862<class_8110> tag) {
        Set<String> s = TAGS.get(tag);
        return s != null && s.contains(type.method_29177().method_12832());
    }
}
