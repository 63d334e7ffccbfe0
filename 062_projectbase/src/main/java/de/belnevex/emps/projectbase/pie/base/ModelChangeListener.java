package de.belnevex.emps.projectbase.pie.base;

/**
 * Wird benachrichtigt, wenn sich die Einstellungen im Modell eines Projekt-Imports oder -Exports geaendert haben.
 */
public interface ModelChangeListener {

	/**
	 * Carries no details of the change; the listener has to read the model again.
	 */
	void modelUpdateChanged();

}
