package com.alnofen.fbaapp;

// options of the running game, set by the setting dialogs
public class GameOptions {
	// position in the screen_ratio array
	public static int screenRatio = 0;
	// frames to skip, -1 is auto
	public static int frameSkip = -1;
	// fire buttons the game has (X, A, Y, B, L, R)
	public static int buttonCount = 6;
	public static boolean turboEnabled = false;
	// 0..16, the range of the seek bar
	public static int turboSpeed;
}
