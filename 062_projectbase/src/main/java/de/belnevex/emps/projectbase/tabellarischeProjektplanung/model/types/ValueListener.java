package de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types;

/**
 * Wird vor (valueChanging, kann die Aenderung ablehnen) und nach (valueChanged) jeder Wertaenderung einer Zelle gerufen.
 */
public interface ValueListener {

	/**
	 * @return false, wenn der neue Wert nicht uebernommen werden darf
	 */
	boolean valueChanging(Type type, Object newValue);

	/**
	 * Called only after the value has been assigned; it cannot undo the change.
	 */
	void valueChanged(Type type);

}
