/*
 * Base for placeholders whose value is computed from the DataServer alone, so PlatzhalterList
 * offers them for every Belegart.
 */
package de.belnevex.emps.server.dataModel.fakturierung.platzhalter;

import de.belnevex.emps.server.dataModel.DataServer;

public abstract class SystemPlatzhalter extends Platzhalter {

	public SystemPlatzhalter(PlatzhalterId id, String displayName) {
		super(id, displayName);
	}

	public SystemPlatzhalter(PlatzhalterId id, String displayName, String description) {
		super(id, displayName, description);
	}
	
	public abstract String getData(DataServer dataServer);

}
