// Stand-in for Minecraft's Villager (1.20.1, intermediary class_1646), written from the mod's calls.
package net.minecraft;

import java.util.List;
import net.fabricmc.fabric.api.object.builder.v1.trade.TradeOfferHelper;

public class class_1646 extends class_3988 {
    private class_3850 data = new class_3850(class_3852.field_17051, 1);
    private int xp;

    public class_1646(class_1299<? extends class_1646> type, class_1937 level) { super(type, level); }

    public static class_5132.class_5133 method_26955() {
        return class_1308.method_26828().method_26868(class_5134.field_23719, 0.5).method_26868(class_5134.field_23717, 48);
    }

    public class_3850 method_7231() { return data; }
    public void method_7195(class_3850 d) {
        if (data.method_16924() != d.method_16924()) field_17721 = null;
        data = d;
    }

    public class_1296 method_5613(class_3218 level, class_1296 mate) { return method_7225(level, mate); }

    public class_1646 method_7225(class_3218 level, class_1296 mate) {
        class_1646 baby = class_1299.field_6077.method_5883(level);
        if (baby != null) baby.method_7217(true);
        return baby;
    }

    /** AssignProfessionFromJobSite: a grown villager without a profession takes the one whose free job site it stands next to, and claims the site. */
    protected void method_5958() {
        super.method_5958();
        if (data.method_16924() != class_3852.field_17051 || method_6109() || !(method_37908() instanceof class_3218 level)) return;
        class_2338 at = method_24515();
        level.method_19494().method_22383(h -> true, at, 2, class_4153.class_4155.field_18489)
                .filter(r -> r.freeTickets > 0 && r.pos.method_10262(at) <= 4.0).findFirst().ifPresent(r -> {
                    for (class_3852 p : class_7923.field_41195) {
                        if (p.comp_819().test(r.type)) {
                            r.freeTickets--;
                            method_7195(data.method_16921(p));
                            return;
                        }
                    }
                });
    }

    protected void method_7237() {
        List<class_3853.class_1652> l = TradeOfferHelper.getOffers(data.method_16924(), data.method_16925());
        if (!l.isEmpty()) method_19170(method_8264(), l.toArray(new class_3853.class_1652[0]), 2);
    }

    protected void method_18008(class_1914 offer) {
        // Always drops the orb and never raises the level; Minecraft adds 5 to the orb and levels
        // the villager up once its XP reaches the next threshold, and drops an orb only for offers
        // that reward experience.
        int orb = 3 + field_5974.method_43048(4);
        xp += offer.method_19279();
        if (method_37908() instanceof class_3218 l) l.method_8649(new class_1303(l, method_23317(), method_23318() + 0.5, method_23321(), orb));
    }

    protected class_1269 method_5992(class_1657 p, class_1268 hand) {
        if (!method_5805() || method_18009() || method_6113() || method_6109()) return class_1269.field_5811;
        if (method_8264().isEmpty()) return class_1269.method_29236(method_37908().method_8608());
        if (!method_37908().method_8608()) method_8259(p);
        return class_1269.method_29236(method_37908().method_8608());
    }

    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        // Writes only profession and level, without the biome type, and saves no offers, unlike
        // Minecraft.
        class_2487 d = new class_2487();
        d.method_10582("profession", class_7923.field_41195.method_10221(data.method_16924()).toString());
        d.method_10569("level", data.method_16925());
        tag.method_10566("VillagerData", d);
        tag.method_10569("Xp", xp);
    }

    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        class_2487 d = tag.method_10562("VillagerData");
        if (d.method_10545("profession"))
            data = new class_3850(class_7923.field_41195.method_10223(new class_2960(d.method_10558("profession"))), d.method_10550("level"));
        xp = tag.method_10550("Xp");
    }
}
