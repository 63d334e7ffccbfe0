package de.belnevex.emps.server.admileoweb.bereichsuebergreifend.undo;

/**
 * Unchecked, so callers of setCurrentMemento need not declare it.
 */
public class MementoException extends RuntimeException {
	private static final long serialVersionUID = -7051312571611383152L;

	/**
	 * Constructs a new runtime exception with {@code null} as its detail message. The cause is not initialized, and may
	 * subsequently be initialized by a call to {@link #initCause}.
	 **/
	public MementoException() {
	}

	/**
	 * Constructs a new runtime exception with the specified detail message and cause.
	 * <p>
	 * Note that the detail message associated with {@code cause} is <i>not</i> automatically incorporated into this
	 * runtime exception's detail message.
	 *
	 * @param message the detail message (which is saved for later retrieval by the {@link
	 *                #getMessage()}
	 *                method).
	 * @param cause   the cause (which is saved for later retrieval by the {@link #getCause()} method). (A <tt>null</tt>
	 *                value is permitted, and indicates that the cause is nonexistent or unknown.)
	 */
	public MementoException(String message, Throwable cause) {
		// The message of cause is not merged into message.
		super(message, cause);
	}

	/**
	 * Constructs a new runtime exception with the specified detail message. The cause is not initialized, and may
	 * subsequently be initialized by a call to {@link #initCause}.
	 *
	 * @param message the detail message.
	 */
	public MementoException(String message) {
		super(message);
	}

	/**
	 * Constructs a new runtime exception with the specified cause and a detail message of <tt>(cause==null ?
	 * null :cause.toString())</tt> (which typically contains the class and detail message of
	 * <tt>cause</tt>). This constructor is useful for runtime exceptions that are little more than wrappers for other
	 * throwables.
	 *
	 * @param cause the cause (which is saved for later retrieval by the {@link #getCause()} method). (A <tt>null</tt>
	 *              value is permitted, and indicates that the cause is nonexistent or unknown.)
	 */
	public MementoException(Throwable cause) {
		// The message becomes cause.toString(), or null when cause is null.
		super(cause);
	}
}
