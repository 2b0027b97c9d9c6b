package com.example.villagefightsback;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2346;
import net.minecraft.class_2398;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Лимб-гравий: падающий блок с блок-энтити. Разрушение, добыча шёлком, приземление
 * и разбивание при падении гравия, записанного в {@link LimboData}, передаются в
 * {@link LimboManager}; незаписанный гравий при разрушении выпадает предметом.
 */
public class LimboGravelBlock extends class_2346 implements class_2343 {
    /** Гравий, начавший падение, — ключ мир|позиция. */
    private static final Set<String> FALLING = ConcurrentHashMap.newKeySet();
    /** Откуда каждый падающий гравий — по колонне, чтобы найти начало при приземлении/разбивании
     * (там позиция уже другая). Ключ мир@x,z#y → начальная позиция. */
    private static final Map<String, class_2338> PENDING_FALL = new ConcurrentHashMap<>();
    /** Гравий, сломанный инструментом с Шёлковым Касанием. */
    private static final Set<String> SILK_BREAK = ConcurrentHashMap.newKeySet();
    /** Позиции, чьё следующее удаление не обрабатывается (см. {@link #suppress}). */
    private static final Set<String> SUPPRESS = ConcurrentHashMap.newKeySet();

    private static String posKey(class_1937 level, class_2338 pos) {
        return level.method_27983().method_29177() + "|" + pos.method_10063();
    }
    /**
     * Only x and z go into the key, so the landing or breaking spot, at a different y, finds the
     * start. A column may hold several pending starts, one per starting height; the lowest start
     * not below the landing spot is taken first.
     */
    private static String colKey(class_3218 level, class_2338 pos) {
        return level.method_27983().method_29177() + "@" + pos.method_10263() + "," + pos.method_10260();
    }

    private static class_2338 takePending(String ck, class_2338 pos) {
        String prefix = ck + "#";
        String bestKey = null;
        class_2338 best = null;
        for (Map.Entry<String, class_2338> e : PENDING_FALL.entrySet()) {
            class_2338 p = e.getValue();
            if (e.getKey().startsWith(prefix) && p.method_10264() >= pos.method_10264()
                    && (best == null || p.method_10264() < best.method_10264())) {
                bestKey = e.getKey();
                best = p;
            }
        }
        return bestKey == null ? null : PENDING_FALL.remove(bestKey);
    }

    /** Пометить гравий так, чтобы его следующее удаление прошло без вызовов
     * {@link LimboManager} и без выпадения предмета. */
    public static void suppress(class_3218 level, class_2338 pos) {
        // The mark is consumed by the next removal that is not a fall.
        SUPPRESS.add(posKey(level, pos));
    }

    public LimboGravelBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new LimboGravelBlockEntity(pos, state);
    }

    /** Поставили гравий: для Soul Gravel сообщаем {@link LimboManager} (только на сервере). */
    @Override
    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        super.method_9567(level, pos, state, placer, stack);
        // Reported only on the server, and only for Soul Gravel stacks.
        if (level instanceof class_3218 sl && LimboSoulGravelItem.isSoulGravel(stack))
            LimboManager.onSoulGravelPlaced(sl, pos, stack);
    }

    @Override
    public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        // FALLING lives only for this tick. PENDING_FALL stays until the gravel lands or breaks.
        if (class_2346.method_10128(level.method_8320(pos.method_10074())) && pos.method_10264() >= level.method_31607()) {
            FALLING.add(posKey(level, pos));
            PENDING_FALL.put(colKey(level, pos) + "#" + pos.method_10264(), pos.method_10062());
            super.method_9588(state, level, pos, random); // ванильное падение
            FALLING.remove(posKey(level, pos));
        } else {
            super.method_9588(state, level, pos, random);
        }
    }

    @Override
    public void method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        // Marked only on the server; the mark is consumed in method_9536.
        if (level instanceof class_3218 && class_1890.method_8225(class_1893.field_9099, player.method_6047()) > 0)
            SILK_BREAK.add(posKey(level, pos));
        super.method_9576(level, pos, state, player);
    }

    /**
     * Гравий исчез из мира (не при падении и не после {@link #suppress}): записанный гравий
     * передаётся в {@link LimboManager} как добытый шёлком или разрушенный, незаписанный —
     * выпадает предметом.
     */
    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
        if (!state.method_27852(newState.method_26204()) && level instanceof class_3218 sl) {
            String k = posKey(level, pos);
            // The silk mark is consumed on every removal, falls and suppressed ones included, so
            // it never carries over to a later break.
            boolean silk = SILK_BREAK.remove(k);
            // Because of short-circuiting, a removal during a fall does not consume a suppress
            // mark; it waits for the next removal.
            if (!FALLING.contains(k) && !SUPPRESS.remove(k)) {
                LimboData.Entry entry = LimboData.get(sl.method_8503()).getByGravel(sl.method_27983(), pos);
                if (entry != null) {
                    if (silk) {
                        LimboManager.onGravelSilkHarvested(sl, pos);
                    } else {
                        LimboManager.onGravelDestroyed(sl, pos);
                    }
                } else {
                    // Unregistered gravel drops as an item whether or not silk was used.
                    method_9577(sl, pos, new class_1799(ModBlocks.LIMBO_GRAVEL_ITEM.get()));
                }
            }
        }
        super.method_9536(state, level, pos, newState, movedByPiston);
    }

    /** Гравий приземлился: если место сменилось, сообщаем {@link LimboManager} старую и новую позиции. */
    @Override
    public void method_10127(class_1937 level, class_2338 pos, class_2680 state, class_2680 replaceable, class_1540 entity) {
        if (level instanceof class_3218 sl) {
            class_2338 from = takePending(colKey(sl, pos), pos);
            // A landing at the starting position is not reported, but the pending entry is removed
            // either way.
            if (from != null && !from.equals(pos)) {
                LimboManager.onGravelLanded(sl, from, pos);
            }
        }
        super.method_10127(level, pos, state, replaceable, entity);
    }

    /** Падающий гравий разбился: сообщаем {@link LimboManager} начальную позицию. */
    @Override
    public void method_10129(class_1937 level, class_2338 pos, class_1540 entity) {
        if (level instanceof class_3218 sl) {
            // Breaking also consumes the pending entry, so each fall has at most one of landing or
            // breaking reported.
            class_2338 from = takePending(colKey(sl, pos), pos);
            if (from != null) {
                LimboManager.onGravelFellAndBroke(sl, from);
            }
        }
        super.method_10129(level, pos, entity);
    }

    // Когда на гравий наступают — изредка частицы под ногами.
    @Override
    public void method_9591(class_1937 level, class_2338 pos, class_2680 state, class_1297 entity) {
        super.method_9591(level, pos, state, entity);
        // 1 chance in 3 per call, spawned at the entity's x and z one block above the block's
        // base.
        if (level instanceof class_3218 sl && sl.field_9229.method_43048(3) == 0)
            sl.method_14199(class_2398.field_23114, entity.method_23317(), pos.method_10264() + 1.0, entity.method_23321(), 2, 0.2, 0.0, 0.2, 0.01);
    }

    // Клиентская анимация: изредка частицы поднимаются над гравием.
    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        super.method_9496(state, level, pos, random);
        // 1 chance in 5 on the client. Particles start within 0.2–0.8 of the block on x and z and
        // rise at 0.02–0.06.
        if (random.method_43048(5) == 0)
            level.method_8406(class_2398.field_23114,
                    pos.method_10263() + 0.2 + random.method_43058() * 0.6, pos.method_10264() + 1.0, pos.method_10260() + 0.2 + random.method_43058() * 0.6,
                    0.0, 0.02 + random.method_43058() * 0.04, 0.0);
    }
}
