package de.belnevex.emps.server.dataModel.organisation.suche;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the search configurations: they travel with the search to the server, while their
 * listeners stay on the client.
 */
abstract class AbstractSucheKonfig implements Serializable {

	private static final long serialVersionUID = 3915287049612285374L;

	/**
	 * Transient, so the listeners are not sent with the configuration. The field is null after
	 * deserialization until first use.
	 */
	private transient List<KonfigChangedListener> konfigChangedListeners;

	/**
	 * Synchronized so that the list is created only once.
	 */
	private synchronized List<KonfigChangedListener> getKonfigChangedListeners() {
		if (konfigChangedListeners == null) {
			konfigChangedListeners = new CopyOnWriteArrayList<>();
		}
		return konfigChangedListeners;
	}

	public void addKonfigchangedListener(KonfigChangedListener listener) {
		getKonfigChangedListeners().add(listener);
	}

	public void removeKonfigchangedListener(KonfigChangedListener listener) {
		getKonfigChangedListeners().remove(listener);
	}

	protected void fireChanged() {
		// Iterates over a snapshot of the copy-on-write list, so a listener may remove itself
		// inside changed().
		for (KonfigChangedListener listener : getKonfigChangedListeners()) {
			listener.changed();
		}
	}
}
