/*
 * Role slot in a future-organisation team: a Firmenrolle, optionally filled by a person. It acts
 * both as an IZukunftsOrganisation of type ROLLE and as a Rollenzuweisung. It has no reference
 * object or data map, so those methods return null.
 */
package de.belnevex.emps.server.dataModel.organisation;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XZukunftsOrganisationTeamFirmenrollePersonBean;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public class XZukunftsOrganisationTeamFirmenrollePerson extends XZukunftsOrganisationTeamFirmenrollePersonBean implements IZukunftsOrganisation, Rollenzuweisung {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zukunftsorganisation Rollenzuordnung");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The person may be null, and it then stays in the list as a null element.
		return Arrays.asList(getZukunftsOrganisationTeam(), getPerson_2(), getFirmenrolle());
	};

	@Override
	public String getName() {
		// The Firmenrolle is dereferenced without a check and must be set, while the person is
		// optional. A filled slot reads role name, " ◄► ", then the person's
		// getAnredeTitelVornameNachname text in the real language; an empty slot reads just the
		// role name.
		String firmenrolle = getFirmenrolle().getName();
		if (getPerson_2() != null) {
			return firmenrolle + " ◄► " + getPerson_2().getAnredeTitelVornameNachname(getRealSprache());
		} else {
			return firmenrolle;
		}
	}

	@Override
	public ZukunftsOrganisationTeam getZukunftsOrganisationTeam() {
		return (ZukunftsOrganisationTeam) super.getZukunftsOrganisationTeamId();
	}

	@Override
	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	@Override
	public Firmenrolle getFirmenrolle() {
		return (Firmenrolle) super.getFirmenrolleId();
	}

	@Override
	public OrganisationsElement getReferenzobjekt() {
		return null;
	}

	@Override
	public String getAnzeigeName() {
		// Only the role name, without the person. The comparator orders role slots by Firmenrolle,
		// not by this name.
		return getFirmenrolle().getName();
	}

	@Override
	public void setZukunftsOrganisationTeam(ZukunftsOrganisationTeam dropZukunftsOrganisation) {
		// Plain set, with no cache reset, unlike ZukunftsOrganisationPerson.
		super.setZukunftsOrganisationTeamId(dropZukunftsOrganisation);
	}

	@Override
	public Typ getTyp() {
		return IZukunftsOrganisation.Typ.ROLLE;
	}

	@Override
	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	@Override
	public void setFirmenrolle(Firmenrolle firmenrolle) {
		super.setFirmenrolleId(firmenrolle);
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		// Inherited objects come first. A missing person is skipped, while team and role are added
		// unchecked.
		ArrayList<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>(super.getInlineObjects());
		ret.add(getZukunftsOrganisationTeam());
		if (getPerson_2() != null) {
			ret.add(getPerson_2());
		}
		ret.add(getFirmenrolle());
		return ret;
	}

	@Override
	public PersistentEMPSObject getTargetObject() {
		// Always null, because getReferenzobjekt returns null.
		return (PersistentEMPSObject) getReferenzobjekt();
	}

	@Override
	public Map<Integer, Object> getRollenzuweisungDataMap() {
		return null;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZukunftsOrganisationTeamId(DeletionCheckResultEntry parent) {
		// All three reference columns answer OK, so none of them blocks deletion through this
		// record.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

}
