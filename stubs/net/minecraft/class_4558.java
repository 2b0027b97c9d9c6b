// Stand-in for Minecraft's SimpleCriterionTrigger (1.20.1, intermediary class_4558), written from the mod's calls.
package net.minecraft;

import com.google.gson.JsonObject;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_4558<T extends class_195> {
    public abstract class_2960 method_794();

    protected abstract T method_27854(JsonObject json, class_5258 player, class_5257 ctx);

    /**
     * The game reads the player condition from the JSON's "player" field, but this stub always
     * passes an empty one.
     */
    public final T method_27853(JsonObject json, class_5257 ctx) { return method_27854(json, new class_5258(), ctx); }

    @SuppressWarnings("unchecked")
    protected void method_22510(class_3222 player, Predicate<T> predicate) {
        class_2985 pa = player.method_14236();
        for (class_161 adv : player.field_13995.method_3851().method_12893()) {
            for (Map.Entry<String, class_184> c : adv.method_682().entrySet()) {
                if (c.getValue() != null && c.getValue().method_806().equals(method_794())
                        && predicate.test((T) c.getValue())) pa.method_12878(adv, c.getKey());
            }
        }
    }
}
