/*
 * Defines a custom advancement trigger identified under the mod's namespace. Any conditions JSON
 * builds an Instance that carries only the id and player predicate, and trigger fires it for a
 * player with a test that always passes.
 */
package com.example.villagefightsback;

import com.google.gson.JsonObject;

import net.minecraft.class_184;
import net.minecraft.class_195;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5257;
import net.minecraft.class_5258;

public class SimpleModTrigger extends class_4558<SimpleModTrigger.Instance> {
    private final class_2960 id;

    public SimpleModTrigger(String path) {
        this.id = new class_2960(TheVillageFightsBack.MODID, path);
    }

    public class_2960 method_794() {
        return this.id;
    }

    @Override
    protected Instance method_27854(JsonObject json, class_5258 player, class_5257 ctx) {
        return new Instance(this.id, player);
    }

    public void trigger(class_3222 player) {
        // The lambda accepts every instance, so all listeners for this trigger on that player
        // succeed.
        this.method_22510(player, inst -> true);
    }

    public class_184 method_795(JsonObject object, class_5257 context) {
        return super.method_27853(object, context);
    }

    public static class Instance extends class_195 {
        public Instance(class_2960 id, class_5258 player) {
            super(id, player);
        }
    }
}
