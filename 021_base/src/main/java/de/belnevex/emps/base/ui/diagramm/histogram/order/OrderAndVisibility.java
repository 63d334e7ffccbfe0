package de.belnevex.emps.base.ui.diagramm.histogram.order;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The order in which the data sources of a histogram are drawn and listed, and which of them are hidden; both by
 * the sources' names. It is stored with the user's preferences; every change is reported to the listeners.
 */
public class OrderAndVisibility implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Told of every change of order or visibility.
	 */
	@FunctionalInterface
	public interface OrderAndVisibilityListener {
		void orderAndVisibilityChanged(OrderAndVisibility orderAndVisibility);
	}

	private final List<String> order = new ArrayList<>();
	private final Set<String> hidden = new HashSet<>();
	/**
	 * Transient, and recreated in readObject, because deserialization skips field initializers;
	 * registered listeners are never restored.
	 */
	private transient List<OrderAndVisibilityListener> listeners = new CopyOnWriteArrayList<>();

	/**
	 * The names in order; the list can be changed directly (e.g. cleared), which is not reported.
	 */
	public List<String> getOrder() {
		return order;
	}

	/**
	 * Appends the name at the end, if it is not in the order yet.
	 */
	public void add(String name) {
		if (!order.contains(name)) {
			order.add(name);
			fire();
		}
	}

	/**
	 * Puts name directly before other.
	 */
	public void moveUp(String name, String other) {
		if (name == null || other == null || name.equals(other)) {
			return;
		}
		// Appends other first if it is missing, so indexOf never returns -1.
		if (!order.contains(other)) {
			order.add(other);
		}
		// name is removed before the index is read, so the index already reflects its absence,
		// e.g. moveUp("c", "a") on [a, b, c] gives [c, a, b].
		order.remove(name);
		order.add(order.indexOf(other), name);
		fire();
	}

	public boolean isVisible(String name) {
		return !hidden.contains(name);
	}

	public void setVisible(String name, boolean visible) {
		// remove and add report whether the set changed, so repeating the same call fires nothing.
		final boolean changed = visible ? hidden.remove(name) : hidden.add(name);
		if (changed) {
			fire();
		}
	}

	public void addOrderAndVisibilityListener(OrderAndVisibilityListener listener) {
		listeners.add(listener);
	}

	public void removeOrderAndVisibilityListener(OrderAndVisibilityListener listener) {
		listeners.remove(listener);
	}

	private void fire() {
		// The copy-on-write list lets a listener remove itself during the loop without an
		// exception.
		for (final OrderAndVisibilityListener l : listeners) {
			l.orderAndVisibilityChanged(this);
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		listeners = new CopyOnWriteArrayList<>();
	}
}
