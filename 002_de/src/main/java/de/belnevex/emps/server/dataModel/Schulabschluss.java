/*
 * A school-leaving qualification entry with free texts, shown by its name. Its creation is
 * reported to the DataServer of its object store.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.ASchulabschlussBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Schulabschluss extends ASchulabschlussBean {
			
        @Override
        public TranslatableString getKlassenname() {
            return new TranslatableString("Schulabschluss");
        }
        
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
        // Returns the persons whose schulabschluss_id points at this entry, loaded together
        // through getGreedyList.
        return super.getGreedyList(Person.class, super.getDependants(Person.class, "schulabschluss_id"));
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets()
    {
        // Changes to this entry are logged against no other object.
        return Arrays.asList();
    }
}
