/*
 * Holds a setup file stored for devices, exposes its type as the enum and lists the devices whose
 * setup column refers to it.
 */
package de.belnevex.emps.server.dataModel.bde;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.DatafoxSetupBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DatafoxSetup extends DatafoxSetupBean
{

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return null;
	}

	@Override
	public DatafoxGeraetTyp getTyp()
	{
		String obj = (String)super.getTyp();
		// Read back through DatafoxGeraetTyp.get, so a null column gives null and an unknown name
		// throws.
		return DatafoxGeraetTyp.get(obj);
	}
	
	public List<DatafoxGeraet> getAllGeraete(DatafoxGeraetTyp typ)
	{
		return getAll(DatafoxGeraet.class, "setup = "+getId(), null);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
