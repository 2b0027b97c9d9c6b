package com.example.villagefightsback.client;

import com.example.villagefightsback.WorldMode;
import com.example.villagefightsback.network.ChooseModePacket;
import com.example.villagefightsback.network.ModNetwork;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * Asks which game mode to play. The choice is sent to the server as a
 * ChooseModePacket, then the difficulty screen opens. Renders over the key art.
 */
public class ModeSelectScreen extends ModeArtScreen {

    private static final int BUTTON_W = 260;
    private static final int BUTTON_H = 20;
    private static final int BUTTON_GAP = 6;

    /** Only the first click on a mode button is sent. */
    private boolean answered;

    /** Set in init(), where the logo's height is known. */
    private int questionY;

    private int contentY;

    public ModeSelectScreen() {
        super(class_2561.method_43470("The Village Fights Back"));
    }

    @Override
    protected void method_25426() {
        // One button per mode, stacked under the question.
        questionY = logoBottom() + 12;
        // The 26-pixel gap leaves room for the question, which is drawn at 1.5x scale.
        contentY = questionY + 26;
        int x = (field_22789 - BUTTON_W) / 2;
        int y = contentY;
        // There is one button per WorldMode value, stacked with no check against the screen
        // height.
        for (WorldMode mode : WorldMode.values()) {
            method_37063(
                class_4185.method_46430(
                    class_2561.method_43470(mode.title()),
                    button -> choose(mode)
                )
                    .method_46434(x, y, BUTTON_W, BUTTON_H)
                    .method_46431()
            );
            y += BUTTON_H + BUTTON_GAP;
        }
    }

    private void choose(WorldMode mode) {
        // This stops a double click from sending two packets or opening two difficulty screens.
        if (answered) {
            return;
        }
        answered = true;
        // The packet goes out before the screen is replaced.
        ModNetwork.sendToServer(new ChooseModePacket(mode.id()));
        // The difficulty is asked next.
        field_22787.method_1507(new DifficultySelectScreen());
    }

    @Override
    public void method_25394(
        class_332 graphics,
        int mouseX,
        int mouseY,
        float partialTick
    ) {
        renderKeyArt(graphics);
        renderLogo(graphics);
        drawScaled(
            graphics,
            class_2561.method_43470("Which Game Mode?").method_27692(class_124.field_1068),
            field_22789 / 2,
            questionY,
            1.5F,
            0xFFFFFFFF
        );
        // Buttons are drawn after the art and logo so they sit on top.
        super.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    /** Escape does not close this screen. */
    @Override
    public boolean method_25422() {
        return false;
    }
}
