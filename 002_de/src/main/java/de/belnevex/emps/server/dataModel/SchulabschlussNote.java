/*
 * A grade entry named by its grade value. It gives access to the persons that reference it through
 * schul_note_id.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ASchulNoteBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SchulabschlussNote extends ASchulNoteBean
{

    @Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.<PersistentEMPSObject>asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getName() {
		if (getNote() != null) {
			// The grade's string form. A missing grade gives a null name and therefore a null
			// tooltip.
			return ""+getNote();
		}
		else {
			return null;
		}
	}
	
	
	@Override
	public String getToolTipText() {
		return getName();
	}

    public List<Person> getAllPersonen() {
        // Loads all persons with this grade at once through getGreedyList.
        return super.getGreedyList(Person.class, super.getDependants(Person.class, "schul_note_id"));
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets()
    {
        return Arrays.asList();
    }
}
