/*
 * Links one Person to one PersoenlicherOrdnungsknoten as a plain link record. On creation both
 * linked objects are notified, deletion checks on either reference column report OK, and the
 * logging target list is empty.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XPersoenlicherOrdnungsknotenPersonBean;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XPersoenlicherOrdnungsknotenPerson extends XPersoenlicherOrdnungsknotenPersonBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both ends are notified when the link is created, the person first.
		return Arrays.asList(getPerson_2(), getPersoenlicherOrdnungsknoten());
	}

	public Person getPerson_2() {
		return (Person)super.getPersonId();
	}

	public PersoenlicherOrdnungsknoten getPersoenlicherOrdnungsknoten() {
		return (PersoenlicherOrdnungsknoten)super.getPersoenlicherOrdnungsknotenId();
	}

	@Override
    public TranslatableString getKlassenname() {
		return new TranslatableString("Freigabe für einen persönlichen Ordnungsknoten");
	}
	
	@Override
    public DeletionCheckResultEntry checkDeletionForColumnPersoenlicherOrdnungsknotenId(DeletionCheckResultEntry ergebnis) {
        // Reports OK for this column, as the person column below does, so this link never produces
        // a deletion error.
        return new DeletionCheckResultEntryOK(this);
    }

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry ergebnis) {
        return new DeletionCheckResultEntryOK(this);
    }

	@Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
	
}
