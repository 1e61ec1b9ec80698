package com.dortavex.cityFighter;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Two uses. new AdDialog() is the scrolling text panel that MainMenuCanvas paints on its help
 * screen. new AdDialog(midlet, title) is the prompt asking the player to rate the game.
 */
public final class AdDialog implements CommandListener {

	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	private int x;
	private int y;
	private int width;
	private int height;
	private Vector lines = new Vector();
	// The first line shown
	private int topLine = 0;
	private Display display;
	private String title;
	private Displayable previous;
	private Command rateCommand = new Command("Rate", Command.OK, 1);
	private Command exitCommand = new Command("Exit", Command.EXIT, 2);
	private Command backCommand = new Command("Back", Command.BACK, 2);

	public AdDialog() {
	}

	public AdDialog(MIDlet midlet, String title) {
		this.display = Display.getDisplay(midlet);
		this.title = title;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Wraps the text at spaces into lines that fit the width; a '\n' starts a new line.
	 */
	public void setText(String text) {
		lines.removeAllElements();
		topLine = 0;
		StringBuffer line = new StringBuffer();
		int start = 0;
		while (start <= text.length()) {
			int end = start;
			while (end < text.length() && text.charAt(end) != ' '
					&& text.charAt(end) != '\n') {
				end++;
			}
			String word = text.substring(start, end);
			if (line.length() > 0
					&& font.stringWidth(line.toString() + " " + word) > width - 4) {
				lines.addElement(line.toString());
				line.setLength(0);
			}
			if (line.length() > 0) {
				line.append(' ');
			}
			line.append(word);
			if (end == text.length() || text.charAt(end) == '\n') {
				lines.addElement(line.toString());
				line.setLength(0);
			}
			start = end + 1;
		}
	}

	/**
	 * Draws the panel and the lines from topLine on, clipped to the panel.
	 */
	public void paint(Graphics g) {
		g.setColor(0x00000000);
		g.fillRect(x, y, width, height);
		g.setColor(0x00ffffff);
		g.drawRect(x, y, width - 1, height - 1);
		g.setClip(x, y, width, height);
		g.setFont(font);
		int lineY = y + 2;
		for (int i = topLine; i < lines.size() && lineY < y + height; i++) {
			g.drawString((String) lines.elementAt(i), x + 2, lineY,
					Graphics.LEFT | Graphics.TOP);
			lineY += font.getHeight();
		}
	}

	public void scrollUp() {
		if (topLine > 0) {
			topLine--;
		}
	}

	/**
	 * Stops once the last line is in view.
	 */
	public void scrollDown() {
		if (topLine < lines.size() - (height - 4) / font.getHeight()) {
			topLine++;
		}
	}

	/**
	 * Shows the rating prompt with Rate and, for the exit flow (isExit), Exit, else Back.
	 */
	public void show(boolean isExit) {
		previous = display.getCurrent();
		Form form = new Form(title);
		form.append("Enjoying " + title + "? Please rate it and tell us what you think.");
		form.addCommand(rateCommand);
		form.addCommand(isExit ? exitCommand : backCommand);
		form.setCommandListener(this);
		display.setCurrent(form);
	}

	/**
	 * Rate stores Rated = Yes and opens the rate page, Exit ends the MIDlet; Rate and Back return
	 * to the screen current before.
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == exitCommand) {
			CityFighterMidlet.midlet.midpStop();
			return;
		}
		if (c == rateCommand) {
			SettingsStore.setSetting("Rated", "Yes");
			CityFighterMidlet.midlet.iOpenUrl(UrlConstants.rateUrl);
		}
		display.setCurrent(previous);
	}
}
