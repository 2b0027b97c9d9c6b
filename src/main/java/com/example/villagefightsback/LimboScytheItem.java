package com.example.villagefightsback;

import com.example.villagefightsback.compat.MCATombstones;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1794;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * The scythe. Reaping strong creatures charges it with souls (see {@link
 * LimboScytheEvents}), and using it on an occupied grave spends one to raise
 * the villager buried there.
 */
public class LimboScytheItem extends class_1794 {
    public LimboScytheItem(class_1792.class_1793 props) {
        super(LimboToolTier.INSTANCE, 3, -3.0f, props);
    }

    /** Most souls one scythe can hold. */
    public static final int MAX_SOULS = 8;
    /** Minimum max health of a victim for its death to yield a soul. */
    public static final float SOUL_HEALTH_MIN = 20.0F;
    /**
     * Renaming this key would drop the souls stored on existing scythes.
     */
    private static final String NBT_SOULS = "vgun_souls";

    public static int souls(class_1799 stack) {
        return stack.method_7948().method_10550(NBT_SOULS);
    }

    /** @return false when the scythe was already full. */
    public static boolean addSoul(class_1799 stack) {
        int held = souls(stack);
        // The count is capped at MAX_SOULS; false tells onReap to send no message.
        if (held >= MAX_SOULS) return false;
        stack.method_7948().method_10569(NBT_SOULS, held + 1);
        return true;
    }

    public static void spendSoul(class_1799 stack) {
        // The count never drops below 0, so spending from an empty scythe leaves it at 0.
        stack.method_7948().method_10569(NBT_SOULS, Math.max(0, souls(stack) - 1));
    }

    /** Enchantment glint, always. */
    @Override
    public boolean method_7886(class_1799 stack) { return true; }

    @Override
    public class_1269 method_7884(class_1838 ctx) {
        class_1937 level = ctx.method_8045();
        // Only a class_3218 level does anything; any other level returns field_5812.
        if (!(level instanceof class_3218 sl)) return class_1269.field_5812;
        class_2338 pos = ctx.method_8037();
        class_1799 stack = ctx.method_8041();
        // An occupied MCA grave, or one of our own memorials.
        boolean mcaGrave = MCATombstones.isOccupiedGrave(sl, pos);
        boolean ourGrave = sl.method_8321(pos) instanceof MemorialBlockEntity mem
                && mem.hasOccupant();
        // Blocks that are neither kind of grave return field_5811, the same result as a failed
        // raise.
        if (!mcaGrave && !ourGrave) return class_1269.field_5811;
        // Checked after the grave test, so the empty-scythe message appears only when a grave is
        // targeted.
        if (souls(stack) <= 0) {
            tell(ctx, "The scythe holds no soul. Reap something worthy first.", class_124.field_1080);
            return class_1269.field_21466;
        }
        // When a block is both kinds of grave, the MCA path is used.
        boolean raised = mcaGrave
                ? MCATombstones.raise(sl, pos)
                : raiseFromMemorial(sl, pos);
        if (!raised) return class_1269.field_5811;
        // A soul is spent only after a successful raise.
        spendSoul(stack);
        sl.method_14199(class_2398.field_23114,
                pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5,
                40, 0.4, 0.8, 0.4, 0.02);
        sl.method_8396(null, pos, class_3417.field_14703, class_3419.field_15245, 1.0f, 1.4f);
        tell(ctx, "A soul returns to the village.", class_124.field_1060);
        if (ctx.method_8036() instanceof class_3222 sp) {
            ModTriggers.RESURRECTION.trigger(sp);
        }
        return class_1269.field_21466;
    }

    /**
     * Resurrect from our own memorial: the stored entity NBT is spawned again
     * and the memorial block is broken.
     */
    private static boolean raiseFromMemorial(class_3218 level, class_2338 pos) {
        if (!(level.method_8321(pos) instanceof MemorialBlockEntity mem)) return false;
        class_2487 tag = mem.peekOccupant();
        // A null tag means the memorial holds no one.
        if (tag == null) return false;
        if (!Graves.spawnFromNbt(level, pos, tag)) return false;
        // The grave is emptied, unregistered and the block broken only after the spawn succeeds.
        mem.takeOccupant();
        MCATombstones.unregisterGrave(level, pos);
        level.method_22352(pos, false);
        return true;
    }

    private static void tell(class_1838 ctx, String msg, class_124 color) {
        if (ctx.method_8036() != null) {
            ctx.method_8036().method_7353(
                    class_2561.method_43470(msg).method_27692(color), true);
        }
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 level,
                            List<class_2561> tooltip, class_1836 flag) {
        tooltip.add(class_2561.method_43470("Souls: " + souls(stack) + " / " + MAX_SOULS)
                .method_27692(class_124.field_1075));
    }
}
