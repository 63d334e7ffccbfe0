/*
 * Assigns one Person to one XProjektLieferLeistungsart and exposes that assignment as a leaf
 * ProjektKnoten in the project tree. Many tree, date and effort queries delegate to the parent
 * XProjektLieferLeistungsart (level, working days, root, template flag), while others return fixed
 * empty values because the node has no children, bookings, costs or chained dates. Own start and
 * end dates override the parent's when set. Server-side work is forwarded through executeOnServer
 * when called on a client, and two working-day results are cached in fields that fireObjectChange
 * clears when the dates change.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XPersonXProjektLieferLeistungsartBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.IZukunftsProjektZuordnung;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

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

public class XPersonXProjektLieferLeistungsart extends XPersonXProjektLieferLeistungsartBean implements ProjektKnoten, IZukunftsProjektZuordnung {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getPerson_2(), getXProjektLieferLeistungsart());
	}

    @Override
	public String getName()
    {
        // Relies on the toString of the person and the parent, giving text of the form person =>
        // (parent).
        return getPerson_2() + " => (" + getXProjektLieferLeistungsart() + ")";
    }

    public Person getPerson_2() {
		return (Person)getPersonId();
	}

	@Override
	public XProjektLieferLeistungsart getXProjektLieferLeistungsart() {
		return (XProjektLieferLeistungsart)super.getXProjektLieferleistungsartId();
	}

	@Override
	public void removeFromSystem() {
		deleteObject();
	}

	@Override
	public Duration getPlanDuration() {
		// A missing plan value yields Duration.ZERO_DURATION rather than null, so getPlanStunden
		// always returns a Duration.
		return getPlan() != null ? new Duration(getPlan(), 1) : Duration.ZERO_DURATION;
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
	public boolean hasEigeneLaufzeit()
	{
		// True only when both own dates are set; a single date counts as no own runtime.
		return (getStartDate() != null) && (getEndDate() != null);
	}

	@Override
	public Date getFirstBuchungstag()
	{
		return null;
	}

	@Override
	public List<Zeitlinie> getZeitlinien() {
		return null;
	}

	@Override
	public Date getLastBuchungstag()
	{
		return null;
	}

	
	@Override
	public Zeitmarke getStartZeitmarke() {
		return (Zeitmarke)getStartZeitmarkeId();
	}

	@Override
	public Zeitmarke getEndZeitmarke() {
		return (Zeitmarke)getEndZeitmarkeId();
	}

	/**
	 * A leaf: no children, so getChildKnotenAt returns null for any index and the child lists
	 * below are empty.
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
		// Returns the full plan hours, since nothing is booked against this node: getIstStunden is
		// null and hasBuchungen is false.
		return getPlanStunden();
	}

	@Override
	public Duration getIstStunden() {
		// Null, not a zero Duration; callers must check before doing arithmetic.
		return null;
	}

	@Override
	public boolean isUeberbuchtStunden()
	{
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
		return getXProjektLieferLeistungsart();
	}

	@Override
	public ProjektElement getRootElement() {
		// The parent is always the XProjektLieferLeistungsart, so the root is found through it; a
		// missing parent causes NullPointerException here.
		return getParent().getRootElement();

	}

	@Override
	public DateUtil getRealDatumEnde() {
		// The own end date wins; without one, the parent's real end date is taken.
		// getRealDatumStart below follows the same rule.
		if(getEndDate() != null) {
			return getEndDate();
		} else {
			return getXProjektLieferLeistungsart().getRealDatumEnde();
		}
	}

	@Override
	public DateUtil getRealDatumStart() {
		if(getStartDate() != null) {
			return getStartDate();
		} else {
			return getXProjektLieferLeistungsart().getRealDatumStart();
		}
    }

	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto)
	{
		// Delegates with handleWahrscheinlichkeit false, so this overload behaves like the
		// three-argument call with false.
		return getKapaDaten(arbeitszeitNetto, false);
	}

	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto, boolean handleWahrscheinlichkeit)
	{
		// On a client the call is forwarded with the same arguments and the server's result is
		// cast back; only the server computes through KapaDaten.
		if(!isServer()){
			return (Map<String, Map<Date, Duration>>)executeOnServer(arbeitszeitNetto, handleWahrscheinlichkeit);
		}

		return KapaDaten.getKapaDaten(this, arbeitszeitNetto, handleWahrscheinlichkeit);
	}

	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto, DateUtil boundaryStart, DateUtil boundaryEnd, boolean handleWahrscheinlichkeit)
	{
		if(!isServer()){
			return (Map<String, Map<Date, Duration>>)executeOnServer(arbeitszeitNetto, boundaryStart, boundaryEnd, handleWahrscheinlichkeit);
		}

		return KapaDaten.getKapaDaten(this, arbeitszeitNetto, boundaryStart, boundaryEnd, handleWahrscheinlichkeit);
	}

	@Override
	public int getLevel() {
		// One level below the parent: a parent at level 3 puts this node at level 4.
		return getXProjektLieferLeistungsart().getLevel() + 1;
	}

	@Override
	public void move(Long daysDiff, Boolean parallel) {
		// Clients forward the move; the server hands it to TerminHandler together with the data
		// server. The moveStartDate and moveEndDate calls below go to TerminHandler directly, with
		// no client check.
		if (!isServer()) {
			executeOnServer(daysDiff, parallel);
		}
		else {
			TerminHandler.move(getDataServer(), this, daysDiff, parallel);
		}
	}

	@Override
	public void moveStartDate(Long daysDiff) {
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
	public Date getRealAnfangsterminStart() {
		return null;
	}

	@Override
	public Date getRealAnfangsterminEnde() {
		return null;
	}

	/**
	 * Ignores its arguments: this node has no own Anfangstermin, matching hasEigeneAnfangsLaufzeit
	 * false and the null real dates above.
	 */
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
		// Planning state is decided by the root element, reached through the parent.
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
	public List<ProjektKnoten> getAllSubProjektKnoten(){
		return Collections.emptyList();
	};

	@Override
	public List<Aktivitaet> getAllKommunikationsNotizen() {
		return Collections.emptyList();
	}

	@Override
	public boolean isZukunftsProjekt() {
		return true;
	}

	@Override
	public List<Dokument> getAllDokumente(boolean rekursiv) {
		// The rekursiv flag is ignored because the node has no children; the no-argument
		// getAllDokumente is returned either way.
		return getAllDokumente();
	}

	/**
	 * Bookings are not cached here; the call has no effect.
	 */
	@Override
	public void cacheStundenbuchung(long minuten, Date standGeleistet, Date buchungszeit) {
	}

	@Override
	public boolean isAbgeschlossen() {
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
		return getXProjektLieferLeistungsart().getRealWahrscheinlichkeit();
	}

	@SuppressWarnings("deprecation")
    @Override
    public void fireObjectChange(String attr, Object newValue) {
	    // A change to start_date or end_date invalidates both cached working-day values, so the
	    // next getter call recomputes them; changes to any other attribute keep the caches.
	    if (Arrays.asList("start_date", "end_date").contains(attr)) {
	        laufzeitArbeitstage = null;
	        laufzeitArbeitstageJeBuchungsPeriode = null;
	    }

	    super.fireObjectChange(attr, newValue);
	}

	@Override
	protected void fireObjectCreate() {
		// Only the server updates visibility: the assigned person gets the path with
		// VISIBILITY_ZUWEISUNG, then role users above this node get it too. Both run before the
		// inherited creation handling in super.fireObjectCreate().
		if (isServer()) {
			final Person person = getPerson_2();
			ProjektVisibilityManager.getInstance().makePathVisibleForUser(person, this, ProjectVisibility.VISIBILITY_ZUWEISUNG);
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
		return 0;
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
		// Remaining hours in the range are computed by APZuordnungUtils, not derived from
		// getNochZuLeistenStunden.
		return getDataServer().getPM().getAPZuordnungUtils().getNochZuLeistenInZeitraum(this, von, bis);
	}

	@Override
	public OrganisationsElement getZugewieseneRessource() {
		return getPerson_2();
	}

	@Override
	public boolean isAvailableFor(ThreadContext threadContext) {
      return getXProjektLieferLeistungsart().isAvailableFor(threadContext);
	}

	@Override
   public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {
       final HashMap<OrganisationsElement, TreeSet<Firmenrolle>> retMap = new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>();
       // The single team member is the assigned person, mapped to null instead of a role set;
       // callers must allow a null value.
       retMap.put(getPerson_2(), null);
       return retMap;
   }


	@Override
	public String getIconKey() {
		return getPerson_2().getIconkey();
	}

	@Override
    public TranslatableString getKlassenname() {
	    return new TranslatableString("Personen-Zuordnung im Portfolioprojekt");
	}

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(DeletionCheckResultEntry ergebnis) {
        // The two Zeitmarke columns report OK with their column names and the parent column
        // reports OK too; only the person column below reports an in-use error.
        return new DeletionCheckResultEntryOK(this, "end_zeitmarke_id");
    }
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry ergebnis) {
        return new DeletionCheckResultEntryOK(this, "start_zeitmarke_id");
    }

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnXProjektLieferleistungsartId(DeletionCheckResultEntry ergebnis) {
        return new DeletionCheckResultEntryOK(this);
    }

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry ergebnis) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

	public boolean showInRsm(){
		// Templates never show; otherwise only when the parent's project element is IN_PLANUNG or
		// AKTIV. getIsTemplate comes from the parent and is unboxed here, so a null flag throws
		// NullPointerException.
		if (getIsTemplate()){
			return false;
		}
		return Arrays.asList(ProjektElementStatus.IN_PLANUNG, ProjektElementStatus.AKTIV).contains(getXProjektLieferLeistungsart().getProjektElement().getStatus());
	}
	
	@Override
    public long getLaufzeitKalendertage() {
        // Uses the real dates, so parent dates fill in when own dates are missing.
        return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(), TimeUnit.DAYS);
    }
    
    /**
     * Cache for getLaufzeitArbeitstage; null means not yet computed. Reset in fireObjectChange on
     * date changes.
     */
    private Long laufzeitArbeitstage = null;
    
    @Override
    public long getLaufzeitArbeitstage() {
        // Computed once through APZuordnungUtils and reused until a date change clears the field.
        if (laufzeitArbeitstage == null) {
            laufzeitArbeitstage = getDataServer().getPM().getAPZuordnungUtils().getLaufzeitArbeitstage(this);
        }
        return laufzeitArbeitstage;
    }
    
    /**
     * Cache for getLaufzeitArbeitstageJeBuchungsPeriode, reset together with laufzeitArbeitstage.
     */
    private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;
    
    @Override
    public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {
        if (laufzeitArbeitstageJeBuchungsPeriode == null) {
            // Maps each Buchungsperiode to the working days of this node inside that period's
            // start and end. Collectors.toMap throws IllegalStateException if the same period
            // appears twice.
            laufzeitArbeitstageJeBuchungsPeriode = getBuchungsperioden().stream()
                    .collect(Collectors.toMap(bp -> bp, bp -> getDataServer().getPM().getAPZuordnungUtils().getLaufzeitArbeitstage(this, bp.getStart(), bp.getEnde())));
        }
        return laufzeitArbeitstageJeBuchungsPeriode;
    }

    @Override
    public Duration getPlanbarStunden() {
        // Based on the parent, not on this node's own plan: a parent with 40 plan hours and 25
        // already planned leaves 15 plannable hours.
        return getXProjektLieferLeistungsart().getPlanStunden().minus(getXProjektLieferLeistungsart().getVerplantStunden());
    }

    @Override
    public Duration getPlanStunden() {
        return getPlanDuration();
    }

    @Override
    public double getPlanKostenDL() {
        return 0;
    }

    @Override
    public double getIstKostenDL() {
        return 0;
    }

    @Override
    public List<Planwert> getPlanwerte() {
        return Collections.emptyList();
    }

    @Override
    public double getStundensatzForPrognose() {
        return getXProjektLieferLeistungsart().getProjektElement().getStundensatzForPrognose();
    }

    /**
     * Ignored: the rate always comes from the project element through getStundensatzForPrognose,
     * and isAutoStundensatzForPrognose is fixed at true.
     */
    @Override
    public void setStundensatzFuerPrognose(double stundensatz) {
    }

    @Override
    public boolean isAutoStundensatzForPrognose() {
        return true;
    }

    @Override
    public void setAutoStundensatzForPrognose(boolean auto) {
    }

    @Override
    public void setLaufzeit(Date startDate, Date endDate) {
        if (!isServer()) {
            executeOnServer(startDate, endDate);
        } else {
            // Clients forward the call; the server sets both dates in one transaction so start and
            // end are written together.
            getDataServer().executeInTransaction(() -> {
                setStartDate(startDate);    
                setEndDate(endDate);    
            });
        }
    }

    @Override
    public boolean isUeberbucht() {
      return false;
    }

    @Override
    public ProjektElement getProjektElement() {
        return getXProjektLieferLeistungsart().getProjektElement();
    }
    
    @Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
	
}
