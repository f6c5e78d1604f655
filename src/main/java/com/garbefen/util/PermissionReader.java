package com.garbefen.util;

import com.garbefen.su.RootSettings;

public class PermissionReader {

	/**
	 * The mode column of "ls -l" read through su, such as -rw-rw----; empty when nothing was read.
	 */
	public static String readPermissions(String path) {
		String line = RootSettings.runCommand("ls -l '" + path.replace("'", "'\\''") + "'").trim();
		int end = line.indexOf(' ');
		return end < 0 ? line : line.substring(0, end);
	}
}
