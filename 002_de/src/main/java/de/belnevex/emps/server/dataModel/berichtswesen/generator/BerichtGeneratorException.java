package de.belnevex.emps.server.dataModel.berichtswesen.generator;

/**
 * Stellt eine Exception im Zusammenhang mit der Generierung von Berichten dar.
 * Wichtige Methoden sind:
 * <ol>
 *     <li>{@link #BerichtGeneratorException()}</li>
 *     <li>{@link #BerichtGeneratorException(java.lang.String, java.lang.Throwable)}</li>
 *     <li>{@link #BerichtGeneratorException(java.lang.String) }</li>
 *     <li>{@link #BerichtGeneratorException(java.lang.Throwable)}</li>
 * </ol>
 */
public class BerichtGeneratorException extends Exception {

	/**
	 * Without a message or cause; the other constructors pass both through to Exception unchanged.
	 */
	public BerichtGeneratorException() {
	}

	public BerichtGeneratorException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public BerichtGeneratorException(final String message) {
		super(message);
	}

	public BerichtGeneratorException(final Throwable cause) {
		super(cause);
	}
}
