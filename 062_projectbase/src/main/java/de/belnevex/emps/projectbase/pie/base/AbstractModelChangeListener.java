package de.belnevex.emps.projectbase.pie.base;

/**
 * Grundlage fuer die Listener der Import-/Export-Ansichten, die sich bei jeder Modellaenderung neu darstellen.
 */
public abstract class AbstractModelChangeListener implements ModelChangeListener {

	/**
	 * Redeclared abstract, so every subclass must implement the redraw itself.
	 */
	@Override
	public abstract void modelUpdateChanged();

}
