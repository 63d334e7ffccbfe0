/*
 * Staff requirement entity that points to a shift through its schicht_id column. It offers
 * getSchicht and setSchicht, which cast to Schicht, and it lets that column pass deletion checks.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.personalbedarf;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.PersonalbedarfBean;
import de.belnevex.emps.server.dataModel.personaleinsatzplanung.schicht.Schicht;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Personalbedarf extends PersonalbedarfBean {
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentEMPSObject[] {getDataServer()});
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchichtId(final DeletionCheckResultEntry parent) {
		// Always reports OK for this object, whatever the parent entry holds. The schicht_id
		// column therefore yields nothing but OK in a deletion check.
		return new DeletionCheckResultEntryOK(this);
	}
	
    public Schicht getSchicht() {
        // Throws ClassCastException if the stored reference is not a Schicht.
        return (Schicht) super.getSchichtId();
    }

    public void setSchicht(final Schicht schicht_) {
        super.setSchichtId(schicht_);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
