/*
 * Shows a paged book that explains the village reputation score, with the player's score in the
 * header. The pages are built once from the difficulty when the screen is constructed, as lists of
 * paragraphs that are word-wrapped only at render time. init() places the panel and adds
 * page-turning buttons only when there is more than one page. The render step draws the current
 * page index, which turn() keeps within range.
 */
package com.example.villagefightsback.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/**
 * A paged book screen that explains the village reputation score and how to
 * move it, with the player's current standing in the corner.
 */
public class ReputationBookScreen extends class_437 {

    private static final int PANEL_W = 244;
    private static final int PANEL_H = 194;
    private static final int MARGIN = 12;

    /**
     * Both values are fixed when the screen is opened; showing a changed score requires calling
     * show() again.
     */
    private final int difficulty;
    private final int reputation;
    /**
     * Each inner list is one page and each entry one paragraph. Entries with empty text act as
     * vertical spacers rather than lines.
     */
    private final List<List<class_2561>> pages;

    /**
     * Set in init() from the current screen size. Render and the button positions both depend on
     * them, so init() must run before the first render.
     */
    private int leftPos;
    private int topPos;
    /**
     * Zero-based index into pages, starting at the first page.
     */
    private int page;

    private ReputationBookScreen(int difficulty, int reputation) {
        super(class_2561.method_43470("Reputation"));
        this.difficulty = difficulty;
        this.reputation = reputation;
        this.pages = buildPages(difficulty);
    }

    public static void show(int difficulty, int reputation) {
        class_310.method_1551().method_1507(new ReputationBookScreen(difficulty, reputation));
    }

    @Override
    protected void method_25426() {
        leftPos = (field_22789 - PANEL_W) / 2;
        topPos = (field_22790 - PANEL_H) / 2;

        // Only multi-page books get arrows. Difficulties 2 and 3 build a single page, so they show
        // just Close.
        if (pages.size() > 1) {
            method_37063(
                class_4185.method_46430(class_2561.method_43470("<"), b -> turn(-1))
                    .method_46434(leftPos + MARGIN, topPos + PANEL_H - 26, 24, 18)
                    .method_46431()
            );
            method_37063(
                class_4185.method_46430(class_2561.method_43470(">"), b -> turn(1))
                    .method_46434(leftPos + PANEL_W - MARGIN - 24, topPos + PANEL_H - 26, 24, 18)
                    .method_46431()
            );
        }

        // Close sits centred on the same row as the arrows, 26 pixels up from the panel bottom.
        method_37063(
            class_4185.method_46430(class_2561.method_43470("Close"), b -> method_25419())
                .method_46434(leftPos + (PANEL_W - 60) / 2, topPos + PANEL_H - 26, 60, 18)
                .method_46431()
        );
    }

    private void turn(int by) {
        // Clamps with no wrap-around. With 4 pages, page 3 + 1 stays at 3, and page 0 - 1 stays at
        // 0.
        page = Math.max(0, Math.min(pages.size() - 1, page + by));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_25420(graphics);

        // A one-pixel border, then the panel.
        graphics.method_25294(leftPos - 1, topPos - 1, leftPos + PANEL_W + 1, topPos + PANEL_H + 1, 0xFF1A1A1F);
        graphics.method_25294(leftPos, topPos, leftPos + PANEL_W, topPos + PANEL_H, 0xFF2A2A33);

        class_2561 heading = class_2561.method_43470("Reputation")
            .method_27695(class_124.field_1065, class_124.field_1067);
        graphics.method_51439(field_22793, heading, leftPos + MARGIN, topPos + 10, -1, false);

        // The player's current score, right-aligned in the header.
        String mine = "You: " + reputation;
        // Right-aligned: x is the panel's right edge minus the margin minus the string's pixel
        // width.
        graphics.method_51439(field_22793, class_2561.method_43470(mine).method_27692(class_124.field_1065),
            leftPos + PANEL_W - MARGIN - field_22793.method_1727(mine), topPos + 10, -1, false);

        // Wrap width is 244 - 24 = 220 pixels.
        int textWidth = PANEL_W - 2 * MARGIN;
        int y = topPos + 30;
        for (class_2561 line : pages.get(page)) {
            // A spacer advances only 5 pixels, half of a text line's 10.
            if (line.getString().isEmpty()) {
                y += 5;
                continue;
            }
            // Each paragraph is wrapped to the text width, and every resulting visual line
            // advances the cursor by 10 pixels.
            for (class_5481 visual : field_22793.method_1728(line, textWidth)) {
                graphics.method_51430(field_22793, visual, leftPos + MARGIN, y, -1, false);
                y += 10;
            }
        }

        if (pages.size() > 1) {
            // The counter is shown 1-based, such as "2 / 5", 40 pixels above the panel bottom so
            // it clears the buttons.
            String num = (page + 1) + " / " + pages.size();
            graphics.method_51439(
                field_22793,
                class_2561.method_43470(num).method_27692(class_124.field_1063),
                leftPos + (PANEL_W - field_22793.method_1727(num)) / 2,
                topPos + PANEL_H - 40,
                0xFF555555,
                false
            );
        }

        // The superclass draws the buttons last, on top of the panel.
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * head, body, good and bad only pick formatting; head applies two formats together.
     */
    private static class_2561 head(String text) {
        return class_2561
            .method_43470(text)
            .method_27695(class_124.field_1065, class_124.field_1067);
    }

    private static class_2561 body(String text) {
        return class_2561.method_43470(text).method_27692(class_124.field_1068);
    }

    private static class_2561 good(String text) {
        return class_2561.method_43470(text).method_27692(class_124.field_1060);
    }

    private static class_2561 bad(String text) {
        return class_2561.method_43470(text).method_27692(class_124.field_1061);
    }

    /**
     * One shared instance; its empty string is what makes render treat it as a spacer.
     */
    private static final class_2561 BLANK = class_2561.method_43470("");

    /**
     * The book's pages for a difficulty: 0 is Peaceful, 2 Hostile, 3 a single
     * taunting page; anything else reads as Neutral.
     */
    private static List<List<class_2561>> buildPages(int difficulty) {
        // The page order here is the order the reader sees.
        List<List<class_2561>> out = new ArrayList<>();

        // Hostile: one page.
        if (difficulty == 2) {
            // Difficulty 2 returns a single page right away, skipping all the explanatory pages.
            out.add(
                List.of(
                    class_2561
                        .method_43470(
                            "You picked Hostile difficulty. You will " +
                            "remain forever an enemy of the village. Sorry!"
                        )
                        .method_27692(class_124.field_1061)
                )
            );
            return out;
        }

        // Difficulty 3: one taunting page.
        if (difficulty == 3) {
            // Difficulty 3 also returns a single page, with its spacers between three styled
            // lines.
            out.add(
                List.of(
                    class_2561
                        .method_43470("HAHAHAHAHAHAHAHAHAHA")
                        .method_27695(class_124.field_1079, class_124.field_1067),
                    BLANK,
                    class_2561
                        .method_43470("You're so cooked. SO COOKED.")
                        .method_27692(class_124.field_1079),
                    BLANK,
                    class_2561
                        .method_43470("Run, you fool")
                        .method_27695(class_124.field_1079, class_124.field_1067)
                )
            );
            return out;
        }

        // Any value other than 0, 2 or 3 reaches here with peaceful false and takes the Neutral
        // wording.
        boolean peaceful = difficulty == 0;

        // Wrapped in an ArrayList because List.of is immutable and a difficulty-specific paragraph
        // is appended below.
        List<class_2561> pageOne = new ArrayList<>(
            List.of(
                head("What the village thinks of you"),
                BLANK,
                body("The village keeps a number. It goes up when you are useful to it and down when you are not, and everything it decides about you it decides from that number."),
                BLANK,
                body("It is not a timer and it does not wash off: no milk, no totem, no death will change where you stand.")
            )
        );
        // The closing paragraph of page one differs by mode: Peaceful gets the starting value and
        // floor in green, and Neutral gets the unbounded rule.
        if (peaceful) {
            pageOne.add(BLANK);
            pageOne.add(good("On Peaceful you start at 200 -- already a Hero of the Village -- and it can never fall below zero. The village will never turn on you, whatever you do."));
        } else {
            pageOne.add(BLANK);
            pageOne.add(body("On Neutral it starts at zero, and there is no bound in either direction."));
        }
        out.add(pageOne);

        // The earning page is the same for Peaceful and Neutral.
        out.add(
            new ArrayList<>(
                List.of(
                    head("Earning it"),
                    BLANK,
                    good("+2   every trade with a villager"),
                    good("+5   killing something the village would fight"),
                    good("+1   every emerald fed to the brain node"),
                    BLANK,
                    body("At sunset the brain node will name the biggest threat near it and pay its full health in points to whoever brings it down. Ten minutes, and it must be your kill."),
                    BLANK,
                    body("Nothing under 75 health is worth naming, and the village will not hire you while General Darius is already out.")
                )
            )
        );

        // Neutral gets the list of penalties; Peaceful gets only the sunset decay rule, under a
        // different heading.
        if (!peaceful) {
            out.add(
                new ArrayList<>(
                    List.of(
                        head("Losing it"),
                        BLANK,
                        bad("-20   striking any villager, guard or golem"),
                        bad("-60   killing a villager, on top of the blow"),
                        bad("-10   every stack taken from a village chest"),
                        bad("-50   mining the village's iron, gold, diamond"),
                        bad("        or emerald blocks"),
                        bad("-50   breaking a village chest open"),
                        bad("-500  swinging at the brain node"),
                        BLANK,
                        body("Every sunset the number moves one tenth back toward zero. The village forgets, slowly, in both directions.")
                    )
                )
            );
        } else {
            out.add(
                new ArrayList<>(
                    List.of(
                        head("Forgetting"),
                        BLANK,
                        body("Every sunset the number moves one tenth back toward zero. Standing has to be kept up, not just reached.")
                    )
                )
            );
        }

        // The tier page is shared by both modes.
        List<class_2561> tiers = new ArrayList<>(
            List.of(
                head("Hero of the Village"),
                BLANK,
                good("100    Hero I"),
                good("200    Hero II"),
                good("300    Hero III"),
                good("400    Hero IV"),
                good("500    Hero V"),
                BLANK,
                body("Every level buys better prices from every villager. At Hero I the village trusts you with its chests; at Hero V, with its metal.")
            )
        );
        out.add(tiers);

        // Only Neutral gets the page on negative thresholds.
        if (!peaceful) {
            out.add(
                new ArrayList<>(
                    List.of(
                        head("The other direction"),
                        BLANK,
                        bad("-100   Enemy of the Village"),
                        body("Every defender it has will attack you on sight. Nothing else will: hit a villager once and you have paid for it, not declared war."),
                        BLANK,
                        bad("-500   Enemy of the Village II"),
                        body("At every sunset the village raises a raid and sends it after you, wherever you are. It stops when you climb back above -500."),
                        BLANK,
                        body("Die with a negative number and it returns to zero. The village considers the matter settled.")
                    )
                )
            );
        }

        // Peaceful yields 4 pages (standing, earning, forgetting, tiers) and Neutral yields 5
        // (standing, earning, losing, tiers, negative thresholds).
        return out;
    }
}
