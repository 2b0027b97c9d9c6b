/*
 * A falling block that hatches a Limbo Phantom, with particles and a sound, when it leaves the
 * world, unless it was mined with Silk Touch or is starting to fall. Two static sets keyed by
 * dimension and packed position carry that context: method_9576 marks Silk Touch breaks,
 * method_9588 marks a fall while it runs, and method_9536 reads both. Random ticks can remove the
 * block, which hatches it through the same path.
 */
package com.example.villagefightsback;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1657;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Яйцо Лимба: падающий блок. Если его убрали не шёлком и не в момент падения,
 * оно вылупляется — появляется Фантом Лимба. Изредка вылупляется само.
 */
public class LimboEggBlock extends class_2346 {

    public LimboEggBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    /** Падает вниз, если под ним свободно, — и тогда при снятии с места не вылупляется. */
    @Override
    public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        // Same test as the vanilla fall: the block below must let it fall and the egg must not be
        // below the world's minimum height.
        if (class_2346.method_10128(level.method_8320(pos.method_10074())) && pos.method_10264() >= level.method_31607()) {
            // The key must be in FALLING during the super call, because that call removes the
            // block and method_9536 runs inside it; removing the key right after stops a later
            // removal at the same spot from counting as a fall.
            FALLING.add(key(level, pos));
            super.method_9588(state, level, pos, random); // ванильное падение
            FALLING.remove(key(level, pos));
        } else {
            super.method_9588(state, level, pos, random);
        }
    }

    @Override
    public void method_9576(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        // Marks the break only on the server and only when the main-hand tool has a Silk Touch
        // level above 0.
        if (level instanceof class_3218 && class_1890.method_8225(class_1893.field_9099, player.method_6047()) > 0) {
            SILK_BREAK.add(key(level, pos));
        }
        super.method_9576(level, pos, state, player);
    }

    @Override
    public void method_9536(class_2680 state, class_1937 level, class_2338 pos, class_2680 newState, boolean movedByPiston) {
        // Changes that keep the same block are ignored. SILK_BREAK.remove reads and clears the
        // mark together, so a mark applies to one removal only.
        if (!state.method_27852(newState.method_26204()) && level instanceof class_3218 sl) {
            String k = key(level, pos);
            boolean silk = SILK_BREAK.remove(k);
            if (!silk && !FALLING.contains(k)) hatch(sl, pos); // убрано не шёлком и не падением — вылупилось
        }
        super.method_9536(state, level, pos, newState, movedByPiston);
    }

    /** Шанс 1 из NATURAL_HATCH_CHANCE за случайный тик вылупиться самому. */
    private static final int NATURAL_HATCH_CHANCE = 800;

    @Override
    public void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        // nextInt(800) is 0 on 1 random tick in 800; every other tick returns here.
        if (random.method_43048(NATURAL_HATCH_CHANCE) != 0) return;
        level.method_8650(pos, false); // удаление блока вызывает вылупление в method_9536
    }

    @Override
    public boolean method_9542(class_2680 state) {
        // Returning true makes the block receive random ticks, which method_9514 depends on.
        return true;
    }

    private static void hatch(class_3218 level, class_2338 pos) {
        LimboPhantomEntity phantom = ModEntities.LIMBO_PHANTOM.get().method_5883(level);
        if (phantom != null) {
            // Centres the phantom on the block in x and z at the block's bottom, with a random yaw
            // from 0 to 360 and pitch 0.
            phantom.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, level.field_9229.method_43057() * 360F, 0F);
            phantom.method_5943(level, level.method_8404(pos), class_3730.field_16467, null, null);
            phantom.method_5971();
            level.method_8649(phantom);
        }
        // The particles and sound play even when no phantom was created.
        level.method_14199(class_2398.field_23114, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 30, 0.4, 0.4, 0.4, 0.05);
        level.method_14199(class_2398.field_11237, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 15, 0.4, 0.4, 0.4, 0.02);
        level.method_8396(null, pos, class_3417.field_14729, class_3419.field_15251, 1.2F, 0.6F);
    }

    /** Яйца, начавшие падение, — ключ мир|позиция. */
    private static final Set<String> FALLING = ConcurrentHashMap.newKeySet();
    /** Яйца, сломанные инструментом с Шёлковым Касанием. */
    private static final Set<String> SILK_BREAK = ConcurrentHashMap.newKeySet();

    private static String key(class_1937 level, class_2338 pos) {
        return level.method_27983().method_29177() + "|" + pos.method_10063();
    }
}
