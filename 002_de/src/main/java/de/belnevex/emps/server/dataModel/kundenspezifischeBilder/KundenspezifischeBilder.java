/*
 * Persistent customer-specific image record whose creation is announced to the data server and
 * which has no logging targets.
 */
package de.belnevex.emps.server.dataModel.kundenspezifischeBilder;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.KundenspezifischeBilderBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class KundenspezifischeBilder extends KundenspezifischeBilderBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The single-element list makes the data server the only object notified of creation.
		return Collections.singletonList(getDataServer());
	}

	/***
	 * Statt des Default-Verhaltens wird eine leere Liste zurückgegeben.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
