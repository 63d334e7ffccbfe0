/*
 * Takes a snapshot of one work-package assignment as an integer-keyed data map, clipped to a
 * display window, and also acts as a booking target. createAPZuordnugCollection builds the
 * collection and records a clipping limit only where the assignment's real start or end lies
 * outside the window. provideDataMap copies status, hours, flags and dates into the map; the typed
 * getters read them back from it. The booking, listener and id methods skip the map and forward to
 * the live assignment, which must implement IAbstractBuchbareAPZuordnung.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.time.LocalDate;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Wrapper Klasse, die alle relevanten Informationen einer AbstractAPZuordnung bereithält.
 *
 */
public class RSMApZuordnungDataCollection extends RSMDataCollectionBase<PersistentEMPSObject> implements IAbstractBuchbar {

	/**
	 * Keys from 100 upward stay clear of the base class keys 0 to 17, so both sets can share one
	 * map.
	 */
	private static final int AP_STATUS = 100;
	private static final int AP_TYP = 101;
	private static final int HAS_STUNDEN_IN_VERGANGENHEIT = 102;
	private static final int IS_EXTERN = 103;
	private static final int IS_PLAN_TERMIN_UEBERSCHREITUNG = 104;
	private static final int AP_NUMMER = 106;
	private static final int TEAM_AP_BUCHBAR = 107;
	private static final int IS_NICHT_BUCHBAR = 108;
	private static final int STAND_AKTUELLER_PLAN = 111;
	private static final int THE_OBJECT = 113;
	private static final int IS_PLANBAR = 114;

	/**
	 * Window limits that replace the real start and end in the data map; null means the real date
	 * lies inside the window.
	 */
	private Date exceedingLaufzeitStart;
	private Date exceedingLaufzeitEnde;

	private RSMApZuordnungDataCollection(PersistentEMPSObject obj) {
		super(obj);
	}

	public RSMApZuordnungDataCollection(Map<Integer, Object> map) {
		super(map);
	}

	/**
	 * Example: for an assignment running from day 1 to day 40 and limits of day 10 and day 30,
	 * both limits are recorded. The map then shows day 10 to day 30 with both exceeding flags set.
	 * An assignment already inside the window keeps its real dates and gets no flags.
	 */
	public static RSMApZuordnungDataCollection createAPZuordnugCollection(IAbstractAPZuordnung zuordnung, Date limitStart, Date limitEnde) {
		final RSMApZuordnungDataCollection collection = new RSMApZuordnungDataCollection((PersistentEMPSObject) zuordnung);
		if(zuordnung.getRealDatumStart().beforeDate(limitStart)) {
			collection.setExceedingLaufzeitStart(limitStart);
		}
		if(zuordnung.getRealDatumEnde().afterDate(limitEnde)) {
			collection.setExceedingLaufzeitEnde(limitEnde);
		}
		return collection;
	}

	/**
	 * Values that only make sense for plannable assignments (remaining hours, plan hours,
	 * progress) are left out when isPlanbar is false. For those keys the base getters fall back to
	 * their defaults, such as 0.0 for getFertigstellung.
	 */
	@Override
	public Map<Integer, Object> provideDataMap(PersistentEMPSObject pObj) {
		final Map<Integer, Object> ret = new HashMap<>();
		final IAbstractAPZuordnung obj = (IAbstractAPZuordnung) pObj;
		Object apName = obj.getArbeitspaket().getName();
		// A missing work-package name is replaced by a TranslatableString, so AP_NAME always holds
		// something.
		if (apName == null) {
			apName = new TranslatableString("Arbeitspaket");
		}
		// The live assignment is stored as well, because getAbstractAPZuordnung and every
		// forwarded booking call read it back from this key.
		ret.put(THE_OBJECT, pObj);
		ret.put(AP_NAME, apName);
		ret.put(STAND_AKTUELLER_PLAN, obj.getStandPlanStunden());
		ret.put(AP_STATUS, obj.getAPStatus());
		ret.put(GELEISTET, obj.getIstStunden());
		if(obj.isPlanbar()) {
			ret.put(NOCH_ZU_LEISTEN, obj.getNochZuLeistenStunden());
			ret.put(AKTUELLER_PLAN, obj.getPlanStunden());
		}
		ret.put(ID, obj.getId());
		ret.put(AP_TYP, obj.getArbeitspaket().getTyp());
		ret.put(HAS_STUNDEN_IN_VERGANGENHEIT, obj.getArbeitspaket().isOffeneStundenInVergangenheit());
		// With no assigned resource the assignment counts as not external; otherwise the
		// resource's isFLM is checked at the server date.
		ret.put(IS_EXTERN, obj.getZugewieseneRessource() != null ? obj.getZugewieseneRessource().isFLM(pObj.getServerDate()) : false);
		ret.put(IS_PLAN_TERMIN_UEBERSCHREITUNG, obj.getArbeitspaket().getIsPlanTerminUeberschreitung());
		// A non-plannable assignment is always stored as not overbooked.
		if(obj.isPlanbar()) {
			ret.put(IS_UEBERBUCHT, obj.isUeberbuchtStunden());
		} else {
			ret.put(IS_UEBERBUCHT, false);
		}
		ret.put(NUMBER_OF_WORKING_DAYS, obj.getNumberOfWorkingDays());
		ret.put(IS_ZUKUNFT, false);
		if(obj.isPlanbar()) {
			ret.put(FERTIGSTELLUNG, obj.getFortschrittStunden());
		}
		ret.put(START_DATUM, obj.getRealDatumStart());
		ret.put(ENDE_DATUM, obj.getRealDatumEnde());
		ret.put(HAS_EIGENE_LAUFZEIT, obj.hasEigeneLaufzeit());
		ret.put(AP_NUMMER, String.valueOf(obj.getArbeitspaket().getNummer()));
		// For a team assignment exactly one of these two flags is true, depending on
		// getIstBuchbar. For any other assignment both are false.
		ret.put(TEAM_AP_BUCHBAR, obj instanceof APZuordnungTeam && ((APZuordnungTeam) obj).getIstBuchbar());
		ret.put(IS_NICHT_BUCHBAR, obj instanceof APZuordnungTeam && !((APZuordnungTeam) obj).getIstBuchbar());
		ret.put(IS_PLANBAR, obj.isPlanbar());
		// These writes must follow the real start and end dates so that the window limit
		// overwrites them and the exceeding flag is set.
		if(exceedingLaufzeitStart != null) {
			ret.put(START_DATUM, exceedingLaufzeitStart);
			ret.put(IS_EXCEEDING_START, true);
		}
		if(exceedingLaufzeitEnde != null) {
			ret.put(ENDE_DATUM, exceedingLaufzeitEnde);
			ret.put(IS_EXCEEDING_END, true);
		}
		return ret;
	}


	/**
	 * Returns the stored start, which is the window limit rather than the real start when the
	 * start was clipped.
	 */
	public Date getRealLaufzeitStart() {
		return getStartDate();
	}

	public Date getRealLaufzeitEnde() {
		return getEndDate();
	}

	public Date getStandAktuellerPlan() {
		return getDate(STAND_AKTUELLER_PLAN);
	}

	/**
	 * Not cached: asks the live assignment on every call.
	 */
	public Duration getVerfuegbar() {
		return getAbstractAPZuordnung().getVerfuegbar();
	}

	public APStatus getAPStatus() {
		return (APStatus) getEMPSObject(AP_STATUS);
	}

	public APTyp getAPTyp() {
		return (APTyp) getEMPSObject(AP_TYP);
	}

	public boolean hasStundenInVergangenheit() {
		return getBool(HAS_STUNDEN_IN_VERGANGENHEIT);
	}

	public boolean isExtern() {
		return getBool(IS_EXTERN);
	}

	public boolean isPlanTerminUeberschreitung() {
		return getBool(IS_PLAN_TERMIN_UEBERSCHREITUNG);
	}

	public boolean isUeberbucht(){
		return getBool(IS_UEBERBUCHT);
	}

	public boolean isBuchbaresTeamAP() {
		return getBool(TEAM_AP_BUCHBAR);
	}

	public boolean isNichtBuchbar() {
		return getBool(IS_NICHT_BUCHBAR);
	}

	public String getAPNummer() {
		return getString(AP_NUMMER);
	}



	public IAbstractAPZuordnung getAbstractAPZuordnung() {
		return (IAbstractAPZuordnung) getEMPSObject(THE_OBJECT);
	}

	/**
	 * Throws ClassCastException if the stored assignment does not implement
	 * IAbstractBuchbareAPZuordnung. Every booking method below relies on this cast.
	 */
	private IAbstractBuchbareAPZuordnung getAbstractBuchbareAPZuordnung() {
		return (IAbstractBuchbareAPZuordnung)getAbstractAPZuordnung();
	}

	@Override
	public Stundenbuchung createBuchung(Date zeitpunkt, Duration minuten, Person person, Activity leistungsArt, String kommentar) {
		return getAbstractBuchbareAPZuordnung().createBuchung(zeitpunkt, minuten, person, leistungsArt, kommentar);
	}

	@Override
	public List<DateUtil> createBuchung(List<DateUtil> selectedObjects, Duration duration, Person person, String kommentar) {
		return getAbstractBuchbareAPZuordnung().createBuchung(selectedObjects, duration, person, kommentar);
	}

	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(Date date) {
		return getAbstractBuchbareAPZuordnung().getAllBuchungenAtDate(date);
	}

	@Override
	public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(Date from, Date to) {
		return getAbstractBuchbareAPZuordnung().getAllStundenbuchungenStandGeleistetImZeitraum(from, to);
	}

	@Override
	public List<Stundenbuchung> getBuchungen() {
		return getAbstractBuchbareAPZuordnung().getBuchungen();
	}

	@Override
	public Date getFirstBuchungstag() {
		return getAbstractBuchbareAPZuordnung().getFirstBuchungstag();
	}

	@Override
	public Activity getGueltigeLeistungsart(Person person, DateUtil datum) {
		return getAbstractBuchbareAPZuordnung().getGueltigeLeistungsart(person, datum);
	}

	@Override
	public Set<String> getKommentarHistory() {
		return getAbstractBuchbareAPZuordnung().getKommentarHistory();
	}

	@Override
	public Date getLastBuchungstag() {
		return getAbstractBuchbareAPZuordnung().getLastBuchungstag();
	}

	@Override
	public Optional<LocalDate> getFertigstellungstermin() {
		return getAbstractBuchbareAPZuordnung().getFertigstellungstermin();
	}

	@Override
	public Date getStandGeleistet() {
		return getAbstractBuchbareAPZuordnung().getStandGeleistet();
	}

	@Override
	public Duration getSummeBuchungenAtDate(Date date) {
		return getAbstractBuchbareAPZuordnung().getSummeBuchungenAtDate(date);
	}

	@Override
	public Duration getSummeBuchungenAtDate(Person person, Date date) {
		return getAbstractBuchbareAPZuordnung().getSummeBuchungenAtDate(person, date);
	}

	@Override
	public boolean hasBuchungenAtDate(Date date) {
		return getAbstractBuchbareAPZuordnung().hasBuchungenAtDate(date);
	}

	@Override
	public boolean hasKommentarHistory() {
		return getAbstractBuchbareAPZuordnung().hasKommentarHistory();
	}

	@Override
	public boolean hasPlan() {
		return getAbstractBuchbareAPZuordnung().hasPlan();
	}

	@Override
	public boolean isErledigt() {
		return getAbstractBuchbareAPZuordnung().isErledigt();
	}

	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		return getAbstractBuchbareAPZuordnung().addEMPSObjectListener(l);
	}

	/**
	 * Reads the id from the live assignment, whereas the base getID reads the value cached in the
	 * data map.
	 */
	@Override
	public long getId() {
		return getAbstractBuchbareAPZuordnung().getId();
	}

	@Override
	public void removeEMPSObjectListener(EMPSObjectListener l) {
		getAbstractBuchbareAPZuordnung().removeEMPSObjectListener(l);
	}

	/**
	 * Returns only the bookings of the given person at the date.
	 */
	@Override
	public List<Stundenbuchung> getAllBuchungenAtDate(Date date, Person person) {
		return getAbstractBuchbareAPZuordnung().getAllBuchungenAtDate(date, person);
	}

	public boolean isPlanbar() {
		return getBool(IS_PLANBAR);
	}

	@Override
	public void buchungRemoved(Duration minuten, Date standGeleistet, Date buchungszeit) {
		// nicht nötig
	}

	@Override
	public void buchungChanged(Duration diff, DateUtil standGeleistet) {
		// nicht nötig
	}

	/**
	 * Returns the type constant of this class, like NullBuchbar.
	 */
	@Override
	public TYP getTyp() {
		return TYP.RSMApZuordnungDataCollection;
	}

	/**
	 * Effective only when set before provideDataMap builds the map, since the override is applied
	 * there.
	 */
	public void setExceedingLaufzeitStart(Date start) {
		this.exceedingLaufzeitStart = start;
	}

	public void setExceedingLaufzeitEnde(Date ende) {
		this.exceedingLaufzeitEnde = ende;
	}

	/**
	 * Path and booking-target details are not offered here and always come back empty.
	 */
	@Override
	public List<String> getPfad() {
		return Collections.emptyList();
	}

	@Override
	public String getBuchungszielName() {
		return "";
	}

	@Override
	public Optional<String> getBuchungszielNummer() {
		return Optional.empty();
	}

	@Override
	public Optional<String> getBuchungszielRootName() {
		return Optional.empty();
	}

	@Override
	public Optional<String> getBuchungszielRootNummer() {
		return Optional.empty();
	}
}
