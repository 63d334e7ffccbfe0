/*
 * Models a Team's assignment to an XProjektLieferLeistungsart as a leaf node in the project tree.
 * It has no children, bookings, chains or costs of its own, so most of those queries return null,
 * zero, false or an empty list. Dates come from its own start and end dates when set, and
 * otherwise from the parent XProjektLieferLeistungsart. Hours come from the stored plan value. On
 * a client, the calls that compute capacity, move dates or set the Laufzeit are forwarded to the
 * server through executeOnServer. Two working-day results are cached in fields that
 * fireObjectChange clears whenever start_date or end_date changes.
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
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.XTeamXProjektLieferLeistungsartBean;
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

public class XTeamXProjektLieferLeistungsart extends XTeamXProjektLieferLeistungsartBean implements ProjektKnoten, IZukunftsProjektZuordnung, ITeamressource {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creating an entry notifies both sides of the link: the team and the parent
		// XProjektLieferLeistungsart.
		return Arrays.asList(new PersistentAdmileoObject[] { getTeam(), getXProjektLieferLeistungsart() });
	}

	@Override
	public String getName() {
		// Built from the string forms of both linked objects, giving for example "T => (L)" for
		// team T and parent L.
		return this.getTeam() + " => (" + this.getXProjektLieferLeistungsart() + ")";
	}

	@Override
	public Team getTeam() {
		return (Team) super.getTeamId();
	}

	@Override
	public XProjektLieferLeistungsart getXProjektLieferLeistungsart() {
		return (XProjektLieferLeistungsart) super.getXProjektLieferleistungsartId();
	}

	@Override
	public void removeFromSystem() {
		this.deleteObject();
	}

	@Override
	public Duration getPlanDuration() {
		// A null plan yields ZERO_DURATION instead of null, so getPlanStunden and
		// getNochZuLeistenStunden, which both end here, never return null.
		return getPlan() != null ? new Duration(getPlan().longValue(), 1L) : Duration.ZERO_DURATION;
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
		// Counts as having its own Laufzeit only when both dates are set; a single date on its own
		// does not count.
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
	public ProjektKnoten getChildKnotenAt(final int i) {
		return null;
	}

	@Override
	public Duration getNochZuLeistenStunden() {
		// No bookings are tracked on this node, so the hours still to deliver are always the full
		// plan.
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
	public void setStartZeitmarke(final Zeitmarke link) {
		super.setStartZeitmarkeId(link);
	}

	@Override
	public void setEndZeitmarke(final Zeitmarke link) {
		super.setEndZeitmarkeId(link);
	}

	@Override
	public ProjektKnoten getParent() {
		return getXProjektLieferLeistungsart();
	}

	@Override
	public ProjektElement getRootElement() {
		// Walks up through the parent XProjektLieferLeistungsart, so a missing parent fails here
		// with a NullPointerException.
		return this.getParent().getRootElement();
	}

	@Override
	public DateUtil getRealDatumEnde() {
		// The entry's own end date wins; otherwise the parent's real end date is used, with no
		// null check on the parent.
		if (getEndDate() != null) {
			return getEndDate();
		}

		return getXProjektLieferLeistungsart().getRealDatumEnde();
	}

	@Override
	public DateUtil getRealDatumStart() {
		if (getStartDate() != null) {
			return getStartDate();
		}

		return getXProjektLieferLeistungsart().getRealDatumStart();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map<String, Map<Date, Duration>> getKapaDaten(final boolean arbeitszeitNetto, final boolean handleWahrscheinlichkeit) {
		// On a client, the arguments are sent to the server and the untyped result is cast back;
		// on the server, KapaDaten computes the map.
		if (!isServer()) {
			return (Map) executeOnServer(arbeitszeitNetto, handleWahrscheinlichkeit);
		}
		else {
			return KapaDaten.getKapaDaten(this, true, handleWahrscheinlichkeit);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Map<String, Map<Date, Duration>> getKapaDaten(final boolean arbeitszeitNetto, final DateUtil boundaryStart, final DateUtil boundaryEnd, final boolean handleWahrscheinlichkeit) {
		if (!isServer()) {
			return (Map) executeOnServer(arbeitszeitNetto, boundaryStart, boundaryEnd, handleWahrscheinlichkeit);
		}
		else {
			return KapaDaten.getKapaDaten(this, true, boundaryStart, boundaryEnd, handleWahrscheinlichkeit);
		}
	}

	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(final boolean arbeitszeitNetto) {
		// The one-argument form always takes the probability into account by passing
		// handleWahrscheinlichkeit as true.
		return getKapaDaten(arbeitszeitNetto, true);
	}

	@Override
	public int getLevel() {
		// Sits one level below its parent, so under a parent at level 3 this returns 4.
		return this.getXProjektLieferLeistungsart().getLevel() + 1;
	}

	@Override
	public void move(final Long daysDiff, final Boolean parallel) {
		// Only the server runs TerminHandler.move, which also needs the data server; a client call
		// is forwarded with the same arguments.
		if (!isServer()) {
			executeOnServer(daysDiff, parallel);
		}
		else {
			TerminHandler.move(getDataServer(), this, daysDiff, parallel);
		}
	}

	@Override
	public void moveStartDate(final Long daysDiff) {
		// Unlike move, the date shifts below call TerminHandler directly, with no client-to-server
		// forwarding.
		TerminHandler.moveStartDate(this, daysDiff);
	}

	@Override
	public void moveEndDate(final Long daysDiff) {
		TerminHandler.moveEndDate(this, daysDiff);
	}

	@Override
	public void setStartDateBottomUp(final Date newStartDate) {
		TerminHandler.setStartDateBottomUp(this, newStartDate);
	}

	@Override
	public void setEndDateBottomUp(final Date newEndDate) {
		TerminHandler.setEndDateBottomUp(this, newEndDate);
	}

	@Override
	public void setStartEndDateBottomUp(final Date newStartDate, final Date newEndDate) {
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
	public void setAnfangstermin(final Date startSelection, final Date endSelection) {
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
	public double getNumberOfWorkingDaysUntilX(final DateUtil x) {
		return getXProjektLieferLeistungsart().getNumberOfWorkingDaysUntilX(x);
	}

	@Override
	public double getNumberOfWorkingDays(final DateUtil from, final DateUtil to) {
		return getXProjektLieferLeistungsart().getNumberOfWorkingDays(from, to);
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
		return true;
	}

	@Override
	public List<Dokument> getAllDokumente(final boolean rekursiv) {
		// The rekursiv flag makes no difference, because this node has no children; only its own
		// documents are returned.
		return getAllDokumente();
	}

	@Override
	public void cacheStundenbuchung(final long minuten, final Date standGeleistet, final Date buchungszeit) {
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
		// With no parent, the probability defaults to 100.
		if (getXProjektLieferLeistungsart() == null) {
			return 100;
		}

		return getXProjektLieferLeistungsart().getRealWahrscheinlichkeit();
	}


	@Override
	public void fireObjectChange(final String attribute, final Object newValue) {
		// Changing either date makes both cached working-day values stale; setting them to null
		// makes the next getter compute them again.
		if (Arrays.asList("start_date", "end_date").contains(attribute)) {
			laufzeitArbeitstage = null;
			laufzeitArbeitstageJeBuchungsPeriode = null;
		}

		super.fireObjectChange(attribute, newValue);
	}

	@Override
	protected void fireObjectCreate() {
		// The path is made visible only when running on the server, and this happens before the
		// creation event is passed on to the superclass.
		if (isServer()) {
			ProjektVisibilityManager.getInstance().makePathVisibleForAllRollenUsersAbove(this);
		}

		super.fireObjectCreate();
	}

	@Override
	public boolean isPlanbar() {
		return this.getParent().isPlanbar();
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
	public TerminVerkettung createTerminVerkettungWith(final ProjektKnoten nachfolger, final int pufferZeitInTagen) {
		return null;
	}

	@Override
	public TerminVerkettung getTerminVerkettungWith(final ProjektKnoten nachfolger) {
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
	public Duration getNochZuLeistenInZeitraum(final Date von, final Date bis) {
		return getDataServer().getPM().getAPZuordnungUtils().getNochZuLeistenInZeitraum(this, von, bis);
	}

	@Override
	public OrganisationsElement getZugewieseneRessource() {
		return getTeam();
	}

	@Override
	public boolean isAvailableFor(final ThreadContext context) {
		return getXProjektLieferLeistungsart().isAvailableFor(context);
	}

	@Override
	public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {
		return new HashMap<>();
	}

	@Override
	public DateUtil getRealLaufzeitStart() {
		if (this.getLaufzeitStart() == null) {
			// Falls back first to the parent's real start and then, with no parent, to a newly
			// created DateUtil, so the result is never null.
			XProjektLieferLeistungsart parent = getXProjektLieferLeistungsart();
			return parent != null ? parent.getRealLaufzeitStart() : new DateUtil();
		}

		return this.getLaufzeitStart();
	}

	@Override
	public DateUtil getRealLaufzeitEnde() {
		if (this.getLaufzeitEnde() == null) {
			XProjektLieferLeistungsart parent = getXProjektLieferLeistungsart();
			return parent != null ? parent.getRealLaufzeitEnde() : new DateUtil();
		}

		return this.getLaufzeitEnde();
	}

	public boolean showInRsm() {
		// Shown only for non-template entries whose parent's ProjektElement has status IN_PLANUNG
		// or AKTIV.
		return !getIsTemplate() && Arrays.asList(ProjektElementStatus.IN_PLANUNG, ProjektElementStatus.AKTIV).contains(getXProjektLieferLeistungsart().getProjektElement().getStatus());
	}

	public void setTeam(Team team) {
		super.setTeamId(team);
	}

	@Override
	public String getIconKey() {
		return getTeam().getIconkey();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Team-Ressourcenzuordnung");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(
			DeletionCheckResultEntry parent) {
		// The two Zeitmarke columns and the parent column return OK entries, while the team column
		// below returns an error entry with the default in-use message.
		return new DeletionCheckResultEntryOK(this, "end_zeitmarke_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "start_zeitmarke_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXProjektLieferleistungsartId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTeamId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public long getLaufzeitKalendertage() {
		// Counts calendar days between the real start and the real end, so both fall back to the
		// parent when the entry has no dates of its own.
		return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(), TimeUnit.DAYS);
	}

	/**
	 * Cached count of working days in the Laufzeit; null means not yet computed, and
	 * fireObjectChange resets it.
	 */
	private Long laufzeitArbeitstage = null;

	@Override
	public long getLaufzeitArbeitstage() {
		if (laufzeitArbeitstage == null) {
			// Computed once through APZuordnungUtils and then served from the cache until a date
			// changes.
			laufzeitArbeitstage = getDataServer().getPM().getAPZuordnungUtils().getLaufzeitArbeitstage(this);
		}

		return laufzeitArbeitstage;
	}

	/**
	 * Cached working days for each booking period; null means not yet computed, and
	 * fireObjectChange resets it.
	 */
	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;

	@Override
	public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {
		if (laufzeitArbeitstageJeBuchungsPeriode == null) {
			// Each booking period maps to the working days between its start and end.
			// Collectors.toMap throws IllegalStateException on duplicate periods and
			// NullPointerException on a null count.
			laufzeitArbeitstageJeBuchungsPeriode = getBuchungsperioden().stream()
					.collect(Collectors.toMap(bp -> bp, bp -> getDataServer().getPM().getAPZuordnungUtils().getLaufzeitArbeitstage(this, bp.getStart(), bp.getEnde())));
		}

		return laufzeitArbeitstageJeBuchungsPeriode;
	}

	@Override
	public Duration getPlanbarStunden() {
		// Uses the parent's figures rather than this entry's plan: a parent plan of 40 hours with
		// 25 already planned leaves 15 plannable hours.
		return getXProjektLieferLeistungsart().getPlanStunden().minus(getXProjektLieferLeistungsart().getVerplantStunden());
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

	@Override
	public void setStundensatzFuerPrognose(final double stundensatz) {
	}

	@Override
	public boolean isAutoStundensatzForPrognose() {
		return true;
	}

	@Override
	public void setAutoStundensatzForPrognose(final boolean auto) {
	}

	@Override
	public void setLaufzeit(final Date startDate, final Date endDate) {
		if (!isServer()) {
			executeOnServer(startDate, endDate);
		}
		else {
			// Both dates are written in one transaction, so they are stored together; each write
			// passes through fireObjectChange and clears the caches.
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
