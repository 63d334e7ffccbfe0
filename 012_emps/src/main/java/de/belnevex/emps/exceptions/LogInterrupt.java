/*
 * Checked throwable that carries either a message or a wrapped cause; it extends Throwable
 * directly, so catch (Exception) does not catch it.
 */
package de.belnevex.emps.exceptions;

public class LogInterrupt extends Throwable {
	private static final long	serialVersionUID	= 1L;

	public LogInterrupt(String fehler) {
		super(fehler);
	}

	public LogInterrupt(Throwable fehler) {
		super(fehler);
	}
}
