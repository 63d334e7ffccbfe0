/*
 * Places a person in a future-organisation team, optionally with an activity and a cost centre, as
 * an IZukunftsOrganisation of type PERSON. The team caches its organisation elements. Creation,
 * change, deletion and moving the person to another team therefore each reset that cache. The
 * class also supplies a DataFlavor for passing these objects by reference within one JVM.
 */
package de.belnevex.emps.server.dataModel.organisation;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ZukunftsOrganisationPersonBean;

import java.awt.datatransfer.DataFlavor;
import java.util.Arrays;
import java.util.Collection;

public class ZukunftsOrganisationPerson extends ZukunftsOrganisationPersonBean implements IZukunftsOrganisation {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zukunftsorganisation Person");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getZukunftsOrganisationTeam(), getReferenzobjekt());
	}

	public void removeFromSystem() {
		super.removeFromSystem();
	}

	@Override
	public Person getReferenzobjekt() {
		return (Person) super.getPersonId();
	}

	@Override
	public ZukunftsOrganisationTeam getZukunftsOrganisationTeam() {
		return (ZukunftsOrganisationTeam) super.getZukunftsOrganisationTeamId();
	}

	public ZukunftsOrganisationTeam getRoot() {
		// Delegates to the team, so a person without a team throws NullPointerException.
		return getZukunftsOrganisationTeam().getRoot();
	}

	public static DataFlavor getDataFlavour() {

		// The JVM-local object reference MIME type carries this class's canonical name. DataFlavor
		// loads that class, and if loading fails the method returns null.
		String mimeType = "application/x-java-jvm-local-objectref; class="
				+ ZukunftsOrganisationPerson.class.getCanonicalName();
		try {
			return new DataFlavor(mimeType);
		}

		catch (ClassNotFoundException e) {
			return null;
		}
	}

	public void setZukunftsOrganisationTeam(ZukunftsOrganisationTeam zukunftsOrganisation) {
		// The old team is read before the set, because afterwards the getter yields the new one.
		// Only the old team's cache is reset, and not when the team stays the same.
		ZukunftsOrganisationTeam altesTeam = getZukunftsOrganisationTeam();
		super.setZukunftsOrganisationTeamId(zukunftsOrganisation);
		if (altesTeam != null && altesTeam != zukunftsOrganisation) {
			altesTeam.resetOrganisationElementeCache();
		}
	}

	public String getAnzeigeName() {
		// The display name is the person's name, so a missing person throws NullPointerException.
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
		return getAnzeigeName();
	}

	@Override
	public Typ getTyp() {
		return IZukunftsOrganisation.Typ.PERSON;
	}

	/**
	 * Each event hook runs the base handling first, then resets the team's cache. The team must be
	 * set, or the reset throws NullPointerException.
	 */
	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();
		getZukunftsOrganisationTeam().resetOrganisationElementeCache();
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);
		getZukunftsOrganisationTeam().resetOrganisationElementeCache();
	}

	@Override
	protected void fireObjectDelete() {
		super.fireObjectDelete();
		getZukunftsOrganisationTeam().resetOrganisationElementeCache();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnActivityId(DeletionCheckResultEntry parent) {
		// Unlike the person and team columns, the activity and cost centre checks pass their
		// column name to the OK entry.
		return new DeletionCheckResultEntryOK(this, "activity_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCostcentreId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "costcentre_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZukunftsOrganisationTeamId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

}
