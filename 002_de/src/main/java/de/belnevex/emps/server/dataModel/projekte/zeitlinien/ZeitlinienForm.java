/*
 * ZeitlinienForm adds only two overrides to its bean: its creation is announced to the DataServer
 * instance for its object store, and its list of logging targets is empty.
 */
package de.belnevex.emps.server.dataModel.projekte.zeitlinien;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AZeitlinienFormBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ZeitlinienForm extends AZeitlinienFormBean {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentEMPSObject[] { DataServer.getInstance(getObjectStore()) });
    }

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
