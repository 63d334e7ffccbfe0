/*
 * Assigns a company role, which a person may or may not fill, to a team of the future
 * organisation. It acts both as a future-organisation element of type ROLLE and as a role
 * assignment. Setters write straight to the bean's id columns, and getters cast them back. The
 * person is optional: getName and getInlineObjects check it for null, while the role and the team
 * are used without a check. The reference object, the target object and the data map are null, the
 * assignment is never reported active, and every deletion check passes.
 */
package de.belnevex.emps.server.dataModel.organisation;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XZukunftsOrganisationTeamFirmenrollePersonBean;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class XZukunftsOrganisationTeamFirmenrollePerson extends XZukunftsOrganisationTeamFirmenrollePersonBean
		implements IZukunftsOrganisation, Rollenzuweisung {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zukunftsorganisation Rollenzuordnung");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Team, person and role are notified in that order; the person may be null, so the list
		// can contain null.
		return Arrays.asList(new PersistentAdmileoObject[] { getZukunftsOrganisationTeam(), getPerson_2(), getFirmenrolle() });
	}

	@Override
	public String getName() {
		// A role is required here: getFirmenrolle() is dereferenced without a check.
		final String firmenrolle = getFirmenrolle().getName();
		if (getPerson_2() != null) {
			// With a person the name reads: role name, " ◄► ", then salutation, title, first and
			// last name in the object's real language. Without a person it is just the role name.
			return firmenrolle + " ◄► " + getPerson_2().getAnredeTitelVornameNachname(getRealSprache());
		}
		return firmenrolle;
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
		// No organisation element is referenced, which also makes getTargetObject return null.
		return null;
	}

	@Override
	public String getAnzeigeName() {
		// Shows only the role, while getName also adds the person.
		return getFirmenrolle().getName();
	}

	@Override
	public void setZukunftsOrganisationTeam(ZukunftsOrganisationTeam dropZukunftsOrganisation) {
		// Writes the team column directly; no organisation-element cache of the old team is reset
		// here.
		super.setZukunftsOrganisationTeamId(dropZukunftsOrganisation);
	}

	@Override
	public Typ getTyp() {
		// ROLLE tells this element apart from ZukunftsOrganisationPerson, which reports PERSON.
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
		final ArrayList<PersistentEMPSObject> ret = new ArrayList<>(super.getInlineObjects());
		ret.add(getZukunftsOrganisationTeam());

		// A missing person is skipped, but team and role are appended unconditionally.
		if (getPerson_2() != null) {
			ret.add(getPerson_2());
		}

		ret.add(getFirmenrolle());
		return ret;
	}
	@Override
	public PersistentEMPSObject getTargetObject() {
		// Casting the null reference object means this always returns null.
		return (PersistentEMPSObject) getReferenzobjekt();
	}
	
	@Override
    public Map<Integer, Object> getRollenzuweisungDataMap() {
    	// Returns null rather than an empty map, so callers have to handle null.
    	return null;
    }
	
	@Override
    public DeletionCheckResultEntry checkDeletionForColumnZukunftsOrganisationTeamId(
    		DeletionCheckResultEntry parent) {
    	// None of the three column checks blocks deleting the team, the person or the role.
    	return new DeletionCheckResultEntryOK(this);
    }
    
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(
    		DeletionCheckResultEntry parent) {
    	return new DeletionCheckResultEntryOK(this);
    }
    
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(
    		DeletionCheckResultEntry parent) {
    	return new DeletionCheckResultEntryOK(this);
    }
    
    @Override
    public boolean isRollenzuweisungAktiv() {
    	// Reported inactive whatever person or role is set.
    	return false;
    }
	@Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // No object receives log entries for this assignment.
        return Arrays.asList(new PersistentEMPSObject[] {});
    }

}
