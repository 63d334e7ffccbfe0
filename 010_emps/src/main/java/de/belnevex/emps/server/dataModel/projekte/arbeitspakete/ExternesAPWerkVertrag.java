/*
 * Models a contractual assignment that belongs to exactly one Arbeitspaket and plugs it into the
 * project tree as a leaf ProjektKnoten. Most hierarchy, rate and reporting queries are delegated
 * to that Arbeitspaket, and many booking and child queries return fixed empty, zero or null
 * results. Methods that change data or load settings first check isServer(); on a client they
 * forward the same call through executeOnServer. Several derived values are cached in fields: the
 * settings object, the plan-term performance, and working days both overall and per
 * Buchungsperiode. fireObjectChange clears the working-day caches whenever the run-time start or
 * end column changes.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ExternesapwerkvertragBean;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.TerminHandler;
import de.belnevex.emps.server.dataModel.projekte.statusbericht.StatusberichtApZuordnung;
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
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class ExternesAPWerkVertrag extends ExternesapwerkvertragBean implements IAbstractAPZuordnung, IAbstractExternesAP {

	/**
	 * Cached result of APZuordnungUtils.getPlanTerminPerformance; null means not computed yet, and
	 * resetPlanTerminPerformance sets it back to null.
	 */
	private Double planTerminPerformance;
	/**
	 * Lazily loaded by getSettings under settingsLock; once set it is returned as is.
	 */
	private ProjektSettings settings;

	/**
	 * Makes the owning Arbeitspaket the only object notified when this one is created.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getArbeitspaket());
	};

	/**
	 * The property names are persistent column names; a change to either run-time column drops
	 * both working-day caches so the next getter recomputes them from the new dates.
	 */
	public void fireObjectChange(String property, Object value) {
		if(Arrays.asList("laufzeit_start", "laufzeit_ende").contains(property)) {
			laufzeitArbeitstage = null;
			laufzeitArbeitstageJeBuchungsPeriode = null;
		}

		super.fireObjectChange(property, value);
	}

	/**
	 * The settings are read before deleteObject because getSettings loads nothing for a deleted
	 * object, so a reference not yet cached would be lost after deletion.
	 */
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
		} else {
			ProjektSettings settings = getSettings();
			deleteObject();
			if (settings != null) {
				settings.removeFromSystem();
			}
		}
	}

	@Override
	public List<StatusberichtApZuordnung> getStatusberichtApZuordnung() {
		return Collections.emptyList();
	}

	@Override
	public void setCompany(Company newCompany) {
		super.setCompanyId(newCompany);
	}

	@Override
	public Company getCompany() {
		return (Company) super.getCompanyId();
	}

	/**
	 * Returns the stored person reference, which getZugewieseneRessource exposes as the assigned
	 * resource.
	 */
	public Person getPerson_2(){
		return (Person) super.getPersonId();
	}

	/**
	 * A null stored value stays null; otherwise the stored value times 60 goes to Duration, so a
	 * stored 5 becomes new Duration(300).
	 */
	public Duration getSollStundenAlsDuration() {
		if(super.getSollStunden() == null) {
			return null;
		}
		return new Duration(super.getSollStunden()*60L);
	}

	public Duration getIstStundenAlsDuration() {
		if(super.getIststunden() == null) {
			return null;
		}
		return new Duration(super.getIststunden()*60L);
	}

	/**
	 * Stamps the current time as the update date before the new completion grade is stored, so the
	 * date changes even when the grade is set to null.
	 */
	@Override
	public void setFertigstellungsgrad(Integer fertigstellungsgrad) {
		Date today = Calendar.getInstance().getTime();
		setAktuallisierungsDatum(today);
		super.setFertigstellungsgrad(fertigstellungsgrad);
	}

	@Override
	public void setIststunden(Long istStunden) {
		Date today = Calendar.getInstance().getTime();
		setAktuallisierungsDatum(today);
		super.setIststunden(istStunden);
	}

	/**
	 * Goes through setIststunden so the update date is stamped; a null argument fails on
	 * getMinuten.
	 */
	public void setIstStundenAlsDuration(Duration istStunden) {
		setIststunden(istStunden.getMinuten());
	}

	/**
	 * Unlike the actual-hours setter, this writes straight to the bean and leaves the update date
	 * unchanged.
	 */
	public void setSollStundenAlsDuration(Duration sollStunden) {
		super.setSollStunden(sollStunden.getMinuten());
	}

	/**
	 * A completion grade set by hand wins; only when none is stored is the grade derived from
	 * actual and target values.
	 */
	public Integer getRealFertigstellungsGrad() {
		if(getFertigstellungsgrad() != null) {
			return getFertigstellungsgrad();
		}else {
			return getErrechnetenFG();
		}
	}

	/**
	 * Missing actual values count as 0 percent, while a missing or zero target gives null instead
	 * of dividing by zero; for example, actual 30 against target 120 gives 0.25 * 100 = 25, and
	 * the int cast truncates any fraction.
	 */
	public Integer getErrechnetenFG() {
		if(getIststunden() == null) {
			return 0;
		}
		if(getIststunden() != null && getSollStunden() != null && getSollStunden() != 0) {
			return (int) (getIstStundenAlsDuration().div(getSollStundenAlsDuration()) * 100);
		}

		return null;
	}

	public void setPerson(Person thePerson) {
		super.setPersonId(thePerson);
	}

	@Override
	public Arbeitspaket getArbeitspaket() {
		return (Arbeitspaket) super.getArbeitspaketId();
	}

	@Override
	public APStatus getStatus() {
		return (APStatus) super.getAApstatusId();
	}

	@Override
	public Planwert setStatus(APStatus newStatus) {
		// Status changes go through APZuordnungUtils, which returns a Planwert, while
		// setStatusOnly writes just the status column.
		return APZuordnungUtils.getInstance(getDataServer()).setStatus(this, newStatus);
	}

	@Override
	public void setStatusOnly(APStatus newStatus) {
		super.setAApstatusId(newStatus);
	}


	/**
	 * Hours still open on the parent Arbeitspaket: its planned hours minus the hours already
	 * assigned, for example 40 minus 25 gives 15.
	 */
	@Override
	public Duration getPlanbarStunden() {
		return getArbeitspaket().getPlanStunden()
				.minus(getArbeitspaket().getVerplantStunden());
	}

	@Override
	public double getPlanbarKosten() {
		return getArbeitspaket().getPlanbarKostenDL()
				- getArbeitspaket().getVerplantKostenDL();
	}

	@Override
	public boolean getIstEigeneLaufzeit() {
		return getLaufzeitStart() != null && getLaufzeitEnde() != null;
	}

	/**
	 * True when no hour-type Planwert exists, because getPlanStunden then falls back to
	 * ZERO_DURATION.
	 */
	@Override
	public  boolean isKeinPlanStunden() {
		return getPlanStunden().equals(Duration.ZERO_DURATION);
	}

	@Override
	public String getProjektKnotenNummer() {
		return null;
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

	/**
	 * This node never has children, so the child count is 0, the child lookups return null or
	 * empty lists, and booking-related values are fixed.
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
		return Duration.ZERO_DURATION;
	}

	@Override
	public Duration getIstStunden() {
		return Duration.ZERO_DURATION;
	}

	public boolean isBuchbar() {
		return false;
	}

	/**
	 * Progress here is the stored completion grade only, with null read as 0.0; the derived grade
	 * from getErrechnetenFG is not used.
	 */
	@Override
	public double getFortschrittStunden() {
		Integer ret = getFertigstellungsgrad();
		if(ret == null) {
			return 0.0;
		}
		return ret;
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
	 * Each end falls back separately: the own start first, then the Arbeitspaket's effective
	 * start, and without an Arbeitspaket a new DateUtil.
	 */
	@Override
	public DateUtil getRealDatumStart() {
		if (getLaufzeitStart() == null) {
			Arbeitspaket ap = getArbeitspaket();
			if (ap != null) {
				return ap.getRealLaufzeitStart();
			} else {
				return new DateUtil();
			}
		}
		return getLaufzeitStart();
	}

	/**
	 * Mirrors getRealDatumStart for the end, so one end can be stored here while the other is
	 * inherited.
	 */
	@Override
	public DateUtil getRealDatumEnde() {
		if (getLaufzeitEnde() == null) {
			Arbeitspaket ap = getArbeitspaket();
			if (ap != null) {
				return ap.getRealLaufzeitEnde();
			} else {
				return new DateUtil();
			}
		}
		return getLaufzeitEnde();
	}

	@Override
	public ProjektElement getRootElement() {
		return getParent().getRootElement();
	}

	/**
	 * On a client the boolean is sent to the server and the returned raw Map is cast back
	 * unchecked.
	 */
	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto) {
		if (!isServer()) {
			return (Map) executeOnServer(arbeitszeitNetto);
		}
		return KapaDaten.getKapaDaten(this, arbeitszeitNetto, true);
	}

	@Override
	public Duration getVerfuegbar() {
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

	/**
	 * Both ends are moved by the shared APZuordnungUtils logic; the parallel flag is passed
	 * through unchanged.
	 */
	@Override
	public void move(Long daysDiff, Boolean parallel) {
		APZuordnungUtils.getInstance(getDataServer()).move(this, daysDiff, parallel);
	}

	/**
	 * Writes both ends through setLaufzeit, so an inherited end becomes an own value; for example,
	 * an effective start on the 1st with daysDiff 3 stores the 4th and keeps the current effective
	 * end. The long is cut to int by intValue.
	 */
	@Override
	public void moveStartDate(Long daysDiff) {
		setLaufzeit(getRealDatumStart().addDay(daysDiff.intValue()), getRealDatumEnde());
	}

	@Override
	public void moveEndDate(Long daysDiff) {
		setLaufzeit(getRealDatumStart(), getRealDatumEnde().addDay(daysDiff.intValue()));
	}

	/**
	 * Bottom-up date changes run only on the server through TerminHandler, which receives this
	 * node as the starting point.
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

	@Override
	public boolean isAvailableFor(ClientConnection connection) {
		return getArbeitspaket().isAvailableFor(connection);
	}

	@Override
	public boolean hasEigeneAnfangsLaufzeit() {
		return getAnfangsterminStart() != null && getAnfangsterminEnde() != null;
	}

	/**
	 * Both start-term columns are written together, on the server only.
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
	 * Walks up through the parents until one has its own start term; null when no ancestor has
	 * one.
	 */
	@Override
	public Date getRealAnfangsterminStart() {
		if (getAnfangsterminStart() != null) {
			return getAnfangsterminStart();
		} else if (getParent() != null) {
			return getParent().getRealAnfangsterminStart();
		}
		return null;
	}

	@Override
	public Date getRealAnfangsterminEnde() {
		if (getAnfangsterminEnde() != null) {
			return getAnfangsterminEnde();
		} else if (getParent() != null) {
			return getParent().getRealAnfangsterminEnde();
		}
		return null;
	}

	/**
	 * The simple flag and both boundaries are not used here; client and server both compute the
	 * same result as the one-argument overload.
	 */
	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto, boolean simple, DateUtil boundaryStart, DateUtil boundaryEnd) {
		if (!isServer()) {
			return (Map) executeOnServer(arbeitszeitNetto);
		}
		return KapaDaten.getKapaDaten(this, arbeitszeitNetto, true);
	}

	/**
	 * Guards the lazy load in getSettings so concurrent callers share one settings instance.
	 */
	private final Object settingsLock = new Object();
	@Override
	public ProjektSettings getSettings() {
		synchronized (settingsLock) {
			// A deleted object without cached settings gets null. On the server the stored
			// reference is used, or a ProjektSettings is created with no attributes and linked. On
			// the client the instance comes from the server, and in both cases this object is set
			// as its holder.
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
	 * The default from IAbstractAPZuordnung runs only on the server; a client call is forwarded.
	 */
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
	};

	@Override
	public ProjektKnotenStatus getProjektKnotenStatus() {
		return null;
	}

	@Override
	public double getNumberOfWorkingDays() {
		return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
	}

	@Override
	public double getNumberOfWorkingDaysUntilNow() {
		return getNumberOfWorkingDaysUntilX(getServerDate());
	}

	/**
	 * A date after the end gives the full count, a date before the start gives 0.0, and otherwise
	 * days from the start to the date are counted; for example, with a run time from the 1st to
	 * the 10th and a date of the 5th, the 1st to the 5th is counted. The after check in the second
	 * branch can no longer match, because the first branch handled it.
	 */
	@Override
	public double getNumberOfWorkingDaysUntilX(DateUtil date) {
		if (date.after(getRealDatumEnde())) {
			return getNumberOfWorkingDays(getRealDatumStart(), getRealDatumEnde());
		} else if (date.before(getRealDatumStart()) || date.after(getRealDatumEnde())) {
			return 0.0;
		}
		return getNumberOfWorkingDays(getRealDatumStart(), date);
	}

	/**
	 * The working-day calendar of the owning Arbeitspaket decides the count.
	 */
	@Override
	public double getNumberOfWorkingDays(DateUtil start, DateUtil ende) {
		return getArbeitspaket().getNumberOfWorkingDays(start, ende);
	}

	@Override
	public boolean isErledigt() {
		return getStatus().isErledigt();
	}

	@Override
	public boolean isPlanungsZustand() {
		return getRootElement().isPlanungsZustand();
	}

	@Override
	public OrganisationsElement getZugewieseneRessource() {
		return getPerson_2();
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

	/**
	 * Builds a new ApZuordnungDataCollection for each call, using the DataServer of this object's
	 * store.
	 */
	@Override
	public Map<Object, Object> getApZuordnungDataMap() {
		DataServer ds = DataServer.getInstance(getObjectStore());
		return new ApZuordnungDataCollection(ds).provideDataMap(this);
	}

	@Override
	public List<Dokument> getAllDokumente(boolean rekursiv) {
		// The rekursiv flag is ignored because this leaf has no sub-nodes whose documents could be
		// added.
		return getAllDokumente();
	}

	/**
	 * Booking caches are not kept for this type, so the call does nothing.
	 */
	@Override
	public void cacheStundenbuchung(long minuten, Date startZeit, Date endeZeit) {
	}

	@Override
	public boolean isAbgeschlossen() {
		return getStatus().isErledigt();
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
		return false;
	}

	/**
	 * Computed once and then served from the field until resetPlanTerminPerformance clears it.
	 */
	@Override
	public double getPlanTerminPerformance() {
		if(planTerminPerformance == null) {
			planTerminPerformance = APZuordnungUtils.getInstance(getDataServer()).getPlanTerminPerformance(this);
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
	 * Passing true selects links where this object is the predecessor, so their successors are
	 * collected.
	 */
	@Override
	public List<ProjektKnoten> getAllTerminverkettungsNachfolger() {
		List<ProjektKnoten> ret = new ArrayList<>();
		for(TerminverkettungAPZuordnung tv : getAllTerminverkettungen(true)) {
			ret.add(tv.getNachfolger());
		}
		return ret;
	}

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsVorgaenger() {
		List<ProjektKnoten> ret = new ArrayList<>();
		for(TerminverkettungAPZuordnung tv : getAllTerminverkettungen(false)) {
			ret.add(tv.getVorgaenger());
		}
		return ret;
	}

	/**
	 * Creates a TerminverkettungAPZuordnung with this object as predecessor, the given node as
	 * successor and the minimum buffer in days.
	 */
	@Override
	public TerminVerkettung createTerminVerkettungWith(ProjektKnoten nachfolger, int pufferZeitInTagen) {
		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("vorgaenger_id", this);
		attributes.put("nachfolger_id", nachfolger);
		attributes.put("mindest_pufferzeit_in_tagen", pufferZeitInTagen);
		return (TerminVerkettung) getObject(createObject(TerminverkettungAPZuordnung.class, attributes));
	}

	/**
	 * The flag picks the foreign-key column that must point at this object: vorgaenger_id for
	 * outgoing links, nachfolger_id for incoming ones.
	 */
	private List<TerminverkettungAPZuordnung> getAllTerminverkettungen(boolean nachfolger) {
		return getLazyList(TerminverkettungAPZuordnung.class, getDependants(TerminverkettungAPZuordnung.class, nachfolger ? "vorgaenger_id" : "nachfolger_id"));
	}

	/**
	 * Returns the first outgoing link whose successor equals the given node, or null when none
	 * matches.
	 */
	@Override
	public TerminVerkettung getTerminVerkettungWith(ProjektKnoten nachfolger) {
		for(TerminverkettungAPZuordnung t : getAllTerminverkettungen(true)) {
			IAbstractAPZuordnung aNachfolger = t.getNachfolger();
			if(aNachfolger.equals(nachfolger)) {
				return t;
			}
		}
		return null;
	}

	@Override
	public Boolean getIsTemplate() {
		return getArbeitspaket().getIsTemplate();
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
	 * The report type is ignored; one stored strategy applies to every type.
	 */
	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		return getMeldestrategie();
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

	/**
	 * As a leaf, the recursive collection holds only this object.
	 */
	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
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
		planTerminPerformance = null;
	}

	@Override
	public Projekttyp getProjektTyp() {
		return getArbeitspaket().getProjektTyp();
	}

	@Override
	public HashMap<OrganisationsElement, TreeSet<Firmenrolle>> getProjektTeam() {
		return new HashMap<>();
	}

	@Override
	public String getIconKey() {
		return null;
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Externes-AP-Werkvertrag");
	}

	/**
	 * References to settings, status and company block deletion with the default in-use error,
	 * while the start and end markers and the person report OK with their column names, and the
	 * Arbeitspaket reports OK without one.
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
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAApstatusId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "person_id");
	}

	/**
	 * Calendar days between the effective start and end, both of which may be inherited from the
	 * Arbeitspaket.
	 */
	@Override
	public long getLaufzeitKalendertage() {
		return DateUtil.getTimeDifference(getRealDatumStart(), getRealDatumEnde(), TimeUnit.DAYS);
	}

	/**
	 * Cache for working days over the whole run time, cleared in fireObjectChange.
	 */
	private Long laufzeitArbeitstage = null;
	@Override
	public long getLaufzeitArbeitstage() {
		if(laufzeitArbeitstage == null) {
			laufzeitArbeitstage = APZuordnungUtils.getInstance(getDataServer()).getLaufzeitArbeitstage(this);
		}
		return laufzeitArbeitstage;
	}

	/**
	 * Cache with one entry per booking period, also cleared in fireObjectChange. Collectors.toMap
	 * throws IllegalStateException if two periods are equal as keys.
	 */
	private Map<BuchungsPeriode, Long> laufzeitArbeitstageJeBuchungsPeriode = null;
	@Override
	public Map<BuchungsPeriode, Long> getLaufzeitArbeitstageJeBuchungsPeriode() {
		if(laufzeitArbeitstageJeBuchungsPeriode == null) {
			laufzeitArbeitstageJeBuchungsPeriode = getBuchungsperioden().stream()
					.collect(Collectors.toMap(
							bp -> bp,
							bp -> APZuordnungUtils.getInstance(getDataServer()).getLaufzeitArbeitstage(this, bp.getStart(), bp.getEnde())));
		}
		return laufzeitArbeitstageJeBuchungsPeriode;
	}

	/**
	 * Reads the first hour-type entry of the reversed plan-value list, so the last one in the
	 * dependency's order; with no entries the result is ZERO_DURATION.
	 */
	@Override
	public Duration getPlanStunden() {
		return getPlanwerteStunden().stream()
				.map(p -> p.getWertAsDuration())
				.findFirst()
				.orElse(Duration.ZERO_DURATION);
	}

	/**
	 * Same selection as getPlanStunden but over the cost-type entries, with 0.0 when there are
	 * none.
	 */
	@Override
	public double getPlanKostenDL() {
		return getPlanwerteKosten().stream()
				.map(p -> p.getWertAsDouble())
				.findFirst()
				.orElse(0.0);
	}

	/**
	 * Change time of the same hour entry that getPlanStunden reads, or null without one.
	 */
	@Override
	public Date getStandPlanStunden() {
		return getPlanwerteStunden().stream()
				.map(p -> p.getAenderungszeit())
				.findFirst()
				.orElse(null);
	}

	/**
	 * ReverseListWrapper inverts the dependency's order, so findFirst in the plan getters picks
	 * the entry the dependency lists last.
	 */
	@Override
	public List<Planwert> getPlanwerte() {
		return new ReverseListWrapper(getLazyList(Planwert.class, getPlanwerteDependency().getDependencies()));
	}

	@Override
	public Dependency getPlanwerteDependency() {
		return getDependancy(Planwert.class, Collections.singletonList("aenderungszeit"));
	}

	/**
	 * Splits plan values by getIsStunden: true marks hour entries, and getPlanwerteKosten takes
	 * the rest.
	 */
	private List<Planwert> getPlanwerteStunden() {
		return getPlanwerte().stream()
				.filter(p -> p.getIsStunden())
				.collect(Collectors.toList());
	}

	private List<Planwert> getPlanwerteKosten() {
		return getPlanwerte().stream()
				.filter(p -> !p.getIsStunden())
				.collect(Collectors.toList());
	}

	@Override
	public double getIstKostenDL() {
		return 0.0;
	}

	@Override
	public double getStundensatz(DateUtil dateUtil) {
		return 0;
	}

	@Override
	public double getStundensatzForPrognose() {
		return getArbeitspaket().getStundensatzForPrognose();
	}

	/**
	 * The rate for forecasts always comes from the Arbeitspaket, so this setter and the auto flag
	 * setter store nothing.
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

	/**
	 * Both columns are written in one transaction so the start and end change together; each write
	 * goes through fireObjectChange and clears the working-day caches.
	 */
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

	@Override
	public boolean isUeberbucht() {
		return false;
	}

	@Override
	public ProjektElement getProjektElement() {
		return getArbeitspaket().getProjektElement();
	}
	
	/**
	 * The settings object is added to the inherited inline objects; getSettings may create it here
	 * if none is linked yet.
	 */
	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> result = new ArrayList<>();
		
		result.addAll(super.getInlineObjects());
		
		result.add(getSettings());
		
		return result;
	}
}
