// Replacement for the maker's utility library class de.belnevex.base.util.WindowsExec (not available): runs a command line and waits for its exit value.
package de.belnevex.base.util;

import java.io.IOException;

public final class WindowsExec {

	private WindowsExec() {
	}

	/** the exit value of the command; -1 if it could not be run */
	public static int exec(String commandLine) {
		try {
			Process p = new ProcessBuilder(commandLine.trim().split("\\s+")).inheritIO().start();
			return p.waitFor();
		} catch (IOException e) {
			return -1;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return -1;
		}
	}
}
