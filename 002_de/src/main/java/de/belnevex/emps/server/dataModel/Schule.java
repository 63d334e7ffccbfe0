/*
 * A school entry with free texts whose tooltip is its name. It reports its creation to the
 * DataServer of its store and looks up the persons that reference it through schule_id.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ASchuleBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Schule extends ASchuleBean
{

    @Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.<PersistentEMPSObject>asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

    @Override
    public boolean hasFreieTexte() {
        return true;
    }

    public List<Person> getAllPersonen() {
        // Loads all such persons at once through getGreedyList.
        return super.getGreedyList(Person.class, super.getDependants(Person.class, "schule_id"));
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets()
    {
        return Arrays.asList();
    }

}
