package com.example.villagefightsback;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3532;

/**
 * Помощники для сета брони Лимба: проверка частей и сета, сквозные блоки,
 * разрушение мягких блоков касанием, контакт с бедроком.
 */
public final class LimboGear {

    /** Порог твёрдости: блоки с твёрдостью от него и выше касанием не ломаются. */
    public static final float ANCIENT_DEBRIS_HARDNESS = 30.0F;

    private LimboGear() {}

    public static boolean isLimboPiece(class_1799 stack) {
        return stack.method_7909() == ModArmor.LIMBO_HELMET.get()
                || stack.method_7909() == ModArmor.LIMBO_CHESTPLATE.get()
                || stack.method_7909() == ModArmor.LIMBO_ELYTRA_CHESTPLATE.get()
                || stack.method_7909() == ModArmor.LIMBO_LEGGINGS.get()
                || stack.method_7909() == ModArmor.LIMBO_BOOTS.get();
    }

    /**
     * Both chest variants count toward the full set.
     */
    private static boolean isLimboChest(class_1799 stack) {
        return stack.method_7909() == ModArmor.LIMBO_CHESTPLATE.get()
                || stack.method_7909() == ModArmor.LIMBO_ELYTRA_CHESTPLATE.get();
    }

    /**
     * Counts Limbo pieces in any of the four armor slots without matching piece to slot. The
     * result ranges from 0 to 4, and 4 is looser than hasFullSet.
     */
    public static int wornCount(class_1309 e) {
        int n = 0;
        for (class_1304 slot : new class_1304[]{class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166}) {
            if (isLimboPiece(e.method_6118(slot))) n++;
        }
        return n;
    }

    public static boolean hasFullSet(class_1309 e) {
        return e.method_6118(class_1304.field_6169).method_7909() == ModArmor.LIMBO_HELMET.get()
                && isLimboChest(e.method_6118(class_1304.field_6174))
                && e.method_6118(class_1304.field_6172).method_7909() == ModArmor.LIMBO_LEGGINGS.get()
                && e.method_6118(class_1304.field_6166).method_7909() == ModArmor.LIMBO_BOOTS.get();
    }

    public static boolean isPieceForSlot(class_1799 stack, class_1304 slot) {
        // Matches by material and slot, not by item, so any armor item of the Limbo material
        // qualifies.
        return stack.method_7909() instanceof class_1738 ai && ai.method_7686() == LimboArmorMaterial.INSTANCE && ai.method_7685() == slot;
    }

    /** Фальшивые булыжник, обсидиан и бедрок Лимба — сквозные «двери»,
     *  касанием они не ломаются. */
    public static boolean isPhaseDoor(class_2680 s) {
        return s.method_26204() instanceof FakeCobblestoneBlock
                || s.method_26204() instanceof FakeObsidianBlock
                || s.method_26204() instanceof FakeBedrockBlock;
    }

    /** Ломает блоки, которых касается сущность, если они мягче {@link #ANCIENT_DEBRIS_HARDNESS}.
     * Неразрушимые блоки, бедрок и сквозные блоки Лимба не трогаются. */
    public static void breakSoftBlocksOnContact(class_1309 e) {
        if (!(e.method_37908() instanceof class_3218 sl)) return;
        class_238 box = e.method_5829();
        // The margin widens the box sideways and at the top but raises the bottom edge. With the
        // box's maxX at 11.0, floor(11.02) = 11 takes in a wall touched flush. With feet at 64.0,
        // floor(64.02) = 64 leaves the floor block at 63 intact.
        double m = 0.02; // чуть расширяем — иначе самый низ корпуса по полу не заходит внутрь блоков
        int minX = class_3532.method_15357(box.field_1323 - m), maxX = class_3532.method_15357(box.field_1320 + m);
        int minZ = class_3532.method_15357(box.field_1321 - m), maxZ = class_3532.method_15357(box.field_1324 + m);
        int feetY = class_3532.method_15357(box.field_1322 + m), topY = class_3532.method_15357(box.field_1325 + m);
        class_2338.class_2339 p = new class_2338.class_2339();
        for (int y = feetY; y <= topY; y++)
            for (int x = minX; x <= maxX; x++)
                for (int z = minZ; z <= maxZ; z++) {
                    p.method_10103(x, y, z);
                    class_2680 s = sl.method_8320(p);
                    if (s.method_26215() || isPhaseDoor(s)) continue; // сквозные блоки Лимба пропускаем
                    float h = s.method_26214(sl, p);
                    // A negative hardness counts as unbreakable. At 30.0 and above, the block is
                    // too hard to break.
                    if (h < 0 || h >= ANCIENT_DEBRIS_HARDNESS) continue; // неразрушимые и слишком твёрдые
                    if (s.method_27852(class_2246.field_9987)) continue; // бедрок не ломается
                    // ломаем с дропом
                    sl.method_8651(p.method_10062(), true, e);
                }
    }

    /**
     * Every position between the box corners, inclusive, is checked, stopping at the first bedrock
     * found. The box is not widened here.
     */
    public static boolean touchesBedrock(class_1297 e) {
        class_238 box = e.method_5829();
        class_2338 min = class_2338.method_49637(box.field_1323, box.field_1322, box.field_1321);
        class_2338 max = class_2338.method_49637(box.field_1320, box.field_1325, box.field_1324);
        for (class_2338 p : class_2338.method_10097(min, max))
            if (e.method_37908().method_8320(p).method_27852(class_2246.field_9987)) return true;
        return false;
    }

}
