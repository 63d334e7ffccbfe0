package de.belnevex.emps.base.ui;

/**
 * Wird benachrichtigt, wenn ein Knopf oder Auswahlfeld angeklickt wurde.
 */
public interface ClickListener {

	/**
	 * Has no arguments, so a listener must read the clicked item's state itself.
	 */
	void itemClick();

}
