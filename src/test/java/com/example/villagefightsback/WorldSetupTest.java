package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.client.DifficultySelectScreen;
import com.example.villagefightsback.client.ModeSelectScreen;
import com.example.villagefightsback.client.ThankYouScreen;
import com.example.villagefightsback.client.VillageDiscoveryHud;
import com.example.villagefightsback.platform.EventBus;
import com.example.villagefightsback.platform.event.LevelEvent;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.game.IntegratedGame;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_4185;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** J12-J14: a new world's first login: starting items and hints, mode and difficulty screens, hostile start. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WorldSetupTest extends ModStart {
    private static final int X = 110600, Z = 110600;
    private static class_3222 guest;

    /** The player quits to the title screen and creates a new world: a new world folder, its first start and login. */
    @BeforeAll
    static void newWorld() throws IOException {
        IntegratedGame.stop();
        try (Stream<Path> files = Files.walk(Path.of("world"))) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (java.nio.file.NoSuchFileException none) {
            // no world saved yet
        }
        IntegratedGame.start();
    }

    private static int count(class_1799 item) {
        return player().method_31548().field_7547.stream().filter(s -> s.method_31574(item.method_7909())).mapToInt(class_1799::method_7947).sum();
    }

    private static class_4185 button(String label) {
        class_437 screen = class_310.method_1551().field_1755;
        for (class_339 w : screen.method_25396())
            if (w.method_25369().getString().startsWith(label)) return (class_4185) w;
        throw new AssertionError("no button " + label + " on " + screen);
    }

    private static void press(String label) {
        button(label).method_25306();
    }

    /** A packet from the guest's client. */
    private static void guestSends(String packet, int value) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10804(value);
        ServerPlayNetworking.receive(guest, new class_2960(TheVillageFightsBack.MODID, packet), buf);
    }

    private static int hint() throws ReflectiveOperationException {
        Field f = VillageDiscoveryHud.class.getDeclaredField("hintTicksLeft");
        f.setAccessible(true);
        return f.getInt(null);
    }

    @Test
    @Order(1)
    void firstLoginGivesTheBookAndBellAndHintsAtTheBell() throws Exception {
        assertEquals(1, count(new class_1799(ModItems.REPUTATION_BOOK.get())));
        assertEquals(1, count(new class_1799(class_1802.field_16315)), "player_is_given_bell_at_spawn");
        // Away from any village: the hint comes on the first move of more than a block.
        for (int dx = -25; dx <= 25; dx++)
            for (int dz = -25; dz <= 25; dz++)
                for (int y = 59; y < 64; y++)
                    overworld().method_8652(new class_2338(X + dx, y, Z + dz), class_2246.field_10340.method_9564(), 2);
        player().method_5808(X + 0.5, 64, Z + 0.5, 0, 0);
        tick(1);
        // Shown for 100 ticks; the client tick after that server tick has run it down once.
        assertEquals(99, hint());
        // Placing a bell dismisses it.
        useOn(new class_2338(X + 2, 63, Z), new class_1799(class_1802.field_16315));
        assertTrue(overworld().method_8320(new class_2338(X + 2, 64, Z)).method_27852(class_2246.field_16332));
        assertEquals(0, hint());
        // Taken down again, so no village gathers at it.
        breakBlock(new class_2338(X + 2, 64, Z));
    }

    @Test
    @Order(2)
    void theHostOrAnOpChoosesTheModeThenTheDifficulty() {
        // The new world's setInitialSpawn posted CreateSpawnPosition, which WorldModeEvents takes
        // as a new world: setup is pending and the host's login opened the mode screen.
        assertTrue(EventBus.hasListeners(LevelEvent.CreateSpawnPosition.class));
        WorldModeData data = WorldModeData.get(server());
        assertTrue(data.isSetupPending());
        assertInstanceOf(ModeSelectScreen.class, class_310.method_1551().field_1755);

        guest = new class_3222(server(), overworld(), new GameProfile(UUID.randomUUID(), "Guest"));
        guest.method_5808(X + 0.5, 64, Z + 8.5, 0, 0);
        server().method_3760().placeNewPlayer(guest);
        // Neither the host nor an op: refused.
        guestSends("choose_mode", WorldMode.NO_INFECTION.id());
        guestSends("choose_difficulty", Difficulty.NIGHTMARE.id());
        assertFalse(data.isChosen());
        assertNull(data.chosenDifficulty());

        // The host's button, pressed twice, sends one choice; the difficulty screen follows.
        class_4185 mode = button(WorldMode.NO_EMERALD_MOBS.title());
        mode.method_25306();
        mode.method_25306();
        assertEquals(WorldMode.NO_EMERALD_MOBS, data.currentMode());
        assertTrue(Config.blockInfectionEnabled());
        assertFalse(Config.mobInfectionEnabled() || Config.emeraldInfestationEnabled());
        assertInstanceOf(DifficultySelectScreen.class, class_310.method_1551().field_1755);

        // An op may choose too; the first answer stands.
        server().method_3760().method_14582(guest.method_7334());
        guestSends("choose_mode", 99);
        guestSends("choose_mode", WorldMode.FULL_INFECTION.id());
        assertEquals(WorldMode.NO_EMERALD_MOBS, data.currentMode());
        guestSends("choose_difficulty", Difficulty.HOSTILE.id());
        press("Peaceful");
        assertEquals(Difficulty.HOSTILE, data.chosenDifficulty());
        assertEquals(Difficulty.HOSTILE.id(), Config.difficulty());
        assertFalse(data.isSetupPending());

        assertInstanceOf(ThankYouScreen.class, class_310.method_1551().field_1755);
        press("Enter the world");
        assertNull(class_310.method_1551().field_1755);
        server().method_3760().method_14611(guest);
    }

    @Test
    @Order(3)
    void hostileStartTakesTheBellAndRaisesANodeAfterACountdown() {
        // The Hostile choice ran the hostile start for the host: no starter bell, a countdown.
        assertEquals(0, count(new class_1799(class_1802.field_16315)));
        int from = server().console.size();
        tick(240);
        List<String> said = List.copyOf(server().console.subList(from, server().console.size()));
        assertTrue(said.containsAll(List.of("10", "5", "1", "The village is here.")), said.toString());
        int nodes = 0;
        for (int dx = -25; dx <= 25; dx++)
            for (int dz = -25; dz <= 25; dz++)
                for (int y = 63; y < 67; y++)
                    if (overworld().method_8320(new class_2338(X + dx, y, Z + dz)).method_27852(ModBlocks.VILLAGE_BRAIN_NODE.get())) {
                        nodes++;
                        double d = Math.sqrt(dx * dx + dz * dz);
                        assertTrue(d >= 16 && d <= 24, "18-22 blocks out: " + d);
                    }
        assertEquals(1, nodes);
        // Once per player: the guest, whose countdown ended when it left, logs in again from its
        // saved data: no second hostile start, no second book.
        class_3222 back = new class_3222(server(), overworld(), guest.method_7334());
        server().method_3760().placeNewPlayer(back);
        from = server().console.size();
        tick(25);
        assertFalse(server().console.subList(from, server().console.size()).contains("10"));
        assertEquals(1, back.method_31548().field_7547.stream().filter(st -> st.method_31574(ModItems.REPUTATION_BOOK.get())).count());
        server().method_3760().method_14611(back);
    }

    @Test
    @Order(4)
    void anExistingWorldKeepsItsChoiceOnTheNextStart() throws IOException {
        IntegratedGame.stop();
        IntegratedGame.start();
        // No CreateSpawnPosition for a world that has its level.dat: no setup, no screen.
        assertNull(class_310.method_1551().field_1755);
        assertFalse(WorldModeData.get(server()).isSetupPending());
        // The world's mode and difficulty are pushed into the config again.
        assertFalse(Config.mobInfectionEnabled());
        assertEquals(Difficulty.HOSTILE.id(), Config.difficulty());
    }

    /** Others find a new world as the start left it, with the default config. */
    @AfterAll
    static void anotherNewWorld() throws IOException {
        run("/thevillagefightsback config reset_default_configs");
        newWorld();
        run("/thevillagefightsback config reset_default_configs");
    }
}
