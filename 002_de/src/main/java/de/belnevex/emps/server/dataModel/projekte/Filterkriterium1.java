/*
 * Stores an entry of the first filter criterion list and announces each new entry to the
 * DataServer of its object store. Its tooltip is its description, it accepts free texts and it
 * reports no logging targets.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AFilterkriterium1Bean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Filterkriterium1 extends AFilterkriterium1Bean {


	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getToolTipText() {
		// Calls the bean's getter through super, so an override of getBeschreibung in a subclass
		// would not affect the tooltip.
		return super.getBeschreibung();
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();	}
}
