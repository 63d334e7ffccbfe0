/*
 * Persists one changelog entry of a project plan: project, person, edit date, approval date and
 * approver, with the plan changes pointing to it loaded as a dependency sorted by id. The
 * interface's creation date maps onto the bean's edit date column, and the approval values onto
 * the approval date and approver columns, converting between DateUtil and LocalDateTime.
 * getAllProjektVorgaenge and toString build on getChanges, so each call goes through the
 * dependency lookup again.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChange;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ProjektplanChangelogEntryBean;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class ProjektplanChangelogEntryImpl extends ProjektplanChangelogEntryBean
		implements
			ProjektplanChangelogEntry {
	/**
	 * Deleting the referenced person yields a warning naming the person_id column with the default
	 * in-use message, whereas the project column answers OK.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "person_id",
				DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Notifies the project, the person and the data server when this entry is created.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getProjektKopfId(), getPersonId(), getDataServer());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektKopfId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<ProjektplanChange> getChanges() {
		// Loads the ProjektplanChangeImpl rows found through the dependency and casts each one to
		// the interface, keeping the order set in getProjektplanChangeDependency.
		return getGreedyList(ProjektplanChangeImpl.class,
				getProjektplanChangeDependency().getDependencies())
				.stream()//
				.map(ProjektplanChange.class::cast)//
				.collect(Collectors.toList());
	}

	/**
	 * The sort list holds only "id", so changes are ordered by id alone.
	 */
	private Dependency getProjektplanChangeDependency() {
		List<String> sort = new LinkedList<>();
		sort.add("id");
		return getDependancy(ProjektplanChangeImpl.class, sort);
	}

	/**
	 * Collects each change's after task and drops changes that have none; three changes, one of
	 * them without an after task, give two tasks.
	 */
	@Override
	public List<ProjektVorgang> getAllProjektVorgaenge() {
		return getChanges().stream().map(ProjektplanChange::getProjektVorgangAfter)
				.filter(Optional::isPresent).map(Optional::get).collect(Collectors.toList());
	}

	@Override
	public Optional<WebPerson> getPerson_2() {
		return Optional.ofNullable((WebPerson) getPersonId());
	}

	@Override
	public void setPerson(WebPerson person) {
		Person p = (Person) person;
		setPersonId(p);
	}

	@Override
	public ProjektKopf getProjektKopf() {
		return (ProjektKopfImpl) getProjektKopfId();
	}

	@Override
	public void setProjektKopf(ProjektKopf projektKopf) {
		ProjektKopfImpl p = (ProjektKopfImpl) projektKopf;
		setProjektKopfId(p);
	}

	/**
	 * An unset edit date column gives null here, and setCreationDate with null clears the column.
	 */
	@Override
	public LocalDateTime getCreationDate() {
		DateUtil editDate = getEditDate();
		return editDate == null ? null : editDate.toLocalDateTime();
	}

	@Override
	public void setCreationDate(LocalDateTime creationDate) {
		if (creationDate != null) {
			setEditDate(DateUtil.fromLocalDateTime(creationDate));
		} else {
			setEditDate(null);
		}
	}

	@Override
	public String toString() {
		Long personId = getPersonId() == null ? null : getPersonId().getId();
		Long projektKopfId = getProjektKopf() == null ? null : getProjektKopf().getId();
		return "ProjektplanChangelogEntryImpl [id=" + getId() + //
				", person=" + personId + //
				", editDate=" + getEditDate() + //
				", projektKopf=" + projektKopfId + //
				", changes=" + getChanges().size() + "]";
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

	@Override
	public void setGenehmigtAm(LocalDateTime genehmigtAm) {
		setApprovalDate(DateUtil.fromLocalDateTime(genehmigtAm));
	}

	/**
	 * Returns empty when no approval date is stored; otherwise converts it to LocalDateTime.
	 */
	@Override
	public Optional<LocalDateTime> getGenehmigtAm() {
		DateUtil approvalDate = getApprovalDate();
		if (approvalDate == null) {
			return Optional.empty();
		}
		return Optional.of(getApprovalDate().toLocalDateTime());
	}

	@Override
	public void setGenehmigtVon(WebPerson genehmigtVon) {
		setApproverId((Person) genehmigtVon);
	}

	@Override
	public Optional<WebPerson> getGenehmigtVon() {
		return Optional.ofNullable((Person) getApproverId());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnApproverId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, "approver_id",
				DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Label is the project name, " - " and the creation date as dd.MM.yyyy HH:mm; both project and
	 * creation date must be set, since each is dereferenced.
	 */
	@Override
	public String getName() {
		return getProjektKopf().getName() +
				" - " +
				getCreationDate().format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"));
	}
}
