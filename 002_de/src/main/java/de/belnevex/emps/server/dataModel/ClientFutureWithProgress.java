package de.belnevex.emps.server.dataModel;

import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.emps.server.base.ObjectStore;

import java.io.Serializable;

/**
 * Future of an asynchronous server method called from a client. It travels to the server with the
 * call; both sides share the progress through a number configuration (Konfiguration) created for
 * the call: the server writes the progress in percent into it, the client reads it, and a
 * cancellation by the client is written there as {@link #ABGEBROCHEN} for the server to see.
 */
public class ClientFutureWithProgress<T> extends FutureWithProgress<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Value of the configuration that marks the call as cancelled.
	 */
	public static final long ABGEBROCHEN = -1;

	private final long konfigId;
	/**
	 * Not sent with the call; each side must set its own store, otherwise there is no shared
	 * configuration and progress and cancellation stay local.
	 */
	private transient ObjectStore objectStore;

	public ClientFutureWithProgress(long konfigId) {
		this.konfigId = konfigId;
	}

	public void setObjectStore(ObjectStore objectStore) {
		this.objectStore = objectStore;
	}

	public ObjectStore getObjectStore() {
		return objectStore;
	}

	/**
	 * The configuration shared with the other side, null without an object store or once it is
	 * gone.
	 */
	Konfiguration getKonfiguration() {
		if (objectStore == null) {
			return null;
		}
		Object konfig = DataServer.getInstance(objectStore).getObject(konfigId);
		// A deleted configuration, or an object of another type under the id, gives null.
		return konfig instanceof Konfiguration ? (Konfiguration) konfig : null;
	}

	@Override
	public Integer getProgress() {
		// Once done, the configuration is no longer read.
		if (isDone()) {
			return super.getProgress();
		}
		Konfiguration konfig = getKonfiguration();
		Long zahl = konfig == null ? null : konfig.getZahl();
		// Negative numbers, such as ABGEBROCHEN, are not progress.
		if (zahl == null || zahl < 0) {
			return super.getProgress();
		}
		return zahl.intValue();
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		Konfiguration konfig = getKonfiguration();
		if (konfig != null) {
			// The mark is written even if the local cancel below returns false.
			konfig.setZahl(ABGEBROCHEN);
		}
		return super.cancel(mayInterruptIfRunning);
	}
}
