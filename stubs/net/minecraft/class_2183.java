// Stand-in for Minecraft's EntityAnchorArgument (1.20.1, intermediary class_2183), written from the mod's calls.
package net.minecraft;

public class class_2183 {
    public enum class_2184 {
        field_9851;

        /** apply: the eyes' position of the entity. */
        public class_243 method_9302(class_1297 entity) {
            return new class_243(entity.method_23317(), entity.method_23320(), entity.method_23321());
        }
    }
}
