package com.alnofen.view;

/**
 * Open: the menu is shown; Close: the main panel covers it.
 */
public enum DragStatus {
	Open, Close
}
