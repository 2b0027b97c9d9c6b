// Stand-in for Minecraft's AbstractCriterionTriggerInstance (1.20.1, intermediary class_195), written from the mod's calls.
package net.minecraft;

import com.google.gson.JsonObject;

public abstract class class_195 implements class_184 {
    private final class_2960 criterion;

    public class_195(class_2960 criterion, class_5258 player) {
        this.criterion = criterion;
    }

    public class_2960 method_806() { return criterion; }

    public JsonObject method_807(class_5267 ctx) { return new JsonObject(); }
}
