/*
 * Represents a cancellation booking that points at a person or team assignment to a work package,
 * or at a project element. It also holds an activity, the booking person and the triggering
 * person. setAbstractbuchbareapzuordnung keeps the two assignment references from both being set,
 * and getAbstractbuchbareapzuordnung reads whichever one is set. transferToProjektElement moves a
 * booking from its assignment onto the project element of that assignment's work package. Every
 * reference column answers deletion checks with an in-use error.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.beans.StornoBuchungBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class StornoBuchung extends StornoBuchungBean  {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Either entry may be null; for example, after transferToProjektElement the assignment is
		// gone.
		return Arrays.asList((PersistentEMPSObject) getAbstractbuchbareapzuordnung(),getProjektElement());
	}
	
	public Activity getActivity() {
		return (Activity) super.getAActivityId();
	}
	

	/**
	 * Gibt entweder eine Zuordnung des Mitarbeiters oder des Teams zum AP zurück. Je nachdem auf welche die
	 * Stornobuchung zeigt.
	 */
	public IAbstractBuchbareAPZuordnung getAbstractbuchbareapzuordnung() {
		// The person assignment is passed first. Because the setter never leaves both references
		// set, at most one of the two is non-null when written through it.
		return (IAbstractBuchbareAPZuordnung) ObjectUtils.coalesce(getAPZuordnungPerson(), getAPZuordnungTeam());
	}

	private APZuordnungPerson getAPZuordnungPerson() {
		return (APZuordnungPerson) super.getApzuordnungPersonId();
	}

	private APZuordnungTeam getAPZuordnungTeam() {
		return (APZuordnungTeam) super.getApzuordnungTeamId();
	}

	public ProjektElement getProjektElement() {
		return (ProjektElement) super.getProjektelementId();
	}
	
	/**
	 * Muss entweder eine APZuordnungTeam oder APZuordnungPerson sein.
	 * @param apz
	 */
	public void setAbstractbuchbareapzuordnung(IAbstractBuchbareAPZuordnung apz){
		// Setting one kind clears the other, so only one reference is stored. Any other
		// implementation of the interface matches no branch and leaves both unchanged.
		if(apz instanceof APZuordnungPerson){
			super.setApzuordnungPersonId((APZuordnungPerson) apz);
			super.setApzuordnungTeamId(null);
		} else if (apz instanceof APZuordnungTeam){
			super.setApzuordnungTeamId((APZuordnungTeam) apz);
			super.setApzuordnungPersonId(null);
		} else if (apz == null){
			super.setApzuordnungPersonId(null);
			super.setApzuordnungTeamId(null);
		}
	}

	public void setProjektElement(ProjektElement pe) {
		super.setProjektelementId(pe);
	}
	
	public void transferToProjektElement(){
		// The assignment is read before it is cleared, because the project element is taken from
		// its work package.
		IAbstractBuchbareAPZuordnung apz = getAbstractbuchbareapzuordnung();
		// Without an assignment nothing changes, including the project element.
		if(apz != null){
			setAbstractbuchbareapzuordnung(null);
			// The assignment must have a work package, since getArbeitspaket() is dereferenced
			// directly.
			setProjektElement(apz.getArbeitspaket().getProjektElement());	
		}
	}



	public Person getBucherPerson() {
		return (Person) super.getBucherPersonId();
	}
	
	public Person getAusloesePerson() {
		return (Person) super.getAusloesePersonId();
	}

	public TranslatableString getKlassenname() {
		return new TranslatableString("Storno-Buchung");
	}
	
	public DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(DeletionCheckResultEntry parent)
	{
		// All six reference checks in this class give the default in-use error, regardless of the
		// parent entry.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	public DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	public DeletionCheckResultEntry checkDeletionForColumnAActivityId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	public DeletionCheckResultEntry checkDeletionForColumnBucherPersonId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	public DeletionCheckResultEntry checkDeletionForColumnAusloesePersonId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	// ------- getLoggingTargets -- start //
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		// Returns an empty list, so no logging targets are named.
		return Arrays.asList();
	}
	// ------- getLoggingTargets -- end //
}
