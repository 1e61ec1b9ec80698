package com.dortavex.cityFighter;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import smapps.AdListener;
import smapps.AdManager;

/**
 * The fight that play opens: the player against one opponent at a time. Select (-5) or a tap on the
 * upper half punches, down (-2) or a tap on the lower half blocks. Every third move the opponent
 * strikes, and a block as that move takes most of the blow. A knocked-out opponent is replaced by
 * the next. When the player's health is gone the full-screen ad shows, then the player's name is
 * asked and the score saved. -7 leaves to the menu, saving nothing.
 */
public final class GameCanvas extends Canvas implements AdListener, CommandListener {

	private static final int PLAYER_HEALTH = 100;
	private static final int OPPONENT_HEALTH = 50;
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	private Image screenBg;
	private int screenWidth;
	private int screenHeight;
	private AdManager smHelper;
	private int playerHealth = PLAYER_HEALTH;
	private int opponentHealth = OPPONENT_HEALTH;
	private int moves = 0;
	private int knockedOut = 0;
	private long score = 0;
	// Set once the round's ad has ended and the name is asked
	private TextBox nameBox;
	private Command okCommand = new Command("OK", Command.OK, 1);

	public GameCanvas() {
		this.setFullScreenMode(true);
		this.screenWidth = getWidth();
		this.screenHeight = getHeight();
		smHelper = AdManager.getInstance(CityFighterMidlet.midlet, screenWidth,
				screenHeight, this, this, CityFighterMidlet.isRFWP);
		try {
			screenBg = ImageUtils.fit(Image.createImage("/res/game/screen.png"),
					screenWidth, screenHeight);
		} catch (Exception e) {
		}
	}

	protected void paint(Graphics g) {
		// Makes MainMenuCanvas.onAdCallBack forward the ad's end here
		CityFighterMidlet.adCallbackCanvas = 2;
		g.drawImage(screenBg, screenWidth / 2, screenHeight / 2,
				Graphics.HCENTER | Graphics.VCENTER);
		if (playerHealth <= 0) {
			if (nameBox == null) {
				smHelper.setFullScreen(true);
				if (!smHelper.paintFullScreenAd(g)) {
					onAdCallBack(AdManager.AD_FINISHED);
				}
			}
			return;
		}
		smHelper.setFullScreen(false);
		smHelper.paintAds(g, 0, 0);
		int y = smHelper.getTopAdHeight() + 5;
		g.setFont(font);
		g.setColor(0x00ffffff);
		g.drawString("You " + playerHealth, 5, y, Graphics.LEFT | Graphics.TOP);
		g.drawString("Thug " + (knockedOut + 1) + ": " + opponentHealth,
				screenWidth - 5, y, Graphics.RIGHT | Graphics.TOP);
		y += font.getHeight() + 5;
		g.drawString("Score " + score, 5, y, Graphics.LEFT | Graphics.TOP);
		if ((moves + 1) % 3 == 0) {
			g.setColor(0x00ffff00);
			g.drawString("He swings: block!", screenWidth / 2, screenHeight / 2,
					Graphics.HCENTER | Graphics.TOP);
		}
		int floor = screenHeight - smHelper.getBottomAdHeight() - 10;
		g.setColor(0x003080ff);
		g.fillRect(screenWidth / 4 - 10, floor - 60, 20, 60);
		g.setColor(0x00ff4040);
		g.fillRect(screenWidth * 3 / 4 - 10, floor - 60, 20, 60);
	}

	protected void keyPressed(int keyCode) {
		if (playerHealth > 0) {
			if (keyCode == -5) {
				move(false);
			} else if (keyCode == -2) {
				move(true);
			} else if (keyCode == -7) {
				CityFighterMidlet.display
						.setCurrent(CityFighterMidlet.midlet.mainMenuCanvas);
			}
		}
		smHelper.keyPressed(keyCode);
		repaint();
	}

	protected void pointerPressed(int x, int y) {
		if (playerHealth > 0) {
			move(y > screenHeight / 2);
		}
		smHelper.pointerPressed(x, y);
		repaint();
	}

	/**
	 * A punch scores 10 and 50 more for a knockout. Every third move the opponent strikes for 20,
	 * or 5 when that move is a block.
	 */
	private void move(boolean block) {
		moves++;
		if (!block) {
			score += 10;
			opponentHealth -= 10;
			if (opponentHealth <= 0) {
				score += 50;
				knockedOut++;
				opponentHealth = OPPONENT_HEALTH;
			}
		}
		if (moves % 3 == 0) {
			playerHealth -= block ? 5 : 20;
		}
	}

	/**
	 * The round's ad has ended: asks the player's name.
	 */
	public void onAdCallBack(int code) {
		nameBox = new TextBox("Your name", "", 15, TextField.ANY);
		nameBox.addCommand(okCommand);
		nameBox.setCommandListener(this);
		CityFighterMidlet.display.setCurrent(nameBox);
	}

	/**
	 * OK saves the score with the name and shows the menu.
	 */
	public void commandAction(Command c, Displayable d) {
		MainMenuCanvas menu = CityFighterMidlet.midlet.mainMenuCanvas;
		new ScoreStore(menu).addScore(score, nameBox.getString(), knockedOut
				+ " knocked out");
		CityFighterMidlet.display.setCurrent(menu);
	}
}
