/*
 * Server-side day-attribute entity over its generated bean. Creation is announced to the
 * DataServer of the same object store. It supports free texts and returns an empty logging-target
 * list, so changes are not attached to any other object's log.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.ITagesMerkmal;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ATagesMerkmalBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class TagesMerkmal extends ATagesMerkmalBean implements ITagesMerkmal {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Tagesmerkmal");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public boolean hasFreieTexte() {
	    return true;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
