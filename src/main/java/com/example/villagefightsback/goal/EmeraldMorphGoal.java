package com.example.villagefightsback.goal;

import com.example.villagefightsback.Config;
import com.example.villagefightsback.LimboBanishFx;
import com.example.villagefightsback.platform.PersistentData;

import java.util.EnumSet;
import java.util.function.Supplier;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

/**
 * In-place mob swap for morphing emerald mobs: once the host has been in (or
 * out of) water long enough, spawn the {@code target} mob at its position,
 * carry its custom name, banish the host, and add the result directly. The new
 * mob carries the {@code tvfb_uncapped} tag.
 *
 * <p>A swap is only committed once the trigger condition (inside/out of water)
 * has held for {@code threshold} ticks. A gap outside the condition of up to
 * {@link #GRACE} ticks doesn't reset the count.
 */
public class EmeraldMorphGoal extends class_1352 {

    /** Ticks out-of-condition tolerated before the sustain streak resets. */
    private static final int GRACE = 40;

    private final class_1308 mob;
    private final Supplier<? extends class_1299<? extends class_1308>> target;
    private final boolean whenInWater;
    private final int threshold;
    private int ticks;
    private int outTicks;

    /**
     * @param whenInWater morph condition — {@code true} while the host is in
     *                    water, {@code false} while it is out of water
     * @param threshold   ticks the condition must hold to commit
     */
    public EmeraldMorphGoal(class_1308 mob, Supplier<? extends class_1299<? extends class_1308>> target,
                            boolean whenInWater, int threshold) {
        this.mob = mob;
        this.target = target;
        this.whenInWater = whenInWater;
        this.threshold = threshold;
        this.method_6265(EnumSet.noneOf(class_1352.class_4134.class)); // claims no controls
    }

    @Override
    public boolean method_6264() {
        return mob.method_5805();
    }

    @Override
    public boolean method_6266() {
        return mob.method_5805();
    }

    @Override
    public boolean method_38846() {
        return true; // tick every game tick so the streak counts real ticks
    }

    @Override
    public void method_6269() {
        ticks = 0;
        outTicks = 0;
    }

    /** Whether the morph condition holds for the host this tick. */
    private boolean triggering() {
        // true means in water counts as triggering; false means out of water counts.
        return whenInWater == mob.method_5799();
    }

    @Override
    public void method_6268() {
        // Sustain logic: count only when the condition holds; tolerate brief breaks.
        if (triggering()) {
            ticks++;
            outTicks = 0;
        } else if (++outTicks > GRACE) {
            ticks = 0; // too long outside the trigger state — start over
        }
        if (ticks < threshold) return;
        // Off a server level the count stays at or above threshold, so the swap runs on the first
        // server-side tick.
        if (!(mob.method_37908() instanceof class_3218 level)) return;
        // Emerald mobs switched off: reset and don't swap.
        if (!Config.emeraldMobsEnabled()) { ticks = 0; return; }

        class_1308 morphed = target.get().method_5883(level);
        if (morphed == null) { ticks = 0; return; } // couldn't spawn → retry sustain

        morphed.method_5808(mob.method_23317(), mob.method_23318(), mob.method_23321(), mob.method_36454(), mob.method_36455());
        morphed.method_5943(level, level.method_8404(mob.method_24515()), class_3730.field_16468, null, null);

        // Tagged before the mob joins the level, so the tag is there from its first tick.
        PersistentData.of(morphed).method_10556("tvfb_uncapped", true);

        // Carry the host's custom name.
        if (mob.method_16914()) {
            morphed.method_5665(mob.method_5797());
            morphed.method_5880(mob.method_5807());
        }

        // The new form starts at full health.
        morphed.method_6033(morphed.method_6063());

        // Banish FX on the host, then swap it for the new mob.
        LimboBanishFx.startLime(mob);
        // The new mob is added before the host is removed, so both never go missing at once.
        level.method_8649(morphed);
        mob.method_31472();
    }
}
