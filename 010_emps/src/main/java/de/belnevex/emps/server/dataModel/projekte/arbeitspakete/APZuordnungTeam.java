/*
 * Models one team's assignment to a work package as a persistent, bookable project node. It holds
 * hour bookings, plan values, a status, an optional own run time, and its own project settings.
 * Most mutating or database-backed methods first check isServer(); on a client they forward the
 * same call through executeOnServer and return its result. Several derived values are cached in
 * fields: booked hours, actual costs, schedule performance, and working-day counts. These caches
 * are refreshed by the booking callbacks and by fireObjectChange. Planning figures come from the
 * work package's DLPlanungsStrategie and from APZuordnungUtils, and dates and statuses fall back
 * to the parent work package when the assignment has none of its own.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.RollenzuweisungDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.StornoBuchung;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.ApzuordnungTeamBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.projekte.ITeamressource;
import de.belnevex.emps.server.dataModel.projekte.IllegalPlanException;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjectVisibility;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.ProjektVisibilityManager;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.TerminHandler;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten.FavoritenAPZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtApZuordnung;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminverkettungAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A leaf in the project tree whose assigned resource is a Team. Person and company-role accessors
 * return null, and their setters always throw, so the resource can only be changed through
 * setTeam.
 */
public class APZuordnungTeam extends ApzuordnungTeamBean implements IAbstractBuchbareAPZuordnung, ISollUndPlanStunden, Rollenzuweisung, ITeamressource {


	private static final Logger log  = LoggerFactory.getLogger(APZuordnungTeam.class);

	/**
	 * Cached sum of booked minutes. Null means not loaded yet, and the next getIstStunden call
	 * fills it. The booking callbacks, cacheStundenbuchung, the resetGeleistet variants and
	 * client-side "geleistet" change events all write it.
	 */
	public Duration geleistet;
	/**
	 * Lazily computed by APZuordnungUtils and kept until resetPlanTerminPerformance clears it.
	 */
	private Double planTerminPerformance;
	/**
	 * Loaded from or created for the projekt_knoten_status column on first use. See
	 * getProjektKnotenStatus.
	 */
	private ProjektKnotenStatus projektKnotenStatus;
	/**
	 * Only filled on a client, by getIstKostenDL or setCachedIstKostenDL. A "geleistet" change
	 * clears it so the next read asks the server again.
	 */
	private Double istKostenDL;
	/**
	 * Guarded by settingsLock. Once set it is never reset here, so later calls return the same
	 * instance.
	 */
	private ProjektSettings settings;

	/**
	 * Lists the objects told about a new assignment: the work package first, then the team and
	 * every team member when the team exists and has members.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		Collection<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();

		ret.add(getArbeitspaket());

		if (getTeam() != null) {
			ret.add(getTeam());

			if (getTeam().getPersons() != null && getTeam().getPersons().size() > 0) {
				ret.addAll(getTeam().getPersons());
			}
		}
		return ret;
	}


	@Override
	public List<StatusberichtApZuordnung> getStatusberichtApZuordnung() {
		// Loads the status-report entries that point at this assignment eagerly, as a full list,
		// rather than lazily.
		return getGreedyList(StatusberichtApZuordnung.class,
				getDependants(StatusberichtApZuordnung.class));
	}

	@Override
	public void removeFromSystem() {
		if(!this.isServer()) {
			executeOnServer();
		} else {
			// Deletion is refused with a RuntimeException as soon as the booked total is above
			// zero. Bookings whose minutes sum to zero do not block it and are removed below.
			if (getIstStunden() != null && getIstStunden().greaterThan(Duration.ZERO_DURATION)) {
				throw new RuntimeException("Zuordnung ist bebucht");
			}

			// Status-report entries are only flagged, not removed, so existing reports keep their
			// rows.
			getStatusberichtApZuordnung().stream().forEach(elem -> elem.setApZuordnungIsDeleted());

			List<PersistentEMPSObject> toRemove = new ArrayList<PersistentEMPSObject>();
			// Cancellation bookings are handed over to the project element instead of being
			// deleted with the assignment.
			for (StornoBuchung s : getStornoBuchungen()) {
				s.transferToProjektElement();
			}

			toRemove.addAll(getBuchungen());
			toRemove.addAll(getGreedyList(FavoritenAPZuordnungTeam.class, getDependants(FavoritenAPZuordnungTeam.class, "apzuordnung_team_id")));
			// Chains where this assignment is the predecessor (true) and where it is the successor
			// (false) both go, so no chain keeps a reference to a deleted node.
			toRemove.addAll(getAllTerminverkettungen(true));
			toRemove.addAll(getAllTerminverkettungen(false));
			toRemove.addAll(getPlanwerte());

			for (PersistentEMPSObject object : toRemove) {
				object.removeFromSystem();
			}
			// The object itself is deleted only after every dependant in toRemove has been
			// removed.
			deleteObject();

			if(getSettings() != null) {
				getSettings().removeFromSystem();
			}

			//  Wird die letzte Zuordnung eines planbaren AP entfernt, bekommt das AP einen neuen Status
			Arbeitspaket ap = getArbeitspaket();
			if(ap != null) {
				// The size check is still 1 here because the work package is asked after
				// deleteObject. It therefore fires when this was its last assignment, assuming the
				// list is not yet refreshed. Plannable packages then get the planning status.
				if(ap.getZuordnungen().size() == 1) {
					if(!ap.getTyp().isNichtPlanbar()) {
						ap.setStatus(getDataServer().getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG));
					}
				}
			}
			// Counterpart to the berechtigungenChanged call in fireObjectCreate: the root project
			// recomputes access rights now that the team no longer holds this assignment.
			getRootElement().berechtigungenChanged();
		}
	}

	@Override
	public Team getTeam() {
		return (Team)super.getTeamId();
	}

	@Override
	public String getName() {
		// Display name built from the string forms of the work package and the team, joined by a
		// left- and right-pointing triangle pair. A missing side prints as "null".
		return getArbeitspaket() + " \u25c4\u25ba " + getTeam();
	}



	@Override
	public Arbeitspaket getArbeitspaket() {
		return (Arbeitspaket)super.getArbeitspaketId();
	}




	@Override
	public List<Stundenbuchung> getBuchungen() {
		// Bookings are loaded lazily with "buchungszeit" passed as the sort column.
		// getFirstBuchungstag, getLastBuchungstag and getStandGeleistet take the first or last
		// list entry on that basis.
		return getLazyList(Stundenbuchung.class, getDependants(Stundenbuchung.class, Arrays.asList(new String[] { "buchungszeit" })));
	}

	@Override
	public APStatus getStatus() {
		return (APStatus) super.getAApstatusId();
	}

	@Override
	public Planwert setStatus(APStatus newStatus) {
		// Status changes go through APZuordnungUtils and may yield a new Planwert. setStatusOnly
		// writes the column without that logic.
		return APZuordnungUtils.getInstance(getDataServer()).setStatus(this, newStatus);
	}

	@Override
	public Stundenbuchung createBuchung(Date zeitpunkt, Duration minuten, Person person, Activity leistungsArt, String kommentar) {
		return APZuordnungUtils.getInstance(getDataServer()).createBuchung(this, zeitpunkt, minuten, person, leistungsArt, kommentar);
	}

	@Override
	public List<DateUtil> createBuchung(List<DateUtil> selectedObjects, Duration duration, Person person, String kommentar) {
		if (!isServer()) {
			return (List<DateUtil>)executeOnServer(selectedObjects, duration, person, kommentar);
		}
		List<DateUtil> ret = new LinkedList<DateUtil>();

		for (DateUtil dateUtil : selectedObjects) {

			Duration nochZuVerbuchenStunden = person.getTageszeitbuchung(dateUtil).getNochZuVerbuchenStunden();
			if (nochZuVerbuchenStunden.greaterThan(Duration.ZERO_DURATION)) {
				// With no duration given, the person's full open hours for that day are booked.
				if (duration == null) {
						getDataServer().getPM().buchen(person, kommentar, ret, dateUtil, nochZuVerbuchenStunden, this);
				}
				else {
					// A duration that fits the open hours is booked. A larger one is not booked,
					// and the day is added to the result instead. For example, with 6h open, 4h is
					// booked, while 8h returns that date.
					if(!duration.greaterThan(nochZuVerbuchenStunden)) {
						getDataServer().getPM().buchen(person, kommentar, ret, dateUtil, duration, this);
					}
					else {
						ret.add(dateUtil);
					}
				}
			}
		}
		return ret;
	}

	@Override
	public Duration getPlanbarStunden() {
		return getDLPlanungsStrategie().getPlanbarStundenDL(this);
	}

	@Override
	public double getPlanbarKosten() {
		return getDLPlanungsStrategie().getPlanbarKostenDL(this);
	}

	@Override
	public Duration getIstStunden() {
		if(geleistet == null) {
			if(isServer()) {
				List<Map> gel = getObjectStore().evaluate(
						Arrays.asList(new String[] {"sum(minuten)"}),
						Arrays.asList(new String[] {"stundenbuchung"}),
						"apzuordnung_team_id" + "=" + getId());
				Duration ret = null;
				if (gel != null && gel.size() > 0) {
					// The aggregate comes back under the key "sum" as a Long. No rows or a null
					// sum gives Duration.ZERO_DURATION, never null. For example, bookings of 90
					// and 30 minutes give a Duration of 120 minutes.
					Long sum = (Long)gel.get(0).get("sum");
					if (sum != null) {
						ret = new Duration(sum);
					}

				}
				geleistet = (ret == null ? Duration.ZERO_DURATION : ret);
			} else {
				geleistet = (Duration)executeOnServer();
			}
		}
		return geleistet;
	}

	public Duration getGeleistetInOffenenGeschaeftsjahrenOrSinceDate(DateUtil firstBookingDate) {
		// Sums the working time of only those bookings that PM keeps for open fiscal years or
		// since firstBookingDate. An empty result is zero.
		if (!isServer()) {
			return (Duration) executeOnServer(firstBookingDate);
		}

		Duration dur = Duration.ZERO_DURATION;
		List<Stundenbuchung> sbList = getDataServer().getPM().retainAllStundenbuchungenMitOffenemGeschaeftsjahrOrSinceDate(getBuchungen(), firstBookingDate);
		for (Stundenbuchung stundenbuchung : sbList) {
			dur = dur.plus(stundenbuchung.getArbeitszeit());
		}
		return dur;
	}

	@Override
	public Date getStandGeleistet() {
		List<Stundenbuchung> buchungen = getBuchungen();
		// Returns null without bookings. Otherwise it returns the stand date of the last booking
		// in buchungszeit order, not the latest stand date overall.
		if (buchungen.size() == 0) {
			return null;
		}
		return buchungen.get(buchungen.size() - 1).getStandGeleistet();
	}

	@Override
	public Duration getNochZuLeistenStunden() {
		// Plan minus actual hours. For example, 40h planned and 25h booked leave 15h.
		return getPlanStunden().minus(getIstStunden());
	}

	@Override
	public boolean isBuchbar() {
		// Bookable only while the status is active or rework and the ist_buchbar flag is set. A
		// resting or finished assignment is never bookable here.
		return (getStatus().isAktiv() || getStatus().isNacharbeit() ) && getIstBuchbar();
	}

	@Override
	public boolean isErledigt() {
		return getStatus().isErledigt();
	}

	@Override
	public boolean isRuht() {
		return getStatus().isRuht();
	}

	@Override
	public boolean getIstEigeneLaufzeit() {
		// An own run time needs both start and end. Only one of them set counts as none.
		return (getLaufzeitStart() != null && getLaufzeitEnde() != null);
	}

	@Override
	public DateUtil getRealLaufzeitEnde() {
		if (getLaufzeitEnde() == null) {
			Arbeitspaket ap = getArbeitspaket();
			if (ap != null) {
				return ap.getRealLaufzeitEnde();
			}
			return new DateUtil();
		} else {
			return getLaufzeitEnde();
		}
	}

	@Override
	public DateUtil getRealLaufzeitStart() {
		if (getLaufzeitStart() == null) {
			Arbeitspaket ap = getArbeitspaket();
			if (ap != null) {
				return ap.getRealLaufzeitStart();
			}
			return new DateUtil();
		} else {
			return getLaufzeitStart();
		}
	}

	@Override
	public boolean isKeinPlanStunden() {
		// Throws if getPlanStunden returns null, unlike getFortschrittStunden, which checks for
		// null.
		return getPlanStunden().equals(Duration.ZERO_DURATION);
	}

	@Override
	public Duration getSummeBuchungenAtDate(Date date) {
		Duration ret = null;

		for (Stundenbuchung stdBuchung : getAllBuchungenAtDate(date)) {
			if(ret == null) {
				ret = stdBuchung.getArbeitszeit();
			} else {
				ret = ret.plus(stdBuchung.getArbeitszeit());
			}
		}
		return ret;
	}

	@Override
	public Duration getSummeBuchungenAtDate(Person person, Date date) {
		Duration ret = null;
		if (person == null) {
			return ret;
		}
		for (Stundenbuchung buchung : person.getAllStundenbuchungAtDate(date)) {
			if ((buchung != null) && ObjectUtils.equals(this, buchung.getAPZuordnungTeam())) {
				if(ret == null) {
					ret = buchung.getArbeitszeit();
				} else {
					ret = ret.plus(buchung.getArbeitszeit());
				}
			}
		}
		return ret;
	}

	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(Date date) {
		// The server queries the database by id and date. A client filters the already loaded
		// bookings with DateUtil.equals, so both paths should return the same set.
		if (this.isServer()) {
			String selection = "stundenbuchung" + "." + "apzuordnung_team_id" + " = " + this.getId() + " and "
					+ this.attributEqualsDate("buchungszeit", date);
			return getAll(Stundenbuchung.class, selection, Collections.singletonList("id"));
		}
		else {
			List<Stundenbuchung> ret = new ArrayList<Stundenbuchung>();
			for (Stundenbuchung s : getBuchungen()) {
				if (DateUtil.equals(s.getBuchungszeit(), date)) {
					ret.add(s);
				}
			}
			return ret;
		}
	}

	@Override
	public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(Date from, Date to) {
		// Both ends are included: the between-clause is OR-ed with equality on from and on to. The
		// result is sorted by stand_geleistet.
		String selection = "stundenbuchung" + "." + "apzuordnung_team_id" + " = "
						+this.getId()
						+ " and ("
								+ attributBetweenDates("stand_geleistet", from, to)
								+ " or "
								+ attributEqualsDate("stand_geleistet", from)
								+ " or "
								+ attributEqualsDate("stand_geleistet", to)
								+ ")";
		return getAll(Stundenbuchung.class, selection,
						Arrays.asList(new String[] {"stand_geleistet"}));
	}

	public void setTeam(Team team) {
		super.setTeamId(team);
	}


	@Override
	public void setStatusOnly(APStatus newStatus) {
		super.setAApstatusId(newStatus);
	}

	@Override
	public Date getFirstBuchungstag() {
		List<Stundenbuchung> l = getBuchungen();
		if (l.size() > 0) {
			return l.get(0).getBuchungszeit();
		}
		return null;
	}

	@Override
	public Date getLastBuchungstag() {
		List<Stundenbuchung> l = getBuchungen();
		if (l.size() > 0) {
			return l.get(l.size() - 1).getBuchungszeit();
		}
		return null;
	}

	@Override
	public String getProjektKnotenNummer() {
		return null;
	}

	@Override
	public List<Zeitlinie> getZeitlinien() {
		return null;
	}

	@Override
	public Zeitmarke getStartZeitmarke() {
		return (Zeitmarke)super.getStartZeitmarkeId();
	}

	@Override
	public Zeitmarke getEndZeitmarke() {
		return (Zeitmarke)super.getEndZeitmarkeId();
	}

	@Override
	public int getChildKnotenCount() {
		return 0;
	}

	@Override
	public ProjektKnoten getChildKnotenAt(int i) {
		return null;
	}

	@Override
	public double getFortschrittStunden() {
		if(getPlanStunden() == null || getPlanStunden().equals(Duration.ZERO_DURATION)) {
			return 0;
		} else {
			return (double) Math.rint((getIstStunden().div(getPlanStunden()) * 100));
		}
	}

	public double getPrognostizierterGesamtaufwandKosten() {
		// Actual costs plus forecast remaining costs. Both use the rate from getStundensatz.
		return getIstKostenDL() + getPrognostizierterRestaufwandKosten();
	}

	public double getPrognostizierterMehraufwandKosten() {

		// Forecast extra hours in decimal times the hourly rate from getStundensatz.
		return getPrognostizierterMehraufwand().getStundenDezimal()
				* getStundensatz(new DateUtil());
	}


	public double getPrognostizierterRestaufwandKosten() {
		return getPrognostizierterRestaufwand().getStundenDezimal()
				* getStundensatz(new DateUtil());
	}

	@Override
	public void setStartZeitmarke(Zeitmarke link) {
		super.setStartZeitmarkeId(link);
	}

	@Override
	public void setEndZeitmarke(Zeitmarke link) {
		super.setEndZeitmarkeId(link);
	}

	@Override
	public ProjektKnoten getParent() {
		return getArbeitspaket();
	}

	@Override
	public DateUtil getRealDatumStart() {
		// Null only when there is neither an own start nor a parent. Otherwise it uses the own
		// start or asks the parent recursively.
		if (getLaufzeitStart() == null && getParent() == null) {
			return null;
		}
		return (getLaufzeitStart() != null ? getLaufzeitStart() : getParent().getRealDatumStart());
	}

	@Override
	public DateUtil getRealDatumEnde() {
		if (getLaufzeitEnde() == null && getParent() == null) {
			return null;
		}
		return (getLaufzeitEnde() != null ? getLaufzeitEnde() : getParent().getRealDatumEnde());
	}

	@Override
	public ProjektElement getRootElement() {
		// Requires a work package. Without one the cast target is null and the call fails.
		return ((ProjektKnoten)getParent()).getRootElement();
	}

	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto) {
		if (!isServer()) {
			// Capacity data is computed only on the server. A client receives the map from there.
			return (Map<String, Map<Date, Duration>>)executeOnServer(arbeitszeitNetto);
		}
		return KapaDaten.getKapaDaten(this, arbeitszeitNetto, true);
	}

	@Override
	public Duration getVerfuegbar() {
		// What can still be assigned is the work package's plannable hours, not the team's own
		// figure.
		return getArbeitspaket().getPlanbarStunden();
	}

	@Override
	public boolean hasEigeneLaufzeit() {
		return getLaufzeitStart() != null && getLaufzeitEnde() != null;
	}

	@Override
	public int getLevel() {
		// One level below its work package.
		return getArbeitspaket().getLevel() + 1;
	}

	@Override
	public void move(Long daysDiff, Boolean parallel) {
		// Moving the whole run time is handled by APZuordnungUtils, which also decides how the
		// parallel flag is applied.
		APZuordnungUtils.getInstance(getDataServer()).move(this, daysDiff, parallel);
	}

	@Override
	public void moveStartDate(Long daysDiff) {
		// Shifts only the start and re-sets the real end. An end inherited from the work package
		// is stored as the assignment's own from then on. For example, a start of the 10th with
		// daysDiff 3 becomes the 13th.
		setLaufzeit(getRealLaufzeitStart().addDay(daysDiff.intValue()), getRealLaufzeitEnde());
	}

	@Override
	public void moveEndDate(Long daysDiff) {
		// Mirror of moveStartDate: the real start is stored unchanged and the end is shifted by
		// daysDiff days.
		setLaufzeit(getRealLaufzeitStart(),getRealLaufzeitEnde().addDay(daysDiff.intValue()));
	}

	@Override
	public Person getPerson_2() {
		return null;
	}

	@Override
	public Firmenrolle getFirmenrolle() {
		return null;
	}

	@Override
	public PersistentEMPSObject getTargetObject() {
		return this;
	}

	@Override
	public void setStartDateBottomUp(Date newStartDate) {
		if (!isServer()) {
			executeOnServer(newStartDate);
		} else {
			TerminHandler.setStartDateBottomUp(this, newStartDate);
		}
	}

	@Override
	public void setEndDateBottomUp(Date newEndDate) {
		if (!isServer()) {
			executeOnServer(newEndDate);
		} else {
			TerminHandler.setEndDateBottomUp(this, newEndDate);
		}
	}

	@Override
	public void setStartEndDateBottomUp(Date newStartDate, Date newEndDate) {
		if (!isServer()) {
			executeOnServer(newStartDate, newEndDate);
		} else {
			TerminHandler.setStartEndDateBottomUp(this, newStartDate, newEndDate);
		}
	}



	@Override
	public boolean isAvailableFor(ClientConnection connection) {
		return getArbeitspaket().isAvailableFor(connection);
	}

	public boolean isAvailableFor() {
		// Checks visibility for the connection of the current thread context, evaluated on the
		// server.
		if(!isServer()) {
			return ((Boolean)executeOnServer()).booleanValue();
		}
		return isAvailableFor(getThreadContext());
	}

	@Override
	protected void fireObjectCreate() {
		if(isServer()) {
			for (Person person : getTeam().getPersons()) {
				ProjektVisibilityManager.getInstance().makePathVisibleForUser(person, this, ProjectVisibility.VISIBILITY_ZUWEISUNG);
			}
			ProjektVisibilityManager.getInstance().makePathVisibleForAllRollenUsersAbove(this);
		}

		super.fireObjectCreate();

		// After super.fireObjectCreate, a bookable assignment takes over the work package status
		// if it is active, rework or resting. For example, a resting work package makes the new
		// assignment resting, while one still in planning leaves the assignment's own status
		// untouched.
		if(isServer()) {
			APStatus apStatus = getArbeitspaket().getStatus();
			if(getIstBuchbar() && (apStatus.isAktiv() || apStatus.isNacharbeit() || apStatus.isRuht())) {
				setStatusOnly(apStatus);
			}

			getRootElement().berechtigungenChanged();
		}
	}

	@Override
	public void setPerson(Person person) {
		// Always throws, because a team assignment cannot be re-targeted to a single person.
		throw new RuntimeException();
	}

	@Override
	public void setFirmenrolle(Firmenrolle firmenrolle) {
		// Always throws, for the same reason as setPerson.
		throw new RuntimeException();
	}

	@Override
	public Activity getGueltigeLeistungsart(Person person, DateUtil datum) {
		// The activity valid for a person on a date is resolved in APZuordnungUtils.
		// getStundensatz passes a null person.
		return APZuordnungUtils.getInstance(getDataServer()).getGueltigeLeistungsart(this, person, datum);
	}

	@Override
	public boolean hasBuchungenAtDate(Date date) {
		// A null list is treated as no bookings.
		List<Stundenbuchung> list = getAllBuchungenAtDate(date);
		if (list == null) {
			return false;
		}
		return list.size() > 0;
	}

	/**
	 * Also re-checks the booking date, because the person's list for the date is trusted only
	 * after DateUtil.equals matches it.
	 */
	public boolean hasBuchungenAtDate(Person person, Date date) {
		for (Stundenbuchung buchung : person.getAllStundenbuchungAtDate(date)) {
			if ((buchung != null) && DateUtil.equals(date, buchung.getBuchungszeit()) && ObjectUtils.equals(buchung.getAPZuordnungTeam() , this)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches persons by reference (==), not equals. Without a bookings list it returns an
	 * immutable empty list.
	 */
	public List<Stundenbuchung> getBuchungen(Person person) {
		List<Stundenbuchung> ret = new LinkedList<Stundenbuchung>();
		List<Stundenbuchung> list = getBuchungen();
		if (list == null) {
			return Collections.emptyList();
		}
		for (Stundenbuchung stundenbuchung : list) {
			if (stundenbuchung.getPerson_2() == person) {
				ret.add(stundenbuchung);
			}
		}
		return ret;
	}

	/**
	 * Same reference comparison as getBuchungen(Person), stopping at the first match.
	 */
	public boolean hasBuchungen(Person person) {
		List<Stundenbuchung> list = getBuchungen();
		if (list == null) {
			return false;
		}
		for (Stundenbuchung stundenbuchung : list) {
			if (stundenbuchung.getPerson_2() == person) {
				return true;
			}
		}
		return false;
	}


	@Override
	public boolean hasEigeneAnfangsLaufzeit() {
		// An own start window needs both Anfangstermin fields set.
		return getAnfangsterminStart() != null && getAnfangsterminEnde() != null;
	}

	@Override
	public void setAnfangstermin(Date startSelection, Date endSelection) {
		if (!isServer()) {
			executeOnServer(startSelection, endSelection);
		} else {
			super.setAnfangsterminStart(startSelection);
			super.setAnfangsterminEnde(endSelection);
		}

	}

	@Override
	public Date getRealAnfangsterminStart() {
		if (getAnfangsterminStart() != null) {
			return getAnfangsterminStart();
		}
		if (getParent() != null) {
			return getParent().getRealAnfangsterminStart();
		}
		return null;
	}

	@Override
	public Date getRealAnfangsterminEnde() {
		if (getAnfangsterminEnde() != null) {
			return getAnfangsterminEnde();
		}
		if (getParent() != null) {
			return getParent().getRealAnfangsterminEnde();
		}
		return null;
	}

	@Override
	public Set<String> getKommentarHistory() {
		// The comment history is built by APZuordnungUtils. hasKommentarHistory only tests it for
		// emptiness.
		return APZuordnungUtils.getInstance(getDataServer()).getKommentarHistory(this);
	}

	@Override
	public boolean hasKommentarHistory() {
		return !getKommentarHistory().isEmpty();
	}

	@Override
	public boolean isBuchungErlaubt() {

		return getArbeitspaket().isBuchungErlaubt() && isBuchbar();
	}

	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto, boolean simple, DateUtil boundaryStart, DateUtil boundaryEnd) {
		if (!isServer()) {
			return (Map<String, Map<Date, Duration>>)executeOnServer(arbeitszeitNetto, simple, boundaryStart, boundaryEnd);
		}
		return KapaDaten.getKapaDaten(this, arbeitszeitNetto, simple, boundaryStart, boundaryEnd, true );
	}

	/**
	 * Serialises the lazy load-or-create in getSettings, so concurrent callers do not each create
	 * a ProjektSettings row.
	 */
	private final Object settingsLock = new Object();

	@Override
	public ProjektSettings getSettings() {
		synchronized (settingsLock) {
			if (settings == null && !isDeleted()) {
				if (isServer()) {

					settings = (ProjektSettings) getProjektSettingsId();
					if (settings == null) {
						settings = (ProjektSettings) getObject(createObject(ProjektSettings.class, new HashMap<String, Object>()));
						setProjektSettingsId(settings);
					}
					settings.setHolder(this);
					this.initializeProjektSettingsIfNeeded();
				}
				else {
					settings = (ProjektSettings) executeOnServer();
					settings.setHolder(this);
				}
			}
			return settings;
		}
	}

	@Override
	public void initializeProjektSettingsIfNeeded() {
		if (!isServer()) {
			executeOnServer();
		}
		else {
			IAbstractBuchbareAPZuordnung.super.initializeProjektSettingsIfNeeded();
		}

	}

	@Override
	public ProjektSettingsHolder getParentHolder() {
		return getArbeitspaket();
	}

	@Override
	public ProjektKnotenStatus getProjektKnotenStatus() {
		if (projektKnotenStatus == null) {
			projektKnotenStatus = (ProjektKnotenStatus) getProjektKnotenStatusId();
			if (projektKnotenStatus == null) {

				if (!isServer()) {
					return (ProjektKnotenStatus) executeOnServer();
				}
				else {
					HashMap attr = new HashMap();
					attr.put("is_plan_verletzt", false);
					projektKnotenStatus = (ProjektKnotenStatus) getObject(createObject(ProjektKnotenStatus.class, attr));
					setProjektKnotenStatusId(projektKnotenStatus);
				}
			}
		}
		if (projektKnotenStatus != null) {
			// Sets the back-reference on every call, so a status object obtained here always
			// points at this node.
			projektKnotenStatus.projektKnoten = this;
		}
		return projektKnotenStatus;
	}


	@Override
	public double getNumberOfWorkingDays() {
		return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
	}

	@Override
	public double getNumberOfWorkingDaysUntilNow() {
		return getNumberOfWorkingDaysUntilX(getServerDate());
	}

	@Override
	public double getNumberOfWorkingDaysUntilX(DateUtil date) {
		if (date.after(getRealDatumEnde())) {
			return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
		}
		else if (date.before(getRealDatumStart()) || date.after(getRealDatumEnde())) {
			return 0;
		}
		else {
			return getNumberOfWorkingDays(getRealDatumStart(), date);
		}
	}

	@Override
	public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
		// Working days are counted with the work package's calendar.
		return getArbeitspaket().getNumberOfWorkingDays(start, ende);
	}

	@Override
	public Object getIstWert(int meldeTyp) {
		// Actual and target values per report type are computed in APZuordnungUtils.
		return APZuordnungUtils.getInstance(getDataServer()).getIstWert(this, meldeTyp);
	}

	@Override
	public Object getSollWert(int meldeTyp) {
		return APZuordnungUtils.getInstance(getDataServer()).getSollWert(this, meldeTyp);
	}

	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		// Returns the same strategy for every report type.
		return IAbstractBuchbareAPZuordnung.super.getMeldestrategie();
	}

	@Override
	public Meldequelle getParentMeldequelle() {
		return getArbeitspaket();
	}

	@Override
	public List<Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle) {
		return null;
	}

	@Override
	public List<Person> getPersonsOfSystemrolle(Systemrolle empfaengerSrRolle) {
		return null;
	}

	@Override
	public boolean isPlanungsZustand() {
		return getRootElement().isPlanungsZustand();
	}

	@Override
	public OrganisationsElement getZugewieseneRessource() {
		return getTeam();
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {

		Arbeitspaket arbeitspaket = getArbeitspaket();
		ProjektElement pe = null;
		if (arbeitspaket != null) {
			pe = arbeitspaket.getProjektElement();
		}

		List<PersistentEMPSObject> ret = new ArrayList(
				Arrays.asList(new PersistentAdmileoObject[] { this, arbeitspaket, pe, getSettings(), getTeam() }));
		ret.addAll(super.getInlineObjects());
		ret.addAll(getPlanwerte());

		return ret;
	}


	@Override
	public Collection<Dependency> getInlineDependencies() {
		// A set, so a dependency already supplied by super is not added twice. Bookings are added
		// with the same buchungszeit sort used by getBuchungen.
		Set<Dependency> inlineDependencies = new HashSet<>(super.getInlineDependencies());
		inlineDependencies.add(getDependancy(Stundenbuchung.class, Arrays.asList(new String[] { "buchungszeit" })));


		inlineDependencies.add(getPlanwerteDependency());

		return inlineDependencies;
	}

	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		Map<String, ? extends Object> superInlineAttributes = super.getInlineAttributes();
		Map<String, Object> inlineAttributes = new HashMap<>();
		if (superInlineAttributes != null) {
			inlineAttributes.putAll(superInlineAttributes);
		}
		// The booked total travels with the object under "geleistet", which may trigger the
		// database sum in getIstStunden.
		inlineAttributes.put("geleistet", getIstStunden());
		return inlineAttributes;
	}

	@Override
	public void setErledigt() {
		// Does nothing when already done. Otherwise it goes through setStatus and its
		// APZuordnungUtils logic, not setStatusOnly.
		if (!getStatus().isErledigt()) {
			setStatus((APStatus)DataServer.getInstance(getObjectStore())
					.getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT));
		}
	}

	@Override
	public Date getMaxEndDateZeitlinie() {
		return TerminHandler.getMaxEndDateZeitlinie(this);
	}

	@Override
	public Date getMinStartDateZeitlinie() {
		return TerminHandler.getMinStartDateZeitlinie(this);
	}

	@Override
	public List<ProjektKnoten> getAllSubProjektKnoten() {
		return Collections.emptyList();
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue){
		if (attribute.equalsIgnoreCase("geleistet")) {
			// Only a client stores the pushed total, since the server has already updated
			// geleistet in the booking callbacks. Both sides drop the cost cache and re-check plan
			// violation.
			if (!isServer()) {
				geleistet = (Duration)newValue;
			}
			istKostenDL = null;
			getProjektKnotenStatus().checkPlanVerletzung();
		}
		else if (Arrays.asList(new String[] {"laufzeit_start", "laufzeit_ende"}).contains(attribute)) {
			// A changed start or end makes both cached working-day counts stale. They are
			// recomputed on next access.
			laufzeitArbeitstage = null;
			laufzeitArbeitstageJeBuchungsPeriode = null;
		}

		super.fireObjectChange(attribute, newValue);

		if(isServer()) {
			// Änderungen auch an alle Teammitglieder schicken
			getTeam().getPersons().forEach(person -> getObjectStore().fireVirtualObjectChange(
					person.getId(), attribute + "_virtuell", newValue));

			// Switching bookability on copies the work package status, but only if that status is
			// active, rework or resting. Switching it off sets the planning status unconditionally.
			if(attribute.equals("ist_buchbar")){
				APStatus apStatus = getArbeitspaket().getStatus();
				if(Boolean.TRUE.equals(newValue)
						&& (apStatus.isAktiv() || apStatus.isNacharbeit() || apStatus.isRuht())) {
					setStatusOnly(apStatus);
				} else if(Boolean.FALSE.equals(newValue)) {
					setStatusOnly(getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG));
				}
			}
		}
	}


	@Override
	public List<Aktivitaet> getAllKommunikationsNotizen() {
		return Collections.emptyList();
	}

	@Override
	public boolean isZukunftsProjekt() {
		return false;
	}

	@Override
	public Map<Object, Object> getApZuordnungDataMap() {
		// Data for display is collected by ApZuordnungDataCollection from this assignment.
		DataServer ds = DataServer.getInstance(getObjectStore());
		return new ApZuordnungDataCollection(ds).provideDataMap(this);
	}

	@Override
	public List<Dokument> getAllDokumente(boolean rekursiv) {
		return getAllDokumente();
	}

	@Override
	public void cacheStundenbuchung(long minuten, Date standGeleistet, Date buchungszeit) {
		this.geleistet = new Duration(minuten + (geleistet != null ? geleistet.getMinutenAbsolut() : 0L));
	}

	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		return Collections.singletonList(this);
	}

	@Override
	public boolean isAbgeschlossen() {

		return getStatus().isErledigt();
	}

	/**
	 * Forces the next getIstStunden call to query the database again.
	 */
	public void resetGeleistet() {
		geleistet = null;
	}

	/**
	 * With a loaded total it adds the new booking's time. Otherwise it stays null, so the next
	 * read sums the database, which already contains the booking.
	 */
	public void resetGeleistet(Stundenbuchung created) {
		if (geleistet != null) {
			geleistet = geleistet.plus(created.getArbeitszeit());
		}
		else {
			geleistet = null;
		}
	}


	@Override
	public boolean hasBuchungen() {
		if (!isServer()) {
			return (boolean)executeOnServer();
		}
		return getBuchungen().size() > 0;
	}

	@Override
	public boolean hasStornoBuchungen() {
		if (!isServer()) {
			return (boolean)executeOnServer();
		}
		return getStornoBuchungen().size() > 0;
	}

	@Override
	public Map<Integer, Object> getRollenzuweisungDataMap() {
		if (!isServer()) {
			return (Map<Integer, Object>)executeOnServer();
		}
		return new RollenzuweisungDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
	}

	@Override
	public boolean isPlanbar() {
		// Plannability is the parent's, with no own rule.
		return getParent().isPlanbar();
	}

	@Override
	public List<StornoBuchung> getStornoBuchungen() {
		// Cancellation bookings linked by apzuordnung_team_id, loaded eagerly.
		return getGreedyList(StornoBuchung.class, getDependants(StornoBuchung.class, "apzuordnung_team_id", null));
	}

	@Override
	public APStatus getAPStatus() {
		return getArbeitspaket().getStatus();
	}

	@Override
	public boolean hasPlan() {
		// A plan exists once there is at least one hours plan value with a change time.
		return getStandPlanStunden() != null;
	}

	@Override
	public double getPlanTerminPerformance() {
		// Computed once and then served from the field until resetPlanTerminPerformance.
		if (planTerminPerformance == null) {
			planTerminPerformance = APZuordnungUtils.getInstance(getDataServer()).getPlanTerminPerformance(this);
		}
		return planTerminPerformance;
	}

	@Override
	public TreeMap<BuchungsPeriode, Long> getPlanMinutenMonatlichList(boolean berechneMitArbeitstagen) {
		return APZuordnungUtils.getInstance(getDataServer()).getPlanMinutenMonatlichList(this, berechneMitArbeitstagen);
	}

	@Override
	public void generatePlanMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap, boolean berechneMitArbeitstagen) {
		APZuordnungUtils.getInstance(getDataServer()).generatePlanMinutenMonatlichList(this, periodenMap, berechneMitArbeitstagen);
	}

	@Override
	public Long getPlanMinutenAktuell(boolean berechneMitArbeitstagen) {
		// Plan minutes as of the server date.
		return getPlanMinutenAtDate(getServerDate(), berechneMitArbeitstagen);
	}

	@Override
	public Long getPlanMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen) {
		return APZuordnungUtils.getInstance(getDataServer()).getPlanMinutenAtDate(this, date, berechneMitArbeitstagen);
	}

	@Override
	public Long getSollMinutenAktuell(boolean berechneMitArbeitstagen) {
		// A finished assignment reports its full plan as target, whatever the date. Otherwise the
		// target is computed at the server date.
		if(this.getStatus().isErledigt()) {
			return this.getPlanStunden().getMinutenAbsolut();
		}

		return getSollMinutenAtDate(getServerDate(), berechneMitArbeitstagen);
	}

	@Override
	public Long getSollMinutenAtDate(DateUtil dateUtil, boolean berechneMitArbeitstagen) {
		return APZuordnungUtils.getInstance(getDataServer()).getSollMinutenAtDate(this, dateUtil, berechneMitArbeitstagen);
	}
	@Override
	public TreeMap<BuchungsPeriode, Long> getSollMinutenMonatlichList(boolean berechneMitArbeitstagen) {
		return APZuordnungUtils.getInstance(getDataServer()).getSollMinutenMonatlichList(this, berechneMitArbeitstagen);
	}

	@Override
	public void generateSollMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> map, boolean berechneMitArbeitstagen) {
		if (isServer()) {
			TreeMap<BuchungsPeriode, Long> sollPeriodenMap = getSollMinutenMonatlichList(berechneMitArbeitstagen);
			for (BuchungsPeriode bp : sollPeriodenMap.keySet()) {
				if (map.containsKey(bp)) {
					map.put(bp, map.get(bp) + sollPeriodenMap.get(bp));
				}
			}
		}
	}

	@Override
	public Date getFirstBuchungstagKosten() { // Buchung die ein Stundensatz hat
		return null;
	}

	@Override
	public Date getLastBuchungstagKosten() { // Buchung die ein Stundensatz hat
		return null;
	}

	public List<TerminverkettungAPZuordnung> getAllTerminverkettungen(boolean nachfolger) {
		// True selects chains whose vorgaenger_id is this assignment, so the other end is a
		// successor. False selects chains that name it as nachfolger_id.
		return getLazyList(TerminverkettungAPZuordnung.class, getDependants(TerminverkettungAPZuordnung.class, nachfolger ? "vorgaenger_id" : "nachfolger_id"));
	}

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsNachfolger() {
		List<ProjektKnoten> ret = new ArrayList<ProjektKnoten>();
		for (TerminverkettungAPZuordnung tv : getAllTerminverkettungen(true)) {
			ret.add(tv.getNachfolger());
		}
		return ret;
	}

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsVorgaenger() {
		List<ProjektKnoten> ret = new ArrayList<ProjektKnoten>();
		for (TerminverkettungAPZuordnung tv : getAllTerminverkettungen(false)) {
			ret.add(tv.getVorgaenger());
		}
		return ret;

	}

	@Override
	public TerminVerkettung createTerminVerkettungWith(ProjektKnoten nachfolger, int pufferZeitInTagen) {
		HashMap<String, Object> a = new HashMap<String, Object>();
		a.put("vorgaenger_id", this);
		a.put("nachfolger_id", nachfolger);
		a.put("mindest_pufferzeit_in_tagen", pufferZeitInTagen);
		return (TerminVerkettung)getObject(createObject(TerminverkettungAPZuordnung.class, a));
	}

	@Override
	public TerminVerkettung getTerminVerkettungWith(ProjektKnoten nachfolger) {
		for (TerminverkettungAPZuordnung t : getAllTerminverkettungen(true)) {
			IAbstractAPZuordnung aNachfolger = t.getNachfolger();
			if (aNachfolger.equals(nachfolger)) {
				return t;
			}
		}
		return null;
	}

	@Override
	public Boolean getIsTemplate() {
		return getArbeitspaket().getIsTemplate();
	}

	public Map<Activity, Long> getMinutensummeProLeistungsart() {
		return APZuordnungUtils.getInstance(getDataServer()).getMinutensummeProLeistungsart(this);
	}

	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(Date date, Person person) {
		List<Stundenbuchung> ret = new LinkedList<Stundenbuchung>();
		List<Stundenbuchung> allBuchungenAtDate = getAllBuchungenAtDate(date);
		for (Stundenbuchung stundenbuchung : allBuchungenAtDate) {
			if (stundenbuchung.getPerson_2().equals(person)) {
				ret.add(stundenbuchung);
			}
		}
		return ret;
	}

	/**
	 * Walks from this node up through each parent and keeps the smallest remaining hours among the
	 * settings holders that have an hours booking limit. Null remaining counts as zero, and
	 * MAX_DURATION means no limit applies. For example, with 10h left here without a limit, 5h
	 * left with a limit on the work package, and 8h left on the project, the result is 5h.
	 */
	public Duration getNochZuLeistenConsideringHLimit() {
		Duration min = Duration.MAX_DURATION;
		ProjektKnoten current = this;
		int count = 0;

		while (current != null) {
			Duration nochZuLeisten = current.getNochZuLeistenStunden() == null ? Duration.ZERO_DURATION : current.getNochZuLeistenStunden();

			if (current instanceof ProjektSettingsHolder) {
				ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
				if (settingsHolder.isBuchungsBeschraenkungStunden()) {
					if (min == null || nochZuLeisten.lessThan(min)) {
						min = nochZuLeisten;
					}
				}
			}
			current = current.getParent();
			count++;
		}

		if (current instanceof ProjektSettingsHolder) {
			Duration nochZuLeisten = current.getNochZuLeistenStunden() == null ? Duration.ZERO_DURATION : current.getNochZuLeistenStunden();
			ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
			if (settingsHolder.isBuchungsBeschraenkungStunden()) {
				if (min == null || nochZuLeisten.lessThan(min)) {
					log.info("skjdhfg ds  plan ohne hlimit auf {}", current.getName());
					min = nochZuLeisten;
				}
			}
		}

		return min;
	}

	@Override
	public List<? extends ProjektKnoten> getChildKnoten() {
		return Collections.emptyList();
	}

	@Override
	public List<? extends ProjektKnoten> getChildKnotenRekursiv() {
		return Collections.emptyList();
	}

	@Override
	public void resetPlanTerminPerformance() {
		planTerminPerformance = null;
	}

	@Override
	public Projekttyp getProjektTyp() {
		return getArbeitspaket().getProjektTyp();
	}

	@Override
	public Duration getSummeBuchungenInZeitraum(Date zeitraumStart, Date zeitraumEnde) {
		return APZuordnungUtils.getInstance(getDataServer()).getSummeBuchungenInZeitraum(this, zeitraumStart, zeitraumEnde);
	}

	@Override
	public Duration getNochZuLeistenInZeitraum(Date von, Date bis) {
		return APZuordnungUtils.getInstance(getDataServer()).getNochZuLeistenInZeitraum(this, von, bis);
	}




	@Override
	public synchronized void buchungCreated(Duration duration, Date standGeleistet, Date buchungsdatum) {
		geleistet = getIstStunden().plus(duration);
		getArbeitspaket().buchungCreated(duration, standGeleistet, buchungsdatum);
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", geleistet);
	}



	@Override
	public synchronized void buchungRemoved(Duration duration, Date standGeleistet, Date buchungszeit) {
		// Same flow as buchungCreated, subtracting the removed booking's duration.
		geleistet = getIstStunden().minus(duration);
		getArbeitspaket().buchungRemoved(duration, standGeleistet, buchungszeit);
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", geleistet);
	}

	@Override
	public synchronized void buchungChanged(Duration diff, DateUtil standGeleistet) {
		// Applies only the difference of a changed booking, which may be negative.
		geleistet = getIstStunden().plus(diff);
		getArbeitspaket().buchungChanged(diff, standGeleistet);
		getObjectStore().fireVirtualObjectChange(getId(), "geleistet", geleistet);
	}

	@Override
	public IAbstractBuchbar.TYP getTyp() {
		return IAbstractBuchbar.TYP.TEAM;
	}

	@Override
	public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {
		HashMap<OrganisationsElement, TreeSet<Firmenrolle>> retMap = new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>();
		retMap.put(getTeam(), null);
		return retMap;
	}

	@Override
	public void setActivity(Activity activity) {
		super.setAActivityId(activity);
	}

	@Override
	public Activity getActivity() {
		return (Activity) super.getAActivityId();
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

	@Override
	public String getIconKey() {
		Integer status = getStatus().getJavaConstant();
		Team team = this.getTeam();
		boolean isExtern = team.isFLM(getRealDatumStart());
		boolean isBuchbar = this.getIstBuchbar();
		return "tap" +";" + false +";" + isExtern +";" + status +";" + isBuchbar;
	}

	@Override
	public TranslatableString getKlassenname() {
		// Deletion checks per referencing column follow. Activity and work package references only
		// warn. Settings, status, node status and team references report an error. The two time
		// markers are reported as OK.
		return new TranslatableString("Team-Zuordnung");
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAActivityId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, new TranslatableString("In Team-Zuordnung verwendet"));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "end_zeitmarke_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "start_zeitmarke_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAApstatusId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektKnotenStatusId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}


	@Override
	public long getLaufzeitKalendertage() {
		// Calendar days between the real start and end, counted by DateUtil in TimeUnit.DAYS.
		return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(), TimeUnit.DAYS);
	}

	/**
	 * Cache for getLaufzeitArbeitstage, cleared by fireObjectChange when laufzeit_start or
	 * laufzeit_ende changes.
	 */
	private Long laufzeitArbeitstage = null;
	@Override
	public long getLaufzeitArbeitstage() {
		if (laufzeitArbeitstage == null) {
			laufzeitArbeitstage = APZuordnungUtils.getInstance(getDataServer()).getLaufzeitArbeitstage(this);
		}
		return laufzeitArbeitstage;
	}

	/**
	 * Cache mapping each booking period to its working days within the run time, cleared together
	 * with laufzeitArbeitstage.
	 */
	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;
	@Override
	public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {
		if (laufzeitArbeitstageJeBuchungsPeriode == null) {
			// Collectors.toMap throws IllegalStateException if getBuchungsperioden returns two
			// equal periods.
			laufzeitArbeitstageJeBuchungsPeriode = getBuchungsperioden()
					.stream()
					.collect(
							Collectors.toMap(
									bp -> bp,
									bp -> APZuordnungUtils.getInstance(getDataServer())
											.getLaufzeitArbeitstage(this, bp.getStart(), bp.getEnde())
									)
							);
		}
		return laufzeitArbeitstageJeBuchungsPeriode;
	}


	@Override
	public Duration getPlanStunden() {
		// Plan hours, plan costs, plannable values and overbooking all come from the work
		// package's strategy.
		return getDLPlanungsStrategie().getPlanStunden(this);
	}

	@Override
	public double getPlanKostenDL() {
		return getDLPlanungsStrategie().getPlanKostenDL(this);
	}

	@Override
	public Date getStandPlanStunden() {
		// Uses the change time of the first hours entry in getPlanwerte order, or null when there
		// are no hours plan values.
		return getPlanwerteStunden().stream().map(p -> p.getAenderungszeit()).findFirst().orElse(null);
	}

	@Override
	public List<Planwert> getPlanwerte() {
		// The lazily loaded plan values, sorted by aenderungszeit, are wrapped in
		// ReverseListWrapper before being returned.
		return new ReverseListWrapper<Planwert>(getLazyList(Planwert.class, getPlanwerteDependency().getDependencies()));
	}

	@Override
	public Dependency getPlanwerteDependency() {
		return getDependancy(Planwert.class, Collections.singletonList("aenderungszeit"));
	}

	/**
	 * Plan values split by the is_stunden flag: hours here, costs in getPlanwerteKosten.
	 */
	private List<Planwert> getPlanwerteStunden() {
		return getPlanwerte().stream().filter(p -> p.getIsStunden()).collect(Collectors.toList());
	}

	private List<Planwert> getPlanwerteKosten() {
		return getPlanwerte().stream().filter(p -> !p.getIsStunden()).collect(Collectors.toList());
	}

	@Override
	public double getIstKostenDL() {
		if (!isServer()) {
			if (istKostenDL == null) {
				istKostenDL = (double)executeOnServer();
			}
			return istKostenDL;
		}
		return getBuchungen().parallelStream().filter(s -> s.getStundensatz() != null)
				.mapToDouble(s -> s.getStundensatz().getStundensatz() * s .getMinuten() / 60.0).sum();
	}


	public double getDefaultStundensatz() {
		// The highest positive current rate among team members who have a current activity, looked
		// up today per member's cost centre. It is 0 when none qualifies.
		return getTeam().getPersons().parallelStream().filter(p -> p.getCurrentActivity() != null)
				.map(p -> p.getCurrentActivity().getStundensatzAtDate(new DateUtil(), p.getCurrentKostenstelle())).filter(s -> s != null && s.getStundensatz() > 0).mapToDouble(s -> s.getStundensatz()).max().orElse(0D);
	}

	@Override
	public double getStundensatz(DateUtil dateUtil) {
		Activity la = getGueltigeLeistungsart(null,getServerDate());
		Double stundenstatz = null;
		if (la != null) {
			Stundensatz stundensatzAtDate = la.getStundensatzAtDate(getServerDate(), (Person) null);
			if (stundensatzAtDate != null) {
				stundenstatz = stundensatzAtDate.getStundensatz();
			}
		}
		if (stundenstatz == null) {
			return getDefaultStundensatz();
		}
		return stundenstatz;
	}

	@Override
	public Planwert setPlanStunden(Duration value) throws IllegalPlanException {
		return getDLPlanungsStrategie().setPlanStunden(getDataServer(), this, value);
	}

	@Override
	public Planwert setPlanKosten(double value) throws IllegalPlanException {
		return getDLPlanungsStrategie().setPlanKosten(getDataServer(), this, value);
	}

	@Override
	public void setCachedIstKostenDL(double kosten) {
		istKostenDL = kosten;
	}

	public StatusberichtApZuordnung createStatusberichtApZuordnung(StatusberichtArbeitspaket parent) {
		if (!isServer()) {
			return (StatusberichtApZuordnung)executeOnServer(parent);
		}

		HashMap<String, Object> attr = new HashMap<>();
		attr.put("statusbericht_arbeitspaket_id",
				parent);
		attr.put("apzuordnung_team_id", this);

		StatusberichtApZuordnung result = (StatusberichtApZuordnung) getObject(
				createObject(StatusberichtApZuordnung.class, attr));
		return result;
	}

	@Override
	public double getStundensatzForPrognose() {

		// Own forecast rate if set, otherwise the work package's. A null column is what marks the
		// rate as automatic.
		if (super.getStundensatzFuerPrognose() != null) {
			return super.getStundensatzFuerPrognose();
		}
		return getArbeitspaket().getStundensatzForPrognose();

	}

	@Override
	public void setStundensatzFuerPrognose(double stundensatz) {
		super.setStundensatzFuerPrognose(stundensatz);
	}

	@Override
	public boolean isAutoStundensatzForPrognose() {
		return super.getStundensatzFuerPrognose() == null;
	}

	@Override
	public void setAutoStundensatzForPrognose(boolean auto) {
		// Switching automatic off freezes the currently effective rate, usually the one inherited
		// from the work package, as the assignment's own.
		if (auto) {
			super.setStundensatzFuerPrognose(null);
		}
		else {
			super.setStundensatzFuerPrognose(getStundensatzForPrognose());
		}
	}

	@Override
	public void setLaufzeit(Date startDate, Date endDate) {
		if (!isServer()) {
			executeOnServer(startDate,endDate);
		}
		else {
			// Start and end are written in one transaction, so the change listeners see both
			// values together.
			getDataServer().executeInTransaction(() -> {
				setLaufzeitStart(startDate);
				setLaufzeitEnde(endDate);
			});
		}
	}


	/**
	 * Use setLaufzeit, which writes both dates in one server transaction. These setters only pass
	 * the value through.
	 */
	@Deprecated
	@Override
	public void setLaufzeitStart(Date laufzeitStart) {
		super.setLaufzeitStart(laufzeitStart);
	}

	@Deprecated
	@Override
	public void setLaufzeitEnde(Date laufzeitEnde) {
		super.setLaufzeitEnde(laufzeitEnde);
	}

	@Override
	public boolean isUeberbucht() {
		return getDLPlanungsStrategie().isUeberbucht(this);
	}

	private DLPlanungsStrategie getDLPlanungsStrategie() {
		// Every planning call depends on the work package, so an assignment without one cannot
		// compute plan values.
		return getArbeitspaket().getDLPlanungsStrategie();
	}

	@Override
	public ProjektElement getProjektElement() {
		return getArbeitspaket().getProjektElement();
	}

	@Override
	public boolean isPrognoseDLEditable() {
		return true;
	}


	@Override
	public boolean isBuchungsBeschraenkungKosten() {
		// An assignment-level cost limit applies only where the strategy allows it. Otherwise it
		// is always off, whatever the settings say.
		if (getDLPlanungsStrategie().isBuchungsbeschraenkungKostenPossible()) {
			return IAbstractBuchbareAPZuordnung.super.isBuchungsBeschraenkungKosten();
		}
		else {
			return false;
		}
	}

	@Override
	public boolean isBuchungsBeschraenkungStunden() {
		// The same rule for the hours limit, which getNochZuLeistenConsideringHLimit reads for
		// each node on the path.
		if (getDLPlanungsStrategie().isBuchungsbeschraenkungStundenPossible()) {
			return IAbstractBuchbareAPZuordnung.super.isBuchungsBeschraenkungStunden();
		}
		else {
			return false;
		}
	}

}
