/*
 * Opens each of the mod's screens the way play does: by a server packet, by using an item or by
 * using a block. It then drives each screen through its buttons and checks both the screen's
 * private state, read by reflection, and what the server recorded. Helpers return the open screen,
 * list its widget labels and find a button by its exact label. closeAndReset closes the screen,
 * empties the main hand and restores the default config after every test, because two tests change
 * config values.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.client.BrainNodeScreen;
import com.example.villagefightsback.client.DifficultySelectScreen;
import com.example.villagefightsback.client.LimboBookScreen;
import com.example.villagefightsback.client.ModeSelectScreen;
import com.example.villagefightsback.client.ObliterationFurnaceScreen;
import com.example.villagefightsback.client.ReputationBookScreen;
import com.example.villagefightsback.client.ThankYouScreen;

import java.lang.reflect.Field;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J57: screens open from their packets or items, and their buttons send their packets. */
class ClientScreensTest extends ModStart {
    /**
     * Base of the spots that at() offsets from; the brain node and the furnace are placed 10 and
     * 20 blocks east of it.
     */
    private static final int X = 120600, Y = 100, Z = 120000;

    private static class_437 screen() {
        // The client's open screen; it is null once a screen has closed.
        return class_310.method_1551().field_1755;
    }

    private static List<String> labels() {
        return screen().method_25396().stream().map(w -> w.method_25369().getString()).toList();
    }

    private static class_4185 button(String label) {
        for (class_339 w : screen().method_25396())
            if (w.method_25369().getString().equals(label)) return (class_4185) w;
        // The failure message lists the labels that were found, so a renamed button shows up in
        // the report.
        throw new AssertionError("no button " + label + " in " + labels());
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        // The field is looked up on the screen's runtime class, so only fields that the concrete
        // screen class declares itself can be read.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static class_2338 at(int dx, int dy, int dz) {
        return new class_2338(X + dx, Y + dy, Z + dz);
    }

    @AfterEach
    void closeAndReset() {
        class_310.method_1551().method_1507(null);
        player().method_6122(class_1268.field_5808, class_1799.field_8037);
        // Undoes difficulty 3 and organic mass being switched off, both set by tests below.
        run("/thevillagefightsback config reset_default_configs");
    }

    @Test
    void setupScreensSendTheChoicesOnce() {
        // The world may already have had its mode and difficulty chosen, so the test records both
        // first. It then checks the chosen values only where this test made the choice.
        WorldModeData data = WorldModeData.get(server());
        boolean modeWasChosen = data.isChosen();
        boolean difficultyWasChosen = data.chosenDifficulty() != null;
        // The server offers the mode screen (as at the first login of a new world).
        ServerPlayNetworking.send(player(), new class_2960(TheVillageFightsBack.MODID, "open_mode_select"), PacketByteBufs.create());
        assertInstanceOf(ModeSelectScreen.class, screen());
        assertEquals(List.of("Full Infection", "Emerald Mobs Without Infestation", "No Emerald Mobs", "No Infection"), labels());
        // Esc does not close it.
        assertFalse(screen().method_25404(256, 0, 0));
        // The key press returned false and the mode screen is still open, so Esc neither closes it
        // nor is consumed.
        assertInstanceOf(ModeSelectScreen.class, screen());

        class_4185 full = button("Full Infection");
        full.method_25306();
        class_437 difficulty = screen();
        assertInstanceOf(DifficultySelectScreen.class, difficulty);
        // A second click sends nothing and opens nothing.
        full.method_25306();
        // The same DifficultySelectScreen instance is still open, so the repeated click on the old
        // button opened nothing new.
        assertSame(difficulty, screen());
        // One tick so the server handles the mode packet before its data is read.
        tick(1);
        assertTrue(data.isChosen());
        if (!modeWasChosen) assertEquals(WorldMode.FULL_INFECTION, data.currentMode());

        // The difficulty screen has four buttons, and the key check after it shows Esc is refused
        // here too.
        assertEquals(4, labels().size());
        assertFalse(screen().method_25404(256, 0, 0));
        button(Difficulty.NEUTRAL.label().getString()).method_25306();
        assertInstanceOf(ThankYouScreen.class, screen());
        tick(1);
        assertTrue(data.chosenDifficulty() != null);
        if (!difficultyWasChosen) assertEquals(Difficulty.NEUTRAL, data.chosenDifficulty());
        // With both choices made, the world no longer waits on setup.
        assertFalse(data.isSetupPending());

        button("Enter the world").method_25306();
        assertNull(screen());
        // Once a mode is chosen, the choice is not sent again: the mode stays.
        ServerPlayNetworking.send(player(), new class_2960(TheVillageFightsBack.MODID, "open_mode_select"), PacketByteBufs.create());
        // The mode is read before clicking a different choice on the reopened screen; the tick and
        // the equality then show no new choice reached the server.
        WorldMode mode = data.currentMode();
        button("No Infection").method_25306();
        tick(1);
        assertEquals(mode, data.currentMode());
    }

    @Test
    void reputationBookTurnsItsPagesByDifficulty() throws ReflectiveOperationException {
        player().method_5808(X + 0.5, Y, Z + 0.5, 0, 0);
        use(new class_1799(ModItems.REPUTATION_BOOK.get()));
        assertInstanceOf(ReputationBookScreen.class, screen());
        // The book shows the reputation the server stores for this player.
        assertEquals(ReputationData.get(server()).get(player().method_5667()), field(screen(), "reputation"));
        // Neutral: five pages; the arrows stop at either end.
        for (int i = 0; i < 6; i++) button(">").method_25306();
        // Six clicks of ">" from page 0 stop at 4, the last of five pages counted from 0.
        assertEquals(4, field(screen(), "page"));
        button("<").method_25306();
        assertEquals(3, field(screen(), "page"));
        button("Close").method_25306();
        assertNull(screen());
        // Nightmare: a single page, so only Close.
        run("/thevillagefightsback config difficulty 3");
        use(new class_1799(ModItems.REPUTATION_BOOK.get()));
        // With difficulty set to 3 the book has a single page, so Close is the only widget.
        assertEquals(List.of("Close"), labels());
    }

    @Test
    void limboBookOpensOnTheClientOnly() throws ReflectiveOperationException {
        class_1799 book = new class_1799(ModItems.LIMBO_BOOK.get());
        use(book);
        // use() runs the item on the server side, which opens no screen.
        assertNull(screen(), "the server side opens nothing");
        class_310 mc = class_310.method_1551();
        // Calling the item's use with the client's world and player runs the client side, which
        // opens the book.
        book.method_7913(mc.field_1687, mc.field_1724, class_1268.field_5808);
        assertInstanceOf(LimboBookScreen.class, screen());
        for (int i = 0; i < 12; i++) button(">").method_25306();
        // Twelve clicks stop at page 9, so the book has ten pages counted from 0.
        assertEquals(9, field(screen(), "page"));
        button("Close").method_25306();
        assertNull(screen());
    }

    @Test
    void brainNodeScreenShowsItsFiguresAndCyclesViews() throws ReflectiveOperationException {
        overworld().method_8652(at(10, 0, 0), ModBlocks.VILLAGE_BRAIN_NODE.get().method_9564(), 3);
        player().method_5808(X + 10.5, Y, Z - 1.5, 0, 0);
        useOn(at(10, 0, 0), class_1799.field_8037);
        assertInstanceOf(BrainNodeScreen.class, screen());
        assertEquals(4, field(screen(), "maxLevel"));
        // The cost shown matches the server's economy for the node, looked up by its dimension and
        // position.
        assertEquals(BrainNodeData.get(server()).econ(net.minecraft.class_4208.method_19443(overworld().method_27983(), at(10, 0, 0))).costForNext(),
                field(screen(), "costNext"));
        // The toggle names the view it switches to.
        class_4185 toggle = (class_4185) screen().method_25396().get(0);
        // The loop clicks after every check except the last. The repeated "Reflex log" therefore
        // shows the toggle wraps around after four views.
        String[] cycle = {"Reflex log", "Organic log", "Reputation", "Upgrades", "Reflex log"};
        for (int i = 0; i < cycle.length; i++) {
            assertEquals(cycle[i], toggle.method_25369().getString());
            if (i < cycle.length - 1) toggle.method_25306();
        }
        // Without organic mass the organic log is skipped.
        run("/thevillagefightsback config enable_organic_mass_system false");
        toggle.method_25306();
        // The toggle was last on "Reflex log", and with organic mass off the next click lands on
        // "Reputation".
        assertEquals("Reputation", toggle.method_25369().getString());

        class_1799 pick = new class_1799(class_1802.field_8403);
        pick.method_7978(class_1893.field_9099, 1);
        player().method_6122(class_1268.field_5808, pick);
        // Breaks the node with the enchanted pickaxe, so no node is left at this spot.
        breakBlock(at(10, 0, 0));
    }

    @Test
    void obliterationFurnaceScreenShowsItsBurnTime() throws ReflectiveOperationException {
        overworld().method_8652(at(20, 0, 0), ModBlocks.OBLITERATION_FURNACE.get().method_9564(), 3);
        player().method_5808(X + 20.5, Y, Z - 1.5, 0, 0);
        useOn(at(20, 0, 0), class_1799.field_8037);
        assertInstanceOf(ObliterationFurnaceScreen.class, screen());
        assertEquals(0, field(screen(), "snapshotTicks"), "a cold furnace");
        // A cold furnace shows zero burn ticks and no widgets.
        assertTrue(screen().method_25396().isEmpty());
        useOn(at(20, 0, 0), new class_1799(class_1802.field_8687));
        useOn(at(20, 0, 0), class_1799.field_8037);
        // One class_1802.field_8687 used on the furnace gives a freshly opened screen exactly
        // TICKS_PER_EMERALD ticks, and no names are listed.
        assertEquals(ObliterationFurnaceBlock.TICKS_PER_EMERALD, field(screen(), "snapshotTicks"));
        assertEquals(List.of(), field(screen(), "names"));
        // Replaces the furnace with air so it does not stay in the world.
        overworld().method_8652(at(20, 0, 0), class_2246.field_10124.method_9564(), 3);
    }
}
