/*
 * Lets an implementer return a class_7 for a class_2680 at a class_2338 in a class_1922, given the
 * class_1308 asking.
 */
package com.example.villagefightsback.platform;

import net.minecraft.class_1308;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_7;

public interface PathTypeProvider {

    class_7 getBlockPathType(class_2680 state, class_1922 level, class_2338 pos, class_1308 mob);
}
