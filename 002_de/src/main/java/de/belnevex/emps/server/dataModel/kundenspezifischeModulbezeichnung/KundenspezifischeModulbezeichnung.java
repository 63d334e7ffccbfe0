/*
 * Persistent customer-specific module label record whose creation hook returns null and whose
 * logging targets are an empty list.
 */
package de.belnevex.emps.server.dataModel.kundenspezifischeModulbezeichnung;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.KundenspezifischeModulbezeichnungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class KundenspezifischeModulbezeichnung extends KundenspezifischeModulbezeichnungBean {
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
