/*
 * Declares one callback, itemChanged, that is handed a Breaks object.
 */
package de.belnevex.emps.zem;

import de.belnevex.emps.server.dataModel.Breaks;

public interface PauseListener {
	public void itemChanged(Breaks pause);
}
