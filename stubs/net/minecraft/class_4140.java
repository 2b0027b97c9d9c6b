// Stand-in for Minecraft's MemoryModuleType (1.20.1, intermediary class_4140), written from the mod's calls.
package net.minecraft;

public class class_4140<U> {
    public static final class_4140<Void> field_18437 = register("dummy");
    public static final class_4140<class_4208> field_18439 = register("job_site");
    public static final class_4140<class_4142> field_18445 = register("walk_target");
    public static final class_4140<class_1309> field_22355 = register("attack_target");
    public static final class_4140<class_1282> field_18451 = register("hurt_by");
    public static final class_4140<class_1309> field_18452 = register("hurt_by_entity");
    public static final class_4140<class_1309> field_18453 = register("nearest_hostile");

    /**
     * Registers with no codec, so nothing is saved; Minecraft gives job_site a codec.
     */
    private static <U> class_4140<U> register(String id) {
        return class_2378.method_10226(class_7923.field_41129, id, new class_4140<>());
    }

}
