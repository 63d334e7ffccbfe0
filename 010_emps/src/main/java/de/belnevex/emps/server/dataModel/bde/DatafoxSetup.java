package de.belnevex.emps.server.dataModel.bde;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.DatafoxSetupBean;

import java.util.Collection;
import java.util.List;

import org.postgresql.util.PGobject;

/**
 * Contains data about the setup stored in the database.<br />
 */
public class DatafoxSetup extends DatafoxSetupBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public DatafoxGeraetTyp getTyp() {
		// A null type column throws a NullPointerException before any lookup.
		PGobject obj = (PGobject)super.getTyp();
		return DatafoxGeraetTyp.get(obj.getValue());
	}

	/**
	 * Get all devices that use this setup.
	 */
	public List<DatafoxGeraet> getAllGeraete(DatafoxGeraetTyp typ){
		// The typ parameter is not used; all devices with this setup are returned.
		return getAll(DatafoxGeraet.class, "setup = " + this.getId(),
				null);

	}
}
