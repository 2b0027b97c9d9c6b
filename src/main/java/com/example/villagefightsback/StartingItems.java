package com.example.villagefightsback;

import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.SpawnHintPacket;
import com.example.villagefightsback.platform.PersistentData;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.BlockEvent;
import com.example.villagefightsback.platform.event.PlayerEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4153;
import net.minecraft.class_7045;
import net.minecraft.class_7477;

/**
 * Spawn-in rewards: every player gets a Reputation Book the first time they log in to a world.
 * On top of that, with the {@code playerGivenBellAtSpawn} option a player gets a starter bell on first login,
 * and a player who spawns away from a village is sent a bell hint once they first start moving.
 * Each item is granted at most once per player, tracked in persisted player data.
 */
public final class StartingItems {
    private StartingItems() {}

    private static final String NBT_GOT_BELL = "vgun_got_starter_bell";
    private static final String NBT_GOT_BOOK = "vgun_got_reputation_book";

    /** Add {@code stack} to the player once per {@code flag}, dropping it if the inventory is full. */
    private static void giveOnce(class_3222 player, String flag, class_1799 stack) {
        // The sub-compound is edited and then written back under the same key, so the flag is
        // stored whether the read returned the stored compound or a new one.
        class_2487 persisted = PersistentData.of(player).method_10562("PlayerPersisted");
        if (persisted.method_10577(flag)) return;
        // The flag is set before the item is handed out, so a problem while giving can never lead
        // to a second grant.
        persisted.method_10556(flag, true);
        PersistentData.of(player).method_10566("PlayerPersisted", persisted);
        // When the inventory can't take the stack, it is dropped at the player instead.
        if (!player.method_31548().method_7394(stack)) {
            player.method_7328(stack, false);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof class_3222 player)) return;

        // Always-on: a Reputation Book, once, for every player's first time in the world.
        giveOnce(player, NBT_GOT_BOOK, new class_1799(ModItems.REPUTATION_BOOK.get()));

        if (!Config.playerGivenBellAtSpawn()) return;
        // Difficulties that place a brain node at spawn get no starter bell.
        if (Difficulty.current().placesBrainNodeAtSpawn()) return;
        // This repeats the giveOnce pattern inline because the hint decision below must run only
        // on the first bell grant.
        class_2487 persisted = PersistentData.of(player).method_10562("PlayerPersisted");
        if (persisted.method_10577(NBT_GOT_BELL)) return;
        persisted.method_10556(NBT_GOT_BELL, true);
        PersistentData.of(player).method_10566("PlayerPersisted", persisted);
        class_1799 bell = new class_1799(class_1802.field_16315);
        if (!player.method_31548().method_7394(bell)) {
            player.method_7328(bell, false);
        }
        // The village test uses the login position, once, at the moment the bell is granted.
        boolean away = !inVillage(player);
        if (away) {
            // The login position is stored. The hint fires once the player moves more than one
            // block away from it.
            pendingHint.put(player.method_5667(), player.method_19538());
        }
        TheVillageFightsBack.LOGGER.info("[The Village Fights Back] starter bell given to {}; {}.",
                player.method_7334().getName(),
                away ? "spawned away from a village, so the bell hint is queued" : "spawned in a village, so no bell hint");
    }

    /** Cancel any pending/active hint for a player and dismiss the client banner. */
    public static void cancelHint(class_3222 player) {
        pendingHint.remove(player.method_5667());
        // A tick count of 0 dismisses the banner.
        ModNetwork.sendTo(player, new SpawnHintPacket(0));
    }

    // -- Starter-bell hint: queued for players who spawn away from a village, sent on their first movement. --

    private static final Map<UUID, class_243> pendingHint = new HashMap<>();
    /**
     * This is compared with a squared distance, so 1.0 means one block. A two-block trigger would
     * need 4.0.
     */
    private static final double MOVE_TRIGGER_SQR = 1.0D; // ~1 block: how far a player must move to prove they're playing
    private static final int HINT_TICKS = 100;

    private static boolean inVillage(class_3222 player) {
        class_3218 level = player.method_51469();
        class_2338 pos = player.method_24515();
        // The player counts as in a village if they stand in a village structure, or if a village
        // POI is near.
        if (level.method_27056().method_41413(pos, class_7045.field_37045).method_16657()) return true;
        // or within 48 blocks of a village POI
        return level.method_19494()
                .method_22383(h -> h.method_40225(class_7477.field_39292), pos, 48,
                        class_4153.class_4155.field_18489)
                .findAny().isPresent();
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        pendingHint.remove(event.getEntity().method_5667());
    }

    /** Placing the bell counts as finding the villagers, so dismiss the hint immediately. */
    @SubscribeEvent
    public static void onBellPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!event.getPlacedBlock().method_27852(class_2246.field_16332)) return;
        if (event.getEntity() instanceof class_3222 player) {
            pendingHint.remove(player.method_5667());
            ModNetwork.sendTo(player, new SpawnHintPacket(0)); // hide now, even if showing
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof class_3222 player)) return;
        class_243 loginPos = pendingHint.get(player.method_5667());
        if (loginPos == null) return;
        // This is the squared distance from the stored login position.
        if (player.method_5649(loginPos.field_1352, loginPos.field_1351, loginPos.field_1350) > MOVE_TRIGGER_SQR) {
            pendingHint.remove(player.method_5667());
            ModNetwork.sendTo(player, new SpawnHintPacket(HINT_TICKS));
            TheVillageFightsBack.LOGGER.info("[The Village Fights Back] bell hint sent to {} (first movement).",
                    player.method_7334().getName());
        }
    }
}
