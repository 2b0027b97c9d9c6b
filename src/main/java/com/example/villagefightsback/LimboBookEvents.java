package com.example.villagefightsback;

import com.example.villagefightsback.platform.PersistentData;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.PlayerEvent;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3222;

/**
 * Gives a Limbo Book to every player who arrives in Limbo for the first time.
 *
 * <p>"Already given" is a flag in the player's persisted data compound, so the book is handed out only
 * once.
 */
public final class LimboBookEvents {

    /**
     * Renaming this key makes every player count as never given, so each would get another book.
     */
    private static final String NBT_GOT_LIMBO_BOOK = "vgun_got_limbo_book";

    private LimboBookEvents() {
    }

    @SubscribeEvent
    public static void onEnterLimbo(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Arrivals in any other dimension are ignored.
        if (!LimboDimension.LIMBO.equals(event.getTo())) {
            return;
        }
        if (!(event.getEntity() instanceof class_3222 player)) {
            return;
        }
        class_2487 persisted = PersistentData.of(player).method_10562("PlayerPersisted");
        if (persisted.method_10577(NBT_GOT_LIMBO_BOOK)) {
            return;
        }
        // No free slot: give nothing now, the next arrival tries again.
        if (player.method_31548().method_7376() < 0) {
            return;
        }
        // Set the flag first, then give the book.
        persisted.method_10556(NBT_GOT_LIMBO_BOOK, true);
        // The compound is written back because a missing "PlayerPersisted" reads as a fresh
        // compound, and without this the flag would be lost.
        PersistentData.of(player).method_10566("PlayerPersisted", persisted);
        // The free-slot check above means the book has room.
        player.method_31548().method_7394(new class_1799(ModItems.LIMBO_BOOK.get()));
        TheVillageFightsBack.LOGGER.info(
                "[The Village Fights Back] Limbo Book given to {} on first arrival.", player.method_7334().getName());
    }
}
