/*
 * Stores an assignment that ties a skill, a project delivery-line item
 * (XProjektLieferLeistungsart) and a rating together, and presents it as a leaf node of the
 * project tree. Tree, booking and progress queries mostly return fixed values: no children, no
 * bookings, zero costs and progress. Dates, working days, template and closed state and project
 * type come from the parent item, with the assignment's own start and end dates taking priority.
 * On a client, move, getKapaDaten and setLaufzeit forward their arguments through executeOnServer;
 * on the server they use TerminHandler, KapaDaten or a transaction. Two working-day results are
 * cached in fields on first use.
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
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.beans.XSkillsXProjektLlaBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.IZukunftsProjektZuordnung;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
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

public class XSkillsXProjektLLA extends XSkillsXProjektLlaBean implements ProjektKnoten, IZukunftsProjektZuordnung {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The skill, parent item and rating are notified when this assignment is created;
		// Arrays.asList accepts null elements, so an unset reference ends up in the list as null.
		return Arrays.asList(new PersistentAdmileoObject[]{getSkill(), getXProjektLLA(), getRating()});
	}

	public Skills getSkill() {
		return (Skills) super.getSkillsId();
	}

	public XProjektLieferLeistungsart getXProjektLLA() {
		return (XProjektLieferLeistungsart) super.getXProjektLieferleistungsartId();
	}

	public Rating getRating() {
		return (Rating) super.getARatingId();
	}

	@Override
	public Duration getPlanDuration() {
		// getPlanStunden and getNochZuLeistenStunden both resolve to this, so a missing plan value
		// reads as zero hours for both instead of failing.
		return (getPlan() != null
				? new Duration(getPlan().longValue(), 1L)
				: Duration.ZERO_DURATION);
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
		// Both dates must be set to count as an own runtime; a single set date still affects
		// getRealDatumStart or getRealDatumEnde.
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
		return getPlanStunden();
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
		// The parent item is the only path upward; getRootElement, isPlanbar, isPlanungsZustand
		// and getLevel all dereference it without a null check.
		return getXProjektLLA();
	}

	@Override
	public ProjektElement getRootElement() {
		return getParent().getRootElement();
	}

	@Override
	public DateUtil getRealDatumEnde() {
		DateUtil retVal = null;

		// An own end date wins; otherwise the parent's real end is used, and that value may itself
		// have been inherited from further up the tree.
		if (getEndDate() != null) {
			retVal = getEndDate();
		}
		else {
			retVal = getXProjektLLA().getRealDatumEnde();
		}

		return retVal;
	}

	@Override
	public DateUtil getRealDatumStart() {
		DateUtil retVal = null;

		// Same rule for the start: an assignment without its own start date shows the parent's
		// real start.
		if (getStartDate() != null) {
			retVal = getStartDate();
		}
		else {
			retVal = getXProjektLLA().getRealDatumStart();
		}

		return retVal;
	}

	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto) {
		// On a client the call is forwarded with its argument; on the server the flag is not
		// passed on, and KapaDaten always receives true and false.
		if (!isServer()) {
			return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto);
		}

		return KapaDaten.getKapaDaten(this, true, false);
	}

	@Override
	public int getLevel() {
		// One level below the parent, e.g. a parent at level 3 puts this node at level 4.
		return getXProjektLLA().getLevel() + 1;
	}

	@Override
	public void move(Long daysDiff, Boolean parallel){
		// Client calls are forwarded to the server, where TerminHandler shifts the dates using the
		// data server.
		if(!isServer()){
			executeOnServer(daysDiff, parallel);
		}else{
			TerminHandler.move(getDataServer(), this, daysDiff, parallel);
		}
	};

	@Override
	public void moveStartDate(Long daysDiff){
		// Unlike move, this and the bottom-up setters below call TerminHandler directly, with no
		// client/server check.
		TerminHandler.moveStartDate(this, daysDiff);
	}
	
	@Override
	public void moveEndDate(Long daysDiff){
		TerminHandler.moveEndDate(this, daysDiff);
	}

	@Override
	public void setStartDateBottomUp(Date newStartDate){
		TerminHandler.setStartDateBottomUp(this, newStartDate);
	}

	@Override
	public void setEndDateBottomUp(Date newEndDate){
		TerminHandler.setEndDateBottomUp(this, newEndDate);
	}

	@Override
	public void setStartEndDateBottomUp(Date newStartDate, Date newEndDate){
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

	@Override
	public void setAnfangstermin(Date startSelection, Date endSelection) {
		
	}

	@Override
	public ProjektKnotenStatus getProjektKnotenStatus() {
		return null;
	}

	@Override
	public double getNumberOfWorkingDays() {
		// Working days are counted from the parent's runtime, not from this assignment's own
		// dates.
		return getXProjektLLA().getNumberOfWorkingDays();
	}

	@Override
	public double getNumberOfWorkingDaysUntilNow() {
		return getXProjektLLA().getNumberOfWorkingDaysUntilNow();
	}

	@Override
	public double getNumberOfWorkingDaysUntilX(DateUtil date) {
		return getXProjektLLA().getNumberOfWorkingDaysUntilX(date);
	}

	@Override
	public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
		return getXProjektLLA().getNumberOfWorkingDays(start, ende);
	}

	@Override
	public boolean isErledigt() {
		return false;
	}

	@Override
	public boolean isPlanungsZustand() {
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
		// Always true, so every instance is treated as a future-project assignment.
		return true;
	}

	@Override
	public List<Dokument> getAllDokumente(boolean rekursiv) {
		// The recursive flag is ignored because this node has no children to descend into.
		return getAllDokumente();
	}

	@Override
	public void cacheStundenbuchung(long minuten, Date standGeleistet, Date buchungszeit) {
	}

	@Override
	public boolean isAbgeschlossen() {
		return getXProjektLLA().isAbgeschlossen();
	}

	@Override
	public boolean hasBuchungen() {
		return false;
	}

	@Override
	public boolean hasStornoBuchungen() {
		return false;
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
		return getXProjektLLA().getIsTemplate();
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
		return getXProjektLLA().getProjektTyp();
	}

	@Override
	public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {
		return new HashMap<>();
	}

	@Override
	public String getIconKey() {
		return "skill";
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Qualifikations-Ressourcenzuordnung");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(DeletionCheckResultEntry parent) {
		// The timestamp and parent-item columns raise no objection, while the rating and skill
		// columns report the default in-use error.
		return new DeletionCheckResultEntryOK(this, "end_zeitmarke_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "start_zeitmarke_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnARatingId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXProjektLieferleistungsartId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSkillsId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public long getLaufzeitKalendertage() {
		// Calendar days between the real start and real end, so inherited parent dates count
		// whenever own dates are missing.
		return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(), TimeUnit.DAYS);
	}


	/**
	 * Filled on the first call by the AP assignment utilities and not recomputed by this class
	 * afterwards, so later date changes do not affect the cached value.
	 */
	private Long laufzeitArbeitstage = null;
	@Override
	public long getLaufzeitArbeitstage() {
		if(laufzeitArbeitstage == null) {
			laufzeitArbeitstage = getDataServer().getPM().getAPZuordnungUtils().getLaufzeitArbeitstage(this);
		}
		
		return laufzeitArbeitstage;
	}
	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;
	@Override
	public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {
		if(laufzeitArbeitstageJeBuchungsPeriode == null) {
			// One entry per booking period, each holding the working days inside that period's
			// start and end; Collectors.toMap throws IllegalStateException if two periods are
			// equal keys.
			laufzeitArbeitstageJeBuchungsPeriode = getBuchungsperioden().stream().collect(Collectors.toMap(bp -> bp, bp -> getDataServer().getPM().getAPZuordnungUtils().getLaufzeitArbeitstage(this, bp.getStart(), bp.getEnde())));
		}		
		return laufzeitArbeitstageJeBuchungsPeriode;
	}	

	@Override
	public Duration getPlanbarStunden() {
		// Remaining plannable hours belong to the parent, e.g. a parent plan of 40 hours with 25
		// already planned gives 15 hours, regardless of this assignment's own plan.
		return getXProjektLLA().getPlanStunden().minus(getXProjektLLA().getVerplantStunden());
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
		// The forecast rate always comes from the project element; the two setters below do
		// nothing, which is consistent with the auto flag being fixed at true.
		return getXProjektLLA().getProjektElement().getStundensatzForPrognose();
	}

	@Override
	public void setStundensatzFuerPrognose(double stundensatz) {
		// nicht moeglich!
	}

	@Override
	public boolean isAutoStundensatzForPrognose() {
		return true;
	}

	@Override
	public void setAutoStundensatzForPrognose(boolean auto) {
		// nicht moeglich!

	}

	@Override
	public void setLaufzeit(Date startDate, Date endDate) {
		if(!isServer()) {
			// Client calls are forwarded; on the server both dates are written in one transaction
			// so the start and end change together.
			executeOnServer(startDate, endDate);
		}else {
			getDataServer().executeInTransaction(()->{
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
		return getXProjektLLA().getProjektElement();
	}

	@Override
	public Duration getNochZuLeistenInZeitraum(Date von, Date bis) {
		return Duration.ZERO_DURATION;
	}

	@Override
	public OrganisationsElement getZugewieseneRessource() {
		return null;
	}

	@Override
	public XProjektLieferLeistungsart getXProjektLieferLeistungsart() {
		// Resolves the same reference as getXProjektLLA.
		return (XProjektLieferLeistungsart) super.getXProjektLieferleistungsartId();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so there are no logging targets for this object.
		return Arrays.asList();
	}
}
