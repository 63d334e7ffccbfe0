package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ein Zellwert der tabellarischen Projektplanung: der Wert selbst, die Ebene der Zeile (0 Projektelement,
 * 1 Arbeitspaket, 2 Zuordnung), ob er bearbeitet werden darf, und die Listener, die Aenderungen pruefen und melden.
 */
public abstract class Type<V> {

	private V value;
	private final int level;
	private boolean editable;
	/**
	 * Copy-on-write, so listeners may add or remove listeners during a notification; that round
	 * uses the list as it was when it began.
	 */
	private final List<ValueListener> listeners = new CopyOnWriteArrayList<>();

	protected Type(final V value, final int level, final boolean editable) {
		this.value = value;
		this.level = level;
		this.editable = editable;
	}

	public V getValue() {
		return value;
	}

	/**
	 * Uebernimmt den Wert, wenn kein Listener ihn ablehnt, und meldet die Aenderung. Kommt ein Type (z. B. vom
	 * Zelleditor), wird dessen Wert uebernommen.
	 *
	 * @return false, wenn ein Listener den Wert abgelehnt hat
	 */
	@SuppressWarnings("unchecked")
	public boolean setValue(final Object newObject) {
		// A Type argument is unwrapped, so an editor may hand back a whole cell value. The cast is
		// unchecked, so a value of the wrong class is not detected here.
		final V newValue = (V) (newObject instanceof Type ? ((Type<?>) newObject).getValue() : newObject);
		// An equal value counts as success without asking or notifying any listener.
		if (Objects.equals(value, newValue)) {
			return true;
		}
		for (final ValueListener l : listeners) {
			// The first listener that refuses ends the check; later listeners are not asked and
			// nothing is notified.
			if (!l.valueChanging(this, newValue)) {
				return false;
			}
		}
		// Assigned only after all listeners agreed, so valueChanging still sees the old value
		// through type.getValue().
		value = newValue;
		for (final ValueListener l : listeners) {
			l.valueChanged(this);
		}
		return true;
	}

	/**
	 * Setzt einen Wert, der sich aus anderen ergibt, ohne die Listener um Zustimmung zu fragen; die Aenderung wird
	 * gemeldet.
	 */
	@SuppressWarnings("unchecked")
	public void setValueNoCheck(final Object newObject) {
		final V newValue = (V) (newObject instanceof Type ? ((Type<?>) newObject).getValue() : newObject);
		// Same equality rule as setValue: an equal value notifies no one.
		if (Objects.equals(value, newValue)) {
			return;
		}
		value = newValue;
		for (final ValueListener l : listeners) {
			l.valueChanged(this);
		}
	}

	public int getLevel() {
		return level;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(final boolean editable) {
		this.editable = editable;
	}

	public void addValueListener(final ValueListener listener) {
		listeners.add(listener);
	}

	public void removeValueListener(final ValueListener listener) {
		listeners.remove(listener);
	}

	@Override
	public String toString() {
		// A null value shows as an empty string.
		return value == null ? "" : value.toString();
	}
}
