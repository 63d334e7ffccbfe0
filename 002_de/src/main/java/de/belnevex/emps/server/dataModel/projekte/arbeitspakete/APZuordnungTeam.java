/*
 * Models a team's assignment to a work package as a bookable project node that holds its own
 * runtime, status, settings and plan values and collects the team members' hour bookings. Many
 * queries delegate either to the parent work package (dates, working days, planning strategy,
 * visibility) or to the PM's APZuordnungUtils. Several methods do their work only on the server,
 * so a client call is forwarded through executeOnServer and its result returned. Booked hours are
 * cached in geleistet, which is filled by one sum query, adjusted by the
 * buchungCreated/Removed/Changed callbacks and published as a virtual "geleistet" change.
 * fireObjectChange drops the cost and working-day caches when bookings or runtime change, and
 * removeFromSystem deletes dependants before the object itself.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.RollenzuweisungDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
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

import java.time.LocalDate;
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
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class APZuordnungTeam extends ApzuordnungTeamBean implements IAbstractBuchbareAPZuordnung, ISollUndPlanStunden, Rollenzuweisung, ITeamressource {
    private static final Logger log = LoggerFactory.getLogger(APZuordnungTeam.class);

    /**
     * Cached sum of booked hours; null means not loaded yet, and the next getIstStunden call fills
     * it.
     */
    public Duration geleistet;
    /**
     * Cached result of getPlanTerminPerformance; resetPlanTerminPerformance sets it back to null
     * so the next call recomputes it.
     */
    private Double planTerminPerformance;
    /**
     * Status node linked to this assignment, loaded or created lazily by getProjektKnotenStatus.
     */
    private ProjektKnotenStatus projektKnotenStatus;
    /**
     * Client-side cache of actual service costs; the server recomputes them on each call, and a
     * "geleistet" change clears this value.
     */
    private Double istKostenDL;
    /**
     * Lazily loaded settings, guarded by settingsLock in getSettings.
     */
    private ProjektSettings settings;

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Lists the objects to notify when this assignment is created: the work package, the team
        // and each team member, in that order.
        Collection<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
        ret.add(getArbeitspaket());
        if (getTeam() != null) {
            ret.add(getTeam());
            // A team without persons adds only the team itself.
            if (getTeam().getPersons() != null && getTeam().getPersons().size() > 0) {
                ret.addAll(getTeam().getPersons());
            }
        }

        return ret;
    }

    @Override
    public List<StatusberichtApZuordnung> getStatusberichtApZuordnung() {
        // Status-report entries that reference this assignment, loaded eagerly so removeFromSystem
        // can flag each one.
        return getGreedyList(StatusberichtApZuordnung.class, getDependants(StatusberichtApZuordnung.class));
    }

    @Override
    public void removeFromSystem() {
        // Clients only forward the call; all deletion steps run on the server.
        if (!isServer()) {
            executeOnServer();
        } else {
            // An assignment with a positive booked sum can't be removed, and the RuntimeException
            // aborts before anything is changed. A sum of zero still passes, so bookings may
            // exist, which is why they are collected for removal below.
            if (getIstStunden() != null && getIstStunden().greaterThan(Duration.ZERO_DURATION)) {
                throw new RuntimeException("Zuordnung ist bebucht");
            }
            // Report entries are flagged rather than deleted, so existing status reports keep
            // their rows.
            getStatusberichtApZuordnung().stream().forEach(StatusberichtApZuordnung::setApZuordnungIsDeleted);

            List<PersistentEMPSObject> toRemove = new ArrayList<PersistentEMPSObject>();
            // Reversal bookings are moved to the project element first, so they are not lost when
            // the assignment goes away.
            for (StornoBuchung s : getStornoBuchungen()) {
                s.transferToProjektElement();
            }
            toRemove.addAll(getBuchungen());
            // Favourites are found through the apzuordnung_team_id column, and chains are
            // collected in both directions so no link to this node is left behind.
            toRemove.addAll(getGreedyList(FavoritenAPZuordnungTeam.class, getDependants(FavoritenAPZuordnungTeam.class, "apzuordnung_team_id")));
            toRemove.addAll(getAllTerminverkettungen(true));
            toRemove.addAll(getAllTerminverkettungen(false));
            toRemove.addAll(getPlanwerte());
            for (PersistentEMPSObject object : toRemove) {
                object.removeFromSystem();
            }

            // The object itself is deleted only after all dependants are gone, and its settings
            // follow afterwards.
            deleteObject();
            if (getSettings() != null)
                getSettings().removeFromSystem();

            Arbeitspaket ap = getArbeitspaket();
            // When the work package's assignment list has exactly one entry and its type can be
            // planned, the work package is set back to the "in planning" status.
            if (ap != null && ap.getZuordnungen().size() == 1 && !ap.getTyp().isNichtPlanbar()) {
                ap.setStatus(getDataServer().getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG));
            }

            // Permissions on the root project are recomputed because team members may have gained
            // visibility through this assignment.
            getRootElement().berechtigungenChanged();
        }
    }

    @Override
    public Team getTeam() {
        return (Team) getTeamId();
    }

    @Override
    public String getName() {
        // Display name made of the work package and the team, joined by a fixed separator.
        return getArbeitspaket() + " \u25C4\u25BA " + getTeam();
    }

    @Override
    public Arbeitspaket getArbeitspaket() {
        return (Arbeitspaket) super.getArbeitspaketId();
    }

    @Override
    public List<Stundenbuchung> getBuchungen() {
        // Bookings are loaded lazily and ordered by buchungszeit, which getFirstBuchungstag,
        // getLastBuchungstag and getStandGeleistet rely on.
        return getLazyList(Stundenbuchung.class, getDependants(Stundenbuchung.class, Arrays.asList("buchungszeit")));
    }

    @Override
    public APStatus getAPStatus() {
        return (APStatus) super.getAApstatusId();
    }

    @Override
    public Planwert setStatus(APStatus newStatus) {
        // Status changes go through APZuordnungUtils, which returns the Planwert it produces;
        // setStatusOnly writes the column without that logic.
        return getDataServer().getPM().getAPZuordnungUtils().setStatus(this, newStatus);
    }

    @Override
    public Stundenbuchung createBuchung(Date zeitpunkt, Duration minuten, Person person, Activity leistungsArt, String kommentar) {
        return getDataServer().getPM().getAPZuordnungUtils().createBuchung(this, zeitpunkt, minuten, person, leistungsArt, kommentar);
    }

    @Override
    public List<DateUtil> createBuchung(List<DateUtil> selectedObjects, Duration duration, Person person, String kommentar) {
        if (!isServer()) {
            return (List<DateUtil>) executeOnServer(selectedObjects, duration, person, kommentar);
        }
        List<DateUtil> ret = new LinkedList<DateUtil>();

        for (DateUtil dateUtil : selectedObjects) {
            Duration nochZuVerbuchenStunden = person.getTageszeitbuchung(dateUtil)
                    .getNochZuVerbuchenStunden();

            if (nochZuVerbuchenStunden.greaterThan(Duration.ZERO_DURATION)) {
                if (duration == null) {
                    getDataServer().getPM().buchen(person, kommentar, ret, dateUtil, nochZuVerbuchenStunden, this);
                } else {
                    if (!duration.greaterThan(nochZuVerbuchenStunden)) {
                        getDataServer().getPM().buchen(person, kommentar, ret, dateUtil, duration, this);
                    } else {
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
        // The cache is filled once. The server sums the minuten column of all bookings of this
        // assignment in a single query, and the client takes the server's value.
        if (geleistet == null) {
            if (isServer()) {
                List<Map> gel = getObjectStore().evaluate(Arrays.asList("sum(minuten)"),
                        Arrays.asList("stundenbuchung"),
                        "apzuordnung_team_id=" + getId());
                Duration ret = null;
                if (gel != null && gel.size() > 0) {
                    // The aggregate comes back under the key "sum"; with no rows or a null sum,
                    // the value becomes ZERO_DURATION.
                    Long sum = (Long) gel.get(0).get("sum");
                    if (sum != null) {
                        ret = new Duration(sum.longValue());
                    }
                }
                geleistet = (ret == null ? Duration.ZERO_DURATION : ret);
            } else {
                geleistet = (Duration) executeOnServer();
            }
        }
        return geleistet;
    }

    /**
     * Sums the working time of those bookings that PM keeps because they fall into an open
     * business year or on or after firstBookingDate; with no match the result is ZERO_DURATION.
     */
    public Duration getGeleistetInOffenenGeschaeftsjahrenOrSinceDate(DateUtil firstBookingDate) {
        if (!isServer()) {
            return (Duration) executeOnServer(firstBookingDate);
        }
        Duration dur = Duration.ZERO_DURATION;

        List<Stundenbuchung> sbList = getDataServer().getPM().retainAllStundenbuchungenMitOffenemGeschaeftsjahrOrSinceDate(
                getBuchungen(), firstBookingDate);
        for (Stundenbuchung stundenbuchung : sbList) {
            dur = dur.plus(stundenbuchung.getArbeitszeit());
        }
        return dur;
    }

    @Override
    public Date getStandGeleistet() {
        // Returns the stand of the last booking in buchungszeit order, or null when there are no
        // bookings.
        List<Stundenbuchung> buchungen = getBuchungen();
        if (buchungen.size() == 0) {
            return null;
        } else {
            return buchungen.get(buchungen.size() - 1).getStandGeleistet();
        }
    }

    @Override
    public Duration getNochZuLeistenStunden() {
        // Remaining hours = plan - actual, so with 40h planned and 46h booked the result is the
        // negative difference of 6h.
        return getPlanStunden().minus(getIstStunden());
    }

    @Override
    public boolean isBuchbar() {
        // Bookable needs both a status that is active or in rework and the ist_buchbar flag; a
        // resting or finished status blocks booking even when the flag is set.
        return (getAPStatus().isAktiv() || getAPStatus().isNacharbeit())
                && getIstBuchbar();
    }

    @Override
    public boolean isErledigt() {
        return getAPStatus().isErledigt();
    }

    @Override
    public boolean isRuht() {
        return getAPStatus().isRuht();
    }

    @Override
    public boolean getIstEigeneLaufzeit() {
        // Own runtime counts only when both start and end are set; one of the two alone is not
        // enough.
        return (getLaufzeitStart() != null && getLaufzeitEnde() != null);
    }

    @Override
    public DateUtil getRealLaufzeitEnde() {
        // The end falls back to the work package's effective end, and without a work package to a
        // freshly constructed DateUtil.
        if (getLaufzeitEnde() == null) {
            Arbeitspaket ap = getArbeitspaket();
            if (ap != null) {
                return ap.getRealLaufzeitEnde();
            } else {
                return new DateUtil();
            }
        } else {
            return getLaufzeitEnde();
        }
    }

    @Override
    public DateUtil getRealLaufzeitStart() {
        // Same fallback chain as getRealLaufzeitEnde, applied to the start.
        if (getLaufzeitStart() == null) {
            Arbeitspaket ap = getArbeitspaket();
            if (ap != null) {
                return ap.getRealLaufzeitStart();
            } else {
                return new DateUtil();
            }
        } else {
            return getLaufzeitStart();
        }

    }

    @Override
    public boolean isKeinPlanStunden() {
        // True when the plan is exactly zero; getPlanStunden comes from the planning strategy.
        return getPlanStunden().equals(
                Duration.ZERO_DURATION);
    }

    @Override
    public Duration getSummeBuchungenAtDate(Date date) {
        Duration ret = null;
        for (Stundenbuchung stdBuchung : getAllBuchungenAtDate(date)) {
            if (ret == null) {
                ret = stdBuchung.getArbeitszeit();
            } else {
                ret = ret.plus( stdBuchung.getArbeitszeit());
            }
        }
        return ret;
    }

    @Override
    public Duration getSummeBuchungenAtDate(Person person, Date date) {
        Duration ret = null;

        // Returns null for a missing person as well as when none of the person's bookings on that
        // date belong to this assignment.
        if(person == null)
            return ret;

        for (Stundenbuchung buchung : person.getAllStundenbuchungAtDate(date)) {
            if (buchung != null && ObjectUtils.equals(this, buchung.getAPZuordnungTeam())) {
                if (ret == null) {
                    ret = buchung
                            .getArbeitszeit();
                } else {
                    ret = ret.plus(buchung.getArbeitszeit());
                }
            }
        }

        return ret;
    }

    @Override
    public List<Stundenbuchung> getAllBuchungenAtDate(Date date) {
        // On the server the database is queried by assignment id and booking date, sorted by id.
        // On the client the loaded bookings are filtered by date instead.
        if( isServer() ) {
            String selection = "stundenbuchung.apzuordnung_team_id = " + getId() + " and "
                    + attributEqualsDate("buchungszeit", date);
            return getAll(Stundenbuchung.class, selection, Collections.singletonList("id"));
        }
        List<Stundenbuchung> ret = new ArrayList<>();

        for( Stundenbuchung s: getBuchungen()) {
            if( DateUtil.equals(s.getBuchungszeit(), date)) {
                ret.add(s);
            }
        }

        return ret;
    }

    @Override
    public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(Date from, Date to) {
        // Matches stand_geleistet between the two dates, or equal to either boundary, so bookings
        // standing on the first or last day are included; the result is sorted by stand_geleistet.
        String selection = "stundenbuchung.apzuordnung_team_id = " + getId() + " and ("
                + attributBetweenDates("stand_geleistet", from, to) + " or "
                + attributEqualsDate("stand_geleistet", from) + " or "
                + attributEqualsDate("stand_geleistet", to) + ")";
        return getAll(Stundenbuchung.class, selection, Arrays.asList("stand_geleistet"));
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
        // First booking in buchungszeit order, or null when there is none.
        List<Stundenbuchung> l = getBuchungen();
        if (l.size() > 0) {
            return l.get(0).getBuchungszeit();
        } else {
            return null;
        }
    }

    @Override
    public Date getLastBuchungstag() {
        List<Stundenbuchung> l = getBuchungen();
        if (l.size() > 0) {
            return l.get(l.size() - 1).getBuchungszeit();
        } else {
            return null;
        }
    }

    @Override
    public Optional<LocalDate> getFertigstellungstermin() {
        // Uses the effective end date, which may come from the work package, and returns empty
        // only when no end can be derived.
        DateUtil realDatumEnde = getRealDatumEnde();
        if (realDatumEnde != null) {
            return Optional.of(realDatumEnde.toLocalDate());
        }
        return Optional.empty();
    }

    /**
     * An assignment is a leaf node: it has no number, no timelines and no child nodes.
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

    @Override
    public double getFortschrittStunden() {
        // Progress in whole percent, rounded with Math.rint: 7.5h actual against 10h plan gives
        // 0.75 * 100 = 75, and 62.5 rounds to even, giving 62. A null or zero plan yields 0.
        if (getPlanStunden() != null && !getPlanStunden().equals(Duration.ZERO_DURATION)) {
            return Math.rint(getIstStunden().div((getPlanStunden())) * 100);
        }
        return 0;
    }

    public double getPrognostizierterGesamtaufwandKosten() {
        // Forecast total = actual service costs + forecast remaining costs.
        return getIstKostenDL() + getPrognostizierterRestaufwandKosten();
    }

    public double getPrognostizierterMehraufwandKosten() {
        // Decimal hours times the current rate, for example 12.5h at 80 gives 1000.
        return getPrognostizierterMehraufwand().getStundenDezimal() * getStundensatz(new DateUtil());
    }

    public double getPrognostizierterRestaufwandKosten() {
        return getPrognostizierterRestaufwand().getStundenDezimal() * getStundensatz(new DateUtil());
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
        // The parent node is always the work package, and level, root element, working days and
        // planability are derived from it.
        return getArbeitspaket();
    }

    @Override
    public DateUtil getRealDatumStart() {
        // Returns null only when neither an own start nor a parent exists; otherwise the own start
        // wins over the parent's.
        if (getLaufzeitStart() == null && getParent() == null) {
            return null;
        }
        return getLaufzeitStart() != null ? getLaufzeitStart()
                : getParent().getRealDatumStart();
    }

    @Override
    public DateUtil getRealDatumEnde() {
        if (getLaufzeitStart() == null && getParent() == null) {
            return null;
        }
        // An own end wins; otherwise the parent's effective end is used.
        return getLaufzeitEnde() != null ? getLaufzeitEnde()
                : getParent().getRealDatumEnde();
    }

    @Override
    public ProjektElement getRootElement() {
        return getParent().getRootElement();
    }

    @Override
    public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto) {
        if (!isServer()) {
            return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto);
        }
        return KapaDaten.getKapaDaten(this, arbeitszeitNetto, true);
    }

    @Override
    public Duration getVerfuegbar() {
        // Available hours are those still plannable on the work package, not on this assignment.
        return getArbeitspaket().getPlanbarStunden();
    }

    @Override
    public boolean hasEigeneLaufzeit() {
        return getLaufzeitStart() != null && getLaufzeitEnde() != null;
    }

    @Override
    public int getLevel() {
        return getArbeitspaket().getLevel() + 1;
    }

    @Override
    public void move(Long daysDiff, Boolean parallel) {
        getDataServer().getPM().getAPZuordnungUtils().move(this, daysDiff, parallel);
    }

    @Override
    public void moveStartDate(Long daysDiff) {
        setLaufzeit(getRealLaufzeitStart().addDay(daysDiff.intValue()), getRealLaufzeitEnde());
    }

    @Override
    public void moveEndDate(Long daysDiff) {
        setLaufzeit(getRealLaufzeitStart(), getRealLaufzeitEnde().addDay(daysDiff.intValue()));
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
    public void setStartEndDateBottomUp(Date newStartDate, java.util.Date newEndDate) {
        if (!isServer()) {
            executeOnServer(newStartDate, newEndDate);
        } else {
            TerminHandler.setStartEndDateBottomUp(this, newStartDate, newEndDate);
        }
    }

    @Override
    public boolean isAvailableFor(ThreadContext context) {
        return getArbeitspaket().isAvailableFor(context);
    }

    public boolean isAvailableFor() {
        // Variant without a context: the server checks it with its own thread context, and clients
        // ask the server.
        if (!isServer()) {
            return (boolean) executeOnServer();
        }
        return this.isAvailableFor(this.getThreadContext());
    }

    @Override
    protected void fireObjectCreate() {
        if (isServer()) {
            for (Person person : getTeam().getPersons()) {
                ProjektVisibilityManager.getInstance().makePathVisibleForUser(person, this,
                        ProjectVisibility.VISIBILITY_ZUWEISUNG);
            }
            ProjektVisibilityManager.getInstance().makePathVisibleForAllRollenUsersAbove(this);
        }

        super.fireObjectCreate();

        // After creation, the assignment adopts the work package's status when it is bookable and
        // the package is active, in rework or resting.
        if (isServer()) {
            APStatus apStatus = getArbeitspaket().getStatus();
            if (getIstBuchbar() && (apStatus.isAktiv() || apStatus.isNacharbeit() || apStatus.isRuht())) {
                setStatusOnly(apStatus);
            }

            // Permissions on the root are recomputed after the new visibility entries exist.
            getRootElement().berechtigungenChanged();
        }

    }

    @Override
    public void setPerson(Person person) {
        // The assigned resource is the team, so setting a person or a company role always throws.
        throw new RuntimeException();
    }

    @Override
    public void setFirmenrolle(Firmenrolle firmenrolle) {
        throw new RuntimeException();
    }

    @Override
    public Activity getGueltigeLeistungsart(Person person, DateUtil datum) {
        return getDataServer().getPM().getAPZuordnungUtils().getGueltigeLeistungsart(this, person, datum);
    }

    @Override
    public boolean hasBuchungenAtDate(Date date) {
        // Uses getAllBuchungenAtDate and treats a null list like an empty one.
        List<Stundenbuchung> list = getAllBuchungenAtDate(date);
        if( list == null) {
            return false;
        }
        return list.size() > 0;
    }

    public boolean hasBuchungenAtDate(Person person, Date date) {
        // Scans the person's bookings of that day and also compares the booking date, so only
        // bookings on exactly that date and on this assignment count.
        for (Stundenbuchung buchung : person.getAllStundenbuchungAtDate(date)) {
            if (buchung != null && DateUtil.equals(date, buchung.getBuchungszeit()) && ObjectUtils.equals(buchung.getAPZuordnungTeam(), this)) {
                return true;
            }
        }
        return false;
    }

    public List<Stundenbuchung> getBuchungen(Person person) {
        // Matches persons by reference (==), not by equals, so only the identical Person instance
        // counts.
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
     * Same reference comparison as getBuchungen(Person), but stops at the first match.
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
        // An own initial period needs both bounds set.
        return getAnfangsterminStart() != null
                && getAnfangsterminEnde() != null;
    }

    @Override
    public void setAnfangstermin(Date startSelection, Date endSelection) {
        // Both bounds are written on the server, one after the other.
        if (!isServer()) {
            executeOnServer(startSelection, endSelection);
        } else {
            super.setAnfangsterminStart(startSelection);
            super.setAnfangsterminEnde(endSelection);
        }
    }

    @Override
    public Date getRealAnfangsterminStart() {
        // Falls back to the parent's initial start and returns null without a parent.
        if (getAnfangsterminStart() != null) {
            return getAnfangsterminStart();
        } else {
            if (getParent() != null) {
                return getParent().getRealAnfangsterminStart();
            }
        }
        return null;
    }

    @Override
    public Date getRealAnfangsterminEnde() {
        // Same fallback as getRealAnfangsterminStart, for the end.
        if (getAnfangsterminEnde() != null) {
            return getAnfangsterminEnde();
        } else {
            if (getParent() != null) {
                return getParent().getRealAnfangsterminEnde();
            }
        }
        return null;
    }

    @Override
    public Set<String> getKommentarHistory() {
        return getDataServer().getPM().getAPZuordnungUtils().getKommentarHistory(this);
    }

    @Override
    public boolean hasKommentarHistory() {
        return !getKommentarHistory().isEmpty();
    }

    @Override
    public boolean isBuchungErlaubt() {
        // Booking needs the work package to allow it and this assignment to be bookable.
        return getArbeitspaket().isBuchungErlaubt() && isBuchbar();
    }

    @Override
    public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto,
            boolean simple, DateUtil boundaryStart, DateUtil boundaryEnde) {
        if (!isServer()) {
            return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto, simple, boundaryStart, boundaryEnde);
        }
        return KapaDaten.getKapaDaten(this, arbeitszeitNetto, simple, boundaryStart, boundaryEnde, true);
    }

    /**
     * Guards lazy loading of settings, so concurrent first calls neither create nor link two
     * settings objects.
     */
    private final Object settingsLock = new Object();

    @Override
    public ProjektSettings getSettings() {
        synchronized (settingsLock) {
            // Deleted assignments never load or create settings and return whatever is already
            // cached, possibly null.
            if (settings == null && !isDeleted()) {
                if (isServer()) {
                    settings = (ProjektSettings) this.getProjektSettingsId();
                    // If no settings are linked, an empty settings object is created and linked to
                    // this assignment.
                    if (settings == null) {
                        settings = (ProjektSettings) getObject(createObject(ProjektSettings.class, new HashMap<String, Object>()));
                        this.setProjektSettingsId(settings);
                    }
                    // The holder back-reference is set on both paths so the settings can resolve
                    // their parent holder.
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

    @Override
    public void initializeProjektSettingsIfNeeded() {
        // Initialization runs on the server using the interface's default logic.
        if (!isServer()) {
            executeOnServer();
        } else {
            IAbstractBuchbareAPZuordnung.super.initializeProjektSettingsIfNeeded();
        }
    }

    @Override
    public ProjektSettingsHolder getParentHolder() {
        // Settings inherit from the work package as the parent holder.
        return getArbeitspaket();
    }

    @Override
    public ProjektKnotenStatus getProjektKnotenStatus() {
        // The status is read from the link first. If none is linked, the server creates one with
        // is_plan_verletzt false and links it.
        if (projektKnotenStatus == null) {
            projektKnotenStatus = (ProjektKnotenStatus) this.getProjektKnotenStatusId();
            if (projektKnotenStatus == null) {
                if (!isServer()) {
                    // On the client, the server's status is returned directly, without storing it
                    // in the field and without setting its node reference.
                    return (ProjektKnotenStatus) executeOnServer();
                }
                HashMap attr = new HashMap<String, Object>();
                attr.put("is_plan_verletzt", false);
                projektKnotenStatus = (ProjektKnotenStatus) getObject(createObject(ProjektKnotenStatus.class, attr));
                setProjektKnotenStatusId(projektKnotenStatus);
            }
        }
        if (projektKnotenStatus != null) {
            // The node reference is set on each call so plan checks on the status work on this
            // assignment.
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
        // A date after the end counts the whole runtime, a date before the start counts 0, and
        // otherwise days from the start up to the date are counted.
        if (date.after(getRealDatumEnde())) {
            return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
        }
        if (date.before(getRealDatumStart())
                || date.after(getRealDatumEnde())) {
            return 0;
        }
        return getNumberOfWorkingDays(getRealDatumStart(), date);
    }

    @Override
    public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
        // Working days are counted by the work package's calendar rules.
        return getArbeitspaket().getNumberOfWorkingDays(start, ende);
    }

    @Override
    public Object getIstWert(int meldeTyp) {
        // Actual and target values for reports come from APZuordnungUtils, chosen by the report
        // type constant.
        return getDataServer().getPM().getAPZuordnungUtils().getIstWert(this, meldeTyp);
    }

    @Override
    public Object getSollWert(int meldeTyp) {
        return getDataServer().getPM().getAPZuordnungUtils().getSollWert(this, meldeTyp);
    }

    @Override
    public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
        // The report type isn't used, so each type gets the same strategy from the interface
        // default.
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
        List<PersistentEMPSObject> ret = new ArrayList<>(Arrays.asList(this, arbeitspaket, pe, getSettings(), getTeam()));
        ret.addAll(super.getInlineObjects());
        ret.addAll(getPlanwerte());
        return ret;
    }

    @Override
    public Collection<Dependency> getInlineDependencies() {
        // Adds bookings ordered by buchungszeit and the plan values to the superclass's
        // dependencies.
        Set<Dependency> inlineDependencies = new HashSet<>(super.getInlineDependencies());
        inlineDependencies.add(getDependancy(Stundenbuchung.class, Arrays.asList("buchungszeit")));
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
        // Sends the booked hours along, which triggers the sum query if they aren't cached yet.
        inlineAttributes.put("geleistet", getIstStunden());

        return inlineAttributes;
    }

    @Override
    public void setErledigt() {
        // Sets the done status only when it isn't set yet, so repeated calls create no further
        // status change.
        if (!getAPStatus().isErledigt()) {
            setStatus(DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(APStatus.class, APStatus.ERLEDIGT));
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
        return Collections.<ProjektKnoten> emptyList();
    }

    @Override
    public void fireObjectChange(String attribute, Object newValue) {
        // A "geleistet" change updates the client cache with the pushed value, clears the cost
        // cache on both sides and rechecks the plan violation.
        if (attribute.equalsIgnoreCase("geleistet")) {
            if (!isServer()) {
                geleistet = (Duration) newValue;
            }
            istKostenDL = null;
            getProjektKnotenStatus().checkPlanVerletzung();
        } else if (Arrays.asList("laufzeit_start", "laufzeit_ende").contains(attribute)) {
            laufzeitArbeitstage = null;
            laufzeitArbeitstageJeBuchungsPeriode = null;
        }
        super.fireObjectChange(attribute, newValue);

        // On the server, every change is forwarded to each team member as a virtual change named
        // attribute + "_virtuell".
        if (isServer()) {
            Collection<Person> persons = getTeam().getPersons();
            for (Person person : persons) {
                getObjectStore().fireVirtualObjectChange(person.getId(), attribute + "_virtuell", ObjectChangeData.ofGenericObject(newValue));
            }

            // When ist_buchbar turns true, the assignment copies the work package's status if it
            // is active, in rework or resting; when it turns false, the assignment returns to "in
            // planning".
            if (attribute.equals("ist_buchbar")) {
                APStatus apStatus = getArbeitspaket().getStatus();
                if (Boolean.TRUE.equals(newValue) && (apStatus.isAktiv() || apStatus.isNacharbeit() || apStatus.isRuht())) {
                    setStatusOnly(apStatus);
                } else if (Boolean.FALSE.equals(newValue)) {
                    setStatusOnly(getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG));
                }
            }
        }
    }

    @Override
    public List<Aktivitaet> getAllKommunikationsNotizen() {
        return Collections.<Aktivitaet> emptyList();
    }

    @Override
    public boolean isZukunftsProjekt() {
        return false;
    }

    @Override
    public Map<Object, Object> getApZuordnungDataMap() {
        de.belnevex.emps.server.dataModel.DataServer ds = DataServer.getInstance(getObjectStore());
        // Builds the data map for the assignment views with a fresh collection per call.
        return new ApZuordnungDataCollection(ds).provideDataMap(this);
    }

    @Override
    public List<Dokument> getAllDokumente(boolean rekursiv) {
        return getAllDokumente();
    }

    @Override
    public void cacheStundenbuchung(long minuten, Date standGeleistet, Date buchungszeit) {
        // Adds a booking's minutes to the cached sum, starting from zero when nothing is cached;
        // 90 minutes on a cached 120 give 210.
        geleistet = new Duration(minuten + (geleistet != null ? geleistet.getMinutenAbsolut() : 0L));
    }

    @Override
    public Collection<? extends Meldequelle> getAllObjectsRekursive() {
        return Collections.<Meldequelle> singletonList(this);
    }

    @Override
    public boolean isAbgeschlossen() {
        return getAPStatus().isErledigt();
    }

    public void resetGeleistet() {
        // Forces the next getIstStunden to query the sum again.
        geleistet = null;
    }

    public void resetGeleistet(Stundenbuchung created) {
        // Adds the new booking's working time only to a loaded cache and leaves an empty cache
        // empty.
        if (geleistet != null) {
            geleistet = geleistet.plus(created.getArbeitszeit());
        } else {
            geleistet = null;
        }
    }

    @Override
    public boolean hasBuchungen() {
        // Both booking checks run on the server; clients ask the server.
        if( !isServer() ) {
            return (boolean) executeOnServer();
        }
        return getBuchungen().size() > 0;
    }

    @Override
    public boolean hasStornoBuchungen() {
        if( !isServer() ) {
            return (boolean) executeOnServer();
        }
        return getStornoBuchungen().size() > 0;
    }

    @Override
    public Map<Integer, Object> getRollenzuweisungDataMap() {
        // The role-assignment data map is built on the server.
        if (!isServer()) {
            return (Map<Integer, Object>) executeOnServer();
        }
        return new RollenzuweisungDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
    }

    @Override
    public boolean isPlanbar() {
        return getParent().isPlanbar();
    }

    @Override
    public List<StornoBuchung> getStornoBuchungen() {
        // Reversal bookings are found through the apzuordnung_team_id column and loaded eagerly.
        return getGreedyList(StornoBuchung.class, getDependants(StornoBuchung.class, "apzuordnung_team_id", null));
    }

    @Override
    public APStatus getAPStatusArbeitspaket() {
        return getArbeitspaket().getStatus();
    }

    @Override
    public boolean hasPlan() {
        // A plan exists once there is at least one hours plan value with a change time.
        return getStandPlanStunden() != null;
    }

    @Override
    public double getPlanTerminPerformance() {
        // The performance is computed once and kept until resetPlanTerminPerformance clears it.
        if (planTerminPerformance == null) {
            planTerminPerformance = getDataServer().getPM().getAPZuordnungUtils().getPlanTerminPerformance(this);
        }

        return planTerminPerformance;
    }

    @Override
    public TreeMap<BuchungsPeriode, Long> getPlanMinutenMonatlichList(boolean berechneMitArbeitstagen) {
        return getDataServer().getPM().getAPZuordnungUtils().getPlanMinutenMonatlichList(this,
                berechneMitArbeitstagen);
    }

    @Override
    public void generatePlanMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap,
            boolean berechneMitArbeitstagen) {
        getDataServer().getPM().getAPZuordnungUtils().generatePlanMinutenMonatlichList(this, periodenMap,
                berechneMitArbeitstagen);
    }

    @Override
    public Long getPlanMinutenAktuell(boolean berechneMitArbeitstagen) {
        // Uses the server date, so all clients see the same reference day.
        return getPlanMinutenAtDate(getServerDate(), berechneMitArbeitstagen);
    }

    @Override
    public Long getPlanMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen) {
        return getDataServer().getPM().getAPZuordnungUtils().getPlanMinutenAtDate(this, date,
                berechneMitArbeitstagen);
    }

    @Override
    public Long getSollMinutenAktuell(boolean berechneMitArbeitstagen) {
        // A finished assignment reports its full plan as target, regardless of the date.
        if (getAPStatus().isErledigt()) {
            return getPlanStunden().getMinutenAbsolut();
        }
        return getSollMinutenAtDate(getServerDate(), berechneMitArbeitstagen);
    }

    @Override
    public Long getSollMinutenAtDate(DateUtil dateUtil, boolean berechneMitArbeitstagen) {
        return getDataServer().getPM().getAPZuordnungUtils().getSollMinutenAtDate(this, dateUtil,
                berechneMitArbeitstagen);

    }

    @Override
    public TreeMap<BuchungsPeriode, Long> getSollMinutenMonatlichList(boolean berechneMitArbeitstagen) {
        return getDataServer().getPM().getAPZuordnungUtils().getSollMinutenMonatlichList(this, berechneMitArbeitstagen);
    }

    @Override
    public void generateSollMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> map, boolean berechneMitArbeitstagen) {
        // Adds this assignment's monthly target minutes to the given map, only for periods the map
        // already contains; others are dropped. With map {Jan: 600} and own {Jan: 120, Feb: 60},
        // the map becomes {Jan: 720}. Clients leave the map unchanged.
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
    public Date getFirstBuchungstagKosten() {
        return null;
    }

    @Override
    public Date getLastBuchungstagKosten() {
        return null;
    }

    /**
     * With true, the chains in which this node is the predecessor (its successors) are returned;
     * with false, the chains in which it is the successor.
     */
    public List<TerminverkettungAPZuordnung> getAllTerminverkettungen(boolean nachfolger) {
        return getLazyList(TerminverkettungAPZuordnung.class, getDependants(TerminverkettungAPZuordnung.class, nachfolger ? "vorgaenger_id" : "nachfolger_id"));
    }

    @Override
    public List<ProjektKnoten> getAllTerminverkettungsNachfolger() {
        List<ProjektKnoten> ret = new ArrayList<ProjektKnoten>();

        // Collects the successor of each outgoing chain.
        for (TerminverkettungAPZuordnung tv : getAllTerminverkettungen(true)) {
            ret.add(tv.getNachfolger());
        }

        return ret;

    }

    @Override
    public List<ProjektKnoten> getAllTerminverkettungsVorgaenger() {
        List<ProjektKnoten> ret = new ArrayList<ProjektKnoten>();

        // Collects the predecessor of each incoming chain.
        for (TerminverkettungAPZuordnung tv : getAllTerminverkettungen(false)) {
            ret.add(tv.getVorgaenger());
        }
        return ret;
    }

    @Override
    public TerminVerkettung createTerminVerkettungWith(ProjektKnoten nachfolger, int pufferZeitInTagen) {
        // Creates a chain with this assignment as predecessor and the given minimum buffer in
        // days.
        HashMap<String, Object> a = new HashMap<String, Object>();
        a.put("vorgaenger_id", this);
        a.put("nachfolger_id", nachfolger);
        a.put("mindest_pufferzeit_in_tagen", pufferZeitInTagen);
        return (TerminVerkettung) getObject(createObject(TerminverkettungAPZuordnung.class, a));
    }

    @Override
    public TerminVerkettung getTerminVerkettungWith(ProjektKnoten nachfolger) {
        // Linear search over the outgoing chains; null if no chain leads to the given successor.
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
        return getDataServer().getPM().getAPZuordnungUtils().getMinutensummeProLeistungsart(this);
    }

    @Override
    public List<Stundenbuchung> getAllBuchungenAtDate(Date date, Person person) {

        // Filters the day's bookings by equals on the booking's person.
        List<Stundenbuchung> ret = new LinkedList<Stundenbuchung>();

        List<Stundenbuchung> allBuchungenAtDate = getAllBuchungenAtDate(date);
        for (Stundenbuchung stundenbuchung : allBuchungenAtDate) {
            if (stundenbuchung.getPerson_2().equals(person)) {
                ret.add(stundenbuchung);
            }
        }

        return ret;
    }

    public Duration getNochZuLeistenConsideringHLimit() {
        // Walks from this node up through its parents and keeps the smallest remaining hours among
        // the settings holders that have an hours limit. A null remaining value counts as zero.
        // With 10h remaining here and 4h on a limited work package the result is 4h; with no
        // limits anywhere it stays MAX_DURATION.
        Duration min = Duration.MAX_DURATION;
        ProjektKnoten current = this;
        int count = 0;
        while (current != null) {
            Duration nochZuLeisten = current.getNochZuLeistenStunden() == null ? Duration.ZERO_DURATION : current
                    .getNochZuLeistenStunden();
            if (current instanceof ProjektSettingsHolder) {
                if (((ProjektSettingsHolder) current).isBuchungsBeschraenkungStunden()) {
                    if (min == null || nochZuLeisten.lessThan(min)) {
                        min = nochZuLeisten;
                    }
                }
            }
            current = current.getParent();
            count++;
        }
        if (current instanceof ProjektSettingsHolder) {
            Duration nochZuLeisten = current.getNochZuLeistenStunden() == null ? Duration.ZERO_DURATION : current
                    .getNochZuLeistenStunden();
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
        return Collections.<ProjektKnoten> emptyList();
    }

    @Override
    public List<? extends ProjektKnoten> getChildKnotenRekursiv() {
        return Collections.<ProjektKnoten> emptyList();
    }

    @Override
    public void resetPlanTerminPerformance() {
        this.planTerminPerformance = null;
    }

    @Override
    public Projekttyp getProjektTyp() {
        return getArbeitspaket().getProjektTyp();
    }

    @Override
    public Duration getSummeBuchungenInZeitraum(Date zeitraumStart, Date zeitraumEnde) {
        return getDataServer().getPM().getAPZuordnungUtils().getSummeBuchungenInZeitraum(this, zeitraumStart, zeitraumEnde);
    }

    @Override
    public Duration getNochZuLeistenInZeitraum(Date von, Date bis) {
        return getDataServer().getPM().getAPZuordnungUtils().getNochZuLeistenInZeitraum(this, von, bis);
    }

    @Override
    public synchronized void buchungCreated(Duration duration,
            Date standGeleistet,
            Date buchungsdatum) {
        // With an empty cache, the full sum is loaded instead of adding, since the query already
        // includes the new booking. The work package is updated next, and the new total is then
        // pushed as a virtual "geleistet" change.
        geleistet = geleistet == null ? getIstStunden() : geleistet.plus(duration);
        getArbeitspaket().buchungCreated(duration, standGeleistet, buchungsdatum);
        getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(geleistet));
    }

    @Override
    public synchronized void buchungRemoved(Duration duration,
            Date standGeleistet,
            Date buchungszeit) {
        // Subtracts the removed booking from the current sum, then passes the removal on to the
        // work package and publishes the total.
        geleistet = getIstStunden().minus(duration);
        getArbeitspaket().buchungRemoved(duration, standGeleistet, buchungszeit);
        getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(geleistet));
    }

    @Override
    public synchronized void buchungChanged(Duration diff, DateUtil standGeleistet) {
        // Applies the difference of a changed booking: a booking raised from 2h to 3h passes +1h.
        geleistet = getIstStunden().plus(diff);
        getArbeitspaket().buchungChanged(diff, standGeleistet);
        getObjectStore().fireVirtualObjectChange(getId(), "geleistet", ObjectChangeData.ofDuration(geleistet));
    }

    @Override
    public TYP getTyp() {
        return TYP.TEAM;
    }

    @Override
    public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {
        // The project team consists only of the assigned team, with no company roles (null value).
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
        // Builds an icon key from fixed parts and state, for example "tap;false;false;3;true" for
        // status constant 3, a team that isn't external at the start date, and a bookable
        // assignment.
        Integer status = getAPStatus().getJavaConstant();
        Team team = getTeam();
        boolean isExtern = team.isFLM(getRealDatumStart());
        boolean isBuchbar = getIstBuchbar();
        return "tap" + ";" + false + ";" + isExtern + ";" + status + ";" + isBuchbar;
    }

    @Override
    public TranslatableString getKlassenname() {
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
        // Calendar days between the effective start and end.
        return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(), TimeUnit.DAYS);
    }

    /**
     * Cached working days of the whole runtime; runtime changes reset it.
     */
    private Long laufzeitArbeitstage = null;

    @Override
    public long getLaufzeitArbeitstage() {
        if (laufzeitArbeitstage == null) {
            laufzeitArbeitstage = getDataServer().getPM().getAPZuordnungUtils().getLaufzeitArbeitstage(this);
        }
        return laufzeitArbeitstage.longValue();
    }

    /**
     * Cached working days per booking period; runtime changes reset it.
     */
    private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;

    @Override
    public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {
        if (laufzeitArbeitstageJeBuchungsPeriode == null) {
            // Maps each booking period to the working days of this runtime within that period.
            laufzeitArbeitstageJeBuchungsPeriode = getBuchungsperioden().stream()
                    .collect(Collectors.toMap(bp -> bp, bp -> getDataServer().getPM().getAPZuordnungUtils().getLaufzeitArbeitstage(this, bp.getStart(), bp.getEnde())));
        }
        return laufzeitArbeitstageJeBuchungsPeriode;
    }

    @Override
    public Duration getPlanStunden() {
        // Plan hours and plan costs come from the work package's planning strategy.
        return getDLPlanungsStrategie().getPlanStunden(this);
    }

    @Override
    public double getPlanKostenDL() {
        return getDLPlanungsStrategie().getPlanKostenDL(this);
    }

    @Override
    public java.util.Date getStandPlanStunden() {
        // Takes the first hours plan value of the reversed list, which is the last one in the
        // dependency's aenderungszeit order; null when there is none.
        return getPlanwerteStunden().stream().map(p -> p.getAenderungszeit()).findFirst().orElse(null);
    }

    @Override
    public List<Planwert> getPlanwerte() {
        // Plan values are wrapped in reverse of the order given by the aenderungszeit dependency.
        return new ReverseListWrapper<>(getLazyList(Planwert.class, getPlanwerteDependency().getDependencies()));
    }

    @Override
    public Dependency getPlanwerteDependency() {
        return getDependancy(Planwert.class, Collections.singletonList("aenderungszeit"));
    }

    private List<Planwert> getPlanwerteStunden() {
        // Splits the plan values into hours values and cost values using the getIsStunden flag.
        return getPlanwerte().stream().filter(p -> p.getIsStunden()).collect(Collectors.toList());
    }

    private List<Planwert> getPlanwerteKosten() {
        return getPlanwerte().stream().filter(p -> !p.getIsStunden()).collect(Collectors.toList());
    }

    @Override
    public double getIstKostenDL() {
        // Clients compute nothing locally; they cache the server's figure until a "geleistet"
        // change clears it.
        if (!isServer()) {
            if (istKostenDL == null) {
                istKostenDL = (double) executeOnServer();
            }
            return istKostenDL;
        }
        // Sums rate * minutes / 60 over all bookings: a rate of 90 on 30 minutes adds 45. Bookings
        // without a rate add 0.
        return getBuchungen().parallelStream()
                .mapToDouble(s -> {
                    Stundensatz std = s.getStundensatz();
                    if (std != null)
                        return std.getStundensatz() * s.getMinuten() / 60;
                    return 0;
                })
                .sum();
    }

    public double getDefaultStundensatz() {
        // Takes the highest positive current rate among team members with a current activity;
        // rates 80 and 95 give 95, and no rate gives 0.
        return getTeam().getPersons().parallelStream()
                .filter(p -> p.getCurrentActivity() != null)
                .map(p -> p.getCurrentActivity().getStundensatzAtDate(new DateUtil(), p.getCurrentKostenstelle()))
                .filter(s -> s != null && s.getStundensatz() > 0)
                .mapToDouble(s -> s.getStundensatz())
                .max()
                .orElse(0d);
    }

    @Override
    public double getStundensatz(DateUtil dateUtil) {
        // Looks up the valid service type and its rate at the server date without a person, and
        // uses the team default when either is missing.
        Activity la = this.getGueltigeLeistungsart(null, getServerDate());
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
        this.istKostenDL = kosten;
    }

    public StatusberichtApZuordnung createStatusberichtApZuordnung(StatusberichtArbeitspaket parent) {
        // Creates the report entry on the server, linking it to the given parent report and to
        // this assignment.
        if (!isServer()) {
            return (StatusberichtApZuordnung) executeOnServer(parent);
        }
        HashMap<String, Object> attr = new HashMap<String, Object>();
        attr.put("statusbericht_arbeitspaket_id", parent);
        attr.put("apzuordnung_team_id", this);

        return (StatusberichtApZuordnung) getObject(createObject(
                StatusberichtApZuordnung.class, attr));
    }

    @Override
    public double getStundensatzForPrognose() {
        // An own forecast rate wins; otherwise the work package's rate is used.
        if (super.getStundensatzFuerPrognose() != null) {
            return super.getStundensatzFuerPrognose().doubleValue();
        } else {
            return getArbeitspaket().getStundensatzForPrognose();
        }
    }

    @Override
    public void setStundensatzFuerPrognose(double stundensatz) {
        super.setStundensatzFuerPrognose(stundensatz);
    }

    @Override
    public boolean isAutoStundensatzForPrognose() {
        // Automatic means no own rate is stored.
        return super.getStundensatzFuerPrognose() == null;
    }

    @Override
    public void setAutoStundensatzForPrognose(boolean auto) {
        // Turning automatic mode off stores the currently effective rate, which may be inherited,
        // as this assignment's own value.
        if (auto) {
            super.setStundensatzFuerPrognose(null);
        } else {
            super.setStundensatzFuerPrognose(getStundensatzForPrognose());
        }
    }

    @Override
    public void setLaufzeit(Date startDate, Date endDate) {
        if (!isServer()) {
            executeOnServer(startDate, endDate);
        } else {
            // Both dates are written in one transaction, so start and end are stored together.
            getDataServer().executeInTransaction(() -> {
                setLaufzeitStart(startDate);
                setLaufzeitEnde(endDate);
            });
        }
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

    @Override
    public boolean isUeberbucht() {
        // Whether the assignment is overbooked is decided by the planning strategy.
        return getDLPlanungsStrategie().isUeberbucht(this);
    }

    private DLPlanungsStrategie getDLPlanungsStrategie() {
        // The planning strategy always comes from the work package.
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
        // A cost or hours limit applies only when the strategy allows that kind of limit;
        // otherwise it is false whatever the settings say.
        if (getDLPlanungsStrategie().isBuchungsbeschraenkungKostenPossible()) {
            return IAbstractBuchbareAPZuordnung.super.isBuchungsBeschraenkungKosten();
        }
        return false;
    }

    @Override
    public boolean isBuchungsBeschraenkungStunden() {
        if (getDLPlanungsStrategie().isBuchungsbeschraenkungStundenPossible()) {
            return IAbstractBuchbareAPZuordnung.super.isBuchungsBeschraenkungStunden();
        }
        return false;
    }

    @Override
    public boolean isRollenzuweisungAktiv() {
        return true;
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // No logging targets; the list is empty.
        return Arrays.asList();
    }
}
