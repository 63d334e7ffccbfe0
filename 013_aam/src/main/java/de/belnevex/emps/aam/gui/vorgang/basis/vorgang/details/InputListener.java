package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details;

/**
 * Callback for components that report whether their input is now valid.
 */
public interface InputListener {

	/**
	 * Wird aufgerufen, wenn die Komponente eine Änderung festgestellt hat
	 * @param isComplete Gibt an, ob alle Felder mit validen Daten gefüllt sind
	 */
	void inputComplete(boolean isComplete);

}
