package com.example.villagefightsback;

import com.example.villagefightsback.platform.EventPriority;
import com.example.villagefightsback.platform.SubscribeEvent;
import com.example.villagefightsback.platform.event.LivingChangeTargetEvent;
import com.example.villagefightsback.platform.event.LivingHurtEvent;
import com.example.villagefightsback.platform.event.PlayerEvent;
import com.example.villagefightsback.platform.event.TickEvent;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_3222;
import net.minecraft.class_4081;
import net.minecraft.class_8103;

/**
 * Серверные хуки сета и способности (см. {@link LimboGear}). Сама способность — в {@link LimboAbility}.
 */
public final class LimboGearEvents {

    private LimboGearEvents() {}

    /** Игроки, на которых сейчас полный сет, — чтобы синхронизировать способность один раз при надевании. */
    private static final Set<UUID> FULL_SET = ConcurrentHashMap.newKeySet();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, at the end phase only.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof class_3222 sp) || sp.method_37908().method_8608()) return;
        // Full means four Limbo pieces by wornCount. This is looser than the hasFullSet check used
        // by onHurt and onChangeTarget.
        boolean full = LimboGear.wornCount(sp) >= 4;
        if (full) {
            // add returns true only on the change to a full set, so the sync runs once per equip.
            // Removal on unequip allows the next sync.
            if (FULL_SET.add(sp.method_5667())) LimboAbility.syncOnEquip(sp);
        } else {
            FULL_SET.remove(sp.method_5667());
        }
        if (full) {
            sp.method_5646(); // тушим огонь
            // The fall distance is reset every tick, so it never builds up.
            sp.field_6017 = 0; // урон падения игнорируется
            LimboAbility.tick(sp);
            if ((sp.field_6012 & 7) == 0) clearHarmfulEffects(sp); // раз в 8 тиков снимаем вредные эффекты
            LimboGear.breakSoftBlocksOnContact(sp);
        }
        if (!sp.method_7325()) { // наблюдателю проход сквозь блоки не трогаем
            // Set every tick, so block pass-through ends as soon as the set is removed or bedrock
            // is no longer touched.
            sp.field_5960 = full && LimboGear.touchesBedrock(sp); // в полном сете у бедрока — сквозь блоки
        }
    }

    private static void clearHarmfulEffects(class_1309 e) {
        // The list is collected before removal so that the effect collection is not changed while
        // it is being streamed.
        List<class_1291> harmful = e.method_6026().stream().map(class_1293::method_5579)
                .filter(eff -> eff.method_18792() == class_4081.field_18272).toList();
        for (class_1291 eff : harmful)
            e.method_6016(eff);
    }

    /** Полный сет Лимба отменяет урон двух типов по тегам. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof class_1657 player) || player.method_37908().method_8608()) return;
        if (!LimboGear.hasFullSet(player)) return;
        if (event.getSource().method_48789(class_8103.field_42246) || event.getSource().method_48789(class_8103.field_42250))
            event.setCanceled(true);
    }

    /** Фантом Лимба не переключается на полностью одетого в Лимб игрока. */
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        if (event.getEntity() instanceof LimboPhantomEntity
                && event.getNewTarget() instanceof class_1657 p
                && LimboGear.hasFullSet(p)) {
            event.setCanceled(true);
        }
    }

    /** Чистка состояния сета и способности при выходе. */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Clearing both means that after a rejoin the ability syncs again on the first full-set
        // tick.
        FULL_SET.remove(event.getEntity().method_5667());
        LimboAbility.clear(event.getEntity().method_5667());
    }
}
