/*
 * Shows a read-only snapshot of a village brain node, handed in whole through the constructor and
 * held in final fields, as a centered panel with switchable pages. The init hook computes the
 * layout from maxLevel and the screen size, and it must run before rendering because render and
 * renderLog read leftPos, topPos and panelH. A single toggle button moves the view field through
 * nextView. Render then draws either one log page through renderLog, or the per-level upgrade
 * icons from BrainNodeUpgrades with footer stats, remembering the hovered icon so its tooltip is
 * drawn last, above the widgets.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.Config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/**
 * The village's brain-node screen: upgrades per level, progress and live
 * stats, plus switchable reflex, organic and reputation log pages.
 */
public class BrainNodeScreen extends class_437 {

    /**
     * Panel width in pixels; the toggle button position, the right-aligned reputation text and the
     * wrap widths of the help and log text are all measured from it.
     */
    private static final int PANEL_W = 252;
    private static final int HEADER_H = 26;
    private static final int ROW_H = 28;
    /**
     * Space below the level rows for the progress, stats and help lines; panelH = HEADER_H +
     * maxLevel * ROW_H + FOOTER_H, so four levels give 26 + 112 + 80 = 218.
     */
    private static final int FOOTER_H = 80;
    private static final int ICON = 16;
    private static final int ICON_GAP = 8;
    /**
     * Icon i of a row starts at ICONS_X + i * (ICON + ICON_GAP) from the panel edge, so the sixth
     * icon (i = 5) starts at 58 + 120 = 178 and ends at 194, inside the 252-wide panel.
     */
    private static final int ICONS_X = 58;
    /** Model size for entity heads drawn in the icon slots. */
    private static final int ENTITY_ICON_SCALE = 14;

    /**
     * A negative costNext means the maximum level is reached and switches the footer to the
     * max-level text.
     */
    private final int level, maxLevel, emeralds, costNext, villagers, guards, golems, fertilized, organic, reputation;
    /**
     * Any of these may be null or empty, which renderLog shows as a grey note; the last entry of a
     * list is drawn first.
     */
    private final List<String> reflexLog, organicLog, reputationLog;

    /**
     * Set in the init hook and zero until it has run.
     */
    private int leftPos, topPos, panelH;
    /** Currently shown view: 0 = upgrades + stats, 1 = reflex log, 2 = organic log (only with organic mass enabled), 3 = reputation log. */
    private int view = 0;

    public BrainNodeScreen(int level, int maxLevel, int emeralds, int costNext,
                           int villagers, int guards, int golems, int fertilized, int organic, int reputation,
                           List<String> reflexLog, List<String> organicLog, List<String> reputationLog) {
        super(class_2561.method_43470("Village Brain Node"));
        this.level = level;
        this.maxLevel = maxLevel;
        this.emeralds = emeralds;
        this.costNext = costNext;
        this.villagers = villagers;
        this.guards = guards;
        this.golems = golems;
        this.fertilized = fertilized;
        this.organic = organic;
        this.reputation = reputation;
        this.reflexLog = reflexLog;
        this.organicLog = organicLog;
        this.reputationLog = reputationLog;
    }

    /** Next view, skipping the organic log while organic mass is disabled. */
    private int nextView(int v) {
        // 3 wraps to 0; with organic mass off, 1 goes to 3 instead of 2, giving the cycle 0, 1, 3,
        // 0. Config is read on every call, so the cycle follows the current setting.
        int n = (v + 1) % 4;
        if (n == 2 && !Config.organicMassEnabled()) n = 3;
        return n;
    }

    /** Label for the view-toggle button: the view it will switch to. */
    private static String viewLabel(int v) {
        // Any value other than 0, 1 or 2 gets the reputation label.
        return v == 0 ? "Upgrades" : v == 1 ? "Reflex log" : v == 2 ? "Organic log" : "Reputation";
    }

    @Override
    protected void method_25426() {
        // The panel height grows with maxLevel so every level has a row, and the panel is centered
        // in the current screen width and height.
        panelH = HEADER_H + maxLevel * ROW_H + FOOTER_H;
        leftPos = (this.field_22789 - PANEL_W) / 2;
        topPos = (this.field_22790 - panelH) / 2;

        // The label names the page the next click leads to: at view 0 it reads Reflex log; a click
        // first sets view to 1, then relabels from the new value, showing Reputation when organic
        // mass is off. The view field is not reset here, so a rebuilt button keeps the current
        // page.
        method_37063(class_4185.method_46430(class_2561.method_43470(viewLabel(nextView(view))), b -> {
                    view = nextView(view);
                    b.method_25355(class_2561.method_43470(viewLabel(nextView(view))));
                })
                .method_46434(leftPos + PANEL_W - 78, topPos + 4, 72, 16).method_46431());
    }

    @Override
    public boolean method_25421() {
        return false; // the world keeps running
    }

    @Override
    public void method_25394(class_332 gg, int mouseX, int mouseY, float partialTick) {
        // The background goes first so the panel, text and widgets land on top of it.
        method_25420(gg);

        // Panel frame.
        gg.method_25294(leftPos - 1, topPos - 1, leftPos + PANEL_W + 1, topPos + panelH + 1, 0xFF1A1A1F);
        gg.method_25294(leftPos, topPos, leftPos + PANEL_W, topPos + panelH, 0xFF2A2A33);
        // A one-pixel outline drawn inside the filled area, over its outer edge.
        drawBorder(gg, leftPos, topPos, PANEL_W, panelH, 0xFF55556A);

        class_2561 title = class_2561.method_43470("Village Brain Node")
                .method_27695(new class_124[]{class_124.field_1060, class_124.field_1067});
        gg.method_51439(this.field_22793, title, leftPos + 8, topPos + 8, 0xFFFFFFFF, false);

        // Set during the icon loop and used for the tooltip after the widgets are drawn; the log
        // pages leave it null.
        BrainNodeUpgrades.Upgrade hovered = null;
        // Log pages return early after drawing the widgets, so they show neither the level rows
        // nor the footer.
        if (view == 1) {
            renderLog(gg, "Reflex log (last 10)", reflexLog, "No reflexes yet.");
            super.method_25394(gg, mouseX, mouseY, partialTick);
            return;
        }
        if (view == 2) {
            renderLog(gg, "Organic log (last 10)", organicLog, "No organic activity yet.");
            super.method_25394(gg, mouseX, mouseY, partialTick);
            return;
        }
        if (view == 3) {
            renderLog(gg, "Reputation log (last 10)", reputationLog, "The village has no opinion yet.");
            super.method_25394(gg, mouseX, mouseY, partialTick);
            return;
        }
        for (int lvl = 1; lvl <= maxLevel; lvl++) {
            // Level 3, for example, starts at topPos + 26 + 2 * 28 = topPos + 82.
            int rowY = topPos + HEADER_H + (lvl - 1) * ROW_H;
            // Every level up to and including the current one counts as unlocked; at level 0 all
            // rows are dimmed.
            boolean unlocked = lvl <= level;
            // Zebra stripes so rows don't blur together.
            if ((lvl & 1) == 0) gg.method_25294(leftPos + 2, rowY, leftPos + PANEL_W - 2, rowY + ROW_H - 2, 0x22000000);

            // Left column: level badge. Bright = unlocked, dim = still locked.
            int labelColor = unlocked ? 0xFFFFE060 : 0xFF707070;
            gg.method_51433(this.field_22793, "Lvl " + lvl, leftPos + 8, rowY + 10, labelColor, false);

            // Right column: a row of icons — items/blocks, textures, or the
            // real model of the mob that carries out an upgrade — hovering
            // reveals their description.
            List<BrainNodeUpgrades.Upgrade> ups = BrainNodeUpgrades.forLevel(lvl);
            // forLevel returns an empty list for levels BrainNodeUpgrades does not define, so
            // those rows show this note.
            if (ups.isEmpty()) {
                class_2561 todo = class_2561.method_43470("(no upgrades defined yet)")
                        .method_27692(class_124.field_1063);
                gg.method_51439(this.field_22793, todo, leftPos + ICONS_X, rowY + 10, 0xFF555555, false);
            } else {
                int iconY = rowY + 6;
                for (int i = 0; i < ups.size(); i++) {
                    BrainNodeUpgrades.Upgrade u = ups.get(i);
                    // Icons step 24 pixels apart: 16 for the icon plus an 8-pixel gap.
                    int iconX = leftPos + ICONS_X + i * (ICON + ICON_GAP);
                    // Entity model first; if there is none or it can't be
                    // drawn, fall back to the texture, then the item icon.
                    if (u.entity() == null
                            || !GuiEntityIcons.render(gg, iconX, iconY, u.entity(), ENTITY_ICON_SCALE)) {
                        if (u.texture() != null) {
                            gg.method_25290(u.texture(), iconX, iconY, 0.0F, 0.0F, ICON, ICON, ICON, ICON);
                        } else {
                            gg.method_51427(u.icon(), iconX, iconY);
                        }
                    }
                    // Locked icons are still drawn and then covered by a mostly opaque dark
                    // square; they stay hoverable, so their tooltip still shows.
                    if (!unlocked) gg.method_25294(iconX, iconY, iconX + ICON, iconY + ICON, 0xB0101010);
                    // Half-open bounds: the pixel at iconX + ICON belongs to the gap, so at most
                    // one icon in a row matches.
                    if (mouseX >= iconX && mouseX < iconX + ICON
                            && mouseY >= iconY && mouseY < iconY + ICON) {
                        hovered = u;
                    }
                }
            }
        }

        // Footer: progress + live stats (plus the organic pool when active).
        int footerY = topPos + HEADER_H + maxLevel * ROW_H + 8;
        class_2561 progress;
        // Any negative cost counts as max level; otherwise the target shown is level + 1, e.g.
        // level 2 reads "... emeralds to level 3".
        if (costNext < 0) {
            progress = class_2561.method_43470("Max level reached  -  " + emeralds + " emeralds stored")
                    .method_27692(class_124.field_1075);
        } else {
            progress = class_2561.method_43470(emeralds + " / " + costNext + " emeralds to level " + (level + 1))
                    .method_27692(class_124.field_1060);
        }
        gg.method_51439(this.field_22793, progress, leftPos + 8, footerY, 0xFFFFFFFF, false);

        // The counter depends only on the current config, not on whether the organic value is
        // zero.
        boolean organicShown = Config.organicMassEnabled();
        if (organicShown) {
            class_2561 org = class_2561.method_43470(organic + " organic mass").method_27692(class_124.field_1077);
            gg.method_51439(this.field_22793, org, leftPos + 8, footerY + 12, 0xFFFFFFFF, false);
        }
        // Reputation is always shown; right-aligned so it never collides with
        // the organic counter beside it.
        String rep = "Reputation: " + reputation;
        // x = right panel edge minus an 8-pixel margin minus the text width, so the text ends 8
        // pixels from the border whatever its length.
        gg.method_51439(this.field_22793, class_2561.method_43470(rep).method_27692(class_124.field_1065),
                leftPos + PANEL_W - 8 - this.field_22793.method_1727(rep), footerY + 12, 0xFFFFFFFF, false);

        // Population + fertilized block count, live. Shifted down 12px below
        // the organic/reputation line so they never overlap.
        int extra = 12;
        // Labels and values are separate styled parts, so the numbers can take their own
        // formatting.
        class_2561 counts = class_2561.method_43470("Villagers: ").method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(String.valueOf(villagers)).method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("   Guards: ").method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(String.valueOf(guards)).method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("   Golems: ").method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470(String.valueOf(golems)).method_27692(class_124.field_1068));
        // The counts sit at footerY + 24 and the fertilized line at footerY + 36, each 12 pixels
        // below the line before.
        gg.method_51439(this.field_22793, counts, leftPos + 8, footerY + 12 + extra, 0xFFFFFFFF, false);
        class_2561 fert = class_2561.method_43470("Fertilized blocks: ").method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(String.valueOf(fertilized)).method_27692(class_124.field_1077));
        gg.method_51439(this.field_22793, fert, leftPos + 8, footerY + 24 + extra, 0xFFFFFFFF, false);

        // The help text is drawn at 72% size to fit the footer.
        float helpScale = 0.72F;
        class_2561 help = class_2561.method_43470(
                        "Feed the brain node with emeralds to get Hero of the Village and be allowed to open village chests!")
                .method_27692(class_124.field_1080);
        // The wrap width is divided by the scale so the scaled lines fit in PANEL_W - 16 pixels:
        // 236 / 0.72 gives 327 unscaled units.
        int splitW = (int) ((PANEL_W - 16) / helpScale);
        // Kept in screen pixels and divided by the scale when drawn.
        int helpY = footerY + 40 + extra;
        // This push must pair with the pop after the loop, or the scale would also shrink the
        // widgets drawn by super.
        gg.method_51448().method_22903();
        gg.method_51448().method_22905(helpScale, helpScale, 1.0F);
        for (class_5481 line : this.field_22793.method_1728(help, splitW)) {
            // Positions are divided by the scale because the pose is scaled; each line advances 8
            // unscaled units, about 5.8 screen pixels.
            gg.method_51430(this.field_22793, line, (int) ((leftPos + 8) / helpScale), (int) (helpY / helpScale),
                    0xFFBBBBBB, false);
            helpY += 8;
        }
        gg.method_51448().method_22909();

        // Widgets such as the toggle button are drawn here, above the panel and the text.
        super.method_25394(gg, mouseX, mouseY, partialTick);

        // Hover tooltips are drawn after super so they sit on top of widgets.
        if (hovered != null) {
            // The tooltip shows the upgrade name first, then its description.
            List<class_2561> lines = new ArrayList<>();
            lines.add(hovered.name());
            lines.add(hovered.desc());
            gg.method_51434(this.field_22793, lines, mouseX, mouseY);
        }
    }

    /**
     * Renders a log page: a heading and the last lines (newest first,
     * wrapped) or a grey "empty" note.
     */
    private void renderLog(class_332 gg, String heading, List<String> lines, String empty) {
        gg.method_51439(this.field_22793, class_2561.method_43470(heading).method_27692(class_124.field_1075),
                leftPos + 8, topPos + HEADER_H, 0xFFFFFFFF, false);
        // Entries start 14 pixels below the heading.
        int y = topPos + HEADER_H + 14;
        if (lines == null || lines.isEmpty()) {
            gg.method_51439(this.field_22793, class_2561.method_43470(empty).method_27692(class_124.field_1063),
                    leftPos + 8, y, 0xFF555555, false);
            return;
        }
        int wrapW = PANEL_W - 16;
        // Newest first.
        for (int i = lines.size() - 1; i >= 0; i--) {
            class_2561 line = class_2561.method_43470(lines.get(i)).method_27692(class_124.field_1080);
            for (class_5481 seq : this.field_22793.method_1728(line, wrapW)) {
                gg.method_51430(this.field_22793, seq, leftPos + 8, y, 0xFFFFFFFF, false);
                y += 10;
            }
        }
    }

    /**
     * Draws four one-pixel strips inside the rectangle: top, bottom, left and right; the corners
     * are painted twice.
     */
    private static void drawBorder(class_332 gg, int x, int y, int w, int h, int color) {
        gg.method_25294(x, y, x + w, y + 1, color);
        gg.method_25294(x, y + h - 1, x + w, y + h, color);
        gg.method_25294(x, y, x + 1, y + h, color);
        gg.method_25294(x + w - 1, y, x + w, y + h, color);
    }
}
