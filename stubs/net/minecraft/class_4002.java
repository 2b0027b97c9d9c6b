// Stand-in for Minecraft's SpriteSet (1.20.1, intermediary class_4002): the sprites of a particle type, as the particle engine filled them from the type's definition.
package net.minecraft;

public interface class_4002 {
    /** The sprite for a particle of this age and lifetime. */
    class_1058 method_18138(int age, int lifetime);

    class_1058 method_18139(class_5819 random);
}
