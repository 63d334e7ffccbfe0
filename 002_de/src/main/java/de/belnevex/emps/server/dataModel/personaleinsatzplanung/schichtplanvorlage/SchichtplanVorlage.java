/*
 * SchichtplanVorlage is a persisted template record that lists the data server for creation
 * notification and reports no logging targets; its name and beschreibung are set by its management
 * class.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.schichtplanvorlage;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.SchichtplanVorlageBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * SchichtplanVorlage
 */
public class SchichtplanVorlage extends SchichtplanVorlageBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getDataServer());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
