package de.belnevex.emps.base.model;

/**
 * Callback the panel invokes after a user action changes the selection.
 */
public interface ChangeListener {
	/**
	 * um eine Veraenderung des Models zu melden
	 */
	public void change();
}
