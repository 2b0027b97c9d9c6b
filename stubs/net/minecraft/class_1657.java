// Stand-in for Minecraft's Player (1.20.1, intermediary class_1657), written from the mod's calls.
package net.minecraft;

import net.fabricmc.fabric.api.entity.event.v1.EntityElytraEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import com.mojang.authlib.GameProfile;
import java.util.*;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1702 food = new class_1702();
    private final class_1796 cooldowns = new class_1796();
    private final Map<class_3445<?>, Integer> stats = new HashMap<>();
    public final class_1723 field_7498;
    public class_1703 field_7512;
    public int field_7520;

    public class_1657(class_1937 level, class_2338 pos, float yRot, GameProfile profile) {
        super(class_1299.field_6097, level);
        this.profile = profile;
        method_5826(profile.getId());
        method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yRot, 0);
        field_7512 = field_7498 = new class_1723(inventory, !level.method_8608(), this);
    }

    public static class_5132.class_5133 method_7341() {
        return class_1309.method_26827().method_26868(class_5134.field_23721, 1).method_26868(class_5134.field_23719, 0.1).method_26867(class_5134.field_23723);
    }

    public GameProfile method_7334() { return profile; }
    public class_1661 method_31548() { return inventory; }

    /** getProjectile: the held ammo (off hand first), else the first in the inventory; an arrow in creative. */
    public class_1799 method_18808(class_1799 weapon) {
        if (!(weapon.method_7909() instanceof class_1811 w)) return class_1799.field_8037;
        // Hands use the same test as the inventory, so a crossbow ignores held fireworks, which
        // Minecraft accepts.
        for (class_1799 s : new class_1799[]{method_5998(class_1268.field_5810), method_5998(class_1268.field_5808)}) if (w.method_19268().test(s)) return s;
        for (int i = 0; i < inventory.method_5439(); i++) if (w.method_19268().test(inventory.method_5438(i))) return inventory.method_5438(i);
        return abilities.field_7477 ? new class_1799(class_1802.field_8107) : class_1799.field_8037;
    }
    public class_1656 method_31549() { return abilities; }
    public class_1702 method_7344() { return food; }
    public class_1796 method_7357() { return cooldowns; }
    public boolean method_7337() { return abilities.field_7477; }
    public boolean method_7332(boolean ignoreHunger) { return abilities.field_7480 || ignoreHunger || food.method_7586() < 20; }
    public class_1799 method_18866(class_1937 level, class_1799 stack) {
        if (stack.method_19267()) food.method_7585(stack.method_7909().method_19264().method_19230(), stack.method_7909().method_19264().method_19231());
        return super.method_18866(level, stack);
    }
    /**
     * Ignores the adventure-mode placement tags Minecraft checks when building is off.
     */
    public boolean method_7343(class_2338 pos, class_2350 dir, class_1799 stack) { return abilities.field_7476; }
    public void method_7353(class_2561 msg, boolean overlay) { }
    public void method_7259(class_3445<?> stat) { stats.merge(stat, 1, Integer::sum); }
    public class_2561 method_5477() { return class_2561.method_43470(profile.getName()); }
    public String method_5820() { return profile.getName(); }
    protected boolean method_6034() { return false; }
    public class_3419 method_5634() { return class_3419.field_15248; }

    public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.field_7544.get(0);
            default -> inventory.field_7548.get(slot.ordinal() - 2);
        };
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        switch (slot) {
            case field_6173 -> inventory.field_7547.set(inventory.field_7545, stack);
            case field_6171 -> inventory.field_7544.set(0, stack);
            default -> inventory.field_7548.set(slot.ordinal() - 2, stack);
        }
    }

    public void method_5773() {
        super.method_5773();
        cooldowns.method_7903();
    }

    public boolean method_5643(class_1282 src, float amount) {
        // No difficulty scaling; Minecraft gives zero on peaceful, half plus one on easy, and 1.5
        // times on hard for scaling damage.
        if (method_5679(src) || abilities.field_7480 && !src.method_49708(class_8111.field_42347)) return false;
        return amount != 0 && super.method_5643(src, amount);
    }

    protected void method_6074(class_1282 src, float amount) {
        if (method_5679(src)) return;
        // Absorption hearts are not used up first, unlike Minecraft, and no exhaustion or combat
        // record is kept.
        amount = method_6036(src, method_6132(src, amount));
        if (amount != 0) method_6033(method_6032() - amount);
    }

    protected void method_6108() { field_6213++; }

    protected void method_16078() {
        // Drops everything whatever the keepInventory rule is, and keeps vanishing-cursed items,
        // unlike Minecraft.
        for (List<class_1799> l : List.of(inventory.field_7547, inventory.field_7548, inventory.field_7544))
            for (int i = 0; i < l.size(); i++) {
                if (!l.get(i).method_7960()) method_7328(l.get(i), false);
                l.set(i, class_1799.field_8037);
            }
    }

    public void method_6007() {
        super.method_6007();
        if (!method_37908().method_8608() && method_5805())
            for (class_1297 e : method_37908().method_8390(class_1297.class, method_5829().method_1014(1), e -> e != this)) e.method_5694(this);
    }

    /**
     * Ignores keepInventory and spectator mode, where Minecraft gives 0. Level 10 gives min(70,
     * 100) = 70.
     */
    public int method_6110() { return Math.min(field_7520 * 7, 100); }

    /** tryToStartFallFlying (the client's jump in mid-air): glides on a custom elytra that Fabric's EntityElytraEvents allow. */
    public boolean method_23668() {
        // Unlike Minecraft, being in water or under levitation does not stop the glide here.
        if (method_24828() || method_6128() || method_5765() || !EntityElytraEvents.ALLOW.invoker().allowElytraFlight(this)
                || !EntityElytraEvents.CUSTOM.invoker().useCustomElytra(this, false)) return false;
        method_23669();
        return true;
    }
    public void method_23669() { fallFlying = true; }
    public void method_23670() { fallFlying = false; }

    /** Right-click on an entity: Fabric's UseEntityCallback, then the entity's interact. */
    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        class_1269 r = UseEntityCallback.EVENT.invoker().interact(this, method_37908(), hand, entity, null);
        if (r != class_1269.field_5811) return r;
        return entity.method_5688(this, hand);
    }

    public void method_7324(class_1297 target) {
        float dmg = (float) method_26825(class_5134.field_23721);
        class_1799 held = method_6047();
        if (target.method_5643(method_48923().method_48802(this), dmg) && target instanceof class_1309 l) {
            double r = Math.toRadians(method_36454());
            l.method_6005(0.4, Math.sin(r), -Math.cos(r));
            if (!held.method_7960()) held.method_7979(l, this);
            method_6114(target);
        }
    }

    public class_1542 method_7328(class_1799 stack, boolean withThrower) {
        if (stack.method_7960()) return null;
        class_1542 e = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        e.method_6982(40);
        if (!method_37908().method_8608()) method_37908().method_8649(e);
        return e;
    }

    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10569("XpLevel", field_7520);
        tag.method_10569("foodLevel", food.method_7586());
        tag.method_10566("Inventory", inventory.method_7384(new class_2499()));
    }

    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        field_7520 = tag.method_10550("XpLevel");
        if (tag.method_10545("foodLevel")) food.method_7580(tag.method_10550("foodLevel"));
        inventory.method_7397(tag.method_10554("Inventory", 10));
    }
}
