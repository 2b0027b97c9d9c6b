// Stand-in for Minecraft's CriterionTriggerInstance (1.20.1, intermediary class_184), written from the mod's calls.
package net.minecraft;

import com.google.gson.JsonObject;

public interface class_184 {
    class_2960 method_806();

    JsonObject method_807(class_5267 ctx);
}
