/*
 * Extends the status-report bean with typed access to its referenced persons and teams, closing
 * logic and cascading removal. update and getDaten do their work on the server; when called
 * elsewhere they forward through executeOnServer and return its result. A report owns
 * StatusberichtProjektElement dependants, which in turn own work-package and assignment entries.
 * Every person and team reference column refuses deletion, so those records stay in place while a
 * report points at them.
 */
package de.belnevex.emps.server.dataModel.projekte.statusbericht;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.StatusberichtBean;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.serializable.SbStatusbericht;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.update.StatusberichtUpdater;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Statusbericht extends StatusberichtBean {
	private static final Logger log = LoggerFactory.getLogger(Statusbericht.class);
	
	/**
	 * Fetches the dependants anew on each call, so callers that use it twice do two lookups.
	 */
	private List<StatusberichtProjektElement> getStatusberichtProjektElemente() {
		return getGreedyList(StatusberichtProjektElement.class, getDependants(StatusberichtProjektElement.class));		
	}
	
	/**
	 * Only the first dependant is used; null means the report has no project element.
	 */
	public StatusberichtProjektElement getStatusberichtProjektElement() {
		if (getStatusberichtProjektElemente().isEmpty()) {
			log.debug("Statusbericht ist null - Dieses Objekt kann gelöscht werden..");
			return null;
		}
		return getStatusberichtProjektElemente().get(0);
	}
	
	public Person getAngelegtPerson() {
		return (Person) getAngelegtPersonId();
	}
	
	public Team getAngelegtPersonTeam() {
		return (Team) getAngelegtPersonTeamId();
	}
	
	public Person getUpdatePerson() {
		return (Person) getUpdatePersonId();
	}
	
	public Person getAbgeschlossenPerson() {
		return (Person) getAbgeschlossenPersonId();
	}
	
	public Team getAbgeschlossenPersonTeam() {
		return (Team) getAbgeschlossenPersonTeamId();
	}
	
	public boolean isAbgeschlossen() {
		return getAbgeschlossenDatum()!= null;
	}
	
	/**
	 * Closing stamps the current date, the rights person and that person's team together, and
	 * reopening clears all three; isAbgeschlossen checks only the date.
	 */
	public void setAbgeschlossen(boolean abgeschlossen) {
		if (abgeschlossen) {
			// getRechtePerson must return a person here, because its team is read right after.
			Person currentPerson = getDataServer().getRechtePerson();
			setAbgeschlossenDatum(new DateUtil());
			setAbgeschlossenPersonId(currentPerson);
			setAbgeschlossenPersonTeamId(currentPerson.getTeam());
		} else {
			setAbgeschlossenDatum(null);
			setAbgeschlossenPersonId(null);
			setAbgeschlossenPersonTeamId(null);
		}
	}
	
	public boolean update()	{
		if(!isServer())		{
			return (boolean) executeOnServer();
		}
		// The updater receives the logged-on user, not the rights person used when closing.
		Person person = getDataServer().getLoggedOnUser();
		StatusberichtUpdater statusberichtUpdater = new StatusberichtUpdater(getDataServer());
		return statusberichtUpdater.updateStatusbericht(this, person);
	}
	
	public SbStatusbericht getDaten()	{
		if(!isServer())		{
			return (SbStatusbericht) executeOnServer();
		}
		return new SbStatusbericht(this);
	}
	
	@Override
	public void removeFromSystem() {
		// Copying into a separate list makes the removals iterate over a snapshot rather than the
		// live dependant lookup.
		List<PersistentEMPSObject> toBeRemoved = new LinkedList<>();
		// The collected dependants are removed first, then the report itself goes through
		// super.removeFromSystem.
		toBeRemoved.addAll(getStatusberichtProjektElemente());
		for (PersistentEMPSObject dependant : toBeRemoved) {
			dependant.removeFromSystem();
		}
		super.removeFromSystem();
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAbgeschlossenPersonTeamId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAbgeschlossenPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAngelegtPersonTeamId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAngelegtPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnUpdatePersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The closing person is null while the report is open, so the list can then contain a null
		// entry.
		return Arrays.asList(getAngelegtPerson(), getAbgeschlossenPerson());
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Statusbericht");
	}

	@Override
	public String getName() {
		// Yields the class name plus ": " and the project element's name, or only the prefix when
		// there is no project element.
		return getKlassenname().toString() + ": " + (getStatusberichtProjektElement() != null ? getStatusberichtProjektElement().getName() : "");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
