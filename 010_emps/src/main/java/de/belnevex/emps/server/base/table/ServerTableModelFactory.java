/*
 * Base for factories that build a table model of persistent objects for a context object; tr
 * returns its text unchanged.
 */
package de.belnevex.emps.server.base.table;

import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

public abstract class ServerTableModelFactory {

	public abstract ListTableModel<? extends IAbstractPersistentEMPSObject> createTableModelForContext(Object context);

	protected String tr(String text) {
		return text;
	}

}
