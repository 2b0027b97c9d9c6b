// Stand-in for Minecraft's StructureManager (1.20.1, intermediary class_5138): the structure starts of a level; none
// here, as nothing is generated. Created by the world helper.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;

public class class_5138 {
    public class_3449 method_41413(class_2338 pos, class_6862<class_3195> tag) { return class_3449.field_16713; }

    public List<class_3449> method_41035(class_1923 chunk, Predicate<class_3195> structure) { return List.of(); }
}
