package com.example.villagefightsback;

import com.example.villagefightsback.infection.BlockMatcher;

import net.minecraft.class_10;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_4208;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

/**
 * The Obliteration Furnace. Fed with fuel items it keeps burning; while it
 * burns, mobs killed with the Obliterator are banned from spawning
 * ({@link ObliterationData} holds the burn time and the bans).
 *
 * <p>Clicking with fuel adds one item's worth of burn time. Clicking with a
 * rich block while it burns renders the stack down into emeralds. Any other
 * click opens the status screen.</p>
 */
public class ObliterationFurnaceBlock extends class_2237 {
    /** One minute of fuel per emerald. */
    public static final int TICKS_PER_EMERALD = 1200;
    /** Ten minutes of fuel per block. */
    public static final int TICKS_PER_BLOCK   = 12000;

    public static final class_2753 FACING = class_2383.field_11177;
    public static final class_2746 LIT    = class_2741.field_12548;

    public ObliterationFurnaceBlock(class_4970.class_2251 props) {
        super(props);
        method_9590(field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(LIT, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Every property set in the constructor's default state must be registered here.
        builder.method_11667(FACING, LIT);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    /** Render with the block model. */
    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    /** Burn time for a fuel item; 0 for anything that isn't fuel. */
    public static int fuelValue(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8687)) return TICKS_PER_EMERALD;
        if (stack.method_31574(class_1802.field_8733)) return TICKS_PER_BLOCK;
        return 0;
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 level, class_2338 pos,
                                  class_1657 player, class_1268 hand, class_3965 hit) {
        if (level.method_8608()) return class_1269.field_5812;
        if (!(level instanceof class_3218 sl)) return class_1269.field_5811;
        // The key is built the same way as in method_9536 and the block entity, so all three
        // address the same saved entry.
        class_4208 key = class_4208.method_19443(sl.method_27983(), pos.method_10062());
        ObliterationData data = ObliterationData.get(sl.method_8503());
        class_1799 held = player.method_5998(hand);

        // Fuel is checked before rich blocks, so an item with a fuel value is never rendered down.
        int per = fuelValue(held);
        if (per > 0) {
            // One fuel item per click.
            if (!player.method_31549().field_7477) {
                held.method_7934(1);
            }
            // total is the furnace's remaining burn after this item. For example, a 12000-tick
            // item on a cold furnace reports "10 minutes".
            int total = data.addFuel(key, per);
            // LIT is set at once rather than waiting up to 20 ticks for the block entity resync.
            ObliterationFurnaceBlockEntity.syncLit(sl, pos, /*lit=*/true);
            player.method_7353(
                    class_2561.method_43470("The furnace drinks it in. " + minutes(total) + " remaining.")
                            .method_27692(class_124.field_1076), true);
            sl.method_8396(null, pos, class_3417.field_17605, class_3419.field_15245, 1.0F, 0.6F);
            return class_1269.field_21466;
        }

        // Rich blocks are rendered down into one emerald per item, but only
        // while the furnace burns. Creative players get a single emerald.
        if (BlockMatcher.isRich(class_2248.method_9503(held.method_7909()).method_9564())) {
            // On a cold furnace nothing is consumed.
            if (!data.isBurning(key)) {
                player.method_7353(
                        class_2561.method_43470("The furnace is cold. Feed it an emerald first.")
                                .method_27692(class_124.field_1080), true);
                return class_1269.field_21466;
            }
            // The whole held stack converts in one click, so 64 items yield 64 emeralds.
            int converted = player.method_31549().field_7477 ? 1 : held.method_7947();
            if (!player.method_31549().field_7477) {
                held.method_7934(converted);
            }
            class_1799 out = new class_1799(class_1802.field_8687, converted);
            // If method_7394 reports false, the output is handed to method_7328 instead.
            if (!player.method_31548().method_7394(out)) {
                player.method_7328(out, false);
            }
            player.method_7353(
                    class_2561.method_43470("The furnace renders it down: "
                            + converted + " emerald" + (converted == 1 ? "" : "s") + ".")
                            .method_27692(class_124.field_1076), true);
            sl.method_8396(null, pos, class_3417.field_26980, class_3419.field_15245, 1.0F, 1.2F);
            return class_1269.field_21466;
        }

        // Any other click opens the screen with the burn time and banned mobs.
        ObliterationFurnaceScreenPacket.open(player, key, data);
        return class_1269.field_21466;
    }

    /** Render minutes-of-fuel as a human-readable chat string. */
    public static String minutes(int ticks) {
        // Integer division truncates. For example, 2999 ticks shows "2 minutes" and 1199 ticks
        // shows "Less than a minute".
        int m = ticks / 1200;
        if (m <= 0) return "Less than a minute";
        return m + (m == 1 ? " minute" : " minutes");
    }

    /** Drop this furnace's saved entry when the block goes away. */
    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean moved) {
        // The entry is dropped only when the block changes to a different block. Without this
        // check, every LIT toggle written by syncLit would wipe the furnace's saved burn time and
        // bans.
        if (!state.method_27852(newState.method_26204()) && level instanceof class_3218 sl) {
            ObliterationData.get(sl.method_8503())
                    .remove(class_4208.method_19443(sl.method_27983(), pos.method_10062()));
        }
        super.method_9536(state, level, pos, newState, moved);
    }

    /** Mobs never path through the furnace. */
    @Override
    public boolean method_9516(class_2680 state, class_1922 level, class_2338 pos, class_10 type) {
        return false;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new ObliterationFurnaceBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // Only the server ticks, and the client gets no ticker.
        if (level.method_8608()) return null;
        return method_31618(type, ModBlocks.OBLITERATION_FURNACE_BE.get(),
                (l, p, s, be) -> ObliterationFurnaceBlockEntity.serverTick(l, p, s, be));
    }
}
