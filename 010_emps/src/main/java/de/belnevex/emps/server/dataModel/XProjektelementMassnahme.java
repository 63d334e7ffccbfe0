/*
 * Persisted link between a ProjektElement and a Massnahme. It gives a display name that joins both
 * ends with " <> " and a fixed class label. Removing the referenced measure reports a warning
 * carrying the in-use message. Removing the project element reports no objection.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XProjektelementMassnahmeBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Massnahme;

import java.util.Collection;

public class XProjektelementMassnahme extends XProjektelementMassnahmeBean{

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Returns null instead of a collection, so no related object is named to be told when this
		// link is created.
		return null;
	}

    public ProjektElement getProjektElement() {
    	return (ProjektElement) super.getProjektelementId();
    }

    @Override
    public String getName(){
    	// The name comes from the toString of each referenced object; a missing one appears as
    	// "null".
    	return this.getProjektElement()  +" <> " + this.getMassnahme();
    }

    public Massnahme getMassnahme() {
    	return (Massnahme) super.getMassnahmeId();
    }

	@Override
	public TranslatableString getKlassenname() {
		TranslatableString name = new TranslatableString("Ma\u00dfnahme im Projekt");
		return name;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMassnahmeId(
	        DeletionCheckResultEntry parent) {
	    return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(
	        DeletionCheckResultEntry parent) {
	    return new DeletionCheckResultEntryOK(this);
	}
}
