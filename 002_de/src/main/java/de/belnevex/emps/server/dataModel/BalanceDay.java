/*
 * Persistent per-person, per-date time-account record that stores target, credited and flat-break
 * times as minute counts and hands them out as Duration values. It owns XBalanceDayStundenkonto
 * child rows: it creates them from a column map, reads them lazily through the dependency cache,
 * reports them as inline objects and dependencies, and removes them before removing itself. Every
 * attribute change is also announced as a virtual change on the owning person, unless the static
 * switch turns this off. The static checks take already-loaded target hours, credited hours,
 * absences and bookings, so they can run without an instance. The instance versions fetch those
 * values from the person for this record's date.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IBalanceDay;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.beans.BalanceDayBean;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.awt.Color;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class BalanceDay extends BalanceDayBean implements IBalanceDay {

	/**
	 * Shared by all instances of the class and read by fireObjectChange on every change, so a
	 * caller that sets it to false must set it back to true, or no day will notify its person.
	 */
	private static boolean fireVirtualObjectChangeOnPerson = true;

	public static final Color ORANGE = new Color(255, 128, 0);

	public BalanceDay() {
		super();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zeitkonto Tag");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		LinkedList<PersistentEMPSObject> list = new LinkedList<PersistentEMPSObject>();
		// The owning person is the only object told about a newly created day record.
		list.add(getPerson_2());

		return list;
	}

	@Override
	public void removeFromSystem() {
		// Each child account row is removed through its own removeFromSystem before the day itself
		// is removed.
		for (IXBalanceDayStundenkonto x : getAllXBalanceDayStundenkonto()) {
			((XBalanceDayStundenkonto) x).removeFromSystem();
		}

		super.removeFromSystem();
	}

	@Override
	public String getName() {
		// The date uses the short locale format; with no date the name is the person text followed
		// by a trailing space.
		return getPerson_2() + " " + (getDatum() != null ? DateFormat.getDateInstance(DateFormat.SHORT).format(getDatum()) : "");
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	@Override
	public Duration getAngerechnetAsDuration() {
		if (super.getAngerechnet() != null) {
			// The stored value counts minutes, so the 60000 ms unit turns a stored 90 into a
			// 90-minute Duration; a missing value stays null rather than becoming zero.
			return new Duration(super.getAngerechnet(), 60000l);
		}

		return null;
	}

	public void setSoll(Duration soll) {
		if (soll != null) {
			super.setSoll((int) soll.getMinutenAbsolut());
		} else {
			super.setSoll(null);
		}
	}

	@Override
	public Duration getSollAsDuration() {
		if (super.getSoll() != null) {
			return new Duration(super.getSoll(), 60000l);
		}

		return null;
	}

	public void setAngerechnet(Duration angerechnet) {
		// The old value is read before writing so the comparison below can see whether anything
		// changed.
		Duration oldAngerechnet = getAngerechnetAsDuration();

		if (angerechnet != null) {
			super.setAngerechnet((int)angerechnet.getMinutenAbsolut());
		} else {
			super.setAngerechnet(null);
		}

		// Only a real change of credited time, including to or from null, clears the flag so the
		// more-than-X-hours check runs again; writing the same value keeps the earlier check
		// result.
		if (!Duration.equals(oldAngerechnet, angerechnet)) {
			setIsMehrAlsXStundenAngerechnetGeprueft(false);
		}
	}

	public void setPauschalePause(Duration netto) {
		if (netto != null) {
			super.setPauschalePause(netto.getMinutenAbsolut());
		} else {
			super.setPauschalePause(null);
		}
	}

	@Override
	public Duration getPauschalePauseAsDuration() {
		if (super.getPauschalePause() != null) {
			return new Duration(super.getPauschalePause(), 60000l);
		}

		return null;
	}

	@Override
	public Dailymodel getDailymodelAussendienst() {
		return (Dailymodel) super.getDailymodelAussendienstId();
	}

	@Override
	public Dailymodel getDailymodelInnendienst() {
		return (Dailymodel) super.getDailymodelInnendienstId();
	}

	public void setDailymodelAussendienst(IDailymodel dailymodel) {
		// The cast requires the given daily model to be a PersistentEMPSObject; any other
		// IDailymodel implementation throws ClassCastException here and in the Innendienst setter.
		super.setDailymodelAussendienstId((PersistentEMPSObject) dailymodel);
	}

	public void setDailymodelInnendienst(IDailymodel dailymodel) {
		super.setDailymodelInnendienstId((PersistentEMPSObject) dailymodel);
	}

	// Hier kann das Verhalten von fireObjectChange kurzzeitig ausgeschaltet werden
	public static void setFireVirtualObjectChange(boolean fire) {
		fireVirtualObjectChangeOnPerson = fire;
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// The ordinary change event is fired first; the person event follows only on the server
		// side.
		super.fireObjectChange(attribute, newValue);

		// aendert man ein Attribute von einem balanceDay verursacht es auch immer ein Aeundern im Teilbaum.
		// Diesen erzeugt man mithilfe von fireVirtualObjectChange
		if (isServer() && fireVirtualObjectChangeOnPerson) {
			// The event name is built from the runtime class name, "_fireObjectChange_" and the
			// attribute, so every attribute produces its own event key on the person.
			getObjectStore().fireVirtualObjectChange(getPerson_2().getId(), getClass().getName() + "_fireObjectChange_" + attribute, ObjectChangeData.ofPersistentObject(this));
		}
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		// Child rows come first, followed by the inherited inline objects; the raw List cast lets
		// the interface-typed list be added.
		Collection<PersistentEMPSObject> collection = new ArrayList<PersistentEMPSObject>();
		collection.addAll((List) getAllXBalanceDayStundenkonto());
		collection.addAll(super.getInlineObjects());
		return collection;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<Dependency>();
		ret.addAll(super.getInlineDependencies());
		// Adds the dependency on XBalanceDayStundenkonto to the inherited ones, matching the child
		// rows listed in getInlineObjects.
		ret.add(getDependancy(XBalanceDayStundenkonto.class));
		return ret;
	}

	public List<IXBalanceDayStundenkonto> getAllXBalanceDayStundenkonto() {
		// The rows come from the dependants cached for this day and are loaded lazily; the raw
		// cast only changes the element type to the interface.
		return (List) getLazyList(XBalanceDayStundenkonto.class, getDependants(XBalanceDayStundenkonto.class));
	}

	public List<IXBalanceDayStundenkonto> getAllXBalanceDayStundenkonto(Stundenkonto stundenkonto) {
		List<IXBalanceDayStundenkonto> list = new ArrayList<IXBalanceDayStundenkonto>();
		for (IXBalanceDayStundenkonto element : getAllXBalanceDayStundenkonto()) {
			// Rows are matched by identity (==), so only rows referencing this exact Stundenkonto
			// instance are returned; if none match, the list is empty.
			if (element.getStundenkonto() == stundenkonto) {
				list.add(element);
			}
		}
		return list;
	}

	public XBalanceDayStundenkonto createXBalanceDayStundenkonto(Stundenkonto stundenkonto, Duration dauer, boolean isMonatskorrektur) {
		// The keys are column names; dauer must not be null because its minute count is stored,
		// and the row returned by createObject is fetched through getObject.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("balance_day_id", this);
		map.put("stundenkonto_id", stundenkonto);
		map.put("minuten", dauer.getMinutenAbsolut());
		map.put("is_monatskorrektur", isMonatskorrektur);
		return (XBalanceDayStundenkonto) getObject(createObject(XBalanceDayStundenkonto.class, map));
	}

	public boolean isUnvollstaendigGebucht() {
		// True whenever TimeBookingUtil does not accept this day's bookings as correctly booked.
		List<TimeBooking> allTimeBookings = getPerson_2().getTimeBoookings(getDatum());
		return !ITimeBooking.TimeBookingUtil.isTagKorrektGebucht(allTimeBookings);
	}

	/*
	 *  Soll Stunden ohne angerechnete Stunden bei Buchungspflicht
	 */
	public boolean isSollzeitOhneAngerechneteZeit() {
		// Target hours are computed for a one-day range counting only approved absences and then
		// taken from the result map by date; credited hours, absences and the exception for the
		// same day come from the person.
		return isSollzeitOhneAngerechneteZeit(
				getPerson_2().getSollStunden(getDatum(), getDatum(), true, true,
						Arrays.asList(IUrlaub.Zustand.GENEHMIGT),
						false).get(getDatum()),
				getPerson_2().getAngerechneteStunden(getDatum(), false),
				getPerson_2().getUrlaube(getDatum()),
				getPerson_2().getUrlaubAusnahme(getDatum()));
	}

	public static boolean isSollzeitOhneAngerechneteZeit(Duration sollStunden, Duration angerechneteStunden, List<? extends IUrlaub> urlaube, IUrlaubAusnahme urlaubAusnahme) {
		// Starts with the full booking-duty share of 1.0, and each absence without booking duty
		// subtracts its share.
		double buchungspflichtAnteil = 1d;
		// When an absence exception exists for the day, every absence is ignored and the share
		// stays 1.0.
		if (urlaubAusnahme == null) {
			for (IUrlaub abwesenheit : urlaube) {
				if (abwesenheit.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
					IAbwesenheitsartAnTag abwesenheitsartAnTag = abwesenheit.getAbwesenheitsartAnTag();
					Integer javaConstant = abwesenheitsartAnTag.getJavaConstant();
					if (javaConstant != null
							&& (javaConstant.equals(AbwesenheitsartAnTag.KRANK) || javaConstant.equals(AbwesenheitsartAnTag.KRANK_OHNE_AU))) {
						// Any sickness absence, with or without a certificate, returns false at
						// once, whatever the target hours.
						return false;
					}
					// Share = factor × rating / 100; for example, factor 0.5 and rating 100 give
					// 0.5, so a half-day absence without booking duty leaves 0.5 and the result
					// can still be true, while a full-day one leaves 0 and gives false.
					double faktor = (abwesenheit.getFaktor() * abwesenheitsartAnTag.getRating() / 100d);
					if (!abwesenheitsartAnTag.getBuchungspflicht()) {
						buchungspflichtAnteil -= faktor;
					}
				}
			}
		}

		// True only when target time is above zero, nothing is credited (null or zero), and some
		// booking-duty share is left.
		return sollStunden != null && sollStunden.greaterThan(Duration.ZERO_DURATION)
				&& (angerechneteStunden == null || angerechneteStunden.equals(Duration.ZERO_DURATION))
				&& buchungspflichtAnteil > 0d;
	}

	public boolean isAngerechneteZeitTrotzGanztaegigerUrlaub() {
		//Meldung wird erst am Folgetag erstellt --> ServerDatum
		if (DateUtil.equals(getDatum(), getServerDate())) {
			return false;
		}

		return isAngerechneteZeitTrotzGanztaegigerUrlaub(
				getPerson_2().getAngerechneteStunden(getDatum(), false),
				getPerson_2().getUrlaube(getDatum()),
				getPerson_2().getTimeBoookings(getDatum()),
				getPerson_2().getUrlaubAusnahme(getDatum()));
	}

	public static boolean isAngerechneteZeitTrotzGanztaegigerUrlaub(Duration angerechneteStunden, List<Urlaub> urlaube, List<de.belnevex.emps.server.dataModel.TimeBooking> timebookings, IUrlaubAusnahme urlaubAusnahme) {
		double nichtBuchungspflichtAnteil = 0d;

		for (Urlaub urlaub : urlaube) {
			// With an absence exception no absence counts, the share stays 0 and the result is
			// false.
			if (urlaubAusnahme == null && urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
				IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
				Integer javaConstantInteger = abwesenheitsartAnTag.getJavaConstant();
				// -1 is used when the type has no constant, so the int comparisons below need no
				// null check.
				int javaConstant = -1;
				if (javaConstantInteger != null) {
					javaConstant = javaConstantInteger.intValue();
				}
				if (!abwesenheitsartAnTag.getBuchungspflicht()
						&& AbwesenheitsartAnTag.KRANK.intValue() != javaConstant
						&& AbwesenheitsartAnTag.KRANK_OHNE_AU.intValue() != javaConstant) {
					// The shares of all matching absences are added up.
					// The result is true only when that share is exactly 1.0.
					nichtBuchungspflichtAnteil += urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100d;
				}
			}
		}
		// Example: two non-sick absences without booking duty, each with factor 0.5 and rating
		// 100, sum to 1.0, so credited time above zero or at least one booking gives true.
		if (angerechneteStunden != null && angerechneteStunden.greaterThan(Duration.ZERO_DURATION) && nichtBuchungspflichtAnteil == 1d) {
			return true;
		} else if (timebookings != null && !timebookings.isEmpty() && nichtBuchungspflichtAnteil == 1d) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 100 units of 1000 ms each, that is 100 seconds.
	 */
	private static Duration mindestAbstand = new Duration(100l, 1000l);

	public Set<TimeBooking> doppeltBuchungen() {
		List<TimeBooking> timeBoookings = getPerson_2().getTimeBoookings(getDatum());
		return doppeltBuchungen(timeBoookings);
	}

	public static Set<TimeBooking> doppeltBuchungen(List<TimeBooking> timeBoookings) {
		if (timeBoookings != null && !timeBoookings.isEmpty()) {
			Set<TimeBooking> ret = new HashSet<TimeBooking>();
			// Sorts the caller's list in place, so its order changes.
			Collections.sort(timeBoookings, TimeBooking.comparatorTimebooking);

			// Only neighbours in time order are compared, so a booking can be flagged together
			// with both its predecessor and its successor; the set keeps it once.
			for (int i = 0; i < timeBoookings.size() - 1; i++) {
				TimeBooking timeBooking1 = timeBoookings.get(i);
				TimeBooking timeBooking2 = timeBoookings.get(i + 1);

				// Both bookings must have booking-type constant 1, and neither may be manual.
				if (ObjectUtils.equals(timeBooking1.getBuchungsart().getJavaConstant(), Integer.valueOf(1))
						&& ObjectUtils.equals(timeBooking2.getBuchungsart().getJavaConstant(), Integer.valueOf(1))
						&& !timeBooking1.getManuell() && !timeBooking2.getManuell())
				{
					// Example: stamps 40 seconds apart are under the 100-second minimum, so both
					// bookings are added.
					Duration abstand = new Duration(timeBooking1.getStempelzeit(), timeBooking2.getStempelzeit());
					if (abstand.lessThan(mindestAbstand)) {
						ret.add(timeBooking1);
						ret.add(timeBooking2);
					}
				}
			}

			return ret;
		}

		// A null or empty list gives null, while a list without duplicates gives an empty set.
		return null;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDailymodelAussendienstId(DeletionCheckResultEntry parent) {
		// A referenced daily model, or the person (see below), never blocks deletion; an OK entry
		// is returned without checking anything.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDailymodelInnendienstId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes are logged against the owning person.
		return Arrays.asList(getPerson_2());
	}
}
