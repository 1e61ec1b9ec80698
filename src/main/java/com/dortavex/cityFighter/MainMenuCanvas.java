/*
 * Drives the front end of the game on one full-screen canvas, switching among a main menu, a help
 * dialog, a share list, a score table, an about page and a full-screen ad, chosen by the integer
 * currentScreen. Each menu choice other than play and exit first sets nextScreen and switches to
 * screen 7, and onAdCallBack later commits nextScreen once the ad reports back or none could be
 * painted. Key, pointer and soft-command input all funnel into keyPressed, and every key is also
 * passed to the ad manager. The score table reads the public names, values and scores arrays that
 * ScoreStore fills.
 */
package com.dortavex.cityFighter;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.AdListener;
import smapps.AdManager;

public final class MainMenuCanvas extends Canvas implements CommandListener, AdListener {

	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	/**
	 * Picks the touch help text over the keypad one and, off is_501 devices, enables the on-screen
	 * back image.
	 */
	public static boolean altMode = false;
	/**
	 * Sized for six entries; is_501 devices replace it with five, leaving out the last entry,
	 * which is the rating-or-exit entry.
	 */
	private Image[] menuIcons = new Image[6];
	private Image[] shareIcons = new Image[5];
	private Image selectedBg;
	private Image unselectedBg;
	private Image screenBg;
	private Image privacyImage;
	private Image privacyImageSel;
	/**
	 * Static, so every instance shares the image the latest constructor loaded.
	 */
	private static Image backImage;
	/**
	 * Y of the first menu row, used by paint and by the pointer hit test so both agree on row
	 * positions.
	 */
	private int menuTop = 0;
	private int screenWidth;
	private int screenHeight;
	private int itemSpacing = 5;
	private AdManager smHelper;
	private int titleHeight;
	private int footerHeight;
	private AdDialog adDialog;
	private boolean privacySelected = false;
	/**
	 * Shared by the main menu and the share list and not reset when moving between them.
	 */
	private int selectedIndex = 0;
	private int nextScreen = -1;
	// Screen 7 shows a full-screen ad, then switches to nextScreen
	private int currentScreen = 1;
	/**
	 * Five slots each, reset to placeholders in the constructor and overwritten in rank order by
	 * ScoreStore.loadScores.
	 */
	public String names[] = new String[5];
	public String values[] = new String[5];
	public long scores[] = new long[5];
	private ScoreStore scoreStore;
	/**
	 * Written during paint of screen 5 and read by pointerPressed, so a tap on the privacy image
	 * only lines up after that screen has been painted.
	 */
	private int privacyY = 0;
	private Command backCommand;
	private AboutInfo aboutInfo;

	public MainMenuCanvas() {
		this.setFullScreenMode(true);
		this.screenWidth = getWidth();
		this.screenHeight = getHeight();
		// The canvas is passed twice, once as the drawing surface and once as the AdListener that
		// receives onAdCallBack.
		smHelper = AdManager.getInstance(CityFighterMidlet.midlet, screenWidth, screenHeight,
				this, this, CityFighterMidlet.isRFWP);
		smHelper.setBackgroundColor(0xff141808);
		aboutInfo = new AboutInfo(CityFighterMidlet.midlet);
		adDialog = new AdDialog();
		// Background rows use this height and icons the slightly smaller iconHeight, so each icon
		// fits inside its row.
		int rowHeight = ImageUtils.ratio(screenHeight, 10);
		int iconHeight = ImageUtils.ratio(screenHeight, 9);
		if (CityFighterMidlet.is_501) {
			backCommand = new Command("BACK", Command.BACK, 1);
			addCommand(backCommand);
			setCommandListener(this);
		}
		// A failed load stops the remaining loads and leaves those images null; paint copes with a
		// null privacyImage but not with other null images.
		try {
			if (CityFighterMidlet.is_501) {
				this.menuIcons = new Image[5];
			}
			menuIcons[0] = Image.createImage("/res/menu/play.png");
			menuIcons[1] = Image.createImage("/res/menu/Help.png");
			menuIcons[2] = Image.createImage("/res/menu/Disclamer.png");
			menuIcons[3] = Image.createImage("/res/menu/About.png");
			menuIcons[4] = Image.createImage("/res/menu/Score.png");
			if (!CityFighterMidlet.is_501) {
				menuIcons[5] = Image.createImage("/res/menu/Exit.png");
			}
			shareIcons[0] = Image.createImage("/res/menu/shareFb.png");
			shareIcons[1] = Image.createImage("/res/menu/sharetwt.png");
			shareIcons[2] = Image.createImage("/res/menu/mail us.png");
			shareIcons[3] = Image.createImage("/res/menu/shareSms.png");
			shareIcons[4] = Image.createImage("/res/menu/RateRevi.png");
			selectedBg = Image.createImage("/res/menu/slct.png");
			selectedBg = ImageUtils.fit(selectedBg, ImageUtils.ratio(
					screenWidth, 80), rowHeight);
			screenBg = Image.createImage("/res/game/screen.png");
			screenBg = ImageUtils.fit(screenBg, screenWidth, screenHeight);
			unselectedBg = Image.createImage("/res/menu/unslct.png");
			unselectedBg = ImageUtils.fit(unselectedBg, ImageUtils.ratio(
					screenWidth, 80), rowHeight);
			backImage = Image.createImage("/res/game/back.png");
			backImage = ImageUtils.fit(backImage, ImageUtils.ratio(
					screenWidth, 25), ImageUtils.ratio(screenHeight, 8));
			privacyImage = Image.createImage("/res/menu/privacyPolicy.png");
			privacyImageSel = Image
					.createImage("/res/menu/privacyPolicy_sel.png");
			for (int i = 0; i < menuIcons.length; i++)
				menuIcons[i] = ImageUtils.fit(menuIcons[i], ImageUtils.ratio(
						screenWidth, 80), iconHeight);
			for (int i = 0; i < shareIcons.length; i++)
				shareIcons[i] = ImageUtils.fit(shareIcons[i], ImageUtils
						.ratio(screenWidth, 80), iconHeight);
			// The privacy images are only rescaled when the screen differs from ScreenSize;
			// otherwise they keep their loaded size.
			if (screenHeight != ScreenSize.height
					|| screenWidth != ScreenSize.width) {
				privacyImage = ImageUtils.fit(privacyImage,
						ImageUtils.ratio(screenWidth, 62), ImageUtils.ratio(
								screenHeight, 8));
				privacyImageSel = ImageUtils.fit(privacyImageSel,
						ImageUtils.ratio(screenWidth, 62), ImageUtils.ratio(
								screenHeight, 8));
			}
		} catch (Exception e) {
		}
		// Ad banner heights are read after the manager exists and bound the content area used by
		// the dialog and the menu centring.
		titleHeight = smHelper.getTopAdHeight();
		footerHeight = smHelper.getBottomAdHeight();
		itemSpacing = ImageUtils.ratio(screenHeight, 2);
		int contentAreaHeight = screenHeight - (titleHeight + footerHeight);
		adDialog.setSize(ImageUtils.ratio(screenWidth, 96),
				contentAreaHeight - 10);
		adDialog.setPosition(ImageUtils.ratio(screenWidth, 2),
				titleHeight + 6);
		// Each row is rowHeight tall plus itemSpacing. For example, 6 rows of 32 + 6 give 228; a
		// 280 high content area then centres them with menuTop = titleHeight + 26.
		int menuTotalHeight = (rowHeight + itemSpacing) * menuIcons.length;
		// When the rows don't fit, the menu starts right below the top banner and may run under
		// the bottom one.
		if (contentAreaHeight > menuTotalHeight) {
			menuTop = (contentAreaHeight - menuTotalHeight) / 2;
			menuTop = titleHeight + menuTop;
		} else {
			menuTop = titleHeight;
		}
		resetScores();
	}

	private void resetScores() {
		for (int i = 0; i < 5; i++) {
			names[i] = "***";
			values[i] = "***";
			scores[i] = 0;
		}
	}

	/**
	 * Draws the shared background, then the current screen, then the banner ads on every screen
	 * but 7, and the back image where it applies.
	 */
	protected final void paint(Graphics g) {
		// Marks this canvas as the ad owner, so onAdCallBack commits menu screens here instead of
		// forwarding to the game canvas.
		CityFighterMidlet.adCallbackCanvas = 1;
		smHelper.setActive(true);
		g.drawImage(screenBg, screenWidth / 2, screenHeight / 2,
				Graphics.HCENTER | Graphics.VCENTER);
		if (currentScreen == 1) {
			int y = menuTop;
			for (int i = 0; i < menuIcons.length; i++) {
				if (i == selectedIndex) {
					g.drawImage(selectedBg, screenWidth / 2, y,
							Graphics.TOP | Graphics.HCENTER);
				} else {
					g.drawImage(unselectedBg, screenWidth / 2, y,
							Graphics.TOP | Graphics.HCENTER);
				}
				g.drawImage(menuIcons[i], screenWidth / 2, y, Graphics.TOP
						| Graphics.HCENTER);
				// Advances by the fitted row height plus spacing, the same step pointerPressed
				// uses for its hit test.
				y += selectedBg.getHeight() + itemSpacing;
			}
		} else if (currentScreen == 2) {
			adDialog.paint(g);
			g.setClip(0, 0, screenWidth, screenHeight);
		} else if (currentScreen == 3) {
			int y = menuTop;
			for (int i = 0; i < shareIcons.length; i++) {
				if (i == selectedIndex) {
					g.drawImage(selectedBg, screenWidth / 2, y,
							Graphics.TOP | Graphics.HCENTER);
				} else {
					g.drawImage(unselectedBg, screenWidth / 2, y,
							Graphics.TOP | Graphics.HCENTER);
				}
				g.drawImage(shareIcons[i], screenWidth / 2, y,
						Graphics.TOP | Graphics.HCENTER);
				y += selectedBg.getHeight() + itemSpacing;
			}
		} else if (currentScreen == 4) {
			// The score rows step by the row height rather than the font height, giving the table
			// the same spacing as the menu.
			int y = titleHeight + 10;
			g.setFont(font);
			g.setColor(0x00ffffff);
			g.drawString("Name", 10, y, Graphics.LEFT | Graphics.TOP);
			g.drawString("Score", screenWidth - 30, y, Graphics.RIGHT
					| Graphics.TOP);
			y += font.getHeight() + 10;
			for (int i = 0; i < 5; i++) {
				String name;
				// Names of 15 or more characters are cut to 12 plus three dots; for example a
				// 20-character name shows as 15 characters.
				if (names[i].length() >= 15) {
					name = (names[i].substring(0, 12)).concat("...");
				} else {
					name = names[i];
				}
				if (values[i].length() >= 15) {
					values[i] = (values[i].substring(0, 12)).concat("...");
				}
				g.drawString(name, 10, y, Graphics.LEFT | Graphics.TOP);
				g.drawString("" + scores[i], screenWidth - 35, y,
						Graphics.RIGHT | Graphics.TOP);
				y += selectedBg.getHeight() + itemSpacing;
			}
		} else if (currentScreen == 5) {
			g.setColor(0x00ffffff);
			if (privacyImage != null) {
				// Centres a block of four text lines and the privacy image: it starts above
				// mid-height by two font heights plus the image height.
				int baseY = screenHeight / 2
						- ((font.getHeight() * 2) + privacyImage.getHeight());
				g.drawString(AboutInfo.title, screenWidth / 2, baseY,
						Graphics.HCENTER | Graphics.TOP);
				g.drawString(AboutInfo.subtitle, screenWidth / 2, baseY
						+ font.getHeight() + 5, Graphics.HCENTER
						| Graphics.TOP);
				g.drawString("Developed By", screenWidth / 2, baseY + 2
						* (font.getHeight() + 5), Graphics.HCENTER
						| Graphics.TOP);
				g.drawString(AboutInfo.footer, screenWidth / 2, baseY + 3
						* (font.getHeight() + 5), Graphics.HCENTER
						| Graphics.TOP);
				// Remembered so pointerPressed can test taps against the image where it was last
				// drawn.
				privacyY = baseY + 4 * (font.getHeight() + 5);
				if (privacySelected) {
					g.drawImage(privacyImageSel, screenWidth / 2, baseY + 4
							* (font.getHeight() + 5),
							Graphics.TOP | Graphics.HCENTER);
				} else {
					g.drawImage(privacyImage, screenWidth / 2, baseY + 4
							* (font.getHeight() + 5),
							Graphics.TOP | Graphics.HCENTER);
				}
			} else {
				int baseY = screenHeight / 2 - (font.getHeight() * 2);
				g.drawString(AboutInfo.title, screenWidth / 2, baseY,
						Graphics.HCENTER | Graphics.TOP);
				g.drawString(AboutInfo.subtitle, screenWidth / 2, baseY
						+ font.getHeight() + 5, Graphics.HCENTER
						| Graphics.TOP);
				g.drawString("Developed By", screenWidth / 2, baseY + 2
						* (font.getHeight() + 5), Graphics.HCENTER
						| Graphics.TOP);
				g.drawString(AboutInfo.footer, screenWidth / 2, baseY + 3
						* (font.getHeight() + 5), Graphics.HCENTER
						| Graphics.TOP);
			}
			g.setClip(0, 0, screenWidth, screenHeight);
		} else if (currentScreen == 7) {
			smHelper.setFullScreen(true);
			// When no full-screen ad can be painted, the finished callback fires at once and the
			// pending screen is shown without waiting.
			if (!smHelper.paintFullScreenAd(g)) {
				onAdCallBack(AdManager.AD_FINISHED);
			}
		}
		if (currentScreen != 7) {
			smHelper.setFullScreen(false);
			smHelper.paintAds(g, 0, 0);
		}
		// The back image is never drawn on the menu or over the full-screen ad.
		if (currentScreen != 1 && currentScreen != 7 && altMode && !CityFighterMidlet.is_501) {
			g.drawImage(backImage, screenWidth, screenHeight,
					Graphics.BOTTOM | Graphics.RIGHT);
		}
	}

	/**
	 * Each key updates local state first; afterwards every key goes to the ad manager and the
	 * canvas repaints.
	 */
	protected final void keyPressed(int keyCode) {
		switch (keyCode) {
		case -5:
			// Menu entries only act when no ad is focused, which getSelectedAd reports as -1.
			if (currentScreen == 1 && smHelper.getSelectedAd() == -1) {
				if (selectedIndex == 0) {
					CityFighterMidlet.midlet.callGameCanvas();
				} else if (selectedIndex == 1) {
					if (altMode) {
						adDialog
								.setText(UrlConstants.touchHelpText);
					} else {
						adDialog
								.setText(UrlConstants.keypadHelpText);
					}
					nextScreen = 2;
					currentScreen = 7;
				} else if (selectedIndex == 2) {
					nextScreen = 3;
					currentScreen = 7;
				} else if (selectedIndex == 3) {
					privacySelected = false;
					nextScreen = 5;
					currentScreen = 7;
				} else if (selectedIndex == 4) {
					// Loading fills the score arrays before the ad screen runs, and a failure is
					// ignored so the table still opens with its earlier contents.
					try {
						scoreStore = new ScoreStore(this);
						scoreStore.loadScores();
					} catch (Exception e) {
					}
					nextScreen = 4;
					currentScreen = 7;
				} else if (selectedIndex == 5) {
					promptRating();
				}
			} else if (currentScreen == 5) {
				if (privacySelected) {
					CityFighterMidlet.midlet
							.iOpenUrl(UrlConstants.privacyUrl);
				}
			}
			// A menu activation has already set currentScreen to 7, so this share check can't fire
			// in the same key press.
			if (currentScreen == 3 && smHelper.getSelectedAd() == -1) {
				if (selectedIndex == 0) {
					System.out.println("share fb");
					CityFighterMidlet.midlet
							.iOpenUrl("https://www.facebook.com/sharer/sharer.php?u=http%3A%2F%2Fstore.ovi.com%2Fcontent%2F390121%3FclickSource%3Dpublisher+channel&channel&pos=12&t=Title");
				} else if (selectedIndex == 1) {
					System.out.println("share twitter");
					CityFighterMidlet.midlet
							.iOpenUrl("http://twitter.com/home?status=Brightleaf+Games+appps+are+excellent+you+can+also+download+from+http://store.ovi.com/publisher/Brightleaf%20Games/");
				} else if (selectedIndex == 2) {
					CityFighterMidlet.midlet
							.iOpenUrl("http://www.brightleafgames.example/contactus.html");
				} else if (selectedIndex == 3) {
					String msg = "Brightleaf Games appps are excellent you can also download from http://store.ovi.com/publisher/Brightleaf Games/";
					aboutInfo.sendSMS(msg, CityFighterMidlet.display);
				} else if (selectedIndex == 4) {
					showAdDialog(false);
				}
			}
			break;
		case -7:
			// Returns to the menu from any other screen, including the ad screen, without clearing
			// selectedIndex.
			if (currentScreen != 1) {
				currentScreen = 1;
			}
			break;
		case -2:
			if (currentScreen == 1 || currentScreen == 3) {
				// Moving past the last entry hands the move to the ad manager through
				// selectAd(false, true) instead of wrapping.
				if (selectedIndex < (currentScreen == 3 ? shareIcons : menuIcons).length - 1) {
					selectedIndex++;
					smHelper.selectAd(false, false);
				} else {
					smHelper.selectAd(false, true);
				}
			} else if (currentScreen == 2 || currentScreen == 3) {
				adDialog.scrollDown();
				smHelper.selectAd(false, true);
			} else if (currentScreen == 4) {
				smHelper.selectAd(false, true);
			} else if (currentScreen == 5) {
				// Down on the about page toggles between the privacy image and the ad, passing the
				// matching flags to selectAd.
				if (privacySelected) {
					privacySelected = false;
					smHelper.selectAd(false, true);
				} else {
					privacySelected = true;
					smHelper.selectAd(false, false);
				}
			}
			break;
		case -1:
			if (currentScreen == 1 || currentScreen == 3) {
				if (selectedIndex > 0) {
					selectedIndex--;
					smHelper.selectAd(false, false);
				} else {
					smHelper.selectAd(true, false);
				}
			} else if (currentScreen == 2 || currentScreen == 3) {
				adDialog.scrollUp();
				smHelper.selectAd(true, false);
			} else if (currentScreen == 4) {
				smHelper.selectAd(true, false);
			} else if (currentScreen == 5) {
				if (privacySelected) {
					privacySelected = false;
					smHelper.selectAd(true, false);
				} else {
					privacySelected = true;
					smHelper.selectAd(false, false);
				}
			}
			break;
		default:
			break;
		}
		// Runs after the local handling, so the ad manager sees the key even when the canvas used
		// it.
		smHelper.keyPressed(keyCode);
		repaint();
	}

	/**
	 * Exits at once when the Rated setting is Yes; otherwise a counter in RatedTime decides
	 * between the rating dialog and exit. An empty counter becomes 1 and shows the dialog; later
	 * values show it only when divisible by 3, so the values 1 and 2 exit while 3 shows it and
	 * stores 4.
	 */
	private void promptRating() {
		String key = SettingsStore.getSetting("Rated");
		if (key.equalsIgnoreCase("Yes")) {
			CityFighterMidlet.midlet.midpStop();
		} else {
			String time = SettingsStore.getSetting("RatedTime");
			if (time.length() == 0) {
				SettingsStore.setSetting("RatedTime", "1");
				showAdDialog(true);
			} else {
				try {
					// A counter that doesn't parse throws here, and the catch leaves both the
					// counter and the app running unchanged.
					int k = Integer.parseInt(time);
					if (k % 3 == 0) {
						k++;
						SettingsStore.setSetting("RatedTime", "" + k);
						showAdDialog(true);
					} else {
						k++;
						SettingsStore.setSetting("RatedTime", "" + k);
						CityFighterMidlet.midlet.midpStop();
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Builds a fresh dialog each time; isExit is true from the rating prompt and false from the
	 * last share entry.
	 */
	private static void showAdDialog(boolean isExit) {
		new AdDialog(CityFighterMidlet.midlet, AboutInfo.title).show(isExit);
	}

	/**
	 * Taps are turned into key presses so touch and keys share the same selection logic.
	 */
	protected final void pointerPressed(int x, int y) {
		if (currentScreen == 1 || currentScreen == 3) {
			int startY = menuTop;
			for (int i = 0; i < (currentScreen == 3 ? shareIcons : menuIcons).length; i++) {
				// Hit test uses strict bounds, so a tap exactly on a row edge or in the spacing
				// between rows selects nothing.
				if (x > (screenWidth / 2) - (selectedBg.getWidth() / 2)
						&& x < (screenWidth / 2) + (selectedBg.getWidth() / 2)
						&& y > startY && y < startY + selectedBg.getHeight()) {
					selectedIndex = i;
					// Simulates activation, which can move to screen 7 and so changes which later
					// checks in this method apply.
					keyPressed(-5);
				}
				startY += itemSpacing + selectedBg.getHeight();
			}
			repaint();
		}
		// The back area is the bottom-right rectangle the size of backImage, matching where paint
		// draws it.
		if (currentScreen != 1 && currentScreen != 7 && altMode
				&& x > screenWidth - backImage.getWidth()
				&& y > screenHeight - backImage.getHeight() && !CityFighterMidlet.is_501) {
			System.out.println(" Touch On Back Button ");
			keyPressed(-7);
			repaint();
			return;
		}
		if (currentScreen == 5) {
			if ((privacyImage != null)
					&& (x > screenWidth / 2 - privacyImage.getWidth() / 2)
					&& x < (screenWidth / 2) + (privacyImage.getWidth() / 2)
					&& y > privacyY && y < privacyY + privacyImage.getHeight()) {
				CityFighterMidlet.midlet
						.iOpenUrl(UrlConstants.privacyUrl);
			}
		}
		// Every tap also goes to the ad manager, except a tap on the back area, which returns
		// early.
		smHelper.pointerPressed(x, y);
	}

	/**
	 * With adCallbackCanvas 2, the game canvas owns the ad and gets the code. Otherwise the pending
	 * screen is committed and cleared.
	 */
	public final void onAdCallBack(int code) {
		System.out.println("Call advertisementsCallBack MainCanvas");
		// For example, picking help sets nextScreen to 2, and when the ad ends this branch makes
		// screen 2 current and clears nextScreen to -1.
		if (CityFighterMidlet.adCallbackCanvas == 2) {
			CityFighterMidlet.midlet.gameCanvas.onAdCallBack(code);
		} else {
			currentScreen = nextScreen;
			nextScreen = -1;
			repaint();
		}
	}

	public final void refresh() {
		repaint();
	}

	/**
	 * Only acts while this canvas owns the ad callback; on the menu it runs the rating-or-exit
	 * prompt and elsewhere it returns to the menu.
	 */
	public final void commandAction(Command c, Displayable d) {
		if(c==backCommand){
			if (CityFighterMidlet.adCallbackCanvas == 1) {
				if(currentScreen == 1){
					promptRating();
				}else{
					keyPressed(-7);
				}
			}
		}
	}

}
