/*
 * Holiday type entity that adds nothing to its bean beyond an empty list of logging targets and
 * null for objects to notify on creation.
 */
package de.belnevex.emps.server.dataModel.soe.entity;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.SoeATypFeiertagBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SoeTypFeiertag extends SoeATypFeiertagBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}


}
