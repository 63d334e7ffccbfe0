/*
 * Represents a bookable task that hangs off a group, which in turn belongs to a person. Bookings
 * are Stundenbuchung records that point back through virtuelles_arbeitspaket_id. On the server
 * they are read by store queries, while on a client most calls are forwarded with executeOnServer
 * or answered from the lazily loaded dependants. The booked total is cached in geleistet. It is
 * loaded once by a sum query and then adjusted by buchungCreated, buchungRemoved and
 * buchungChanged, each of which pushes the new value to clients, where fireObjectChange stores it.
 * Plan hours, finish date and booking-target numbers are empty or zero for this type.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.util.comparatoren.IStringIDComparable;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.beans.VirtuellesArbeitspaketBean;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.awt.datatransfer.DataFlavor;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;

public class VirtuellesArbeitspaket extends VirtuellesArbeitspaketBean implements IAbstractBuchbar, IStringIDComparable {

	/**
	 * Cached booked total; null means not yet loaded, and getIstStunden fills it. Guarded by the
	 * synchronized methods that read and update it.
	 */
	private Duration geleistet;

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Persönliche Aufgabe");
	}

	/**
	 * On a client, a pushed "geleistet" change replaces the cached total, so getIstStunden returns
	 * it without another server round trip; on the server the cache is kept by the buchung*
	 * methods instead.
	 */
	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		if (attribute.equalsIgnoreCase("geleistet") && !isServer()) {
			geleistet = (Duration) newValue;
		}
		super.fireObjectChange(attribute, newValue);
	}

	/**
	 * Creation is announced to the owning group and to that group's person; without a group nobody
	 * is notified.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		VirtuellesArbeitspaketGruppe gruppe = getVirtuellesArbeitspaketGruppe();
		if (gruppe != null) {
			return Arrays.asList(gruppe, gruppe.getPerson_2());
		}
		return Collections.emptyList();
	}	

	public VirtuellesArbeitspaketGruppe getVirtuellesArbeitspaketGruppe() {
		return (VirtuellesArbeitspaketGruppe) super.getVirtuellesArbeitspaketGruppeId();
	}

	public void setVirtuellesArbeitspaketGruppe(VirtuellesArbeitspaketGruppe gruppe) {
		super.setVirtuellesArbeitspaketGruppeId(gruppe);
	}

	public Activity getActivity() {
		return (Activity) super.getAActivityId();
	}

	public void setActivity(Activity activity) {
		super.setAActivityId(activity);
	}

	/**
	 * On the server the match is done in the query and ordered by id; on a client the loaded
	 * bookings are filtered with DateUtil.equals on buchungszeit and keep the order of
	 * getBuchungen.
	 */
	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(Date date) {
		if (isServer()) {
			String selection = "stundenbuchung.virtuelles_arbeitspaket_id = " + getId() + " and "
					+ attributEqualsDate("buchungszeit", date);
			List<String> sort = new ArrayList<>();
			sort.add("id");

			return getAll(Stundenbuchung.class, selection, sort);
		} else {
			List<Stundenbuchung> ret = new ArrayList<>();
			for (Stundenbuchung s : getBuchungen()) {
				if (DateUtil.equals(s.getBuchungszeit(), date)) {
					ret.add(s);
				}
			}

			return ret;
		}
	}

	/**
	 * Selects bookings whose stand_geleistet lies between from and to or equals either of them,
	 * sorted by stand_geleistet; the two equality clauses make both end dates count.
	 */
	@Override
	public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(Date from, Date to) {
		String selection = "virtuelles_arbeitspaket_id = " + getId() + " and ("+ attributBetweenDates("stand_geleistet", from, to) + " or "
				+ attributEqualsDate("stand_geleistet", from) + " or " + attributEqualsDate("stand_geleistet", to) + ")";

		return getAll(Stundenbuchung.class, selection, Arrays.asList("stand_geleistet"));
	}

	/**
	 * Returns null, not zero, when there is no booking on that date. With bookings of 90 and 30
	 * minutes, the first becomes the start value and the second is added, giving 120 minutes.
	 */
	@Override
	public Duration getSummeBuchungenAtDate(Date date) {
		Duration ret = null;
		for (Stundenbuchung stdBuchung : getAllBuchungenAtDate(date)) {
			if (ret == null) {
				ret = stdBuchung.getArbeitszeit();
			} else {
				ret = ret.plus(stdBuchung.getArbeitszeit());
			}
		}
		return ret;
	}

	/**
	 * The person is ignored: every booking on this task counts, whoever made it.
	 */
	@Override
	public Duration getSummeBuchungenAtDate(Person person, Date date) {
		return getSummeBuchungenAtDate(date);
	}

	/**
	 * Client calls are replayed on the server with the same arguments. There the record is stored
	 * with stand_geleistet set to the server date, and only a successfully created booking updates
	 * the cached total through buchungCreated.
	 */
	@Override
	public Stundenbuchung createBuchung(Date datum, Duration dauer, Person person, Activity leistungsArt, String kommentar) {
		if (!isServer()) {
			return (Stundenbuchung) executeOnServer(datum, dauer, person, leistungsArt, kommentar);
		}

		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("minuten", dauer.getMinutenAbsolut());
		attributes.put("buchungszeit", datum);
		attributes.put("virtuelles_arbeitspaket_id", getId());
		attributes.put("person_id", person);
		attributes.put("a_activity_id", leistungsArt);
		attributes.put("kommentar", kommentar);
		attributes.put("stand_geleistet", getServerDate());

		Stundenbuchung stundenbuchung = (Stundenbuchung) getObject(createObject(Stundenbuchung.class, attributes));
		if (stundenbuchung != null) {
			buchungCreated(dauer, getServerDate(), datum);
		}
		return stundenbuchung;
	}

	/**
	 * Books each selected day and returns the days that could not be booked. A blank or null
	 * comment books nothing and returns all selected days. Days with no remaining hours are
	 * skipped and not returned. With 3 h still open on a day, a null duration books those 3 h, a
	 * duration of 2 h books 2 h, and a duration of 4 h leaves the day unbooked and adds it to the
	 * result.
	 */
	@Override
	public List<DateUtil> createBuchung(List<DateUtil> selectedObjects, Duration duration, Person person, String kommentar) {
		if (!isServer()) {
			return (List<DateUtil>) executeOnServer(selectedObjects, duration, person, kommentar);
		}

		List<DateUtil> ret = new LinkedList<>();
		if ((kommentar != null) && (!kommentar.trim().isEmpty())) {
			for (DateUtil dateUtil : selectedObjects) {
				Duration nochZuVerbuchenStunden = person.getTageszeitbuchung(dateUtil).getNochZuVerbuchenStunden();
				if (nochZuVerbuchenStunden.greaterThan(Duration.ZERO_DURATION)) {
					if (duration == null) {
						createBuchung(dateUtil, nochZuVerbuchenStunden, person, getGueltigeLeistungsart(person, dateUtil), kommentar);
					} else {
						if (!duration.greaterThan(nochZuVerbuchenStunden)) {
							createBuchung(dateUtil, duration, person, getGueltigeLeistungsart(person, dateUtil), kommentar);
						} else {
							ret.add(dateUtil);
						}
					}
				}
			}
		} else {
			ret = selectedObjects;
		}
		return ret;
	}

	/**
	 * The dependants are requested ordered by buchungszeit, and getFirstBuchungstag and
	 * getLastBuchungstag rely on that order.
	 */
	@Override
	public List<Stundenbuchung> getBuchungen() {
		return getLazyList(Stundenbuchung.class, getDependants(Stundenbuchung.class, Arrays.asList("buchungszeit")));
	}

	@Override
	public Date getFirstBuchungstag() {
		List<Stundenbuchung> l = getBuchungen();
		if (l.size() > 0) {
			return l.get(0).getBuchungszeit();
		}

		return null;
	}

	/**
	 * A first call on the server sums the minutes of all bookings; no rows or a null sum gives
	 * zero. A first call on a client asks the server for the value. Later calls return the cache
	 * until it is changed.
	 */
	@Override
	public synchronized Duration getIstStunden() {
		if (geleistet == null) {
			if (isServer()) {
				List<Map> gel = this.getObjectStore().evaluate(Arrays.asList("sum(minuten)"), Arrays.asList("stundenbuchung"),
						"virtuelles_arbeitspaket_id=" + getId());

				Duration ret = null;
				if ((gel != null) && (gel.size() > 0)) {
					Long sum = (Long) gel.get(0).get("sum");
					if (sum != null) {
						ret = new Duration(sum.longValue());
					}
				}
				geleistet = ret == null ? Duration.ZERO_DURATION : ret;
			} else {
				geleistet = (Duration) executeOnServer();
			}
		}
		return geleistet;
	}

	@Override
	public Date getLastBuchungstag() {
		List<Stundenbuchung> l = getBuchungen();
		if (l.size() > 0) {
			return l.get(l.size() - 1).getBuchungszeit();
		}

		return null;
	}

	/**
	 * This type has no finish date, so the result is always empty.
	 */
	@Override
	public Optional<LocalDate> getFertigstellungstermin() {
		return Optional.empty();
	}

	/**
	 * Equals the buchungszeit of the last booking, or null when there is none.
	 */
	@Override
	public Date getStandGeleistet() {
		return getLastBuchungstag();
	}

	/**
	 * Builds a JVM-local object-reference flavor for this class, used for transfers inside one
	 * JVM; returns null if the class cannot be resolved.
	 */
	public static DataFlavor getDataFlavor() {
		String mimeType = "application/x-java-jvm-local-objectref; class=" + VirtuellesArbeitspaket.class.getCanonicalName();
		try {
			return new DataFlavor(mimeType);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/**
	 * Takes the person's activity for that day and returns it only if it is valid on that day;
	 * otherwise returns null.
	 */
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
	public boolean hasBuchungenAtDate(Date date) {
		List<Stundenbuchung> list = getAllBuchungenAtDate(date);
		if (list == null) {
			return false;
		}
		return list.size() > 0;
	}

	/**
	 * The TreeSet drops duplicates and sorts the comments; null and empty comments are left out.
	 */
	@Override
	public Set<String> getKommentarHistory() {
		Set<String> set = new TreeSet<>();
		List<Stundenbuchung> buchungen = getBuchungen();
		for (Stundenbuchung stundenbuchung : buchungen) {
			if (stundenbuchung.getKommentar() != null && !stundenbuchung.getKommentar().equals("")) {
				set.add(stundenbuchung.getKommentar());
			}
		}
		return set;
	}

	@Override
	public boolean hasKommentarHistory() {
		return getKommentarHistory().size() > 0;
	}

	/**
	 * The status is always the AKTIV constant, looked up through the DataServer for this object
	 * store.
	 */
	@Override
	public APStatus getAPStatus() {
		return DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV);
	}

	/**
	 * Requires a group; without one this call fails.
	 */
	public Person getPerson_2() {
		return getVirtuellesArbeitspaketGruppe().getPerson_2();
	}

	public boolean hasBuchungen() {
		return !getBuchungen().isEmpty();
	}

	public Map<String, Map<Date, Duration>> getKapaDaten(DateUtil start, DateUtil ende) {
		if (!isServer()) {
			return (Map<String, Map<Date, Duration>>) executeOnServer(start, ende);
		}
		return KapaDaten.getKapaDaten(this, true, start, ende);
	}

	@Override
	public boolean hasPlan() {
		return false;
	}

	@Override
	public Duration getPlanStunden() {
		return Duration.ZERO_DURATION;
	}

	/**
	 * Adds the bookings, ordered by buchungszeit, to the inherited inline dependencies.
	 */
	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<>();
		ret.addAll(super.getInlineDependencies());

		ret.add(getDependancy(Stundenbuchung.class, Arrays.asList("buchungszeit")));

		return ret;
	}

	/**
	 * The person is ignored here, as in getSummeBuchungenAtDate.
	 */
	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(Date date, Person person) {
		return getAllBuchungenAtDate(date);
	}

	@Override
	public boolean hasEigeneLaufzeit() {
		return true;
	}

	public synchronized void buchungCreated(Duration duration, Date standGeleistet, Date buchungsdatum) {
		// A total loaded now already contains the new booking; a cached total gets the duration
		// added. The new value is then pushed to clients.
		if (geleistet == null) {
			geleistet = this.getIstStunden();
		} else {
			geleistet = geleistet.plus(duration);
		}

		this.getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(geleistet));
	}

	/**
	 * Reloads the total (or takes the cache) before subtracting. If the removed booking is already
	 * gone from the store, a fresh load would no longer contain it.
	 */
	@Override
	public synchronized void buchungRemoved(Duration duration, Date standGeleistet, Date buchungszeit) {
		geleistet = this.getIstStunden();
		geleistet = geleistet.minus(duration);

		this.getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(geleistet));
	}

	/**
	 * diff is the signed change of the booking's duration. For example, a booking raised from 60
	 * to 90 minutes passes +30.
	 */
	@Override
	public synchronized void buchungChanged(Duration diff, DateUtil standGeleistet) {
		geleistet = this.getIstStunden();
		geleistet = geleistet.plus(diff);

		this.getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(geleistet));
	}

	@Override
	public TYP getTyp() {
		return IAbstractBuchbar.TYP.VIRTUELL;
	}

	@Override
	public boolean isErledigt() {
		return false;
	}

	@Override
	public String getComparableString() {
		return getName() != null ? getName() : "";
	}

	public boolean hasBuchungen(DateUtil date) {
		return !getAllBuchungenAtDate(date).isEmpty();
	}

	/**
	 * Deleting the referenced activity does not block this object, but deleting its group or type
	 * reports it as in use.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAActivityId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "a_activity_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVirtuellesArbeitspaketGruppeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAVirtuellesArbeitspaketTypId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	public void setVirtuellesArbeitspaketTyp(VirtuellesArbeitspaketTyp typ) {
		super.setAVirtuellesArbeitspaketTypId(typ);
	}

	/**
	 * @return Wenn kein VirtuellesArbeitspaketTyp gesetzt ist, wird null
	 *         zurückgegeben.
	 */
	public VirtuellesArbeitspaketTyp getVirtuellesArbeitspaketTyp() {
		return (VirtuellesArbeitspaketTyp) super.getAVirtuellesArbeitspaketTypId();
	}

	/**
	 * The path runs from the task to its group, for example [task name, group name]; without a
	 * group it holds only the task name.
	 */
	@Override
	public List<String> getPfad() {
		List<String> list = new LinkedList<>();
		list.add(getName());
		VirtuellesArbeitspaketGruppe vapGruppe = getVirtuellesArbeitspaketGruppe();
		if (vapGruppe != null) {
			list.add(vapGruppe.getName());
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

	/**
	 * Changes are logged on the owning person, which requires a group.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(getPerson_2());
	}
}
