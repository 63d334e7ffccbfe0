/*
 * Models one person's time account for a single day. It stores target, credited and flat-rate
 * break times as whole minutes and converts them to and from Duration. It links the inside and
 * outside daily models and owns XBalanceDayStundenkonto child rows, which are created, listed and
 * removed through the day. On the server, every change notification is also sent as a virtual
 * change on the owning person, unless a static switch turns that off for all days at once. The
 * static checks take a day's target, credited time, absences, bookings and exception as arguments,
 * and the instance variants fetch those values from the person for this day's date.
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
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zeitkonto Tag");
	}

	private static boolean fireVirtualObjectChangeOnPerson = true;

	public static final Color ORANGE = new Color(255, 128, 0);

	/**
	 * Creation of a day is reported only to its person.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation(){
		LinkedList<PersistentEMPSObject> persons = new LinkedList<PersistentEMPSObject>();
		persons.add(getPerson_2());
		return persons;
	}

	/**
	 * The child XBalanceDayStundenkonto rows are removed one by one before the inherited removal
	 * of the day itself.
	 */
	@Override
	public void removeFromSystem(){
		//XBalanceDayStundenkonten löschen
		for ( IXBalanceDayStundenkonto x : getAllXBalanceDayStundenkonto() ){
			((XBalanceDayStundenkonto)x).removeFromSystem();
		}
		super.removeFromSystem();
	}

	@Override
	public String getName() {
		// Yields the person's string form plus the date in the default locale's short format, or
		// just the person and a space when no date is set.
		return getPerson_2() + " " + ( (getDatum() != null) ? DateFormat.getDateInstance(DateFormat.SHORT).format(getDatum())  :  "" );
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	@Override
	public Duration getAngerechnetAsDuration() {
		// The column holds minutes, so a stored 90 becomes a Duration of 90 × 60000 ms; null stays
		// null instead of becoming zero.
		if (super.getAngerechnet() != null)
			return new Duration(super.getAngerechnet(), 60000L);
		return null;
	}
	public void setSoll(Duration soll) {
		// The minute count is cast to int for the column; null clears the target.
		if (soll != null)
			super.setSoll((int) soll.getMinutenAbsolut());
		else
			super.setSoll(null);
	}
	@Override
	public Duration getSollAsDuration() {
		if (super.getSoll() != null)
			return new Duration(super.getSoll(), 60000L);
		return null;
	}
	public void setAngerechnet(Duration angerechnet) {
		// The old value is read before writing so that a change can be detected below.
		Duration oldAngerechnet = getAngerechnetAsDuration();
		if (angerechnet != null)
			super.setAngerechnet((int) angerechnet.getMinutenAbsolut());
		else
			super.setAngerechnet(null);
		// When Duration.equals reports old and new as different, the flag is reset so the check
		// runs again for the new credited time; writing the same value keeps the earlier result.
		if (!Duration.equals(oldAngerechnet, angerechnet)) {
			setIsMehrAlsXStundenAngerechnetGeprueft(false);
		}
	}
	public void setPauschalePause(Duration netto) {
		// Unlike target and credited time, the minute count is passed on without an int cast.
		if (netto!= null)
			super.setPauschalePause(netto.getMinutenAbsolut());
		else
			super.setPauschalePause(null);
	}
	@Override
	public Duration getPauschalePauseAsDuration() {
		if (super.getPauschalePause()!= null)
			return new Duration(super.getPauschalePause(), 60000L);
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
		super.setDailymodelAussendienstId((PersistentEMPSObject) dailymodel);
	}
	public void setDailymodelInnendienst(IDailymodel dailymodel) {
		super.setDailymodelInnendienstId((PersistentEMPSObject) dailymodel);
	}

	/**
	 * Schaltet für alle Tage ein oder aus, ob Änderungen zusätzlich als virtuelle Änderung an der Person gemeldet werden.
	 */
	public static void setFireVirtualObjectChange(boolean fire){
		// The field is static, so the switch applies to every BalanceDay instance in the JVM, not
		// just to one day.
		fireVirtualObjectChangeOnPerson = fire;
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// The normal notification always goes out first; the person notification is added on top
		// of it.
		super.fireObjectChange(attribute, newValue);
		// Person muss darüber informiert werden, dass sich dieser Tag geändert hat
		if (isServer() && fireVirtualObjectChangeOnPerson) {
			// The virtual change is keyed by the person's id and a name built from the fully
			// qualified class name. For example, attribute soll gives
			// de.belnevex.emps.server.dataModel.BalanceDay_fireObjectChange_soll, with this day as
			// change data.
			getObjectStore().fireVirtualObjectChange(getPerson_2().getId(),getClass().getName() + "_fireObjectChange_" + attribute , ObjectChangeData.ofPersistentObject(this));
		}
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		Collection<PersistentEMPSObject> collection = new ArrayList<PersistentEMPSObject>();
		// Child account rows are listed ahead of the inherited inline objects.
		collection.addAll(getAllXBalanceDayStundenkonto());
		collection.addAll(super.getInlineObjects());
		return collection ;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<Dependency>();
		ret.addAll(super.getInlineDependencies());

		// Registers the child-row dependency next to the inherited inline dependencies.
		ret.add(getDependancy(XBalanceDayStundenkonto.class));

		return ret;
	}

	public List<IXBalanceDayStundenkonto> getAllXBalanceDayStundenkonto() {
		// Rows are loaded lazily from the dependants registered for XBalanceDayStundenkonto.
		return getLazyList(XBalanceDayStundenkonto.class, getDependants(XBalanceDayStundenkonto.class));
	}

	public List<IXBalanceDayStundenkonto> getAllXBalanceDayStundenkonto(Stundenkonto stundenkonto) {
		List<IXBalanceDayStundenkonto> list = new ArrayList<IXBalanceDayStundenkonto>();
		for(IXBalanceDayStundenkonto element : getAllXBalanceDayStundenkonto()) {
			// Matching is by reference, so only the very Stundenkonto instance held by the child
			// matches; an equal but separate object does not.
			if(element.getStundenkonto() == stundenkonto) {
				list.add(element);
			}
		}
		return list;
	}

	public XBalanceDayStundenkonto createXBalanceDayStundenkonto(Stundenkonto stundenkonto, Duration dauer) {

		// Column names map to values; dauer is dereferenced, so a null duration throws
		// NullPointerException before anything is created.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("balance_day_id", this);
		map.put("stundenkonto_id", stundenkonto);
		map.put("minuten", dauer.getMinutenAbsolut());
		// The object is created from the map and then fetched back through getObject, and that
		// fetched object is returned.
		return (XBalanceDayStundenkonto) getObject(createObject(XBalanceDayStundenkonto.class, map));
	}

	public XBalanceDayStundenkonto createXBalanceDayStundenkonto(Stundenkonto stundenkonto, Duration dauer, boolean isMonatskorrektur) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("balance_day_id", this);
		map.put("stundenkonto_id", stundenkonto);
		map.put("minuten", dauer.getMinutenAbsolut());
		// Same as the two-argument variant, plus the month-correction column.
		map.put("is_monatskorrektur", isMonatskorrektur);
		return (XBalanceDayStundenkonto) getObject(createObject(XBalanceDayStundenkonto.class, map));
	}

	/**
	 * Only adds synchronization on this day around the inherited delete notification.
	 */
	@Override
	synchronized protected void fireObjectDelete(final Set<Long> objectsToInformOfDelete) {
		super.fireObjectDelete(objectsToInformOfDelete);
	}


	public boolean isUnvollstaendigGebucht() {
		// The double cast through List<?> lets the person's TimeBooking list be used as a list of
		// ITimeBooking.
		final List<ITimeBooking> allTimeBookings = (List<ITimeBooking>)(List<?>) getPerson_2().getTimeBoookings(getDatum());
		// True when the utility judges the day's bookings as not correctly booked.
		return !ITimeBooking.TimeBookingUtil.isTagKorrektGebucht(allTimeBookings);
	}

	public boolean isSollzeitOhneAngerechneteZeit() {
		// Fetches the target hours for exactly this date, counting only approved absences. It then
		// passes them, with the credited hours, absences and exception for the date, to the static
		// check.
		return isSollzeitOhneAngerechneteZeit(getPerson_2().getSollStunden(getDatum(), getDatum(),true,true, Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false).get(getDatum()), getPerson_2().getAngerechneteStunden(getDatum(), false), getPerson_2().getUrlaube(getDatum()), getPerson_2().getUrlaubAusnahme(getDatum()));
	}

	/**
	 * True when there is positive target time, no credited time, and the absences do not cover the
	 * day. For example, a non-rejected unpaid absence without booking duty, with factor 1 and
	 * rating 100, gives a share of 100/100 = 1, which is not below 1; booking duty stays 0, so the
	 * result is false. When factor times rating is below 100, the share stays below 1 and the
	 * result is true.
	 */
	public static boolean isSollzeitOhneAngerechneteZeit(Duration sollStunden, Duration pangerechneteStunden, List<Urlaub> urlaube, IUrlaubAusnahme urlaubAusnahme) {
		double hoechsterSaldoAnteil = 0;
		double hoechsterBuchungspflicht = 0;

		// With an exception for the day, absences are ignored and both shares stay 0, so only
		// target and credited time decide.
		if(urlaubAusnahme == null) {
			for(Urlaub urlaub : urlaube) {
				if (urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
					IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
					Integer javaConstant = abwesenheitsartAnTag.getJavaConstant();

					// A sick absence ends the check at once with false, whatever the other
					// absences or times are.
					if(javaConstant != null && (javaConstant.equals(AbwesenheitsartAnTag.KRANK) || javaConstant.equals(AbwesenheitsartAnTag.KRANK_OHNE_AU)) ){
						return false;
					}

					if( !abwesenheitsartAnTag.getBezahlt() ) {
						// Each matching absence overwrites the share, so the last one in list
						// order decides, not the largest.
						hoechsterSaldoAnteil = (urlaub.getFaktor() * abwesenheitsartAnTag.getRating())/100;
					}
					if (abwesenheitsartAnTag.getBuchungspflicht()){
						// Booking duty is tracked separately: any positive value here makes the
						// result true even when the unpaid share reaches 1.
						hoechsterBuchungspflicht = (urlaub.getFaktor() * abwesenheitsartAnTag.getRating())/100;
					}
				}
			}
		}

		// Null credited time counts like zero; null or non-positive target time always gives
		// false.
		if ( sollStunden != null && sollStunden.greaterThan(Duration.ZERO_DURATION) && (pangerechneteStunden == null || pangerechneteStunden.equals(Duration.ZERO_DURATION))
				&& (hoechsterSaldoAnteil < 1  || hoechsterBuchungspflicht  > 0.0) ) {
			return true;
		}
		return false;
	}

	public boolean isAngerechneteZeitTrotzGanztaegigerUrlaub() {
		// For the current server date the check is skipped and reports false.
		if (DateUtil.equals(getDatum(), getServerDate())) {
			return false;
		} else {
			// Passes the person's credited hours, absences, time bookings and exception for this
			// date to the static check.
			return BalanceDay.isAngerechneteZeitTrotzGanztaegigerUrlaub(
					getPerson_2().getAngerechneteStunden(getDatum(), false),
					getPerson_2().getUrlaube(getDatum()),
					getPerson_2().getTimeBoookings(getDatum()),
					getPerson_2().getUrlaubAusnahme(getDatum())
			);
		}
	}

	/**
	 * True when a non-rejected, non-sick absence without booking duty has a share of exactly 1,
	 * and there is credited time above zero or at least one booking. For example, factor 1 and
	 * rating 100 with 8 hours credited gives share 1 and true; with rating 50 the share is not 1
	 * and the result is false.
	 */
	public static boolean isAngerechneteZeitTrotzGanztaegigerUrlaub(
			Duration angerechneteStunden, List<Urlaub> urlaube, List<TimeBooking> timebookings, IUrlaubAusnahme urlaubAusnahme) {
		double hoechsterNichtBuchungspflichtAnteil = 0.0;

		for(Urlaub urlaub : urlaube) {
			// An exception for the day disables every absence, so the share stays 0 and the result
			// is false; urlaube is still iterated, so it must not be null.
			if( urlaubAusnahme == null && urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT ) {
				IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
				Integer javaConstantInteger = abwesenheitsartAnTag.getJavaConstant();
				// A missing constant becomes -1 so the int comparisons below never unbox null.
				int javaConstant = -1;
				if ( javaConstantInteger != null){
					javaConstant = javaConstantInteger;
				}
				if( !abwesenheitsartAnTag.getBuchungspflicht() &&
						(AbwesenheitsartAnTag.KRANK.intValue() != javaConstant) &&
						(AbwesenheitsartAnTag.KRANK_OHNE_AU.intValue() != javaConstant)) {
					
					// As in the target check, the last qualifying absence overwrites the share.
					hoechsterNichtBuchungspflichtAnteil = (urlaub.getFaktor() * abwesenheitsartAnTag.getRating())/100;
				}
			}
		}
		if ( angerechneteStunden != null && angerechneteStunden.greaterThan(Duration.ZERO_DURATION)) {
			// The share must equal 1 exactly; any other value, larger or smaller, gives false
			// here.
			if (hoechsterNichtBuchungspflichtAnteil  == 1 ) {
				return true;
			}
		}
		// Bookings lead to the same outcome as credited time, so either one is enough.
		if ( timebookings != null && ! timebookings.isEmpty() ){
			if (hoechsterNichtBuchungspflichtAnteil  == 1 ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Following the (amount, unit in milliseconds) form used for minutes above, this is 100 × 1000
	 * ms, i.e. 100 seconds, shared by all calls.
	 */
	private static Duration mindestAbstand = new Duration(100, 1000);

	public Set<TimeBooking> doppeltBuchungen() {
		// Looks up the person's bookings for this date and passes them to the static check.
		return BalanceDay.doppeltBuchungen(getPerson_2().getTimeBoookings(getDatum()));
	}

	public static Set<TimeBooking> doppeltBuchungen(List<TimeBooking> timeBoookings) {
		// Null or empty input returns null rather than an empty set, so callers must check for
		// null.
		if (timeBoookings == null || timeBoookings.size() == 0) return null;
		Set<TimeBooking> ret = new HashSet<TimeBooking>();
		// Sorts the caller's list in place with the booking comparator, so that only neighbours
		// need comparing.
		Collections.sort(timeBoookings, TimeBooking.comparatorTimebooking);
		// Only consecutive entries are paired, so n bookings give n - 1 comparisons, and a single
		// booking yields an empty set.
		for (int i = 0; i < timeBoookings.size() - 1; i++) {
			TimeBooking timeBooking1 = timeBoookings.get(i);
			TimeBooking timeBooking2 = timeBoookings.get(i + 1);

			// Both bookings must have java constant 1 as their booking type and both must be
			// non-manual; no other pair is ever flagged.
			if (   ObjectUtils.equals(timeBooking1.getBuchungsart().getJavaConstant(),1)
				&& ObjectUtils.equals(timeBooking2.getBuchungsart().getJavaConstant(),1)
				&& ( ! timeBooking1.getManuell())
				&& ( ! timeBooking2.getManuell()) ) {
				//Beide Buchungen haben die Buchungsart 1
				//Beide sind maschinell
				Duration abstand = new Duration(timeBooking1.getStempelzeit(), timeBooking2.getStempelzeit());
				// Pairs closer together than mindestAbstand are added; a booking object that
				// belongs to two close pairs ends up in the set once.
				if (abstand.lessThan(mindestAbstand)){
					ret.add(timeBooking1);
					ret.add(timeBooking2);
				}
			}
		}
		return ret;
	}

	/**
	 * Like the two column checks below, answers with an OK entry for this day regardless of the
	 * parent entry.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDailymodelAussendienstId( DeletionCheckResultEntry parent ) {
		return new DeletionCheckResultEntryOK( this );
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDailymodelInnendienstId( DeletionCheckResultEntry parent ) {
		return new DeletionCheckResultEntryOK( this );
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId( DeletionCheckResultEntry parent ) {
		return new DeletionCheckResultEntryOK( this );
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Logging is directed to the person alone.
		return Arrays.asList(getPerson_2());
	}
}
