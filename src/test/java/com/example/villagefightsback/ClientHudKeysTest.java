/*
 * Drives the mod's client side and reads back what the client kept. Server-to-client packets go
 * out through toClient and the beam key is pressed through pressG, then the test ticks. It then
 * checks the cooldowns on both sides, private HUD counters read by reflection, the camera roll
 * recovered from the projection matrix, the shader colour captured while a mob is rendered, and
 * the fog colour. Tests leave armour, ability state, a cooldown or an open screen behind, so
 * cleanUp clears all of these after every test and no test depends on the order they run in.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.villagefightsback.client.LimboAbilityClient;
import com.example.villagefightsback.client.LimboAbilityKeybinds;
import com.example.villagefightsback.client.LimboBookScreen;
import com.example.villagefightsback.client.LimboDimensionEffects;
import com.example.villagefightsback.client.VillageDiscoveryHud;
import com.example.villagefightsback.platform.PersistentData;
import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3675;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_638;

import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J58: HUDs and keys, camera effects, the scythe save effect, the emerald tint, Limbo fog and sky. */
class ClientHudKeysTest extends ModStart {
    /**
     * The spot the beam test stands the player on and the Limbo test brings the player back to.
     */
    private static final int X = 120800, Y = 100, Z = 120000;
    /**
     * The four armour slots the full-set test fills; cleanUp empties each one, whichever test ran.
     */
    private static final class_1304[] ARMOUR = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};

    /** A packet from the server to the player's client. */
    private static void toClient(String id, Consumer<class_2540> write) {
        class_2540 buf = PacketByteBufs.create();
        write.accept(buf);
        // The caller's lambda has already filled the buffer, so each test writes its fields in the
        // order the client handler for that id reads them.
        ServerPlayNetworking.send(player(), new class_2960(TheVillageFightsBack.MODID, id), buf);
    }

    /**
     * Passing null as o reads a static field, which is how the VillageDiscoveryHud counters are
     * read. The owner is given explicitly so the field is looked up on the class that declares it.
     */
    private static Object field(Class<?> owner, Object o, String name) throws ReflectiveOperationException {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void pressG() {
        // Records one press on the key binding, and the following tick lets the client's key
        // handling consume it and send whatever it sends.
        class_304.method_1420(class_3675.class_307.field_1668.method_1447(71));
        tick(1);
    }

    /** The camera roll the last frame applied, in degrees. */
    private static float roll() {
        Matrix4f m = RenderSystem.getProjectionMatrix();
        // With no roll, m01 is 0 and m00 is positive, so atan2 gives 0. A half turn makes m00
        // negative with m01 near 0, giving plus or minus 180, which is why callers compare the
        // absolute value.
        return (float) Math.toDegrees(Math.atan2(m.m01(), m.m00()));
    }

    @AfterEach
    void cleanUp() {
        for (class_1304 slot : ARMOUR) player().method_5673(slot, class_1799.field_8037);
        LimboAbility.clear(player().method_5667());
        LimboAbilityClient.setCooldown(0);
        class_310.method_1551().method_1507(null);
        // One tick so the client sees the emptied slots and the closed screen before the next test
        // begins.
        tick(1);
    }

    @Test
    void keyGFiresTheLimboBeamOnlyWithTheFullSetAndNoCooldown() {
        player().method_5808(X + 0.5, Y, Z + 0.5, 0, 0);
        assertTrue(KeyBindingHelper.getKeys().contains(LimboAbilityKeybinds.LIMBO_BEAM));
        // Without the full Limbo set nothing is sent.
        pressG();
        // A zero cooldown on the server shows the press without the full set sent nothing.
        assertEquals(0, LimboAbility.getCooldown(player().method_5667()));
        player().method_5673(class_1304.field_6169, new class_1799(ModArmor.LIMBO_HELMET.get()));
        player().method_5673(class_1304.field_6174, new class_1799(ModArmor.LIMBO_CHESTPLATE.get()));
        player().method_5673(class_1304.field_6172, new class_1799(ModArmor.LIMBO_LEGGINGS.get()));
        player().method_5673(class_1304.field_6166, new class_1799(ModArmor.LIMBO_BOOTS.get()));
        // One tick so the client sees the four pieces before the next press.
        tick(1);
        // Not while a screen is open.
        LimboBookScreen.show();
        // The press comes while LimboBookScreen is open, and the zero cooldown below shows it was
        // ignored.
        pressG();
        assertEquals(0, LimboAbility.getCooldown(player().method_5667()));
        class_310.method_1551().method_1507(null);

        pressG();
        // Only now does the press reach the server, which starts the full cooldown; the next line
        // shows the client holds the same value for the HUD.
        assertEquals(LimboAbility.COOLDOWN_TICKS, LimboAbility.getCooldown(player().method_5667()));
        assertEquals(LimboAbility.COOLDOWN_TICKS, LimboAbilityClient.getCooldownTicks());
        // The client counts the cooldown the HUD shows down; presses meanwhile send nothing.
        tick(20);
        assertEquals(LimboAbility.COOLDOWN_TICKS - 20, LimboAbilityClient.getCooldownTicks());
        pressG();
        // After tick(20) the server stands at COOLDOWN_TICKS - 20, and the tick inside pressG
        // takes it to COOLDOWN_TICKS - 21. The equality therefore shows this press did not restart
        // the cooldown.
        assertEquals(LimboAbility.COOLDOWN_TICKS - 21, LimboAbility.getCooldown(player().method_5667()));
    }

    @Test
    void discoveryPromptAndHintsCountDown() throws ReflectiveOperationException {
        // A prompt of 100 ticks with warn set and a hint of 30 ticks with id 2. After tick(10)
        // they read 90 and 20, so both count down once per tick.
        toClient("village_discovery", b -> { b.method_10804(100); b.writeBoolean(true); });
        toClient("spawn_hint", b -> { b.method_10804(30); b.method_10804(2); });
        tick(10);
        assertEquals(90, field(VillageDiscoveryHud.class, null, "ticksLeft"));
        assertEquals(true, field(VillageDiscoveryHud.class, null, "warn"));
        assertEquals(20, field(VillageDiscoveryHud.class, null, "hintTicksLeft"));
        assertEquals(2, field(VillageDiscoveryHud.class, null, "hintId"));
        // An unknown hint id keeps the last text; a zero duration dismisses the hint.
        toClient("spawn_hint", b -> { b.method_10804(30); b.method_10804(7); });
        // Id 7 came with a 30-tick duration, yet hintId is still 2.
        assertEquals(2, field(VillageDiscoveryHud.class, null, "hintId"));
        toClient("spawn_hint", b -> { b.method_10804(0); b.method_10804(0); });
        assertEquals(0, field(VillageDiscoveryHud.class, null, "hintTicksLeft"));
        // tick(95) runs past the 90 ticks left, and the assert of 0 shows the counter stops at
        // zero rather than going negative.
        tick(95);
        assertEquals(0, field(VillageDiscoveryHud.class, null, "ticksLeft"));
    }

    @Test
    void shakeAndReversedGravityRollTheCamera() {
        tick(1);
        assertEquals(0.0F, roll(), 1e-4);
        toClient("screen_shake", b -> { b.writeFloat(2.0F); b.method_10804(10); });
        tick(1);
        float shake = roll();
        assertNotEquals(0.0F, shake);
        // The bound is 2.0 × 1.4 × 9 / 10 = 2.52 degrees: intensity 2.0 with nine of the ten ticks
        // still to run.
        assertTrue(Math.abs(shake) <= 2.0F * 1.4F * 9 / 10, "shake " + shake);
        tick(9);
        // tick(1) plus tick(9) uses up all ten ticks of the shake, so the roll is back to 0.
        assertEquals(0.0F, roll(), 1e-4);
        // The gravity flip eases in over 8 ticks to a full half turn, and out again at the end.
        toClient("reversed_gravity", b -> b.method_10804(40));
        // Two ticks into the 40-tick flip, the roll must be strictly between 0 and 180, so it is
        // still easing in.
        tick(2);
        float easing = Math.abs(roll());
        assertTrue(easing > 0 && easing < 180, "easing " + easing);
        tick(10);
        // By tick 12 the ease-in is done and the roll is a full half turn.
        assertEquals(180.0F, Math.abs(roll()), 1e-3);
        tick(28);
        // After 40 ticks in all, the flip has eased out and the roll is 0 again.
        assertEquals(0.0F, roll(), 1e-4);
    }

    @Test
    void emeraldTintColoursTheMobWhileItIsDrawn() {
        // Neither villager is added to the world; both are only passed to the renderer.
        class_1646 tinted = class_1299.field_6077.method_5883(overworld());
        class_1646 plain = class_1299.field_6077.method_5883(overworld());
        toClient("emerald_tint", b -> { b.method_10804(tinted.method_5628()); b.writeFloat(0.5F); });
        // At progress 0.5 the tinted villager is drawn with red and blue at 0.625, and green and
        // alpha at 1.
        assertArrayEquals(new float[] {0.625F, 1, 0.625F, 1}, colourWhileDrawn(tinted));
        // Once the tinted mob has been drawn, the shader colour is white again, so the tint does
        // not carry over to whatever is drawn next.
        assertArrayEquals(new float[] {1, 1, 1, 1}, RenderSystem.getShaderColor(), "white again after the mob");
        assertArrayEquals(new float[] {1, 1, 1, 1}, colourWhileDrawn(plain));
        // Progress 0 clears the tint.
        toClient("emerald_tint", b -> { b.method_10804(tinted.method_5628()); b.writeFloat(0F); });
        assertArrayEquals(new float[] {1, 1, 1, 1}, colourWhileDrawn(tinted));
    }

    /** Draws the mob through its renderer; returns the shader colour its body was drawn with. */
    private static float[] colourWhileDrawn(class_1646 mob) {
        List<float[]> colours = new ArrayList<>();
        // The provider copies the shader colour at the moment the renderer asks for a buffer,
        // which happens while the body is drawn. It returns a consumer with no methods of its own.
        class_4597 buffers = type -> {
            colours.add(RenderSystem.getShaderColor().clone());
            return new class_4588() { };
        };
        class_310.method_1551().method_1561().method_3954(mob, 0, 0, 0, 0, 0, new class_4587(), buffers, 0xF000F0);
        // The first buffer requested is taken as the body. If the renderer asked for none, get(0)
        // throws and the test fails.
        return colours.get(0);
    }

    @Test
    void scytheSaveShowsTotemParticlesAndTheScythe() throws ReflectiveOperationException {
        class_310 mc = class_310.method_1551();
        toClient("scythe_save", b -> { });
        // The floating item is read from the private itemActivationItem field of the class of
        // mc.field_1773.
        class_1799 floating = (class_1799) field(mc.field_1773.getClass(), mc.field_1773, "itemActivationItem");
        assertTrue(floating.method_31574(ModItems.LIMBO_SCYTHE.get()));
        List<?> particles = (List<?>) field(mc.field_1713.getClass(), mc.field_1713, "particles");
        // Straight after the packet there is exactly one entry in the particle list.
        assertEquals(1, particles.size());
        tick(30);
        // Within 30 ticks the particles have all expired.
        assertTrue(particles.isEmpty());
        tick(10);
        // By 40 ticks the floating scythe has been cleared as well.
        assertNull(field(mc.field_1773.getClass(), mc.field_1773, "itemActivationItem"));
    }

    @Test
    void limboHasItsOwnSkyAndGreenFog() {
        // A client world view built from the Limbo key alone, used only to ask for its dimension
        // effects.
        class_638 limboView = new class_638(LimboDimension.LIMBO);
        assertInstanceOf(LimboDimensionEffects.class, limboView.method_28103());
        assertNull(limboView.method_28103().method_28109(0.0F, 0.0F), "no sunrise colour");
        assertFalse(limboView.method_28103().method_28110(0, 0), "no thick fog");
        tick(1);
        float[] green = {0.06F, 0.28F, 0.13F};
        // Before the visit the fog is not the Limbo green. Only the first three components of the
        // fog colour are compared.
        assertFalse(java.util.Arrays.equals(green, java.util.Arrays.copyOf(RenderSystem.getShaderFogColor(), 3)));

        // The player visits Limbo (keeping the first-arrival book for a real arrival) and comes back.
        var persisted = PersistentData.of(player()).method_10562("PlayerPersisted");
        // The old flag is kept, then the flag is set and stored back under the same key so this
        // arrival hands out no book; the same two steps after the return restore it.
        boolean hadBook = persisted.method_10577("vgun_got_limbo_book");
        persisted.method_10556("vgun_got_limbo_book", true);
        PersistentData.of(player()).method_10566("PlayerPersisted", persisted);
        class_3218 limbo = server().method_3847(LimboDimension.LIMBO);
        class_243 back = new class_243(X + 0.5, Y, Z + 0.5);
        // Sends the player to Limbo at y 80 above the same X and Z.
        player().method_14251(limbo, X + 0.5, 80, Z + 0.5, 0, 0);
        tick(1);
        // One tick after the move, the client's world is Limbo and the fog has turned to the
        // green.
        assertEquals(LimboDimension.LIMBO, class_310.method_1551().field_1687.method_27983());
        assertArrayEquals(green, java.util.Arrays.copyOf(RenderSystem.getShaderFogColor(), 3));
        player().method_14251(overworld(), back.field_1352, back.field_1351, back.field_1350, 0, 0);
        persisted.method_10556("vgun_got_limbo_book", hadBook);
        PersistentData.of(player()).method_10566("PlayerPersisted", persisted);
        tick(1);
        // One tick after the flag is restored and the player is back in the overworld, the fog is
        // no longer green.
        assertFalse(java.util.Arrays.equals(green, java.util.Arrays.copyOf(RenderSystem.getShaderFogColor(), 3)));
    }
}
