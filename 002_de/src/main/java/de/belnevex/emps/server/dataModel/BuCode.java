/*
 * Entity whose display name joins its token and description, whose tooltip is the description
 * alone, which notifies the data server of its creation and which names no logging targets.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ABuCodeBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class BuCode extends ABuCodeBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.singletonList(getDataServer());
	}

	@Override
	public String getName() {
		// A null description leaves just the token and a trailing space, so token "A1" gives "A1
		// ".
		return super.getToken() + " " + (super.getBeschreibung() == null ? "" : super.getBeschreibung());
	}

	@Override
	public String getToolTipText() {
		return super.getBeschreibung();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
