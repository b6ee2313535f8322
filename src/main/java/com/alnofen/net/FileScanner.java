package com.alnofen.net;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class FileScanner {
	/**
	 * The files and folders of dir itself (no subfolders), sorted by name ignoring case,
	 * descending when reverse. Null when dir can't be listed.
	 */
	public static GameFile[] scan(File dir, final boolean reverse) {
		File[] files = dir.listFiles();
		if (files == null)
			return null;
		GameFile[] result = new GameFile[files.length];
		for (int i = 0; i < files.length; i++)
			result[i] = new GameFile(files[i]);
		Arrays.sort(result, new Comparator<GameFile>() {
			@Override
			public int compare(GameFile a, GameFile b) {
				int c = a.file.getName().compareToIgnoreCase(b.file.getName());
				if (c == 0)
					c = a.file.getName().compareTo(b.file.getName());
				return reverse ? -c : c;
			}
		});
		return result;
	}
}
