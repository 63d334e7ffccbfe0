package de.belnevex.emps.konnektor.enums;

/**
 * {@link ExitCode} enthält Exit-Codes, die für den Neustart und Fehlerausstieg des Konnektors benötigt werden.
 *
 */
public enum ExitCode {

	/**
	 * RESTART is 256, but a process exit status keeps only the low eight bits on common platforms,
	 * so a caller may see it as 0.
	 */
	NORMAL (0), ERROR (1), RESTART (256);

	private final int exitCodeAsInt;

	private ExitCode(int exitCode) {
		this.exitCodeAsInt = exitCode;
	}

	public int getCode() {
		return exitCodeAsInt;
	}
}
