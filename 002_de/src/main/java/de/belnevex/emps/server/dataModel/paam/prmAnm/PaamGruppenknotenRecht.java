/*
 * Grants a Person a Firmenrolle on a PaamGruppenknoten and acts as a Rollenzuweisung whose target
 * object is that group node. The person and the company role are added to the inherited inline
 * objects, and the display name combines all three references. The assignment always reports
 * itself active and supplies no data map. Deleting the person or the group node is reported OK,
 * deleting the company role gives a warning.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.PaamGruppenknotenRechtBean;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class PaamGruppenknotenRecht extends PaamGruppenknotenRechtBean implements Rollenzuweisung {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Gruppenknoten-Recht");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getPaamGruppenknoten(), getFirmenrolle(), getPerson_2());
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		// Copies the inherited inline objects into a new list so the parent's collection is not
		// changed. It then appends the person and then the company role, skipping whichever is
		// null.
		final ArrayList<PersistentEMPSObject> ret = new ArrayList<>(super.getInlineObjects());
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
		// The person is added by string concatenation, so an unset person prints as null. The
		// group node and the company role are dereferenced and must be set. Example: "Recht der
		// Person 'X' auf den Gruppenknoten 'G' mit der Firmenrolle 'R'".
		return "Recht der Person '" + getPerson_2() + "' auf den Gruppenknoten '" + getPaamGruppenknoten().getName() + "' mit der Firmenrolle '"
				+ getFirmenrolle().getName() + "'";
	}

	public PaamGruppenknoten getPaamGruppenknoten() {
		return (PaamGruppenknoten) super.getPaamGruppenknotenId();
	}

	@Override
	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	@Override
	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	@Override
	public void setFirmenrolle(Firmenrolle firmenrolle) {
		super.setFirmenrolleId(firmenrolle);
	}

	@Override
	public Firmenrolle getFirmenrolle() {
		return (Firmenrolle) super.getFirmenrolleId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry result) {
		return new DeletionCheckResultEntryOK(PaamGruppenknotenRecht.this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(final DeletionCheckResultEntry result) {
		return new DeletionCheckResultEntryOK(PaamGruppenknotenRecht.this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(final DeletionCheckResultEntry result) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public PersistentEMPSObject getTargetObject() {
		// The group node is the object this role assignment applies to.
		return getPaamGruppenknoten();
	}

	@Override
	public Map<Integer, Object> getRollenzuweisungDataMap() {
		// Returns null rather than an empty map, so callers get no assignment data.
		return null;
	}

	@Override
	public boolean isRollenzuweisungAktiv() {
		// Unconditionally true; this assignment has no inactive state.
		return true;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[] {});
	}
}
