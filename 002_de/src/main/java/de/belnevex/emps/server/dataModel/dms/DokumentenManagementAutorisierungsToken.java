/*
 * Persisted authorization token for a document transfer. Its creation is reported to the data
 * server, and its stored transfer type string is mapped back to the engine's TRANSFERTYP enum.
 */
package de.belnevex.emps.server.dataModel.dms;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.DokumentenManagementAutorisierungsTokenBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DokumentenManagementAutorisierungsToken extends DokumentenManagementAutorisierungsTokenBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new DataServer[]{getDataServer()});
	}

	public DokumentenManagementEngine.TRANSFERTYP getTransfertypEnum() {
		// valueOf needs the exact constant name: an unknown string throws
		// IllegalArgumentException, and null throws NullPointerException.
		return DokumentenManagementEngine.TRANSFERTYP.valueOf(getTransfertyp());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
