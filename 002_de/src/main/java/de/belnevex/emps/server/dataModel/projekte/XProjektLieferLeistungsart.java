/*
 * Ties a ProjektElement to a LieferUndLeistungsart and acts as a ProjektKnoten one level below
 * that element in the project tree. Its child nodes are its team, person and skill assignments.
 * Plan hours and costs come from its non-deleted Plankosten records for the element's current plan
 * version, and the assignments' plans are set against those figures. Many mutating or aggregating
 * methods first check isServer and, on a client, forward the same arguments through
 * executeOnServer. Dates it does not set itself fall back to the project element's dates, and two
 * cached working-day counts are cleared whenever a laufzeit_ attribute changes.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.XProjektLieferleistungsartBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.IPlankostenHolder;
import de.belnevex.emps.server.dataModel.interfaces.IZukunftsProjektZuordnung;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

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
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class XProjektLieferLeistungsart extends XProjektLieferleistungsartBean implements ProjektKnoten,
		IPlankostenHolder {
	/**
	 * Lazily computed working-day count for the real runtime; null means not yet computed.
	 * fireObjectChange resets it to null on any laufzeit_ change, so the next
	 * getLaufzeitArbeitstage call recomputes it.
	 */
	private Long laufzeitArbeitstage = null;
	/**
	 * Lazily built working days per booking period; null means not yet built. It is reset together
	 * with laufzeitArbeitstage on any laufzeit_ change.
	 */
	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		LieferUndLeistungsart llt = getLieferLeistungsart();
		// Arrays.asList accepts nulls, so the list holds null entries when there is no
		// LieferUndLeistungsart. getRootElement dereferences the project element, so that element
		// must be set.
		return Arrays.asList(llt, getProjektElement(), getRootElement(), llt != null ? llt.getParent() : null);
	}

	@Override
	public ProjektElement getProjektElement() {
		// The bean's id getter yields the linked object itself, which is cast here.
		return (ProjektElement) super.getProjektelementId();
	}

	@Override
	public ProjektElement getZugehoerigesProjektElement() {
		return getProjektElement();
	}

	public LieferUndLeistungsart getLieferLeistungsart() {
		return (LieferUndLeistungsart) super.getLieferUndLeistungsartId();
	}

	@Override
	public String getName() {
		// Built by string concatenation, so a missing side shows as "null" rather than failing.
		return getProjektElement() + " <= > " + getLieferLeistungsart();
	}

	@Override
	public void removeFromSystem() {
		// On a client the whole removal is forwarded to the server; only the server branch deletes
		// anything.
		if (!isServer()) {
			executeOnServer();
		} else {
			// Dependants are removed before the object itself: plan values, non-deleted
			// Plankosten, then team, person and skill assignments.
			for (Planwert planwert : getPlanwerte()) {
				planwert.removeFromSystem();
			}

			for (Plankosten plankosten : getAllPlankosten()) {
				plankosten.removeFromSystem();
			}

			for (XTeamXProjektLieferLeistungsart teamZuordnung : getTeamZuordnungen()) {
				teamZuordnung.removeFromSystem();
			}

			for (XPersonXProjektLieferLeistungsart personZuordnung : getPersonZuordnungen()) {
				personZuordnung.removeFromSystem();
			}

			for (XSkillsXProjektLLA skillZuordnung : getSkillZuordnungen()) {
				skillZuordnung.removeFromSystem();
			}

			// The element is read before deleteObject and handed to onDelete, which calls
			// resetChildren on it.
			ProjektElement projektElement = getProjektElement();

			deleteObject();

			onDelete(projektElement);
		}
	}

	/**
	 * Returns every Plankosten dependant, including those whose isDeleted flag is set.
	 */
	public List<Plankosten> getPlankostenIncludingDeleded() {
		return getLazyList(Plankosten.class, getDependants(Plankosten.class));
	}

	@Override
	public List<Plankosten> getAllPlankosten() {
		// Same source as getPlankostenIncludingDeleded, with records flagged isDeleted left out.
		return getPlankostenIncludingDeleded().stream().filter(pk -> !pk.getIsDeleted()).collect(Collectors.toList());
	}

	@Override
	public List<Plankosten> getPlankosten(Planversion planversion) {
		List<Plankosten> withDeleted;
		// A null plan version selects only records whose a_planversion_id IS NULL; it does not
		// mean all versions.
		if (planversion == null) {
			withDeleted = getAll(Plankosten.class,
					"x_projekt_lieferleistungsart_id=" + getId() + " AND a_planversion_id IS NULL", null);
		} else {
			withDeleted = getAll(Plankosten.class,
					"x_projekt_lieferleistungsart_id=" + getId() + " AND a_planversion_id = " + planversion.getId(),
					null);
		}
		
		// Deleted records are filtered after the query, so the result holds only live Plankosten
		// of that one version.
		return withDeleted.stream().filter(pk -> !pk.getIsDeleted()).collect(Collectors.toList());
	}

	@Override
	public List<Plankosten> getPlankosten(List<Planversion> planversionen) {
		// Lists are joined in the order of the given versions. A null entry adds the records
		// without a plan version.
		return planversionen.stream().map(pv -> getPlankosten(pv)).flatMap(list -> list.stream())
				.collect(Collectors.toList());
	}

	public List<XTeamXProjektLieferLeistungsart> getTeamZuordnungen() {
		return getLazyList(XTeamXProjektLieferLeistungsart.class,
				getDependants(XTeamXProjektLieferLeistungsart.class, "x_projekt_lieferleistungsart_id"));
	}

	public List<XPersonXProjektLieferLeistungsart> getPersonZuordnungen() {
		return getLazyList(XPersonXProjektLieferLeistungsart.class,
				getDependants(XPersonXProjektLieferLeistungsart.class, "x_projekt_lieferleistungsart_id"));
	}

	public List<XSkillsXProjektLLA> getSkillZuordnungen() {
		return getLazyList(XSkillsXProjektLLA.class,
				getDependants(XSkillsXProjektLLA.class, "x_projekt_lieferleistungsart_id"));
	}

	public XTeamXProjektLieferLeistungsart createTeamZuordnung(Team zuordnung) {
		HashMap<String, Object> attr = new HashMap<String, Object>();
		attr.put("team_id", zuordnung);
		attr.put("x_projekt_lieferleistungsart_id", this);
		// Attribute keys are column names and the values are the linked objects. The result of
		// createObject is resolved through getObject and cast.
		return (XTeamXProjektLieferLeistungsart) getObject(createObject(XTeamXProjektLieferLeistungsart.class, attr));
	}

	public XPersonXProjektLieferLeistungsart createPersonZuordnung(Person zuordnung) {
		HashMap<String, Object> attr = new HashMap<String, Object>();
		attr.put("person_id", zuordnung);
		attr.put("x_projekt_lieferleistungsart_id", this);
		return (XPersonXProjektLieferLeistungsart) getObject(
				createObject(XPersonXProjektLieferLeistungsart.class, attr));
	}

	@Override
	public int compareTo(Object o) {
		// Orders nodes by ascending nummer: comparing nummer 3 with nummer 5 gives -2. Any
		// argument of another type fails with a ClassCastException at the cast.
		return this.getNummer() - ((XProjektLieferLeistungsart) o).getNummer();
	}

	/**
	 * Returns two entries: index 0 is the sum of Betrag and index 1 is the sum of hours in
	 * milliseconds as a double, both over the current plan version. For example, Plankosten of 100
	 * with 2 h and 50 with no hours give [150.0, 7200000.0].
	 */
	public List<Double> getSumPlankostenStunden() {
		if (!isServer()) {
			return (List<Double>) executeOnServer();
		}

		List<Double> ret = new ArrayList<Double>();

		ret.add(0.0);
		ret.add(0.0);

		Planversion planversion = getProjektElement().getPlanversion();
		for (Plankosten plankosten : getPlankosten(planversion)) {

			Double kosten = plankosten.getBetrag();
			ret.set(0, ret.get(0) + kosten);

			// A record without hours adds its cost but leaves the hour total unchanged.
			if (plankosten.getStunden() != null) {
				ret.set(1, ret.get(1) + plankosten.getStunden().getMilliSekundenAbsolut());
			}
		}
		return ret;
	}

	/**
	 * Sums the plan of all team, person and skill assignments, treating a null plan as 0. The
	 * result is built with new Duration(summe, 1), the same construction used for millisecond sums
	 * in getPlanstundenVerfuegbar... and getPlanstundenVonKonten.
	 */
	public Duration getSummePlanstundenVerteilt() {
		long summe = 0;

		for (XTeamXProjektLieferLeistungsart xteamXprollts : getXTeamXProjektLlts()) {
			summe += xteamXprollts.getPlan() != null ? xteamXprollts.getPlan().longValue() : 0;
		}
		for (XPersonXProjektLieferLeistungsart xpersonXprollts : getXpersonXprojektLlts()) {
			summe += xpersonXprollts.getPlan() != null ? xpersonXprollts.getPlan().longValue() : 0;
		}

		for (XSkillsXProjektLLA xSkillXprollts : getXSkillsXProjektLlt()) {
			summe += xSkillXprollts.getPlan() != null ? xSkillXprollts.getPlan().longValue() : 0;
		}
		return new Duration(summe, 1);
	}

	public Duration getSummePlanstundenVerfuegbar() {
		// Plan hours not yet handed to assignments: 40 h planned and 30 h distributed leave 10 h.
		return getSummePlanstunden().minus(getSummePlanstundenVerteilt());
	}

	public Duration getSummePlanstundenVerfuegbar(PersistentEMPSObject object) {
		// Der eigene Plan des übergebenen Knotens zählt als verfügbar
		Duration elemDur = null;
		if (object instanceof XTeamXProjektLieferLeistungsart) {
			elemDur = ((XTeamXProjektLieferLeistungsart) object).getPlanDuration();
		}

		if (object instanceof XPersonXProjektLieferLeistungsart) {
			elemDur = ((XPersonXProjektLieferLeistungsart) object).getPlanDuration();
		}

		if (object instanceof XSkillsXProjektLLA) {
			elemDur = ((XSkillsXProjektLLA) object).getPlanDuration();
		}

		// At most one of the instanceof checks above can set elemDur, because the three assignment
		// classes are tested separately.
		if (elemDur != null) {
			// The node's own share is taken back out of the distributed sum. For example, with 40
			// h planned and 30 h distributed, of which 8 h belong to the given node, the result is
			// 40 - (30 - 8) = 18 h.
			return getSummePlanstunden().minus(this.getSummePlanstundenVerteilt().minus(elemDur));
		}
		// For any other object, including null, the plain difference is returned.
		return getSummePlanstunden().minus(this.getSummePlanstundenVerteilt());
	}

	public Duration getSummePlanstunden() {
		return getPlanStunden();
	}

	public double getSummePlankosten() {
		// Adds the Betrag of each live Plankosten in the project element's current plan version,
		// the same figure as index 0 of getSumPlankostenStunden.
		double summe = 0;
		Planversion planversion = getProjektElement().getPlanversion();
		for (Plankosten pk : getPlankosten(planversion)) {
			summe += pk.getBetrag();
		}
		return summe;
	}

	/**
	 * @param rating
	 *            (Rating darf null sein)
	 */
	public XSkillsXProjektLLA createSkill(Skills skills, Rating rating) {

		HashMap<String, Object> a = new HashMap<String, Object>();
		a.put("x_projekt_lieferleistungsart_id", this);
		a.put("skills_id", skills);
		a.put("a_rating_id", rating);
		return (XSkillsXProjektLLA) getObject(createObject(XSkillsXProjektLLA.class, a));
	}

	public List<XSkillsXProjektLLA> getXSkillsXProjektLlt() {
		return getLazyList(XSkillsXProjektLLA.class, getDependants(XSkillsXProjektLLA.class));
	}

	public List<XTeamXProjektLieferLeistungsart> getXTeamXProjektLlts() {
		return getLazyList(XTeamXProjektLieferLeistungsart.class, getDependants(XTeamXProjektLieferLeistungsart.class));
	}

	public List<XPersonXProjektLieferLeistungsart> getXpersonXprojektLlts() {
		return getLazyList(XPersonXProjektLieferLeistungsart.class,
				getDependants(XPersonXProjektLieferLeistungsart.class));
	}

	@Override
	public String getProjektKnotenNummer() {
		return String.valueOf(getNummer());
	}

	@Override
	public boolean hasEigeneLaufzeit() {
		// True only when both bounds are set. getRealDatumStart and getRealDatumEnde still use a
		// single set bound even when this returns false.
		return getLaufzeitStart() != null && getLaufzeitEnde() != null;
	}

	@Override
	public Date getFirstBuchungstag() {
		// This node type reports no booking days, time lines or actual values; these overrides
		// return null, 0 or false.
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

	private List<ProjektKnoten> getChildren() {
		// A new list is built on each call, in the order teams, persons, skills. Index access
		// through getChildKnotenAt therefore rebuilds it every time.
		List<ProjektKnoten> ret = new ArrayList<ProjektKnoten>();
		ret.addAll(getXTeamXProjektLlts());
		ret.addAll(getXpersonXprojektLlts());
		ret.addAll(getXSkillsXProjektLlt());
		return ret;
	}

	@Override
	public int getChildKnotenCount() {
		return getChildren().size();
	}

	@Override
	public ProjektKnoten getChildKnotenAt(int i) {
		// Index i follows the order teams, then persons, then skills. An index outside the list
		// throws IndexOutOfBoundsException.
		return getChildren().get(i);
	}

	@Override
	public Duration getNochZuLeistenStunden() {
		// With no actual hours recorded here, the remaining hours equal the full plan hours.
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
		return getProjektElement();
	}

	@Override
	public ProjektElement getRootElement() {
		return getProjektElement().getRootElement();
	}

	@Override
	public DateUtil getRealDatumEnde() {
		// No own end date means the project element's real end date is used.
		if (getLaufzeitEnde() == null) {
			return getProjektElement().getRealDatumEnde();
		}
		return getLaufzeitEnde();
	}

	@Override
	public DateUtil getRealDatumStart() {
		// No own start date means the project element's real start date is used.
		if (getLaufzeitStart() == null) {
			return getProjektElement().getRealDatumStart();
		}
		return getLaufzeitStart();
	}

	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto) {
		if (!isServer()) {
			// Client calls forward the flag to the server and return the server's map.
			return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto);
		}

		return KapaDaten.getKapaDaten(this, true, false);
	}

	@Override
	public int getLevel() {
		// One level below its project element: an element at level 2 puts this node at level 3.
		return getProjektElement().getLevel() + 1;
	}

	@Override
	public void move(Long daysDiff, Boolean parallel) {
		// Only move switches to the server; the other date shifts below call TerminHandler
		// directly.
		if (!isServer()) {
			executeOnServer(daysDiff, parallel);
		} else {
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

	@Override
	public void setAnfangstermin(Date startSelection, Date endSelection) {
		// empty
	}

	@Override
	public Duration getPlanbarStunden() {
		// Plan hours minus hours already planned on children: 40 h with 25 h on children leaves 15
		// h planbar.
		return getPlanStunden().minus(this.getVerplantStunden());
	}

	public Duration getVerplantStunden() {
		Duration ret = Duration.ZERO_DURATION;
		Duration aktuellerPlan;

		// This sums the children's getPlanStunden durations and skips any child whose value is
		// null.
		for (int i = 0; i < this.getChildKnotenCount(); i++) {
			aktuellerPlan = this.getChildKnotenAt(i).getPlanStunden();

			if (aktuellerPlan != null) {
				ret = ret.plus(aktuellerPlan);
			}
		}

		return ret;
	}

	@Override
	public ProjektKnotenStatus getProjektKnotenStatus() {
		return null;
	}

	private void resetProjektElementChildren() {
		if (getProjektElement() != null) {
			getProjektElement().resetChildren();
		}
	}

	@Override
	public void fireObjectChange(String attribute, final Object newValue) {
		super.fireObjectChange(attribute, newValue);
		// compareTo orders by nummer, so on the server a renumbering calls resetChildren on the
		// parent element.
		if (isServer() && attribute.equals("nummer")) {
			getProjektElement().resetChildren();
		}

		// Costs including the overhead factor depend on gemeinkosten_faktor, so the project
		// element gets a virtual "plankosten" change.
		if (attribute.equals("gemeinkosten_faktor")) {
			getObjectStore().fireVirtualObjectChange(getProjektElement().getId(), "plankosten",
					ObjectChangeData.ofGenericObject(newValue));
		}

		// Covers every attribute whose name starts with laufzeit_, such as laufzeit_start and
		// laufzeit_ende.
		if (attribute.startsWith("laufzeit_")) {
			if (isServer()) {
				for (int i = 0; i < getChildKnotenCount(); i++) {
					// Only children that report no own runtime are notified, through the virtual
					// attribute laufzeit_geerbt.
					if (!getChildKnotenAt(i).hasEigeneLaufzeit()) {
						getObjectStore().fireVirtualObjectChange(getChildKnotenAt(i).getId(), "laufzeit_geerbt",
								ObjectChangeData.ofGenericObject(newValue));
					}
				}
			}
			// Both caches are cleared on client and server alike, so later working-day queries use
			// the new dates.
			laufzeitArbeitstage = null;
			laufzeitArbeitstageJeBuchungsPeriode = null;
		}
	}

	@Override
	protected void fireObjectCreate() {
		// The parent's child list is reset before the creation event. On the server the path to
		// this node is made visible to role users above it.
		this.resetProjektElementChildren();
		if (isServer()) {
			ProjektVisibilityManager.getInstance().makePathVisibleForAllRollenUsersAbove(this);
		}
		super.fireObjectCreate();
		this.getProjektElement();
	}

	@Override
	public void delete() {
		// The parent is captured before super.delete so onDelete can still reset its children
		// afterwards.
		ProjektElement projektElement = getProjektElement();

		super.delete();

		onDelete(projektElement);
	}

	private void onDelete(ProjektElement projektElement) {
		if (projektElement != null) {
			projektElement.resetChildren();
		}
	}

	public WorkingDayModel getWorkingDayModel() {
		WorkingDayModel wdm = null;
		// The working-day model of the project element's real location is used. Without a
		// location, the model of the logged-on user is used, which may be null.
		if (getProjektElement().getRealLocation() != null) {
			Location location = getProjektElement().getRealLocation();
			wdm = location.getWorkingDayModel();
		} else {
			DataServer server = DataServer.getInstance(getObjectStore());
			wdm = server.getLoggedOnUser().getWorkingDayModel();
		}
		return wdm;
	}

	@Override
	public double getNumberOfWorkingDays() {
		double arbeitstage = 0;
		WorkingDayModel wdm = getWorkingDayModel();
		if (wdm != null) {
			arbeitstage = wdm.getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
		} else {
			// Without a working-day model, the count is whatever DateUtil.differenzInTag returns
			// for the real start and end.
			arbeitstage = DateUtil.differenzInTag(getRealDatumStart(), getRealDatumEnde());
		}

		return arbeitstage;
	}

	@Override
	public double getNumberOfWorkingDaysUntilNow() {
		return getNumberOfWorkingDaysUntilX(getServerDate());
	}

	@Override
	public double getNumberOfWorkingDaysUntilX(DateUtil date) {
		// There are three cases: a date after the end gives the full count; a date from start to
		// end inclusive counts from start to that date; a date before the start gives 0.
		if (date.after(getRealDatumEnde())) {
			return getNumberOfWorkingDays();
		} else
			if (!date.before(getRealDatumStart()) && !date.after(getRealDatumEnde())) {
				// Wir wissen, dass getRealDatumStart vor date ist aber date vor getRealDatumEnde ist
				// Also können wir getNumberOfWorkingDays verwenden:
				return getNumberOfWorkingDays(getRealDatumStart(), date);
			} else {
				// ansonsten date < Start;
				return 0;
			}
	}

	@Override
	public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
		double arbeitstage = 0;
		WorkingDayModel wdm = getWorkingDayModel();
		if (wdm != null) {
			arbeitstage = wdm.getNumberOfWorkingDays(start, ende);
		} else {
			// Without a model, one is added to the day difference. If differenzInTag returns 4 for
			// the 1st to the 5th, the result is 5.
			arbeitstage = DateUtil.differenzInTag(start, ende) + 1;
		}

		return arbeitstage;
	}

	@Override
	public boolean isErledigt() {
		// auch tatsächlich LLA erledigt?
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
		if (!isServer()) {
			return (List<ProjektKnoten>) executeOnServer();
		}

		return getChildren();
	}

	public double getAlsAufschlagMaximalMoeglich() {
		ProjektElement elem = getProjektElement();
		// Under bottom-up planning no limit applies, so the result is positive infinity.
		if (elem.isBottomUpPlanung()) {
			return Double.POSITIVE_INFINITY;
		}

		Double herstellKosten = null;
		Double summeAllerPlaene = null;
		// This is index 0 of getSumPlankostenStunden, computed on the server when called from a
		// client.
		double summeDiesesXprollts = getSumPlankostenStunden().get(0);

		// Top-down planning uses the element's own cost sum and maximum. Top-leaf planning uses
		// the root element's. A missing maximum counts as 0.
		if (elem.isTopDownPlanung()) {
			summeAllerPlaene = elem.getSumAllLieferLeistungsartenKosten();
			herstellKosten = elem.getHerstellkostenMax() != null ? elem.getHerstellkostenMax().doubleValue() : 0.0;
		} else if (elem.isTopLeafPlanung()) {
			summeAllerPlaene = elem.getRootElement().getSumAllLieferLeistungsartenKosten();
			herstellKosten = elem.getRootElement().getHerstellkostenMax() != null
					? elem.getRootElement().getHerstellkostenMax().doubleValue() : 0.0;
		}

		// Verfügbares Budget
		double verfuegbarInsgesamt = (herstellKosten - summeAllerPlaene) + summeDiesesXprollts * getGemeinkostenFaktor();

		// Example: maximum 10000, all plans 8000, own costs 1000, factor 1.2 gives (2000 + 1200) /
		// 1000 = 3.2. With own costs 0 the double division yields Infinity or NaN rather than an
		// exception.
		return verfuegbarInsgesamt / summeDiesesXprollts;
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
	public List<Dokument> getAllDokumente(boolean rekursiv) {
		return getAllDokumente();
	}

	@Override
	public void cacheStundenbuchung(long minuten, Date standGeleistet, Date buchungszeit) {
		// empty implementation
	}

	public Duration getAktuellerPlanFor(OrganisationsElement organisationsElement) {
		if (!isServer()) {
			return (Duration) executeOnServer(organisationsElement);
		}

		// Adds the plan hours of team and person assignments whose team or person answers
		// isUnterhalbVon true for the given element. Skill assignments are not counted.
		Duration ret = Duration.ZERO_DURATION;

		for (XTeamXProjektLieferLeistungsart child : getXTeamXProjektLlts()) {
			OrganisationsElement res = child.getTeam();
			if (res != null && res.isUnterhalbVon(organisationsElement)) {
				ret = ret.plus(child.getPlanStunden());
			}
		}

		for (XPersonXProjektLieferLeistungsart child : getXpersonXprojektLlts()) {
			OrganisationsElement res = child.getPerson_2();
			if (res != null && res.isUnterhalbVon(organisationsElement)) {
				ret = ret.plus(child.getPlanStunden());
			}
		}

		return ret;
	}

	@Override
	public boolean isAbgeschlossen() {
		return getProjektElement().isAbgeschlossen();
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
	public Collection<PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();
		// The linked LieferUndLeistungsart is listed ahead of the inline objects from the
		// superclass.
		retList.add(getLieferLeistungsart());
		retList.addAll(super.getInlineObjects());
		return retList;
	}

	public double getRealWahrscheinlichkeit() {
		return getProjektElement().getRealWahrscheinlichkeit();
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
	public boolean isAvailableFor(ThreadContext context) {
		return getProjektElement().isAvailableFor(context);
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
	};

	public long copyAsAP(long peId, ObjectStore os) {
		if (!isServer()) {
			return (long) executeOnServer(peId, os);
		}

		APTyp aptyp = null;
		// Konvertierungstyp picks the work package type: 0 gives PLANBAR, 1 gives
		// PLANBAR_EXTERN_ARBEITNEHMERUEBERLASSUNG, and any other value gives
		// PLANBAR_EXTERN_INTERN.
		if (getLieferLeistungsart().getKonvertierungstyp() == 0) {
			aptyp = getDataServer().getApTypByJavaConstant(APTyp.PLANBAR);
		} else if (getLieferLeistungsart().getKonvertierungstyp() == 1) {
			aptyp = getDataServer().getApTypByJavaConstant(APTyp.PLANBAR_EXTERN_ARBEITNEHMERUEBERLASSUNG);
		} else {
			aptyp = getDataServer().getApTypByJavaConstant(APTyp.PLANBAR_EXTERN_INTERN);
		}

		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("aptyp_id", aptyp.getId());
		// The real dates are used, so a node without its own runtime passes on the project
		// element's dates.
		attributes.put("laufzeit_start", getRealDatumStart());
		attributes.put("laufzeit_ende", getRealDatumEnde());
		attributes.put("name", getBezeichnung());
		attributes.put("nummer", getNummer());
		attributes.put("projektelement_id", peId);
		attributes.put("a_apstatus_id", getDataServer().getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG)
				.getId());

		long apId = os.createObject("arbeitspaket", attributes, null);

		// An hours plan value is created only for non-zero plan hours. Its wert is whole minutes
		// times 60000, so 90 minutes become 5400000.
		if (!getPlanStunden().equals(Duration.ZERO_DURATION)) {
			attributes.clear();
			attributes.put("arbeitspaket_id", apId);
			attributes.put("is_stunden", true);
			// Plan values created here are recorded under the DataServer's getRechtePerson.
			attributes.put("person_id", getDataServer().getRechtePerson().getId());
			attributes.put("wert", getPlanStunden().getMinutenAbsolut() * 60000L);
			os.createObject("planwert", attributes, null);
		}

		// Only team and person assignments become work package assignments; skill assignments are
		// not carried over.
		List<IZukunftsProjektZuordnung> zuordnungen = new LinkedList<IZukunftsProjektZuordnung>();
		zuordnungen.addAll(getXTeamXProjektLlts());
		zuordnungen.addAll(getXpersonXprojektLlts());

		for (IZukunftsProjektZuordnung zuordnung : zuordnungen) {
			Long id = null;
			String planstundenSpalte;
			attributes.clear();
			attributes.put("arbeitspaket_id", apId);
			attributes.put("laufzeit_start", zuordnung.getRealDatumStart());
			attributes.put("laufzeit_ende", zuordnung.getRealDatumEnde());
			attributes.put("a_apstatus_id", getDataServer().getObjectsByJavaConstant(APStatus.class,
					3).getId());

			// planstundenSpalte holds the foreign-key column that links the later plan value to
			// the assignment just created.
			if (zuordnung instanceof XPersonXProjektLieferLeistungsart) {
				planstundenSpalte = "apzuordnung_person_id";
				attributes.put("person_id", ((XPersonXProjektLieferLeistungsart) zuordnung).getPerson_2().getId());
				id = os.createObject("apzuordnung_person", attributes, null);
			} else {
				planstundenSpalte = "apzuordnung_team_id";
				attributes.put("team_id", ((XTeamXProjektLieferLeistungsart) zuordnung).getTeam().getId());
				attributes.put("ist_buchbar", true);
				id = os.createObject("apzuordnung_team", attributes, null);
			}

			// Each assignment gets its own plan value only when its plan is non-zero, converted
			// from minutes as above.
			if (!zuordnung.getPlanDuration().equals(Duration.ZERO_DURATION)) {
				attributes.clear();
				attributes.put(planstundenSpalte, id);
				attributes.put("is_stunden", true);
				attributes.put("person_id", getDataServer().getRechtePerson().getId());
				attributes.put("wert", zuordnung.getPlanDuration().getMinutenAbsolut() * 60000L);
				os.createObject("planwert", attributes, null);
			}
		}

		return apId;
	}

	public long copy(long projektElementId, ObjectStore os, int shiftDays,
			Set<ProjektElement.TemplateOption> templateOptions) {
		if (!isServer()) {
			// shiftDays is forwarded together with the other arguments.
			return (long) executeOnServer(projektElementId, os, shiftDays, templateOptions);
		}

		HashMap<String, Object> attributes = new HashMap<String, Object>();

		attributes.put("projektelement_id", projektElementId);

		// Dates are copied only when set on this node, shifted by shiftDays. Inherited dates stay
		// inherited in the copy.
		if (getLaufzeitStart() != null) {
			attributes.put("laufzeit_start", getRealDatumStart().addDay(shiftDays));
		}
		if (getLaufzeitEnde() != null) {
			attributes.put("laufzeit_ende", getRealDatumEnde().addDay(shiftDays));
		}
		attributes.put("liefer_und_leistungsart_id", getLieferLeistungsart().getId());
		attributes.put("gemeinkosten_faktor", getGemeinkostenFaktor());
		attributes.put("bezeichnung", getBezeichnung());
		attributes.put("nummer", getNummer());

		final long xprokolltId = os.createObject("x_projekt_lieferleistungsart", attributes, null);

		// With LLTPLAN, each non-deleted Plankosten is copied onto the new record id.
		if (templateOptions.contains(ProjektElement.TemplateOption.LLTPLAN)) {
			for (Plankosten pk : getAllPlankosten()) {
				pk.copy(xprokolltId, os);
			}
		}

		// With LLTRESS, person and team assignments are copied and skill assignments are not.
		// LLTRESSPLAN is only checked inside this branch and adds the plan values.
		if (templateOptions.contains(ProjektElement.TemplateOption.LLTRESS)) {
			// Personen kopieren
			for (XPersonXProjektLieferLeistungsart xpersprollt : getPersonZuordnungen()) {
				attributes.clear();
				// The assignment's own bounds are written to start_date and end_date shifted by
				// shiftDays. Unset bounds are left out.
				if (xpersprollt.getLaufzeitStart() != null) {
					attributes.put("start_date", xpersprollt.getRealDatumStart().addDay(shiftDays));
				}
				if (xpersprollt.getLaufzeitEnde() != null) {
					attributes.put("end_date", xpersprollt.getRealDatumEnde().addDay(shiftDays));
				}
				attributes.put("person_id", xpersprollt.getPerson_2().getId());
				attributes.put("x_projekt_lieferleistungsart_id", xprokolltId);
				if (templateOptions.contains(ProjektElement.TemplateOption.LLTRESSPLAN)) {
					attributes.put("plan", xpersprollt.getPlan());
				}
				os.createObject("x_person_x_projekt_liefer_leistungsart", attributes, null);
			}
			// Teams kopieren
			for (XTeamXProjektLieferLeistungsart xteamprollt : getTeamZuordnungen()) {
				attributes.clear();
				if (xteamprollt.getLaufzeitStart() != null) {
					attributes.put("start_date", xteamprollt.getRealDatumStart().addDay(shiftDays));
				}
				if (xteamprollt.getLaufzeitEnde() != null) {
					attributes.put("end_date", xteamprollt.getRealDatumEnde().addDay(shiftDays));
				}

				attributes.put("team_id", xteamprollt.getTeam().getId());
				attributes.put("x_projekt_lieferleistungsart_id", xprokolltId);
				if (templateOptions.contains(ProjektElement.TemplateOption.LLTRESSPLAN)) {
					attributes.put("plan", xteamprollt.getPlan());
				}
				os.createObject("x_team_x_projekt_liefer_leistungsart", attributes, null);
			}
		}
		return xprokolltId;
	}

	@Override
	public Boolean getIsTemplate() {
		return getProjektElement().getIsTemplate();
	}

	@Override
	public List<? extends ProjektKnoten> getChildKnoten() {
		return getChildren();
	}

	@Override
	public List<? extends ProjektKnoten> getChildKnotenRekursiv() {
		return getChildren();
	}

	@Override
	public boolean isStundentraeger() {
		return getLieferLeistungsart().getIsStundenTraeger();
	}

	@Override
	public Boolean isIntern() {
		// Three outcomes: Konvertierungstyp 2 gives null, 0 gives true, and any other value, such
		// as 1, gives false.
		Boolean isIntern = false;
		
		long konvertierungstyp = getLieferLeistungsart().getKonvertierungstyp();
		if(konvertierungstyp ==  2) {
			isIntern = null;
		} else {
			isIntern = konvertierungstyp == 0;
		}
		
		return isIntern;
	}

	@Override
	public Plankosten createPlankosten(Waehrung waehrung, Planversion planversion, boolean isDefault, double kosten,
			Duration stunden, Person person, String beschreibung) {

		if (!isServer()) {
			return (Plankosten) executeOnServer(waehrung, planversion, isDefault, kosten, stunden, person, beschreibung);
		}

		HashMap<String, Object> attr = new HashMap<String, Object>();
		attr.put("x_projekt_lieferleistungsart_id", this);
		attr.put("a_waehrung_id", waehrung);
		attr.put("a_planversion_id", planversion);
		attr.put("is_default", isDefault);

		// First the Plankosten header is created for currency and plan version. The amount and
		// hours are attached afterwards through createPlankostenDaten.
		Plankosten obj = (Plankosten) getObject(createObject(Plankosten.class, attr));

		// If the created object cannot be resolved, no data is attached and null is returned.
		if (obj != null) {
			obj.createPlankostenDaten(kosten, stunden, null, person, beschreibung, false);
		}

		return obj;
	}

	@Override
	public Projekttyp getProjektTyp() {
		return getProjektElement().getProjektTyp();
	}

	@Override
	public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {
		HashMap<OrganisationsElement, TreeSet<Firmenrolle>> retMap = new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>();
		// putAll replaces an existing key, so an OrganisationsElement found in several children
		// keeps the role set of the last child in team, person, skill order.
		for (ProjektKnoten pk : getChildren()) {
			retMap.putAll(pk.getProjektTeam());
		}
		return retMap;
	};

	public DateUtil getRealLaufzeitStart() {
		// Gives the same values as getRealDatumStart and getRealDatumEnde: own bound first,
		// otherwise the project element's.
		if (getLaufzeitStart() != null) {
			return getLaufzeitStart();
		}
		return getProjektElement().getRealDatumStart();
	}

	public DateUtil getRealLaufzeitEnde() {
		if (getLaufzeitEnde() != null) {
			return getLaufzeitEnde();
		}
		return getProjektElement().getRealDatumEnde();
	}

	@Override
	public String getIconKey() {
		return "lla";
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Liefer- und Leistungsart im Projekt");
	}

	/* Deletion check */

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(DeletionCheckResultEntry parent) {
		// Removing a referenced Zeitmarke or the project element does not block deletion; the OK
		// entries name the Zeitmarke column.
		return new DeletionCheckResultEntryOK(this, "end_zeitmarke_id");
	};

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "start_zeitmarke_id");
	};

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	};

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLieferUndLeistungsartId(DeletionCheckResultEntry parent) {
		/* Hier immer einen Fehler liefern. */
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	};

	@Override
	public long getLaufzeitKalendertage() {
		// Whole calendar days between the real start and end, counted by DateUtil with
		// TimeUnit.DAYS.
		return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(), TimeUnit.DAYS);
	}

	@Override
	public long getLaufzeitArbeitstage() {
		if (laufzeitArbeitstage == null) {
			// Computed once by APZuordnungUtils and reused until a laufzeit_ change clears it.
			laufzeitArbeitstage = getDataServer().getPM().getAPZuordnungUtils().getLaufzeitArbeitstage(this);
		}
		return laufzeitArbeitstage;
	}

	@Override
	public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {
		if (laufzeitArbeitstageJeBuchungsPeriode == null) {
			// One entry per booking period with its working days inside this node's runtime.
			// Collectors.toMap throws IllegalStateException if two periods are equal keys.
			laufzeitArbeitstageJeBuchungsPeriode = getBuchungsperioden().stream().collect(Collectors.toMap(bp -> bp, bp -> getDataServer().getPM().getAPZuordnungUtils().getLaufzeitArbeitstage(this, bp.getStart(), bp.getEnde())));
		}
		return laufzeitArbeitstageJeBuchungsPeriode;
	}
	
	@Override
	public Duration getPlanStunden() {
		Planversion planversion = getProjektElement().getPlanversion();
		// Plan hours are the sum of getStunden over live Plankosten of the current plan version,
		// starting from zero, so no records give ZERO_DURATION.
		return getPlankosten(planversion).stream().map(p -> p.getStunden()).reduce(Duration.ZERO_DURATION, (t, u) -> t.plus(u));
	}

	@Override
	public double getPlanKostenDL() {
		// The first cost plan value in the reversed list ordered by aenderungszeit is used, which
		// is the last one in that ordering. Without any cost plan value the result is 0.
		return getPlanwerteKosten().stream().map(p -> p.getWertAsDouble()).findFirst().orElse(0d);
	}

	@Override
	public List<Planwert> getPlanwerte() {
		// ReverseListWrapper presents the dependants, ordered by aenderungszeit, back to front.
		return new ReverseListWrapper<>(getLazyList(Planwert.class, getDependants(Planwert.class, Collections.singletonList("aenderungszeit"))));
	}

	private List<Planwert> getPlanwerteStunden() {
		// Plan values split on isStunden: hour values here, cost values in getPlanwerteKosten.
		return getPlanwerte().stream().filter(p -> p.getIsStunden()).collect(Collectors.toList());
	}

	private List<Planwert> getPlanwerteKosten() {
		return getPlanwerte().stream().filter(p -> !p.getIsStunden()).collect(Collectors.toList());
	}

	@Override
	public double getIstKostenDL() {
		return 0;
	}

	@Override
	public double getStundensatzForPrognose() {
		return getProjektElement().getStundensatzForPrognose();
	}

	@Override
	public void setStundensatzFuerPrognose(double stundensatz) {
		// empty
	}

	@Override
	public boolean isAutoStundensatzForPrognose() {
		return true;
	}

	@Override
	public void setAutoStundensatzForPrognose(boolean auto) {
		// empty
	}

	public double getPlankostenVonKonten() {
		Planversion planversion = getProjektElement().getPlanversion();
		// Sums getKosten of the live Plankosten in the current plan version.
		return getPlankosten(planversion).stream().mapToDouble(plankosten -> plankosten.getKosten()).sum();
	}

	public double getPlankostenInclGemeinkostenFaktorVonKonten() {
		// Example: costs of 1000 with factor 1.15 give 1150.
		return getPlankostenVonKonten() * getGemeinkostenFaktor();
	}

	public Duration getPlanstundenVonKonten() {
		Planversion planversion = getProjektElement().getPlanversion();
		// Hours are summed as milliseconds and wrapped with the same Duration construction as
		// getSummePlanstundenVerteilt.
		long result = getPlankosten(planversion).stream().mapToLong(plankosten -> plankosten.getStundenAsMills()).sum();
		return new Duration(result, 1);
	}

	@Override
	public void setLaufzeit(Date startDate, Date endDate) {
		if (!isServer()) {
			executeOnServer(startDate, endDate);
		} else {
			// On the server, start and end are set inside one transaction of the DataServer.
			getDataServer().executeInTransaction(() -> {
				setLaufzeitStart(startDate);
				setLaufzeitEnde(endDate);
			});
		}
	}

	@Override
	public boolean isUeberbucht() {
		return false;
	}

	public Optional<Plankosten> getDefaultPlankosten() {
		Planversion planversion = getProjektElement().getPlanversion();
		getProjektElement().getWaehrung();
		// Returns the first default-flagged Plankosten of the current plan version, or an empty
		// Optional when there is none.
		return getPlankosten(planversion).stream().filter(elem -> elem.getIsDefault()).findFirst();
	}

	@Override
	public Planversion getPlanversion() {
		return getProjektElement().getPlanversion();
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Arrays.asList with no arguments gives an empty fixed-size list, so no logging targets
		// are reported.
		return Arrays.asList();
	};

}
