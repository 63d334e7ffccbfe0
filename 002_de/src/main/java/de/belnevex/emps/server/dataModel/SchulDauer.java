/*
 * A school-duration entry whose name is its duration value as text. It also offers a free-text
 * type in the logged-on user's language and the list of persons that reference it through
 * schule_dauer_id.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ASchuleDauerBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SchulDauer extends ASchuleDauerBean
{

    @Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.<PersistentEMPSObject>asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getName() {
		if (getDauer()!=null) {
			// Concatenating with "" gives the value's string form. Without a duration, both the
			// name and the tooltip are null.
			return ""+getDauer();
		}
		else {
			return null;
		}
	}
	
	   public String getArtDauer() {
		   // Reads the free text in the language of the user logged on to the DataServer of this
		   // object store.
		   return getNameOfFreiTexteObject(DataServer.getInstance(getObjectStore()).getLoggedOnUser().getSprache());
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
        // Loads all persons with this entry at once through getGreedyList.
        return super.getGreedyList(Person.class, super.getDependants(Person.class, "schule_dauer_id"));
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets()
    {
        return Arrays.asList();
    }
}
