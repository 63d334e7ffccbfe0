package de.belnevex.emps.server.base.async;

import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.base.AsyncMethodAccessor;

/**
 * Context of a server method that runs asynchronously: it reports its progress, learns of a
 * cancellation and hands its result back as future.
 */
public interface AsyncServerMethodContext extends AsyncMethodAccessor {

	/**
	 * The progress in percent.
	 */
	void setProgress(Integer progress);

	/**
	 * The result as finished future, the form asynchronous server methods return.
	 */
	default <T> FutureWithProgress<T> wrapResult(T result) {
		// The future holds the result at once, so a method that finishes synchronously can still
		// return the asynchronous form.
		FutureWithProgress<T> future = new FutureWithProgress<>();
		future.setResult(result);
		return future;
	}
}
