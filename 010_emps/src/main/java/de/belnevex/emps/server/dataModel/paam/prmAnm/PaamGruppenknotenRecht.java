/*
 * Persistent role assignment that grants a person rights on a group node through a company role.
 * It implements Rollenzuweisung over a bean that stores the three references as id columns, which
 * the typed accessors cast. getTargetObject names the group node as the object the assignment
 * applies to, and creation notifies all three linked objects. Inline objects extend the inherited
 * set with the person and the role when present. On deletion, losing the person or the group node
 * is accepted, whereas losing the role returns an in-use warning.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.PaamGruppenknotenRechtBean;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class PaamGruppenknotenRecht extends PaamGruppenknotenRechtBean implements Rollenzuweisung {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Gruppenknoten-Recht");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[]{getPaamGruppenknoten(), getFirmenrolle(), getPerson_2()});
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		// Builds a new list from the inherited collection, so the additions below do not touch
		// what super returned.
		ArrayList<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());
		// These null checks keep unset references out of the list, unlike
		// getToBeNotifiedOfCreation, which passes them through.
		if (getPerson_2() != null) {
			ret.add(getPerson_2());
		}
		if (getFirmenrolle() != null) {
			ret.add(getFirmenrolle());
		}
		return ret;
	}

    @Override
    public String getName() {
        // The person goes through string concatenation and prints as null when unset. The group
        // node and the role are dereferenced, so a missing one throws NullPointerException.
        return "Recht der Person '" + getPerson_2() + "' auf den Gruppenknoten '" + getPaamGruppenknoten().getName()
                + "' mit der Firmenrolle '" + getFirmenrolle().getName() + "'";
    }

	public PaamGruppenknoten getPaamGruppenknoten() {
		return (PaamGruppenknoten)super.getPaamGruppenknotenId();
	}

	@Override
	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	@Override
	public Person getPerson_2() {
		return (Person)super.getPersonId();
	}

	@Override
	public void setFirmenrolle(Firmenrolle firmenrolle) {
		super.setFirmenrolleId(firmenrolle);
	}

	@Override
	public Firmenrolle getFirmenrolle() {
		return (Firmenrolle)super.getFirmenrolleId();
	}

	@Override
	public PersistentEMPSObject getTargetObject() {
		// Rollenzuweisung callers receive the group node as the object the right applies to.
		return getPaamGruppenknoten();
	}

	/**
	 * Wird hier nicht benoetigt, daher null.
	 */
	@Override
	public Map<Integer, Object> getRollenzuweisungDataMap() {
		return null;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry parent) {
		// Only the role column blocks silently with a warning; the person and group node columns
		// return OK.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
}
