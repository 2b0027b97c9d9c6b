package com.example.villagefightsback;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1439;
import net.minecraft.class_1657;
import net.minecraft.class_1937;

/**
 * A Gigachad Golem that retaliates when hurt and hunts any player or mob that isn't infected.
 * It never despawns, is immune to fire and cannot be set on fire.
 */
public class VindictiveGigachadEntity extends GigachadGolemEntity {

    public VindictiveGigachadEntity(class_1299<? extends class_1439> type,
                                    class_1937 level) {
        super(type, level);
        this.method_5971();
    }

    @Override
    protected void method_5959() {
        // The parent's goals are kept, and these are added on top at priorities 1 and 2.
        super.method_5959();
        // Retaliate against whatever hurt it, then hunt players and mobs that aren't infected.
        this.field_6185.method_6277(1, new class_1399(this));
        // The filter excludes the golem itself and anything infected, and targets only players or
        // class_1308 mobs.
        this.field_6185.method_6277(2, new class_1400<>(this,
                class_1309.class, 10, true, false,
                e -> e != this && !Factions.isInfected(e)
                        && (e instanceof class_1657 || e instanceof class_1308)));
    }

    @Override
    public boolean method_5753() {
        return true;
    }

    /**
     * Ignoring the requested duration is what keeps it from being set on fire.
     */
    @Override
    public void method_5639(int seconds) {}
}
