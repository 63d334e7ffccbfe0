// Replacement for the Outlook drag-and-drop library class de.wim.outldd.OutlookDD (not served by a registry): takes mails dragged from Microsoft Outlook as temporary files. Outlook exists only on Windows; here it only keeps its settings.
package de.wim.outldd;

import java.io.File;

public final class OutlookDD {

	public static final int MODE_TEMP_FILES = 1;

	private static File logFile;
	private static boolean appendLog;
	private static int mode;

	private OutlookDD() {
	}

	public static void setLogFile(File file, boolean append) {
		logFile = file;
		appendLog = append;
	}

	public static void init(int newMode) {
		mode = newMode;
	}
}
