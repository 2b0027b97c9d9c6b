// Stand-in for Minecraft's ItemStack (1.20.1, intermediary class_1799), written from the mod's calls.
package net.minecraft;

import com.google.common.collect.Multimap;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null);
    private final class_1792 item;
    private int count;
    private class_2487 tag;

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public static class_1799 method_7915(class_2487 nbt) {
        // Malformed input throws here; Minecraft's ItemStack.of catches the runtime error and
        // gives the empty stack.
        class_1799 s = new class_1799(class_7923.field_41178.method_10223(new class_2960(nbt.method_10558("id"))), nbt.method_10571("Count"));
        if (nbt.method_10573("tag", 10)) s.tag = nbt.method_10562("tag").method_10553();
        return s;
    }

    public class_2487 method_7953(class_2487 nbt) {
        nbt.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(method_7909())));
        nbt.method_10567("Count", (byte) count);
        if (tag != null) nbt.method_10566("tag", tag.method_10553());
        return nbt;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public boolean method_31574(class_1792 item) { return method_7909() == item; }
    public boolean method_31573(class_6862<class_1792> tag) { return class_7923.field_41178.method_47983(method_7909()).method_40220(tag); }

    public int method_7947() { return method_7960() ? 0 : count; }

    public void method_7939(int count) { this.count = count; }

    public void method_7933(int n) { count += n; }

    public void method_7934(int n) { count -= n; }

    public class_1799 method_7971(int n) {
        class_1799 s = method_7972();
        s.count = Math.min(n, count);
        count -= s.count;
        return s;
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 s = new class_1799(item, count);
        if (tag != null) s.tag = tag.method_10553();
        return s;
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_31574(b.method_7909()) && (a.method_7960() && b.method_7960() || Objects.equals(a.tag, b.tag));
    }

    public int method_7914() { return method_7909().maxStackSize; }

    public boolean method_7946() { return method_7914() > 1 && (!method_7963() || !method_7986()); }

    public class_2487 method_7969() { return tag; }

    public void method_7980(class_2487 tag) { this.tag = tag; }

    public class_2487 method_7948() {
        if (tag == null) tag = new class_2487();
        return tag;
    }

    public class_2487 method_7941(String key) {
        return tag != null && tag.method_10573(key, 10) ? tag.method_10562(key) : null;
    }

    public class_2487 method_7911(String key) {
        if (tag != null && tag.method_10573(key, 10)) return tag.method_10562(key);
        class_2487 t = new class_2487();
        method_7948().method_10566(key, t);
        return t;
    }

    public int method_7936() { return method_7909().maxDamage; }

    public boolean method_7963() {
        return !method_7960() && method_7936() > 0 && (tag == null || !tag.method_10577("Unbreakable"));
    }

    public boolean method_7986() { return method_7963() && method_7919() > 0; }

    public int method_7919() { return tag == null ? 0 : tag.method_10550("Damage"); }

    public void method_7974(int damage) { method_7948().method_10569("Damage", Math.max(0, damage)); }

    public boolean method_7970(int amount, class_5819 random, class_3222 player) {
        // The random source and player are ignored: no Unbreaking roll cuts the amount and no
        // durability trigger fires, unlike Minecraft.
        if (!method_7963()) return false;
        int d = method_7919() + amount;
        method_7974(d);
        return d >= method_7936();
    }

    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> onBroken) {
        if (entity.method_37908().method_8608() || entity instanceof class_1657 p && p.method_31549().field_7477 || !method_7963()) return;
        if (method_7970(amount, entity.method_6051(), entity instanceof class_3222 sp ? sp : null)) {
            onBroken.accept(entity);
            method_7934(1);
            method_7974(0);
        }
    }

    public class_2499 method_7921() { return tag != null ? tag.method_10554("Enchantments", 10) : new class_2499(); }

    public boolean method_7942() { return tag != null && tag.method_10573("Enchantments", 9) && !method_7921().isEmpty(); }

    public void method_7978(class_1887 ench, int level) {
        class_2499 list = method_7948().method_10554("Enchantments", 10);
        list.add(class_1890.method_37426(class_1890.method_37423(ench), level));
        tag.method_10566("Enchantments", list);
    }

    public boolean method_7958() { return method_7909().method_7886(this); }

    public class_1271<class_1799> method_7913(class_1937 level, class_1657 player, class_1268 hand) {
        return method_7909().method_7836(level, player, hand);
    }

    /**
     * Goes straight to the item; Minecraft first refuses adventure-mode players without a matching
     * CanPlaceOn tag and records the use statistic.
     */
    public class_1269 method_7981(class_1838 ctx) { return method_7909().method_7884(ctx); }

    public class_1799 method_7910(class_1937 level, class_1309 entity) { return method_7909().method_7861(this, level, entity); }

    public void method_7930(class_1937 level, class_1309 entity, int timeLeft) { method_7909().method_7840(this, level, entity, timeLeft); }

    public void method_7979(class_1309 target, class_1657 attacker) { method_7909().method_7873(this, target, attacker); }

    public void method_7952(class_1937 level, class_2680 state, class_2338 pos, class_1657 player) {
        method_7909().method_7879(this, level, state, pos, player);
    }

    public float method_7924(class_2680 state) { return method_7909().method_7865(this, state); }

    public boolean method_7951(class_2680 state) { return method_7909().method_7856(state); }

    public int method_7935() { return method_7909().method_7881(this); }

    public boolean method_19267() { return method_7909().method_19263(); }

    public Multimap<class_1320, class_1322> method_7926(class_1304 slot) { return method_7909().method_7844(slot); }

    /**
     * Custom names in the display tag are ignored; Minecraft's getHoverName shows them first.
     */
    public class_2561 method_7964() { return method_7909().method_7864(this); }

    public List<class_2561> method_7950(class_1657 player, class_1836 flag) {
        // Only the plain name, the item's hover text and Fabric's callback go in; Minecraft also
        // adds enchantments, attribute modifiers and advanced-tooltip lines.
        List<class_2561> lines = new ArrayList<>();
        lines.add(method_7964());
        method_7909().method_7851(this, player == null ? null : player.method_37908(), lines, flag);
        ItemTooltipCallback.EVENT.invoker().getTooltip(this, flag, lines);
        return lines;
    }

    public String toString() { return method_7947() + " " + method_7909(); }
}
