package de.belnevex.emps.server.base.p2p;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the listeners of a peer-to-peer channel; the subclass calls {@link #fireChange(String)}
 * for each value that arrives.
 */
public abstract class AbstractP2PAdapter implements P2PAdapter {

	private static final Logger log = LoggerFactory.getLogger(AbstractP2PAdapter.class);

	/**
	 * Copy-on-write, so a listener may be added while a value is being fired; the running loop
	 * sees the list as it was when it started.
	 */
	private final List<P2PValueChangeListener> listeners = new CopyOnWriteArrayList<>();

	@Override
	public void addP2PValueChangeListener(final P2PValueChangeListener p2PListener) {
		listeners.add(p2PListener);
	}

	protected void fireChange(final String value) {
		for (P2PValueChangeListener listener : listeners) {
			try {
				listener.valueChanged(value);
			} catch (RuntimeException e) {
				log.error("Caught Exception", e);
			}
		}
	}
}
