/*
 * Models a personal task that sits in a tree under either a Sammelmappe or another task and can
 * receive time bookings (Stundenbuchung). Its parent is read from one of two reference columns.
 * Archiving and reactivating walk the tree through getChildren and getParent. Bookings are only
 * written on the server: client calls are forwarded with executeOnServer, and each creation,
 * removal or change fires a virtual "geleistet" change carrying the freshly summed actual hours.
 * The derived APStatus decides whether the task can be booked, and the priority is stored as the
 * enum constant's name.
 */
package de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebPersoenlicheAufgabe;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketTyp;
import de.belnevex.emps.server.dataModel.beans.PersoenlicheAufgabeBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class PersoenlicheAufgabe extends PersoenlicheAufgabeBean implements WebPersoenlicheAufgabe, PersoenlicheAufgabeTree, IAbstractBuchbar {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Persoenliche Aufgabe");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAVirtuellesArbeitspaketTypId(DeletionCheckResultEntry parent) {
		// A reference from this task through this column is reported as an error (in use) rather
		// than a warning.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersoenlicheAufgabeId(DeletionCheckResultEntry parent) {
		// A parent-task reference yields only a warning, so the deletion check does not stop on
		// it.
		return new DeletionCheckResultEntryWarning(this, new TranslatableString("Die Aufgabe hat noch mindestens ein Kindelement."));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSammelmappeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, new TranslatableString("Die Aufgabe hat noch mindestens ein Kindelement."));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Either parent reference may be null here; the array is handed on as is, without
		// filtering.
		return Arrays.asList(new PersistentEMPSObject[] { getPersoenlicheAufgabeId(), getSammelmappeId(), getPerson_2() });
	}

	@Override
	public Priorisierung getPriorisierung() {
		// The column holds the constant's name, so valueOf throws IllegalArgumentException for any
		// string other than HOCH, MITTEL or NIEDRIG.
		final String obj = (String) super.getPriorisierung();
		if (obj != null) {
			return Priorisierung.valueOf(obj);
		}

		return null;
	}

	@Override
	public List<PersoenlicheAufgabe> getChildren() {
		return getGreedyList(PersoenlicheAufgabe.class, getDependants(PersoenlicheAufgabe.class));
	}

	/**
	 * This task comes first, followed by the descendants in the order getChildrenRecursive
	 * produces.
	 */
	public List<PersoenlicheAufgabe> getChildrenRecursiveIncludingThis() {
		final List<PersoenlicheAufgabe> result = new ArrayList<>();
		result.add(this);
		result.addAll(getChildrenRecursive());
		return result;
	}

	@Override
	public List<PersoenlicheAufgabe> getChildrenRecursive() {
		// The order is level-by-child rather than depth-first: with children A and B and
		// grandchild A1, the result is A, B, A1. getChildren is loaded twice.
		final List<PersoenlicheAufgabe> result = new ArrayList<>();
		result.addAll(getChildren());
		result.addAll(getChildren().stream().map(PersoenlicheAufgabe::getChildrenRecursive).flatMap(Collection::stream).collect(Collectors.toList()));
		return result;
	}

	@Override
	public PersoenlicheAufgabeTree getParent() {
		// If both references are set, the Sammelmappe wins over the parent task.
		PersoenlicheAufgabeTree parent = null;

		if (getParentSammelmappe() != null) {
			parent = getParentSammelmappe();
		} else if (getParentPersoenlicheAufgabe() != null) {
			parent = getParentPersoenlicheAufgabe();
		}

		return parent;
	}

	public Sammelmappe getParentSammelmappe() {
		return (Sammelmappe) super.getSammelmappeId();
	}

	public PersoenlicheAufgabe getParentPersoenlicheAufgabe() {
		return (PersoenlicheAufgabe) super.getPersoenlicheAufgabeId();
	}

	public VirtuellesArbeitspaketTyp getVirtuellesArbeitspaketTyp() {
		return (VirtuellesArbeitspaketTyp) super.getAVirtuellesArbeitspaketTypId();
	}

	public void setVirtuellesArbeitspaketTyp(VirtuellesArbeitspaketTyp typ) {
		super.setAVirtuellesArbeitspaketTypId(typ);
	}

	public void setSammelmappeParent(PersistentEMPSObject parent) {
		setSammelmappeId(parent);
	}

	public void setPersoenlicheAufgabeParent(PersoenlicheAufgabe pa) {
		setPersoenlicheAufgabeId(pa);
	}

	@Override
	public Person getPerson_2() {
		return (Person) getPersonId();
	}

	public void setPriorisierung(Priorisierung priorisierung) {
		// A null argument throws NullPointerException from name().
		super.setPriorisierung(priorisierung.name());
	}

	/**
	 * The done flag is set only when the task is not yet archived, so archiving an already
	 * archived task leaves erledigt untouched. Every descendant is then archived recursively.
	 */
	public void archivieren() {

		if (!getArchiviert()) {
			setErledigt(true);
		}

		setArchiviert(true);

		for (PersoenlicheAufgabe pa : getChildren()) {
			pa.archivieren();
		}
	}

	public boolean hasArchivierteElemente() {
		// True if this task or any descendant at any depth is archived.
		return getArchiviert() || getChildren().stream().anyMatch(PersoenlicheAufgabe::hasArchivierteElemente);
	}

	public void aktivieren() {
		this.aktivierenImpl(true, true);
	}

	/**
	 * Children are called with propagateParent false so the walk never climbs back up, and the
	 * parent is called with propagateChildren false so archived siblings stay archived. Each
	 * ancestor up to the root is reactivated, and done is cleared only on nodes that were
	 * archived.
	 */
	void aktivierenImpl(boolean propagateParent, boolean propagateChildren) {
		if (getArchiviert()) {
			setErledigt(false);
		}

		setArchiviert(false);

		if (propagateChildren) {
			for (PersoenlicheAufgabe pa : getChildren()) {
				pa.aktivierenImpl(false, true);
			}
		}

		if (propagateParent && getParent() != null) {
			// Any parent that is not a task is cast to Sammelmappe.
			if (getParent() instanceof PersoenlicheAufgabe) {
				((PersoenlicheAufgabe) getParent()).aktivierenImpl(true, false);
			} else {
				((Sammelmappe) getParent()).aktivierenImpl(true, false);
			}
		}
	}

	private Dependency getStundenbuchungenDependencies() {
		// Bookings are found by their persoenliche_aufgabe_id column. getFirstBuchungstag,
		// getLastBuchungstag and getStandGeleistet take the first and last entries of the
		// resulting list as the earliest and latest booking.
		return getDependancy(
				Stundenbuchung.class,
				"persoenliche_aufgabe_id",
				Arrays.asList("buchungszeit")
		);
	}

	/**
	 * The arguments are ignored: the total is recomputed from all bookings rather than adjusted by
	 * duration, so the listeners receive the full sum.
	 */
	public synchronized void buchungCreated(Duration duration, final Date standGeleistet, final Date buchungsdatum) {
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(getIstStunden()));
	}

	@Override
	public IAbstractBuchbar.TYP getTyp() {
		return IAbstractBuchbar.TYP.PERSOENLICHE_AUFGABE;
	}

	@Override
	public List<Stundenbuchung> getBuchungen() {
		return getLazyList(Stundenbuchung.class, getStundenbuchungenDependencies().getDependencies());
	}

	@Override
	public Stundenbuchung createBuchung(final Date datum, final Duration dauer, final Person person, final Activity leistungsArt, final String kommentar) {
		// On a client, the same arguments are sent to the server, and the server's result is
		// returned unchanged.
		if (!isServer()) {
			return (Stundenbuchung) executeOnServer(datum, dauer, person, leistungsArt, kommentar);
		}

		// Keys are column names of the booking. stand_geleistet is the current server date, not
		// the booked date.
		final HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("minuten", dauer.getMinutenAbsolut());
		attributes.put("buchungszeit", datum);
		attributes.put("persoenliche_aufgabe_id", getId());
		attributes.put("person_id", person);
		attributes.put("a_activity_id", leistungsArt);
		attributes.put("kommentar", kommentar);
		attributes.put("stand_geleistet", getServerDate());

		final Stundenbuchung stundenbuchung = (Stundenbuchung) getObject(createObject(Stundenbuchung.class, attributes));
		// Listeners are notified only when the created id resolves to an object.
		if (stundenbuchung != null) {
			this.buchungCreated(dauer, getServerDate(), datum);
		}
		return stundenbuchung;
	}

	@Override
	public List<DateUtil> createBuchung(List<DateUtil> selectedObjects, Duration duration, Person person, String kommentar) {
		if (!isServer()) {
			return (List<DateUtil>) executeOnServer(selectedObjects, duration, person, kommentar);
		}

		List<DateUtil> ret = new LinkedList<>();

		for (final DateUtil dateUtil : selectedObjects) {
			Duration nochZuVerbuchenStunden = person.getTageszeitbuchung(dateUtil).getNochZuVerbuchenStunden();

			if (nochZuVerbuchenStunden.greaterThan(Duration.ZERO_DURATION)) {
				if (duration == null) {
					createBuchung(dateUtil, nochZuVerbuchenStunden, person, getGueltigeLeistungsart(person, dateUtil), kommentar);
				} else {
					if (duration.greaterThan(nochZuVerbuchenStunden)) {
						// Kann nicht gebucht werden, da das Limit erreicht ist.
						ret.add(dateUtil);
					} else {
						createBuchung(dateUtil, duration, person, getGueltigeLeistungsart(person, dateUtil), kommentar);
					}
				}
			}
		}
		return ret;
	}

	@Override
	public void buchungRemoved(final Duration minuten, final Date standGeleistet, final Date buchungszeit) {
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(getIstStunden()));
	}

	@Override
	public void buchungChanged(Duration diff, DateUtil standGeleistet) {
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(getIstStunden()));
	}

	@Override
	public Duration getIstStunden() {
		// Loads all bookings on each call; with no bookings the result is ZERO_DURATION.
		return getBuchungen().stream()
				.map(Stundenbuchung::getArbeitszeit)
				.reduce(Duration::sum)
				.orElse(Duration.ZERO_DURATION);
	}

	@Override
	public Date getStandGeleistet() {
		List<Stundenbuchung> buchungen = getBuchungen();
		if (buchungen.isEmpty()) {
			return null;
		}

		// The last entry by booking order, which is not necessarily the latest stand date.
		return buchungen.get(buchungen.size() - 1).getStandGeleistet();
	}

	@Override
	public Duration getSummeBuchungenAtDate(final Date date) {
		// Returns null instead of zero when no booking exists on that day.
		Duration ret = null;
		for (final Stundenbuchung buchung : getAllBuchungenAtDate(date)) {
			if (ret == null) {
				ret = buchung.getArbeitszeit();
			} else {
				ret = ret.plus(buchung.getArbeitszeit());
			}
		}
		return ret;
	}

	@Override
	public Duration getSummeBuchungenAtDate(final Person person, final Date date) {
		Duration ret = null;

		// A null person gives null, as does a person with no booking on this task that day.
		if (person == null) {
			return ret;
		}

		for (final Stundenbuchung buchung : person.getAllStundenbuchungAtDate(date)) {
			if (buchung != null) {
				// Only the person's bookings whose assignment is this task are counted.
				if (ObjectUtils.equals(this, buchung.getAPZuordnungTeam())) {
					if (ret == null) {
						ret = buchung.getArbeitszeit();
					} else {
						ret = ret.plus(buchung.getArbeitszeit());
					}
				}
			}
		}
		return ret;
	}

	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(final Date date) {
		// The server queries by task id and date, ordered by id. A client filters the already
		// loaded bookings by day instead.
		if (this.isServer()) {
			final String selection = "stundenbuchung.persoenliche_aufgabe_id = " + getId() + " and " +
					attributEqualsDate("buchungszeit", date);
			return this.getAll(Stundenbuchung.class, selection, Collections.singletonList("id"));
		} else {
			final List<Stundenbuchung> ret = new ArrayList<>();
			for (final Stundenbuchung s : this.getBuchungen()) {
				if (DateUtil.equals(s.getBuchungszeit(), date)) {
					ret.add(s);
				}
			}
			return ret;
		}
	}

	@Override
	public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(Date from, Date to) {
		// The two equality terms make both boundary days match however the between clause treats
		// its bounds. Results are ordered by stand_geleistet.
		final String selection = "stundenbuchung.persoenliche_aufgabe_id = " + getId() + " and (" +
				attributBetweenDates("stand_geleistet", from, to) + " or " +
				attributEqualsDate("stand_geleistet", from) + " or " +
				attributEqualsDate("stand_geleistet", to) + ")";

		return this.getAll(Stundenbuchung.class, selection, Arrays.asList("stand_geleistet"));
	}

	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(Date date, Person person) {
		List<Stundenbuchung> ret = new LinkedList<>();
		List<Stundenbuchung> allBuchungenAtDate = getAllBuchungenAtDate(date);
		for (Stundenbuchung stundenbuchung : allBuchungenAtDate) {
			if (stundenbuchung.getPerson_2().equals(person)) {
				ret.add(stundenbuchung);
			}
		}
		return ret;
	}

	@Override
	public boolean hasBuchungenAtDate(final Date date) {
		// A null list from getAllBuchungenAtDate counts as no bookings.
		final List<Stundenbuchung> list = this.getAllBuchungenAtDate(date);
		if (list == null) {
			return false;
		} else {
			return !list.isEmpty();
		}
	}

	@Override
	public Date getFirstBuchungstag() {
		final List<Stundenbuchung> l = this.getBuchungen();
		if (!l.isEmpty()) {
			return l.get(0).getBuchungszeit();
		} else {
			return null;
		}
	}

	@Override
	public Date getLastBuchungstag() {
		final List<Stundenbuchung> l = this.getBuchungen();
		if (!l.isEmpty()) {
			return l.get(l.size() - 1).getBuchungszeit();
		} else {
			return null;
		}
	}

	@Override
	public Optional<LocalDate> getFertigstellungstermin() {
		DateUtil fertigstellung = getFertigstellung();

		if (fertigstellung != null) {
			return Optional.of(fertigstellung.toLocalDate());
		}

		return Optional.empty();
	}

	@Override
	public Activity getGueltigeLeistungsart(Person person, DateUtil datum) {
		Activity ret = null;
		Activity activity = person.getActivity(datum);
		if (activity != null) {
			if (activity.isGueltig(datum)) {
				ret = activity;
			}
		}
		return ret;
	}

	@Override
	public Set<String> getKommentarHistory() {
		// TreeSet sorts the comments and removes duplicates; null and empty comments are skipped.
		final Set<String> set = new TreeSet<>();
		final List<Stundenbuchung> buchungen = this.getBuchungen();
		for (final Stundenbuchung stundenbuchung : buchungen) {
			if (stundenbuchung.getKommentar() != null && !stundenbuchung.getKommentar().equals("")) {
				set.add(stundenbuchung.getKommentar());
			}
		}

		return set;
	}

	@Override
	public boolean hasKommentarHistory() {
		return !getKommentarHistory().isEmpty();
	}

	@Override
	public boolean isErledigt() {
		return super.getErledigt();
	}

	@Override
	public APStatus getAPStatus() {
		// Precedence: an invisible task is RUHT even when done, and a visible done task is
		// ERLEDIGT; anything else is AKTIV.
		if (!getSichtbar()) {
			return DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(APStatus.class, APStatus.RUHT);
		}

		if (getErledigt()) {
			return DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT);
		}

		return DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV);
	}

	@Override
	public boolean hasPlan() {
		// True if either plan or completion date is set, so a plan of 0 still counts.
		return getPlan() != null || getFertigstellung() != null;
	}

	@Override
	public boolean hasEigeneLaufzeit() {
		return true;
	}

	@Override
	public Duration getPlanStunden() {
		// plan holds the minute count written by setPlanDuration; a null plan gives zero.
		Integer plan = getPlan();

		if (plan != null) {
			return new Duration(plan.intValue());
		}

		return Duration.ZERO_DURATION;
	}

	public void setPlanDuration(final Duration duration) {
		// A null duration stores 0, not null, so hasPlan then reports true while getPlanStunden
		// gives a zero-length duration.
		if (duration == null) {
			super.setPlan(0);
		} else {
			super.setPlan((int) duration.getMinutenAbsolut());
		}
	}

	@Override
	public Boolean isPAErledigt() {
		return isErledigt();
	}

	public boolean isBuchbar() {
		// Only AKTIV tasks are bookable, so both done and invisible tasks refuse bookings through
		// this check.
		return APStatus.AKTIV == getAPStatus().getJavaConstant();
	}

	public boolean isAllChildrenErledigt() {
		// Requires this task and every descendant at any depth to be done.
		return isErledigt() && getChildren().stream().allMatch(PersoenlicheAufgabe::isAllChildrenErledigt);
	}

	@Override
	public Duration getNochZuLeisten() {
		// Clamped at zero: a plan of 5h with 7h booked gives zero, not -2h.
		return Duration.max(Duration.ZERO_DURATION, getPlanStunden().minus(getIstStunden()));
	}

	@Override
	public List<String> getPfad() {
		// The list runs from this task's name up to the root's name, the reverse of
		// getTreeToRoot's order.
		final List<String> list = new LinkedList<>();
		list.add(getName());

		PersoenlicheAufgabeTree parent = getParent();
		while (parent != null) {
			list.add(parent.getName());
			parent = parent.getParent();
		}

		return list;
	}

	@Override
	public String getBuchungszielName() {
		return getName();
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

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Only the owning person is a logging target.
		return Arrays.asList(getPerson_2());
	}
}
