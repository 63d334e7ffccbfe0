/*
 * Team-resource assignments: each one links a team to an XProjektLieferLeistungsart and acts as a
 * leaf node in the project tree. Most status, working-day and template queries come from that
 * parent, which is also the node's parent, while the object's own start and end dates override the
 * parent's dates wherever they are set. Date moves, capacity data and runtime changes are sent to
 * the server with executeOnServer when called on a client. On the server they run through
 * TerminHandler, KapaDaten or the DataServer. Two working-day results are cached in fields, and
 * fireObjectChange clears both when start_date or end_date changes.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.XTeamXProjektLieferLeistungsartBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.IZukunftsProjektZuordnung;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungUtils;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * Diese Klasse wird verwendet, um Team-Ressourcenzuordnungen zu realisieren
 */
public class XTeamXProjektLieferLeistungsart extends XTeamXProjektLieferLeistungsartBean implements ProjektKnoten, IZukunftsProjektZuordnung, ITeamressource {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Both the assigned team and the parent XProjektLieferLeistungsart are notified when this
        // assignment is created.
        return Arrays.asList(new PersistentAdmileoObject[]{getTeam(), getXProjektLieferLeistungsart()});
    }

    @Override
    public String getName() {
        // Builds the name from the string forms of the team and the parent, with the parent in
        // parentheses after an arrow.
        return getTeam() + " => (" + getXProjektLieferLeistungsart() + ")";
    }

    @Override
    public Team getTeam() {
        // The bean keeps the referenced team under its id getter, and the cast assumes a Team is
        // stored there.
        return (Team)getTeamId();
    }

    public XProjektLieferLeistungsart getXProjektLieferLeistungsart() {
        return (XProjektLieferLeistungsart)super.getXProjektLieferleistungsartId();
    }

    @Override
    public void removeFromSystem() {
        deleteObject();
    }

    @Override
    public Duration getPlanDuration() {

        // A missing plan value gives Duration.ZERO_DURATION instead of null, so getPlanStunden and
        // getNochZuLeistenStunden, which both end here, never return null.
        return getPlan() != null ? new Duration(getPlan().longValue(), 1l) : Duration.ZERO_DURATION;
    }

    @Override
    public String getProjektKnotenNummer() {
        return null;
    }

    @Override
    public DateUtil getLaufzeitStart() {
        return getStartDate();
    }

    @Override
    public DateUtil getLaufzeitEnde() {
        return getEndDate();
    }

    @Override
    public boolean hasEigeneLaufzeit() {
        // Counts as having its own runtime only when both dates are set; a start date without an
        // end date counts as none.
        return getStartDate() != null && getEndDate() != null;
    }

    @Override
    public Date getFirstBuchungstag() {
        return null;
    }

    @Override
    public List<Zeitlinie> getZeitlinien() {
        return null;
    }

    @Override
    public Date getLastBuchungstag() {
        return null;
    }

    @Override
    public Zeitmarke getStartZeitmarke() {
        return (Zeitmarke) getStartZeitmarkeId();
    }

    @Override
    public Zeitmarke getEndZeitmarke() {
        return (Zeitmarke) getEndZeitmarkeId();
    }

    /**
     * The assignment is a leaf, so it reports no children here and in the other child accessors.
     */
    @Override
    public int getChildKnotenCount() {
        return 0;
    }

    @Override
    public ProjektKnoten getChildKnotenAt(int i) {
        return null;
    }

    @Override
    public Duration getNochZuLeistenStunden() {
        // No bookings are tracked on this node, so the hours still to be done equal the planned
        // hours.
        return getPlanStunden();
    }

    @Override
    public Duration getPlanStunden() {
        return getPlanDuration();
    }

    @Override
    public Duration getIstStunden() {
        return null;
    }

    @Override
    public boolean isUeberbuchtStunden() {
        return false;
    }

    @Override
    public double getFortschrittStunden() {
        return 0;
    }

    @Override
    public void setStartZeitmarke(Zeitmarke link) {
        setStartZeitmarkeId(link);
    }

    @Override
    public void setEndZeitmarke(Zeitmarke link) {
        setEndZeitmarkeId(link);
    }

    @Override
    public ProjektKnoten getParent() {
        // The parent XProjektLieferLeistungsart is the route by which getRootElement, getLevel,
        // isPlanbar and isPlanungsZustand reach the rest of the tree.
        return getXProjektLieferLeistungsart();
    }

    @Override
    public ProjektElement getRootElement() {
        return getParent().getRootElement();
    }

    @Override
    public DateUtil getRealDatumEnde() {
        // Falls back to the parent's real end date when no own end date is set, so the value comes
        // from the nearest node up the chain that has one.
        if (getEndDate() != null) {
            return getEndDate();
        }
        return getXProjektLieferLeistungsart().getRealDatumEnde();
    }

    @Override
    public DateUtil getRealDatumStart() {
        // Same fallback as getRealDatumEnde, applied to the start date.
        if (getStartDate() != null) {
            return getStartDate();
        }
        return getXProjektLieferLeistungsart().getRealDatumStart();
    }

    public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto,
            boolean handleWahrscheinlichkeit) {
        // On a client, the call is forwarded to the server with the same arguments and the result
        // is cast back; only the server computes the data through KapaDaten.
        if (!isServer()) {
            return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto, handleWahrscheinlichkeit);
        }
        return KapaDaten.getKapaDaten(this, true, handleWahrscheinlichkeit);
    }

    public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto, DateUtil boundaryStart,
            DateUtil boundaryEnd, boolean handleWahrscheinlichkeit) {
        // Same client-to-server forwarding as the two-flag variant, with the boundary dates passed
        // on to limit the computed range.
        if (!isServer()) {
            return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto, boundaryStart, boundaryEnd,
                    handleWahrscheinlichkeit);
        }
        return KapaDaten.getKapaDaten(this, true, boundaryStart, boundaryEnd, handleWahrscheinlichkeit);
    }

    @Override
    public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto) {
        // The interface variant always passes true for handleWahrscheinlichkeit.
        return getKapaDaten(arbeitszeitNetto, true);
    }


    @Override
    public int getLevel() {
        // Sits one level below its parent, so a parent at level 3 gives level 4.
        return getXProjektLieferLeistungsart().getLevel() + 1;
    }

    @Override
    public void move(Long daysDiff, Boolean parallel) {
        // Client calls are forwarded to the server, where TerminHandler shifts the dates by
        // daysDiff using the server's DataServer.
        if (!isServer()) {
            executeOnServer(daysDiff, parallel);
        } else {
            TerminHandler.move(getDataServer(), this, daysDiff, parallel);
        }
    }

    @Override
    public void moveStartDate(Long daysDiff) {
        // Unlike move, these date operations run directly on the calling side, with no server
        // forwarding.
        TerminHandler.moveStartDate(this, daysDiff);
    }

    @Override
    public void moveEndDate(Long daysDiff) {
        TerminHandler.moveEndDate(this, daysDiff);
    }

    @Override
    public void setStartDateBottomUp(Date newStartDate) {
        TerminHandler.setStartDateBottomUp(this, newStartDate);
    }

    @Override
    public void setEndDateBottomUp(Date newEndDate) {
        TerminHandler.setEndDateBottomUp(this, newEndDate);
    }

    @Override
    public void setStartEndDateBottomUp(Date newStartDate, Date newEndDate) {
        TerminHandler.setStartEndDateBottomUp(this, newStartDate, newEndDate);
    }

    @Override
    public boolean hasEigeneAnfangsLaufzeit() {
        return false;
    }

    @Override
    public java.util.Date getRealAnfangsterminStart() {
        return null;
    }

    @Override
    public java.util.Date getRealAnfangsterminEnde() {
        return null;
    }

    @Override
    public void setAnfangstermin(Date startSelection, Date endSelection) {
    }

    @Override
    public ProjektKnotenStatus getProjektKnotenStatus() {
        return null;
    }

    @Override
    public double getNumberOfWorkingDays() {
        return getXProjektLieferLeistungsart().getNumberOfWorkingDays();
    }

    @Override
    public double getNumberOfWorkingDaysUntilNow() {
        return getXProjektLieferLeistungsart().getNumberOfWorkingDaysUntilNow();
    }

    @Override
    public double getNumberOfWorkingDaysUntilX(DateUtil date) {
        return getXProjektLieferLeistungsart().getNumberOfWorkingDaysUntilX(date);
    }

    @Override
    public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
        return getXProjektLieferLeistungsart().getNumberOfWorkingDays(start, ende);
    }

    @Override
    public boolean isErledigt() {
        return false;
    }

    @Override
    public boolean isPlanungsZustand() {
        // The planning state is taken from the root element of the tree.
        return getRootElement().isPlanungsZustand();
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
    public List<Aktivitaet> getAllKommunikationsNotizen() {
        return Collections.emptyList();
    }

    @Override
    public boolean isZukunftsProjekt() {
        // Always reports itself as a future-project assignment.
        return true;
    }

    @Override
    public List<Dokument> getAllDokumente(boolean rekursiv) {
        // The rekursiv flag makes no difference, because a leaf has no sub-nodes whose documents
        // could be added.
        return getAllDokumente();
    }

    @Override
    public void cacheStundenbuchung(long minuten, Date standGeleistet, Date buchungszeit) {
    }

    @Override
    public boolean isAbgeschlossen() {
        // The closed state is inherited from the parent.
        return getXProjektLieferLeistungsart().isAbgeschlossen();
    }

    @Override
    public boolean hasBuchungen() {
        return false;
    }

    @Override
    public boolean hasStornoBuchungen() {
        return false;
    }

    public double getRealWahrscheinlichkeit() {
        // With no parent, a probability of 100 is used; otherwise the parent's effective
        // probability applies.
        if (getXProjektLieferLeistungsart() == null) {
            return 100;
        }
        return getXProjektLieferLeistungsart().getRealWahrscheinlichkeit();
    }

    @Override
    public void fireObjectChange(String attribute, Object newValue) {
        // The attribute names are column names. A change to either date drops both cached
        // working-day values, so the next getter call recomputes them from the new dates.
        if (Arrays.asList("start_date", "end_date").contains(attribute)) {
            laufzeitArbeitstage = null;
            laufzeitArbeitstageJeBuchungsPeriode = null;
        }
        super.fireObjectChange(attribute, newValue);
    }

    @Override
    protected void fireObjectCreate() {
        // Only on the server, the path to this node is made visible for all role users above it
        // before the superclass sends the creation notification.
        if (isServer()) {
            ProjektVisibilityManager.getInstance().makePathVisibleForAllRollenUsersAbove(this);
        }
        super.fireObjectCreate();
    }

    @Override
    public boolean isPlanbar() {
        return getParent().isPlanbar();
    }

    @Override
    public double getPlanTerminPerformance() {
        return 0.0;
    }

    @Override
    public Date getFirstBuchungstagKosten() {
        return null;
    }

    @Override
    public Date getLastBuchungstagKosten() {
        return null;
    }

    @Override
    public List<ProjektKnoten> getAllTerminverkettungsNachfolger() {
        return Collections.emptyList();
    }

    @Override
    public List<ProjektKnoten> getAllTerminverkettungsVorgaenger() {
        return Collections.emptyList();
    }

    @Override
    public TerminVerkettung createTerminVerkettungWith(ProjektKnoten nachfolger, int pufferZeitInTagen) {
        return null;
    }

    @Override
    public TerminVerkettung getTerminVerkettungWith(ProjektKnoten nachfolger) {
        return null;
    }

    @Override
    public Boolean getIsTemplate() {
        return getXProjektLieferLeistungsart().getIsTemplate();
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
    public Projekttyp getProjektTyp() {
        return getXProjektLieferLeistungsart().getProjektTyp();
    }

    @Override
    public Duration getNochZuLeistenInZeitraum(Date von, Date bis) {
        // APZuordnungUtils computes the hours still to be done between von and bis for this
        // assignment.
        return APZuordnungUtils.getInstance(getDataServer()).getNochZuLeistenInZeitraum(this, von, bis);
    }

    @Override
    public OrganisationsElement getZugewieseneRessource() {
        // The team is the resource that the node is assigned to.
        return getTeam();
    }

    @Override
    public boolean isAvailableFor(ClientConnection connection) {
        return getXProjektLieferLeistungsart().isAvailableFor(connection);
    }

    @Override
    public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {
        return new HashMap<>();
    }

    @Override
    public DateUtil getRealLaufzeitStart() {
        // Uses the node's own start date if set, then the parent's real runtime start; with no
        // parent it returns a freshly built DateUtil rather than null.
        if (getLaufzeitStart() == null) {
            XProjektLieferLeistungsart xProjektLieferLeistungsart = getXProjektLieferLeistungsart();
            if (xProjektLieferLeistungsart != null) {
                return xProjektLieferLeistungsart.getRealLaufzeitStart();
            } else
                return new DateUtil();
        } else
            return getLaufzeitStart();
    }

    @Override
    public DateUtil getRealLaufzeitEnde() {
        // Same three-step fallback as getRealLaufzeitStart, applied to the end date.
        if (getLaufzeitEnde() == null) {
            XProjektLieferLeistungsart xProjektLieferLeistungsart = getXProjektLieferLeistungsart();
            if (xProjektLieferLeistungsart != null) {
                return xProjektLieferLeistungsart.getRealLaufzeitEnde();
            } else
                return new DateUtil();
        } else
            return getLaufzeitEnde();
    }

    public boolean showInRsm() {
        // Shown only when the parent is not a template and its project element has the status
        // IN_PLANUNG or AKTIV.
        return !getIsTemplate() && Arrays.asList(ProjektElementStatus.IN_PLANUNG, ProjektElementStatus.AKTIV)
                .contains(getXProjektLieferLeistungsart().getProjektElement().getStatus());
    }

    /**
     * Setzt das Team
     *
     * @param team
     *            Team, das gesetzt werden soll
     */
    public void setTeam(Team team) {
        super.setTeamId(team);
    }

    @Override
    public String getIconKey() {
        // The icon comes from the assigned team.
        return getTeam().getIconkey();
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Team-Ressourcenzuordnung");
    }

    /**
     * {@inheritDoc}<br><br> Diese Methode pruft nur auf end_zeitmarke_id mit seinen Beziehungen!
     *
     * @param parent {@code DeletionCheckResultEntry} zur Behandelung von Beziehungen
     * @return regulares {@code DeletionCheckResultEntryOK}
     * @see DeletionCheckResultEntryOK
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(DeletionCheckResultEntry parent) {
        // The start and end Zeitmarke references and the parent reference never block deletion;
        // each of those checks returns OK.
        return new DeletionCheckResultEntryOK(this, "end_zeitmarke_id");
    }

    /**
     * {@inheritDoc}<br><br> Diese Methode pruft nur auf start_zeitmarke_id mit seinen Beziehungen!
     *
     * @param parent {@code DeletionCheckResultEntry} zur Behandelung von Beziehungen
     * @return regulares {@code DeletionCheckResultEntryOK}
     * @see DeletionCheckResultEntryOK
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "start_zeitmarke_id");
    }

    /**
     * {@inheritDoc}<br><br> Diese Methode pruft nur auf x_projekt_lieferleistungsart_id mit seinen Beziehungen!
     *
     * @param parent {@code DeletionCheckResultEntry} zur Behandelung von Beziehungen
     * @return regulares {@code DeletionCheckResultEntryOK}
     * @see DeletionCheckResultEntryOK
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnXProjektLieferleistungsartId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    /**
     * {@inheritDoc}<br><br> Diese Methode pruft nur auf team_id mit seinen Beziehungen!
     *
     * @param parent {@code DeletionCheckResultEntry} zur Behandelung von Beziehungen
     * @return regulares {@code DeletionCheckResultEntryError} wenn das Objekt im Gebrauch ist
     * @see DeletionCheckResultEntryError
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent) {
        // Unlike the other three column checks, the team_id check always returns the default
        // in-use error, whatever the parent entry holds.
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public long getLaufzeitKalendertage() {
        // Counts calendar days between the real start and end dates, so missing own dates are
        // taken from the parent chain.
        return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(), TimeUnit.DAYS);
    }

    /**
     * Cached working-day count; null means not yet computed or cleared by a date change.
     */
    private Long laufzeitArbeitstage = null;

    @Override
    public long getLaufzeitArbeitstage() {
        if (laufzeitArbeitstage == null) {
            // Computed once through APZuordnungUtils and kept until fireObjectChange sees a change
            // to start_date or end_date.
            laufzeitArbeitstage = APZuordnungUtils.getInstance(getDataServer()).getLaufzeitArbeitstage(this);
        }
        return laufzeitArbeitstage;
    }

    private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;

    @Override
    public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {
        if (laufzeitArbeitstageJeBuchungsPeriode == null) {
            // Builds one map entry for each booking period, with the number of working days of
            // this assignment inside that period's start and end. Collectors.toMap throws
            // IllegalStateException if getBuchungsperioden yields the same period twice.
            laufzeitArbeitstageJeBuchungsPeriode =
                    getBuchungsperioden()
                            .stream()
                            .collect(
                                    Collectors.toMap(
                                            bp -> bp,
                                            bp -> APZuordnungUtils.getInstance(getDataServer()).getLaufzeitArbeitstage(
                                                    this, bp.getStart(), bp.getEnde())
                                    )
                            );
        }
        return laufzeitArbeitstageJeBuchungsPeriode;
    }

    @Override
    public Duration getPlanbarStunden() {
        // Plannable hours are the parent's planned hours minus the hours it has already planned;
        // for example, 100 planned and 60 planned out leave 40.
        return getXProjektLieferLeistungsart().getPlanStunden().minus(
                getXProjektLieferLeistungsart().getVerplantStunden());
    }

    @Override
    public double getPlanKostenDL() {
        return 0l;
    }

    @Override
    public double getIstKostenDL() {
        return 0l;
    }

    @Override
    public List<Planwert> getPlanwerte() {
        return Collections.emptyList();
    }

    @Override
    public double getStundensatzForPrognose() {
        // The forecast hourly rate comes from the parent's project element, and
        // isAutoStundensatzForPrognose reports true for it.
        return getXProjektLieferLeistungsart().getProjektElement().getStundensatzForPrognose();
    }

    @Override
    public void setStundensatzFuerPrognose(double stundensatz) {
        // Dummy
    }

    @Override
    public boolean isAutoStundensatzForPrognose() {
        return true;
    }

    @Override
    public void setAutoStundensatzForPrognose(boolean auto) {
        // Dummy
    }

    @Override
    public void setLaufzeit(Date startDate, Date endDate) {
        if (!isServer()) {
            // On the server, both dates are set inside one DataServer transaction, so the new
            // start and end are applied together; client calls are forwarded first.
            executeOnServer(startDate, endDate);
        } else {
            getDataServer().executeInTransaction(() -> {

                setStartDate(startDate);
                setEndDate(endDate);
            });
        }

    }

    @Override
    public ProjektElement getProjektElement() {
        // The project element is reached through the parent.
        return getXProjektLieferLeistungsart().getProjektElement();
    }

    @Override
    public boolean isUeberbucht() {
        return false;
    }
}
