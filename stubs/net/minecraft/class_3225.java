// Stand-in for Minecraft's ServerPlayerGameMode (1.20.1, intermediary class_3225), written for the host's part:
// a player's right-click on a block, use of an item, and breaking a block, in the game's order.
package net.minecraft;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;

public class class_3225 {
    protected final class_3222 field_14008;

    public class_3225(class_3222 player) {
        field_14008 = player;
    }

    /** Right-click on a block: Fabric's UseBlockCallback, then the block's use, then the item's useOn. */
    public class_1269 method_14262(class_3222 player, class_1937 level, class_1799 stack, class_1268 hand, class_3965 hit) {
        class_1269 r = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        if (r != class_1269.field_5811) return r;
        class_2338 pos = hit.method_17777();
        class_2680 state = level.method_8320(pos);
        r = state.method_26204().method_9534(state, level, pos, player, hand, hit);
        if (r.method_23665() || stack.method_7960()) return r;
        return stack.method_7981(new class_1838(player, hand, hit));
    }

    /** Use of the held item in the air. */
    public class_1269 method_14256(class_3222 player, class_1937 level, class_1799 stack, class_1268 hand) {
        if (player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5811;
        class_1271<class_1799> r = stack.method_7913(level, player, hand);
        if (r.method_5467() != class_1269.field_5811) player.method_6122(hand, r.method_5466());
        return r.method_5467();
    }

    /** Left-click on a block: Fabric's AttackBlockCallback, then the block's attack. */
    public class_1269 attackBlock(class_2338 pos, class_2350 face) {
        return AttackBlockCallback.EVENT.invoker().interact(field_14008, field_14008.method_37908(), class_1268.field_5808, pos, face);
    }

    /** Breaking a block: Fabric's BEFORE, playerWillDestroy, removal, the tool's mining, drops. */
    public boolean method_14266(class_2338 pos) {
        class_1937 level = field_14008.method_37908();
        class_2680 state = level.method_8320(pos);
        class_2586 be = level.method_8321(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, field_14008, pos, state, be)) return false;
        state.method_26204().method_9576(level, pos, state, field_14008);
        if (!level.method_8650(pos, false)) return false;
        if (field_14008.method_7337()) return true;
        class_1799 tool = field_14008.method_6047();
        boolean canHarvest = !state.method_29291() || tool.method_7951(state);
        tool.method_7952(level, state, pos, field_14008);
        if (canHarvest) class_2248.method_9511(state, level, pos, be, field_14008, tool.method_7972());
        return true;
    }
}
