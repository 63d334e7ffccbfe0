/*
 * Places a person in a team of the future organisation, optionally with an activity and a cost
 * centre. The team keeps a cache of its organisation elements. This class resets that cache on
 * creation, on any attribute change, on a team reassignment, on delete and on removal, so the
 * team's element list follows its members. For delete and removeFromSystem, the team is read
 * before the superclass call and reset afterwards through onDelete. A static helper builds a
 * JVM-local DataFlavor for AWT data transfer of these objects.
 */
package de.belnevex.emps.server.dataModel.organisation;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ZukunftsOrganisationPersonBean;

import java.awt.datatransfer.DataFlavor;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Zuordnung einer Person auf ein Team der Zukunftsorganisation.
 */
public class ZukunftsOrganisationPerson extends ZukunftsOrganisationPersonBean
		implements IZukunftsOrganisation {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zukunftsorganisation Person");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The team and the person are notified after creation; neither is checked for null.
		return Arrays.asList(new PersistentAdmileoObject[] {
				this.getZukunftsOrganisationTeam(), this.getReferenzobjekt() });
	}

	@Override
	public void removeFromSystem() {
		// The team is read before removal so that onDelete still has it to reset, whatever the
		// superclass call does to this record.
		final ZukunftsOrganisationTeam zukunftsOrganisationTeam = getZukunftsOrganisationTeam();
		super.removeFromSystem();
		this.onDelete(zukunftsOrganisationTeam);
	}

	@Override
	public Person getReferenzobjekt() {
		return (Person) super.getPersonId();
	}

	@Override
	public ZukunftsOrganisationTeam getZukunftsOrganisationTeam() {
		return (ZukunftsOrganisationTeam) super.getZukunftsOrganisationTeamId();
	}
	
	/**
	 * @return das Root-Team der Zuordnung.
	 */
	public ZukunftsOrganisationTeam getRoot() {
		// Requires an assigned team, or this throws NullPointerException.
		return getZukunftsOrganisationTeam().getRoot();
	}
	
	/**
	 * Liefert den JVM-lokalen DataFlavor dieser Klasse, oder null, falls er nicht erzeugt werden kann.
	 */
	public static java.awt.datatransfer.DataFlavor getDataFlavour() {
		// A JVM-local object-reference MIME type, with the class parameter set to this class's
		// canonical name. It passes object references only within the same JVM.
		final String mimeType = "application/x-java-jvm-local-objectref; class="
				+ ZukunftsOrganisationPerson.class.getCanonicalName();
		try {
			return new DataFlavor(mimeType);
		} catch (final ClassNotFoundException e) {
			// DataFlavor throws ClassNotFoundException when the named class cannot be loaded, so
			// callers must handle a null result.
			return null;
		}
	}

	@Override
	public void setZukunftsOrganisationTeam(
			ZukunftsOrganisationTeam zukunftsOrganisation) {
		// The old team is saved before the column is overwritten, so its cache can still be
		// reached.
		ZukunftsOrganisationTeam altesTeam = getZukunftsOrganisationTeam();
		super.setZukunftsOrganisationTeamId(zukunftsOrganisation);
		// No reset happens when there was no old team or the team stays the same; the new team's
		// cache is not reset in this method.
		if (altesTeam != null && altesTeam != zukunftsOrganisation) {
			altesTeam.resetOrganisationElementeCache();
		}
	}

	@Override
	public String getAnzeigeName() {
		// Requires a referenced person, since its name is read without a null check.
		return getReferenzobjekt().getName();
	}

	public void setActivity(Activity activity) {
		super.setActivityId(activity);
	}

	public Activity getActivity() {
		return (Activity) super.getActivityId();
	}

	public void setCostcentre(Costcentre costcentre) {
		super.setCostcentreId(costcentre);
	}

	public Costcentre getCostcentre() {
		return (Costcentre) super.getCostcentreId();
	}

	@Override
	public String getName() {
		// The name and the display name are the same: the person's name.
		return this.getAnzeigeName();
	}

	@Override
	public Typ getTyp() {
		return IZukunftsOrganisation.Typ.PERSON;
	}

	@Override
	protected void fireObjectCreate() {
		// The superclass runs first; then the team's cache is reset so that it takes in the new
		// element. This assumes a team is set.
		super.fireObjectCreate();
		this.getZukunftsOrganisationTeam().resetOrganisationElementeCache();
	}

	@Override
	public void fireObjectChange(String attrName, Object attrValue) {
		super.fireObjectChange(attrName, attrValue);
		// Every attribute change resets the cache, whichever attribute it is.
		this.getZukunftsOrganisationTeam().resetOrganisationElementeCache();
	}

	@Override
	public void delete() {
		// Same order as removeFromSystem: read the team, delete, then reset.
		final ZukunftsOrganisationTeam zukunftsOrganisationTeam = getZukunftsOrganisationTeam();
		super.delete();
		this.onDelete(zukunftsOrganisationTeam);
	}

	/**
	 * Aktionen, die nach dem Löschvorgang noch durchgeführt werden müssen.
	 */
	private void onDelete(
			ZukunftsOrganisationTeam zukunftsOrganisationTeam) {
		// There is no null check, so a record without a team throws here after the delete has run.
		zukunftsOrganisationTeam.resetOrganisationElementeCache();
	}
	
	@Override
    public DeletionCheckResultEntry checkDeletionForColumnActivityId(DeletionCheckResultEntry parent) {
        // Unlike the person and team checks, the OK result here also carries the column name.
        return new DeletionCheckResultEntryOK(this, "activity_id");
    }
    
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnCostcentreId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "costcentre_id");
    }
    
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(
    		DeletionCheckResultEntry parent) {
    	return new DeletionCheckResultEntryOK(this);
    }

    
    @Override 
    public DeletionCheckResultEntry checkDeletionForColumnZukunftsOrganisationTeamId(
    		DeletionCheckResultEntry parent) {
    	return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // No object receives log entries for this assignment.
        return Arrays.asList(new PersistentEMPSObject[] {});
    }

}
