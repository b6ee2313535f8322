/*
 * Lets a caller check whether a save state path can be loaded, and start the game from that state.
 */
package com.alnofen.fbaapp;

// 游戏即时存档的载入
interface GameStateListener {
	boolean canLoadState(String path);

	boolean launchWithState(String path);
}
