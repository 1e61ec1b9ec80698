/*
 * Constants only, read by other classes: AdDialog opens rateUrl when the player chooses Rate, and
 * the tests compare the phone's URL requests against privacyUrl and rateUrl.
 */
package com.dortavex.cityFighter;

/**
 * Web addresses, and the two help texts of the menu's help screen: touchHelpText for a touch screen,
 * keypadHelpText for a keypad.
 */
public final class UrlConstants {

	/**
	 * Each '\n' starts a new line in AdDialog.setText, which then wraps at spaces; the numbers
	 * must match GameCanvas.move: 10 a punch, 50 more a knockout, and a strike every third move
	 * costing 20, or 5 when blocked.
	 */
	public static final String touchHelpText = "HOW TO PLAY\n"
			+ "Fight the city's thugs one at a time.\n"
			+ "Tap the upper half of the screen to punch: each punch scores 10, and a thug knocked out scores 50 more before the next one steps in.\n"
			+ "Every third move your opponent swings at you. Tap the lower half of the screen as that move to block: a blocked swing costs 5 health instead of 20.\n"
			+ "When your health is gone the round is over. Enter your name and the best five scores are kept in the score table.\n"
			+ "The right soft key leaves a fight without saving.";
	/**
	 * The same rules as touchHelpText, but naming the select and down keys, -5 and -2 in
	 * GameCanvas.keyPressed.
	 */
	public static final String keypadHelpText = "HOW TO PLAY\n"
			+ "Fight the city's thugs one at a time.\n"
			+ "Press select to punch: each punch scores 10, and a thug knocked out scores 50 more before the next one steps in.\n"
			+ "Every third move your opponent swings at you. Press down as that move to block: a blocked swing costs 5 health instead of 20.\n"
			+ "When your health is gone the round is over. Enter your name and the best five scores are kept in the score table.\n"
			+ "The right soft key leaves a fight without saving.";
	/**
	 * AboutTest expects exactly this string as the phone's request.
	 */
	public static final String privacyUrl = "http://www.brightleafgames.example/privacypolicy.html";
	public static final String rateUrl = "http://www.brightleafgames.example/rate.html";
}
