package de.belnevex.emps.base.ui.formeleditor.formelpanel;

import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.formeleditor.Formel;

/**
 * Told when the formula of a formula panel was changed. The listener applies the change and returns the action
 * that undoes it, or null.
 */
public interface FormelChangeListener {

	/**
	 * The listener applies the new formula itself; the return value only serves undo.
	 */
	UndoAction formelChanged(Formel formel);

	/**
	 * The formula is to be removed from the object; returns the action that undoes it, or null.
	 */
	UndoAction deleteFormelFromObject(Formel formel);

}
