package com.dortavex.cityFighter;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * What the about page shows, and the SMS a player sends a friend from the share list.
 */
public final class AboutInfo implements CommandListener {

	public static final String title = "City Fighter";
	public static final String subtitle = "Version 1.0";
	public static final String footer = "Brightleaf Games";
	private MIDlet midlet;
	private Command sendCommand = new Command("Send", Command.OK, 1);
	private Command backCommand = new Command("Back", Command.BACK, 1);
	private TextBox numberBox;
	private Display display;
	private Displayable previous;
	private String message;

	public AboutInfo(MIDlet midlet) {
		this.midlet = midlet;
	}

	/**
	 * Asks for the friend's number. Send hands the SMS to the phone; Send and Back return to the
	 * screen that was current before.
	 */
	public void sendSMS(String msg, Display display) {
		this.message = msg;
		this.display = display;
		previous = display.getCurrent();
		numberBox = new TextBox("Friend's number", "", 20, TextField.PHONENUMBER);
		numberBox.addCommand(sendCommand);
		numberBox.addCommand(backCommand);
		numberBox.setCommandListener(this);
		display.setCurrent(numberBox);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == sendCommand) {
			try {
				midlet.platformRequest("sms:" + numberBox.getString() + "?body="
						+ message);
			} catch (ConnectionNotFoundException e) {
				System.out.println(e);
				e.printStackTrace();
			}
		}
		display.setCurrent(previous);
	}
}
