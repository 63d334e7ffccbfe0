/*
 * Declares one callback method that passes a ProjectQuery to the implementing listener.
 */
package de.belnevex.emps.aam.logic;

import de.belnevex.emps.server.dataModel.aam.ProjectQuery;

public interface ProjektQuerySelectionListener {

	void valueChanged(ProjectQuery projectQuery);
}
