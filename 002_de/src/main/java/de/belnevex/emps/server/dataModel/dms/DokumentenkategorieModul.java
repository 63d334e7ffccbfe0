/*
 * Module entry that DokumentenkategorieModulfreigabe looks up by module code through the data
 * manager; it hands the data server to the creation-notification hook and reports no logging
 * targets.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.DokumentenkategorieModulBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DokumentenkategorieModul extends DokumentenkategorieModulBean implements ModulKuerzelInterface {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new DataServer[] { super.getDataServer() });
	}

	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
