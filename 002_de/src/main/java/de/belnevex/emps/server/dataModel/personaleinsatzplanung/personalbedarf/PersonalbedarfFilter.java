/*
 * Filter record that points at one staff requirement through personalbedarf_id. It returns that
 * requirement typed as Personalbedarf and lets the column pass deletion checks.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.personalbedarf;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.PersonalbedarfFilterBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PersonalbedarfFilter extends PersonalbedarfFilterBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentEMPSObject[] {getDataServer()});
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonalbedarfId(final DeletionCheckResultEntry parent) {
		// Returns OK unconditionally and does not consult the parent entry.
		return new DeletionCheckResultEntryOK(this);
	}
	
    public Personalbedarf getPersonalbedarf() {
        // PersonalbedarfManagement.getAllPersonalbedarf(long) calls this for every filter whose
        // filter id matches. Each entry of that result therefore comes from here.
        return (Personalbedarf) super.getPersonalbedarfId();
    }
	
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
