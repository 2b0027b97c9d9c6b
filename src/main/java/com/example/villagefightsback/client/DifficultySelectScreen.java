/*
 * Builds a centred column of buttons below a logo and a question line, one button per Difficulty
 * value. Clicking a button sends that mode's id to the server once, then swaps to the thank-you
 * screen. The init step stores questionY so the render step can reuse it.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.Difficulty;
import com.example.villagefightsback.network.ChooseDifficultyPacket;
import com.example.villagefightsback.network.ModNetwork;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/** Asks the player to pick a difficulty mode, one button per mode, and sends
 *  the choice to the server. */
public class DifficultySelectScreen extends ModeArtScreen {

	private static final int BUTTON_PADDING = 16;
	private static final int BUTTON_MARGIN = 20;
	private static final int BUTTON_H = 20;
	private static final int BUTTON_GAP = 6;

	private boolean answered;
	/**
	 * Set during init and read by render, so the question text and the buttons stay aligned.
	 */
	private int questionY;

	public DifficultySelectScreen() {
		super(class_2561.method_43470("The Village Fights Back"));
	}

	@Override
	protected void method_25426() {
		// The question sits just below the logo, the buttons below the question.
		questionY = logoBottom() + 12;

		int btnYStart = questionY + 26;

		int widest = 0;
		for (Difficulty d : Difficulty.values()) {
			widest = Math.max(widest, this.field_22793.method_27525(d.label()));
		}
		// The width fits the longest label plus padding, capped at the screen width minus both
		// margins. For example, a 60px label gives a width of 76, and on a 300px screen btnX is
		// (300-76)/2 = 112.
		int btnW = Math.min(widest + BUTTON_PADDING, this.field_22789 - BUTTON_MARGIN * 2);
		int btnX = (this.field_22789 - btnW) / 2;

		int y = btnYStart;
		for (Difficulty mode : Difficulty.values()) {
			this.method_37063(class_4185.method_46430(mode.label(),
					b -> choose(mode)).method_46434(btnX, y, btnW, BUTTON_H).method_46431());
			y += BUTTON_H + BUTTON_GAP;
		}
	}

	private void choose(Difficulty difficulty) {
		// Stops a second click from sending another packet before the screen changes.
		if (this.answered) return;
		this.answered = true;
		ModNetwork.sendToServer(new ChooseDifficultyPacket(difficulty.id()));
		this.field_22787.method_1507(new ThankYouScreen());
	}

	@Override
	public void method_25394(class_332 g, int mouseX, int mouseY, float partialTicks) {
		renderKeyArt(g);
		renderLogo(g);
		drawScaled(g, class_2561.method_43470("Choose your difficulty mode").method_27692(class_124.field_1068), this.field_22789 / 2, this.questionY, 1.5f, 0xFFFFFFFF);
		super.method_25394(g, mouseX, mouseY, partialTicks);
	}

	@Override public boolean method_25422() { return false; }
}
