/*
 * Holds a project-plan scenario that belongs to a project head, a person and a changelog entry.
 * Its stored dates are converted to and from LocalDateTime, with null passed through in both
 * directions. The plan changes that depend on the scenario are loaded sorted by id, and the
 * project tasks are derived from what those changes leave behind. For deletion checks, the
 * project-head column reports OK, while the person and changelog-entry columns report the scenario
 * as in use. Logging goes to the project head.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChange;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanSzenario;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ProjektplanSzenarioBean;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class ProjektplanSzenarioImpl extends ProjektplanSzenarioBean implements ProjektplanSzenario {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// On creation, the project head, the person and the data server are all notified.
		return Arrays.asList(getProjektKopfId(), getPersonId(), getDataServer());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektKopfId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public WebPerson getPerson_2() {
		return (WebPerson) getPersonId();
	}

	@Override
	public void setPerson(WebPerson person) {
		// The argument must be a Person instance or null, otherwise this cast throws
		// ClassCastException.
		Person p = (Person) person;
		setPersonId(p);
	}

	@Override
	public ProjektKopf getProjektKopf() {
		return (ProjektKopf) getProjektKopfId();
	}

	@Override
	public void setProjektKopf(ProjektKopf projektKopf) {
		// Only ProjektKopfImpl instances or null are accepted here; any other ProjektKopf
		// implementation fails the cast.
		ProjektKopfImpl p = (ProjektKopfImpl) projektKopf;
		setProjektKopfId(p);
	}

	
	
	
	
	@Override
	public LocalDateTime getCreationDateAsLocalDateTime() {
		DateUtil creationDate = getCreationDate();
		// An unset creation date maps to null instead of failing in the conversion.
		return creationDate == null ? null : creationDate.toLocalDateTime();
	}
	
	@Override
	public void setCreationDate(LocalDateTime creationDate) {
		// A null argument clears the stored date; otherwise the value is converted through
		// DateUtil before storing.
		if(creationDate != null) {
			super.setCreationDate(DateUtil.fromLocalDateTime(creationDate));
		}
		else {
			super.setCreationDate(null);
		}
	}

	@Override
	public LocalDateTime getLastEditDateAsLocalDateTime() {
		DateUtil editDate = getLastEditDate();
		return editDate == null ? null : editDate.toLocalDateTime();
	}
	
	@Override
	public void setLastEditDate(LocalDateTime editDate) {
		// Mirrors setCreationDate: null clears the date, and any other value is converted through
		// DateUtil.
		if(editDate != null) {
			super.setLastEditDate(DateUtil.fromLocalDateTime(editDate));
		}
		else {
			super.setLastEditDate(null);
		}
	}

	@Override
	public List<ProjektplanChange> getChanges() {
		
		// A sort list holding only "id" makes the dependency load the changes in ascending id
		// order.
		List<String> sort = new LinkedList<String>();
		sort.add("id");
		
		Dependency dependancy = getDependancy(ProjektplanChangeImpl.class, sort);
		
		// The greedy list is built from the dependency's entries, and each element is cast to the
		// interface type, so the returned list keeps the id order.
		return getGreedyList(ProjektplanChangeImpl.class, dependancy.getDependencies())
				.stream()
				.map(ProjektplanChange.class::cast)
				.collect(Collectors.toList());
	}

	@Override
	public List<ProjektVorgang> getAllProjektVorgaenge(){
		
		// Each change contributes its after-state task when present. For example, if three changes
		// are ordered by id and the second has an empty after-state, the result holds two tasks,
		// from the first and third changes, in that order.
		return getChanges()
				.stream()
				.map(ProjektplanChange::getProjektVorgangAfter)
				.filter(Optional::isPresent)
				.map(Optional::get)
				.collect(Collectors.toList());
		
	}
	
	@Override
	public ProjektplanChangelogEntry getProjektplanChangelogEntry() {
		return (ProjektplanChangelogEntry) getProjektplanChangelogEntryId();
	}

	
	@Override
	public void setProjektplanChangelogEntry(ProjektplanChangelogEntry projektplanChangelogEntry) {
		setProjektplanChangelogEntryId((PersistentEMPSObject) projektplanChangelogEntry);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektplanChangelogEntryId(DeletionCheckResultEntry parent) {
		
		// The changelog-entry column blocks deletion the same way the person column does, with the
		// default in-use message.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		
		// Log entries for the scenario are recorded against its project head only.
		return Arrays.asList(getProjektKopfId());
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Projektszenario");
	}
	
}
