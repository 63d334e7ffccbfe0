/*
 * Defines the first filter criterion object, whose creation is reported to the DataServer of its
 * object store, whose tooltip text is its Beschreibung, and which states that it has free texts.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AFilterkriterium1Bean;

import java.util.Arrays;
import java.util.Collection;

public class Filterkriterium1 extends AFilterkriterium1Bean {
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays
				.asList(new PersistentEMPSObject[] { DataServer.getInstance(getObjectStore()) });
	}
	
	@Override
	public String getToolTipText() {
		return super.getBeschreibung();
	}

	@Override
	public boolean hasFreieTexte() { return true; }

}
