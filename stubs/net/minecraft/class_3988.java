// Stand-in for Minecraft's AbstractVillager (1.20.1, intermediary class_3988), written from the mod's calls.
package net.minecraft;

import java.util.*;

public abstract class class_3988 extends class_1296 {
    private class_1657 tradingPlayer;
    protected List<class_1914> field_17721;

    protected class_3988(class_1299<? extends class_3988> type, class_1937 level) { super(type, level); }

    public class_1657 method_8257() { return tradingPlayer; }
    public void method_8259(class_1657 p) { tradingPlayer = p; }
    public boolean method_18009() { return tradingPlayer != null; }

    public List<class_1914> method_8264() {
        if (field_17721 == null) { field_17721 = new ArrayList<>(); method_7237(); }
        return field_17721;
    }
    protected abstract void method_7237();
    protected abstract void method_18008(class_1914 offer);

    /**
     * Minecraft also resets the ambient sound timer and fires the trade advancement trigger; this
     * stub does neither.
     */
    public void method_8262(class_1914 offer) {
        offer.method_8244();
        method_18008(offer);
    }

    protected void method_19170(List<class_1914> offers, class_3853.class_1652[] listings, int max) {
        List<class_3853.class_1652> l = new ArrayList<>(Arrays.asList(listings));
        for (int n = 0; n < max && !l.isEmpty(); ) {
            class_1914 o = l.remove(field_5974.method_43048(l.size())).method_7246(this, field_5974);
            if (o != null) { offers.add(o); n++; }
        }
    }
}
