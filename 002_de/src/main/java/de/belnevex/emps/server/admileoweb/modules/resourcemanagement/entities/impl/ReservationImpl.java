/*
 * Reservation entity on top of the persistent ResourcemanagementReservationBean. Interface types
 * are mapped onto the bean's reference columns by casting to Person or ResourceImpl. LocalDateTime
 * values are converted to and from the stored timestamps through DateUtil. The class also defines
 * how deletion of referenced rows is judged, which objects are told of a new reservation, where
 * changes are logged, and the display name.
 */
package de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.impl;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Reservation;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Resource;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ResourcemanagementReservationBean;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class ReservationImpl extends ResourcemanagementReservationBean implements Reservation {

	/**
	 * 24-hour day.month.year hour:minute format, used only by getName.
	 */
	private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");

	@Override
	public void setAnlegePerson(WebPerson anlegePerson) {
		// The argument must be a Person at runtime, otherwise the cast throws ClassCastException.
		setAnlegePersonId((Person) anlegePerson);
	}

	@Override
	public WebPerson getAnlegePerson() {
		final PersistentEMPSObject anlegePersonId = getAnlegePersonId();
		// Null is checked before the cast so that an unset creator yields null rather than
		// failing.
		if (anlegePersonId == null) {
			return null;
		}

		return (Person) anlegePersonId;
	}

	@Override
	public void setResource(Resource resource) {
		// Only ResourceImpl instances can be stored; any other Resource implementation fails the
		// cast.
		setResourceId((ResourceImpl) resource);
	}

	@Override
	public Resource getResource() {
		final PersistentEMPSObject resourceId = getResourceId();
		if (resourceId == null) {
			return null;
		}

		return (ResourceImpl) resourceId;
	}

	@Override
	public void setReserviertFuerPerson(Optional<WebPerson> reserviertFuerPerson) {
		// Maps Optional onto the nullable person column: empty writes null, present writes the
		// Person.
		if (reserviertFuerPerson.isPresent()) {
			setPersonId((Person) reserviertFuerPerson.get());
		} else {
			setPersonId(null);
		}
	}

	@Override
	public Optional<WebPerson> getReserviertFuerPerson() {
		final PersistentEMPSObject personId = getPersonId();
		if (personId == null) {
			return Optional.empty();
		}

		return Optional.of((Person) personId);
	}

	@Override
	public void setStart(LocalDateTime startDatum) {
		// Converted through DateUtil because the bean stores its own timestamp type, not
		// LocalDateTime.
		setStartZeitpunkt(DateUtil.fromLocalDateTime(startDatum));
	}

	@Override
	public void setEnde(LocalDateTime endeDatum) {
		setEndeZeitpunkt(DateUtil.fromLocalDateTime(endeDatum));
	}

	@Override
	public LocalDateTime getStart() {
		// Reads the stored start and converts it back through DateUtil.
		final DateUtil fromDate = DateUtil.fromDate(getStartZeitpunkt());
		return fromDate.toLocalDateTime();
	}

	@Override
	public LocalDateTime getEnde() {
		final DateUtil fromDate = DateUtil.fromDate(getEndeZeitpunkt());
		return fromDate.toLocalDateTime();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAnlegePersonId(DeletionCheckResultEntry parent) {
		// Deleting the referenced creator is answered with an in-use warning.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		// The reserved-for person may be deleted without objection from this reservation.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnResourceId(DeletionCheckResultEntry parent) {
		// Deleting the referenced resource is answered with an in-use warning, like the creator
		// column.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Calls getResource().getCompany(), so a resource must be set before creation notification
		// runs.
		return Arrays.asList(getPersonId(), getAnlegePersonId(), getResourceId(), getResource().getCompany());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes are logged against the company that owns the reserved resource.
		return Arrays.asList(getResource().getCompany());
	}

	@Override
	public String getName() {
		// Joins the start and end in FORMATTER's pattern with " - "; both timestamps must be set.
		return getStart().format(FORMATTER) + " - " + getEnde().format(FORMATTER);
	}
}
