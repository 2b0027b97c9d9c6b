package com.example.villagefightsback.client;

import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/** The Limbo guide book. A small paged reader — one chapter per page, a few short
 *  lines each, with prev/next turning and a Close button. */
public class LimboBookScreen extends class_437 {

    private static final int PANEL_W = 244;
    private static final int MAX_PANEL_H = 240;
    private static final int MIN_PANEL_H = 160;
    private static final int MARGIN = 12;
    private static final int ICON_W = 20;
    private static final int ICON_H = 18;

    /**
     * Built per screen instance, and show() creates a new screen each time. The item stacks are
     * created when the book opens.
     */
    private final List<List<Line>> pages = buildPages();
    /**
     * turn() keeps this within 0..pages.size()-1.
     */
    private int page = 0;
    private int leftPos, topPos, panelH;

    /**
     * Row height in pixels. A blank line adds LINE / 2 = 5.
     */
    private static final int LINE = 10;

    /** One text row in the book. A blank line is an empty-string entry — it renders
     *  nothing and takes half a line of vertical space. An optional {@link #icon} is
     *  drawn inline at the head of the line, with the text indented past it and wrapped
     *  narrower so continuation lines don't run under it. */
    private record Line(class_2561 text, class_1799 icon) {}

    private LimboBookScreen() {
        super(class_2561.method_43470("The Limbo"));
    }

    public static void show() {
        class_310.method_1551().method_1507(new LimboBookScreen());
    }

    @Override
    protected void method_25426() {
        // Fit the panel height to the window, clamped, and center the panel.
        panelH = Math.max(MIN_PANEL_H, Math.min(MAX_PANEL_H, this.field_22790 - 20));
        leftPos = (this.field_22789 - PANEL_W) / 2;
        topPos = (this.field_22790 - panelH) / 2;

        int nav = 24;
        // The buttons sit 26 px above the panel bottom. The page counter drawn 40 px above the
        // bottom sits just over them.
        int navY = topPos + panelH - 26;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> turn(-1))
                .method_46434(leftPos + MARGIN, navY, nav, 18).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> turn(1))
                .method_46434(leftPos + PANEL_W - MARGIN - nav, navY, nav, 18).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Close"), b -> method_25419())
                .method_46434(leftPos + PANEL_W / 2 - 30, navY, 60, 18).method_46431());
    }

    private void turn(int by) {
        // Clamps at both ends. "<" on the first page and ">" on the last do nothing; they do not
        // wrap around.
        page = Math.max(0, Math.min(pages.size() - 1, page + by));
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        this.method_25420(g);
        // Page: a black frame around a dark-gray panel.
        g.method_25294(leftPos - 1, topPos - 1, leftPos + PANEL_W + 1, topPos + panelH + 1, 0xFF000000);
        g.method_25294(leftPos, topPos, leftPos + PANEL_W, topPos + panelH, 0xFF16161C);

        class_2561 heading = class_2561.method_43470("The Limbo")
                .method_27695(new class_124[]{class_124.field_1080, class_124.field_1067});
        g.method_51439(this.field_22793, heading, leftPos + MARGIN, topPos + 10, 0xFFFFFFFF, false);

        // Lines top-down, wrapped to the panel width. A blank line is a half-line gap;
        // a line carrying an icon draws the item to the left of its (wrapped) text.
        int y = topPos + 30;
        for (Line line : pages.get(page)) {
            if (line.text.getString().isEmpty()) { y += LINE / 2; continue; } // blank line: a half-line gap, no text
            boolean hasIcon = line.icon != null;
            // Remember the row's top so the next row starts below the taller of the
            // icon and its wrapped text.
            int rowTop = y;
            if (hasIcon) {
                // Drawn 4 px above the text row. ICON_H (18) keeps an icon row at least 18 px
                // tall.
                g.method_51427(line.icon, leftPos + MARGIN, y - 4);
            }
            // Indent past the icon and narrow the wrap so continuation lines don't run
            // under it.
            int x = leftPos + MARGIN + (hasIcon ? ICON_W : 0);
            // 244 - 2 * 12 leaves 220 px for text, or 200 px beside an icon.
            int wrap = PANEL_W - 2 * MARGIN - (hasIcon ? ICON_W : 0);
            for (class_5481 wrapped : this.field_22793.method_1728(line.text, wrap)) {
                g.method_51430(this.field_22793, wrapped, x, y, 0xFFFFFFFF, false);
                y += LINE;
            }
            if (hasIcon) y = Math.max(y, rowTop + ICON_H); // short text mustn't strand the next line under the icon
        }
        String num = (page + 1) + " / " + pages.size();
        g.method_51439(this.field_22793, class_2561.method_43470(num).method_27692(class_124.field_1063),
                leftPos + (PANEL_W - this.field_22793.method_1727(num)) / 2, topPos + panelH - 40, 0xFF555555, false);

        // Called last, so the buttons added in init draw over the panel.
        super.method_25394(g, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private static Line head(String s) {
        return new Line(class_2561.method_43470(s).method_27695(new class_124[]{class_124.field_1080, class_124.field_1067}), null);
    }

    private static Line body(String s) {
        return new Line(class_2561.method_43470(s).method_27692(class_124.field_1068), null);
    }

    private static Line red(String s) {
        return new Line(class_2561.method_43470(s).method_27695(new class_124[]{class_124.field_1061, class_124.field_1067}), null);
    }

    /** A text line carrying its item's icon, drawn inline at the head of that line — so
     *  the picture sits on the very sentence that names the item. */
    private static Line item(class_1935 what, String s) {
        // Each line gets its own new stack. The registry .get() calls run when the pages are
        // built.
        return new Line(class_2561.method_43470(s).method_27692(class_124.field_1068), new class_1799(what));
    }

    /**
     * One instance is shared across pages. A record's fields can't be reassigned, so sharing it
     * changes nothing between pages.
     */
    private static final Line BLANK = new Line(class_2561.method_43470(""), null);

    private static List<List<Line>> buildPages() {
        // Pages are in reading order. turn() and the "n / total" counter use out.size(), so adding
        // a page needs no other change. List.of throws on a null element, so every Line must be
        // non-null. The "30 seconds" on page 6 and the 600-tick fill in LimboAbilityHud must stay
        // in step.
        List<List<Line>> out = new ArrayList<>();

        // Page 1 — how to escape.
        out.add(new ArrayList<>(List.of(
                head("Are you currently in the Limbo?"), BLANK,
                red("Right-click on the bedrock bed to"),
                red("GET OUT."), BLANK,
                item(ModBlocks.LIMBO_BED_ITEM.get(),
                        "It is the black bed with the bedrock cover, in the room where you arrived."), BLANK,
                body("It sends you back to the exact place you were taken from."), BLANK,
                body("Any bed works here. Trying to sleep is how you go home."))));

        // Page 2 — what the Limbo is physically.
        out.add(new ArrayList<>(List.of(
                head("What this place is"), BLANK,
                body("A dark world with very little in it. You arrive in a bedrock room at its centre, 22 blocks across."), BLANK,
                body("The walls only look like bedrock. You can walk straight through them."), BLANK,
                body("Outside, blocks of bedrock float in the dark. Green Forgotten Glowstone grows on them."), BLANK,
                item(ModItems.FORGOTTEN_POWDER.get(),
                        "Break the glowstone and you get Forgotten Powder."))));

        // Page 3 — the glitching chunks.
        out.add(new ArrayList<>(List.of(
                head("The glitching chunks"), BLANK,
                body("The Limbo is not completely empty. Parts of it are copies of the real world."), BLANK,
                body("About 2 chunks in 100 copy the same chunk in the Overworld. About 1 in 100 copies the Nether."), BLANK,
                body("The copy works BOTH ways. Break a block or empty a chest in one of these chunks and it changes in the real world too."), BLANK,
                body("Living creatures do not cross. Only the world is shared."))));

        // Page 4 — how you get in.
        out.add(new ArrayList<>(List.of(
                head("How you got here"), BLANK,
                item(ModItems.LIMBO_POTION.get(), "Drink a Limbo Potion and you are sent here."),
                item(ModItems.VOLATILE_LIMBO_POTION.get(), "Throw the volatile one to send everything near it."), BLANK,
                body("If you fall out of the world, you land here instead of dying. If you fall out of the Limbo, you land in the End, and that fall does kill you."), BLANK,
                body("You can also light a frame of fake obsidian. It opens a green portal. One block here is sixteen blocks at home."))));

        // Page 5 — arming up.
        out.add(new ArrayList<>(List.of(
                head("Arming yourself"), BLANK,
                item(ModItems.LIMBO_MEMBRANE.get(),
                        "Limbo Membrane drops from a Limbo Phantom."),
                item(ModItems.LIMBO_INGOT.get(),
                        "8 membranes and 1 Emerald Apple craft into 1 Limbo Ingot."),
                item(ModItems.LIMBO_SMITHING_TEMPLATE.get(),
                        "The template is rare. Look in village chests."), BLANK,
                item(ModItems.LIMBO_PICKAXE.get(),
                        "At a smithing table: the template, a netherite pickaxe, and one Limbo Ingot."), BLANK,
                body("Only that last step is smithing. The same three slots upgrade the other netherite tools and armour."))));

        // Page 6 — the full armor set's effects and the beam.
        out.add(new ArrayList<>(List.of(
                head("The full armour set"), BLANK,
                body("Wear all four Limbo pieces and you get:"), BLANK,
                body("- no knockback"),
                body("- no fire or fall damage"),
                body("- harmful effects are cleared"),
                body("- phantoms leave you alone"),
                body("- you walk through bedrock"), BLANK,
                body("Press G to fire the banish beam. It recharges for 30 seconds."))));

        // Page 7 — the Limbo Scythe and soul reanimation.
        out.add(new ArrayList<>(List.of(
                head("The Limbo Scythe"), BLANK,
                item(ModItems.LIMBO_SCYTHE.get(),
                        "Made from a Limbo Hoe, with amethyst, a golden apple, soul sand and a second template."), BLANK,
                body("It collects souls. Kill a creature with 20 hearts or more and the scythe keeps its soul. It holds eight."), BLANK,
                body("Spend a soul on a grave and the villager buried there comes back. Only defenders who fought ever get a grave."))));

        // Page 8 — the Obliterator and the Obliteration Furnace.
        out.add(new ArrayList<>(List.of(
                head("The Obliterator"), BLANK,
                item(ModItems.LIMBO_SWORD.get(), "The Limbo Sword does 9 damage."),
                item(ModItems.OBLITERATOR.get(), "The Obliterator does 14."), BLANK,
                body("That is all it does, until an Obliteration Furnace is burning somewhere in the world."), BLANK,
                body("After that, every hit marks the target. If a marked creature dies, that species stops spawning for as long as the furnace stays lit."))));

        // Page 9 — the creatures of the Limbo.
        out.add(new ArrayList<>(List.of(
                head("What lives here"), BLANK,
                body("Limbo Phantoms. They are three times the normal size and they fly through bedrock."), BLANK,
                body("One will pick you up and carry you off through a wall."), BLANK,
                body("They hatch from the black and white eggs in the nests on the largest cubes. Break an egg without Silk Touch and you have made a phantom."), BLANK,
                body("Stay too long and you get Very Bad Omen. Carry it back to a village and the Limbo follows you."))));

        // Page 10 — the Limbo villager who trades it all.
        out.add(new ArrayList<>(List.of(
                head("The Limbo Sage"), BLANK,
                body("A villager in a black robe. He works at the Village Brain Node, and each village has only one."), BLANK,
                body("He sells Limbo goods at high prices, from simple blocks up to enchanted Limbo tools. He never sells armour."), BLANK,
                body("He can defend himself. He throws a Volatile Limbo Potion at anything above 10 hearts.")))
        );

        return out;
    }
}
