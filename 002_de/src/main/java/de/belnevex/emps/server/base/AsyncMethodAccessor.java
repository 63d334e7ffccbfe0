package de.belnevex.emps.server.base;

/**
 * What a long running method on the server may ask of the call that started it.
 */
public interface AsyncMethodAccessor {

	/**
	 * Whether the caller has cancelled the call; the method should stop then.
	 */
	boolean isCancelled();
}
