/*
 * Server-side activity entity built on its generated bean. It announces creation to the DataServer
 * of its object store, uses its plain name as the tooltip, supports free texts and declares no
 * logging targets.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.ITaetigkeit;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ATaetigkeitBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Taetigkeit extends ATaetigkeitBean implements ITaetigkeit {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Tätigkeit");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getToolTipText() {
		// Unlike Stundenkonto, no HTML wrapper or description is added here.
		return getName();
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
