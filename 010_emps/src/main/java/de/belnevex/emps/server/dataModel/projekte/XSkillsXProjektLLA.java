/*
 * Models one skill-and-rating assignment under an XProjektLieferLeistungsart as a leaf
 * ProjektKnoten in the project tree. Its own data is the skill, rating, parent reference, plan
 * value, optional start and end dates and start and end Zeitmarken. Most other values are read
 * from the parent: working days, closure, template flag, project type, hourly rate and, when its
 * own dates are unset, the real dates. Booking, cost, chaining and child queries answer with null,
 * zero, false or empty collections. Moving, rescheduling, capacity and date changes are forwarded
 * through executeOnServer on a client and are handled by TerminHandler, KapaDaten or a data-server
 * transaction on the server.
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
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungUtils;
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

/**
 * Zuordnung einer Qualifikation (Skill) mit Bewertung zu einer
 * Lieferleistungsart eines Projekts. Als Projektknoten übernimmt sie die
 * meisten Werte von der zugehörigen Lieferleistungsart.
 */
public class XSkillsXProjektLLA extends XSkillsXProjektLlaBean implements ProjektKnoten{

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Skill, parent XProjektLieferLeistungsart and rating are told about the new row;
		// Arrays.asList keeps a null entry if one of these references is unset.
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

	public Duration getPlanDuration() {
		// A null plan yields ZERO_DURATION, so getPlanStunden and getNochZuLeistenStunden never
		// return null.
		return getPlan() != null ? new Duration(getPlan(), 1L) : Duration.ZERO_DURATION;
	}

	@Override
	public String getProjektKnotenNummer() {
		return null;
	}

	@Override
	public Date getLaufzeitStart() {
		return getStartDate();
	}

	@Override
	public Date getLaufzeitEnde() {
		return getEndDate();
	}

	@Override
	public boolean hasEigeneLaufzeit() {
		// Both dates must be set; a start date alone does not make this node's own run time count.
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
		// The cast expects the stored start reference to be a Zeitmarke.
		return (Zeitmarke) getStartZeitmarkeId();
	}

	@Override
	public Zeitmarke getEndZeitmarke() {
		return (Zeitmarke) getEndZeitmarkeId();
	}

	@Override
	public int getChildKnotenCount() {
		// Leaf node: the child count is always 0, which matches the empty lists from
		// getChildKnoten and getChildKnotenRekursiv.
		return 0;
	}

	@Override
	public ProjektKnoten getChildKnotenAt(int i) {
		return null;
	}

	@Override
	public Duration getNochZuLeistenStunden() {
		// With no bookings counted (getIstStunden is null), the remaining hours equal the full
		// plan hours.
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
		this.setStartZeitmarkeId(link);
	}

	@Override
	public void setEndZeitmarke(Zeitmarke link) {
		this.setEndZeitmarkeId(link);
	}

	@Override
	public ProjektKnoten getParent() {
		// The parent is always the owning XProjektLieferLeistungsart, so root, level, planning
		// state and plannability are resolved through it.
		return getXProjektLLA();
	}

	@Override
	public ProjektElement getRootElement() {
		return getParent().getRootElement();
	}

	@Override
	public DateUtil getRealDatumEnde() {
		// Own end date wins; otherwise the parent's real end is used, which the parent may itself
		// take from further up.
		if(getEndDate() != null) {
			return getEndDate();
		}
		// Example: no own end date and a parent real end of 30 June gives 30 June here.
		return getXProjektLLA().getRealDatumEnde();
	}

	@Override
	public DateUtil getRealDatumStart() {
		if(getStartDate() != null) {
			return getStartDate();
		}
		return getXProjektLLA().getRealDatumStart();
	}

	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto) {
		if(!isServer()) {
			// On a client the argument goes to the server and the returned object is cast to the
			// capacity map.
			return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto);
		}
		// On the server the capacity map comes from KapaDaten for this node.
		return KapaDaten.getKapaDaten(this, true, false);
	}

	@Override
	public int getLevel() {
		// One level deeper than the parent, e.g. a parent at level 3 puts this node at 4.
		return getXProjektLLA().getLevel() + 1;
	}

	@Override
	public void move(Long daysDiff, Boolean parallel) {
		if(!isServer()) {
			executeOnServer(daysDiff, parallel);
		} else {
			// Moving is done by TerminHandler on the server with the data server passed in; a
			// client only forwards daysDiff and parallel.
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
	 * Start-term selection has no effect on this node type.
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
		// Working-day counts are not computed from this node's own dates but taken from the
		// parent.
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
		// Always reported as a future project.
		return true;
	}

	@Override
	public List<Dokument> getAllDokumente(boolean rekursiv) {
		// The rekursiv flag is not used because this node has no children whose documents could be
		// collected.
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
		return new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>();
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
		return new DeletionCheckResultEntryOK(this, "end_zeitmarke_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "start_zeitmarke_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnARatingId(DeletionCheckResultEntry parent) {
		// A referenced rating blocks deletion with the standard in-use message.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXProjektLieferleistungsartId(DeletionCheckResultEntry parent) {
		// The reference to the parent XProjektLieferLeistungsart does not block deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSkillsId(DeletionCheckResultEntry parent) {
		// As with the rating, a referenced skill blocks deletion with the in-use message.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public long getLaufzeitKalendertage() {
		// Calendar days between the real start and end, each falling back to the parent's dates
		// when unset.
		return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(), TimeUnit.DAYS);
	}

	/**
	 * Lazily filled cache of the working-day count; null means not yet computed.
	 */
	private Long laufzeitArbeitstage = null;

	@Override
	public long getLaufzeitArbeitstage() {
		if (laufzeitArbeitstage == null) {
			// Computed once per instance through APZuordnungUtils and reused on later calls.
			laufzeitArbeitstage = APZuordnungUtils.getInstance(getDataServer()).getLaufzeitArbeitstage(this);
		}
		return laufzeitArbeitstage;
	}

	/**
	 * Lazily filled cache of working days per booking period; null means not yet computed.
	 */
	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;

	@Override
	public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {
		if (laufzeitArbeitstageJeBuchungsPeriode == null) {
			// Each booking period becomes a key whose value counts working days between the
			// period's start and end; Collectors.toMap throws IllegalStateException if
			// getBuchungsperioden yields the same period twice.
			laufzeitArbeitstageJeBuchungsPeriode = getBuchungsperioden().stream().collect(Collectors.toMap(
					bp -> bp,
					bp -> APZuordnungUtils.getInstance(getDataServer()).getLaufzeitArbeitstage(this, bp.getStart(), bp.getEnde())
			));
		}
		return laufzeitArbeitstageJeBuchungsPeriode;
	}

	@Override
	public Duration getPlanbarStunden() {
		// Plannable hours come from the parent, not from this node: parent plan minus parent
		// already planned, e.g. 40 h minus 25 h gives 15 h.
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
		// The hourly rate for forecasts is read from the project element of the parent.
		return getXProjektLLA().getProjektElement().getStundensatzForPrognose();
	}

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
			// On a client both dates go to the server in one call.
			executeOnServer(startDate, endDate);
		} else {
			// Setting both dates in one transaction keeps start and end from being stored apart.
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
		// Resolved through the parent XProjektLieferLeistungsart, like the forecast hourly rate.
		return getXProjektLLA().getProjektElement();
	}

}
