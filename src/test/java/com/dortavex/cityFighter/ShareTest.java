/*
 * Walks the share list. Its rows ask the phone to open pages, and the SMS row sends only on Send.
 * The rate row stores Rated = Yes and opens rateUrl only when Rate is chosen.
 */
package com.dortavex.cityFighter;

import static com.dortavex.cityFighter.Device.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.Test;

public class ShareTest {

	@BeforeClass
	public static void startMidlet() throws Exception {
		start();
	}

	@Test
	public void shareRowsAskThePhoneAndRateIsStored() throws Exception {
		// The share list opens after the ad with its third row, the contact page, selected
		keys(-2, -2, -5, -5);
		// Select on the preselected third row asks for the contact page.
		keys(-5);
		assertEquals("http://www.brightleafgames.example/contactus.html", request());
		keys(-1, -5);
		assertTrue(request().startsWith("http://twitter.com/home?status="));
		keys(-2, -2, -5);
		// Back from the number box sends nothing, so no request follows.
		command("Back");
		assertSame(menu(), current());
		assertNull(request());
		keys(-5);
		((TextBox) current()).setString("5551234");
		command("Send");
		assertSame(menu(), current());
		// AboutInfo.sendSMS builds the request as sms:, the number, ?body= and the message.
		assertTrue(request().startsWith("sms:5551234?body=Brightleaf Games appps"));
		keys(-2, -5);
		command("Back");
		assertSame(menu(), current());
		// Back from the rating prompt leaves Rated unset.
		assertEquals("", SettingsStore.getSetting("Rated"));
		keys(-5);
		command("Rate");
		assertSame(menu(), current());
		assertEquals("Yes", SettingsStore.getSetting("Rated"));
		assertEquals(UrlConstants.rateUrl, request());
	}
}
