// Stand-in for Minecraft's ServerPlayer (1.20.1, intermediary class_3222), written from the mod's calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.Set;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public class_3244 field_13987;
    public final class_3225 field_13974 = new class_3225(this);
    private final class_2985 advancements = new class_2985(this);

    public class_3222(MinecraftServer server, class_3218 level, GameProfile profile) {
        super(level, level.method_43126(), 0, profile);
        field_13995 = server;
    }

    public class_3218 method_51469() { return (class_3218) method_37908(); }

    /** restoreFrom: the new player of a respawn after a death keeps nothing of the old one's here; Fabric's COPY_FROM at the end. */
    public void method_14203(class_3222 old, boolean alive) {
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(old, this, alive);
    }

    public class_2985 method_14236() { return advancements; }
    /** ServerPlayer's tick counts its hurt invulnerability down (LivingEntity's baseTick skips server players). */
    public void method_5773() {
        // The client's move packet of this tick (the client stands still): the server moves the player by it.
        method_5784(class_243.field_1353);
        super.method_5773();
        if (field_6008 > 0) field_6008--;
    }
    public void method_43496(class_2561 msg) { field_13995.onPlayerMessage(this, msg); }
    public void method_7353(class_2561 msg, boolean overlay) { field_13995.onPlayerMessage(this, msg); }
    public boolean method_5687(int lvl) { return field_13995.method_3835(method_7334()) >= lvl; }

    public void method_14251(class_3218 dest, double x, double y, double z, float yRot, float xRot) {
        method_5848();
        class_3218 old = method_51469();
        if (dest != old) {
            old.method_18770(this, class_1297.class_5529.field_27002);
            method_31482();
            method_51502(dest);
            method_5808(x, y, z, yRot, xRot);
            dest.method_18213(this);
            ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(this, old, dest);
        } else method_5808(x, y, z, yRot, xRot);
    }

    public class_1297 method_5731(class_3218 dest) {
        method_14251(dest, method_23317(), method_23318(), method_23321(), method_36454(), method_36455());
        return this;
    }

    public boolean method_48105(class_3218 dest, double x, double y, double z, Set<?> rel, float yRot, float xRot) {
        method_14251(dest, x, y, z, yRot, xRot);
        return true;
    }

    public void method_17356(class_3414 sound, class_3419 source, float vol, float pitch) { }


    public void method_14247() {
        field_7512.method_7595(this);
        field_7512 = field_7498;
    }
}
