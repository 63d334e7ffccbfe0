/*
 * Holds the server-side booking, planning and status logic for work-package assignments (person
 * and team assignments, and skills assignments for plan values), always working on the assignment
 * passed in. Most public methods check isServer() and, on a client, forward the same arguments
 * through executeOnServer, so their bodies only run on the server. Monthly plan and target series
 * are built as cumulative minute values at each period end and then differenced into per-period
 * amounts. Remaining effort is prorated over working days taken from a location, person or
 * logged-on-user model. Plan changes are recorded by creating new Planwert objects, guarded by the
 * assignment's booking limits.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.IZukunftsProjektZuordnung;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.IllegalPlanException;
import de.belnevex.emps.server.dataModel.projekte.Planwert;
import de.belnevex.emps.server.dataModel.projekte.ProjektStandortHelper;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.leistungsartKonto.LeistungsartKontoHandler;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ForkJoinPool;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Meta object with no creation notifications, no logging targets and no deletion; its only state
 * is the object store handed up from the DataServer.
 */
public class APZuordnungUtils extends PersistentAdmileoObject {

	private static final Logger log = LoggerFactory.getLogger(APZuordnungUtils.class);

	@SuppressWarnings("unused")
	private Person person;

	public APZuordnungUtils(DataServer dataServer)
	{
		// Binds the helper to the server's object store, which the evaluate queries and object
		// creation below go through.
		super(dataServer.getObjectStore());
	}

	/**
	 * Creates one Stundenbuchung for the assignment and, if the booking has an activity, attaches
	 * the matching account to the assignment's project element. On a client the same arguments are
	 * sent to the server.
	 */
	public Stundenbuchung createBuchung(IAbstractBuchbareAPZuordnung apz, Date datum,  Duration dauer, Person person, Activity leistungsArt, String kommentar) {
		if(isServer()){
			HashMap<String, Object> attributes = new HashMap<String, Object>();
			// Minutes are stored as the absolute value of the duration.
			attributes.put("minuten", dauer.getMinutenAbsolut());
			attributes.put("buchungszeit", datum);
			attributes.put("person_id", person);
			attributes.put("a_activity_id", leistungsArt);
			attributes.put("kommentar", kommentar);
			// The booking's stand_geleistet is the server's date, not the booking date, so the two
			// can differ for bookings made after the fact.
			attributes.put("stand_geleistet", getServerDate());

			// Only person and team assignments get a link column; any other buchbare assignment
			// type produces a booking with no assignment reference.
			if(apz instanceof APZuordnungPerson) {
				attributes.put("apzuordnung_person_id", apz);
			}else if(apz instanceof APZuordnungTeam) {
				attributes.put("apzuordnung_team_id", apz);
			}

			Stundenbuchung stundenbuchung = (Stundenbuchung) getObject(createObject(Stundenbuchung.class, attributes));

			// Reads the activity back from the created booking rather than using leistungsArt, so
			// the account is only assigned when the stored booking actually has one.
			Activity act = stundenbuchung.getActivity();
			if(act != null) {
				final LeistungsartKontoHandler leistungsartKontoHandler = new LeistungsartKontoHandler();
				// The project element is passed lazily as a supplier, so it is only resolved when
				// the handler needs it.
				leistungsartKontoHandler.assignKontoToProjektElement(() -> apz.getArbeitspaket().getProjektElement() , act);
			}

			return stundenbuchung;
		} else {
			return (Stundenbuchung) executeOnServer(apz, datum, dauer, person, leistungsArt, kommentar);
		}
	}


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}


	@Override
	public boolean isMetaObject() {
		return true;
	}

	/**
	 * Shifts the assignment's own runtime by daysDiff calendar days at both ends, keeping its
	 * length. Assignments without their own runtime are left unchanged. daysDiff must not be null
	 * because intValue() is called on it.
	 */
	public void move(IAbstractAPZuordnung apz, Long daysDiff, Boolean parallel) {
		if( !isServer() ) {
			executeOnServer(apz, daysDiff, parallel);
		} else {
			if(apz.hasEigeneLaufzeit() ) {
				Calendar cal = Calendar.getInstance();
				cal.setTime(apz.getRealDatumStart());
				// Example: start on the 10th and end on the 20th with daysDiff 3 gives the 13th
				// and the 23rd; a negative value moves the runtime earlier.
				cal.add(Calendar.DAY_OF_MONTH, daysDiff.intValue());
				Date start = cal.getTime();
				// The same Calendar is reused for the end date, so start has to be captured in a
				// variable before it is reset.
				cal.setTime(apz.getRealDatumEnde());
				cal.add(Calendar.DAY_OF_MONTH, daysDiff.intValue());
				apz.setLaufzeit(start, cal.getTime());
			}
		}
	}

	/**
	 * Collects the distinct comments of all bookings; the TreeSet drops duplicates and returns
	 * them in natural string order.
	 */
	public Set<String> getKommentarHistory(IAbstractBuchbareAPZuordnung apz) {
		Set<String> set = new TreeSet<String>();
		List<Stundenbuchung> buchungen = apz.getBuchungen();
		for (Stundenbuchung stundenbuchung : buchungen) {
			// Null and empty comments are skipped so they never appear as history entries.
			if(stundenbuchung.getKommentar() != null && !stundenbuchung.getKommentar().isEmpty()) {
				set.add(stundenbuchung.getKommentar());
			}
		}
		return set;
	}

	/**
	 * Gibt den Ist-Wert bezogen auf eine MeldeKlasse zurück.
	 * @param meldeTyp MeldeTyp.
	 */
	public Object getIstWert(IAbstractAPZuordnung apz, int meldeTyp)
	{
		// PLAN yields the booked hours as a Duration and TERMIN yields the current date, so
		// callers must cast the Object to match the type they asked for.
		switch (meldeTyp)
		{
			case MeldeTyp.PLAN:
				return apz.getIstStunden();
			case MeldeTyp.TERMIN:
				return new Date();
		}
		// Any other type is logged and answered with null, so callers must handle a null result.
		log.error("FEHLER: APZuordnungUtils.java ---> getIstWert(MeldeTyp):\n\tMeldetyp für diese Meldeklasse nicht bekannt.\n\tMeldeTyp: {}", meldeTyp);
		return null;
	}

	/**
	 * Gibt den Soll-Wert bezogen auf eine MeldeKlasse zurueck.
	 * @param meldeTyp MeldeTyp.
	 */
	public Object getSollWert(IAbstractAPZuordnung apz, int meldeTyp)
	{
		// Mirrors getIstWert: PLAN gives the planned hours and TERMIN the real end date as the
		// target value.
		switch (meldeTyp)
		{
			case MeldeTyp.PLAN:
				return apz.getPlanStunden();
			case MeldeTyp.TERMIN:
				return apz.getRealDatumEnde();
		}
		log.error("FEHLER: APZuordnungUtils.java ---> getSollWert(MeldeTyp):\n\tMeldetyp für diese Meldeklasse nicht bekannt.\n\tMeldeTyp: {}", meldeTyp);
		return null;
	}

	/**
	 * Rechnet die tatsächliche tägliche Arbeitszeit aus.
	 * Sie wird nach folgender Formel berechnet:
	 *
	 * nochZuLeisten : restlicheLaufzeit.
	 *
	 * Die restliche Laufzeit wird dabei in Arbeitstagen berecnet, unter Berücksichtigung des Standortes.
	 *
	 * @return - Die tatsächliche tägliche Arbeitszeit
	 */
	public double getTatsaechlicheTaeglicheArbeitszeit(IAbstractAPZuordnung apz)
	{
		double ret = 0.0;

		// A missing remaining effort counts as zero, which gives a daily rate of 0.
		Duration nochZuLeisten = apz.getNochZuLeistenStunden() != null ? apz.getNochZuLeistenStunden() : Duration.ZERO_DURATION;
		double nochZuLeistenMinuten = nochZuLeisten.getMinutenAbsolut();
		double restLaufzeit = getRestLaufzeitInTagen(apz);

		// Example: 600 minutes still to do over 4 remaining days gives 150 minutes per day. With
		// no remaining days the whole remainder counts as due on one day.
		if (restLaufzeit > 0) {
			ret = nochZuLeistenMinuten / restLaufzeit;
		} else  {
			ret = nochZuLeistenMinuten;
		}
		return ret;
	}

	/**
	 * Berechnet die Anzahl der restlichen Arbeitstage bis zum Ende der Laufzeit.
	 * Ist kein WorkingDayModel bekannt, werden alle Kalendertage gezählt.
	 */
	public double getRestLaufzeitInTagen(IAbstractAPZuordnung apz)
	{
		// Tage, die noch vor einem sind.
		final DateUtil today = new DateUtil(Calendar.getInstance().getTime());
		// Once today is past the real end there are no days left, and the caller falls back to the
		// full remaining minutes.
		if (today.after(apz.getRealDatumEnde())) {
			return 0.0;
		}
		//		 Die Anzahl der restlichen Tage wird über DateUtil des RestlaufzeitEndes - restlaufzeitstart berechnet
		double arbeitstage = 0.0;

		// Wenn ein Standort bekannt ist, so wird an diesem Standort, das WorkingDaysModel genutzt.
		// Dadurch werden Feiertage und Wochenenden berücksichtigt.
		WorkingDayModel wdm = null;
		// The project element's real location takes precedence; only without one is the logged-on
		// user's working-day model used.
		if (apz.getArbeitspaket().getProjektElement().getRealLocation() != null) {
			Location location = apz.getArbeitspaket().getProjektElement().getRealLocation();
			wdm = location.getWorkingDayModel();
		} else {
			// Gibt es keinen Standort, so nehme ich über den DataServer die eingeloggte Person.
			// An deren WorkingDaysModel,  werden die Arbeitstage bestimmt.
			DataServer server = DataServer.getInstance(getObjectStore());
			Person loggedOnUser = server.getLoggedOnUser();
			if (loggedOnUser != null)  {
				wdm = loggedOnUser.getWorkingDayModel();
			}
		}

		if (wdm != null) {
			// Working days are counted from the later of today and the start of the real start
			// date, so an assignment that has not started yet is measured over its whole runtime.
			arbeitstage = wdm.getNumberOfWorkingDays(DateUtil.max(today, apz.getRealAnfangsterminStart()), apz.getRealDatumEnde());
		} else {
			 // Without any model, plain calendar days from today to the end are counted, ignoring
			 // the start date.
			 arbeitstage = DateUtil.differenzInTag(today, apz.getRealDatumEnde());
		}
		return arbeitstage;
	}

	/**
	 * Berechnet das Verhältnis zwischen normaler Arbeitszeit und benötigter Arbeitszeit um den Termin einzuhalten.
	 * @return Verhältnis normale / tatsächlich benötigte tägliche Arbeitszeit.
	 */
	public double getPlanTerminPerformance(IAbstractAPZuordnung apz) {

		// Example: 120 normal minutes per day against 150 needed gives 0.8, meaning the deadline
		// needs more than the normal pace. If nothing is left to do, the result is positive
		// infinity.
		return getTatsaechlicheTaeglicheArbeitszeit(apz) > 0 ? getNormaleTaeglicheArbeitszeit(apz)/getTatsaechlicheTaeglicheArbeitszeit(apz) : Double.POSITIVE_INFINITY;
	}


	/**
	 * Gibt auf Basis der Laufzeit die normale tägliche Arbeitszeit zurück,
	 * die über den kompletten Zeitraum gearbeitet werden müsste.
	 *
	 * @return Die normale tägliche Arbeitszeit in Minuten pro Tag.
	 */
	public double getNormaleTaeglicheArbeitszeit(IAbstractAPZuordnung apz) {
		double ret = 0.0;

		// A missing plan counts as zero minutes.
		Duration plan = apz.getPlanStunden() != null ? apz.getPlanStunden() : Duration.ZERO_DURATION;
		double planInMinuten = plan.getMinutenAbsolut();
		double workingDays = apz.getNumberOfWorkingDays();
		// With no working days in the runtime, the whole plan is returned as a single day's share.
		if (workingDays > 0) {
			ret = planInMinuten / apz.getNumberOfWorkingDays();
		}
		else {
			ret = planInMinuten;
		}
		return ret;

	}

	/**
	 * Liefert eine TreeMap mit folgenden Daten:
	 * 		- BuchungsPeriode
	 * 		- Long: Für diese Periode geplante Minuten
	 *
	 * @param apz
	 * @param berechneMitArbeitstagen
	 * @return
	 */
	public TreeMap<BuchungsPeriode, Long> getPlanMinutenMonatlichList(IAbstractAPZuordnung apz, boolean berechneMitArbeitstagen){
		// Samples the cumulative plan at the last day of each booking period in the runtime and
		// stores the increase since the previous period. Example: cumulative 1000, 2000 and 3000
		// minutes over three months give 1000 for each month.
		if (isServer()){
			TreeMap<BuchungsPeriode, Long> periodenMap = new TreeMap<BuchungsPeriode, Long>();
			// A zero plan returns an empty map; getPlanStunden() must not be null here.
			if (apz.getPlanStunden().getMinutenAbsolut() > 0){
				Collection<BuchungsPeriode> periodenlist = BuchungsPeriode.getBuchungsPeriodenBetween(apz.getRealDatumStart(), apz.getRealDatumEnde());
				Long lastPeriode = 0l;
				for (BuchungsPeriode bp : periodenlist){
					DateUtil bplastday = bp.getDate().getLetzterTagImMonat();
					Long aktuelPlanstunden = getPlanMinutenAtDate(apz, bplastday, berechneMitArbeitstagen);
					// Each entry is the difference from the previous period, so the values add up
					// to the plan at the last period end.
					periodenMap.put(bp, aktuelPlanstunden-lastPeriode);
					lastPeriode = aktuelPlanstunden;
				}
			}
			return periodenMap;
		} else {
			return (TreeMap) executeOnServer(apz, berechneMitArbeitstagen);
		}
	}

	/**
	 *
	 *
	 * @param apz
	 * @param date
	 * @param berechneMitArbeitstagen
	 * @return Long, Plan-Minuten zum übergebenen Datum
	 */
	public Long getPlanMinutenAtDate(IAbstractAPZuordnung apz, DateUtil date , boolean berechneMitArbeitstagen){
		// Before the start nothing is planned and after the end the full plan is; in between the
		// plan is prorated linearly over the runtime.
		DateUtil start = apz.getRealDatumStart();
		DateUtil ende = apz.getRealDatumEnde();
		if (date.before(start)){
			return 0l;
		}
		if (date.after(ende)){
			return apz.getPlanStunden().getMinutenAbsolut();
		}

		if (!berechneMitArbeitstagen){
			// Hier wird rechnerisch aus dem Verhältnis der bis zum Datum verstrichenen Laufzeit zur Gesamtlaufzeit berechnet,
			// wie viele Minuten bis zum angegebenen Datum geplant sind.
			double daysUntilFinish = DateUtil.differenzInTagNichtAbsolut(start, ende) + 1;
			double days = DateUtil.differenzInTagNichtAbsolut(apz.getRealDatumStart(), date) + 1;
			// The cast to long truncates, so partial minutes are dropped and monthly differences
			// can be off by one.
			return (long) (apz.getPlanStunden().getMinutenAbsolut()*(days/daysUntilFinish));

		} else {
			// Gleiche Berechnung wie eben, hier aber anhand der Arbeitstage.
			double days = apz.getNumberOfWorkingDays(apz.getRealDatumStart(), date) ;
			// Returning early when no working days have passed yet avoids a division by zero when
			// the runtime itself has no working days.
			if (days == 0)
				return  0l;
			double daysUntilFinish = apz.getNumberOfWorkingDays(start, ende);

			return (long) (apz.getPlanStunden().getMinutenAbsolut()*(days/daysUntilFinish));
		}
	}

	/**
	 * Adds this assignment's monthly plan minutes onto the caller's map in place, used to sum
	 * several assignments. Only periods already present as keys are updated; the caller must
	 * pre-fill the periods it wants. On a client nothing happens.
	 */
	public void generatePlanMinutenMonatlichList(IAbstractAPZuordnung apz, TreeMap<BuchungsPeriode, Long> periodenMap, boolean berechneMitArbeitstagen){
		if (isServer()){
			TreeMap<BuchungsPeriode, Long> planPeriodenMap = getPlanMinutenMonatlichList(apz, berechneMitArbeitstagen);
			for (BuchungsPeriode bp : planPeriodenMap.keySet()){
				if (periodenMap.containsKey(bp)){
					Long finalPeriode = periodenMap.get(bp) + planPeriodenMap.get(bp);
					periodenMap.put(bp, finalPeriode);
				}
			}
		}
	}

	/**
	 *
	 * @param apz
	 * @param date
	 * @param berechneMitKalendertag bitte hier nur false, true einsetzen wenn dies benötigt wird!
	 * @return
	 */
	public Long getSollMinutenAtDate(IAbstractAPZuordnung apz, DateUtil date , boolean berechneMitKalendertag){

		Long aktuellerPlan = apz.getPlanStunden().getMinutenAbsolut();
		// Uses the day after date with only its date part, so bookings made on date itself still
		// count as done by date.
		DateUtil nextDay = date.addDay(1).getOnlyDate();
		//wenn ich den nächsten tag des anzuzeigenden monats nicht mehr im gültigkeitsbereich der buchungsperiode bin?
		if (nextDay.before(apz.getRealDatumStart()))
			return 0l;

		// A finished assignment whose end lies before that day is credited with its full plan,
		// whatever was booked.
		if (nextDay.after(apz.getRealDatumEnde()) && apz.getAPStatus().isErledigt())
			return aktuellerPlan;

		// Otherwise the target is what was booked before the next day, capped at the plan.
		// Example: plan 1000 and 1200 booked gives 1000.
		Long istStunden = getGeleistetUntil(apz, nextDay).getMinutenAbsolut();
		if (istStunden > aktuellerPlan)
			return aktuellerPlan;
		return istStunden;
	}

	/**
	 * Sums the booked minutes strictly before date with a database aggregate rather than loading
	 * the bookings. Assignments that are neither person nor team type, or have no bookings, give a
	 * zero duration.
	 */
	public Duration getGeleistetUntil(IAbstractAPZuordnung apz, DateUtil date ){
		if (isServer()){
			String spalte = null;
			Duration ret = null;
			if (apz instanceof APZuordnungPerson) {
				spalte = "apzuordnung_person_id";
			}else if(apz instanceof APZuordnungTeam) {
				spalte = "apzuordnung_team_id";
			}

			if(spalte != null) {
				// The column name and id are concatenated directly into the condition, and the
				// bound uses "<", so bookings on date itself are excluded.
				List<Map> gel = getObjectStore().evaluate(Arrays.asList("sum(minuten)"), Arrays.asList("stundenbuchung"),spalte  + "=" + apz.getId() + " and buchungszeit<" + sqlDate(date));
				if (gel!= null && gel.size() > 0){
					Long sum = (Long) gel.get(0).get("sum");
					if (sum != null)
						ret = new Duration(sum);
				}
			}
			return ret == null ? Duration.ZERO_DURATION : ret;
		} else {
			return (Duration) executeOnServer(apz, date );
		}
	}

	public TreeMap<BuchungsPeriode, Long> getSollMinutenMonatlichList(IAbstractAPZuordnung apz, boolean berechneMitKalendertag){
		if (isServer()){
			TreeMap<BuchungsPeriode, Long> result = new TreeMap<BuchungsPeriode, Long>();
			TreeMap<BuchungsPeriode, Long> periodenMapKumullierts;
			// Only buchbare assignments have bookings; for any other type the result is an empty
			// map.
			if (apz instanceof IAbstractBuchbareAPZuordnung) {
				periodenMapKumullierts = getSollStundenMonatlichKumuliertList((IAbstractBuchbareAPZuordnung) apz, berechneMitKalendertag);
			}else{
				periodenMapKumullierts = new TreeMap<BuchungsPeriode, Long>(Collections.EMPTY_MAP);
			}
			// Kumlierte werden nun noch subtrahiert.
			Long last = 0l;
			// Turns the cumulative target series into per-period amounts the same way as the plan
			// series. The keys are iterated in the TreeMap's order, so last always holds the
			// previous period's total.
			for (BuchungsPeriode bp : periodenMapKumullierts.keySet()){
				Long aktuell = periodenMapKumullierts.get(bp);
				result.put(bp, aktuell - last);
				last = aktuell;
			}
			return result;
		}else{
			return (TreeMap) executeOnServer(apz,berechneMitKalendertag);
		}
	}

	/**
	 * Builds a cumulative target series per booking period from the start to the earlier of the
	 * real end and today. Nothing is produced for a zero plan or a start in the future.
	 * getBuchungen() is expected to be ordered by booking time, since its first and last entries
	 * are taken as the first and last booking day.
	 */
	public TreeMap<BuchungsPeriode, Long> getSollStundenMonatlichKumuliertList(IAbstractBuchbareAPZuordnung apz, boolean berechneMitArbeitstagen){
		if (isServer()){
			TreeMap<BuchungsPeriode, Long> periodenMap = new TreeMap<BuchungsPeriode, Long>();
			Long aktuellerPlan = apz.getPlanStunden().getMinutenAbsolut();
			DateUtil serverDate = getServerDate();
			// Bei 0 Planwert hat jeder natuerlich keinen Sollwert
			// Der Startzeitpunkt der Zuordnung in der Zukunft ist natuerlich keinen Sollwert
			if(aktuellerPlan > 0 && !apz.getRealDatumStart().after(serverDate)) {
				List<Stundenbuchung> buchungenList = apz.getBuchungen();
				if (buchungenList.size() > 0){
					Date firstBuchungstag = buchungenList.get(0).getBuchungszeit();
					Date lastBuchungstag = buchungenList.get(buchungenList.size()-1).getBuchungszeit();

					DateUtil realDatumEnde = apz.getRealDatumEnde();
					DateUtil ende = null;
					// Wenn das Ende realDatum vor dem heutigen Datum endet, kommt das Ende realDatum zum einsaatz.
					if (realDatumEnde.before(serverDate))
						ende = realDatumEnde;
					else
						ende = serverDate;

					Collection<BuchungsPeriode> bpCollection = BuchungsPeriode.getBuchungsPeriodenBetween(apz.getRealDatumStart(), ende );
					for (BuchungsPeriode bp : bpCollection){
						// Every period starts at 0, so months before the first booking stay at 0
						// in the result.
						periodenMap.put(bp,0l);
					}

					boolean sollisplan = false;
					boolean isAfterLastBuchungstag = false;
					Long finalSollStunden = 0l;

					// Es reicht nun, die gebuchten periode zu durchlaufen mit einem Schritt von 1 Monat,
					// für diese Monate sollte die jeweils via getSollMinutenAtDate(...) berechnet werden, was zu dem Zeitpunkt der Soll ist.
					// Natürlich ist es fehlerhaft, dies am 1. zu tun, da jemand ja auch von 16. - 31. buchen kann.
					// --> test, ob das gegeben ist. ( Die Periode vorher, konnte auch noch buchungen gehabt haben )
					// auch hier wieder test mit zurückgeklemmten Datum vor Periode nötig, sonst gäbe es bei länger nicht buchen ( z.B.: apz von 1 - 12 <- niemand buchte! )
					// lücken in der mitte durch nicht buchen, hier gibt es diese auch nicht, deshalb isAftertLastBuchungstag...

					for (BuchungsPeriode periode : periodenMap.keySet()) {
						// Once a period has reached the full plan, every later period is set to
						// the plan without further queries.
						if (sollisplan){
							periodenMap.put(periode, aktuellerPlan);
						} else if (isAfterLastBuchungstag){
							periodenMap.put(periode, finalSollStunden);
						} else {
							DateUtil nextMonth = periode.getDate().addMonth(1);
							// A period counts once the first booking lies before the date one
							// month after the period's date; the value is taken on the day before
							// that date.
							if (firstBuchungstag.before(nextMonth)){
								// Example: with the last booking on the 20th of a month, that
								// month's following-period date lies after it, so that month is
								// computed once and every later month repeats its value.
								if (nextMonth.after(lastBuchungstag)){
									isAfterLastBuchungstag=true;
									finalSollStunden = getSollMinutenAtDate(apz, nextMonth.addDay(-1), berechneMitArbeitstagen);
									periodenMap.put(periode, finalSollStunden);
								} else {
									Long sollStunden = getSollMinutenAtDate(apz, nextMonth.addDay(-1), berechneMitArbeitstagen);
									periodenMap.put(periode, sollStunden);
									// Reaching the plan switches every remaining period to the
									// plan.
									if (sollStunden >= aktuellerPlan)
										sollisplan = true;
								}
							}
						}
					}

					// A finished assignment whose end has passed shows its full plan in the last
					// period, even if less was booked.
					if (apz.getAPStatus().isErledigt() && serverDate.after(realDatumEnde)){
						periodenMap.put(periodenMap.lastKey(), aktuellerPlan);
					}
				} else {
					// Without bookings, a finished and expired assignment gets one entry, the
					// plan, in the period of its real end; otherwise the map stays empty.
					if (apz.getAPStatus().isErledigt() && getServerDate().after(apz.getRealDatumEnde())){
						periodenMap.put(new BuchungsPeriode(apz.getRealDatumEnde()), aktuellerPlan);
					}
				}
			}
			return periodenMap;
		}else{
			return (TreeMap) executeOnServer(apz, berechneMitArbeitstagen);
		}
	}

	/**
	 * Liefert Minutensumme pro Leistungsart auf Zuordnung
	 * @param apz
	 * @return Map<Activity, Long>
	 */
	public Map<Activity, Long> getMinutensummeProLeistungsart(IAbstractBuchbareAPZuordnung apz) {
		// Groups the booked minutes by activity through a join of bookings and activities.
		// Activities without bookings on this assignment do not appear, and for types other than
		// person or team the map is empty.
		Map<Activity, Long> map = new HashMap<Activity, Long>();
		final String tableStundenbuchung = "stundenbuchung";
		final String tableLeistungsart = "a_activity";
		String spalte = null;

		if (apz instanceof APZuordnungPerson) {
			spalte = "apzuordnung_person_id";
		} else if (apz instanceof APZuordnungTeam) {
			spalte = "apzuordnung_team_id";
		}

		List<Map> evaluate = null;
		if(spalte != null) {
			evaluate = super.getObjectStore().evaluate(
					Arrays.asList("sum("+tableStundenbuchung+".minuten) as summe", tableLeistungsart+".id"),
					Arrays.asList(tableStundenbuchung, tableLeistungsart),
					tableLeistungsart+".id = "+tableStundenbuchung+".a_activity_id and "+spalte+" = "+apz.getId()+" group by "+tableLeistungsart+".id");
		} else {
			evaluate = Collections.emptyList();
		}

		if(!evaluate.isEmpty()) {
			for (Map evaluateMap : evaluate) {
				// Each row's id is resolved to its Activity object, and the summed minutes come
				// from the "summe" alias.
				map.put((Activity) getObject((Long)evaluateMap.get("id")), (Long) evaluateMap.get("summe"));
			}
		}

		return map;


	}

	/**
	 * Setzt den Status für diese Zuordnung. Wird eine Zuordnung mit Buchungen erledigt,
	 * so werden der Plan an die Ist-Stunden und die Laufzeit an die Buchungstage angepasst.
	 *  @param apz
	 *
	 * @param status - der neue Status
	 * @return - der dabei angelegte Planwert, ansonsten null.
	 */
	public Planwert setStatus(IAbstractAPZuordnung apz, APStatus status) {
		// Same as the three-argument form with isFromAP false, so a finished assignment can also
		// finish its Arbeitspaket.
		return setStatus(apz, status, false);
	}

	public Planwert setStatus(IAbstractAPZuordnung apz, APStatus status, boolean isFromAP) {
		Planwert planwert = null;

		if(!isServer()){
			planwert = (Planwert) executeOnServer(apz, status);
		} else {
			// Setting the current status again does nothing and returns null.
			if(!ObjectUtils.equals(status, apz.getAPStatus())) {
				// The status is stored before any adjustment, so it is already set on the
				// assignment even if it is removed later in this method.
				apz.setStatusOnly(status);
				final boolean isPersonalVermittlung = apz.getArbeitspaket().getProjektElement().getRootElement().getProjektTyp() == Projekttyp.PV;
				if(status.isErledigt()){
					// Only bookable assignments are handled here, along with the case where the
					// root project type is PV. A PV assignment that is not bookable skips the
					// booking adjustments.
					if (apz instanceof IAbstractBuchbareAPZuordnung || isPersonalVermittlung){
						boolean setAP = true;
						// The Arbeitspaket is only finished too when every other assignment of it
						// is already finished.
						for (IAbstractAPZuordnung otherAPZ : apz.getArbeitspaket().getZuordnungen()) {
							if (!otherAPZ.getAPStatus().isErledigt() && !ObjectUtils.equals(otherAPZ, apz)) {
								setAP = false;
								break;
							}
						}

						final IAbstractBuchbareAPZuordnung abaz = apz instanceof IAbstractBuchbareAPZuordnung ? (IAbstractBuchbareAPZuordnung) apz : null;
						/*
						 * Wir setzen hier die Zuordnungen, die Buchungen haben, auf erledigt und passen den Plan
						 * an die Istdauer an und passen die Laufzeit ebenfalls an.
						 */

						if(abaz != null && abaz.getIstStunden().greaterThan(Duration.ZERO_DURATION)){
							if(!abaz.isUeberbuchtStunden()) {
								try {
									Planwert planwert_ = abaz.setPlanStunden(abaz.getIstStunden());
									if(planwert_ != null) {
										planwert = planwert_;
									}
								} catch (IllegalPlanException e) {
									// A rejected plan change is only logged; the status change
									// still stands and null is returned as the Planwert.
									log.info("Illegal Plan: ", e);
								}
							}
							Date start = abaz.getFirstBuchungstag();
							Date end = abaz.getLastBuchungstag();
							if (start != null && end != null){
								apz.setLaufzeit(start, end);
							}
						} else if (!isPersonalVermittlung){
							apz.removeFromSystem();
						}

						// isFromAP true leaves the Arbeitspaket's status untouched.
						if (setAP && !isFromAP) {
							final Arbeitspaket arbeitspaket = apz.getArbeitspaket();
							if (arbeitspaket != null) {
								arbeitspaket.setStatus(status);
							}
						}
					}else{
						// A finished assignment that is neither buchbare nor in a PV project is
						// removed from the system.
						apz.removeFromSystem();
					}
				}
			}
		}
		return planwert;
	}

	public Duration getSummeBuchungenInZeitraum(IAbstractBuchbareAPZuordnung apz, Date zeitraumStart, Date zeitraumEnde) {
		if(!isServer()) {
			return (Duration) executeOnServer(apz, zeitraumStart, zeitraumEnde);
		} else {
			Duration ret = Duration.ZERO_DURATION;
			// Adds up the working time of each booking whose time lies between the two dates,
			// iterating all bookings of the assignment.
			for(Stundenbuchung s : apz.getBuchungen()) {
				if(DateUtil.between(s.getBuchungszeit(), zeitraumStart, zeitraumEnde) ) {
					ret = ret.plus(s.getArbeitszeit());
				}
			}
			return ret;
		}

	}

	public Duration getNochZuLeistenInZeitraum(IZukunftsProjektZuordnung apz, Date von, Date bis) {
		// The assignment must also be a ProjektKnoten, otherwise the cast throws a
		// ClassCastException.
		return getNochZuLeistenInZeitraum((ProjektKnoten) apz, apz.getZugewieseneRessource(), von, bis);
	}

	public Duration getNochZuLeistenInZeitraum(IAbstractBuchbareAPZuordnung apz, Date von, Date bis) {
		return getNochZuLeistenInZeitraum(apz, apz.getZugewieseneRessource(), von, bis);
	}

	/*
	 * Anteil der noch zu leistenden Stunden, der auf den Zeitraum entfällt,
	 * bezogen auf die verbleibenden Arbeitstage ab morgen.
	 */
	private Duration getNochZuLeistenInZeitraum(ProjektKnoten knoten, final Object ressource, Date von, Date bis) {
		int nochZuLeistenTageGesamt = 0;
		int nochZuLeistenInZeitraum = 0;
		Duration ret = null;

		// The remaining window starts tomorrow at the earliest, so today's effort is not spread
		// into the future.
		final DateUtil restZeitraumStart = DateUtil.max(getDataServer().getServerDate().addDay(1), knoten.getRealDatumStart());
		final DateUtil restZeitraumEnd = knoten.getRealDatumEnde();

		// The requested window is clamped to the same bounds: no earlier than tomorrow or the
		// start, and no later than the end.
		final DateUtil zeitraumBezogenStart = DateUtil.max(DateUtil.max(von, getDataServer().getServerDate().addDay(1)), knoten.getRealDatumStart());
		final DateUtil zeitraumBezogenEnd = DateUtil.min(bis, knoten.getRealDatumEnde());

		// A person resource uses that person's valid location and subtracts their absences; teams
		// and any other resource use the project location without absences.
		if(ressource instanceof Person) {
			Person person = (Person)ressource;
			Location gueltigeLocation = person.getGueltigeLocation();
			nochZuLeistenTageGesamt = getArbeitstage(gueltigeLocation, restZeitraumStart, restZeitraumEnd, person);
			nochZuLeistenInZeitraum = getArbeitstage(gueltigeLocation, zeitraumBezogenStart, zeitraumBezogenEnd, person);
		} else if (ressource instanceof Team) {
			Location location = ProjektStandortHelper.getProjektStandort(knoten.getRootElement(), getDataServer());
			nochZuLeistenTageGesamt = getArbeitstage(location, restZeitraumStart, restZeitraumEnd, null);
			nochZuLeistenInZeitraum = getArbeitstage(location, zeitraumBezogenStart, zeitraumBezogenEnd, null);
		} else {
			Location location = ProjektStandortHelper.getProjektStandort(knoten.getRootElement(), getDataServer());
			nochZuLeistenTageGesamt = getArbeitstage(location, restZeitraumStart, restZeitraumEnd, null);
			nochZuLeistenInZeitraum = getArbeitstage(location, zeitraumBezogenStart, zeitraumBezogenEnd, null);
		}

		// Example: 20 hours still to do over 10 remaining working days, 4 of which fall in the
		// window, gives 8 hours. With no remaining working days the result is null, so callers
		// must handle null.
		if(nochZuLeistenTageGesamt > 0) {
			ret = knoten.getNochZuLeistenStunden().mult(nochZuLeistenInZeitraum / (double)nochZuLeistenTageGesamt);
			// A negative remaining effort is clamped to zero.
			ret = Duration.max(Duration.ZERO_DURATION, ret);
		}
		return ret;

	}

	/**
	 * Counts distinct working days as date integers so that days removed for absences are only
	 * counted once. Without a location, every integer from the start's value to the end's value is
	 * counted.
	 */
	private int getArbeitstage(Location location, DateUtil start, DateUtil ende, Person person) {
		final Set<Integer> arbeitstageAsInt = new HashSet<>();
		if(location == null) {
			final int endDateAsInt = DateUtil.dateAsInt(ende);
			for(int dateAsInt = DateUtil.dateAsInt(start); dateAsInt <= endDateAsInt; dateAsInt++) {
				arbeitstageAsInt.add(dateAsInt);
			}
		} else {
			for(DateUtil dateUtil : location.getArbeitstage(start, ende)) {
				arbeitstageAsInt.add(DateUtil.dateAsInt(dateUtil));
			}
		}
		if(person != null ) {
			for(Urlaub u : person.getUrlaube(start, ende)) {
				// Days are removed for vacations only if approved, and for other absence types
				// only if they carry no booking obligation.
				if(u.getAbwesenheitsartAnTag().isUrlaub() ? u.getZustandEnum() == IUrlaub.Zustand.GENEHMIGT : !u.getAbwesenheitsartAnTag().getBuchungspflicht() ) {
					// An absence can reach outside the window; removing days that are not in the
					// set does nothing.
					for(int i = DateUtil.dateAsInt(u.getDatumVon()); i <= DateUtil.dateAsInt(u.getDatumBis()); i++) {
						arbeitstageAsInt.remove(i);
					}
				}
			}
		}
		return arbeitstageAsInt.size();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("APZuordnungUtils");
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry parent) {
		// Deletion of this helper is always refused with an UnsupportedOperationException.
		throw new UnsupportedOperationException("Instanzen von "+getClass()+" können nicht gelöscht werden.");
	}

	/**
	 * Prefers the assignment's own activity if it is valid on datum, then the person's activity
	 * for that date if valid; otherwise returns null.
	 */
	public Activity getGueltigeLeistungsart(IAbstractBuchbareAPZuordnung apz, Person person, DateUtil datum) {
		Activity ret = null;
		ret = apz.getActivity();
		if(ret != null && !ret.isGueltig(datum) ) {
			ret = null;
		}
		if(ret == null && person != null ) {
			Activity activity = person.getActivity(datum);
			if(activity != null && activity.isGueltig(datum) ) {
				ret = activity;
			}
		}
		return ret;
	}

	public long getLaufzeitArbeitstage(ProjektKnoten knoten) {
		WorkingDayModel model = null;
		// The root element's real location serves as the working-day model, falling back to the
		// logged-on user. -1 means neither is available.
		model = knoten.getRootElement().getRealLocation();
		if(model == null) {
			model = getDataServer().getLoggedOnUser();
		}
		if(model != null) {
			return (long) model.getNumberOfWorkingDays(knoten.getRealDatumStart(), knoten.getRealDatumEnde());
		}
		return -1L;
	}

	public long getLaufzeitArbeitstage(ProjektKnoten knoten, DateUtil start, DateUtil ende) {
		WorkingDayModel model = null;
		model = knoten.getRootElement().getRealLocation();
		if(model == null) {
			model = getDataServer().getLoggedOnUser();
		}
		// A null or out-of-range start or end is clamped to the node's real runtime. Example: a
		// runtime from the 5th to the 20th with start on the 1st counts from the 5th.
		final DateUtil realStart = start == null || start.before(knoten.getRealDatumStart()) ? knoten.getRealDatumStart() : start;
		final DateUtil realEnde = ende == null || ende.after(knoten.getRealDatumEnde()) ? knoten.getRealDatumEnde() : ende;
		if(model != null) {
			return (long) model.getNumberOfWorkingDays(realStart, realEnde);
		}
		return -1L;
	}

	public static Planwert setPlanStunden(final DataServer server, final IAbstractAPZuordnung zuordnung, Duration value) throws IllegalPlanException {
		return setPlanStunden(server, zuordnung, value, false);
	}

	public static Planwert setPlanKosten(final DataServer server, final IAbstractAPZuordnung zuordnung, double value) throws IllegalPlanException {
		return setPlanKosten(server, zuordnung, value, false);
	}

	private static Planwert setPlanStunden(final DataServer server, final IAbstractAPZuordnung zuordnung, Duration value, boolean prognose) throws IllegalPlanException {
		// Equal values count as a decrement, so an unchanged plan skips the availability check.
		final boolean isDecrement = !value.greaterThan(zuordnung.getPlanStunden());
		// Plans are not checked for forecasts. A lower plan below the booked hours is rejected
		// only if hour bookings are restricted; a higher plan may not exceed the current plan plus
		// the plannable hours.
		if(!prognose && isDecrement && zuordnung.isBuchungsBeschraenkungStunden() && value.lessThan(zuordnung.getIstStunden())) {
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_IST, zuordnung.getIstStunden() );
		}
		if(!prognose && !isDecrement && value.greaterThan(zuordnung.getPlanStunden().plus(zuordnung.getPlanbarStunden()))) {
			throw new IllegalPlanException(IllegalPlanException.Reason.GROESSER_ALS_VERFUEGBAR, zuordnung.getPlanStunden().plus(zuordnung.getPlanbarStunden()));
		}
		// Forecasts are compared with the forecast total effort, plans with the current plan; only
		// a real change creates a Planwert, otherwise null is returned.
		final Duration oldValue = prognose ? zuordnung.getPrognostizierterGesamtaufwand() : zuordnung.getPlanStunden();
		if(!ObjectUtils.equals(value, oldValue)) {
			final Map<String, Object> attributes = new HashMap<>();
			// The link column defaults to the person assignment unless the assignment is a team or
			// skills assignment.
			String spalte = "apzuordnung_person_id";

			if(zuordnung instanceof APZuordnungTeam){
				spalte = "apzuordnung_team_id";
			} else if(zuordnung instanceof APZuordnungSkills) {
				spalte = "apzuordnung_skills_id";
			}

			attributes.put(spalte, zuordnung);
			attributes.put("is_stunden", true);
			attributes.put("is_prognose", prognose);
			attributes.put("person_id", server.getLoggedOnUser());
			// The value is stored as absolute milliseconds in wert.
			attributes.put("wert", value != null ? value.getMilliSekundenAbsolut() : null);
            return (Planwert) server.getObject(server.createObject(Planwert.class, attributes));
        }
        return null;
    }

    private static Planwert setPlanKosten(final DataServer server, final IAbstractAPZuordnung zuordnung, double value, boolean prognose) throws IllegalPlanException {
		// Same checks as for hours, applied to the Kosten values: a decrement below actual Kosten,
		// or an increase beyond plan plus plannable Kosten, is rejected.
		final boolean isDecrement = value <= zuordnung.getPlanKostenDL();
		if(!prognose && isDecrement && zuordnung.isBuchungsBeschraenkungKosten() && value < zuordnung.getIstKostenDL()) {
			throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_IST, zuordnung.getIstKostenDL() );
		}
		if(!prognose && !isDecrement && value > zuordnung.getPlanKostenDL() + zuordnung.getPlanbarKosten()) {
			throw new IllegalPlanException(IllegalPlanException.Reason.GROESSER_ALS_VERFUEGBAR, zuordnung.getPlanKostenDL() + zuordnung.getPlanbarKosten());
		}
		final double oldValue = prognose ? zuordnung.getPrognostizierterGesamtaufwandDLKosten() : zuordnung.getPlanKostenDL();
		if(value != oldValue) {
			final Map<String, Object> attributes = new HashMap<>();
			String spalte = "apzuordnung_person_id";

			if(zuordnung instanceof APZuordnungTeam){
				spalte = "apzuordnung_team_id";
			} else if(zuordnung instanceof APZuordnungSkills) {
				spalte = "apzuordnung_skills_id";
			}

			attributes.put(spalte, zuordnung);
			attributes.put("is_stunden", false);
			attributes.put("is_prognose", prognose);
			attributes.put("person_id", server.getLoggedOnUser());

			// Kosten are stored in wert multiplied by the constant factor shown, not as given.
			attributes.put("wert", value * 100*60*1000);
			return (Planwert) server.getObject(server.createObject(Planwert.class, attributes));
		}
		return null;
	}

	public static Planwert setPlanKosten(final DataServer server, final IAbstractBuchbareAPZuordnung zuordnung, double value, boolean convertToStunden) throws IllegalPlanException {
		double istKosten = zuordnung.getIstKostenDL();
		// The Kosten gap to actual is turned into hours with today's hourly rate; a rate of 0 is
		// rejected to avoid dividing by zero.
		double differenz = value - istKosten;
		double stundensatz = zuordnung.getStundensatz(new DateUtil());

		if(stundensatz == 0.0) {
			throw new IllegalArgumentException("Kein aktuell gültiger Stundensatz definiert");
		}

		double stundenDifferenz = differenz / stundensatz;
		try {
			if(convertToStunden) {
				// 3600000 Millisekunden pro Stunde
				return setPlanStunden(server, zuordnung, zuordnung.getIstStunden().plus(new Duration(stundenDifferenz, 3600000L)));
			} else {
				return setPlanKosten(server, zuordnung, value) ;
			}
		} catch (IllegalPlanException e) {
			// Errors from the hours path are rethrown with Kosten-based limits so the message
			// matches the Kosten the caller entered.
			if(e.getReason() == IllegalPlanException.Reason.KLEINER_ALS_IST) {
				throw new IllegalPlanException(IllegalPlanException.Reason.KLEINER_ALS_IST, zuordnung.getIstKostenDL());
			} else if(e.getReason() == IllegalPlanException.Reason.GROESSER_ALS_VERFUEGBAR) {
				throw new IllegalPlanException(IllegalPlanException.Reason.GROESSER_ALS_VERFUEGBAR, zuordnung.getPlanKostenDL() + zuordnung.getPlanbarKosten());
			}
			throw e;
		}
	}

	public static Planwert setPrognostizierterGesamtAufwand(final DataServer server, final IAbstractAPZuordnung zuordnung, Duration value) {
		try {
			// Forecasts pass prognose true, which skips the plan checks and writes a forecast
			// Planwert, or returns null if unchanged.
			return setPlanStunden(server, zuordnung, value, true);
		} catch (IllegalPlanException e) {
			e.printStackTrace(); //nicht möglich, da keine Exceptions bei setzen der Prognose geworfen werden
		}
		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		// No logging targets, so changes made through this helper are not logged against other
		// objects.
		return Arrays.asList();
	}
}
