// Replacement for the maker's utility library class de.belnevex.base.util.concurrent.FutureWithProgress (not available): the result of an asynchronous (server) method, with its progress in percent.
package de.belnevex.base.util.concurrent;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class FutureWithProgress<T> implements Future<T> {
	private final CompletableFuture<T> result = new CompletableFuture<>();
	private volatile Integer progress;

	/** Completes the future; a Throwable makes get() fail with it. */
	@SuppressWarnings("unchecked")
	public void setResult(Object value) {
		if (value instanceof Throwable) {
			result.completeExceptionally((Throwable) value);
		} else {
			result.complete((T) value);
		}
		progress = 100;
	}

	/** Percent done, or null while unknown. */
	public Integer getProgress() {
		return progress;
	}

	public void setProgress(Integer progress) {
		this.progress = progress;
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		return result.cancel(mayInterruptIfRunning);
	}

	@Override
	public boolean isCancelled() {
		return result.isCancelled();
	}

	@Override
	public boolean isDone() {
		return result.isDone();
	}

	@Override
	public T get() throws InterruptedException, ExecutionException {
		return result.get();
	}

	@Override
	public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		return result.get(timeout, unit);
	}
}
