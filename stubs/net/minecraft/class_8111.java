// Stand-in for Minecraft's DamageTypes (1.20.1, intermediary class_8111), written from the mod's calls.
package net.minecraft;

/**
 * Only some of the game's damage type keys; player_explosion, for one, is absent.
 */
public interface class_8111 {
    class_5321<class_8110> field_42335 = k("in_fire"), field_42337 = k("on_fire"), field_42338 = k("lava"),
            field_42339 = k("hot_floor"), field_42340 = k("in_wall"), field_42341 = k("cramming"), field_42342 = k("drown"),
            field_42344 = k("cactus"), field_42345 = k("fall"), field_42347 = k("fell_out_of_world"), field_42348 = k("generic"),
            field_42349 = k("magic"), field_42350 = k("wither"), field_42355 = k("stalagmite"), field_42357 = k("falling_anvil"),
            field_42358 = k("falling_stalactite"), field_42360 = k("mob_attack"), field_42362 = k("player_attack"),
            field_42363 = k("arrow"), field_42370 = k("thrown"), field_42373 = k("explosion"), field_42375 = k("sonic_boom"), field_42378 = k("generic_kill");

    private static class_5321<class_8110> k(String id) {
        return class_5321.method_29179(class_7924.field_42534, new class_2960(id));
    }
}
