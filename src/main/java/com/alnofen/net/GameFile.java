package com.alnofen.net;

import java.io.File;

// One file or folder found by FileScanner.
public class GameFile {
	public final File file;

	public GameFile(File f) {
		file = f;
	}
}
