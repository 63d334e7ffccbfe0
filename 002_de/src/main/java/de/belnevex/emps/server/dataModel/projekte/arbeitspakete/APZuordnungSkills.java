/*
 * Represents one skill-based assignment under a work package (Arbeitspaket) and acts as a leaf
 * project node that lists required skills with ratings. Most schedule, calendar, visibility and
 * type questions go to the parent package, and dates fall back to the package when no own values
 * are stored. Mutating calls follow one pattern: on a client they are forwarded through
 * executeOnServer with the same arguments, and on the server the work is done directly or handed
 * to TerminHandler and the APZuordnungUtils helper. Plan hours and costs are read from dependent
 * Planwert records through a reversed list, so findFirst takes the first matching element from the
 * end of the underlying list. Working-day counts, per-period counts, schedule performance and
 * settings are cached in fields; changes to laufzeit_start or laufzeit_ende clear the two
 * working-day caches.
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
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.beans.ApzuordnungSkillsBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.projekte.IllegalPlanException;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.ProjektVisibilityManager;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.TerminHandler;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtApZuordnung;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtArbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminverkettungAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class APZuordnungSkills extends ApzuordnungSkillsBean implements IAbstractAPZuordnung {

	/**
	 * The parent work package is the only object notified when this assignment is created.
	 */
	@Override
	protected Collection<de.belnevex.emps.server.base.PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.<PersistentEMPSObject>singletonList(getArbeitspaket());
	};

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// Only changes to the two runtime bounds clear the cached working-day values, and they are
		// cleared before the superclass propagates the change, so the next read recomputes from
		// the new dates; any other attribute passes straight through.
		if (!Arrays.asList("laufzeit_start", "laufzeit_ende").contains(attribute)) {
		} else {
			laufzeitArbeitstage = null;
			laufzeitArbeitstageJeBuchungsPeriode = null;
		}
		super.fireObjectChange(attribute, newValue);
	};

	@Override
	protected void fireObjectCreate() {
		// The visibility path for role users above this node is opened only on the server, before
		// the superclass creation event fires.
		if (isServer()) {
			ProjektVisibilityManager.getInstance().makePathVisibleForAllRollenUsersAbove(this);
		}
		super.fireObjectCreate();
	}

	@Override
	public String getName() {
		// A stored name wins; otherwise a name is built by joining the linked skill names with ",
		// ", e.g. skills A and B give "A, B", and no skills give an empty string. The first flag
		// keeps the separator off the front.
		String name = super.getName();
		if (name != null) {
		} else {
			name = "";
			boolean first = true;
			for (XQualifikationsarbeitspaketSkillsRating s : getSkills()) {
				if (!first) {
					name = name + ", ";
				}
				first = false;
				name = name + s.getSkills().getName();
			}
		}
		return name;
	}

	@Override
	public List<StatusberichtApZuordnung> getStatusberichtApZuordnung() {
		return getGreedyList(StatusberichtApZuordnung.class, getDependants(StatusberichtApZuordnung.class));
	}

	@Override
	public void removeFromSystem() {
		// Client calls are forwarded, so every deletion step below runs on the server.
		if (!isServer()) {
			executeOnServer();
		} else {
			// Status reports that reference this assignment are flagged as pointing at a deleted
			// assignment rather than being removed themselves.
			getStatusberichtApZuordnung().stream().forEach(elem -> elem.setApZuordnungIsDeleted());
			{
				// Skills, schedule links in both directions and plan values are gathered in a set,
				// so an object that appears in more than one list is removed only once; all of
				// them go before this object's own deleteObject.
				Set<PersistentEMPSObject> toRemove = new HashSet<>();
				toRemove.addAll(getSkills());
				toRemove.addAll(getAllTerminverkettungen(true));
				toRemove.addAll(getAllTerminverkettungen(false));
				toRemove.addAll(getPlanwerte());
				for (PersistentEMPSObject object : toRemove) {
					object.removeFromSystem();
				}
				deleteObject();
			}
			// getSettings can return null once the object counts as deleted and nothing was
			// cached, hence the check.
			if (getSettings() != null) {
				getSettings().removeFromSystem();
			}
			{
				Arbeitspaket ap = getArbeitspaket();
				// When the package reports exactly one assignment and its type is plannable, the
				// package status is set back to IN_PLANUNG.
				if (ap != null && ap.getZuordnungen().size() == 1 && !ap.getTyp().isNichtPlanbar()) {
					ap.setStatus(getDataServer().getObjectsByJavaConstant(APStatus.class, APStatus.IN_PLANUNG));
				}
			}
		}
	}

	@Override
	public Arbeitspaket getArbeitspaket() {
		return (Arbeitspaket)super.getArbeitspaketId();
	}

	@Override
	public APStatus getAPStatus() {
		return (APStatus) super.getAApstatusId();
	}

	@Override
	public Planwert setStatus(APStatus newStatus) {
		// The status change and its plan value are produced by the APZuordnungUtils helper from
		// the data server's PM, which returns the resulting Planwert.
		return getDataServer().getPM().getAPZuordnungUtils().setStatus(this, newStatus);
	}

	@Override
	public Duration getPlanbarStunden() {
		// Computed from the package, not from this assignment: its planned hours minus the hours
		// already planned out, e.g. 40h minus 25h gives 15h. A parent package is required.
		return getArbeitspaket().getPlanStunden().minus(getArbeitspaket().getVerplantStunden());
	}

	@Override
	public boolean getIstEigeneLaufzeit() {
		return getLaufzeitStart() != null && getLaufzeitEnde() != null;
	}

	@Override
	public boolean isKeinPlanStunden() {
		// A missing value and a zero duration both count as having no plan hours.
		return getPlanStunden() == null || getPlanStunden().equals(Duration.ZERO_DURATION);
	}

	@Override
	public void setStatusOnly(APStatus newStatus) {
		super.setAApstatusId(newStatus);
	}

	/**
	 * Creates a new skill/rating link with this assignment as owner; no duplicate check is done
	 * here, so hasSkill lets callers test first.
	 */
	public XQualifikationsarbeitspaketSkillsRating addSkill(Skills skills, Rating rating) {
		Map<String, Object> attributes = new HashMap<>();
		attributes.put("skills_id", skills);
		attributes.put("apzuordnung_skills_id", this);
		attributes.put("a_rating_id", rating);
		return (XQualifikationsarbeitspaketSkillsRating) getObject(createObject(XQualifikationsarbeitspaketSkillsRating.class, attributes));
	}

	public List<XQualifikationsarbeitspaketSkillsRating> getSkills() {
		return getLazyList(XQualifikationsarbeitspaketSkillsRating.class, getDependants(XQualifikationsarbeitspaketSkillsRating.class));
	}

	@Override
	public String getProjektKnotenNummer() {
		return null;
	}

	@Override
	public Date getFirstBuchungstag() {
		return null; // ToDo! Bei Buchungen ergänzen
	}

	@Override
	public List<Zeitlinie> getZeitlinien() {
		return null; // ToDo! Bei Zeitlinien ergänzen
	}

	@Override
	public Date getLastBuchungstag() {
		return null; // ToDo! Bei Buchungen ergänzen
	}

	@Override
	public Zeitmarke getStartZeitmarke() {
		return (Zeitmarke)super.getStartZeitmarkeId();
	}

	@Override
	public Zeitmarke getEndZeitmarke() {
		return (Zeitmarke)super.getEndZeitmarkeId();
	}

	/**
	 * A leaf node: no children by count or by index.
	 */
	@Override
	public int getChildKnotenCount() {
		return 0;
	}

	@Override
	public ProjektKnoten getChildKnotenAt(int i) {
		return null;
	}

	/**
	 * Remaining hours equal plan hours because actual hours in this class are always zero.
	 */
	@Override
	public Duration getNochZuLeistenStunden() {
		return getPlanStunden();
	}

	@Override
	public Duration getIstStunden() {
		return Duration.ZERO_DURATION;
	}

	@Override
	public double getFortschrittStunden() {
		return 0;
	}

	public double getPrognostizierterGesamtaufwandKosten() {
		// getIstKostenDL and getStundensatz both return 0 in this class, so this total reduces to
		// 0 unless a subclass supplies real values.
		return getIstKostenDL() + getPrognostizierterRestaufwandKosten();
	}

	public double getPrognostizierterMehraufwandKosten() {
		// Decimal forecast hours times the rate at the current date, e.g. 2.5 hours at rate r give
		// 2.5 × r.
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
		return getArbeitspaket();
	}

	@Override
	public DateUtil getRealDatumStart() {
		// An own start wins; otherwise the package's real start is used, and without a package a
		// fresh DateUtil.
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
	public DateUtil getRealDatumEnde() {
		// Same fallback order as the start date: own end, then the package's real end, then a
		// fresh DateUtil.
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
	public ProjektElement getRootElement() {
		return getParent().getRootElement();
	}

	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto) {
		if (!isServer()) {
			// The capacity map is always built on the server by KapaDaten; a client receives the
			// server's result.
			return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto);
		} else {
			return KapaDaten.getKapaDaten(this, arbeitszeitNetto, true);
		}
	}

	@Override
	public Duration getVerfuegbar() {
		// Availability is the package's own plannable hours, so every assignment under one package
		// reports the same figure.
		return getArbeitspaket().getPlanbarStunden();
	}

	@Override
	public boolean hasEigeneLaufzeit() {
		return getLaufzeitStart() != null && getLaufzeitEnde() != null;
	}

	public boolean hasSkill(Skills skills) {
		// Linear scan comparing each linked skill by equals; returns false when no skills are
		// linked.
		for (XQualifikationsarbeitspaketSkillsRating skill : getSkills()) {
			if (skill.getSkills().equals(skills)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int getLevel() {
		// One level below the parent package.
		return getArbeitspaket().getLevel() + 1;
	}

	@Override
	public void move(Long daysDiff, Boolean parallel) {
		// Moving the whole runtime, in parallel or not, is left to the APZuordnungUtils helper.
		getDataServer().getPM().getAPZuordnungUtils().move(this, daysDiff, parallel);
	}

	@Override
	public void moveStartDate(Long daysDiff) {
		// The shifted real start and the unchanged real end are stored together as own runtime, so
		// an assignment that inherited 1–10 gets its own 3–10 after daysDiff 2. daysDiff is
		// narrowed to int.
		setLaufzeit(getRealDatumStart().addDay(daysDiff.intValue()), getRealDatumEnde());
	}

	@Override
	public void moveEndDate(Long daysDiff) {
		// Mirror of moveStartDate: the real start is kept and the end is shifted, then both are
		// stored as own runtime.
		setLaufzeit(getRealDatumStart(), getRealDatumEnde().addDay(daysDiff.intValue()));
	}

	@Override
	public void setStartDateBottomUp(Date newStartDate) {
		if (!isServer()) {
			executeOnServer(newStartDate);
		} else {
			// Bottom-up date changes, which may affect linked nodes, are handled by TerminHandler
			// on the server only.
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
	public boolean isAvailableFor(ThreadContext context) {
		return getArbeitspaket().isAvailableFor(context);
	}

	@Override
	public boolean hasEigeneAnfangsLaufzeit() {
		// An own start window exists only when both bounds are set.
		return getAnfangsterminStart() != null && getAnfangsterminEnde() != null;
	}

	@Override
	public void setAnfangstermin(Date startSelection, Date endSelection) {
		if (!isServer()) {
			executeOnServer(startSelection, endSelection);
		} else {
			// Both bounds are written as given, so passing null for one clears it and the real
			// getters fall back to the parent for that bound.
			super.setAnfangsterminStart(startSelection);
			super.setAnfangsterminEnde(endSelection);
		}
	}

	@Override
	public Date getRealAnfangsterminStart() {
		// Each bound is resolved on its own: own value, else the parent's real value, else null,
		// so a start can be own while the end is inherited.
		if (getAnfangsterminStart() != null) {
			return getAnfangsterminStart();
		} else {
			if (getParent() != null) {
				return getParent().getRealAnfangsterminStart();
			} else {
				return null;
			}
		}
	}

	@Override
	public Date getRealAnfangsterminEnde() {
		if (getAnfangsterminEnde() != null) {
			return getAnfangsterminEnde();
		} else {
			if (getParent() != null) {
				return getParent().getRealAnfangsterminEnde();
			} else {
				return null;
			}
		}
	}

	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto, boolean simple, DateUtil boundaryStart,
			DateUtil boundaryEnd) {
		if (!isServer()) {
			return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto, simple, boundaryStart, boundaryEnd);
		} else {
			return KapaDaten.getKapaDaten(this, arbeitszeitNetto, simple, boundaryStart, boundaryEnd, true);
		}
	}

	/**
	 * Lazily loaded settings; settingsLock guards the check-and-create below so concurrent callers
	 * do not each create a settings object.
	 */
	private ProjektSettings settings;
	private final Object settingsLock = new Object();
	@Override
	public ProjektSettings getSettings() {
		synchronized(settingsLock) {
			// Nothing is loaded for a deleted object; whatever is already cached, possibly null,
			// is returned.
			if (this.settings == null && !isDeleted()) {
				if (isServer()) {

					// On the server the linked settings are read first; only when none exist is an
					// empty ProjektSettings created and linked.
					this.settings = (ProjektSettings)getProjektSettingsId();

					if (this.settings == null) {
						this.settings = (ProjektSettings)getObject(createObject(ProjektSettings.class, new HashMap<>()));
						setProjektSettingsId(this.settings);
					}

					// The holder is set on every load so the settings always refer back to this
					// assignment before initialisation runs.
					this.settings.setHolder(this);

					initializeProjektSettingsIfNeeded();

				} else {
					// A client takes the server's settings and sets the holder locally as well.
					this.settings = (ProjektSettings) executeOnServer();
					this.settings.setHolder(this);
				}
			}
			return this.settings;
		}
	}

	@Override
	public void initializeProjektSettingsIfNeeded() {
		if (!isServer()) {
			executeOnServer();
		} else {
			IAbstractAPZuordnung.super.initializeProjektSettingsIfNeeded();
		}
	}

	@Override
	public ProjektSettingsHolder getParentHolder() {
		return getArbeitspaket();
	}

	@Override
	public ProjektKnotenStatus getProjektKnotenStatus() {
		return null;
	}

	@Override
	public double getNumberOfWorkingDays() {
		// Working days over the real runtime, counted with the package's calendar.
		return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
	}

	@Override
	public double getNumberOfWorkingDaysUntilNow() {
		return getNumberOfWorkingDaysUntilX(getServerDate());
	}

	@Override
	public double getNumberOfWorkingDaysUntilX(DateUtil date) {
		// Three cases: a date after the end counts the whole runtime, a date before the start
		// counts 0, otherwise start to date; e.g. runtime 1–10 March and date 5 March count 1–5
		// March, while date 20 March counts 1–10.
		if (date.after(getRealDatumEnde())) {
			return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
		} else if (date.before(getRealDatumStart()) || date.after(getRealDatumEnde())) {
			return 0;
		} else {
			return getNumberOfWorkingDays(getRealDatumStart(), date);
		}
	}

	@Override
	public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
		return getArbeitspaket().getNumberOfWorkingDays(start, ende);
	}

	@Override
	public boolean isErledigt() {
		return getAPStatus().isErledigt();
	}

	@Override
	public boolean isPlanungsZustand() {
		return getRootElement().isPlanungsZustand();
	}

	@Override
	public OrganisationsElement getZugewieseneRessource() {
		return null;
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
		return false;
	}

	@Override
	public Map<Object, Object> getApZuordnungDataMap() {
		DataServer ds = DataServer.getInstance(getObjectStore());
		// A new data collection is built on each call, so the map is not cached.
		return new ApZuordnungDataCollection(ds).provideDataMap(this);
	}

	@Override
	public List<Dokument> getAllDokumente(boolean rekursiv) {
		// The rekursiv flag has no effect because this node has no children.
		return getAllDokumente();
	}

	@Override
	public void cacheStundenbuchung(long minuten, Date standGeleistet, Date buchungszeit) {
	// Nichts zu speichern.
	}

	@Override
	public boolean isAbgeschlossen() {
		return false;
	}

	@Override
	public boolean hasBuchungen() {
		return false; // ToDo! Bei Buchungen ergänzen
	}

	@Override
	public boolean hasStornoBuchungen() {
		return false; // ToDo! Bei Buchungen ergänzen
	}

	public List<Person> searchPersonenForQualifikationen(String searchString, List<Company> companiesToSearch, String spaltenName,
			boolean allSkillsNeeded) {
		if (!isServer()) {
			// Client calls are forwarded; the search itself runs on the server.
			return (List<Person>) executeOnServer(searchString, companiesToSearch, spaltenName, allSkillsNeeded);

		} else {
			// The linked skills become the search criteria; allSkillsNeeded is passed on to decide
			// whether a person must have all of them.
			List<Skills> qualis = new ArrayList<>();
			for (XQualifikationsarbeitspaketSkillsRating xqs : getSkills()) {
				qualis.add(xqs.getSkills());
			}
			List<Person> result = DataServer.getInstance(getObjectStore()).searchPersonsWithQualifikation(searchString, qualis, companiesToSearch, spaltenName, allSkillsNeeded);
			// Persons already assigned to the package are removed from the results.
			result.removeAll(getArbeitspaket().getZugewiesenePersonen());
			return result;
		}
}

	public List<Person> getZugeordnetePersonen() {
		if (!isServer()) {
			return (List<Person>) executeOnServer();

		} else {
			return getArbeitspaket().getZugewiesenePersonen();
		}
	}

	@Override
	public boolean isPlanbar() {
		return getParent().isPlanbar();
	}

	/**
	 * Cached schedule performance, computed once by the helper and kept until
	 * resetPlanTerminPerformance clears it.
	 */
	private Double planTerminPerformance;
	@Override
	public double getPlanTerminPerformance() {
		if (planTerminPerformance == null) {
			planTerminPerformance = getDataServer().getPM().getAPZuordnungUtils().getPlanTerminPerformance(this);
		}
		return planTerminPerformance;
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
	 * nachfolger=true selects links where this assignment is the predecessor, giving outgoing
	 * links to successors; false selects links where it is the successor.
	 */
	public List<TerminverkettungAPZuordnung> getAllTerminverkettungen(boolean nachfolger) {
		return getLazyList(TerminverkettungAPZuordnung.class, getDependants(TerminverkettungAPZuordnung.class, nachfolger
				? "vorgaenger_id" : "nachfolger_id"));
	}

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsNachfolger() {
		List<ProjektKnoten> ret = new ArrayList<>();
		for (TerminverkettungAPZuordnung tv : getAllTerminverkettungen(true)) {
			ret.add(tv.getNachfolger());
		}
		return ret;
	}

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsVorgaenger() {
		List<ProjektKnoten> ret = new ArrayList<>();
		for (TerminverkettungAPZuordnung tv : getAllTerminverkettungen(false)) {
			ret.add(tv.getVorgaenger());
		}
		return ret;
	}

	@Override
	public TerminVerkettung createTerminVerkettungWith(ProjektKnoten nachfolger, int pufferZeitInTagen) {
		// This assignment is always the predecessor; a new link is created even if one to the same
		// successor exists, and getTerminVerkettungWith returns only the first match.
		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("vorgaenger_id", this);
		attributes.put("nachfolger_id", nachfolger);
		attributes.put("mindest_pufferzeit_in_tagen", pufferZeitInTagen);
		return (TerminVerkettung) getObject(createObject(TerminverkettungAPZuordnung.class, attributes));
	}

	@Override
	public TerminVerkettung getTerminVerkettungWith(ProjektKnoten nachfolger) {
		// Returns the first outgoing link whose successor equals the argument, or null when none
		// matches.
		for (TerminverkettungAPZuordnung t : getAllTerminverkettungen(true)) {
			IAbstractAPZuordnung aNachfolger = t.getNachfolger();
			if (aNachfolger.equals(nachfolger))
				return t;
		}
		return null;
	}

	@Override
	public Boolean getIsTemplate() {
		return getArbeitspaket().getIsTemplate();
	}

	@Override
	public Object getIstWert(int meldeTyp) {
		return getDataServer().getPM().getAPZuordnungUtils().getIstWert(this, meldeTyp);
	}

	@Override
	public Object getSollWert(int meldeTyp) {
		return getDataServer().getPM().getAPZuordnungUtils().getSollWert(this, meldeTyp);
	}

	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		// The message type is ignored, so every type gets the same strategy.
		return IAbstractAPZuordnung.super.getMeldestrategie();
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
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		// Only this object itself, since there are no child message sources.
		return Collections.singletonList(this);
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
		this.planTerminPerformance = null;
	}

	@Override
	public Projekttyp getProjektTyp() {
		return getArbeitspaket().getProjektTyp();
	}

	@Override
	public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {
		return new HashMap<OrganisationsElement, TreeSet<Firmenrolle>>();
	}

	@Override
	public String getIconKey() {
		return "qap;false;false;0;true";
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Qualifikations-Zuordnung");
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

	/**
	 * Deletion checks per column: settings and status report an in-use error, the two time marks
	 * are OK, and the package column gives a warning.
	 */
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
	public long getLaufzeitKalendertage() {
		// Calendar days between the real start and end, as computed by DateUtil in days.
		return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(), TimeUnit.DAYS);
	}

	/**
	 * Cached working days over the whole runtime; cleared by fireObjectChange when a runtime bound
	 * changes.
	 */
	private Long laufzeitArbeitstage = null;

	@Override
	public long getLaufzeitArbeitstage() {
		if (laufzeitArbeitstage == null) {
			laufzeitArbeitstage = getDataServer().getPM().getAPZuordnungUtils().getLaufzeitArbeitstage(this);
		}
		return laufzeitArbeitstage;
	}

	/**
	 * Cached working days per booking period, cleared together with laufzeitArbeitstage.
	 */
	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;

	@Override
	public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {
		if (laufzeitArbeitstageJeBuchungsPeriode == null) {
			// Collectors.toMap requires distinct periods; two equal periods would make it throw
			// IllegalStateException.
			laufzeitArbeitstageJeBuchungsPeriode = getBuchungsperioden().stream().collect(Collectors.toMap(bp -> bp,
					bp -> getDataServer().getPM().getAPZuordnungUtils().getLaufzeitArbeitstage(this, bp.getStart(), bp.getEnde())));
		}
		return laufzeitArbeitstageJeBuchungsPeriode;
	}

	@Override
	public Duration getPlanStunden() {
		// Takes the first non-forecast hours value from the reversed plan list, or zero when none
		// exists; getStandPlanStunden reads the change time of the same element, or null.
		return getPlanwerteStunden().stream().map(p -> p.getWertAsDuration()).findFirst().orElse(Duration.ZERO_DURATION);
	}

	@Override
	public double getPlanKostenDL() {
		// The same selection as the hours, applied to the cost values, with 0.0 when none exists.
		return getPlanwerteKosten().stream().map(p -> p.getWertAsDouble()).findFirst().orElse(0.);
	}

	@Override
	public Date getStandPlanStunden() {
		return getPlanwerteStunden().stream().map(p -> p.getAenderungszeit()).findFirst().orElse(null);
	}

	@Override
	public List<Planwert> getPlanwerte() {
		// The lazy list of dependent plan values is wrapped reversed, so callers and findFirst see
		// its last element first.
		return new ReverseListWrapper<Planwert>(getLazyList(Planwert.class, getPlanwerteDependency().getDependencies()));
	}

	@Override
	public Dependency getPlanwerteDependency() {
		// The plan values are requested as a dependency together with the aenderungszeit column.
		return getDependancy(Planwert.class, Collections.singletonList("aenderungszeit"));
	}

	/**
	 * Hours values that are not forecasts; getPlanwerteKosten below selects the non-hours,
	 * non-forecast values.
	 */
	private List<Planwert> getPlanwerteStunden() {
		return getPlanwerte().stream().filter(p -> p.getIsStunden() && !p.getIsPrognose()).collect(Collectors.toList());
	}

	private List<Planwert> getPlanwerteKosten() {
		return getPlanwerte().stream().filter(p -> !p.getIsStunden() && !p.getIsPrognose()).collect(Collectors.toList());
	}

	@Override
	public double getIstKostenDL() {
		return 0;
	}

	@Override
	public double getPlanbarKosten() {
		return 0;
	}

	public Planwert setPlanStunden(Duration value) throws IllegalPlanException  {
		// Validation and creation of the new plan value are done by the static helper, which may
		// reject the value with IllegalPlanException.
		return APZuordnungUtils.setPlanStunden(getDataServer(), this, value);
	}

	@Override
	public double getStundensatz(DateUtil dateUtil) {
		return 0;
	}

	public StatusberichtApZuordnung createStatusberichtApZuordnung(StatusberichtArbeitspaket parent)
	{
		// Client calls are forwarded; the server creates the status report link with the given
		// parent report.
		if(!isServer())
		{
			return (StatusberichtApZuordnung)executeOnServer(parent);
		}
		HashMap<String, Object> attr = new HashMap();
		attr.put("statusbericht_arbeitspaket_id", parent);
		attr.put("apzuordnung_skills_id", this);

		return (StatusberichtApZuordnung)getObject(createObject(StatusberichtApZuordnung.class, attr));
	}

	@Override
	public double getStundensatzForPrognose() {
		// A missing rate reads as 0.0; the null state itself is what isAutoStundensatzForPrognose
		// reports as automatic.
		return ObjectUtils.coalesce(super.getStundensatzFuerPrognose(), 0.);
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
		// Turning auto on stores null; turning it off stores the current effective rate, so an
		// automatic setting becomes a fixed 0.0.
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
			// Both bounds are written inside one transaction so they are stored together.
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
		return false;
	}

	@Override
	public ProjektElement getProjektElement() {
		return getArbeitspaket().getProjektElement();
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> result = new ArrayList<>();
		result.addAll(super.getInlineObjects());
		// Reading the settings here may create and link them on the server as a side effect.
		result.add(getSettings());
		return result;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets: an empty list.
		return Arrays.<PersistentEMPSObject> asList();
	}
}
