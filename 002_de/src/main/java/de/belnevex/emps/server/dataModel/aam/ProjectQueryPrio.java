/*
 * Represents a priority value for project queries; creation notifies only the data server, it
 * allows free texts, shows its description as the tooltip and has no logging targets.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AProjectQueryPrioBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ProjectQueryPrio extends AProjectQueryPrioBean
{

	/*
	 * +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	 * ++ Ueberschriebende Methoden
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(super.getDataServer());
	}

	@Override
	public boolean hasFreieTexte()
	{
		return true;
	}

	@Override
	public String getToolTipText()
	{
		// The tooltip is the plain description text.
		return super.getBeschreibung();
	}
	
	/*
	 * ++ Override end ++ Ueberschriebende Methoden -- ENDE
	 * +++++++++++++++++++++++++++++++++++++++++++++++++++++
	 * ++++++++++++++++++++++++++++++++++++
	 */

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
