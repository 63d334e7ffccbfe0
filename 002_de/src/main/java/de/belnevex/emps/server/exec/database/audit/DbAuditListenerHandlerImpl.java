/*
 * Keeps listeners in a plain ArrayList and calls them in the order they were added; null listeners
 * and entries are rejected with NullPointerException.
 */
package de.belnevex.emps.server.exec.database.audit;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DbAuditListenerHandlerImpl implements DbAuditListenerHandler {

	/**
	 * Duplicates are kept, so a listener added twice is called twice; remove drops only the first
	 * occurrence.
	 */
	private final List<DbAuditListener> listeners = new ArrayList<>();

	@Inject
	public DbAuditListenerHandlerImpl() {
	}

	@Override
	public void addListener(DbAuditListener listener) {
		listeners.add(Preconditions.checkNotNull(listener));
	}

	@Override
	public void removeListener(DbAuditListener listener) {
		listeners.remove(Preconditions.checkNotNull(listener));
	}

	@Override
	public void clearListeners() {
		listeners.clear();
	}

	@Override
	public void fireProcessAuditEntry(DbAuditEntry entry) {
		Preconditions.checkNotNull(entry);
		// A listener that throws stops the remaining ones. DbAuditCheckRunnable then logs the
		// entry, and the store listeners are not notified.
		listeners.stream().forEach(l -> l.onAuditEntry(entry));
	}

}
