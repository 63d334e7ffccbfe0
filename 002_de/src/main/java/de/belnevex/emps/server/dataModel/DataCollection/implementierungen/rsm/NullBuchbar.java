/*
 * Stands in for an IAbstractBuchbar where no hours can be booked, wrapping an
 * IAbstractAPZuordnung. Both createBuchung overloads throw UnsupportedOperationException. Every
 * booking query answers with an empty collection, Optional.empty(), zero duration, null or false.
 * Only the id, name, status, own-runtime flag and plan hours come from the wrapped assignment, so
 * a caller can still show the entry without reaching any booking data. The type constant is the
 * same one RSMApZuordnungDataCollection reports.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.time.LocalDate;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.Set;

class NullBuchbar implements IAbstractBuchbar {

	/**
	 * Source of the identity and plan values this object reports; it is never asked for bookings.
	 */
	private final IAbstractAPZuordnung apz;

	public NullBuchbar(IAbstractAPZuordnung apz) {
		this.apz = apz;
	}

	/**
	 * Booking is refused outright rather than ignored, so a caller learns at once that this target
	 * cannot take hours.
	 */
	@Override
	public Stundenbuchung createBuchung(Date zeitpunkt, Duration minuten, Person person, Activity leistungsArt, String kommentar) {
		throw new UnsupportedOperationException("Nicht buchbar");
	}

	@Override
	public List<DateUtil> createBuchung(List<DateUtil> selectedObjects, Duration duration, Person person, String kommentar) {
		throw new UnsupportedOperationException("Nicht buchbar");
	}

	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(Date date) {
		return Collections.emptyList();
	}

	@Override
	public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(Date from, Date to) {
		return Collections.emptyList();
	}

	@Override
	public List<Stundenbuchung> getBuchungen() {
		return Collections.emptyList();
	}

	/**
	 * Null stands for "no first booking day", because this object never has bookings; callers must
	 * handle null.
	 */
	@Override
	public Date getFirstBuchungstag() {
		return null;
	}

	@Override
	public Duration getIstStunden() {
		return Duration.ZERO_DURATION;
	}

	@Override
	public Activity getGueltigeLeistungsart(Person person, DateUtil datum) {
		return null;
	}

	@Override
	public Set<String> getKommentarHistory() {
		return Collections.emptySet();
	}

	@Override
	public Date getLastBuchungstag() {
		return null;
	}

	@Override
	public Date getStandGeleistet() {
		return null;
	}

	/**
	 * Status, id, name, own-runtime flag and plan hours pass through to the wrapped assignment;
	 * every other answer is fixed.
	 */
	@Override
	public APStatus getAPStatus() {
		return apz.getAPStatus();
	}

	@Override
	public Duration getSummeBuchungenAtDate(Date date) {
		return Duration.ZERO_DURATION;
	}

	@Override
	public Duration getSummeBuchungenAtDate(Person person, Date date) {
		return Duration.ZERO_DURATION;
	}

	@Override
	public boolean hasBuchungenAtDate(Date date) {
		return false;
	}

	@Override
	public boolean hasKommentarHistory() {
		return false;
	}

	@Override
	public boolean hasPlan() {
		return false;
	}

	@Override
	public boolean isErledigt() {
		return false;
	}

	/**
	 * No listener is kept: adding reports false, and removing does nothing.
	 */
	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		return false;
	}

	@Override
	public long getId() {
		return apz.getId();
	}

	@Override
	public String getName() {
		return apz.getName();
	}

	@Override
	public void removeEMPSObjectListener(EMPSObjectListener l) {

	}

	@Override
	public boolean hasEigeneLaufzeit() {
		return apz.hasEigeneLaufzeit();
	}

	@Override
	public Duration getPlanStunden() {
		return apz.getPlanStunden();
	}

	/**
	 * Ignores the person and uses the one-argument overload, which is always empty, so both
	 * overloads agree.
	 */
	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(Date date, Person person) {
		return getAllBuchungenAtDate(date);
	}

	/**
	 * Always true; unlike RSMDataCollectionBase.isAvailableFor, there is no wrapped object to
	 * consult.
	 */
	@Override
	public boolean isAvailableFor(ThreadContext context) {
		return true;
	}

	@Override
	public void buchungRemoved(Duration minuten, Date standGeleistet, Date buchungszeit) {

	}

	@Override
	public void buchungChanged(Duration diff, DateUtil standGeleistet) {

	}

	@Override
	public Optional<LocalDate> getFertigstellungstermin() {
		return Optional.empty();
	}

	/**
	 * Reports the same type constant as RSMApZuordnungDataCollection, so code that branches on
	 * getTyp treats both alike.
	 */
	@Override
	public TYP getTyp() {
		return TYP.RSMApZuordnungDataCollection;
	}

	@Override
	public List<String> getPfad() {
		return Collections.emptyList();
	}

	@Override
	public String getBuchungszielName() {
		return "";
	}

	@Override
	public Optional<String> getBuchungszielNummer() {
		return Optional.empty();
	}

	@Override
	public Optional<String> getBuchungszielRootName() {
		return Optional.empty();
	}

	@Override
	public Optional<String> getBuchungszielRootNummer() {
		return Optional.empty();
	}

}
