package de.belnevex.emps.base.ui;

/**
 * Wird benachrichtigt, wenn sich der Text eines Eingabefeldes geaendert hat.
 */
public interface TextChangedListener {

	/**
	 * Receives the field's whole text after the change.
	 */
	void textChanged(String text);

}
