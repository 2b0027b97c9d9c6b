// Stand-in for Minecraft's DamageSources (1.20.1, intermediary class_8109): makes the damage sources the entity area uses.
package net.minecraft;

public class class_8109 {
    private static class_1282 s(class_5321<class_8110> k, class_1297 direct, class_1297 causing) { return new class_1282(k, direct, causing); }

    public class_1282 method_48831() { return s(class_8111.field_42349, null, null); }
    public class_1282 method_48825() { return s(class_8111.field_42350, null, null); }
    public class_1282 method_48827() { return s(class_8111.field_42345, null, null); }
    public class_1282 method_48817() { return s(class_8111.field_42337, null, null); }
    public class_1282 method_48829() { return s(class_8111.field_42347, null, null); }
    public class_1282 method_51847() { return s(class_8111.field_42378, null, null); }
    public class_1282 method_48812(class_1309 m) { return s(class_8111.field_42360, m, m); }
    public class_1282 method_48802(class_1657 p) { return s(class_8111.field_42362, p, p); }
    public class_1282 method_48811(class_1665 a, class_1297 owner) { return s(class_8111.field_42363, a, owner); }
    public class_1282 method_48800(class_1297 e, class_1297 owner) { return s(class_8111.field_42370, e, owner); }
    public class_1282 method_48821(class_1297 e) { return s(class_8111.field_42375, e, e); }
    /**
     * Always the explosion key, where the game uses player_explosion when both entities are given.
     */
    public class_1282 method_48807(class_1297 e, class_1297 owner) { return s(class_8111.field_42373, e, owner); }
}
