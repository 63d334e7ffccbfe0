/*
 * Models one work package in the project tree, on top of the generated ArbeitspaketBean columns.
 * It sits under a ProjektElement, owns person, team and skill assignments (Zuordnungen) as its
 * child nodes, and rolls their plan, booking and cost figures up to itself. Most query-heavy or
 * changing methods test isServer(); on a client they pass the same call and arguments through
 * executeOnServer, so the server copy does the real work. Booking totals, settings, node status,
 * plan-deadline performance and working-day counts are cached in fields, and fireObjectChange and
 * the buchungCreated/Removed/Changed hooks keep or drop those caches as attributes and bookings
 * change. setStatus passes a status change on to the assignments and may set the runtime of the
 * parent element.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApBasisDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.RollenzuweisungDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.ArbeitspaketBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.IllegalPlanException;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjectVisibility;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.ProjektVisibilityManager;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.TerminHandler;
import de.belnevex.emps.server.dataModel.projekte.dlplanung.DLPlanungsStrategie;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;
import de.belnevex.emps.server.dataModel.projekte.models.NochZuLeistenEntry;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtProjektElement;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminverkettungArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.exceptions.WrongAPTypeException;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts both as a child of its ProjektElement (getParent, getProjektElement) and as the parent of
 * its assignments (getChildKnoten). It is its own Rollenzuweisung, with the responsible person
 * (APV) as the only role holder.
 */
public class Arbeitspaket extends ArbeitspaketBean implements Meldequelle, ProjektKnoten, Rollenzuweisung,
        ISollUndPlanStunden, ProjektSettingsHolder, IPersonalEinsatzZuordnung, IRollenHolder {

    /**
     * Keys of the map built in getInlineAttributes. Each carries a value computed on the server,
     * so a client copy does not have to ask for it again.
     */
    private static final String INLINE_OBJECT_SETTINGS = "settings";
    private static final String INLINE_OBJECT_PROJEKT_KNOTEN_STATUS = "projektKnotenStatus";
    private static final String INLINE_OBJECT_IS_PLAN_TERMIN_UEBERSCHRITTEN = "isPlanTerminUeberschritten";
    private static final String INLINE_OBJECT_PARENT_PROJEKT_NUMMER = "parentProjektNummer";
    private static final String INLINE_OBJECT_BUCHUNGS_DATEN = "buchungsDaten";

    private static final Logger log = LoggerFactory.getLogger(Arbeitspaket.class);

    /**
     * Cached result of getIsPlanTerminUeberschreitung. Null means not yet computed, and
     * resetIsPlanTerminUeberschritten sets it back to null.
     */
    public Boolean isPlanTerminUeberschritten;

    /**
     * Lists the objects to notify when the package is created. getProjektKnotenStatus may itself
     * create the status object on the server, and the responsible person can be null when none is
     * set.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(getProjektElement(), getProjektKnotenStatus(), getAPVerantwortlicher());
    }

    /**
     * Deletes the package and the objects that hang on it. A client forwards the call unchanged to
     * the server.
     */
    @Override
    public void removeFromSystem() {
        if (!isServer()) {
            executeOnServer();
        } else {
            // Status report entries are not deleted but flagged, so they keep their data after the
            // package is gone.
            getStatusberichtArbeitspakete().stream().forEach(elem -> elem.setArbeitspaketIsDeleted());

            // Dependants are gathered first and removed afterwards: reporting data from both
            // foreign keys, all assignments, date chain links in both directions, the contract and
            // all plan values.
            List<RemovableObject> toRemove = new ArrayList<RemovableObject>();
            toRemove.addAll(getMdmMeldungsdaten());
            toRemove.addAll(getZuordnungen());
            toRemove.addAll(getAllTerminverkettungen(true));
            toRemove.addAll(getAllTerminverkettungen(false));
            toRemove.add(getExternesAPWerkVertrag());
            toRemove.addAll(getPlanwerte());

            for (RemovableObject object : toRemove) {
                // getExternesAPWerkVertrag returns null when there is no contract or more than
                // one, so each entry is null-checked.
                if (object != null) {
                    object.removeFromSystem();
                }
            }

            // The settings reference is taken before deleteObject because getSettings stops
            // loading settings once the object reports isDeleted. The settings are removed last,
            // after the package itself.
            ProjektSettings settings = getSettings();
            deleteObject();
            if (settings != null) {
                settings.removeFromSystem();
            }
        }
    }

    /**
     * Reporting data can point at the package through two columns, arbeitspaket_id and
     * arbeitspaket_anlegen_regel_id. Both lists are appended, so an item that references the
     * package in both columns appears twice.
     */
    private List<MdmMeldungsdaten> getMdmMeldungsdaten() {

        List<MdmMeldungsdaten> list = new ArrayList<MdmMeldungsdaten>();

        LazyList greedyList = getGreedyList(MdmMeldungsdaten.class,
                getDependants(MdmMeldungsdaten.class, "arbeitspaket_id"));

        if (greedyList != null) {
            if (!greedyList.isEmpty()) {
                list.addAll(greedyList);
            }
        }

        LazyList greedyList2 = getGreedyList(MdmMeldungsdaten.class,
                getDependants(MdmMeldungsdaten.class, "arbeitspaket_anlegen_regel_id"));

        if (greedyList2 != null) {
            if (!greedyList2.isEmpty()) {
                list.addAll(greedyList2);
            }
        }

        return list;
    }

    @Override
    public ProjektElement getProjektElement() {
        return (ProjektElement) super.getProjektelementId();
    }

    /**
     * Editable only when the type is one of the two non-plannable variants tested here.
     */
    public boolean isEditableInPjm() {
        return this.getTyp().isNichtPlanbar() || this.getTyp().isNichtPlanbarNichtBuchbarPersonalvermittlung();
    }

    @Override
    public boolean isPlanbar() {
        // Whether the package can be planned comes from the parent element, not from this
        // package's own type.
        return getProjektElement().isPlanbar();
    }

    public APStatus getStatus() {
        return (APStatus) super.getAApstatusId();
    }

    /**
     * Writes the status column alone. It skips the cascade to assignments, plan values and
     * runtimes that setStatus performs.
     */
    public void setStatusOnly(APStatus newStatus) {
        super.setAApstatusId(newStatus);
    }

    /**
     * Static, so status changes of all work packages in this process run one at a time, including
     * the client forwarding.
     */
    private static Object setAPStatusLock = new Object();

    /**
     * Changes the status and passes it on. Returns the Planwert created when the plan is set to
     * the booked hours; otherwise it returns null, which is also the result when the status does
     * not change.
     */
    public Planwert setStatus(APStatus newStatus) {
        Planwert planwert = null;
        synchronized (setAPStatusLock) {
            if (!isServer()) {
                planwert = (Planwert) executeOnServer(newStatus);
            } else if (!ObjectUtils.equals(newStatus, getStatus())) {
                super.setAApstatusId(newStatus);
                if (newStatus.isErledigt()) {
                    // Packages in PV root projects keep their runtime, and they are not removed
                    // here when they are finished without bookings.
                    boolean isVerleihAp = getProjektElement().getRootElement().getProjektTyp() == Projekttyp.PV;
                    // APZuordnungen Auf erledigt setzen. Dabei den Buchungsstatus der Zuordnungen automatisch
                    // abschlie√üen
                    for (IAbstractAPZuordnung apz : getZuordnungen()) {
                        // This first pass runs for every finished package, with or without
                        // bookings, before the package may be removed below. Assignments that
                        // already have the new status are skipped.
                        if (apz.getStatus() != newStatus) {
                            APZuordnungUtils.getInstance(getDataServer()).setStatus(apz, newStatus, true);
                        }
                    }
                    // The first and last booking days become the new runtime when there are
                    // bookings. PV packages leave both null, so their runtime stays as it is.
                    Date start = isVerleihAp ? null : getFirstBuchungstag();
                    Date end = isVerleihAp ? null : getLastBuchungstag();
                    // Wenn er Buchungen enth√§lt, die Planstunden auf den geleisteten Wert
                    // setzen
                    if (getIstStunden().greaterThan(Duration.ZERO_DURATION)) {
                        // Unless the package is overbooked, the plan is moved to the booked hours
                        // with check=false, so setPlanStunden skips its limit checks. A failure is
                        // only printed and planwert stays null. Example: plan 40h and booked 32h
                        // give a new Planwert of 32h.
                        if (!isUeberbuchtStunden()) {
                            try {
                                planwert = setPlanStunden(getIstStunden(), false);
                            } catch (IllegalPlanException e) {
                                e.printStackTrace();
                            }
                        }

                        // After the plan change every assignment is set again, this time without
                        // skipping those that already have the status.
                        for (IAbstractAPZuordnung apz : getZuordnungen()) {
                            APZuordnungUtils.getInstance(getDataServer()).setStatus(apz, newStatus, true);
                        }

                        if (start != null && end != null) {
                            // Laufzeit Setzen
                            setLaufzeit(start, end);
                        }
                        // Wenn er keine Buchungen enthaelt, aber nicht extern ist, loeschen
                        // er verschwindet aus dem System
                    } else if (!getTyp().isPlanbarExternWerkvertrag() && !isVerleihAp) {
                        // A finished package with no booked time is removed from the system,
                        // unless it has an external contract type or belongs to a PV project.
                        this.removeFromSystem();
                    }
                    // Laufzeit des Elternknotens bestimmen, wenn alle Arbeitspakete darunter erledigt sind
                    if (!getProjektElement().isRoot()) {
                        // For a non-root parent, the parent's runtime is set to the span of its
                        // packages, but only when all sibling packages are finished. One
                        // unfinished sibling clears start and end, and the update is skipped.
                        for (Arbeitspaket ap : getProjektElement().getArbeitspakete()) {
                            if (this != ap) {
                                if (!ap.getStatus().isErledigt()) {
                                    end = null;
                                    start = null;
                                    break;
                                }
                                // Widens start and end to cover each sibling. Example: with this
                                // package's bookings from 1 to 10 March and a sibling running from
                                // 20 February to 5 March, the parent gets 20 February to 10 March.
                                if (start == null || start.after(ap.getRealLaufzeitStart())) {
                                    start = ap.getRealLaufzeitStart();
                                }
                                if (end == null || end.before(ap.getRealLaufzeitEnde())) {
                                    end = ap.getRealLaufzeitEnde();
                                }
                            }
                        }
                    } else {
                        end = null;
                        start = null;
                    }

                    if (start != null && end != null) {
                        // Das Laufzeitintervall des Projektelements wird aus allen
                        // verbundenen Arbeitspaketen des Projektelements gebildet
                        getProjektElement().setLaufzeit(start, end);
                    }
                } else {
                    // For any status other than finished, skill assignments are left alone, team
                    // assignments change only when they are bookable, and all other assignments
                    // take the new status.
                    for (IAbstractAPZuordnung apz : getZuordnungen()) {
                        if (apz instanceof APZuordnungSkills) {
                            continue;
                        }
                        if (apz instanceof APZuordnungTeam) {
                            APZuordnungTeam tap = (APZuordnungTeam) apz;

                            // Wenn die Ressource nicht buchbar ist, wird der Status nicht
                            // gesetzt
                            if (tap.getIstBuchbar()) {
                                APZuordnungUtils.getInstance(getDataServer()).setStatus(tap, newStatus, true);
                            }
                            continue;
                        }
                        APZuordnungUtils.getInstance(getDataServer()).setStatus(apz, newStatus, true);
                    }
                }
            }
            return planwert;
        }
    }

    /***
     * Liefert das Startdatum der ersten Buchung.
     *
     * @return
     */
    @Override
    public Date getFirstBuchungstag() {
        // Read from the cached BuchungsDaten, which getBuchungsDaten loads with two queries on
        // first use. It is null when the queries found no booking.
        return getBuchungsDaten().getFirstBuchungstag();
    }

    /***
     * Liefert das Datum der letzen Buchung
     *
     * @return
     */
    @Override
    public Date getLastBuchungstag() {
        return getBuchungsDaten().getLastBuchungstag();
    }

    /**
     * Makes the parent element rebuild its child list. It is called when the package appears, is
     * deleted, is renumbered or moves to another element.
     */
    private void resetProjektElementChildren() {
        if (getProjektElement() != null) {
            getProjektElement().resetChildren();
        }
    }

    /**
     * Order matters here. The parent's child list is reset before listeners run, the status object
     * exists before super notifies, and the parent's counts per status are reset afterwards.
     */
    @Override
    protected void fireObjectCreate() {
        resetProjektElementChildren();
        this.getProjektKnotenStatus();// erzeugt den Status, falls noch nicht vorhanden
        if (isServer()) {
            // On the server, users who hold roles above the package are given visibility of the
            // path down to it.
            ProjektVisibilityManager.getInstance().makePathVisibleForAllRollenUsersAbove(this);
        }
        super.fireObjectCreate();
        resetAPStatusForSuperElements();
    }

    /**
     * Mirrors fireObjectCreate: the parent's child list is reset before the super notification,
     * and its counts per status after it.
     */
    @Override
    protected synchronized void fireObjectDelete() {
        resetProjektElementChildren();
        super.fireObjectDelete();
        resetAPStatusForSuperElements();
    }

    /**
     * Makes the parent element reset its count of packages per status. Clients skip this.
     */
    private void resetAPStatusForSuperElements() {
        if (isServer()) {
            ProjektElement parent = this.getProjektElement();
            if (parent != null) {
                parent.resetNumberOfAPWithStatus();
            }
        }
    }

    /**
     * Keeps the derived caches in step with attribute changes, both before and after super passes
     * the change on.
     */
    @Override
    public void fireObjectChange(String attribute, Object newValue) {
        // Read at entry, before the super call. On a person_id change it names the person who
        // receives the person_id_virtual notification below.
        final Person oldAPVerantwortlicher = getAPVerantwortlicher();
        // New bookings invalidate the external total, both last-booking-day caches and the
        // plan-deadline caches. The server then rechecks plan and deadline violations, while a
        // client takes the BuchungsDaten sent as the new value.
        if (attribute.equalsIgnoreCase("geleistet")) {
            this.externGeleistet = null;
            lastInternBuchungstag = null;
            lastExternBuchungstag = null;
            resetIsPlanTerminUeberschritten();
            if (isServer()) {
                getProjektKnotenStatus().checkPlanVerletzung();
                getProjektKnotenStatus().checkPlanTerminVerletzung();
            } else {
                buchungsDaten = (BuchungsDaten) newValue;
            }
        }

        else if (attribute.equalsIgnoreCase("nummer")) {
            // A new number makes the parent rebuild its child list so the list reflects the
            // change.
            getProjektElement().resetChildren();
        }

        if (attribute.equals("aptyp_id")) {
            // A type change drops only the cached external total; the booking data stays cached.
            this.externGeleistet = null;
        }

        if (attribute.equalsIgnoreCase("projektelement_id")) {
            // The parent's child list is reset both before and after super handles a
            // projektelement_id change.
            resetProjektElementChildren();
        }

        super.fireObjectChange(attribute, newValue);

        // Lets the views of the previous responsible person refresh. It is sent only on the
        // server, and only when there was a previous person.
        if (isServer() && attribute.equalsIgnoreCase("person_id") && oldAPVerantwortlicher != null) {
            getObjectStore().fireVirtualObjectChange(oldAPVerantwortlicher.getId(), attribute + "_virtual", this);
        }

        if (attribute.equalsIgnoreCase("projektelement_id")) {
            resetProjektElementChildren();
        }

        // A runtime change clears the deadline caches. On the server it also pushes the new value
        // to assignments that inherit their runtime and rechecks deadline violations. When
        // start-date planning is active, the new start or end is copied into the Anfangstermin
        // columns.
        if (attribute.startsWith("laufzeit_")) {
            resetIsPlanTerminUeberschritten();
            if (isServer()) {
                for (int i = 0; i < getChildKnotenCount(); i++) {
                    if (!getChildKnotenAt(i).hasEigeneLaufzeit()) {
                        getObjectStore().fireVirtualObjectChange(getChildKnotenAt(i).getId(), "laufzeit_geerbt",
                                newValue);
                    }
                }
                getProjektKnotenStatus().checkPlanTerminVerletzung();

                if (getRealIsAnfangsterminplanung()) {
                    if (attribute.equalsIgnoreCase("laufzeit_start")) {
                        setAnfangsterminStart((Date) newValue);
                    } else if (attribute.equalsIgnoreCase("laufzeit_ende")) {
                        setAnfangsterminEnde((Date) newValue);
                    }
                }

                getProjektKnotenStatus().checkTerminVerletzung();
            }
            // The working-day caches depend on the runtime, so they are dropped on both client and
            // server.
            laufzeitArbeitstage = null;
            laufzeitArbeitstageJeBuchungsPeriode = null;
        } else if (attribute.startsWith("anfangstermin_")) {
            if (!isServer()) {
                // da wir auf dem Client signalisieren, dass wir Anfangstermin Planung im
                // Arbeitspaket aktiviert haben,
                // muessen wir die Anfangstermine von Parent-Objekten kopieren, damit wir die
                // Werte anzeigen
                // koennen/muessen
                for (int i = 0; i < getChildKnotenCount(); i++) {
                    if (!getChildKnotenAt(i).hasEigeneAnfangsLaufzeit()) {
                        ((PersistentEMPSObject) getChildKnotenAt(i)).fireObjectChange("anfangstermin_geerbt", newValue);
                    }
                }
            }
        } else if (attribute.equalsIgnoreCase("a_apstatus_id")) {
            // A status change rechecks deadline violations and makes the parent recount its
            // packages per status.
            getProjektKnotenStatus().checkPlanTerminVerletzung();
            resetAPStatusForSuperElements();
        }
        // On the server, a new responsible person changes the project's permissions. The
        // visibility update is deferred with invokeLater and reads the responsible person only
        // when it runs.
        if (isServer() && attribute.equalsIgnoreCase("person_id")) {
            getRootElement().berechtigungenChanged();
            if (getObjectStore() instanceof JDBCObjectStore) {
                ((JDBCObjectStore) getObjectStore()).invokeLater(() -> {
                    Person apv = getAPVerantwortlicher();
                    ProjektVisibilityManager.getInstance().makePathVisibleForUser(apv, this,
                            ProjectVisibility.VISIBILITY_APV);
                });
            }
        }
    }

    /**
     * Setzt den Cache zurueck, der angibt, ob die Planterminunterschreitung verletzt worden ist.
     */
    public void resetIsPlanTerminUeberschritten() {
        // The flag is derived from the performance value, so both are dropped together.
        this.planTerminPerformance = null;
        this.isPlanTerminUeberschritten = null;

        ProjektElement projektElement = this.getProjektElement();
        if (projektElement != null) {
            projektElement.resetPlanTerminPerformance(); // Vater muss auch den Wert neu
            // setzen k√∂nnen
        }
    }

    public boolean getRealIsAnfangsterminplanung() {
        return this.getProjektElement().getRealIsAnfangsterminplanung();
    }

    /**
     * Typed as Object so it can hold either a Date or the sentinel below. Null means not yet
     * queried, and a geleistet change clears it.
     */
    private Object lastInternBuchungstag = null;
    /**
     * Sentinel that means the query ran but found no matching booking, so later calls do not query
     * again.
     */
    private static Object lastInternBuchungstagDummy = new Object();

    public Date getLastInternBuchungstag() {
        if (lastInternBuchungstag == null) {
            if (isServer())

            {
                // Per person the latest booking time is queried. Only persons that are not FLM
                // on the server date count, and the overall maximum of those is kept.
                List<Map> mapVector = getObjectStore().evaluate(
                        Arrays.asList(new String[] { "max(buchungszeit)", "person_id" }),
                        Arrays.asList(new String[] { "get_buchungen_for_ap(" + getId() + ") group by person_id" }),
                        null);
                lastInternBuchungstag = null;
                if (mapVector != null && mapVector.size() > 0) {
                    for (Map map : mapVector) {
                        // Each row gives one person's latest booking time. Only persons that are
                        // not FLM at the server date count, and DateUtil.max keeps the latest.
                        // Example: rows of 3 May for a non-FLM person and 9 May for an FLM person
                        // give 3 May.
                        Person person = (Person) getObject(((Long) map.get("person_id")).longValue());

                        Date bt = (Date) map.get("max");
                        if (bt != null) {
                            if (!person.isFLM(getServerDate())) {
                                lastInternBuchungstag = DateUtil.max((Date) lastInternBuchungstag, bt);
                            }
                        }
                    }
                }
            } else {
                lastInternBuchungstag = executeOnServer();
            }
            if (lastInternBuchungstag == null) {
                lastInternBuchungstag = lastInternBuchungstagDummy;
            }
        }
        // The sentinel fails the instanceof test, so callers get null when no date was found.
        if (lastInternBuchungstag instanceof Date) {
            return (Date) lastInternBuchungstag;
        }
        return null;
    }

    private Object lastExternBuchungstag = null;
    private static Object lastExternBuchungstagDummy = new Object();

    /**
     * Same query and caching as getLastInternBuchungstag, but only persons that are FLM at the
     * server date count.
     */
    public Date getLastExternBuchungstag() {
        if (lastExternBuchungstag == null) {
            if (isServer()) {
                List<Map> mapVector = getObjectStore().evaluate(
                        Arrays.asList(new String[] { "max(buchungszeit)", "person_id" }),
                        Arrays.asList(new String[] { "get_buchungen_for_ap(" + getId() + ") group by person_id" }),
                        null);
                lastExternBuchungstag = null;
                if (mapVector != null && mapVector.size() > 0) {
                    for (Map map : mapVector) {
                        Person person = (Person) getObject(((Long) map.get("person_id")).longValue());
                        Date bt = (Date) map.get("max");
                        if (bt != null)

                            if (person.isFLM(getServerDate())) {
                                lastExternBuchungstag = DateUtil.max((Date) lastExternBuchungstag, bt);
                            }
                    }
                }
            } else {
                lastExternBuchungstag = executeOnServer();
            }
            if (lastExternBuchungstag == null) {
                lastExternBuchungstag = lastExternBuchungstagDummy;
            }
        }
        if (lastExternBuchungstag instanceof Date)
        {
            return (Date) lastExternBuchungstag;
        }
        return null;
    }

    /**
     * Collects the bookings of all assignments that are IAbstractBuchbareAPZuordnung; other
     * assignment kinds contribute nothing. The parallel stream keeps encounter order when
     * collected into the list.
     */
    public List<Stundenbuchung> getBuchungen() {
        if (!isServer()) {
            return (List<Stundenbuchung>) executeOnServer();
        }
        return getZuordnungen().parallelStream()
                .filter(z -> z instanceof IAbstractBuchbareAPZuordnung)
                .map(z -> (IAbstractBuchbareAPZuordnung) z)
                .map(z -> z.getBuchungen())
                .flatMap(b -> b.stream())
                .collect(Collectors.toList());
    }

    public Person getAPVerantwortlicher() {
        return (Person) super.getPersonId();
    }

    public void setAPVerantwortlicher(Person apV) {
        super.setPersonId(apV);
    }

    public ProjektUntertyp getRealProjektUnterTyp() {
        return this.getProjektElement().getRealProjektUnterTyp();
    }

    public ProjektUntertyp getSETaetigkeitsklasse() {
        return this.getProjektElement().getProjektUntertyp();
    }

    private APStatus getAPStatusPlanung() {
        // Status objects are looked up in the DataServer by their Java constants. They serve as
        // the initial status of new assignments.
        return DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG);
    }

    private APStatus getAPStatusAktiv() {
        return DataServer.getInstance(getObjectStore()).getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV);
    }

    /**
     * Creates a person assignment on the server. A null person throws NullPointerException there.
     */
    public APZuordnungPerson createZuordnung(Person person) {
        if (!isServer()) {
            return (APZuordnungPerson) executeOnServer(person);
        }
        if (person == null) {
            throw new NullPointerException("Person is null");
        }
        // New assignments start in planning when the parent element can be planned, and as active
        // otherwise. Team and skill assignments use the same rule.
        APStatus status = getProjektElement().isPlanbar() ? getAPStatusPlanung() : getAPStatusAktiv();
        HashMap<String, Object> attr = new HashMap<>();
        attr.put("person_id", person);
        attr.put("arbeitspaket_id", this);
        attr.put("a_apstatus_id", status);
        // Copies the person's information duty for resource assignments onto the new assignment.
        boolean isInfopflichtig = person.isRessourcenZuweisungInformationspflichtig();
        attr.put("informationspflichtig", isInfopflichtig);

        return (APZuordnungPerson) getObject(createObject(APZuordnungPerson.class, attr));
    }

    /**
     * Liefert die LeistungsartSelektionsvorschrift des Projektelements, die zur Aktivitaet der Person zum Enddatum
     * des Arbeitspakets passt.
     *
     * @param person
     * @return
     */
    public LeistungsartSelektionsvorschrift getLeistungsartFromSelektionsvorschrift(Person person) {
        if (!isServer()) {
            return (LeistungsartSelektionsvorschrift) executeOnServer(person);
        }

        // The person's activity is taken at the package's real end date, which may be inherited
        // from the parent element.
        return this.getProjektElement().getLeistungsartFromSelektionsvorschrift(person.getActivity(getRealDatumEnde()));
    }

    /**
     * Creates a team assignment. The buchbar flag is stored as ist_buchbar, and in setStatus it
     * decides whether the team assignment follows status changes.
     */
    public APZuordnungTeam createTeamZuordnung(Team team, boolean buchbar) {
        if (!isServer()) {
            return (APZuordnungTeam) executeOnServer(team, buchbar);
        }

        if (team == null) {
            throw new NullPointerException("is null");
        }
        APStatus status = getProjektElement().isPlanbar() ? getAPStatusPlanung() : getAPStatusAktiv();
        HashMap<String, Object> attr = new HashMap<>();
        attr.put("team_id", team);
        attr.put("arbeitspaket_id", this);
        attr.put("a_apstatus_id", status);
        attr.put("ist_buchbar", buchbar);

        return (APZuordnungTeam) getObject(createObject(APZuordnungTeam.class, attr));
    }

    /**
     * A skill assignment carries no person or team, only the package and the initial status.
     */
    public APZuordnungSkills createQualifikationsZuordnung() {
        if (!isServer()) {
            return (APZuordnungSkills) executeOnServer();
        }

        APStatus status = getProjektElement().isPlanbar() ? getAPStatusPlanung() : getAPStatusAktiv();
        HashMap<String, Object> attr = new HashMap<>();
        attr.put("arbeitspaket_id", this);
        attr.put("a_apstatus_id", status);

        return (APZuordnungSkills) getObject(createObject(APZuordnungSkills.class, attr));
    }

    /**
     * Greedy lists of each assignment kind, which getZuordnungen joins.
     */
    private List<APZuordnungPerson> getPersonenZuordnungen() {
        return getGreedyList(APZuordnungPerson.class, getDependants(APZuordnungPerson.class));
    }

    private List<APZuordnungTeam> getTeamArbeitspakete() {
        return getGreedyList(APZuordnungTeam.class, getDependants(APZuordnungTeam.class));
    }

    private List<APZuordnungSkills> getQualifikationsArbeitspakete() {
        return getGreedyList(APZuordnungSkills.class, getDependants(APZuordnungSkills.class));
    }

    /**
     * Builds a new list on each call: persons first, then teams, then skills. Index-based callers
     * such as getChildKnotenAt rely on this order and rebuild the list on every call.
     */
    public List<IAbstractAPZuordnung> getZuordnungen() {
        List<IAbstractAPZuordnung> ret = new ArrayList<IAbstractAPZuordnung>();
        ret.addAll(getPersonenZuordnungen());
        ret.addAll(getTeamArbeitspakete());
        ret.addAll(getQualifikationsArbeitspakete());
        return ret;
    }

    /**
     * Cached booking totals and dates; null means not loaded. On clients fireObjectChange replaces
     * it, and the booking hooks update it step by step.
     */
    public BuchungsDaten buchungsDaten = null;

    /**
     * Loads the booking summary lazily. A client fetches it from the server. The server runs a sum
     * query and a min/max query over get_buchungen_for_ap for this id.
     */
    public BuchungsDaten getBuchungsDaten() {
        if (buchungsDaten == null) {
            if (!isServer()) {
                buchungsDaten = (BuchungsDaten) executeOnServer();
            } else {
                List<Map> mapVector = getObjectStore().evaluate(Arrays.asList(new String[] { "sum(minuten)" }),
                        Arrays.asList(new String[] { "get_buchungen_for_ap(" + getId() + ")" }), null);
                Duration geleistet = Duration.ZERO_DURATION;
                Date firstBuchungstag = null;
                Date lastBuchungstag = null;
                Date standGeleistet = null;
                if (mapVector != null && mapVector.size() > 0) {
                    Map theMap = (Map) mapVector.get(0);
                    // The sum is null when there are no bookings, which leaves the total at zero.
                    Long gel = (Long) theMap.get("sum");
                    if (gel != null) {
                        geleistet = new Duration(gel.longValue());
                    }
                }

                List<Map> maps = getObjectStore().evaluate(
                        Arrays.asList(
                                new String[] {
                                        "min(buchungszeit), max(buchungszeit), max(stand_geleistet) as stand" }),
                        Arrays.asList(new String[] { "get_buchungen_for_ap(" + getId() + ")" }), null);

                if (maps != null && maps.size() > 0) {
                    firstBuchungstag = (Date) maps.get(0).get("min");
                    lastBuchungstag = (Date) maps.get(0).get("max");
                    standGeleistet = (Date) maps.get(0).get("stand");
                }

                // With no bookings, all three dates stay null and the total is zero.
                buchungsDaten = new BuchungsDaten(firstBuchungstag, lastBuchungstag, standGeleistet, geleistet);
            }
        }
        return buchungsDaten;
    }

    @Override
    public Duration getIstStunden() {
        // Guards against BuchungsDaten whose total is null.
        Duration geleistet = getBuchungsDaten().getGeleistet();
        if (geleistet != null) {
            return geleistet;
        }
        return Duration.ZERO_DURATION;
    }

    /**
     * Sums the working time of the bookings that the project manager service keeps for open fiscal
     * years or since the given date.
     */
    public Duration getGeleistetInOffenenGeschaeftsJahrenOrSinceDate(DateUtil firstBookingDate) {
        if (!isServer()) {
            return (Duration) executeOnServer(firstBookingDate);
        }

        Duration dur = Duration.ZERO_DURATION;
        for (Stundenbuchung sb : getDataServer().getPM()
                .retainAllStundenbuchungenMitOffenemGeschaeftsjahrOrSinceDate(getBuchungen(), firstBookingDate)) {
            dur = dur.plus(sb.getArbeitszeit());
        }
        return dur;
    }

    /**
     * Precomputes values a client would otherwise fetch one by one. Building the map loads booking
     * data, node status and settings, and on the server the latter two may be created.
     */
    @Override
    public Map<String, ? extends Object> getInlineAttributes() {
        Map<String, Object> ret = new HashMap<String, Object>();
        ret.put(INLINE_OBJECT_BUCHUNGS_DATEN, getBuchungsDaten());
        ret.put(INLINE_OBJECT_PARENT_PROJEKT_NUMMER, getProjektElement().getProjektNummerFull());
        ret.put(INLINE_OBJECT_IS_PLAN_TERMIN_UEBERSCHRITTEN, getIsPlanTerminUeberschreitung());
        ret.put(INLINE_OBJECT_PROJEKT_KNOTEN_STATUS, getProjektKnotenStatus());
        ret.put(INLINE_OBJECT_SETTINGS, getSettings());
        return ret;
    }

    /**
     * Liefert die Intern geleisteten Abrechenbaren Minuten dieses APs.
     *
     * @return
     */
    public Duration getInternGeleistet() {
        // Everything not booked by FLM persons counts as internal. Example: 600 booked minutes, of
        // which 120 were booked by FLM persons, give 480.
        return this.getIstStunden().minus(this.getExternGeleistet());
    }

    /**
     * Cached total booked by FLM persons; null means not loaded. It is dropped on geleistet and
     * aptyp_id changes.
     */
    private Duration externGeleistet = null;

    /**
     * Liefert die Extern geleisteten Minuten dieses APs.
     *
     * @return
     */
    public Duration getExternGeleistet() {
        if (externGeleistet == null) {
            if (isServer()) {
                List<Map> mapVector = getObjectStore().evaluate(
                        Arrays.asList(new String[] { "sum(minuten)", "person_id" }),
                        Arrays.asList(new String[] { "get_buchungen_for_ap(" + getId() + ") group by person_id" }),
                        null);

                // Starts at zero, so a package without bookings caches zero rather than null.
                this.externGeleistet = Duration.ZERO_DURATION;
                if (mapVector != null && mapVector.size() > 0) {
                    Duration duration = Duration.ZERO_DURATION;
                    for (Map map : mapVector) {
                        // Rows are grouped per person. A person's minutes count only if that
                        // person is FLM at the server date at the time of the query.
                        Person person = (Person) getObject(((Long) map.get("person_id")).longValue());
                        Long geleistet = (Long) map.get("sum");
                        if (geleistet != null) {
                            if (person.isFLM(getServerDate())) {
                                duration = duration.plus(new Duration(geleistet.longValue()));
                            }
                        }
                    }
                    externGeleistet = duration;
                }
            } else {
                externGeleistet = (Duration) executeOnServer();
            }
        }
        return externGeleistet;
    }

    /**
     * Sums the booked working time over all assignment bookings. It returns null when there are
     * none, which getNochZuUebertragen replaces by zero.
     */
    public Duration getBereitsUebertragen() {
        Duration bereitsUebertragen = null;

        if (isServer()) {
            for (Stundenbuchung buchung : getBuchungen()) {
                bereitsUebertragen = ObjectUtils
                        .coalesce(bereitsUebertragen, Duration.ZERO_DURATION)
                        .plus(buchung.getArbeitszeit());
            }
        } else {
            bereitsUebertragen = (Duration) executeOnServer();
        }

        return bereitsUebertragen;
    }

    /**
     * Gibt die Minuten zur√ºck, welche zum erreichen des Plans noch geleistet werden m√ºssen.
     *
     * @return
     */
    @Override
    public Duration getNochZuLeistenStunden() {
        // Negative when more was booked than planned. Example: plan 40h and booked 45h give minus
        // 5h.
        return getPlanStunden().minus(getIstStunden());
    }

    /**
     * Liefert den prozentualen Anteil der Ist-Stunden/Plan-Stunden
     *
     * @return
     */
    @Override
    public double getFortschrittStunden() {
        // Progress in percent, rounded to a whole number. Example: plan 40h and booked 30h give
        // 75.0. With no plan the result is 0 without bookings and positive infinity with them.
        Duration planStunden = getPlanStunden();
        Duration istStunden = this.getIstStunden();

        if (planStunden.equals(Duration.ZERO_DURATION)) {
            return istStunden.equals(Duration.ZERO_DURATION) ? 0.0 : Double.POSITIVE_INFINITY;
        }
        return Math.rint((istStunden.div(planStunden)) * 100);
    }

    /**
     * Liefert die Summe der verplanten Stunden dieses APs
     *
     * @return
     */
    public Duration getVerplantStunden() {
        // The internal and external parts together cover every assignment, because the two filters
        // below are exact complements.
        return getVerplantStundenExtern().plus(getVerplantStundenIntern());
    }

    /**
     * Liefert die Summe der verplanten internen Stunden
     *
     * @return
     */
    public Duration getVerplantStundenIntern() {
        // Assignments without a resource count as internal, and FLM status is judged at the server
        // date. Assignments whose plan equals Duration.MAX_DURATION are left out of the sum.
        return getZuordnungen().stream()
                .filter(z -> z.getZugewieseneRessource() == null
                        || !z.getZugewieseneRessource().isFLM(getServerDate()))
                .filter(z -> !z.getPlanStunden().equals(Duration.MAX_DURATION))
                .map(z -> z.getPlanStunden())
                .reduce(Duration.ZERO_DURATION, Duration::sum);
    }

    /**
     * Liefert die Summe der verplanten externen Stunden
     *
     * @return
     */
    public Duration getVerplantStundenExtern() {
        return getZuordnungen().stream()
                .filter(z -> z.getZugewieseneRessource() != null
                        && z.getZugewieseneRessource().isFLM(getServerDate()))
                .filter(z -> !z.getPlanStunden().equals(Duration.MAX_DURATION))
                .map(z -> z.getPlanStunden())
                .reduce(Duration.ZERO_DURATION, Duration::sum);
    }

    public double getVerplantKostenDL() {
        return getVerplantKostenDLExtern() + getVerplantKostenDLIntern();
    }

    /**
     * The cost sums use the same internal/external split as the hour sums, but they keep every
     * assignment because there is no MAX_DURATION filter.
     */
    public double getVerplantKostenDLIntern() {
        return getZuordnungen().stream()
                .filter(z -> z.getZugewieseneRessource() == null
                        || !z.getZugewieseneRessource().isFLM(getServerDate()))
                .mapToDouble(z -> z.getPlanKostenDL())
                .sum();
    }

    public double getVerplantKostenDLExtern() {
        return getZuordnungen().stream()
                .filter(z -> z.getZugewieseneRessource() != null
                        && z.getZugewieseneRessource().isFLM(getServerDate()))
                .mapToDouble(z -> z.getPlanKostenDL())
                .sum();
    }

    /**
     * Liefert die noch nicht verplanten Stunden des APs
     *
     * @return
     */
    public Duration getVerfuegbarStunden() {
        // The hours still free for planning come from the parent element's budget, not from this
        // package.
        if (!isServer()) {
            return (Duration) executeOnServer();
        }
        return getProjektElement().getPlanbarStunden();
    }

    public double getVerfuegbarKosten() {
        if (!isServer()) {
            return (Double) executeOnServer();
        }
        return getProjektElement().getPlanbarKostenDL();
    }

    @Override
    public Duration getPlanbarStunden() {
        // Plan minus what the assignments already received. Example: plan 40h with 25h assigned
        // internally and 10h externally leaves 5h.
        return getPlanStunden().minus(getVerplantStunden());
    }

    public double getPlanbarKostenDL() {
        return getPlanKostenDL() - getVerplantKostenDL();
    }

    /**
     * Liefert die Anzahl der noch nicht gebuchten Minuten dieses APs
     *
     * @return
     */
    public Duration getNochZuUebertragen() {
        // Booked hours minus the hours already transferred; a missing transferred total counts as
        // zero.
        return getIstStunden().minus(ObjectUtils.coalesce(getBereitsUebertragen(), Duration.ZERO_DURATION));
    }

    /**
     * True, wenn dieses AP keine Plandaten enth√§lt
     *
     * @return
     */
    public boolean getIstKeinPlan() {
        return getPlanStunden().equals(Duration.ZERO_DURATION);
    }

    /**
     * Uses the package's own runtime start if set, and otherwise the parent element's real start.
     */
    public DateUtil getRealLaufzeitStart() {
        if (getLaufzeitStart() != null) {
            return getLaufzeitStart();
        }
        return getProjektElement().getRealDatumStart();
    }

    /**
     * Liefert wahr, wenn es eine eigene Laufzeit besitzt, oder wenn es sich um ein nicht planbares AP handelt
     *
     * @return
     */
    public boolean getIstEigeneLaufzeit() {
        // A package that cannot be planned counts as having its own runtime with just an end date.
        // Other types need both dates, and hasEigeneLaufzeit always needs both.
        if (getTyp().isNichtPlanbar()) {
            return getLaufzeitEnde() != null;
        }
        return getLaufzeitStart() != null && getLaufzeitEnde() != null;
    }

    /**
     * Liefert das eigene Laufzeitende oder, ohne eigene Laufzeit, das Ende des Projektelements.
     *
     * @return
     */
    public DateUtil getRealLaufzeitEnde() {
        // The own end is used only under the rule above. A non-plannable package with only an end
        // reports that end, while a plannable one with only an end falls back to the parent.
        if (getIstEigeneLaufzeit()) {
            return getLaufzeitEnde();
        }
        return getProjektElement().getRealDatumEnde();
    }

    /**
     * True, wenn das Ende des ap in der vergangenheit liegt und es noch zu leistende Stunden gibt.
     *
     * @return
     */
    public boolean isOffeneStundenInVergangenheit() {
        // A finished package always returns false.
        if (getStatus().isErledigt()) {
            return false;
        }

        Calendar c = Calendar.getInstance();

        if (getRealLaufzeitEnde() == null) {
            return false; // noch keine definierte Laufzeit
        }

        if (getRealLaufzeitEnde().before(c.getTime())) {
            // Any nonzero remainder counts, so an overbooked package with a negative remainder is
            // flagged as well.
            if (getNochZuLeistenStunden() != null && !getNochZuLeistenStunden().equals(Duration.ZERO_DURATION)) {
                return true;
            }
        }
        return false;
    }

    public APTyp getTyp() {
        return (APTyp) super.getAptypId();
    }

    public void setTyp(APTyp typ) {
        // A null type is ignored, so this setter cannot clear the column.
        if (typ != null) {
            super.setAptypId(typ);
        }
    }

    /**
     * Tests the two external type variants; isIntern below tests the two internal ones.
     */
    public boolean isExtern() {
        APTyp t = getTyp();
        return t.isPlanbarExternArbeitnehmerUeberlassung() || t.isPlanbarExternWerkvertrag();
    }

    public boolean isIntern() {
        APTyp t = getTyp();
        return t.isPlanbar() || t.isNichtPlanbar();
    }

    @Override
    public boolean isAvailableFor(ClientConnection connection) {
        return ProjektVisibilityManager.getInstance().isArbeitspaketAvailableFor(this, connection);
    }

    /**
     * Checks visibility on the server for the connection of the current thread context.
     */
    public boolean isAvailableFor() {
        if (!isServer()) {
            return (Boolean) executeOnServer();
        }
        return isAvailableFor(getThreadContext());
    }

    /**
     * Returns the contract only when exactly one exists; none or several give null.
     */
    public ExternesAPWerkVertrag getExternesAPWerkVertrag() {
        final List<ExternesAPWerkVertrag> wvs = getLazyList(ExternesAPWerkVertrag.class,
                getDependants(ExternesAPWerkVertrag.class));
        if (wvs.size() == 1) {
            return wvs.get(0);
        } else {
            return null;
        }
    }

    /**
     * Only packages of the Werkvertrag type get a contract, and only while they have no
     * assignments; with assignments the result is null. Any other type throws
     * WrongAPTypeException.
     */
    public ExternesAPWerkVertrag createExternesAPWerkVertrag(Company company) throws WrongAPTypeException {
        if (!isServer()) {
            return (ExternesAPWerkVertrag) executeOnServer(company);
        }
        if (getTyp().isPlanbarExternWerkvertrag()) {
            if (getZuordnungen().size() > 0) {
                // Wenn Zuordnungen existieren, wird kein Vertrag angelegt
                return null;
            }

            HashMap<String, Object> attr = new HashMap<>();
            attr.put("company_id", company);
            attr.put("arbeitspaket_id", this);
            return (ExternesAPWerkVertrag) getObject(createObject(ExternesAPWerkVertrag.class, attr));
        }
        throw new WrongAPTypeException();
    }

    public boolean hasMitarbeiter(Person person) {
        if (person != null) {
            // Delegates to the person, which checks its own assignment to this package.
            return person.isZugewiesenIn(this);
        }
        return false;
    }

    /** {@inheritDoc} **/
    @Override
    public String getProjektKnotenNummer() {
        // The number as text; getNummerFull puts the parent numbers in front of it.
        return String.valueOf(super.getNummer());
    }

    /**
     * Returns the first person assignment whose person is the same object. The comparison is by
     * reference, not by equals.
     */
    public APZuordnungPerson getZuordnung(Person person) {
        if (!isServer()) {
            return (APZuordnungPerson) executeOnServer(person);
        }
        final Collection<IAbstractAPZuordnung> zuordnungen = getZuordnungen();

        for (IAbstractAPZuordnung zuordnung : zuordnungen) {
            if (zuordnung instanceof APZuordnungPerson) {
                APZuordnungPerson zuordnungPerson = (APZuordnungPerson) zuordnung;
                if (zuordnungPerson.getPerson_2() == person) {
                    return zuordnungPerson;
                }
            }
        }
        return null;
    }

    /**
     * Prefers the person's own assignment and falls back to an assignment of the person's team. A
     * null person gives null.
     */
    public IAbstractBuchbareAPZuordnung getBuchbareAPZuordnung(Person person) {
        if (person != null) {
            IAbstractBuchbareAPZuordnung ret = getZuordnung(person);
            if (ret == null) {
                ret = getTeamArbeitspaket(person.getTeam());
            }
            return ret;
        }
        return null;
    }

    /**
     * The team is also matched by reference.
     */
    public APZuordnungTeam getTeamArbeitspaket(Team team) {
        if (!isServer()) {
            return (APZuordnungTeam) executeOnServer(team);
        }
        final Collection<IAbstractAPZuordnung> zuordnungen = getZuordnungen();

        for (IAbstractAPZuordnung zuordnung : zuordnungen) {
            if (zuordnung instanceof APZuordnungTeam) {
                APZuordnungTeam teamarbeitspaket = (APZuordnungTeam) zuordnung;
                if (teamarbeitspaket.getTeam() == team) {
                    return teamarbeitspaket;
                }
            }
        }
        return null;
    }

    /**
     * Builds the package name, then each element returned by getAllToRootElement(false) from its
     * last entry to its first, then the parent's name, as in 'Design  -  A  /  B  /  Parent'.
     */
    public String getNameWithStrukturHinten() {
        String ret = getName() + "  -  ";
        ProjektElement projektElement = this.getProjektElement();
        List<ProjektElement> projektElemente = projektElement.getAllToRootElement(false);
        for (int i = projektElemente.size() - 1; i >= 0; i--) {
            ret += projektElemente.get(i) + "  /  ";
        }
        ret += projektElement.getName();
        return ret;
    }

    @Override
    public List<Zeitlinie> getZeitlinien() {
        // Work packages have no timelines of their own; callers get null, not an empty list.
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
        // The child nodes are the assignments. Both the count and the index lookup rebuild the
        // assignment list.
        return getZuordnungen().size();
    }

    @Override
    public ProjektKnoten getChildKnotenAt(int i) {
        return (ProjektKnoten) getZuordnungen().get(i);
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
        return getProjektElement();
    }

    /**
     * Liefert das Anfangsdatum des Knotens.
     *
     * @return
     */
    @Override
    public DateUtil getRealDatumStart() {
        // Uses its own start if set, and otherwise the parent's real start. The result is null
        // only when neither exists.
        if (getLaufzeitStart() == null && getParent() == null) {
            return null;
        }

        return getLaufzeitStart() != null ? getLaufzeitStart() : getParent().getRealDatumStart();
    }

    /**
     * Liefert das Endedatum des Knotens.
     *
     * @return
     */
    @Override
    public DateUtil getRealDatumEnde() {
        // The guard tests the own start and the parent. Past it, the own end is used when set, and
        // otherwise the parent's real end.
        if (getLaufzeitStart() == null && getParent() == null) {
            return null;
        }

        return getLaufzeitEnde() != null ? getLaufzeitEnde() : getParent().getRealDatumEnde();
    }

    @Override
    public ProjektElement getRootElement() {
        // Requires a parent element; the root is reached through it.
        return getParent().getRootElement();
    }

    @Override
    public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto) {
        if (!isServer()) {
            return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto);
        }

        // KapaDaten computes the capacity per key and date for this package, with the third
        // argument passed as true.
        return KapaDaten.getKapaDaten(this, arbeitszeitNetto, true);
    }

    @Override
    public boolean hasEigeneLaufzeit() {
        // Needs both dates regardless of type, unlike getIstEigeneLaufzeit.
        return getLaufzeitStart() != null && getLaufzeitEnde() != null;
    }

    public boolean hasZuordnungen() {
        return getZuordnungen().size() > 0;
    }

    @Override
    public int getLevel() {
        final ProjektElement projektElement = this.getProjektElement();
        if (projektElement == null) {
            // Without a parent element the level defaults to 4; otherwise it is one below the
            // parent's level.
            return 4;
        }
        return projektElement.getLevel() + 1;
    }

    /**
     * Verschiebt den Arbeitspaketeninhalt (die Zuordnungen) und die Vorg√§nger und Nachfolger der Arbeitspakete
     *
     * @param daysDiff
     * @param parallel
     *            gibt an ob verkettete Termine auch verschoben werden sollen
     */
    @Override
    public void move(Long daysDiff, Boolean parallel) {
        if (!isServer()) {
            executeOnServer(daysDiff, parallel);
        } else {
            // All date shifting is done by TerminHandler on the server.
            TerminHandler.move(getDataServer(), this, daysDiff, parallel);
        }
    }

    /**
     * Schiebt das Startdatum der Zuordnungen um daysDiff Tage nac vorn oder hinten
     *
     * @param daysDiff
     */
    @Override
    public void moveStartDate(Long daysDiff) {
        if (!isServer()) {
            executeOnServer(daysDiff);
        } else {
            TerminHandler.moveStartDate(this, daysDiff);
        }
    }

    /**
     * Schiebt das Enddatum der Zuordnungen um daysDiff Tage nach vorn oder hinten
     *
     * @param daysDiff
     */
    @Override
    public void moveEndDate(Long daysDiff) {
        if (!isServer()) {
            executeOnServer(daysDiff);
        } else {
            TerminHandler.moveEndDate(this, daysDiff);
        }
    }

    @Override
    public Person getPerson_2() {
        // In the Rollenzuweisung view, the role holder is the responsible person.
        return getAPVerantwortlicher();
    }

    @Override
    public Firmenrolle getFirmenrolle() {
        // No company role is attached, and setFirmenrolle throws.
        return null;
    }

    @Override
    public PersistentEMPSObject getTargetObject() {
        return this;
    }

    /**
     * Optional stored parent number. When set, getNummerFull uses it instead of asking the parent
     * element.
     */
    public String parentProjektNummer = null;

    /**
     * Joins the parent number and the own number with a dot. Example: parent '1.2' and number 3
     * give '1.2.3'; with no parent number the result is just '3'.
     */
    public String getNummerFull() {
        String parentNummer = parentProjektNummer;
        ProjektElement projektElement = this.getProjektElement();
        if (parentNummer == null && projektElement != null) {
            parentNummer = projektElement.getProjektNummerFull();
        }

        if (parentNummer == null) {
            return getNummer() + "";
        }

        return parentNummer + "." + getNummer();
    }

    @Override
    public void setStartDateBottomUp(Date newStartDate) {
        // The bottom-up date setters let TerminHandler apply the new dates on the server; clients
        // forward them.
        if (!isServer()) {
            this.executeOnServer(newStartDate);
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
     * Makes the package internal. Person assignments whose person is FLM at the server date are
     * removed first, then the type becomes PLANBAR. Team and skill assignments stay.
     */
    public void convertToIntern() {
        if (!isServer()) {
            executeOnServer();
        } else {
            Collection<IAbstractAPZuordnung> toRemove = new HashSet<>();
            for (IAbstractAPZuordnung zuordnung : getZuordnungen()) {
                boolean extern = false;
                // Only person assignments can be marked as external here.
                if (!extern && zuordnung instanceof APZuordnungPerson) {
                    APZuordnungPerson apPerson = (APZuordnungPerson) zuordnung;
                    extern = apPerson.getPerson_2().isFLM(getServerDate());
                }
                if (extern) {
                    toRemove.add(zuordnung);
                }
            }
            for (IAbstractAPZuordnung zuordnung : toRemove) {
                zuordnung.removeFromSystem();
            }
            setTyp(getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR));
        }
    }

    /**
     * The reverse of convertToIntern. Only person assignments of FLM persons are kept, so team and
     * skill assignments are removed as well; then the type is set to Arbeitnehmerüberlassung.
     */
    public void convertToExtern() {
        if (!isServer()) {
            executeOnServer();
        } else {
            Collection<IAbstractAPZuordnung> toRemove = new HashSet<>();
            for (IAbstractAPZuordnung zuordnung : getZuordnungen()) {
                boolean extern = false;
                if (!extern && zuordnung instanceof APZuordnungPerson) {
                    APZuordnungPerson apPerson = (APZuordnungPerson) zuordnung;
                    extern = apPerson.getPerson_2().isFLM(getServerDate());
                }
                if (!extern) {
                    toRemove.add(zuordnung);
                }
            }
            for (IAbstractAPZuordnung zuordnung : toRemove) {
                zuordnung.removeFromSystem();
            }
            setTyp(getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR_EXTERN_ARBEITNEHMERUEBERLASSUNG));
        }
    }

    /**
     * Changes only the type and keeps all assignments. Unlike the other conversions, it runs where
     * it is called, without forwarding to the server.
     */
    public void convertToExternIntern() {
        setTyp(getObjectsByJavaConstant(APTyp.class, APTyp.PLANBAR_EXTERN_INTERN));
    }

    /**
     * Liefert die Summe der Stunden die in der Vergangenheit noch nicht abgeschloessen wurden.
     *
     * @return
     */
    public Duration getSummeStdInVergangenheit() {
        // Sums the positive remaining hours of assignments that ended before the server date.
        // Example: two past assignments, one with 3h left and one 2h over plan, give 3h.
        return getZuordnungen().parallelStream()
                .filter(z -> z.getRealDatumEnde().beforeDate(getServerDate()))
                .filter(z -> !z.getPlanStunden().equals(Duration.MAX_DURATION))
                .map(z -> z.getNochZuLeistenStunden())
                .filter(nzl -> nzl != null)
                .filter(nzl -> nzl.greaterThan(Duration.ZERO_DURATION)) // nur positive Restwerte
                .reduce(Duration.ZERO_DURATION, Duration::sum);
    }

    /**
     * Summe der Stunden, welche √ºber dem Plan liegen.
     *
     * @return
     */
    public Duration getSummeUeberbucht() {
        // The hours above plan are computed by the planning strategy of the parent element.
        return getDLPlanungsStrategie().getSummeUeberbucht(this);
    }

    @Override
    public void setPerson(Person person) {
        this.setAPVerantwortlicher(person);
    }

    @Override
    public void setFirmenrolle(Firmenrolle firmenrolle) {
        // Packages hold no company role, and any call throws.
        throw new RuntimeException();
    }

    /**
     * Liefert alle zugewiesenen Personen anderer (ausser des APV)
     *
     * @return
     */
    public List<Person> getZugewiesenePersonen() {
        // Lists the people of direct person assignments only, in assignment order.
        List<Person> ret = new LinkedList<Person>();
        for (IAbstractAPZuordnung zuordnung : getZuordnungen()) {
            if (zuordnung instanceof APZuordnungPerson) {
                ret.add(((APZuordnungPerson) zuordnung).getPerson_2());
            }
        }
        return ret;
    }

    /**
     * Gleiche wie die Methode getZugewiesenePersonen, aber liefert zus√§tzlich die Personen der APZuordnungTeam. Diese
     * sind alle zugewiesenen Teammitglieder, die im Zeitraum des Arbeitspaketes im Team sind.
     *
     * @return
     */
    public List<Person> getZugewiesenePersonenIncludingTeamPersons() {
        // For each team assignment, adds the team members present between the package's real start
        // and its real runtime end. A person assigned both directly and through a team appears
        // twice.
        if (!isServer()) {
            return (List<Person>) executeOnServer();
        }
        List<Person> result = new LinkedList<Person>();
        getZuordnungen().stream().forEach(zuordnung -> {
            if (zuordnung instanceof APZuordnungPerson) {
                result.add(((APZuordnungPerson) zuordnung).getPerson_2());
            }
            if (zuordnung instanceof APZuordnungTeam) {
                Team team = ((APZuordnungTeam) zuordnung).getTeam();
                result.addAll(team.getPersonsInZeitraum(getRealDatumStart(), getRealLaufzeitEnde(), false));
            }
        });
        return result;
    }

    @Override
    public Object getIstWert(int meldeTyp) {
        // Actual value per report type: booked hours for plan checks and rebooking reminders, the
        // current time for deadlines, and the performance ratio for plan-deadline monitoring.
        switch (meldeTyp) {
            case MeldeTyp.PLAN:
                return this.getIstStunden();

            case MeldeTyp.TERMIN:
                return new Date();

            case MeldeTyp.PLAN_TERMIN_UEBERWACHUNG:
                return this.getPlanTerminPerformance();

            case MeldeTyp.UMBUCHUNGSERINNERUNG:
                return this.getIstStunden();
            default:
                log.error("FEHLER: Arbeitspaket.java ---> getIstWert(MeldeTyp):\n\t"
                        + "Meldetyp f\u00ef\u00bf\u00bdr diese Meldeklasse nicht bekannt.\n\tMeldeTyp: {}", meldeTyp);
                return null;
        }
    }

    @Override
    public Object getSollWert(int meldeTyp) {
        // The matching target values are the plan hours, the real end date and the monitoring
        // threshold. Rebooking reminders have no case here and fall through to the logged default
        // of null.
        switch (meldeTyp) {
            case MeldeTyp.PLAN:
                return this.getPlanStunden();

            case MeldeTyp.TERMIN:
                return this.getRealDatumEnde();

            case MeldeTyp.PLAN_TERMIN_UEBERWACHUNG:
                return this.getLeistungsUeberwachungSchwellenwert();
            default:
                log.error("FEHLER: Arbeitspaket.java ---> getSollWert(MeldeTyp):\n\t"
                        + "Meldetyp f\u00ef\u00bf\u00bdr diese Meldeklasse nicht bekannt.\n\tMeldeTyp: {}", meldeTyp);
                return null;
        }
    }

    @Override
    public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
        // The same strategy from the settings is used for every report type.
        return ProjektSettingsHolder.super.getMeldestrategie();
    }

    @Override
    public Meldequelle getParentMeldequelle() {
        return getProjektElement();
    }

    @Override
    public List<Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle) {
        return null;
    }

    @Override
    public List<Person> getPersonsOfSystemrolle(Systemrolle empfaengerSrRolle) {
        // Returns the responsible person only if the given role equals the first system role of
        // type ARBEITSPAKETVERANTWORTLICHER. Any other role gives an empty list.
        List<Person> personList = new LinkedList<Person>();
        if (DataServer.getInstance(getObjectStore()).getRollenUndZugriffsrechteManagement()
                .getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.ARBEITSPAKETVERANTWORTLICHER).get(0)
                .equals(empfaengerSrRolle))
        {
            personList.add(getAPVerantwortlicher());
        }
        return personList;
    }

    @Override
    public boolean hasEigeneAnfangsLaufzeit() {
        // Needs both Anfangstermin dates, just as hasEigeneLaufzeit does for the runtime.
        return getAnfangsterminStart() != null && getAnfangsterminEnde() != null;
    }

    /**
     * Sets both start-planning dates on the server with two separate writes.
     */
    @Override
    public void setAnfangstermin(Date startSelection, Date endSelection) {
        if (!isServer()) {
            executeOnServer(startSelection, endSelection);
        } else {
            super.setAnfangsterminStart(startSelection);
            super.setAnfangsterminEnde(endSelection);
        }
    }

    /**
     * Uses its own start date for start-date planning if set, else one inherited up the parent
     * chain, else null.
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

    public boolean isBuchungErlaubt() {
        // Booking is allowed when the type is bookable, the parent element is bookable, and no
        // person holds a temporary booking lock on it.
        return this.getTyp().isBuchbar() && this.getProjektElement().getIsbuchbar()
                && getProjektElement().getBuchungTemporaerGesperrtPerson() == null;
    }

    public double getPlanungsgueteStunden() {
        // The share of the plan already assigned, in percent. Example: 30h assigned of 40h gives
        // 75.0. With no plan the result is 0.
        Duration aktuellVerplant = getVerplantStunden();
        if (aktuellVerplant == null) {
            aktuellVerplant = Duration.ZERO_DURATION;
        }
        final Duration planStunden = getPlanStunden();
        if (!planStunden.equals(Duration.ZERO_DURATION)) {
            return (double) aktuellVerplant.div(planStunden) * 100;
        }
        return 0.0;
    }

    /**
     * The same ratio for service costs; a plan cost of exactly 0 gives 0.
     */
    public double getPlanungsgueteKostenDL() {
        final double aktuellVerplant = this.getVerplantKostenDL();
        final double planKosten = this.getPlanKostenDL();
        if (planKosten != 0) {
            return (double) aktuellVerplant / planKosten * 100;
        }
        return 0;
    }

    /**
     * Cached settings, null until getSettings loads or creates them.
     */
    public ProjektSettings settings = null;
    /**
     * A lock per instance, unlike the static locks, so the settings of different packages can load
     * at the same time.
     */
    private final Object settingsLock = new Object();
    /**
     * Cached ratio from getPlanTerminPerformance; null means recompute.
     */
    private Double planTerminPerformance;
    /**
     * Cached node status, loaded or created by getProjektKnotenStatus.
     */
    public ProjektKnotenStatus projektKnotenStatus;

    /**
     * Loads the linked settings, or on the server creates an empty settings object and links it,
     * then sets this package as holder. A deleted package with nothing cached gets null.
     */
    @Override
    public ProjektSettings getSettings() {
        synchronized (settingsLock) {
            if (settings == null && !isDeleted()) {
                if (isServer()) {
                    settings = (ProjektSettings) getProjektSettingsId();
                    if (settings == null) {
                        settings = (ProjektSettings) getObject(
                                createObject(ProjektSettings.class, new HashMap<String, Object>()));
                        setProjektSettingsId(settings);
                    }
                    settings.setHolder(this);
                    this.initializeProjektSettingsIfNeeded();
                } else {
                    settings = (ProjektSettings) executeOnServer();
                    settings.setHolder(this);
                }
            }

            return settings;
        }
    }

    /**
     * Clients forward the call; the server runs the interface's default initialization.
     */
    @Override
    public void initializeProjektSettingsIfNeeded() {
        if (!isServer()) {
            executeOnServer();
        } else {
            ProjektSettingsHolder.super.initializeProjektSettingsIfNeeded();
        }
    }

    @Override
    public ProjektSettingsHolder getParentHolder() {
        return this.getProjektElement();
    }

    /**
     * Shared by all packages, so status objects are created one at a time across the whole
     * process.
     */
    private static Object projektKnotenStatusLock = new Object();

    /**
     * Client: reads the linked status or asks the server, once per instance under the lock.
     * Server: reads the link, and if it is missing creates a status with is_plan_verletzt set to
     * false under a second check, then links it.
     */
    @Override
    public ProjektKnotenStatus getProjektKnotenStatus() {
        if (!isServer()) {
            // effektiv einmaliges abrufen aufgrund lokalem feld!
            synchronized (projektKnotenStatusLock) {
                if (this.projektKnotenStatus == null) {
                    projektKnotenStatus = (ProjektKnotenStatus) getProjektKnotenStatusId();
                    if (projektKnotenStatus == null) {
                        projektKnotenStatus = (ProjektKnotenStatus) executeOnServer();
                    }
                }
            }
        } else {
            if (this.projektKnotenStatus == null) {
                this.projektKnotenStatus = (ProjektKnotenStatus) getProjektKnotenStatusId();
                if (this.projektKnotenStatus == null) {
                    synchronized (projektKnotenStatusLock) {
                        if (projektKnotenStatus == null) {
                            HashMap<String, Object> attr = new HashMap<>();
                            attr.put("is_plan_verletzt", false);
                            projektKnotenStatus = (ProjektKnotenStatus) getObject(
                                    createObject(ProjektKnotenStatus.class, attr));
                        }
                    }
                    setProjektKnotenStatusId(projektKnotenStatus);
                }
            }
        }

        if (projektKnotenStatus != null) {
            // The back-reference is set on every call, so the status object knows its node even
            // when it was loaded from the link column.
            projektKnotenStatus.projektKnoten = this;
        }
        return projektKnotenStatus;
    }

    /**
     * The parent element provides the calendar.
     */
    public WorkingDayModel getWorkingDayModel() {
        return getProjektElement().getWorkingDayModel();
    }

    @Override
    public double getNumberOfWorkingDays() {
        // Working days between the real start and the real end, using the parent element's
        // calendar.
        return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
    }

    @Override
    public double getNumberOfWorkingDaysUntilNow() {
        return getNumberOfWorkingDaysUntilX(getServerDate());
    }

    /**
     * After the real end the whole runtime counts and before the real start nothing does;
     * otherwise the count runs from the start to the given date.
     */
    @Override
    public double getNumberOfWorkingDaysUntilX(DateUtil date) {
        // Falls ich nach dem realen Datum abfrage
        if (date.after(getRealDatumEnde())) {
            return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
        }
        // Falls ich vor dem realen Start abfrage
        else if (date.before(getRealDatumStart()) || date.after(getRealDatumEnde())) {
            return 0;
        }
        return getNumberOfWorkingDays(getRealDatumStart(), date);
    }

    @Override
    public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
        return getProjektElement().getNumberOfWorkingDays(start, ende);
    }

    public Boolean isWorkingday(DateUtil dateUtil) {
        return getProjektElement().isWorkingday(dateUtil);
    }

    /**
     * Die Rest-Laufzeit in Arbeitstagen vom spaeteren Datum aus heute und Anfangstermin bis zum Enddatum. Als
     * Arbeitstage gelten die des WorkingDayModels des Standorts des Projektelements bzw., wenn es keinen hat, die des
     * eingeloggten Users. Ohne WorkingDayModel wird die Differenz in Tagen von heute bis zum Enddatum geliefert.
     *
     * @return
     */
    public double getRestLaufzeitInTagen() {
        DateUtil today = new DateUtil(Calendar.getInstance().getTime());

        if (today.after(this.getRealDatumEnde())) {
            return 0;
        }

        double arbeitstage = 0;
        WorkingDayModel wdm = null;
        if (this.getProjektElement().getRealLocation() != null) {
            Location location = this.getProjektElement().getRealLocation();
            wdm = location.getWorkingDayModel();
        } else {
            final DataServer server = DataServer.getInstance(getObjectStore());
            final Person loggedOnUser = server.getLoggedOnUser();
            if (loggedOnUser != null) {
                wdm = loggedOnUser.getWorkingDayModel();
            }
        }

        if (wdm != null) {
            // Counts from the later of today and the start-planning start. It uses the calendar of
            // the element's location, or else the logged-on user's calendar.
            arbeitstage = wdm.getNumberOfWorkingDays(DateUtil.max(today, this.getRealAnfangsterminStart()),
                    this.getRealDatumEnde());
        } else {
            // Without any calendar, the result is plain calendar days between today and the real
            // end.
            arbeitstage = (double) DateUtil.differenzInTag(today, this.getRealDatumEnde());
        }

        return arbeitstage;
    }

    /**
     * Liefert die t√§gliche Arbeitszeit. Dies ist der Plan durch die Anzahl der Arbeitstage im Zeitrum des Plans
     * (Arbeitsstage anhand des Arbeitskalenders).
     *
     * @return
     */
    public double getNormaleTaeglicheArbeitszeit() {
        double ret = 0.0;
        // Planned minutes per working day. Example: 4800 minutes over 20 working days give 240.
        // With zero working days the whole plan is returned.
        Duration plan = this.getPlanStunden();
        double planInMinuten = plan.getMinutenAbsolut();
        double workingDays = this.getNumberOfWorkingDays();

        if (workingDays > 0) {
            ret = planInMinuten / this.getNumberOfWorkingDays();
        } else {
            ret = planInMinuten;
        }

        return ret;
    }

    /**
     * Liefert die tats√§chliche T√§gliche Arbeitszeit. Diese errechnet sich durch die noch zu leistenden Minuten durch
     * die Laufzeit in Tagen.
     *
     * @return
     */
    public double getTatsaechlicheTaeglicheArbeitszeit() {
        double ret = 0.0;
        // Remaining minutes per remaining day. Example: 2400 minutes left over 5 days give 480.
        // When no days are left, the remainder itself is returned.
        Duration nochZuLeisten =
                this.getNochZuLeistenStunden() != null ? this.getNochZuLeistenStunden() : Duration.ZERO_DURATION;
        double nochZuLeistenMinuten = nochZuLeisten.getMinutenAbsolut();
        double restLaufzeit = this.getRestLaufzeitInTagen();

        if (restLaufzeit > 0) {
            ret = nochZuLeistenMinuten / restLaufzeit;
        } else {
            ret = nochZuLeistenMinuten;
        }

        return ret;
    }

    /**
     * Performance des Planes. Dies errechnet sich durch die Normale T√§gliche Arbeitszeit des Plans, durch die
     * T√§tsaechliche T√§gliche Arbeitszeit.
     *
     * @return
     */
    @Override
    public double getPlanTerminPerformance() {
        // Ratio of planned to actually needed minutes per day, cached. With 240 and 480 from the
        // examples above the ratio is 0.5. A daily need that is not positive gives positive
        // infinity.
        if (this.planTerminPerformance == null) {
            this.planTerminPerformance = getTatsaechlicheTaeglicheArbeitszeit() > 0
                    ? getNormaleTaeglicheArbeitszeit() / getTatsaechlicheTaeglicheArbeitszeit()
                    : Double.POSITIVE_INFINITY;
        }
        return this.planTerminPerformance;
    }

    /**
     * L√§sst errechnen, ob der Plan zu schnell geleistet wird.
     *
     * @return
     */
    public boolean getIsPlanTerminUeberschreitung() {
        // True when the performance is at or below the monitoring threshold. Example: 0.5 against
        // a threshold of 0.8 gives true. The result is cached until
        // resetIsPlanTerminUeberschritten.
        if (isPlanTerminUeberschritten == null) {
            if (!isServer()) {
                isPlanTerminUeberschritten = (Boolean) executeOnServer();
            } else {
                isPlanTerminUeberschritten =
                        getPlanTerminPerformance() <= getLeistungsUeberwachungSchwellenwert();
            }
        }
        return isPlanTerminUeberschritten;
    }

    /**
     * Plan minutes due by a date: 0 before the real start, the whole plan after the real end, and
     * otherwise the sum over the assignments that provide this figure.
     */
    @Override
    public Long getPlanMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen) {
        // Falls ich vor dem realen Start abfrage
        if (date.before(getRealDatumStart())) {
            return 0L;
        }
        // Wenn ich nach dem realen Datum abfrage
        if (date.after(getRealDatumEnde())) {
            return getPlanStunden().getMinutenAbsolut();
        }

        if (isServer()) {
            Long planStunden = 0L;
            for (IAbstractAPZuordnung aapz : getZuordnungen()) {
                if (aapz instanceof ISollUndPlanStunden) {
                    planStunden += ((ISollUndPlanStunden) aapz).getPlanMinutenAtDate(date, berechneMitArbeitstagen);
                }
            }
            return planStunden;
        }

        return (Long) executeOnServer(date, berechneMitArbeitstagen);

    }

    @Override
    public Long getPlanMinutenAktuell(boolean berechneMitArbeitstagen) {
        return getPlanMinutenAtDate(getServerDate(), berechneMitArbeitstagen);
    }

    @Override
    public TreeMap<BuchungsPeriode, Long> getPlanMinutenMonatlichList(boolean berechneMitArbeitstagen) {
        // Builds one zero entry per booking period in the runtime and lets
        // generatePlanMinutenMonatlichList fill it. A package with no plan returns an empty map.
        if (isServer()) {
            TreeMap<BuchungsPeriode, Long> result = new TreeMap<BuchungsPeriode, Long>();
            if (getPlanStunden().getMinutenAbsolut() > 0) {
                Collection<BuchungsPeriode> bpCollection = BuchungsPeriode.getBuchungsPeriodenBetween(this
                        .getRealDatumStart(),
                        this.getRealDatumEnde());
                for (BuchungsPeriode bp : bpCollection) {
                    result.put(bp, 0L);
                }
                generatePlanMinutenMonatlichList(result, berechneMitArbeitstagen);
            }
            return result;
        }
        return (TreeMap<BuchungsPeriode, Long>) executeOnServer(berechneMitArbeitstagen);
    }

    /***
     * F√ºllt die Map mit Werten.
     *
     * @param periodenMap
     * @param berechneMitArbeitstagen
     */
    @Override
    public void generatePlanMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap,
            boolean berechneMitArbeitstagen)
    {
        // Adds each assignment's monthly plan into the shared map, then books the still unassigned
        // plan into the period of the real end date. Example: plan 40h with 30h assigned puts 10h
        // into the end month.
        if (isServer()) {
            Long aktuellerPlan = getPlanStunden().getMinutenAbsolut();
            if (aktuellerPlan > 0) {
                for (IAbstractAPZuordnung apz : getZuordnungen()) {
                    if (apz instanceof ISollUndPlanStunden) {
                        ((ISollUndPlanStunden) apz).generatePlanMinutenMonatlichList(periodenMap,
                                berechneMitArbeitstagen);
                    }
                }
                Long planbar = getPlanbarStunden().getMinutenAbsolut();
                if (planbar > 0) {
                    BuchungsPeriode realDatumEndeperiode = new BuchungsPeriode(getRealDatumEnde());
                    // The minutes are added only if that period is already a key in the map.
                    if (periodenMap.containsKey(realDatumEndeperiode)) {
                        Long temp = periodenMap.get(realDatumEndeperiode);
                        temp += planbar;
                        periodenMap.put(realDatumEndeperiode, temp);
                    }
                }
            }
        }
    }

    @Override
    public TreeMap<BuchungsPeriode, Long> getSollMinutenMonatlichList(boolean berechneMitArbeitstagen) {
        // Target minutes per period exist only for a package with a plan, a real start before the
        // server date and at least one booking. The periods run from the real start to the earlier
        // of the real end and the server date.
        if (isServer()) {
            TreeMap<BuchungsPeriode, Long> result = new TreeMap<BuchungsPeriode, Long>();
            DateUtil serverDate = getServerDate();
            if ((getPlanStunden().getMinutenAbsolut() > 0) && getRealDatumStart().before(serverDate)
                    && hasBuchungen())
            {
                DateUtil realDatumEnde = getRealDatumEnde();
                DateUtil ende = null;
                if (realDatumEnde.before(serverDate)) {
                    ende = realDatumEnde;
                } else {
                    ende = serverDate;
                }
                Collection<BuchungsPeriode> bpCollection = BuchungsPeriode.getBuchungsPeriodenBetween(this
                        .getRealDatumStart(), ende);
                for (BuchungsPeriode bp : bpCollection) {
                    result.put(bp, 0L);
                }
                generateSollMinutenMonatlichList(result, berechneMitArbeitstagen);
            }
            return result;
        }
        return (TreeMap) executeOnServer(berechneMitArbeitstagen);
    }

    /***
     * F√ºllt die Map mit Werten.
     *
     * @param periodenMap
     * @param berechneMitArbeitstagen
     */
    @Override
    public void generateSollMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap,
            boolean berechneMitArbeitstagen)
    {
        // Adds the assignments' target minutes. The unassigned plan is booked into the end period
        // only for finished packages, and a finished package without bookings books its whole plan
        // there.
        if (isServer()) {
            Long aktuellerPlan = getPlanStunden().getMinutenAbsolut();
            if (aktuellerPlan > 0) {
                if (hasBuchungen()) {
                    for (IAbstractAPZuordnung apz : getZuordnungen()) {
                        if (apz instanceof ISollUndPlanStunden) {
                            ((ISollUndPlanStunden) apz).generateSollMinutenMonatlichList(periodenMap,
                                    berechneMitArbeitstagen);
                        }
                    }
                    Long planbar = getPlanbarStunden().getMinutenAbsolut();
                    if (planbar > 0 && getStatus().isErledigt()) {
                        BuchungsPeriode realDatumEndeperiode = new BuchungsPeriode(getRealDatumEnde());
                        if (periodenMap.containsKey(realDatumEndeperiode)) {
                            Long temp = periodenMap.get(realDatumEndeperiode);
                            temp += planbar;
                            periodenMap.put(realDatumEndeperiode, temp);
                        }
                    }
                } else if (getStatus().isErledigt()) {
                    BuchungsPeriode realDatumEndeperiode = new BuchungsPeriode(getRealDatumEnde());
                    if (periodenMap.containsKey(realDatumEndeperiode)) {
                        Long temp = periodenMap.get(realDatumEndeperiode);
                        temp += aktuellerPlan;
                        periodenMap.put(realDatumEndeperiode, temp);
                    }
                }
            }
        }
    }

    /**
     * Returns 0 before the real start. It returns the whole plan only when the date is past the
     * real end and the package is finished; otherwise it sums over the assignments.
     */
    @Override
    public Long getSollMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen) {
        // Falls ich vor dem realen Start abfrage
        if (date.before(getRealDatumStart())) {
            return 0L;
        }
        // Wenn ich nach dem realen Datum abfrage
        if (date.after(getRealDatumEnde()) && getStatus().isErledigt()) {
            return getPlanStunden().getMinutenAbsolut();
        }

        if (isServer()) {
            Long sollStunden = 0L;
            for (IAbstractAPZuordnung aapz : getZuordnungen()) {
                if (aapz instanceof ISollUndPlanStunden) {
                    sollStunden += ((ISollUndPlanStunden) aapz).getSollMinutenAtDate(date, berechneMitArbeitstagen);
                }
            }
            return sollStunden;
        }

        return (Long) executeOnServer(date, berechneMitArbeitstagen);

    }

    @Override
    public Long getSollMinutenAktuell(boolean berechneMitArbeitstagen) {
        // A finished package reports its whole plan, whatever the date.
        if (getStatus().isErledigt()) {
            return getPlanStunden().getMinutenAbsolut();
        }
        return getSollMinutenAtDate(getServerDate(), berechneMitArbeitstagen);

    }

    /*
     * Ist der Status erledigt
     *
     */
    @Override
    public boolean isErledigt() {
        return getStatus().isErledigt();
    }

    @Override
    public boolean isPlanungsZustand() {
        return this.getRootElement().isPlanungsZustand();
    }

    @Override
    public ProjektElement getRootObject() {
        return getProjektElement();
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
        if (!this.isServer()) {
            return (List<ProjektKnoten>) this.executeOnServer();
        }

        // The assignment list is returned as the list of sub-nodes through an unchecked cast.
        return (List<ProjektKnoten>) (List<?>) this.getZuordnungen();
    }

    /**
     * Plan hours assigned to one resource. For a person they are counted only when personen is
     * true, by exact match. For other elements exact matches count, and with personen set a team
     * also gets its members' direct assignments. Example: a 20h team assignment plus a member's 8h
     * give 28h.
     */
    public Duration getAktuellerPlanFor(OrganisationsElement organisationsElement, boolean personen) {
        if (!this.isServer()) {
            return (Duration) executeOnServer(organisationsElement, personen);
        }
        Duration ret = Duration.ZERO_DURATION;

        if (organisationsElement instanceof Person) {
            if (personen) {
                for (IAbstractAPZuordnung child : this.getZuordnungen()) {
                    OrganisationsElement res = child.getZugewieseneRessource();
                    if (ObjectUtils.equals(res, organisationsElement)) {
                        ret = ret.plus(child.getPlanStunden());
                    }
                }
            }
        } else {
            for (IAbstractAPZuordnung child : getZuordnungen()) {
                OrganisationsElement res = child.getZugewieseneRessource();
                if (res != null) {
                    if (ObjectUtils.equals(res, organisationsElement)) {
                        ret = ret.plus(child.getPlanStunden());
                    } else {
                        if (personen && organisationsElement instanceof Team) {
                            if (((Team) organisationsElement).getPersons().contains(res)) {
                                ret = ret.plus(child.getPlanStunden());
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public List<Aktivitaet> getAllKommunikationsNotizen() {
        // Communication notes point to the package through object_id.
        return getGreedyList(Aktivitaet.class, getDependants(Aktivitaet.class, "object_id"));
    }

    @Override
    public boolean isZukunftsProjekt() {
        return false;
    }

    /**
     * Adds all three assignment kinds and the plan values to the inherited inline dependencies.
     */
    @Override
    public Collection<Dependency> getInlineDependencies() {
        List<Dependency> ret = new ArrayList<>();
        ret.addAll(super.getInlineDependencies());

        ret.add(getDependancy(APZuordnungPerson.class));
        ret.add(getDependancy(APZuordnungTeam.class));
        ret.add(getDependancy(APZuordnungSkills.class));
        ret.add(getPlanwerteDependency());

        return ret;
    }

    /**
     * Sends the node status, parent element, settings and plan values along with the package. On
     * the server the getters may create the status and the settings.
     */
    @Override
    public Collection<PersistentEMPSObject> getInlineObjects() {
        Collection<PersistentEMPSObject> ret = new ArrayList<>();
        ret.add(getProjektKnotenStatus());
        ret.add(getProjektElement());
        ret.add(getSettings());
        ret.addAll(getPlanwerte());
        ret.addAll(super.getInlineObjects());

        return ret;
    }

    /**
     * Server-side data map for the base-data view of the package.
     */
    public Map<Object, Object> getApBasisData() {
        if (!isServer()) {
            return (Map<Object, Object>) executeOnServer();
        }
        return new ApBasisDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
    }

    /**
     * With rekursiv, the documents of each assignment, and their own documents in turn, are
     * appended to the list returned by getAllDokumente().
     */
    @Override
    public List<Dokument> getAllDokumente(boolean rekursiv) {
        List<Dokument> allDokumente = this.getAllDokumente();
        if (rekursiv) {
            for (ProjektKnoten child : this.getZuordnungen()) {
                allDokumente.addAll(child.getAllDokumente(rekursiv));
            }
        }
        return allDokumente;
    }

    /**
     * Adds one booking to the cached summary without a query. Example: a cache of 120 minutes from
     * 2 to 8 May plus 30 minutes on 10 May gives 150 minutes from 2 to 10 May.
     */
    @Override
    public void cacheStundenbuchung(long minuten, Date stand, Date buchungszeit) {
        if (buchungsDaten == null) {
            // A missing cache starts empty, so the first cached booking sets all the dates on its
            // own.
            buchungsDaten = new BuchungsDaten(null, null, null, null);
        }
        Duration geleistet = new Duration(
                minuten + (buchungsDaten.getGeleistet() != null ? buchungsDaten.getGeleistet().getMinutenAbsolut() : 0));
        Date standGeleistet = null;
        Date lastBuchungstag = null;
        Date firstBuchungstag = null;
        if (buchungsDaten.getStandGeleistet() != null) {
            standGeleistet = DateUtil.max(stand, buchungsDaten.getStandGeleistet());
        } else if (stand != null) {
            standGeleistet = stand;
        }

        if (buchungsDaten.getLastBuchungstag() != null) {
            lastBuchungstag = DateUtil.max(buchungszeit, buchungsDaten.getLastBuchungstag());
        } else {
            lastBuchungstag = buchungszeit;
        }

        if (buchungsDaten.getFirstBuchungstag() != null) {
            firstBuchungstag = DateUtil.min(buchungszeit, buchungsDaten.getFirstBuchungstag());
        } else {
            firstBuchungstag = buchungszeit;
        }

        buchungsDaten = new BuchungsDaten(firstBuchungstag, lastBuchungstag, standGeleistet, geleistet);
    }

    /**
     * Returns the package and those of its direct assignments that are report sources; deeper
     * nodes are not included.
     */
    @Override
    public Collection<? extends Meldequelle> getAllObjectsRekursive() {
        List<Meldequelle> meldequelleChildren = new LinkedList<Meldequelle>();
        meldequelleChildren.add(this);
        List<ProjektKnoten> children = this.getAllSubProjektKnoten();
        for (ProjektKnoten knoten : children) {
            if (knoten instanceof Meldequelle) {
                meldequelleChildren.add((Meldequelle) knoten);
            }
        }
        return meldequelleChildren;
    }

    @Override
    public boolean isAbgeschlossen() {
        return getStatus().isErledigt();
    }

    public void resetGeleistet() {
        // Forces a full reload of the booking data on the next access.
        buchungsDaten = null;
    }

    /**
     * Adds a new booking step by step when the cache is complete. If any of the three dates is
     * missing, the cache is dropped instead. With no cache, nothing happens.
     */
    public void resetGeleistet(
            Stundenbuchung created)
    {
        BuchungsDaten b = buchungsDaten;

        if (b != null) {
            if (b.getFirstBuchungstag() != null && b.getLastBuchungstag() != null && b.getStandGeleistet() != null) {
                Duration geleistet = b.getGeleistet().plus(created.getArbeitszeit());
                Date firstBuchungstag = DateUtil.min(b.getFirstBuchungstag(), created.getBuchungszeit());
                Date lastBuchungstag = DateUtil.max(b.getLastBuchungstag(), created.getBuchungszeit());
                Date standGeleistet = DateUtil.max(b.getStandGeleistet(), created.getStandGeleistet());

                buchungsDaten = new BuchungsDaten(firstBuchungstag, lastBuchungstag, standGeleistet, geleistet);
            } else {
                buchungsDaten = null;
            }
        }
    }

    @Override
    public boolean hasBuchungen() {
        // True as soon as one assignment reports bookings; the check stops at the first hit.
        if (!isServer()) {
            return (Boolean) executeOnServer();
        }
        for (IAbstractAPZuordnung apz : this.getZuordnungen()) {
            if (apz.hasBuchungen()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasStornoBuchungen() {
        if (!isServer()) {
            return (Boolean) executeOnServer();
        }
        for (IAbstractAPZuordnung apz : this.getZuordnungen()) {
            if (apz.hasStornoBuchungen()) {
                return true;
            }
        }
        return false;
    }

    /***
     * Liefert die Map, anhand welcher die Elemente der Rollenzuweisung werden
     * angezeigt.
     *
     * @return DataMap
     */
    @Override
    public Map<Integer, Object> getRollenzuweisungDataMap() {

        // Server-side data map for the role-assignment view.
        if (!isServer()) {
            return (Map<Integer, Object>) executeOnServer();
        }
        return new RollenzuweisungDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
    }

    /**
     * The smallest remaining hours among this package and its ancestors that limit bookings by
     * hours, or Duration.MAX_DURATION if none does. Example: the package has 10h left with a limit
     * and its parent 4h left with a limit, which gives 4h.
     */
    public Duration getNochZuLeistenConsideringHLimit() {
        Duration min = Duration.MAX_DURATION;
        ProjektKnoten current = this;
        int count = 0;

        while (current != null) {
            if (current instanceof ProjektSettingsHolder) {
                Duration nochZuLeisten =
                        current.getNochZuLeistenStunden() == null ? Duration.ZERO_DURATION
                                : current.getNochZuLeistenStunden();
                ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
                // A null remainder counts as zero, so such a limited node caps the result at zero.
                if (settingsHolder.isBuchungsBeschraenkungStunden()
                        && (min == null || nochZuLeisten.lessThan(min)))
                {
                    min = nochZuLeisten;
                }
            }
            current = current.getParent();
            count++;
        }

        if (current instanceof ProjektSettingsHolder) {
            Duration nochZuLeisten =
                    current.getNochZuLeistenStunden() == null ? Duration.ZERO_DURATION
                            : current.getNochZuLeistenStunden();
            ProjektSettingsHolder settingsHolder = (ProjektSettingsHolder) current;
            if (settingsHolder.isBuchungsBeschraenkungStunden()
                    && (min == null || nochZuLeisten.lessThan(min)))
            {
                log.info("skjdhfg ds  plan ohne hlimit auf {}", current.getName());
                min = nochZuLeisten;
            }
        }
        return min;
    }

    /**
     * A null column reads as false.
     */
    @Override
    public Boolean getIsUmbuchungserinnerungsWiederholung() {
        Boolean isUmbuchungserinnerungsWiederholung = super.getIsUmbuchungserinnerungsWiederholung();
        if (isUmbuchungserinnerungsWiederholung == null) {
            return false;
        }
        return isUmbuchungserinnerungsWiederholung;
    }

    /**
     * Work packages have no cost bookings of their own, so both cost booking dates are null.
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
     * With nachfolger true, the links where this package is the predecessor are listed, so their
     * successors follow this package. With false, the links where it is the successor are listed.
     */
    public List<TerminverkettungArbeitspaket> getAllTerminverkettungen(boolean nachfolger) {
        return getLazyList(TerminverkettungArbeitspaket.class,
                getDependants(TerminverkettungArbeitspaket.class, nachfolger ? "vorgaenger_id" : "nachfolger_id"));
    }

    @Override
    public List<ProjektKnoten> getAllTerminverkettungsNachfolger() {
        List<ProjektKnoten> ret = new ArrayList<ProjektKnoten>();
        for (TerminVerkettung tv : getAllTerminverkettungen(true)) {
            ret.add(tv.getNachfolger());
        }
        return ret;
    }

    @Override
    public List<ProjektKnoten> getAllTerminverkettungsVorgaenger() {
        List<ProjektKnoten> ret = new ArrayList<ProjektKnoten>();
        for (TerminVerkettung tv : getAllTerminverkettungen(false)) {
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
        return (TerminVerkettung) getObject(createObject(TerminverkettungArbeitspaket.class, a));
    }

    @Override
    public TerminVerkettung getTerminVerkettungWith(ProjektKnoten nachfolger) {

        // Finds the first outgoing link whose successor equals the given node, or returns null.
        for (TerminverkettungArbeitspaket t : getAllTerminverkettungen(true)) {

            if (t.getNachfolger().equals(nachfolger)) {
                return t;
            }
        }

        return null;
    }

    /**
     * Copies the package as raw rows into the given store under another element and returns the
     * new id. Dates shift by shiftDays, and the options decide status, type, plan values and
     * assignments.
     */
    public long copy(long projektElementId, boolean generateTemplate, ObjectStore os, int shiftDays,
            Set<ProjektElement.TemplateOption> templateOptions)
    {
        if (!isServer()) {
            return (Long) executeOnServer(projektElementId, generateTemplate, os, shiftDays, templateOptions);
        }

        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("aptyp_id", this.getTyp() == null ? null : this.getTyp().getId());
        // Uses the real runtime, so an inherited runtime becomes the copy's own runtime.
        attributes.put("laufzeit_start", getRealLaufzeitStart().addDay(shiftDays));
        attributes.put("laufzeit_ende", getRealLaufzeitEnde().addDay(shiftDays));
        attributes.put("name", getName());
        attributes.put("nummer", getNummer());
        attributes.put("projektelement_id", projektElementId);

        HashMap<String, Object> settingsAttr = new HashMap<>();
        settingsAttr.put("is_planstunden_limit", this.isBuchungsBeschraenkungStunden());
        settingsAttr.put("is_plankosten_limit", this.isBuchungsBeschraenkungKosten());

        // The settings row carries only the two booking-limit flags of this package.
        long settingID = os.createObject("projekt_settings", settingsAttr, null);
        attributes.put("projekt_settings_id", settingID);

        // Templates always start in the planning status. Otherwise the type and status
        // are derived from the template options.
        if (generateTemplate) {
            attributes.put("a_apstatus_id",
                    this.getDataServer().getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG).getId());
        }
        else if (templateOptions.contains(ProjektElement.TemplateOption.PLANBAR)) {

            // For copies that are to be plannable, non-plannable types become PLANBAR and the
            // status is planning.
            APTyp typToUse = null;
            APTyp typ = this.getTyp();
            if (typ.isNichtPlanbar()) {
                typToUse = this.getDataServer().getApTypByJavaConstant(APTyp.PLANBAR);
            }

            if (typToUse != null) {
                attributes.put("aptyp_id", typToUse.getId());
            }
            attributes.put("a_apstatus_id",
                    this.getDataServer().getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG).getId());
        } else {
            // Otherwise, plannable and extern-intern types become NICHT_PLANBAR and the status is
            // active; other types keep their type.
            APTyp typToUse = null;
            APTyp typ = this.getTyp();
            if (typ.isPlanbar() || typ.isPlanbarExternIntern()) {
                typToUse = this.getDataServer().getApTypByJavaConstant(APTyp.NICHT_PLANBAR);
            }

            if (typToUse != null) {
                attributes.put("aptyp_id", typToUse.getId());
            }
            attributes.put("a_apstatus_id",
                    this.getDataServer().getObjectsByJavaConstant(APStatus.class, APStatus.AKTIV).getId());
        }

        long apId = os.createObject("arbeitspaket", attributes, null);

        // The plan hours are copied as one Planwert when requested and nonzero, credited to the
        // logged-on user if there is one.
        if (templateOptions.contains(ProjektElement.TemplateOption.APPLAN) &&
                !this.getPlanStunden().equals(Duration.ZERO_DURATION))
        {
            attributes.clear();
            attributes.put("arbeitspaket_id", apId);
            attributes.put("is_stunden", true);
            attributes.put("person_id",
                    this.getDataServer().getLoggedOnUser() == null ? null : this.getDataServer().getLoggedOnUser().getId());
            // Minutes times 60000 gives milliseconds; for example, 2400 minutes is 144000000.
            attributes.put("wert", this.getPlanStunden().getMinutenAbsolut() * 60000);
            os.createObject("planwert", attributes, null);
        }

        // Each person, team or skill assignment gets a new row with shifted dates and its own
        // settings row. It takes either the template status or its current status.
        if (templateOptions.contains(ProjektElement.TemplateOption.APRESS)) {
            for (IAbstractAPZuordnung iabs : this.getZuordnungen()) {
                attributes.clear();
                if (iabs instanceof APZuordnungPerson || iabs instanceof APZuordnungTeam
                        || iabs instanceof APZuordnungSkills)
                {

                    attributes.put("arbeitspaket_id", apId);
                    attributes.put("laufzeit_start", iabs.getRealDatumStart().addDay(shiftDays));
                    attributes.put("laufzeit_ende", iabs.getRealDatumEnde().addDay(shiftDays));

                    HashMap<String, Object> settingsApzAttr = new HashMap<>();
                    settingsApzAttr.put("is_planstunden_limit", iabs.isBuchungsBeschraenkungStunden());
                    settingsApzAttr.put("is_plankosten_limit", iabs.isBuchungsBeschraenkungKosten());

                    long settingApzID = os.createObject("projekt_settings", settingsApzAttr, null);
                    attributes.put("projekt_settings_id", settingApzID);

                    if (generateTemplate) {
                        // Templates take the status found under constant 3.
                        attributes.put("a_apstatus_id", this.getDataServer().getObjectsByJavaConstant(APStatus.class,
                                3).getId());
                    } else {
                        attributes.put("a_apstatus_id", iabs.getStatus().getId());
                    }

                    String planstundenSpalte;
                    long azID;
                    if (iabs instanceof APZuordnungPerson || iabs instanceof APZuordnungTeam) {
                        if (iabs instanceof APZuordnungPerson) {
                            Activity activity = ((APZuordnungPerson) iabs).getActivity();
                            attributes.put("a_activity_id", activity != null ? activity.getId() : null);
                            attributes.put("person_id", ((APZuordnungPerson) iabs).getPerson_2().getId());
                            planstundenSpalte = "apzuordnung_person_id"; // Spalte wird f√ºr Planwerte gebraucht
                            azID = os.createObject("apzuordnung_person", attributes, null);
                        } else {
                            // ist 100% TeamAp
                            attributes.put("team_id", ((APZuordnungTeam) iabs).getTeam().getId());
                            attributes.put("ist_buchbar", ((APZuordnungTeam) iabs).getIstBuchbar());
                            planstundenSpalte = "apzuordnung_team_id";
                            azID = os.createObject("apzuordnung_team", attributes, null);
                        }
                    } else {
                        // ist 100% quali AP
                        APZuordnungSkills qap = (APZuordnungSkills) iabs;
                        attributes.put("name", qap.getName());
                        attributes.put("arbeitsstunden_pro_tag", qap.getArbeitsstundenProTag());
                        attributes.put("no_personen", qap.getNoPersonen());
                        planstundenSpalte = "apzuordnung_skills_id";
                        azID = os.createObject("apzuordnung_skills", attributes, null);

                        // Skill ratings are copied as link rows to the new skill assignment; a
                        // missing skill or rating becomes a null id.
                        for (XQualifikationsarbeitspaketSkillsRating xbla : qap.getSkills()) {
                            attributes.clear();
                            attributes.put("skills_id",
                                    xbla.getSkills() != null ? xbla.getSkills().getId() : null);
                            attributes.put("apzuordnung_skills_id", azID);
                            attributes.put("a_rating_id", xbla.getRating() != null ? xbla.getRating().getId() : null);
                            os.createObject("x_apzuordnungskills_rating", attributes, null);
                        }
                    }
                    // Assignment plans are copied only with APRESSPLAN and only when nonzero,
                    // keyed by the column chosen above.
                    if (templateOptions.contains(ProjektElement.TemplateOption.APRESSPLAN)
                            && !iabs.getPlanStunden().equals(Duration.ZERO_DURATION))
                    {
                        attributes.clear();
                        attributes.put(planstundenSpalte, azID);
                        attributes.put("is_stunden", true);
                        attributes.put("wert", iabs.getPlanStunden().getMinutenAbsolut() * 60000);
                        os.createObject("planwert", attributes, null);
                    }
                }
            }
        }

        return apId;
    }

    @Override
    public Boolean getIsTemplate() {
        // Whether the package is a template comes from the parent element.
        return this.getProjektElement().getIsTemplate();
    }

    @Override
    public List<? extends ProjektKnoten> getChildKnoten() {
        return getZuordnungen();
    }

    @Override
    public List<? extends ProjektKnoten> getChildKnotenRekursiv() {
        // All assignments, followed by the children of each assignment, collected recursively.
        if (!isServer()) {
            return (List<ProjektKnoten>) executeOnServer();
        }

        List<ProjektKnoten> children = new ArrayList<>();
        children.addAll(getChildKnoten());
        getChildKnoten().stream().forEach(child -> children.addAll(child.getChildKnotenRekursiv()));

        return children;
    }

    @Override
    public Projekttyp getProjektTyp() {
        return getProjektElement().getProjektTyp();
    }

    /**
     * Updates the cache with the new booking if it is loaded, passes the booking up to the parent
     * element, and notifies with geleistet. That notification in turn clears the derived caches.
     */
    public synchronized void buchungCreated(Duration duration, Date standGeleistet, Date buchungsdatum) {
        if (buchungsDaten != null) {
            // Example: a cache from 2 to 8 May with 120 minutes plus a 30-minute booking dated 10
            // May gives 2 to 10 May and 150 minutes.
            buchungsDaten = new BuchungsDaten(DateUtil.min(buchungsDaten.getFirstBuchungstag(), buchungsdatum),
                    DateUtil.max(buchungsDaten.getLastBuchungstag(), buchungsdatum),
                    DateUtil.max(buchungsDaten.getStandGeleistet(), standGeleistet),
                    getIstStunden().plus(duration));
        }
        getProjektElement().buchungCreated(duration, standGeleistet, buchungsdatum);
        // Sends the cache even if it is null; the other two hooks reload it first.
        getObjectStore().fireVirtualObjectChange(this.getId(), "geleistet", buchungsDaten);
    }

    public synchronized void buchungRemoved(Duration duration, Date standGeleistet, Date buchungszeit) {
        if (buchungsDaten != null) {
            // If the removed booking's date matches a boundary date, the min or max cannot be
            // recomputed from the cache, so the cache is dropped and reloaded below. Otherwise
            // only the total shrinks.
            if (DateUtil.equals(standGeleistet, buchungsDaten.getStandGeleistet()) ||
                    DateUtil.equals(buchungszeit, buchungsDaten.getFirstBuchungstag()) ||
                    DateUtil.equals(buchungszeit, buchungsDaten.getLastBuchungstag()))
            {
                buchungsDaten = null;
            } else {
                buchungsDaten = new BuchungsDaten(buchungsDaten.getFirstBuchungstag(), buchungsDaten.getLastBuchungstag(),
                        buchungsDaten.getStandGeleistet(), getIstStunden().minus(duration));
            }
        }
        getProjektElement().buchungRemoved(duration, standGeleistet, buchungszeit);
        // getBuchungsDaten reloads a dropped cache before the change is sent.
        getObjectStore().fireVirtualObjectChange(this.getId(), "geleistet", getBuchungsDaten());
    }

    public synchronized void buchungChanged(Duration diff, DateUtil standGeleistet) {
        if (buchungsDaten != null) {
            // A changed booking keeps its dates; only the total moves by diff.
            buchungsDaten = new BuchungsDaten(buchungsDaten.getFirstBuchungstag(), buchungsDaten.getLastBuchungstag(),
                    buchungsDaten.getStandGeleistet(), getIstStunden().plus(diff));
        }
        getProjektElement().buchungChanged(diff, standGeleistet);
        getObjectStore().fireVirtualObjectChange(this.getId(), "geleistet", getBuchungsDaten());
    }

    /**
     * Merges the team map of each assignment. A key present in several assignments keeps the role
     * set of the last one.
     */
    @Override
    public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {
        HashMap<OrganisationsElement, TreeSet<Firmenrolle>> retMap = new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>();

        for (ProjektKnoten pk : this.getZuordnungen()) {
            retMap.putAll(pk.getProjektTeam());
        }
        return retMap;
    }

    /**
     * True, wenn das Faelligkeitsdatum vor dem Laufzeitende liegt.
     *
     * @return boolean
     */
    public boolean isDueDateExceeded() {
        return getDueDate() != null && getRealLaufzeitEnde() != null && getDueDate().beforeDate(getRealLaufzeitEnde());
    }

    public List<LeistungsartSelektionsvorschrift> getLeistungsartSelektionsvorschriftenFor(Team team) {
        return getProjektElement().getLeistungsartSelektionsvorschriftenFor(team);
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Arbeitspaket");
    }

    @Override
    public String getIconKey() {
        // The icon key is 'arbeitspaket_' plus the number from getInfoKey.
        return "arbeitspaket" + "_" + getInfoKey();
    }

    /**
     * Encodes four flags as the bits 1, 2, 4 and 8, then adds the type constant times 1000 and the
     * status constant times 10000. Example: overbooked and external, with type constant 2 and
     * status constant 3, gives 12 + 2000 + 30000 = 32012.
     */
    private int getInfoKey() {
        int key  = 0;

        key |= getIsPlanTerminUeberschreitung() ? 1 : 0;
        key |= isOffeneStundenInVergangenheit() ? 2 : 0;
        key |= isUeberbuchtStunden() ? 4 : 0;
        key |= isExtern() ? 8 : 0;

        key += getTyp().getJavaConstant() * 1000;
        key += getStatus().getJavaConstant() * 10000;

        return key;
    }

    @Override
    public boolean darfWiedervorlagenHaben() {
        return true;
    }

    /**
     * Deletion checks per column: the status link, settings link, status and type block deletion,
     * the parent element only warns, and the person and time marks pass.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektKnotenStatusId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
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
    public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAApstatusId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "person_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAptypId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public void checkDeletion(
            ForkJoinPool forkJoinPool,
            DeletionCheckResultEntry currentObjectEntry)
    {
        // Documents linked to the package are checked in addition to the inherited checks.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
        Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
    }

    @Override
    public long getLaufzeitKalendertage() {
        // Calendar days between the real start and the real end.
        return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(), TimeUnit.DAYS);
    }

    /**
     * Cached working-day count; null means recompute, and runtime changes reset it.
     */
    private Long laufzeitArbeitstage = null;

    /**
     * Uses the calendar of the element's location, or else the logged-on user's; -1 when neither
     * exists.
     */
    @Override
    public long getLaufzeitArbeitstage() {
        if (laufzeitArbeitstage == null) {
            WorkingDayModel model = null;
                model = getProjektElement().getRealLocation();
            if (model == null) {
                model = getDataServer().getLoggedOnUser();
            }

            if (model != null) {
                laufzeitArbeitstage = (long) model.getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
            } else {
                laufzeitArbeitstage = -1L;
            }
        }

        return laufzeitArbeitstage;
    }

    private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;

    @Override
    public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {
        // Working days per booking period, computed in parallel through APZuordnungUtils. Without
        // a calendar the map stays empty, and the empty map is cached too.
        if (laufzeitArbeitstageJeBuchungsPeriode == null) {
            laufzeitArbeitstageJeBuchungsPeriode = new HashMap<>();

            WorkingDayModel model = null;
            model = getProjektElement().getRealLocation();

            if (model == null) {
                model = getDataServer().getLoggedOnUser();
            }

            if (model != null) {
                laufzeitArbeitstageJeBuchungsPeriode = getBuchungsperioden().parallelStream().collect(
                        Collectors.toMap(
                                bp -> bp,
                                bp -> APZuordnungUtils.getInstance(getDataServer()).getLaufzeitArbeitstage(this, bp.getStart(), bp.getEnde())
                        ));
            }
        }

        return laufzeitArbeitstageJeBuchungsPeriode;
    }

    @Override
    public double getIstKostenDL() {
        return getZuordnungen().parallelStream()
                .mapToDouble(z -> z.getIstKostenDL())
                .sum();
    }

    @Override
    public Duration getPlanStunden() {
        // The plan hours come from the element's planning strategy, not from a column of this
        // package.
        return getDLPlanungsStrategie().getArbeitspaketPlanStundenDL(this);
    }

    public DLPlanungsStrategie getDLPlanungsStrategie() {
        return getProjektElement().getDLPlanungsStrategie();
    }

    /**
     * The change time of the first hour-based plan value in the list, or null if there is none.
     */
    public Date getPlanStundenStand() {
        // die planwerte liegen nach der def. priorit√§t vor
        return getPlanwerteStunden().stream()
                .map(p -> p.getAenderungszeit())
                .findFirst()
                .orElse(null);
    }

    @Override
    public double getPlanKostenDL() {
        return getDLPlanungsStrategie().getArbeitspaketPlanKostenDL(this);
    }

    @Override
    public List<Planwert> getPlanwerte() {
        // Plan values from the dependency below, returned in reverse order.
        return new ReverseListWrapper(getLazyList(Planwert.class, getPlanwerteDependency().getDependencies()));
    }

    public Dependency getPlanwerteDependency() {
        return getDependancy(Planwert.class, Collections.singletonList("aenderungszeit"));
    }

    public List<Planwert> getPlanwerteStunden() {
        return getPlanwertePlan().stream()
                .filter(p -> p.getIsStunden())
                .collect(Collectors.toList());
    }

    /**
     * The checked variant validates the new value before storing it.
     */
    public Planwert setPlanStunden(Duration value) throws IllegalPlanException {
        return setPlanStunden(value, true);
    }

    /**
     * When check is true, rejects values below the booked hours, above the current plan plus the
     * free budget, or below the hours already assigned. Stores and returns a new Planwert only if
     * the value differs, else returns null. Example: booked 20h, assigned 30h, budget 10h and plan
     * 40h allow 30h to 50h.
     */
    public Planwert setPlanStunden(Duration value, boolean check) throws IllegalPlanException {

        if (check && value.lessThan(getIstStunden())) {
            throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_IST, getIstStunden());
        }

        if (check && value.greaterThan(getPlanStunden().plus(getVerfuegbarStunden()))) {
            throw new IllegalPlanException(IllegalPlanException.Reason.GROESSER_ALS_VERFUEGBAR, getVerfuegbarStunden());
        }

        if (check && value.lessThan(getVerplantStunden())) {
            throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_VERPLANT, getVerplantStunden());
        }

        if (!value.equals(getPlanStunden())) {
            Map<String, Object> attributes = new HashMap<String, Object>();
            attributes.put("arbeitspaket_id", this);
            attributes.put("is_stunden", true);
            attributes.put("person_id", getDataServer().getLoggedOnUser());
            // A Planwert stores milliseconds, so the minutes are multiplied by 60000.
            attributes.put("wert", value.getMinutenAbsolut() * 60000);
            return (Planwert) getObject(createObject(Planwert.class, attributes));
        }

        return null;
    }

    /**
     * Status report entries that reference this package; removeFromSystem flags them as deleted.
     */
    public List<StatusberichtArbeitspaket> getStatusberichtArbeitspakete() {
        return getGreedyList(StatusberichtArbeitspaket.class, getDependants(StatusberichtArbeitspaket.class));
    }

    /**
     * Creates a report entry that links the package to a report element.
     */
    public StatusberichtArbeitspaket createStatusberichtArbeitspaket(StatusberichtProjektElement parent) {
        if (!isServer()) {
            return (StatusberichtArbeitspaket) executeOnServer(parent);
        }

        HashMap<String, Object> attr = new HashMap<String, Object>();
        attr.put("statusbericht_projektelement_id", parent);
        attr.put("arbeitspaket_id", this);
        StatusberichtArbeitspaket result = (StatusberichtArbeitspaket) getObject(
                createObject(StatusberichtArbeitspaket.class, attr));
        return result;
    }

    @Override
    public double getStundensatzForPrognose() {
        if (super.getStundensatzFuerPrognose() != null) {
            return super.getStundensatzFuerPrognose();
        }

        return this.getProjektElement().getDefaultStundensatzForPrognose();
    }

    @Override
    public void setStundensatzFuerPrognose(double stundensatz) {
        super.setStundensatzFuerPrognose(stundensatz);
    }

    @Override
    public boolean isAutoStundensatzForPrognose() {
        // Auto mode means the column is null.
        return super.getStundensatzFuerPrognose() == null;
    }

    @Override
    public void setAutoStundensatzForPrognose(boolean auto) {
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
            getDataServer().executeInTransaction(() -> {
                setLaufzeitStart(startDate);
                setLaufzeitEnde(endDate);
            });
        }
    }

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

    /**
     * KapaDaten supplies the remaining-work entries between the two dates on the server.
     */
    public List<NochZuLeistenEntry> getNochZuLeistenEntries(Date startDate, Date endDate) {
        if (!isServer()) {
            return (List<NochZuLeistenEntry>) executeOnServer(startDate, endDate);
        }
        return KapaDaten.getNochZuLeistenEntries(getDataServer(), this, startDate, endDate);
    }

    @Override
    public boolean hasRolle(Firmenrolle fr, Person person) {
        return ObjectUtils.equals(this.getAPVerantwortlicher(), person);
    }

    @Override
    public Object createRolle(Firmenrolle fr, Person person) {
        this.setAPVerantwortlicher(person);
        return this;
    }

    @Override
    public List<Rollenzuweisung> getAllZuweisungen() {
        // The package is its only role assignment.
        return Arrays.asList(this);
    }

    @Override
    public IRollenHolder getParentRollenHolder() {
        return getProjektElement();
    }

    @Override
    public List<SystemrollenTyp> getPossibleSystemrollenTyp() {
        return Arrays.asList(SystemrollenTyp.ARBEITSPAKETVERANTWORTLICHER);
    }

    public void setProjektElement(ProjektElement selectedElement) {
        super.setProjektelementId(selectedElement);
    }

    @Override
    public boolean isUeberbucht() {
        return getDLPlanungsStrategie().isUeberbucht(this);
    }

}
