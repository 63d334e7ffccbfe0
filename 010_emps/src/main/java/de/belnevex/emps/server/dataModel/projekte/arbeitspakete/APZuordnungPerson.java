/*
 * Represents one person's assignment to a work package as a bookable leaf node in the project
 * tree. It holds the assignment's own status, runtime, plan values and hour bookings, and answers
 * the project, reporting, settings and role interfaces through them. Most changing or aggregating
 * methods check isServer() and, on a client, send the same call through executeOnServer, so the
 * real work runs on the server. Booked hours are cached in geleistet: a SUM query fills it, the
 * buchungCreated/Removed/Changed callbacks adjust it, and the callbacks push the new total to the
 * work package and to clients. Plan figures come from the work package's DLPlanungsStrategie and
 * many calculations go to APZuordnungUtils, while dates, settings and status fall back to the
 * parent work package where this assignment has none of its own.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.PerformanceMeter;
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
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.StornoBuchung;
import de.belnevex.emps.server.dataModel.beans.ApzuordnungPersonBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.IAPZuordnungPerson;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.mpm.MdmActionRessourceInformation;
import de.belnevex.emps.server.dataModel.projekte.IllegalPlanException;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjectVisibility;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.ProjektVisibilityManager;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.TerminHandler;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten.FavoritenAPZuordnungPerson;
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
 * The bean superclass stores references as untyped ids, and the typed getters below cast them to
 * the domain classes; the interfaces make this object a bookable assignment, a plan/target source,
 * a role assignment and a project node at once.
 */
public class APZuordnungPerson
        extends ApzuordnungPersonBean
        implements IAbstractBuchbareAPZuordnung,
                   ISollUndPlanStunden,
                   Rollenzuweisung,
                   IAPZuordnungPerson {

    private static final Logger log = LoggerFactory.getLogger(APZuordnungPerson.class);

    /**
     * Cached total of booked minutes, where null means not loaded yet; getIstStunden fills it,
     * cacheStundenbuchung and the booking callbacks change it, and on a client fireObjectChange
     * overwrites it with the value the server pushes.
     */
    public Duration geleistet;
    /**
     * Cached result of APZuordnungUtils.getPlanTerminPerformance, kept until
     * resetPlanTerminPerformance sets it back to null.
     */
    private Double planTerminPerformance;
    /**
     * Cached node status, read from the stored reference or created on the server on first use by
     * getProjektKnotenStatus.
     */
    private ProjektKnotenStatus projektKnotenStatus;
	/**
	 * Cached actual service cost; null means not yet computed, and a "geleistet" change in
	 * fireObjectChange clears it so the next call recomputes it.
	 */
	private Double istKostenDL;
    /**
     * Cached settings object, read and written only under settingsLock in getSettings.
     */
    private ProjektSettings settings;

    /**
     * Both the work package and the assigned person are told of the new assignment; Arrays.asList
     * gives a fixed-size list of exactly these two entries.
     */
    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(getArbeitspaket(), getPerson_2());
    }

    /**
     * Visibility is granted before the superclass creation handling runs, so the assigned person
     * and the role users above can see the path when creation is announced.
     */
    @Override
    protected void fireObjectCreate() {
        if (isServer()) {
            Person person = getPerson_2();
            ProjektVisibilityManager.getInstance().makePathVisibleForUser(person, this, ProjectVisibility.VISIBILITY_ZUWEISUNG);
            ProjektVisibilityManager.getInstance().makePathVisibleForAllRollenUsersAbove(this);
        }
        super.fireObjectCreate();

        // The server-only steps below run after the superclass handling, once the object exists as
        // created.
        if(isServer()) {
            // A new assignment takes over the work package's status only when that status is
            // active, rework or resting; for any other package status the assignment keeps its own
            // initial status.
            APStatus apStatus = getArbeitspaket().getStatus();
            if(apStatus.isAktiv() || apStatus.isNacharbeit() || apStatus.isRuht()) {
                // setStatusOnly writes the status column directly, without the
                // APZuordnungUtils.setStatus path that setStatus takes.
                setStatusOnly(apStatus);
            }

            // Adding a person changes who holds rights in the project, so the root element is told
            // that permissions changed.
            getRootElement().berechtigungenChanged();

            // The information duty is copied from the person at creation; fireObjectChange repeats
            // this copy whenever person_id changes.
            final boolean isInfopflichtig = getPerson_2().isRessourcenZuweisungInformationspflichtig();
            setInformationspflichtig(isInfopflichtig);

        }
    }

    @Override
    public Arbeitspaket getArbeitspaket() {
        return (Arbeitspaket) super.getArbeitspaketId();
    }

    @Override
    public List<StatusberichtApZuordnung> getStatusberichtApZuordnung(){
        return getGreedyList(StatusberichtApZuordnung.class, this.getDependants(StatusberichtApZuordnung.class));
    }

    /**
     * On the server, deletion is refused while any hours are booked. Cancelled bookings
     * (StornoBuchung) are moved to the project element before anything is deleted, so their hours
     * are not lost. The dependent objects are removed before this object, and the settings are
     * removed after it. If this was the only assignment left on a plannable work package, that
     * work package is set to the planning status.
     */
    @Override
    public void removeFromSystem() {
        // On a client the whole deletion runs on the server and nothing is done locally.
        if (!isServer()) {
            executeOnServer();
        }
        else {
            // A null actual value counts as unbooked; one booked minute is enough to refuse
            // deletion.
            if (getIstStunden() != null
                    && getIstStunden().greaterThan(Duration.ZERO_DURATION)) {
                throw new RuntimeException("Zuordnung ist bebucht");
            }

            // Status report entries are only marked, not removed, so existing reports keep their
            // rows.
            getStatusberichtApZuordnung().stream().forEach(elem -> elem.setApZuordnungIsDeleted());

            // All dependants are collected first and removed in one pass afterwards: bookings,
            // favourites, date chains in both directions, then plan values.
            List<PersistentEMPSObject> toRemove = new ArrayList<>();
            //stornostunden auf das PE umbuchen
			for(StornoBuchung s: getStornoBuchungen()){
            	s.transferToProjektElement();
            }
            toRemove.addAll(getBuchungen());
            toRemove.addAll(getGreedyList(FavoritenAPZuordnungPerson.class, this.getDependants(FavoritenAPZuordnungPerson.class, "apzuordnung_person_id")));
            // true selects the chains where this assignment is the predecessor, false the ones
            // where it is the successor, so both sides of every chain are removed.
            toRemove.addAll(getAllTerminverkettungen(true));
            toRemove.addAll(getAllTerminverkettungen(false));
            toRemove.addAll(getPlanwerte());
            for (PersistentEMPSObject object : toRemove) {
                object.removeFromSystem();
            }
            // The assignment itself is deleted only after every dependant is gone, so no dependant
            // is left pointing at a deleted row.
            deleteObject();
            if(getSettings() != null) {
                getSettings().removeFromSystem();
            }

            Arbeitspaket ap = getArbeitspaket();
            // Work package types marked as not plannable keep their status; for the others the
            // package goes back to planning once no other assignment remains.
            if(ap != null && ap.getZuordnungen().size() == 1 && !ap.getTyp().isNichtPlanbar()) {
                ap.setStatus(getDataServer().getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG));
            }
            getRootElement().berechtigungenChanged();
        }
    }

    @Override
    public Person getPerson_2() {
        return (Person) super.getPersonId();
    }

    /**
     * Without a work package there is no name at all; otherwise the package name and the person
     * are joined with " ◄► ", e.g. a package "Design" gives "Design ◄► " followed by the person's
     * text.
     */
    @Override
    public String getName() {
    	if(getArbeitspaket() == null)
    		return null;
        String apName = getArbeitspaket().getName();
        if (apName != null) {
            return apName + " ◄► " + getPerson_2();
        }
        // When the package has no name, a translatable pattern is used with "Arbeitspaket" in
        // place of the package name.
        return new TranslatableString("%s ◄► %s", "Arbeitspaket", getPerson_2()).toString();
    }

    /**
     * getFirstBuchungstag, getLastBuchungstag and getStandGeleistet take the first and last
     * elements of this list as earliest and latest booking, so they rely on it being ordered by
     * buchungszeit.
     */
    @Override
    public List<Stundenbuchung> getBuchungen() {
        return getLazyList(Stundenbuchung.class,
                this.getDependants(Stundenbuchung.class, Arrays.asList("buchungszeit")));
    }

    /**
     * Keeps only the bookings that lie in an open business year or on or after firstBookingDate;
     * the filtering itself is done by the PM helper.
     */
    @Override
    public List<Stundenbuchung> getBuchungenInOffenenGeschaeftsjahrenOrSinceDate(DateUtil firstBookingDate) {
        return getDataServer().getPM().retainAllStundenbuchungenMitOffenemGeschaeftsjahrOrSinceDate(getBuchungen(), firstBookingDate);
    }

    @Override
    public APStatus getStatus() {
        return (APStatus) super.getAApstatusId();
    }

    /**
     * Status changes go through APZuordnungUtils, which returns the Planwert that the change
     * produces.
     */
    @Override
    public Planwert setStatus(APStatus newStatus) {
        return APZuordnungUtils.getInstance(getDataServer()).setStatus(this, newStatus);
    }

    @Override
    public Stundenbuchung createBuchung(Date zeitpunkt,
                                        Duration minuten,
                                        Person person,
                                        Activity leistungsArt,
                                        String kommentar) {
        return APZuordnungUtils.getInstance(getDataServer()).createBuchung(this, zeitpunkt, minuten, person, leistungsArt, kommentar);
    }

    /**
     * Books hours for several days at once and returns the days that could not be booked because
     * the requested duration was too large.
     */
    @Override
    public List<DateUtil> createBuchung(List<DateUtil> selectedObjects,
                                        Duration duration,
                                        Person person,
                                        String kommentar) {
        // The client gets the server's list of rejected days back unchanged.
        if (!isServer()) {
            return (List<DateUtil>) executeOnServer(selectedObjects, duration, person, kommentar);
        }
        	List<DateUtil> ret = new LinkedList<DateUtil>();
            for (DateUtil dateUtil : selectedObjects) {
                // The remaining unbooked hours are read per day from the person's daily time
                // record.
                Duration nochZuVerbuchenStunden = person.getTageszeitbuchung(dateUtil).getNochZuVerbuchenStunden();

                // Days with nothing left to book are skipped and are neither booked nor returned;
                // e.g. with 3h left, a null duration books 3h, a duration of 2h books 2h, and a
                // duration of 4h books nothing and adds the day to ret.
                if (nochZuVerbuchenStunden.greaterThan(Duration.ZERO_DURATION)) {
                    if (duration == null) {
                        // ret is handed to buchen as well, so that call can add days to the
                        // result.
                        getDataServer().getPM().buchen(person, kommentar, ret, dateUtil, nochZuVerbuchenStunden, this);
                    }
                    else if (!duration.greaterThan(nochZuVerbuchenStunden)) {
                        getDataServer().getPM().buchen(person, kommentar, ret, dateUtil, duration, this);
                    }
                    else {
                        ret.add(dateUtil);
                    }
                }
            }

            return ret;
    }

    /**
     * Plannable hours and costs depend on the planning strategy of the work package, not on this
     * assignment alone.
     */
    @Override
    public Duration getPlanbarStunden() {
        return getDLPlanungsStrategie().getPlanbarStundenDL(this);
    }

    @Override
    public double getPlanbarKosten() {
        return getDLPlanungsStrategie().getPlanbarKostenDL(this);
    }

    public DLPlanungsStrategie getDLPlanungsStrategie() {
        return getArbeitspaket().getDLPlanungsStrategie();
    }

    /**
     * Loads the booked total once and then serves it from the cache; later bookings reach the
     * cache through the booking callbacks instead of a new query.
     */
    @Override
    public Duration getIstStunden() {
    	if(geleistet == null){
			if (isServer()) {
				// Sums the minuten column of all stundenbuchung rows whose apzuordnung_person_id
				// is this id; the result row exposes the sum under the key "sum".
				java.util.List<Map> gel = getObjectStore().evaluate(java.util.Arrays.asList("sum(minuten)"), java.util.Arrays.asList("stundenbuchung"), "apzuordnung_person_id="+getId());
				Duration ret = null;
				if(gel != null && gel.size() > 0) {
					java.lang.Long sum = ((java.lang.Long) gel.get(0).get("sum"));
					if(sum != null) {
						ret = new Duration(sum.longValue());
					}
				}
                // No result row or a null sum, which is the case with no bookings at all, gives
                // zero instead of null.
                geleistet=ret==null?Duration.ZERO_DURATION:ret;
				
			}
			else {
			    // A client asks the server once and then caches the server's value.
			    geleistet = (Duration) executeOnServer();
			}
    	}
    	return geleistet;
    }

	/**
	 * Computed once and then cached until a "geleistet" change or setCachedIstKostenDL replaces
	 * it.
	 */
	@Override
	public double getIstKostenDL() {
		if (istKostenDL == null) {
			// Each booking costs its hourly rate times its minutes divided by 60, e.g. 90 minutes
			// at a rate of 80 gives 120; the per-booking costs are summed.
			if (!isServer()) istKostenDL = (Double) executeOnServer(); 
			else 
				istKostenDL = getBuchungen().parallelStream().mapToDouble(s -> (s.getStundensatzWert() * s.getMinuten()) / 60.0).sum();
		}
		
		return istKostenDL;
	}

    /**
     * Adds up getArbeitszeit of the bookings kept by the open-business-year filter; an empty list
     * gives zero.
     */
    @Override
    public Duration getGeleistetInOffenenGeschaeftsjahrenOrSinceDate(DateUtil firstBookingDate) {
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

    /**
     * The date of the last booking in the list, or null when there are no bookings.
     */
    @Override
    public Date getStandGeleistet() {
        List<Stundenbuchung> buchungen = getBuchungen();
        if (buchungen.size() == 0) {
            return null;
        }

        return buchungen.get(buchungen.size() - 1).getStandGeleistet();
    }

    /**
     * Plan minus actual, e.g. 40h planned and 15h booked give 25h still to do.
     */
    @Override
    public Duration getNochZuLeistenStunden() {
        return getPlanStunden().minus(getIstStunden());
    }

    /**
     * Hours can be booked only while the assignment's own status is active or rework.
     */
    @Override
    public boolean isBuchbar() {
        return getStatus().isAktiv() || getStatus().isNacharbeit();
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
    public boolean isKeinPlanStunden() {
        return getPlanStunden().equals(Duration.ZERO_DURATION);
    }

    /**
     * An own runtime counts only when both start and end are set; one date alone does not.
     */
    @Override
    public boolean getIstEigeneLaufzeit() {
        return getLaufzeitStart() != null
               && getLaufzeitEnde() != null;
    }

    /**
     * Without an own end date the work package's real end is used, and without a work package a
     * newly constructed DateUtil.
     */
    @Override
    public DateUtil getRealLaufzeitEnde() {
        if (getLaufzeitEnde() == null) {
            Arbeitspaket ap = getArbeitspaket();
            if(ap != null)
            	return ap.getRealLaufzeitEnde();
            else
            	return new DateUtil();
        }
        return getLaufzeitEnde();
    }

    /**
     * Same fallback as the end date: own start, then the work package's real start, then a newly
     * constructed DateUtil.
     */
    @Override
    public DateUtil getRealLaufzeitStart() {
        if (getLaufzeitStart() == null) {
            Arbeitspaket ap = getArbeitspaket();
            if(ap != null)
            	return ap.getRealLaufzeitStart();
            else
            	return new DateUtil();
        }
        return getLaufzeitStart();
    }

    @Override
    public void setPerson(Person person) {
        super.setPersonId(person);
    }

    /**
     * Starts from null, so a date without bookings gives null rather than zero.
     */
    @Override
    public Duration getSummeBuchungenAtDate(Date date) {
        Duration ret = null;
        for (Stundenbuchung stdBuchung : getAllBuchungenAtDate(date)) {
            if (ret == null)
                ret = stdBuchung.getArbeitszeit();
            else
                ret = ret.plus(stdBuchung.getArbeitszeit());
        }
        return ret;
    }

    /**
     * The person argument is ignored; the sum always covers the bookings of this assignment's own
     * person.
     */
    @Override
    public Duration getSummeBuchungenAtDate(Person person, Date date) {
        return getSummeBuchungenAtDate(date);
    }

    /**
     * Scans all bookings of the assigned person on that date and keeps those that belong to this
     * assignment; ObjectUtils.equals tolerates bookings without an assignment.
     */
    @Override
    public List<Stundenbuchung> getAllBuchungenAtDate(Date date) {
        List<Stundenbuchung> ret = new LinkedList<Stundenbuchung>();
        for (Stundenbuchung buchung : getPerson_2().getAllStundenbuchungAtDate(date)) {
            if (buchung != null && ObjectUtils.equals(buchung.getAPZuordnungPerson(), this)) {
                ret.add(buchung);
            }
        }
        return ret;
    }

    /**
     * Same filter as getAllBuchungenAtDate, applied to the person's bookings whose stand date lies
     * in the given period.
     */
    @Override
    public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(Date from, Date to) {
        List<Stundenbuchung> ret = new LinkedList<Stundenbuchung>();
        for (Stundenbuchung buchung : getPerson_2().getAllStundenbuchungenStandGeleistetImZeitraum(from, to)) {
            if (buchung != null && ObjectUtils.equals(buchung.getAPZuordnungPerson(), this)) {
                ret.add(buchung);
            }
        }
        return ret;
    }

    @Override
    public void setStatusOnly(APStatus newStatus) {
        super.setAApstatusId(newStatus);
    }

    /**
     * The first element of the buchungszeit-ordered list, or null when there are no bookings.
     */
    @Override
    public Date getFirstBuchungstag() {
        List<Stundenbuchung> l = getBuchungen();

        if (l.size() > 0) {
            return l.get(0).getBuchungszeit();
        }

        return null;
    }

    /**
     * The last element of the same list, or null when there are no bookings.
     */
    @Override
    public Date getLastBuchungstag() {
        List<Stundenbuchung> l = getBuchungen();

        if (l.size() > 0) {
            return l.get(l.size() - 1).getBuchungszeit();
        }

        return null;
    }

    @Override
    public Object getIstWert(int meldeTyp) {
        return APZuordnungUtils.getInstance(getDataServer()).getIstWert(this, meldeTyp);
    }

    @Override
    public Object getSollWert(int meldeTyp) {
        return APZuordnungUtils.getInstance(getDataServer()).getSollWert(this, meldeTyp);
    }

    /**
     * The meldeTyp argument is ignored; every message type gets the interface's default strategy.
     */
    @Override
    public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
        return IAbstractBuchbareAPZuordnung.super.getMeldestrategie();
    }

    @Override
    public Meldequelle getParentMeldequelle(){
    	return getArbeitspaket();
    }

    /**
     * Returns null rather than an empty list, so callers must check for null.
     */
    @Override
    public List<Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle) {
        return null;
    }

    @Override
    public List<Person> getPersonsOfSystemrolle(Systemrolle empfaengerSrRolle) {
        return null;
    }

    /**
     * The person argument is ignored; the valid activity is looked up for the assigned person.
     */
    @Override
    public Activity getGueltigeLeistungsart(Person person, DateUtil datum) {
        return APZuordnungUtils.getInstance(getDataServer()).getGueltigeLeistungsart(this, getPerson_2(), datum);
    }

    /**
     * As a leaf node this assignment has no node number, no timelines and no children.
     */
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
        return (Zeitmarke) super.getStartZeitmarkeId();
    }

    @Override
    public Zeitmarke getEndZeitmarke() {
        return (Zeitmarke) super.getEndZeitmarkeId();
    }

    @Override
    public int getChildKnotenCount() {
        return 0;
    }

    @Override
    public ProjektKnoten getChildKnotenAt(int i) {
        return null;
    }

    /**
     * Progress in percent, rounded with Math.rint; e.g. 15h booked of 40h planned gives 37.5,
     * which rint rounds to 38. No plan or a zero plan gives 0.
     */
    @Override
    public double getFortschrittStunden() {
        if (getPlanStunden() == null
            || getPlanStunden().equals(Duration.ZERO_DURATION)) {
            return 0;
        }

        return Math.rint(getIstStunden().div(getPlanStunden()) * 100);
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

    /**
     * Own start if set, else the parent's real start; null only when neither exists.
     */
    @Override
    public DateUtil getRealDatumStart() {
        if (this.getLaufzeitStart() == null
            && this.getParent() == null) {
            return null;
        }

        return this.getLaufzeitStart() != null
               ? this.getLaufzeitStart()
               : this.getParent().getRealDatumStart();
    }

    /**
     * Own end if set, else the parent's real end; null only when neither exists.
     */
    @Override
    public DateUtil getRealDatumEnde() {
        if (this.getLaufzeitEnde() == null
            && this.getParent() == null) {
            return null;
        }

        return this.getLaufzeitEnde() != null
               ? this.getLaufzeitEnde()
               : this.getParent().getRealDatumEnde();
    }

    /**
     * The root is reached through the work package, so this needs a work package to be set.
     */
    @Override
    public ProjektElement getRootElement() {
        return getParent().getRootElement();
    }

    @Override
    public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto) {
        if (!isServer()) {
            return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto);
        }

            // The meter is finished in the finally block, so the timing is recorded even when
            // KapaDaten throws.
            PerformanceMeter pm = new PerformanceMeter("getKapaDaten");
        try {
            return KapaDaten.getKapaDaten(this, arbeitszeitNetto, true);
        } finally {
            pm.finished(true);
        }

    }

    /**
     * Reports the work package's plannable hours, not hours of this assignment.
     */
    @Override
    public Duration getVerfuegbar() {
        return getArbeitspaket().getPlanbarStunden();
    }

    @Override
    public boolean hasEigeneLaufzeit() {
        return (getLaufzeitStart() != null) && (getLaufzeitEnde() != null);
    }

    /**
     * Parent node number and this id joined by a dot, e.g. parent number "1.2" and id 57 give
     * "1.2.57"; a null parent number becomes the text "null".
     */
    public String getPSIdentifier() {
        String theID = String.valueOf(getParent().getProjektKnotenNummer());
        theID += "." + String.valueOf(getId());
        return theID;
    }

    /**
     * Builds exactly the same identifier as getPSIdentifier.
     */
    public String getPSIdentifierForADM() {
    	String theID = String.valueOf(getParent().getProjektKnotenNummer());
        theID += "." + String.valueOf(getId());
        return theID;
    }

    /**
     * One level below the work package.
     */
    @Override
    public int getLevel() {
        return this.getArbeitspaket().getLevel() + 1;
    }

    @Override
    public void move(Long daysDiff, Boolean parallel) {
        APZuordnungUtils.getInstance(getDataServer()).move(this, daysDiff, parallel);
    }

    /**
     * Moves only the start by daysDiff days and keeps the real end. Both real dates are written as
     * own values, so a runtime inherited from the work package becomes fixed on the assignment;
     * e.g. a package running 1–31 March and moveStartDate(2) give an own runtime of 3–31 March.
     */
    @Override
    public void moveStartDate(Long daysDiff) {
        this.setLaufzeit(this.getRealLaufzeitStart().addDay(daysDiff.intValue()), this.getRealLaufzeitEnde());
    }

    /**
     * Same as moveStartDate, but only the end is shifted.
     */
    @Override
    public void moveEndDate(Long daysDiff) {
        this.setLaufzeit(this.getRealLaufzeitStart(), this.getRealLaufzeitEnde().addDay(daysDiff.intValue()));
    }

    /**
     * A person assignment has no company role; setFirmenrolle throws instead of storing one.
     */
    @Override
    public Firmenrolle getFirmenrolle() {
        return null;
    }

    @Override
    public PersistentEMPSObject getTargetObject() {
        return this;
    }

    /**
     * On the server the date change goes to TerminHandler, which handles the bottom-up change
     * starting from this node.
     */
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

    /**
     * Availability follows the work package; without one the assignment is not available.
     */
    @Override
    public boolean isAvailableFor(ClientConnection connection) {
        Arbeitspaket arbeitspaket = getArbeitspaket();
        return arbeitspaket != null ? arbeitspaket.isAvailableFor(connection) : false;
    }

    /**
     * On the server the check uses the connection of the current thread context.
     */
    public boolean isAvailableFor() {
        if (!isServer()) {
            return (boolean) executeOnServer();
        }

        return isAvailableFor(getThreadContext());
    }

    @Override
    public void setErledigt() {
        // The done status is applied only when the assignment is not already done,
        // which avoids creating an unnecessary status change.
        if (!getStatus().isErledigt()) {
            setStatus(DataServer.getInstance(getObjectStore())
                                .getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT));
        }
    }

    @Override
    public void setFirmenrolle(Firmenrolle firmenrolle) {
        throw new RuntimeException();
    }

    /**
     * True when at least one booking of this assignment falls on the date.
     */
    @Override
    public boolean hasBuchungenAtDate(Date date) {
        List<Stundenbuchung> list = getAllBuchungenAtDate(date);

        if (list == null) {
            return false;
        }
        return list.size() > 0;
    }

    /**
     * True only when both initial dates are set.
     */
    @Override
    public boolean hasEigeneAnfangsLaufzeit() {
        return getAnfangsterminStart() != null
               && getAnfangsterminEnde() != null;
    }

    /**
     * Both initial dates are written together on the server; a client only forwards them.
     */
    @Override
    public void setAnfangstermin(Date startSelection, Date endSelection) {
        if (!isServer()) {
            executeOnServer(startSelection, endSelection);
        }
        else {
            super.setAnfangsterminStart(startSelection);
            super.setAnfangsterminEnde(endSelection);
        }
    }

    /**
     * Own initial start, else the parent's real value, else null.
     */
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

    /**
     * Own initial end, else the parent's real value, else null.
     */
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
        return APZuordnungUtils.getInstance(getDataServer()).getKommentarHistory(this);
    }

    /**
     * True when the comment history from APZuordnungUtils has at least one entry.
     */
    @Override
    public boolean hasKommentarHistory() {
        return getKommentarHistory().size() > 0;
    }

    /**
     * Booking needs both the work package to allow it and this assignment's own status to be
     * bookable.
     */
    @Override
    public boolean isBuchungErlaubt() {
        return getArbeitspaket().isBuchungErlaubt() && isBuchbar();
    }

    /**
     * Passes the boundaries through to KapaDaten; the final true matches the one used by the
     * shorter overload.
     */
    @Override
    public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto, boolean simple, DateUtil boundaryStart, DateUtil boundaryEnd) {
        if (!isServer()) {
            return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto, simple, boundaryStart, boundaryEnd);
        }

        return KapaDaten.getKapaDaten(this, arbeitszeitNetto, simple, boundaryStart, boundaryEnd, true);
    }

    @Override
    public void setActivity(Activity value) {
        super.setAActivityId(value);
    }

    /**
     * Own lock for the lazy settings load, separate from the monitor of this object that the
     * synchronized methods use, so loading settings does not wait on booking callbacks.
     */
    private final Object settingsLock = new Object();

    /**
     * Loads the settings once and caches them. On the server it reads the linked settings, or
     * creates an empty one and links it, then sets this object as holder and initialises it; a
     * client takes the server's object and sets the holder locally. With nothing cached and the
     * object deleted, it returns null.
     */
    @Override
    public ProjektSettings getSettings() {
        synchronized (settingsLock) {
            if (settings == null && !isDeleted()) {
                if (isServer()) {
                    settings = (ProjektSettings) getProjektSettingsId();
                    if (settings == null) {
                        settings = (ProjektSettings) getObject(createObject(ProjektSettings.class, new HashMap<>()));
                        setProjektSettingsId(settings);
                    }
                    settings.setHolder(this);
                    initializeProjektSettingsIfNeeded();
                } else {
                    settings = (ProjektSettings) executeOnServer();
                    settings.setHolder(this);
                }
            }
            return settings;
        }
    }

    /**
     * Initialisation runs only on the server, using the interface's default implementation.
     */
    @Override
    public void initializeProjektSettingsIfNeeded() {
        if (!isServer()) {
            executeOnServer();
        } else {
            IAbstractBuchbareAPZuordnung.super.initializeProjektSettingsIfNeeded();
        }
    }

    @Override
    public ProjektSettingsHolder getParentHolder() {
        return getArbeitspaket();
    }

    /**
     * Reads the linked node status; on the server a missing one is created with is_plan_verletzt
     * false and linked. On a client with no linked status the server's object is returned without
     * being cached, so the next call asks the server again. The back-reference to this node is set
     * on every call.
     */
    @Override
    public synchronized ProjektKnotenStatus getProjektKnotenStatus() {
        if (projektKnotenStatus == null) {
            projektKnotenStatus = (ProjektKnotenStatus) getProjektKnotenStatusId();
            if (projektKnotenStatus == null) {
                if (!isServer()) return ((ProjektKnotenStatus) executeOnServer());

                HashMap<String, Object> attr = new HashMap<>();
                attr.put("is_plan_verletzt", false);
                projektKnotenStatus = (ProjektKnotenStatus) getObject(createObject(ProjektKnotenStatus.class, attr));
                setProjektKnotenStatusId(projektKnotenStatus);
            }
        }
        if (projektKnotenStatus != null) projektKnotenStatus.projektKnoten = this;
        return projektKnotenStatus;
    }

    @Override
    public Activity getActivity() {
        return (Activity) super.getAActivityId();
    }

    /**
     * Counts working days over the real runtime by the work package's calendar.
     */
    @Override
    public double getNumberOfWorkingDays() {
        return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
    }

    @Override
    public double getNumberOfWorkingDaysUntilNow() {
        return getNumberOfWorkingDaysUntilX(getServerDate());
    }

    /**
     * A date after the end gives the whole runtime, a date before the start gives 0, anything else
     * counts from start to that date; e.g. with a runtime of 1–31 March, 10 March counts 1–10
     * March and 5 April counts the whole month.
     */
    @Override
    public double getNumberOfWorkingDaysUntilX(DateUtil date) {
        if (date.after(getRealDatumEnde())) {
            return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
        }
        if (date.before(getRealDatumStart()) || date.after(getRealDatumEnde())) {
            return 0;
        }
        return getNumberOfWorkingDays(getRealDatumStart(), date);
    }

    /**
     * Working days are counted by the work package, so every assignment of a package uses the same
     * calendar.
     */
    @Override
    public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
        return getArbeitspaket().getNumberOfWorkingDays(start, ende);
    }

    /**
     * Planning state is decided by the root element for the whole project.
     */
    @Override
    public boolean isPlanungsZustand() {
        return getRootElement().isPlanungsZustand();
    }

    @Override
    public OrganisationsElement getZugewieseneRessource() {
        return getPerson_2();
    }

    /**
     * Bundles this object with its work package, settings, person, plan values and the superclass
     * objects; calling getSettings may create the settings object on the server as a side effect.
     */
    @Override
    public Collection<? extends PersistentEMPSObject> getInlineObjects() {
        Arbeitspaket arbeitspaket = getArbeitspaket();
        List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>(Arrays.asList(this, arbeitspaket, getSettings(), getPerson_2()));
        ret.addAll(getPlanwerte());
        ret.addAll(super.getInlineObjects());
        ret.add(getSettings());
        return ret;
    }

    /**
     * Adds the bookings ordered by buchungszeit and the plan-value dependency to the superclass
     * set; the HashSet drops entries that are equal.
     */
    @Override
	public Collection<Dependency> getInlineDependencies() {
		Set<Dependency> inlineDependencies = new HashSet<>(super.getInlineDependencies());
		inlineDependencies.add(getDependancy(Stundenbuchung.class, Arrays.asList("buchungszeit")));
		inlineDependencies.add(getPlanwerteDependency());
		return inlineDependencies;
	}

    /**
     * Copies the superclass attributes, which may be null, and adds "geleistet"; on the server
     * this may run the SUM query if the total is not cached yet.
     */
    @Override
	public Map<String, ? extends Object> getInlineAttributes() {
		Map<String, ? extends Object> superInlineAttributes = super.getInlineAttributes();
		Map<String, Object> inlineAttributes = new HashMap<String, Object>();
		if(superInlineAttributes != null) {
			inlineAttributes.putAll(superInlineAttributes);
		}
		inlineAttributes.put("geleistet", this.getIstStunden());
		return inlineAttributes;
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

    /**
     * A "geleistet" change clears the cost cache and rechecks plan violation; only a client copies
     * the new total, because the server already holds it from the booking callbacks.
     */
    @Override
    public void fireObjectChange(String attribute, Object newValue) {
        if (attribute.equalsIgnoreCase("geleistet")) {
            if (!isServer()) {
                geleistet = (Duration) newValue;
            }

            istKostenDL = null;
            getProjektKnotenStatus().checkPlanVerletzung();
        }
        else if (Arrays.asList("laufzeit_start", "laufzeit_ende").contains(attribute)) {
            laufzeitArbeitstage = null;
            laufzeitArbeitstageJeBuchungsPeriode = null;
        }
        super.fireObjectChange(attribute, newValue);

        // After the superclass handling, the server refreshes the information duty when the person
        // changes and reports every change to the person as a virtual attribute, e.g.
        // "laufzeit_ende" arrives there as "laufzeit_ende_virtuell".
        if (isServer()) {
			if("person_id".equals(attribute)) {
				final boolean isInfopflichtig = getPerson_2().isRessourcenZuweisungInformationspflichtig();
				setInformationspflichtig(isInfopflichtig);
			}
			
            getObjectStore().fireVirtualObjectChange(getPerson_2().getId(), attribute + "_virtuell", newValue);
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

    /**
     * Data for this assignment is gathered by ApZuordnungDataCollection on the server's
     * DataServer.
     */
    @Override
    public Map<Object, Object> getApZuordnungDataMap() {
        DataServer ds = DataServer.getInstance(getObjectStore());
        return (Map<Object, Object>) new ApZuordnungDataCollection(ds).provideDataMap(this);
    }

    /**
     * The rekursiv flag is ignored, since a leaf has no children to search.
     */
    @Override
    public List<Dokument> getAllDokumente(boolean rekursiv) {
        return getAllDokumente();
    }

    /**
     * Adds the minutes to the cached total, starting from 0 when nothing is cached, e.g. null then
     * 30 gives 30 minutes and then 45 gives 75; the two date arguments do not affect the total.
     * Once set, getIstStunden no longer queries.
     */
    @Override
    public void cacheStundenbuchung(long minuten, Date standGeleistet, Date buchungszeit) {
        geleistet = new Duration(minuten + (geleistet != null ? geleistet.getMinutenAbsolut() : 0L));
    }
    
    /**
     * The only notification source under this node is the node itself.
     */
    @Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		return Collections.singletonList(this);
	}

    @Override
    public boolean isAbgeschlossen() {
        return getStatus().isErledigt();
    }

	/**
	 * Both booking checks run on the server; a client returns the server's answer.
	 */
	@Override
	public boolean hasBuchungen() {
		if(!isServer()){
			return (boolean) executeOnServer();
		}
		return getBuchungen().size()>0;
	}
	
	@Override
	public boolean hasStornoBuchungen() {
		if(!isServer()){
			return (boolean) executeOnServer();
		}
		return getStornoBuchungen().size()>0;
	}

    /**
     * Role assignment data is built on the server; a client receives the server's map.
     */
    @Override
	public Map<Integer, Object> getRollenzuweisungDataMap() {
    	if(!isServer())  {
    		return (Map<Integer,Object>) executeOnServer();
    	}
        return (Map<Integer, Object>) new RollenzuweisungDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
    }

    /**
     * Whether planning is possible is decided by the parent.
     */
    @Override
	public boolean isPlanbar() {
        return getParent().isPlanbar();
    }

	/**
	 * Cancelled bookings are found by the apzuordnung_person_id column and loaded eagerly.
	 */
	@Override
	public List<StornoBuchung> getStornoBuchungen() {
		return getGreedyList(StornoBuchung.class, this.getDependants(StornoBuchung.class, "apzuordnung_person_id", null));
	}

    /**
     * Returns the work package's status, not this assignment's own status from getStatus.
     */
    @Override
    public APStatus getAPStatus() {
        return getArbeitspaket().getStatus();
    }

    /**
     * A plan exists as soon as a plan timestamp exists.
     */
    @Override
    public boolean hasPlan() {
        return getStandPlanStunden() != null;
    }

    /**
     * Walks up from this node through all parents and keeps the smallest remaining hours among
     * nodes that are settings holders with an hour booking limit; a null remaining value counts as
     * zero. The result is MAX_DURATION when no node on the path has a limit; e.g. 10h left here,
     * an unlimited package and 4h left on a limited project give 4h.
     */
    public Duration getNochZuLeistenConsideringHLimit() {
		Duration min = Duration.MAX_DURATION;

		ProjektKnoten current = this;
		int count = 0;
		while(current != null) {
			Duration nochZuLeisten = current.getNochZuLeistenStunden() == null ? Duration.ZERO_DURATION : current.getNochZuLeistenStunden();
			if(current instanceof ProjektSettingsHolder) {
				ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
				if(settingsHolder.isBuchungsBeschraenkungStunden()) {
					if(min == null || nochZuLeisten.lessThan(min)) {
						min = nochZuLeisten;
					}
				}
			}
			current = current.getParent();
			count++;
		}

		if(current instanceof ProjektSettingsHolder) {
			Duration nochZuLeisten = current.getNochZuLeistenStunden() == null ? Duration.ZERO_DURATION : current.getNochZuLeistenStunden();
			ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder)current;
			if(settingsHolder.isBuchungsBeschraenkungStunden()) {
				if(min == null || nochZuLeisten.lessThan(min)) {
					log.info("skjdhfg ds  plan ohne hlimit auf {}", current.getName());
					min = nochZuLeisten;
				}
			}
		}

		return min;
	}

    /**
     * Computed once by APZuordnungUtils and cached until resetPlanTerminPerformance.
     */
    @Override
    public double getPlanTerminPerformance() {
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
    public void generatePlanMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap,
                                                 boolean berechneMitArbeitstagen) {
        APZuordnungUtils.getInstance(getDataServer()).generatePlanMinutenMonatlichList(this, periodenMap, berechneMitArbeitstagen);
    }

    @Override
    public Long getPlanMinutenAktuell(boolean berechneMitArbeitstagen) {
        return getPlanMinutenAtDate(getServerDate(), berechneMitArbeitstagen);
    }

    @Override
    public Long getPlanMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen) {
        return APZuordnungUtils.getInstance(getDataServer()).getPlanMinutenAtDate(this, date, berechneMitArbeitstagen);
    }

    public Duration getGeleistetUntil(DateUtil date) {
        return APZuordnungUtils.getInstance(getDataServer()).getGeleistetUntil(this, date);
    }

    /**
     * A finished assignment is due its full plan, so its target is the plan minutes; otherwise the
     * target at the server date is used.
     */
    @Override
    public Long getSollMinutenAktuell(boolean berechneMitArbeitstagen) {
        if(getStatus().isErledigt())
            return getPlanStunden().getMinutenAbsolut();
        return getSollMinutenAtDate(getServerDate(), berechneMitArbeitstagen);
    }

    @Override
    public Long getSollMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen) {
        return APZuordnungUtils.getInstance(getDataServer()).getSollMinutenAtDate(this, date, berechneMitArbeitstagen);
    }

    @Override
    public TreeMap<BuchungsPeriode, Long> getSollMinutenMonatlichList(boolean berechneMitArbeitstagen) {
        return APZuordnungUtils.getInstance(getDataServer()).getSollMinutenMonatlichList(this, berechneMitArbeitstagen);
    }

    /**
     * Turns the cumulative target per period into increments and adds them to the periods already
     * in periodenMap; a client does nothing.
     */
    @Override
    public void generateSollMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap,
                                                 boolean berechneMitArbeitstagen) {
        if (isServer()) {
            TreeMap<BuchungsPeriode, Long> periodenMapKumuliert = getSollStundenMonatlichKumuliertList(berechneMitArbeitstagen);

            // The TreeMap gives the periods in key order, so each increment is the current
            // cumulative value minus the previous one; e.g. cumulative 100, 250, 300 give
            // increments 100, 150, 50, and a map value of 20 for the second period becomes 170.
            Long lastPeriode = 0l;
            for (BuchungsPeriode bp : periodenMapKumuliert.keySet()) {
                Long actualPeriode = periodenMapKumuliert.get(bp);

                // Periods missing from periodenMap are not added, but lastPeriode still advances,
                // so the next increment stays correct.
                if (periodenMap.containsKey(bp)) {
                    Long finalPeriode = periodenMap.get(bp) + actualPeriode - lastPeriode;
                    periodenMap.put(bp, finalPeriode);
                }
                lastPeriode = actualPeriode;
            }
        }
    }

    /**
     * Liefert die kumulierten Sollminuten je Buchungsperiode.
     */
    private TreeMap<BuchungsPeriode, Long> getSollStundenMonatlichKumuliertList(boolean berechneMitArbeitstagen) {
        return APZuordnungUtils.getInstance(getDataServer()).getSollStundenMonatlichKumuliertList(this, berechneMitArbeitstagen);
    }

    /**
     * A person assignment gives no first or last cost booking day.
     */
    @Override
    public Date getFirstBuchungstagKosten() {
        return null;
    }

    @Override
    public Date getLastBuchungstagKosten() {
        return null;
    }

    /**
     * nachfolger=true selects chains whose vorgaenger_id is this assignment, so the other side is
     * a successor; false selects chains whose nachfolger_id is this assignment.
     */
    public List<TerminverkettungAPZuordnung> getAllTerminverkettungen(boolean nachfolger) {
        return getLazyList(TerminverkettungAPZuordnung.class, getDependants(TerminverkettungAPZuordnung.class, nachfolger ? "vorgaenger_id"
                : "nachfolger_id"));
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

    /**
     * The new chain has this assignment as predecessor, the given node as successor and the given
     * minimum buffer in days.
     */
    @Override
    public TerminVerkettung createTerminVerkettungWith(ProjektKnoten nachfolger, int pufferZeitInTagen) {
        HashMap<String, Object> a = new HashMap<String, Object>();
        a.put("vorgaenger_id", this);
        a.put("nachfolger_id", nachfolger);
        a.put("mindest_pufferzeit_in_tagen", pufferZeitInTagen);
        return (TerminVerkettung) getObject(createObject(TerminverkettungAPZuordnung.class, a));
    }

    /**
     * Returns the first outgoing chain whose successor equals the given node, or null when none
     * matches.
     */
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

    /**
     * True when another assignment of the same work package has the same assigned resource, i.e.
     * the person is assigned to the package more than once.
     */
    public boolean isArbeitszeitunterbrechung() {
        for (IAbstractAPZuordnung apz : getArbeitspaket().getZuordnungen()) {
            if (!apz.equals(this) && ObjectUtils.equals(apz.getZugewieseneRessource(), getZugewieseneRessource())) {
                return true;
            }
        }

        return false;
    }

    public Map<Activity, Long> getMinutensummeProLeistungsart() {
        return APZuordnungUtils.getInstance(getDataServer()).getMinutensummeProLeistungsart(this);
    }

    /**
     * The person argument is ignored, as in the other per-date booking lookups.
     */
    @Override
    public List<Stundenbuchung> getAllBuchungenAtDate(Date date, Person person) {
        return getAllBuchungenAtDate(date);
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
    public boolean isVirtual() {
        return false;
    }

    /**
     * getIstStunden loads the total first if it is not cached, so the delta is added to a full
     * base; e.g. 5h plus a 1.5h booking gives 6.5h. The delta then goes to the work package, and
     * the virtual "geleistet" change lets clients update their cache in fireObjectChange.
     */
    @Override
    public synchronized void buchungCreated(Duration duration, Date standGeleistet, Date buchungsdatum) {
        geleistet = getIstStunden().plus(duration);
        getArbeitspaket().buchungCreated(duration, standGeleistet, buchungsdatum);
        getObjectStore().fireVirtualObjectChange(getId(), "geleistet", geleistet);
    }

    /**
     * Like buchungCreated, but subtracts the removed duration.
     */
    @Override
    public synchronized void buchungRemoved(Duration duration, Date standGeleistet, Date buchungszeit) {
        geleistet = getIstStunden().minus(duration);
        getArbeitspaket().buchungRemoved(duration, standGeleistet, buchungszeit);
        getObjectStore().fireVirtualObjectChange(getId(), "geleistet", geleistet);
    }

    /**
     * Adds the difference, which is negative when a booking was shortened.
     */
    @Override
    public synchronized void buchungChanged(Duration diff, DateUtil standGeleistet) {
        geleistet = getIstStunden().plus(diff);
        getArbeitspaket().buchungChanged(diff, standGeleistet);
        getObjectStore().fireVirtualObjectChange(getId(), "geleistet", geleistet);
    }

    @Override
    public IAbstractBuchbar.TYP getTyp() {
        return IAbstractBuchbar.TYP.PERSON;
    }

    /**
     * The team is just the assigned person, with null instead of a set of roles.
     */
    @Override
    public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {
        HashMap<OrganisationsElement, TreeSet<Firmenrolle>> retMap = new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>();

        retMap.put(getPerson_2(), null);

        return retMap;
    }

	/**
	 * Builds a key of the form "map;<isMale>;<isExtern>;<status>;true"; a null isMale becomes the
	 * text "null", and the external check is made at the real start date.
	 */
	@Override
	public String getIconKey() {
		Integer status = getStatus().getJavaConstant();
		Person person = getPerson_2();

		Boolean isMale = person.getSalutation().getIsMale();
		boolean isExtern = person.isFLMExtended(getRealDatumStart());

		String key = "map;" + isMale + ";" + isExtern + ";" + status + ";true";
		return key;
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Personen-Zuordnung");
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

	// Pruefungen zum Loeschen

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
	public DeletionCheckResultEntry checkDeletionForColumnAActivityId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, new TranslatableString("In Personen-Zuordnung verwendet"));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Calendar days between real start and real end.
	 */
	@Override
	public long getLaufzeitKalendertage() {
		return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(), TimeUnit.DAYS);
	}

	/**
	 * Cached working-day count over the runtime; fireObjectChange clears it when laufzeit_start or
	 * laufzeit_ende changes.
	 */
	private Long laufzeitArbeitstage = null;
	@Override
	public long getLaufzeitArbeitstage() {
		if(laufzeitArbeitstage == null)
			laufzeitArbeitstage = APZuordnungUtils.getInstance(getDataServer()).getLaufzeitArbeitstage(this);
		return laufzeitArbeitstage;
	}

	/**
	 * Working days per booking period, each counted between the period's start and end; cached and
	 * cleared together with laufzeitArbeitstage.
	 */
	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;

	@Override
	public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {
		if(laufzeitArbeitstageJeBuchungsPeriode == null) {
			laufzeitArbeitstageJeBuchungsPeriode =
										getBuchungsperioden().stream()
					.collect(Collectors.toMap(bp -> bp,
							bp -> APZuordnungUtils.getInstance(getDataServer()).getLaufzeitArbeitstage(this, bp.getStart(), bp.getEnde())));
		}

		return laufzeitArbeitstageJeBuchungsPeriode;
	}

	@Override
	public Duration getPlanStunden() {
		return getDLPlanungsStrategie().getPlanStunden(this);
	}

	@Override
	public double getPlanKostenDL() {
		return getDLPlanungsStrategie().getPlanKostenDL(this);
	}

    /**
     * The change time of the first plan value from getPlanwertePlan, or null when there is none.
     */
    @Override
	public Date getStandPlanStunden() {
    	return getPlanwertePlan().stream().map(p -> p.getAenderungszeit()).findFirst().orElse(null);
    }

	/**
	 * ReverseListWrapper reverses the lazy list ordered by aenderungszeit, so index 0 holds the
	 * last element of that order.
	 */
	@Override
	public List<Planwert> getPlanwerte() {
		return new ReverseListWrapper<Planwert>(getLazyList(Planwert.class, getPlanwerteDependency().getDependencies()));
	}

	@Override
	public Dependency getPlanwerteDependency() {
		return getDependancy(Planwert.class, Collections.singletonList("aenderungszeit"));
	}

	/**
	 * Cost progress in percent without rounding, unlike getFortschrittStunden; e.g. 1500 spent of
	 * 6000 planned gives 25.0, and a zero plan gives 0.
	 */
	public double getFortschrittKosten() {
		double planKostenDL = getPlanKostenDL();
		double istKosten = getIstKostenDL();
		if(planKostenDL == 0)
			return 0;

		return (istKosten / planKostenDL) * 100;
	}

	/**
	 * Plan changes go through the strategy, which may reject them with IllegalPlanException.
	 */
	@Override
	public Planwert setPlanStunden(Duration value) throws IllegalPlanException {
		return getDLPlanungsStrategie().setPlanStunden(getDataServer(), this, value);
	}

	@Override
	public Planwert setPlanKosten(double value) throws IllegalPlanException {
		return getDLPlanungsStrategie().setPlanKosten(getDataServer(), this, value);
	}


	/**
	 * Replaces the cached cost directly, so no recomputation over the bookings happens until the
	 * cache is cleared.
	 */
	@Override
	public void setCachedIstKostenDL(double kosten) {
		istKostenDL = kosten;
	}

	/**
	 * Creates a status report entry that links the given report work package to this assignment; a
	 * client gets the server's new object.
	 */
	public StatusberichtApZuordnung createStatusberichtApZuordnung(
			StatusberichtArbeitspaket parent) {
		if (!isServer())
			return (StatusberichtApZuordnung) executeOnServer(parent);
		StatusberichtApZuordnung result;
			HashMap<String, Object> attr = new HashMap<String, Object>();
			attr.put("statusbericht_arbeitspaket_id", parent);
			attr.put("apzuordnung_person_id", this);
			result = (StatusberichtApZuordnung) getObject(createObject(
					StatusberichtApZuordnung.class, attr));
			return result;
	}

    /**
     * A stored forecast rate takes priority; without one, the rate at the server date is used.
     */
    @Override
    public double getStundensatzForPrognose() {
        if (super.getStundensatzFuerPrognose() != null) {
            return super.getStundensatzFuerPrognose();
        } else {
            return getStundensatz(getServerDate());
        }
    }

    @Override
    public void setStundensatzFuerPrognose(double stundensatz) {
        super.setStundensatzFuerPrognose(stundensatz);
    }

    /**
     * Automatic mode means that no forecast rate is stored.
     */
    @Override
    public boolean isAutoStundensatzForPrognose() {
        return super.getStundensatzFuerPrognose() == null;
    }

    /**
     * Switching automatic mode off freezes the current rate: getStundensatzForPrognose is read
     * while the field is still null, so the rate at the server date is stored, e.g. 85.
     */
    @Override
    public void setAutoStundensatzForPrognose(boolean auto) {
        if (auto) {
            super.setStundensatzFuerPrognose(null);
        } else {
            super.setStundensatzFuerPrognose(getStundensatzForPrognose());
        }
    }

    /**
     * Start and end are written in one transaction, so the pair changes as a whole; the single
     * setters are marked deprecated in favour of this method.
     */
    @Override
    public void setLaufzeit(Date startDate, Date endDate) {
        if (!isServer()) {
            executeOnServer(startDate, endDate);
            return;
        }

        getDataServer().executeInTransaction(() -> {
            setLaufzeitStart(startDate);
            setLaufzeitEnde(endDate);
        });
    }

    @Override
    @Deprecated
    public void setLaufzeitStart(Date laufzeitStart) {
        super.setLaufzeitStart(laufzeitStart);
    }

    @Override
    @Deprecated
    public void setLaufzeitEnde(Date laufzeitEnde) {
        super.setLaufzeitEnde(laufzeitEnde);
    }

    /**
     * Records the time of acknowledgement and the logged-on user.
     */
    public void quitInformationsMeldung() {
		if(!isServer()) {
			executeOnServer();
		} else {
			setInformationsMailQuittiert(getServerDate());
			setInformationsMailGesendetPerson(getDataServer().getLoggedOnUser());
		}
	}

    /**
     * Fills the message action with person, project element, work package, comment, cc, rights
     * person and this assignment in the slots shown, generates the message, then records send date
     * and user. The server returns true; a client returns the server's result.
     */
    public boolean sendInformationsMeldung(String kommentar, String cc) {
		if(!isServer()) {
			return (boolean) executeOnServer(kommentar, cc);
		} else {
			final MdmActionRessourceInformation mdmAction = new MdmActionRessourceInformation(getDataServer());
			mdmAction.addMeldungsobjekte(0, getPerson_2());
			mdmAction.addMeldungsobjekte(1, getArbeitspaket().getProjektElement());
			mdmAction.addMeldungsobjekte(2, getArbeitspaket());
			mdmAction.addMeldungsobjekte(6, this);
			mdmAction.addMeldungsobjekte(3, kommentar);
			mdmAction.addMeldungsobjekte(4, cc);
			mdmAction.addMeldungsobjekte(5, getDataServer().getRechtePerson());
			mdmAction.generateMeldung();
			setInformationsMailGesendetDatum(getServerDate());
			setInformationsMailGesendetPerson(getDataServer().getLoggedOnUser());
		}
		return true;
	}

	@Override
	public Person getInformationsMailGesendetPerson() {
		return (Person)super.getInformationsMailGesendetPersonId();
	}

	public void setInformationsMailGesendetPerson(Person loggedOnUser) {
		super.setInformationsMailGesendetPersonId(loggedOnUser);
	}

	@Override
	public boolean isInformationspflichtig() {
		return super.getInformationspflichtig();
	}

	/**
	 * Sent and acknowledged are derived from whether the matching date is set.
	 */
	@Override
	public boolean isInformationsMailGesendet() {
		return getInformationsMailGesendetDatum() != null;
	}

	@Override
	public boolean isInformationsMailQuittiert() {
		return getInformationsMailQuittiert() != null;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnInformationsMailGesendetPersonId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public boolean isUeberbucht() {
		return getDLPlanungsStrategie().isUeberbucht(this);
	}
	
	@Override
	public ProjektElement getProjektElement() {
		return getArbeitspaket().getProjektElement();
	}

	@Override
	public boolean isPrognoseDLEditable() {
		return true;
	}

	/**
	 * A cost limit applies only when the planning strategy allows one; then the interface default
	 * decides.
	 */
	@Override
	public boolean isBuchungsBeschraenkungKosten() {
		if(getDLPlanungsStrategie().isBuchungsbeschraenkungKostenPossible()) {
			return IAbstractBuchbareAPZuordnung.super.isBuchungsBeschraenkungKosten();
		} else {
			return false;
		}
	}
	
	/**
	 * Same rule for the hour limit, which getNochZuLeistenConsideringHLimit relies on through
	 * isBuchungsBeschraenkungStunden.
	 */
	@Override
	public boolean isBuchungsBeschraenkungStunden() {
		if(getDLPlanungsStrategie().isBuchungsbeschraenkungStundenPossible()) {
			return IAbstractBuchbareAPZuordnung.super.isBuchungsBeschraenkungStunden();
		} else {
			return false;
		}
	}
}
