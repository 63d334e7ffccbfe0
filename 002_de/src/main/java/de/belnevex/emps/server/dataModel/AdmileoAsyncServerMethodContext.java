package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.async.AsyncServerMethodContext;

/**
 * Server side of an asynchronous method called through a {@link ClientFutureWithProgress}: the
 * progress goes into the call's configuration, where the client reads it, and a cancellation is
 * read from there.
 */
public class AdmileoAsyncServerMethodContext implements AsyncServerMethodContext {

	private final ClientFutureWithProgress<?> future;

	public AdmileoAsyncServerMethodContext(ClientFutureWithProgress<?> future) {
		this.future = future;
	}

	@Override
	public void setProgress(Integer progress) {
		Konfiguration konfig = future.getKonfiguration();
		// Once the client has written ABGEBROCHEN, progress no longer overwrites it, so the
		// cancellation stays visible.
		if (konfig != null && !isCancelled(konfig)) {
			// A null progress clears the number.
			konfig.setZahl(progress == null ? null : progress.longValue());
		}
	}

	@Override
	public boolean isCancelled() {
		return isCancelled(future.getKonfiguration());
	}

	private static boolean isCancelled(Konfiguration konfig) {
		// The null check must come first: getZahl is a Long and is unboxed for the comparison.
		return konfig != null && konfig.getZahl() != null && konfig.getZahl() == ClientFutureWithProgress.ABGEBROCHEN;
	}
}
