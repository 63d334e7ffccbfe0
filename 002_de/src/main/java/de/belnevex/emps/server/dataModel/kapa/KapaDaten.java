/*
 * Builds per-day time series for capacity and workload views: maps from a category key such as
 * "plan_ps", "geleistet" or "soll" to a map from Date to Duration. The main getKapaDaten walks a
 * project node tree and spreads plan and remaining hours over working days through verteilen. The
 * person paths (getAuslastungsDaten and handleBuchbareZuordnung) call handlePerson, which adds
 * target hours, absences, booked hours and the remaining hours of the person's other assignments.
 * Working days are TreeSets of day numbers from getWorkingDays or getWorkingDaysPerson. Dates
 * created here are set to hour HOUR_OF_DAY_OFFSET, so addieren, subtrahieren and kombinieren can
 * merge maps day by day.
 */
package de.belnevex.emps.server.dataModel.kapa;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.commons.util.IntUtils;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaket;
import de.belnevex.emps.server.dataModel.VirtuellesArbeitspaketGruppe;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.auftraege.einfach.BearbeiterImpl;
import de.belnevex.emps.server.dataModel.beans.PersoenlicheAufgabeBean;
import de.belnevex.emps.server.dataModel.beans.PersonaleinsatzBean;
import de.belnevex.emps.server.dataModel.beans.StundenbuchungBean;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.PersoenlicheAufgabe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PepGruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektStandortHelper;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XSkillsXProjektLLA;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbar;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.models.NochZuLeistenEntry;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Optional;
import java.util.Set;
import java.util.SortedMap;
import java.util.Stack;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stateless helper: every member is static, and the only shared values are the logger and the two
 * constants, so concurrent callers share nothing mutable here.
 */
public class KapaDaten {
	private final static Logger log = LoggerFactory.getLogger(KapaDaten.class);
	/**
	 * Hour of day that verteilen, addieren, subtrahieren, getDate, transformPep and
	 * handleGrundlast give every Date key they create, with minutes, seconds and milliseconds
	 * zeroed. A key for the same day at another time of day is a separate map entry, so maps only
	 * merge cleanly when both sides use this hour.
	 */
	public static final int HOUR_OF_DAY_OFFSET = 3;
	/**
	 * Used in two ways: as the result key for hours on projects where isErpInternalProject is
	 * true, and as a temporary Boolean field added to the booking rows in handlePerson before they
	 * are grouped.
	 */
	public static final String ERP_INTERN = "_ERP_PROJECT";

	/**
	 * Erzeugt das KapaMap-Wrapping um die Ergebnisse von getKapaDaten.
	 * @param knoten
	 * @param arbeitszeitNetto
	 * @param eintrittswahrscheinlichkeitBeiZukunftsprojekten
	 * @return
	 */
	public static Map<String, Map<Date, Duration>> getKapaDaten(final ProjektKnoten knoten, final boolean arbeitszeitNetto, final boolean eintrittswahrscheinlichkeitBeiZukunftsprojekten) {
		// Passes null bounds, so the trimming step near the end of the full getKapaDaten is
		// skipped and every computed day stays in the result.
		return getKapaDaten(knoten, arbeitszeitNetto, null, null, eintrittswahrscheinlichkeitBeiZukunftsprojekten);
	}

	/**
	 * Erzeugt das KapaMap-Wrapping um die Ergebnisse von getKapaDaten.
	 * @param knoten
	 * @param arbeitszeitNetto
	 * @param boundaryStart
	 * @param boundaryEnd
	 * @param eintrittswahrscheinlichkeitBeiZukunftsprojekten
	 * @return
	 */
	public static Map<String, Map<Date, Duration>> getKapaDaten(final ProjektKnoten knoten, final boolean arbeitszeitNetto, final Date boundaryStart, final Date boundaryEnd, final boolean eintrittswahrscheinlichkeitBeiZukunftsprojekten) {
		// Passes simple=false, so assignment nodes also get the per-person data from
		// handleBuchbareZuordnung.
		return getKapaDaten(knoten, arbeitszeitNetto, false, boundaryStart, boundaryEnd, eintrittswahrscheinlichkeitBeiZukunftsprojekten);
	}

	/**
	 * Liefert alle Arbeitstage des Standortes; ohne Standort alle Tage des Zeitraums
	 * @param location
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static TreeSet<Integer> getWorkingDays(final Location location, final Date startDate, Date endDate) {
		// Returns day numbers as produced by DateUtil.dateAsInt. verteilen turns them back into
		// dates by multiplying by milliseconds per day, so consecutive calendar days are
		// consecutive integers and the sets can be sliced with subSet, tailSet and headSet.
		TreeSet<Integer> workingDays = new TreeSet<>();
		Calendar cal = Calendar.getInstance();

		// Enddatum auf den letzten Tag des Jahres setzen
		cal.setTime(endDate);
		// Moves the end to the last day of its year (getActualMaximum gives 365 or 366), so the
		// set always reaches the end of that year, whatever day of the year endDate falls on.
		cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
		endDate = cal.getTime();
		// With a location, only the days its getArbeitstage returns are added, so weekends and
		// holidays of that location are missing from the set.
		if(location != null) {
			for(Date du: location.getArbeitstage(new DateUtil(startDate).addMinute(600), new DateUtil(endDate).addMinute(600))) {
				workingDays.add(DateUtil.dateAsInt(du));
			}
		} else {
			int ende = DateUtil.dateAsInt(endDate);
			int start = DateUtil.dateAsInt(startDate);
			// Without a location, every calendar day from start to the extended end counts as a
			// working day, weekends included. Because day numbers are consecutive, incrementing
			// the integer steps exactly one day.
			for (; start <= ende; start++) {
				workingDays.add(start);
			}
		}
		return workingDays;
	}

	/**
	 * Erzeugt eine Map, deren Schlüssel (String) die Art der Kapaauslastung angibt und auf Maps verweist,
	 * deren Index ein Dateobjekt und deren Wert ein Duration-Objekt ist.
	 * simple-Mode: for performance reason only general informations but no deatailed information for Auslastungstabelle and Personen auswählen dialog
	 * @param knoten
	 * @param arbeitszeitNetto
	 * @param simple
	 * @param boundaryStart
	 * @param boundaryEnd
	 * @param eintrittswahrscheinlichkeitBeiZukunftsprojekten
	 * @return
	 */
	public static Map<String, Map<Date, Duration>> getKapaDaten(final ProjektKnoten knoten,
																final boolean arbeitszeitNetto,
																final boolean simple,
																final Date boundaryStart,
																final Date boundaryEnd,
																final boolean eintrittswahrscheinlichkeitBeiZukunftsprojekten) {
		// The REM module flag is read once here and passed to handleBuchbareZuordnung, where
		// handlePerson uses it only to decide whether "verliehen" appears in the result.
		ProjektElement rootElement = knoten.getRootElement();
		boolean remActive = DataServer.getInstance(rootElement.getObjectStore()).getRollenUndZugriffsrechteManagement().isModulREMActive();

		// Hole alle Arbeitstage (workingDays) gemaess des Arbeitsplatzstandortes
		TreeSet<Integer> workingDays = getWorkingDays(ProjektStandortHelper.getProjektStandort(rootElement, DataServer.getInstance(rootElement.getObjectStore())), knoten.getRealDatumStart(), knoten.getRealDatumEnde());
		final Map<String, Map<Date, Duration>> ret = new HashMap<>();

		// The cast requires the node to be a PersistentEMPSObject; any other ProjektKnoten
		// implementation fails here with a ClassCastException.
		ObjectStore objectStore = ((PersistentEMPSObject)knoten).getObjectStore();
		// "geleistet" is put first because handleBuchbareZuordnung, called with this same ret,
		// reads it when it computes "nicht_verbucht". Several branches below remove it again for
		// node types where booked hours are not shown.
		Map<Date, Duration> aufsummiertesGeleistet = handleGeleistet(knoten, objectStore);
		ret.put("geleistet", aufsummiertesGeleistet);

		// Nur für APZuordnungSkills relevant
		if (knoten instanceof APZuordnungSkills ) {
			final Map<Date, Duration> nzl = new HashMap<>();
			verteilen(knoten.getNochZuLeistenStunden(), workingDays, knoten, nzl, true);
			ret.put("anoch_zu_leisten", nzl);
		}

		if (knoten instanceof APZuordnungPerson) {
			APZuordnungPerson apZuordnungPerson = (APZuordnungPerson)knoten;
			// In simple mode the per-person part (target hours, absences, bookings on other
			// assignments, "anoch_zu_leisten") is skipped, and only the plan series computed below
			// are returned.
			if (!simple) {
				handleBuchbareZuordnung(knoten, ret, workingDays, ((APZuordnungPerson)knoten).getPerson_2(), arbeitszeitNetto, boundaryStart, boundaryEnd, remActive);
			}

			// Arbeitstage anhand des Standortes der Person bestimmen,
			// ersatzweise des Standortes am Startdatum der Zuordnung
			Location currentGeerbtLocation = apZuordnungPerson.getPerson_2().getGueltigeLocation();
			// If the person has no currently valid location, the location on the assignment's
			// start date is used instead. getWorkingDays then treats a null result as every
			// calendar day.
			if (currentGeerbtLocation == null) {
				currentGeerbtLocation = apZuordnungPerson.getPerson_2().getLocationAtDate(apZuordnungPerson.getRealDatumStart());
			}

			// The range starts at the earlier of the assignment start and now, so an assignment
			// that starts in the future still gets working days from today onwards.
			workingDays = getWorkingDays(currentGeerbtLocation, DateUtil.min(apZuordnungPerson.getRealDatumStart(), new DateUtil()), apZuordnungPerson.getRealDatumEnde());

			// A copy is taken so that removing absence days below leaves workingDays itself
			// unchanged.
			TreeSet<Integer> workingDaysPerson = new TreeSet<>(workingDays);

			// Hole alle Abwesenheitstage
			for (Urlaub u : apZuordnungPerson.getPerson_2().getUrlaube(apZuordnungPerson.getRealLaufzeitStart(), apZuordnungPerson.getRealLaufzeitEnde())) {
				// An absence removes its days when its type requires no booking and either it is
				// not a vacation or the vacation is approved. An unapproved vacation therefore
				// keeps its days as working days, and any absence type with Buchungspflicht keeps
				// them too.
				if ((!u.getAbwesenheitsartAnTag().isUrlaub() || u.getZustandEnum() == IUrlaub.Zustand.GENEHMIGT) && !u.getAbwesenheitsartAnTag().getBuchungspflicht()) {
					int integerVon = DateUtil.dateAsInt(u.getDatumVon());
					int integerBis = DateUtil.dateAsInt(u.getDatumBis());
					// Day numbers are consecutive integers, so the loop removes every calendar day
					// from Von to Bis inclusive. Days not in the set are ignored by remove.
					for (int i = integerVon; i <= integerBis; i++) {
						workingDaysPerson.remove(i);
					}
				}
			}

			Map<Date, Duration> plan = new HashMap<>();
			// Planstunden nur verteilen, wenn sie eingetragen sind
			verteilen(knoten.getPlanStunden().equals(Duration.MAX_DURATION) ? Duration.ZERO_DURATION : knoten.getPlanStunden(), workingDaysPerson, knoten, plan, false);
			ret.put("plan_ps", plan);

			Map<Date, Duration> planAdaptiv = new HashMap<>();

			// The adaptive plan spreads the remaining hours from tomorrow onwards, but only when
			// plan hours are entered. With MAX_DURATION it spreads zero even if remaining hours
			// exist.
			verteilen(knoten.getPlanStunden().equals(Duration.MAX_DURATION) ? Duration.ZERO_DURATION : knoten.getNochZuLeistenStunden(), workingDaysPerson, knoten, planAdaptiv, true);
			// "_nzl_summe" below is the same map instance as "plan_adaptiv", so a later in-place
			// change to one, such as the boundary trimming, also changes the other.
			ret.put("plan_adaptiv", planAdaptiv);

			// fuer Person auf Tagesbasis
			ret.put("_nzl_summe", planAdaptiv);
		} else if (knoten instanceof APZuordnungTeam) {
			// A team assignment sums the data of every team member and then adds the team's own
			// "zukunft" series.
			APZuordnungTeam tap = (APZuordnungTeam)knoten;

			// Bei Teamzuordnungen muessen die Personenkapazitaeten zusammengerechnet werden
			if (!simple) {
				// Each member is evaluated against the project-location working days, and each
				// result key is merged by day. Example: two members each with 8h "soll" on a day
				// give 16h for that day.
				for (Person p: tap.getTeam().getPersons()) {
					// TODO: Man sollte eventuell deduzieren, an welchem
					// Standort der MA eingetragen ist

					// Gleiches gilt bei Skills

					Map<String, Map<Date, Duration>> retPerson = new HashMap<>();
					handleBuchbareZuordnung(knoten, retPerson, workingDays, p, arbeitszeitNetto, boundaryStart, boundaryEnd, remActive);

					for (Map.Entry<String, Map<Date, Duration>> entry: retPerson.entrySet()) {
						Map<Date, Duration> old = ret.get(entry.getKey());

						if(old != null) {
							// addieren copies the old map, so the first member's maps are replaced
							// by new ones and never changed in place.
							ret.put(entry.getKey(), addieren(old, entry.getValue()));
						} else {
							ret.put(entry.getKey(), entry.getValue());
						}
					}
				}

				// Ab hier das Projektteam dazurechnen
				Map<String, Map<Date, Duration>> teamDaten = tap.getTeam().getKapaDaten(arbeitszeitNetto, tap.getRealDatumStart(), tap.getRealDatumEnde(), false, false, false, true, true);
				Map<Date, Duration> zuLeistenTeamAP = new HashMap<>();
				// This "anoch_zu_leisten" overwrites the sum of the members' values with the team
				// assignment's own remaining hours, spread from tomorrow over project working
				// days.
				verteilen(knoten.getNochZuLeistenStunden(), workingDays, knoten, zuLeistenTeamAP, true);
				ret.put("anoch_zu_leisten", zuLeistenTeamAP);

				// Adds the team's "zukunft" days between the assignment start and end onto any
				// "zukunft" already in ret, creating the key when it is missing.
				kombinieren("zukunft", "zukunft", ret, teamDaten, tap.getRealDatumStart(), tap.getRealDatumEnde());
			}

			// Booked hours are dropped for team assignments that cannot be booked; this also
			// applies in simple mode.
			if (!tap.getIstBuchbar()) {
				ret.remove("geleistet");
			}

			Map<Date, Duration> plan = new HashMap<>();
			verteilen(knoten.getPlanStunden().equals(Duration.MAX_DURATION) ? Duration.ZERO_DURATION : knoten.getPlanStunden(), workingDays, knoten, plan, false);
			ret.put("plan_ps", plan);

			Map<Date, Duration> planAdaptiv = new HashMap<>();
			// Unlike the person branch, the adaptive plan here is not tied to plan hours being
			// entered; the remaining hours are spread even when the plan is MAX_DURATION.
			verteilen(knoten.getNochZuLeistenStunden(), workingDays, knoten, planAdaptiv, true);
			ret.put("plan_adaptiv", planAdaptiv);

			// fuer Person auf Tagesbasis
			ret.put("_nzl_summe", planAdaptiv);
		} else if (knoten instanceof XTeamXProjektLieferLeistungsart || knoten instanceof XPersonXProjektLieferLeistungsart) {
			// Team and person delivery links have no booked series, so "geleistet" is always
			// removed for them.
			ret.remove("geleistet");
			Map<Date, Duration> plan = new HashMap<>();

			// Bei Zukunftsprojekten ggf. mit der Eintrittswahrscheinlichkeit gewichten
			double wahrscheinlichkeit = 1.0;
			ProjektKnoten root = knoten.getRootElement();
			// Weighting applies only when the caller asks for it and the root is a ProjektElement
			// with a probability. Example: 100 plan hours with a probability of 0.4 spread 40
			// hours; otherwise the factor stays 1.0.
			if (eintrittswahrscheinlichkeitBeiZukunftsprojekten && root instanceof ProjektElement) {
				Double realWahrscheinlichkeit = ((ProjektElement) root).getRealWahrscheinlichkeit();
				if (realWahrscheinlichkeit != null) {
					wahrscheinlichkeit = realWahrscheinlichkeit;
				}
			}

			Duration nzl = Duration.ZERO_DURATION;
			Duration aktPlan = knoten.getPlanStunden().equals(Duration.MAX_DURATION) ? Duration.ZERO_DURATION : knoten.getPlanStunden();
			if (knoten.getNochZuLeistenStunden() != null) {
				nzl = knoten.getNochZuLeistenStunden();
			}

			// The weighted plan covers the whole runtime, while the weighted remaining hours below
			// are spread from tomorrow only; "_nzl_summe" shares the "plan_adaptiv" map.
			verteilen(aktPlan.mult(wahrscheinlichkeit), workingDays, knoten, plan, false);
			ret.put("plan_ps", plan);

			Map<Date, Duration> planAdaptiv = new HashMap<>();
			verteilen(nzl.mult(wahrscheinlichkeit), workingDays, knoten, planAdaptiv, true);
			ret.put("plan_adaptiv", planAdaptiv);
			ret.put("_nzl_summe", planAdaptiv);
		} else if(knoten instanceof APZuordnungSkills ) {
			// Skill assignments only add "plan_ps" here; their "anoch_zu_leisten" was already
			// added before the branch chain.
			Map<Date, Duration> plan = new HashMap<>();
			verteilen(knoten.getPlanStunden().equals(Duration.MAX_DURATION) ? Duration.ZERO_DURATION : knoten.getPlanStunden(), workingDays, knoten, plan, false);
			ret.put("plan_ps", plan);
		} else {
			// Covers project elements, work packages, delivery types (XProjektLieferLeistungsart)
			// and skill links. The subtree is walked once, and each node adds its part to the
			// shared maps: plan per planning level, plan from work packages, adaptive plan, and
			// remaining hours split by resource kind and by intern/extern/mixed delivery type.
			final Map<Date, Duration> plan = new HashMap<>();					// Plan (aus Projekt)
			final Map<Date, Duration> planAP = new HashMap<>();					// Plan (aus AP)
			final Map<Date, Duration> aaplanZuordnungen = new HashMap<>();
			final Map<Date, Duration> planAdaptiv = new HashMap<>();

			final Map<Date, Duration> nzlPerson = new HashMap<>();
			final Map<Date, Duration> nzlQualifikation = new HashMap<>();
			final Map<Date, Duration> nzlTeam = new HashMap<>();

			final Map<Date, Duration> nzlTeamIntern = new HashMap<>();
			final Map<Date, Duration> nzlTeamExtern = new HashMap<>();
			final Map<Date, Duration> nzlTeamGemischt= new HashMap<>();
			final Map<Date, Duration> nzlPersonIntern = new HashMap<>();
			final Map<Date, Duration> nzlPersonExtern = new HashMap<>();
			final Map<Date, Duration> nzlSkillIntern = new HashMap<>();
			final Map<Date, Duration> nzlSkillExtern = new HashMap<>();
			final Map<Date, Duration> nzlSkillGemischt = new HashMap<>();

			// Depth-first walk with an explicit stack: each popped node pushes its children at the
			// end of the loop. The order does not matter because every step only adds amounts into
			// day maps.
			final Stack<ProjektKnoten> zuBearbeiten = new Stack<>();

			zuBearbeiten.add(knoten);

			final Map<Long /*IAbstractAPZuordnung*/ , Duration /*Duration*/> plaeneZuordnungen;
			final Map<Long /*Arbeitspaket*/ , Duration /*Duration*/> planbarAP;
			final Map<Long /*Arbeitspaket*/ , Duration /*Duration*/> nochZuLeistenAP;
			final Map<Long /*IAbstractAPZuordnung*/ , Duration /*Duration*/> nochZuLeistenAPZ;

			// The per-id caches are built only for a non-future project element. For other start
			// nodes they stay null, and each branch below asks the node directly.
			if (knoten instanceof ProjektElement
					&& !((ProjektElement)knoten).isZukunftsProjekt()
					) {
				final ProjektElement pe = (ProjektElement)knoten;
				planbarAP = new HashMap<Long /*Arbeitspaket*/ , Duration>();
				nochZuLeistenAP = new HashMap<Long /*Arbeitspaket*/ , Duration>();

				// These two maps take writes from several pool threads at once and are therefore
				// wrapped. planbarAP and nochZuLeistenAP are plain HashMaps and rely on the
				// synchronized blocks inside each task.
				plaeneZuordnungen = Collections.synchronizedMap(new HashMap<Long /*IAbstractAPZuordnung*/ , Duration>());
				nochZuLeistenAPZ = Collections.synchronizedMap(new HashMap<Long /*IAbstractAPZuordnung*/ , Duration>());
				// One task per assignment, on a pool sized to the processor count. The caches are
				// only read after shutdown and awaitTermination below, when all tasks have
				// finished.
				ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

				// Zunaechst ueber alle APZuordnungen gehen und die Maps (planbarAP, nochZuLeistenAP,
				// plaeneZuordnungen, nochZuLeistenAPZ) befuellen; diese werden weiter unten verwendet.
				for (final IAbstractAPZuordnung apz : pe.getAllZuordnungenRekursiv()) {
					pool.submit(new Runnable() {
						public void run() {
							// Each task reads the work package plan (the base for what can still
							// be planned), the assignment's booked hours, and the assignment plan.
							Duration thePlanAP = apz.getArbeitspaket().getPlanStunden(); //Basis der Planung
							Duration theGeleistet = apz.getIstStunden(); // Basis des NZL
							Duration thePlan = apz.getPlanStunden(); // Plan darunter

							// An assignment without entered plan hours counts as zero plan.
							if(thePlan.equals(Duration.MAX_DURATION)) thePlan = Duration.ZERO_DURATION;

							// The first assignment of a work package seeds its entry with the work
							// package plan. Each assignment plan is then subtracted, but only
							// written back when plan hours are relevant for the planning strategy;
							// otherwise the entry stays at the full work package plan. Example:
							// plan 100h with assignments of 30h and 20h gives 50h.
							synchronized (planbarAP) {
								Duration thePlanbarAP = planbarAP.get(apz.getArbeitspaket().getId());

								if(thePlanbarAP == null) {
									thePlanbarAP = thePlanAP;
									planbarAP.put(apz.getArbeitspaket().getId(), thePlanbarAP);
								}

								thePlanbarAP = thePlanbarAP.minus(thePlan);

								if (knoten.getRootElement().getDLPlanungsStrategie().isPSEPlanStundenRelevant()) {
									planbarAP.put(apz.getArbeitspaket().getId(), thePlanbarAP);
								}
							}

							// IstStunden koennen NULL sein
							if (theGeleistet == null) {
								theGeleistet = Duration.ZERO_DURATION;
							}

							// If plan hours are not relevant for the strategy, no entry is ever
							// written, so later lookups return null and are turned into zero
							// before being spread.
							synchronized (nochZuLeistenAP) {
								Duration theNZL = nochZuLeistenAP.get(apz.getArbeitspaket().getId());

								if(theNZL == null) {
									theNZL = thePlanAP;

									if (knoten.getRootElement().getDLPlanungsStrategie().isPSEPlanStundenRelevant()) {
										nochZuLeistenAP.put(apz.getArbeitspaket().getId(), theNZL);
									}
								}

								// Each work package's still-to-do is its plan minus hours booked
								// on all its assignments; a null booked value counts as zero.
								theNZL = theNZL.minus(theGeleistet);

								if (knoten.getRootElement().getDLPlanungsStrategie().isPSEPlanStundenRelevant())
								{
									nochZuLeistenAP.put(apz.getArbeitspaket().getId(), theNZL);
								}
							}

							// Per assignment, remaining hours are its plan minus its own booked
							// hours. The value can be negative; verteilen spreads nothing for
							// amounts that are not above zero.
							nochZuLeistenAPZ.put(apz.getId(), thePlan.minus(theGeleistet));
							plaeneZuordnungen.put(apz.getId(), thePlan);
						}
					});
				}

				// shutdown accepts no new tasks but lets the submitted ones run; awaitTermination
				// then blocks until all of them are done.
				pool.shutdown();

				try {
					pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				}

				// Nun noch alle APs durchlaufen, denn ein AP kann ja verwendet werden, auch wenn es noch keine Zuordnungen gibt
				for (Arbeitspaket ap : pe.getArbeitspakete()) {
					// Work packages without any assignment get their plannable hours from
					// getPlanbarStunden. Ids already filled by the tasks are left as they are.
					if(!planbarAP.containsKey(ap.getId())) {
						planbarAP.put(ap.getId(), getPlanbarStunden(ap));
					}
				}
			}
			else
			{
				// Null caches tell every lookup below to fall back to the node's own getters.
				plaeneZuordnungen = null;
				planbarAP = null;
				nochZuLeistenAP = null;
				nochZuLeistenAPZ = null;
			}


			// Alle Unterknoten abarbeiten
			while (!zuBearbeiten.isEmpty()) {
				// First pass for "plan_ap"-style data (planAP): only work packages, assignments
				// and the three link types contribute; project elements and delivery types add
				// zero here.
				final ProjektKnoten subKnoten = zuBearbeiten.pop();

				Duration zuVerteilen = Duration.ZERO_DURATION;

				// Lokale gecachte Map verwenden, falls vorhanden
				if (subKnoten instanceof Arbeitspaket) {
					// A work package missing from the cache gives null, which verteilen treats as
					// zero.
					zuVerteilen = planbarAP != null ? planbarAP.get(subKnoten.getId()) : getPlanbarStunden((Arbeitspaket) subKnoten);
				} else if (subKnoten instanceof IAbstractAPZuordnung) {
					zuVerteilen = plaeneZuordnungen != null ? plaeneZuordnungen.get(((IAbstractAPZuordnung) subKnoten).getId()) : (subKnoten.getPlanStunden().equals(Duration.MAX_DURATION) ? Duration.ZERO_DURATION : subKnoten.getPlanStunden());
				} else if (subKnoten instanceof XTeamXProjektLieferLeistungsart || subKnoten instanceof XSkillsXProjektLLA || subKnoten instanceof XPersonXProjektLieferLeistungsart) {
					zuVerteilen = subKnoten.getPlanStunden();
				}

				// Plans are spread over the node's whole runtime; zuVerteilen is then reset so a
				// value never carries over into the next pass.
				verteilen(zuVerteilen, workingDays, subKnoten, planAP, false);
				zuVerteilen = Duration.ZERO_DURATION;

				// ProjektElement / Projekt / Arbeitspaket / Zuordnung
				if (subKnoten instanceof ProjektElement) {
					final ProjektElement projektElement = (ProjektElement) subKnoten;
					if (projektElement.isUnterstesElement()) {
						if (projektElement.getDLPlanungsStrategie().isPSEPlanStundenRelevant()) {
							zuVerteilen = projektElement.getPlanbarStunden();
						} else {
							zuVerteilen = Duration.ZERO_DURATION;
						}
					}
				} else if (subKnoten instanceof Arbeitspaket) {
					final Arbeitspaket ap = (Arbeitspaket) subKnoten;
					if (ap.getDLPlanungsStrategie().isArbeitspaketPlanValid()) {
						// Lokale gecachte Map verwenden, falls vorhanden
						zuVerteilen = planbarAP != null ? planbarAP.get(subKnoten.getId()) : getPlanbarStunden(ap);
					}
				} else if (subKnoten instanceof IAbstractAPZuordnung) {
					zuVerteilen = plaeneZuordnungen != null ? plaeneZuordnungen.get(((IAbstractAPZuordnung) subKnoten).getId()) : (subKnoten.getPlanStunden().equals(Duration.MAX_DURATION) ? Duration.ZERO_DURATION : subKnoten.getPlanStunden());
				} else if (subKnoten instanceof XProjektLieferLeistungsart) {
					zuVerteilen = ((XProjektLieferLeistungsart) subKnoten).getPlanbarStunden();
				} else if (subKnoten instanceof XTeamXProjektLieferLeistungsart || subKnoten instanceof XSkillsXProjektLLA || subKnoten instanceof XPersonXProjektLieferLeistungsart) {
					zuVerteilen = subKnoten.getPlanStunden();
				}

				verteilen(zuVerteilen, workingDays, subKnoten, plan, false);
				zuVerteilen = Duration.ZERO_DURATION;

				// NZL, abhaengig vom Startknoten
				if (knoten instanceof ProjektElement) {
					if (subKnoten instanceof Arbeitspaket) {
						final Arbeitspaket ap = (Arbeitspaket) subKnoten;
						if (ap.getDLPlanungsStrategie().isArbeitspaketPlanValid()) {
							// Lokale gecachte Map verwenden, falls vorhanden
							zuVerteilen = planbarAP != null ? planbarAP.get(subKnoten.getId()) : getPlanbarStunden(ap);
						}
					} else if (subKnoten instanceof IAbstractAPZuordnung) {
						zuVerteilen = nochZuLeistenAPZ != null ? nochZuLeistenAPZ.get(((IAbstractAPZuordnung) subKnoten).getId()) : ((IAbstractAPZuordnung) subKnoten).getNochZuLeistenStunden();
					}
				}
				else if (knoten instanceof Arbeitspaket) {
					if (knoten == subKnoten)
						zuVerteilen = nochZuLeistenAP != null ? nochZuLeistenAP.get(knoten.getId()) : knoten.getNochZuLeistenStunden();
				} else if (knoten instanceof XProjektLieferLeistungsart) {
					if (knoten == subKnoten)
						zuVerteilen = knoten.getNochZuLeistenStunden();
				}

				// Null from a cache or a getter becomes zero. The adaptive share is then spread
				// from tomorrow onwards.
				if(zuVerteilen == null) {
					zuVerteilen = Duration.ZERO_DURATION;
				}

				// adaptivPlan
				verteilen(zuVerteilen, workingDays, subKnoten, planAdaptiv, true);

				// Third pass: remaining hours per resource bucket. Cached values are used when
				// present; other non-project nodes use their own remaining hours, or zero when no
				// plan is entered. A project element keeps the previous value but matches no
				// bucket below.
				if (subKnoten instanceof Arbeitspaket && nochZuLeistenAP != null) {
					zuVerteilen = nochZuLeistenAP.get(subKnoten.getId());
				} else if (subKnoten instanceof IAbstractAPZuordnung && nochZuLeistenAPZ != null) {
					zuVerteilen = nochZuLeistenAPZ.get(((IAbstractAPZuordnung) subKnoten).getId());
				} else if (!(subKnoten instanceof ProjektElement)){
					zuVerteilen = (subKnoten.getPlanStunden().equals(Duration.MAX_DURATION) ? Duration.ZERO_DURATION : subKnoten.getNochZuLeistenStunden());
				}

				if (zuVerteilen == null) {
					zuVerteilen = Duration.ZERO_DURATION;
				}

				// The node type decides the bucket: person, team and skill assignments each have
				// their own, and team and skill links are split by their delivery type.
				if(subKnoten instanceof APZuordnungPerson) {
					verteilen(zuVerteilen, workingDays, subKnoten, nzlPerson, true);
				}
				else if(subKnoten instanceof APZuordnungTeam) {
					verteilen(zuVerteilen, workingDays, subKnoten, nzlTeam, true);
				}
				else if(subKnoten instanceof XTeamXProjektLieferLeistungsart) {
					XTeamXProjektLieferLeistungsart x = (XTeamXProjektLieferLeistungsart) subKnoten;
					Map<Date, Duration> target = null;

					// A delivery type that is neither internal, external nor mixed leaves target
					// null, and that link's hours go into no bucket.
					if (x.getXProjektLieferLeistungsart().getLieferLeistungsart().isIntern()) {
						target = nzlTeamIntern;
					} else if (x.getXProjektLieferLeistungsart().getLieferLeistungsart().isExtern()) {
						target = nzlTeamExtern;
					} else if (x.getXProjektLieferLeistungsart().getLieferLeistungsart().isGemischt()) {
						target = nzlTeamGemischt;
					}

					if(target != null) {
						verteilen(zuVerteilen, workingDays, subKnoten, target, true);
					}
				}
				else if(subKnoten instanceof XPersonXProjektLieferLeistungsart) {
					XPersonXProjektLieferLeistungsart x = (XPersonXProjektLieferLeistungsart) subKnoten;

					Map<Date, Duration> target;
					// A person link counts as external when its person is FLM on the link's server
					// date; a link without a person counts as internal.
					if(x.getPerson_2() != null && x.getPerson_2().isFLM(x.getServerDate())) {
						target = nzlPersonExtern;
					}
					else {
						target = nzlPersonIntern;
					}

					verteilen(zuVerteilen, workingDays, subKnoten, target, true);
				}
				else if(subKnoten instanceof XSkillsXProjektLLA) {
					XSkillsXProjektLLA x = (XSkillsXProjektLLA) subKnoten;
					Map<Date, Duration> target = null;

					if (x.getXProjektLLA().getLieferLeistungsart().isIntern()) {
						target = nzlSkillIntern;
					} else if (x.getXProjektLLA().getLieferLeistungsart().isExtern()) {
						target = nzlSkillExtern;
					} else if (x.getXProjektLLA().getLieferLeistungsart().isGemischt()) {
						target = nzlSkillGemischt;
					}

					if(target != null) {
						verteilen(zuVerteilen, workingDays, subKnoten, target, true);
					}
				}
				else if(subKnoten instanceof APZuordnungSkills) {
					verteilen(zuVerteilen, workingDays, subKnoten, nzlQualifikation, true);
				}

				// Children are pushed only after the node has been handled, so every node in the
				// subtree is processed exactly once, as each node has a single parent.
				zuBearbeiten.addAll(subKnoten.getChildKnoten());
			}

			// Both series are stored under default keys first; the branches below may rename or
			// remove them depending on the start node.
			ret.put("plan_ps", plan);
			ret.put("plan_adaptiv", planAdaptiv);

			// A future project shows different keys: its plan series moves to "zgesamte_leistung",
			// planAP becomes "verteilte_leistung", and booked and adaptive data are dropped.
			if (knoten instanceof ProjektElement) {
				if (((ProjektElement) knoten).isZukunftsProjekt()) {
					ret.put("verteilte_leistung", planAP);
					ret.put("nzl_team_intern", nzlTeamIntern);
					ret.put("nzl_team_extern", nzlTeamExtern);
					ret.put("nzl_team_gemischt", nzlTeamGemischt);
					ret.put("nzl_person_intern", nzlPersonIntern);
					ret.put("nzl_person_extern", nzlPersonExtern);

					// Boolean.TRUE.equals handles a null or false value alike, so the skill series
					// are only added when the "rcm.skills" setting is explicitly true.
					Konfiguration konfiUseSkills = DataServer.getInstance(objectStore).getKonfig("rcm.skills", false);
					if(Boolean.TRUE.equals(konfiUseSkills.getBool())) {
						ret.put("nzl_qualifikation_intern", nzlSkillIntern);
						ret.put("nzl_qualifikation_extern", nzlSkillExtern);
						ret.put("nzl_qualifikation_gemischt", nzlSkillGemischt);
					}

					ret.remove("geleistet");
					ret.remove("plan_adaptiv");
					Map<Date, Duration> remove = ret.remove("plan_ps");

					if(remove != null) {
						ret.put("zgesamte_leistung", remove);
					}
				} else {
					// For an ordinary project, planAP and the three resource buckets are
					// published, so their days can be compared with "plan_ps".
					ret.put("plan_ap", planAP);
					ret.put("nzl_person", nzlPerson);
					ret.put("nzl_team", nzlTeam);
					ret.put("nzl_qualifikation", nzlQualifikation);
				}
			} else if (knoten instanceof Arbeitspaket) {
				ret.put("nzl_person", nzlPerson);
				ret.put("nzl_team", nzlTeam);
				ret.put("nzl_qualifikation", nzlQualifikation);
			}
			else if (knoten instanceof XTeamXProjektLieferLeistungsart) {
				ret.put("plan_ps", planAP);
			}
			else if (knoten instanceof XSkillsXProjektLLA) {
				// For a skill link as start node, "plan_ps" is replaced by planAP, which holds the
				// link's plan hours spread over its whole runtime.
				ret.put("plan_ps", planAP);
			}
			else if (knoten instanceof XProjektLieferLeistungsart) {
				// A delivery type shows its remaining hours split by team, person and skill kind;
				// adaptive and booked data are removed.
				ret.put("nzl_team_intern", nzlTeamIntern);
				ret.put("nzl_team_extern", nzlTeamExtern);
				ret.put("nzl_team_gemischt", nzlTeamGemischt);
				ret.put("nzl_person_intern", nzlPersonIntern);
				ret.put("nzl_person_extern", nzlPersonExtern);

				Konfiguration konfiUseSkills = DataServer.getInstance(objectStore).getKonfig("rcm.skills", false);
				if(Boolean.TRUE.equals(konfiUseSkills.getBool())) {
					ret.put("nzl_qualifikation", nzlQualifikation);
				}
				ret.remove("plan_adaptiv");
				ret.remove("geleistet");
			}
		}

		// Beschränken: Wenn man ein min/max datum angegeben hat, werden alle Daten ausserhalb des Zeitraumes gelöscht
		if (boundaryStart != null && boundaryEnd != null) {
			DateUtil start = new DateUtil(boundaryStart);
			DateUtil end = new DateUtil(boundaryEnd);
			for (Map.Entry<String, Map<Date, Duration>> map : ret.entrySet()) {
				Iterator<Date> iter = map.getValue().keySet().iterator();
				while(iter.hasNext()) {
					Date currentDate = iter.next();
					if (start.afterDate(currentDate) || end.beforeDate(currentDate)) {
						iter.remove();
					}
				}
			}
		}

		// The work package plan series is hidden whenever the root's strategy does not treat work
		// package plans as valid.
		if (!knoten.getRootElement().getDLPlanungsStrategie().isArbeitspaketPlanValid()) {
			ret.remove("plan_ap");
		}

		// A node that cannot be planned keeps only non-plan data such as "geleistet" or the
		// per-person series. Removing a key that is not present has no effect.
		if (!knoten.isPlanbar()) {
			ret.remove("plan");
			ret.remove("plan_ps");
			ret.remove("plan_ap");
			ret.remove("plan_adaptiv");
			ret.remove("plan_anfang");
			ret.remove("nzl_person");
			ret.remove("nzl_team");
			ret.remove("nzl_qualifikation");
			ret.remove("nzl_team_intern");
			ret.remove("nzl_team_extern");
			ret.remove("nzl_team_gemischt");
			ret.remove("nzl_person_intern");
			ret.remove("nzl_person_extern");
			ret.remove("nzl_qualifikation_intern");
			ret.remove("nzl_qualifikation_extern");
			ret.remove("nzl_qualifikation_gemischt");
		}
		else if (isTemplate(knoten)) {
			// Templates keep their plan series but drop booked hours and every remaining-hours
			// bucket. This check runs only for nodes that can be planned.
			ret.remove("plan_adaptiv");
			ret.remove("plan_anfang");
			ret.remove("plan_adaptiv");
			ret.remove("geleistet");
			ret.remove("nzl_person");
			ret.remove("nzl_team");
			ret.remove("nzl_qualifikation");
			ret.remove("nzl_team_intern");
			ret.remove("nzl_team_extern");
			ret.remove("nzl_team_gemischt");
			ret.remove("nzl_person_intern");
			ret.remove("nzl_person_extern");
			ret.remove("nzl_qualifikation_intern");
			ret.remove("nzl_qualifikation_extern");
			ret.remove("nzl_qualifikation_gemischt");
		}

		return ret;
	}

	/**
	 *
	 * @param subKnoten
	 * @return 0 falls der AP-Plan laut Planungsstrategie nicht gültig ist, sonst die planbarStunden
	 */
	private static Duration getPlanbarStunden(
			Arbeitspaket subKnoten) {
		// The strategy check comes first, so a work package with an invalid plan contributes
		// nothing, whatever plannable hours it reports.
		if(subKnoten.getDLPlanungsStrategie().isArbeitspaketPlanValid()) {
			return subKnoten.getPlanbarStunden();
		}
		return Duration.ZERO_DURATION;
	}

	private static boolean isTemplate(final ProjektKnoten knoten) {
		// Walks upwards from assignment to work package to project element and reads the template
		// flag there; any other node type counts as not a template.
		boolean isTemplate = false;

		if (knoten instanceof IAbstractAPZuordnung) {
			isTemplate = isTemplate(((IAbstractAPZuordnung) knoten).getArbeitspaket());
		} else if (knoten instanceof Arbeitspaket) {
			isTemplate = isTemplate(((Arbeitspaket) knoten).getProjektElement());
		} else if (knoten instanceof ProjektElement) {
			isTemplate = ((ProjektElement)knoten).getIsTemplate();
		}

		return isTemplate;
	}

	/**
	 * Asks the object store to sum the minutes of one virtual work package per day. "m" holds the
	 * day of the year and "y" the year, which is the row shape aufsummieren turns into Date keys.
	 */
	private static Map<Date, Duration> handleGeleistet(
			final VirtuellesArbeitspaket knoten, final ObjectStore objectStore, DateUtil s, DateUtil e) {
		List<String> tables;
		String selection;
		tables = java.util.Arrays.asList(new String[] { "stundenbuchung" });
		// The lower bound compares the full booking time, while the upper bound casts it to a
		// date, so bookings at any time on the end day are included.
		selection = "buchungszeit >= " + sqlDate(s)+" and buchungszeit::date <= " +  sqlDate(e) + " and stundenbuchung.virtuelles_arbeitspaket_id=" + knoten.getId() + "  group by m,y";
			List<Map> eval = objectStore.evaluate(java.util.Arrays.asList(new String[] { "extract(DOY from buchungszeit)::int4 as m", "extract(YEAR from buchungszeit)::int4 as y", "sum(minuten)" }), tables, selection);

			final Map<Date, Duration> aufsummiertesGeleistet = aufsummieren(eval);
		return aufsummiertesGeleistet;
	}

	/**
	 * Sucht alle Stundenbuchungen vom knoten aus, gruppiert sie nach Buchungszeit und addiert die Stunden auf.
	 * @param knoten ProjektKnoten, von welchem aus gestartet wird.
	 * @param objectStore
	 * @return Map(Date, Duration)
	 */
	private static Map<Date, Duration> handleGeleistet(final ProjektKnoten knoten, final ObjectStore objectStore) {
		// Collects the node and all its descendants and keeps the bookable assignments among them.
		List<ProjektKnoten> all = new ArrayList<>();
		all.add(knoten);
		all.addAll(knoten.getChildKnotenRekursiv());

		 // Keys are the booking times exactly as stored and are not set to HOUR_OF_DAY_OFFSET.
		 // Bookings with identical times are summed by the merge function; other bookings on the
		 // same day stay separate entries.
		 return all.parallelStream()
			.filter(k -> k instanceof IAbstractBuchbareAPZuordnung)
			.map(b -> ((IAbstractBuchbareAPZuordnung)b).getBuchungen())
			.flatMap(Collection::stream)
			.collect(Collectors.toMap(
				Stundenbuchung::getBuchungszeit,
				Stundenbuchung::getArbeitszeit,
				(a, b) -> a.plus(b)
			));
	}

	/**
	 * Pointwise sum that leaves both inputs unchanged. Keys of op1 are kept as they are, and each
	 * op2 key is set to HOUR_OF_DAY_OFFSET before lookup. Example: op1 holds 2h for a day at
	 * HOUR_OF_DAY_OFFSET and op2 holds 3h for the same day at another hour; the result has 5h at
	 * HOUR_OF_DAY_OFFSET.
	 */
	public static Map<Date, Duration> addieren(Map<Date, Duration> op1,
			Map<Date, Duration> op2) {
		Map<Date, Duration> ret = new HashMap<>(op1);
		Calendar cal = Calendar.getInstance();
		// Punktweise addieren zweier Maps mit Auffuellen durch 0
		for (Map.Entry<Date, Duration> entry : op2.entrySet()) {
			cal.setTime(entry.getKey());
			cal.set(Calendar.HOUR_OF_DAY, HOUR_OF_DAY_OFFSET);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			Duration ist = ret.get(cal.getTime());
			if (ist == null) {
				ist = Duration.ZERO_DURATION;
			}
			ret.put(cal.getTime(), ist.plus(entry.getValue()));
		}
		return ret;
	}

	/**
	 * Pointwise difference clamped at zero, with op2 keys set to HOUR_OF_DAY_OFFSET. Example: 4h
	 * minus 6h gives 0h. A null op2 returns a plain copy of op1, and a day present only in op2
	 * appears with zero.
	 */
	private static Map<Date, Duration> subtrahieren(Map<Date, Duration> op1,
			Map<Date, Duration> op2) {
		Map<Date, Duration> ret = new HashMap<>(op1);
		Calendar cal = Calendar.getInstance();
		if(op2 != null) {
			for (Map.Entry<Date, Duration> entry : op2.entrySet()) {
				cal.setTime(entry.getKey());
				cal.set(Calendar.HOUR_OF_DAY, HOUR_OF_DAY_OFFSET);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
				Duration ist = ret.get(cal.getTime());
				if (ist == null) {
					ist = Duration.ZERO_DURATION;
				}
				Duration value = ist.minus(entry.getValue());
				// Setze Minuten auf NULL, wenn sie negativ waeren
				if (value.lessThan(Duration.ZERO_DURATION)) {
					value = Duration.ZERO_DURATION;
				}
				ret.put(cal.getTime(), value);
			}
		}
		return ret;
	}

	// Vereinfachte aufsummieren
	private static Map<Date, Duration> aufsummieren(
			List<Map> eval) {
		// With no grouping every row lands under the single key "empty", and that map is returned.
		// For no rows the immutable empty map comes back, so callers must copy it before writing
		// to it.
		Map<String, Map<Date, Duration>> aufsummieren = aufsummieren(eval, null);
		if (aufsummieren != null && !aufsummieren.isEmpty()) {
			return aufsummieren.entrySet().iterator().next().getValue();
		} else {
			return Collections.emptyMap();
		}
	}

	/**
	 * @param eval
	 *            Liste von Maps mit "m", "y" und der Spalte "sum"
	 * @param grouping
	 *            Spalte, nach der gruppiert wird, oder null
	 * @return Map je Gruppierungsschluessel mit Datum und Minuten; bei Gruppierung
	 *         zusaetzlich die Gesamtsumme unter "sum"
	 */
	private static Map<String, Map<Date, Duration>> aufsummieren(
			List<Map> eval, String grouping) {
		// Rows carry "m" (day of year), "y" and "sum"; the "sum" value is parsed as a long and
		// wrapped in a Duration. With a grouping column each group gets its own day map, plus the
		// total under "sum". Example: rows (A, day 5, 60) and (B, day 5, 30) give A:{day 5: 60},
		// B:{day 5: 30}, sum:{day 5: 90}.
		Map<String, Map<Date, Duration>> listMap = new HashMap<>();
		Map<Date, Duration> sum = new HashMap<>();
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		for (Map map : eval) {
			String key = "empty";
			if (grouping != null) {
				// The group key is the column value's toString, so numeric ids and strings both
				// become String keys.
				key = map.get(grouping).toString();
			}
			Map<Date, Duration> ret = listMap.get(key);
			if (ret == null) {
				ret = new HashMap<>();
				listMap.put(key, ret);
			}
			String month = map.get("m").toString();
			String year = map.get("y").toString();
			Date date = getDate(cal, month, year);
			Duration sumOld = sum.get(date);

			if (sumOld == null) {
				sumOld = Duration.ZERO_DURATION;
			}
			Duration retOld = ret.get(date);
			if (retOld == null) {
				retOld = Duration.ZERO_DURATION;
			}
			// Each row adds both to its group's day and to the running total for that day.
			ret.put(date, retOld.plus(new Duration(Long.parseLong(map.get("sum").toString()))));
			sum.put(date, sumOld.plus(new Duration(Long.parseLong(map.get("sum").toString()))));

		}
		if (grouping != null)
			listMap.put("sum", sum);
		return listMap;
	}

	/**
	 * One Calendar is reused for every row, so each call must set every field it relies on: day of
	 * year, year and the time fields.
	 */
	private static Date getDate(Calendar cal, String month, String year) {
		cal.set(Calendar.DAY_OF_YEAR,Integer.parseInt(month));
		cal.set(Calendar.YEAR,Integer.parseInt(year));
		cal.set(Calendar.HOUR_OF_DAY, HOUR_OF_DAY_OFFSET);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/**
	 * Verteile zuVerteilen über alle Arbeitstage in einem Knoten und speichert
	 * dieses in target.
	 *
	 * @param zuVerteilen
	 * @param workingDays
	 * @param knoten
	 * @param target
	 * @param nurZukunft
	 */
	private static void verteilen(Duration zuVerteilen,
								  TreeSet<Integer> workingDays,
								  final ProjektKnoten knoten,
								  Map<Date, Duration> target,
								  boolean nurZukunft) {
		// Uses the node's real start and end. heuteEinschliessen is false, so with nurZukunft the
		// spreading starts tomorrow.
		verteilen(zuVerteilen, workingDays, knoten.getRealDatumStart(), knoten.getRealDatumEnde(), target, nurZukunft, false);
	}

	/**
	 * Verteile zuVerteilen über alle Arbeitstage von dateStart bis dateEnd und speichert
	 * dieses in target.
	 *
	 * @param zuVerteilen
	 * @param workingDays
	 * @param dateStart
	 * @param dateEnd
	 * @param target
	 * @param nurZukunft
	 * @param heuteEinschliessen
	 */
	private static void verteilen(Duration zuVerteilen,
			TreeSet<Integer> workingDays, Date dateStart, Date dateEnd, Map<Date, Duration> target,
			boolean nurZukunft,
			boolean heuteEinschliessen) {
		// Splits the amount equally over the working days in [start, ende] and adds each share to
		// any value already in target. Example: 40h over a range containing 5 working days adds 8h
		// to each of those days. Nothing is added for a non-positive amount, a reversed range or a
		// range without working days.
		if (zuVerteilen == null) {
			zuVerteilen = Duration.ZERO_DURATION;
		}
		Calendar cal = Calendar.getInstance();
		int start = DateUtil.dateAsInt(dateStart);
		int ende = DateUtil.dateAsInt(dateEnd);

		cal = Calendar.getInstance();
		if (nurZukunft) {
			if (heuteEinschliessen) {
				// With nurZukunft the start moves to today, or to tomorrow when today is excluded,
				// but never earlier than the given start.
				start = Math.max(DateUtil.dateAsInt(cal.getTime()), start);
			} else {
				start = Math.max(DateUtil.dateAsInt(cal.getTime()) + 1, start);
			}
		}

		if (zuVerteilen.greaterThan(Duration.ZERO_DURATION) && ende >= start) {
			// subSet excludes its upper bound, so ende+1 counts the end day itself.
			long tageGesamt = workingDays.subSet(start, ende + 1).size();
			if (tageGesamt > 0) {
				// The share is computed once from the count, so every working day in the range
				// gets the same amount.
				Duration sollProTag = zuVerteilen.div(tageGesamt);
				for (; start <= ende; start++) {
					if (workingDays.contains(start)) {
						{
							// The day number is turned back into milliseconds and the time is set
							// to HOUR_OF_DAY_OFFSET, so keys match those built by addieren and
							// aufsummieren.
							cal.setTimeInMillis(start * 86400000L);
							cal.set(Calendar.HOUR_OF_DAY, HOUR_OF_DAY_OFFSET);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							cal.set(Calendar.MILLISECOND, 0);
							Duration old = target.get(cal.getTime());
							if (old == null) {
								old = Duration.ZERO_DURATION;
							}
							target.put(cal.getTime(), old.plus(sollProTag));
						}
					}
				}
			}
		}
	}

	/**
	 * Entfernt alle Einträge ausserhalb von min bis max aus einer Map, die ein Date und ein Duration Objekt enthält
	 *
	 * @param source
	 * @param min
	 * @param max
	 * @return
	 */
	private static Map<Date, Duration> beschraenken(
			Map<Date, Duration> source, Date min, Date max) {
		// Copies the entries between min and max into a new map and leaves source unchanged. A
		// null bound means no limit on that side, and a null source gives an empty map.
		Map<Date, Duration> target = new HashMap<>();
		if (min == null) {
			min = new Date(0);
		}
		if (max == null) {
			max = new Date(Long.MAX_VALUE);
		}
		DateUtil start = new DateUtil(min);
		DateUtil end = new DateUtil(max);
		if (source != null) {
			for (Map.Entry<Date, Duration> entry : source.entrySet()) {
				if (!(start.afterDate(entry.getKey()) || end.beforeDate(entry.getKey()))) {
					target.put(entry.getKey(), entry.getValue());
				}
			}
		}
		return target;
	}

	public static TreeSet<Integer> getWorkingDaysPerson(Person person, Date start, Date ende) {
		// Working days here are days on which the person has positive target hours; approved
		// vacation is passed to getSollStunden.
		Map<DateUtil, Duration> soll = person.getSollStunden(new DateUtil(start), new DateUtil(ende), false, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);

		Set<DateUtil> ausnahmen = person.getUrlaubAusnahmen(start, ende).parallelStream()
				.map(UrlaubAusnahme::getDatum)
				.map(DateUtil::getOnlyDate)
				.collect(Collectors.toSet());

		// Unlike the person-assignment branch of getKapaDaten, every absence, vacation or not,
		// must be approved and require no booking to remove its days. Days listed as
		// UrlaubAusnahme stay working days.
		Set<DateUtil> abwesenheitsTage = person.getUrlaube(start, ende).parallelStream()
			.filter(u -> !u.getAbwesenheitsartAnTag().getBuchungspflicht())
			.filter(u -> u.getZustandEnum() == IUrlaub.Zustand.GENEHMIGT)
			.map(u -> DateUtil.getDates(u.getDatumVon(), u.getDatumBis()))
			.flatMap(List::stream)
			.filter(d -> !ausnahmen.contains(d))
			.map(d -> d.getOnlyDate())
			.collect(Collectors.toSet());

		// Keeps days with positive target hours that are not absence days and returns them as a
		// sorted set of day numbers.
		return soll.entrySet().parallelStream()
			.filter(entry -> entry.getValue() != null)
			.filter(entry -> entry.getValue().greaterThan(Duration.ZERO_DURATION))
			.filter(entry -> {
				DateUtil onlyDate = entry.getKey().getOnlyDate();
				return !abwesenheitsTage.contains(onlyDate);
			})
			.map(Map.Entry::getKey)
			.map(DateUtil::dateAsInt)
			.collect(Collectors.toCollection(TreeSet::new));
	}

	/**
	 * Fills ret with the person's target hours ("soll", "_soll_vg"), bookings on other
	 * assignments, absence series, "nicht_verbucht", "verliehen", "url_vert" and remaining hours
	 * on other assignments. It returns the given working days minus every absence day it saw.
	 * idBuchbareZuordnung >= 0 names the assignment being viewed, which is left out; -1 is used
	 * for the overall person view.
	 */
	private static TreeSet<Integer> handlePerson(final Person person,
			final Date start,
			final Date ende, final Map<String, Map<Date, Duration>> ret,
			final long idBuchbareZuordnung,
			final ObjectStore os,
			final boolean arbeitszeitNetto,
			final NavigableSet<Integer> workingDays,
			final boolean groupByApStatus,
			boolean ignoreErledigt,
			boolean ignoreRuht,
			boolean ignorePlanung,
			boolean onlyCalculateWorkingDays,
			boolean isREMActive) {
		// Each map is keyed by y*1000 + day of year and holds a row {"y","m","sum"} in the shape
		// aufsummieren expects; "sum" is in minutes.
		final Map<Long, Map<String, Long>> soll = new HashMap<>();
		final Map<Long, Map<String, Long>> sollVg = new HashMap<>();
		final Map<Long, Map<String, Long>> angerechnet = new HashMap<>();
		final Map<Long, Map<String, Long>> angerechnetNurBuchungspflichtige = new HashMap<>();
		final Map<Long, Map<String, Long>> verliehen = new HashMap<>();
		String selection;
		Calendar cal2 = Calendar.getInstance();
		DateUtil current = new DateUtil(start).getOnlyDate();
		DateUtil today = new DateUtil().getOnlyDate();
		// Credited hours are read only up to today; future days get zero credited hours below.
		Map<DateUtil, Duration> angerechnte = person.getAngerechneteStunden(start, DateUtil.min(ende, today));
		Map<DateUtil, Duration> solle = person.getSollStunden(new DateUtil(start), new DateUtil(ende), false, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);

		List<APZuordnungPerson> leihAPs = person.getAllArbeitspaketePersonalvermittlung();
		Map<DateUtil, Activity> mapDateActivity = person.getWorkcontractSettings(new DateUtil(start), new DateUtil(ende), Workcontract::getActivity);

		// The day loop runs to the last day of the year that contains ende.
		cal2.setTime(ende);
		cal2.set(Calendar.DAY_OF_YEAR, cal2.getActualMaximum(Calendar.DAY_OF_YEAR));
		Date tmpEnde = cal2.getTime();

		while (!current.afterDate(tmpEnde)) {
			boolean vg = false;
			Duration sollStunden = solle.get(current);
			Duration angerechneteStunden = Duration.ZERO_DURATION;
			// Days up to and including today are flagged as past (vg): they also enter "_soll_vg"
			// and take their credited hours from the map.
			if (!current.afterDate(today)) {
				angerechneteStunden = angerechnte.get(current);
				vg = true;
			}

			if (angerechneteStunden == null) {
				angerechneteStunden = Duration.ZERO_DURATION;
			}
			if (sollStunden == null) {
				sollStunden = Duration.ZERO_DURATION;
			}
			cal2.setTime(current);
			Map<String, Long> sollMap = new HashMap<>(), angerechnetMap = new HashMap<>(), leihAPMap = null;

			// Stepping back a day and adding one gives the current day of year. On the first day
			// of a year it gives the previous year with day 366 or 367, which the lenient Calendar
			// in getDate rolls forward to that same first day.
			cal2.add(Calendar.DAY_OF_MONTH, -1);
			long m = cal2.get(Calendar.DAY_OF_YEAR) +1;
			long y = cal2.get(Calendar.YEAR);
			sollMap.put("y", y);
			sollMap.put("m", m);
			sollMap.put("sum", sollStunden.getMinutenAbsolut());

			angerechnetMap.put("y", y);
			angerechnetMap.put("m", m);
			angerechnetMap.put("sum", angerechneteStunden.getMinutenAbsolut());

			// Bin ich verliehen? Ja: Setze VL auf Soll, sonst null
			outer: {
				// The labelled block stops at the first lending assignment whose runtime covers
				// the day. Such a day is counted as lent with its full target hours.
				if (leihAPs.size() > 0) {
					for (APZuordnungPerson arbeitspaket : leihAPs) {
						if (!(current.beforeDate(arbeitspaket
								.getRealDatumStart()) || current
								.afterDate(arbeitspaket.getRealDatumEnde()))) {
							leihAPMap = new HashMap<>();
							leihAPMap.put("y", y);
							leihAPMap.put("m", m);
							leihAPMap.put("sum",
									sollStunden.getMinutenAbsolut());
							break outer;
						}
					}
				}
			}
			// Example: day 45 of year y gives y*1000+45. The key is unique per day because the
			// day-of-year value stays far below 1000.
			long wert = (y*1000)+m;
			Map<String, Long> old = soll.get(wert);
			// The loop visits each day once, so an earlier row is only found when two days yield
			// the same key; its minutes are then added.
			if (old != null) {
				sollMap.put("sum", sollMap.get("sum") + old.get("sum"));
			}

			soll.put(wert, sollMap);

			// The past map holds the same row object as the full map, so both totals agree for
			// every past day.
			if (vg) {
				sollVg.put(wert, sollMap);
			}
			old = angerechnet.get(wert);
			if (old != null) {
				angerechnetMap.put("sum", angerechnetMap.get("sum")
						+ old.get("sum"));
			}
			angerechnet.put(wert, angerechnetMap);

			// Only days with an Activity in the work contract settings count towards the credited
			// hours that require booking.
			Activity activity = mapDateActivity.get(current);
			if (activity != null) {
				angerechnetMap = new HashMap<>();
				angerechnetMap.put("y", y);
				angerechnetMap.put("m", m);
				angerechnetMap.put("sum", angerechneteStunden
						.getMinutenAbsolut());
				old = angerechnetNurBuchungspflichtige.get(wert);
				if (old != null) {
					angerechnetMap.put("sum", angerechnetMap.get("sum")
							+ old.get("sum"));
				}
				angerechnetNurBuchungspflichtige.put(wert, angerechnetMap);
			}

			if (leihAPMap != null && !leihAPMap.isEmpty()) {
				old = verliehen.get(wert);
				if (old != null) {
					leihAPMap.put("sum", leihAPMap.get("sum")
							+ old.get("sum"));
				}
				verliehen.put(wert, leihAPMap);
			}

			current = new DateUtil(current.addDay(1));
		}

		cal2.setTime(today);
		// The row maps are turned into Date-keyed series with the time set to HOUR_OF_DAY_OFFSET.
		ret.put("soll", aufsummieren(new ArrayList<Map>(soll.values())));
		ret.put("_soll_vg", aufsummieren(new ArrayList<Map>(sollVg.values())));

		final List<String> tables = new ArrayList<>();

		tables.add("stundenbuchung");

		// The viewed assignment's root project separates bookings on other work packages of the
		// same project from bookings on other projects.
		ProjektElement myProjekt = idBuchbareZuordnung >= 0 ? ((ProjektKnoten)person.getObject(idBuchbareZuordnung)).getRootElement() : null;

		if (idBuchbareZuordnung >= 0) {
				// Bookings between start and ende on any other assignment are split by whether
				// their root equals the viewed project. Keys are the raw booking times, and
				// bookings with equal times are summed.
				ret.put("geleistet_andere_projekte", person.getAllStundenbuchung().parallelStream()
					.filter(s -> DateUtil.between(s.getBuchungszeit(), start, ende))
					.filter(s -> s.getZuordnung() != null && s.getZuordnung().getId() != idBuchbareZuordnung)
					.filter(s -> s.getZuordnung() != null && !ObjectUtils.equals(s.getZuordnung().getRootElement(), myProjekt))
					.collect(Collectors.toMap(
							Stundenbuchung::getBuchungszeit,
							Stundenbuchung::getArbeitszeit,
							(a, b) -> a.plus(b)
					)));
				ret.put("geleistet_andere_ap", person.getAllStundenbuchung().parallelStream()
					.filter(s -> DateUtil.between(s.getBuchungszeit(), start, ende))
					.filter(s -> s.getZuordnung() != null && s.getZuordnung().getId() != idBuchbareZuordnung)
					.filter(s -> s.getZuordnung() != null && ObjectUtils.equals(s.getZuordnung().getRootElement(), myProjekt))
					.collect(Collectors.toMap(
							Stundenbuchung::getBuchungszeit,
							Stundenbuchung::getArbeitszeit,
							(a, b) -> a.plus(b)
					)));
		} else {
			if (groupByApStatus) {
				// Overall view: every booking becomes a row with day of year, year, minutes, AP
				// status id and project element id, so the same rows can be grouped in several
				// ways.
				List<Map> eval = person.getStundenbuchungen(start, ende, true, false).parallelStream()
					.map(stb -> {
						Map<String, Object> entry = new HashMap<>();
						entry.put("m", stb.getBuchungszeit().getDayOfYear());
						entry.put("y", stb.getBuchungszeit().getYear());
						entry.put("sum", stb.getArbeitszeit().getMinutenAbsolut());
						entry.put("a_apstatus_id", stb.getAbstractBuchbar().getAPStatus().getId());
						entry.put("projektelement_id", getProjektElement(stb.getAbstractBuchbar()).getId());

						return entry;
				}).collect(Collectors.toList());

				// Each status id gets its own series, and the total moves to
				// "geleistet_andere_ap".
				Map<String, Map<Date, Duration>> geleistet = aufsummieren(eval, "a_apstatus_id");
				geleistet.put("geleistet_andere_ap", geleistet.remove("sum"));
				ret.putAll(geleistet);

				// Lese vom Projektelement den Projekttyp und die ERP-Zugehoerigkeit aus
				for(Map map : eval) {
					// Rows are extended with the project-type key and the ERP flag so they can be
					// grouped by type and filtered for ERP below.
					Long projektElementID = (Long) map.get("projektelement_id");
					ProjektElement projektElement = (ProjektElement) person.getObject(projektElementID);
					map.put("projekt_typ_str", getProjektTypID(projektElement));
					map.put(ERP_INTERN, isErpInternalProject(projektElement));
				}

				geleistet = aufsummieren(eval, "projekt_typ_str");
				geleistet.remove("sum");

				Map<Date, Duration> erp = new HashMap<>();

				// "_ERP_PROJECT" sums the minutes of the ERP-internal rows per day, using the same
				// date keys as aufsummieren.
				for(Map map : eval) {
					if(Boolean.valueOf(map.get(ERP_INTERN).toString())) {
						Calendar cal = Calendar.getInstance();
						String month = map.get("m").toString();
						String year = map.get("y").toString();
						Date date = getDate(cal, month, year);
						erp.merge(date, new Duration(Long.parseLong(map.get("sum").toString())), (a, b) -> a.plus(b));
					}
				}

				ret.putAll(Collections.singletonMap(ERP_INTERN, erp));
				ret.putAll(geleistet);
			} else {
				// Without grouping, the store sums all of the person's bookings in the range per
				// day.
				selection = "person_id=" + person.getId() + " and buchungszeit between " + sqlDate(start) + " and " + sqlDate(ende) + " group by m,y";
				List<Map> eval = os.evaluate(Arrays.asList("extract(DOY from buchungszeit)::int4 as m", "extract(YEAR from buchungszeit)::int4 as y", "sum(minuten)" ), tables, selection);

				ret.put("geleistet_andere_ap", aufsummieren(eval));
			}
		}

		// If the range lies fully in the past, absences are read up to ende. Otherwise the end is
		// pushed to the latest end of the person's assignments and shown links, so remaining hours
		// later see every absence day in their runtime.
		boolean isCompletelyInPast = new DateUtil(ende).beforeDate(today);
		Date workingDaysLaufzeitEnde = ende;
		if (!isCompletelyInPast) {
			// Finde möglichst großen Verplanungszeitraum
			for (final IAbstractBuchbareAPZuordnung z : person.getAPZuordnungen(start, ende, ignoreRuht, ignoreErledigt, ignorePlanung)) {
				DateUtil realDatumEnde = z.getRealDatumEnde();
				workingDaysLaufzeitEnde = DateUtil.max(workingDaysLaufzeitEnde, realDatumEnde);
			}
			for (final XPersonXProjektLieferLeistungsart z : person.getXProjektLLA(start, ende, true)) {
				if (z.showInRsm()) {
					DateUtil realDatumEnde = z.getRealDatumEnde();
					workingDaysLaufzeitEnde = DateUtil.max(workingDaysLaufzeitEnde, realDatumEnde);
				}
			}
		}

		// Absences are read from the earlier of start and now.
		List<Urlaub> urlaub = person.getUrlaube(DateUtil.min(start, new DateUtil()), workingDaysLaufzeitEnde) ;
		Map<Date, Duration> abwAnTagBezahlt = new HashMap<>(); // bezahlte sonstige abwesentheiten
		Map<Date, Duration> abwAnTagNichtBezahlt = new HashMap<>(); // unbezahlte sonstige abwesentheiten
		Map<Date, Duration> bezahlteAbw = new HashMap<>(); //Alle abwesentheiten die in der Arbeitszeit enthalten sind
		Map<Date, Duration> urlaubGenehmigt = new HashMap<>();
		Set<DateUtil> urlaubsTage = new HashSet<>();
		Map<Date, Duration> angerechnetList = aufsummieren(new ArrayList<Map>(angerechnet.values()));
		Map<Date, Duration> angerechnetListNurBuchungspflicht = aufsummieren(new ArrayList<Map>(angerechnetNurBuchungspflichtige.values()));
		Map<Date, Duration> urlaubVg = new HashMap<>();

		// für jede Abwesenheit -> Gehe über alle Abwesenheitstage
		for (Urlaub u : urlaub) {
			DateUtil von = u.getDatumVon();
			DateUtil bis = u.getDatumBis();

			// Approved vacations go to "urlaub_genehmigt". Other absences are skipped when their
			// type requires booking and are otherwise split into paid and unpaid.
			Map<Date, Duration> currentMap;

			// Urlaub oder sonstige Abwesenheit
			if (u.getAbwesenheitsartAnTag().isUrlaub()) {
				if (u.getZustandEnum() != IUrlaub.Zustand.GENEHMIGT) {
					continue;
				}
				currentMap = urlaubGenehmigt;
				// Abwesenheit
			} else {
				if (u.getAbwesenheitsartAnTag().getBuchungspflicht()) {
					continue;
				}
				if (u.getAbwesenheitsartAnTag().getBezahlt()) {
					currentMap = abwAnTagBezahlt;
				} else {
					currentMap = abwAnTagNichtBezahlt;
				}
			}
			von.makeOnlyDate();
			while (!von.afterDate(bis)) {
				Duration sollZeit = solle.get(von);
				// In net mode each absence day's target hours are taken off both credited series,
				// clamped at zero. Example: 8h credited and an 8h target on a vacation day leave
				// 0h. The lookup key uses HOUR_OF_DAY_OFFSET to match the aufsummieren output.
				if (arbeitszeitNetto) {
					// Projektverbuchbare Stunden (bei Nettozeit) werden durch
					// die Abwesenheit beschraenkt
					DateUtil vonPlus1 = new DateUtil(von);
					vonPlus1.set(Calendar.HOUR_OF_DAY, HOUR_OF_DAY_OFFSET);
					Duration duration = angerechnetList.get(vonPlus1);
					if (duration != null) {
						// Projektverbuchbare Stunden duerfen nicht negativ werden
						duration = Duration.max(duration.minus(sollZeit),Duration.ZERO_DURATION);
						angerechnetList.put(vonPlus1, duration);
					}
					duration = angerechnetListNurBuchungspflicht.get(vonPlus1);
					if (duration != null) {
						// Nicht projektverbuchbare Stunden duerfen nicht negativ werden
						duration = Duration.max(duration.minus(sollZeit), Duration.ZERO_DURATION);
						angerechnetListNurBuchungspflicht.put(vonPlus1, duration);
					}
				}
				// Every absence day is recorded, even one without target hours, and later removed
				// from the returned working days.
				urlaubsTage.add(von);
				// Only days with positive target hours add to the absence series.
				if (sollZeit != null && sollZeit.greaterThan(Duration.ZERO_DURATION)) {
					cal2.setTime(von);
					Date moduloDate = cal2.getTime();
					Duration old = currentMap.get(moduloDate);
					Duration oldBezahlt = bezahlteAbw.get(moduloDate);
					if (old == null) {
						old = Duration.ZERO_DURATION;
					}

					currentMap.put(cal2.getTime(), old.plus(sollZeit));
					// The past-vacation series counts approved vacation and paid absences up to
					// today, keyed by the day object itself.
					if ((currentMap == urlaubGenehmigt || currentMap == abwAnTagBezahlt) && !von.afterDate(today)) {
						urlaubVg.put(von, ObjectUtils.coalesce(urlaubVg.get(von), Duration.ZERO_DURATION).plus(sollZeit));
					}
					// Paid absences, and unpaid ones of the SONDER_URLAUB_UB type, add to
					// "_bezahlte_abw"; vacation days never enter it.
					if (Arrays.asList(abwAnTagBezahlt, abwAnTagNichtBezahlt).contains(currentMap)
							&& (u.getAbwesenheitsartAnTag().getBezahlt() || // Wenn bezahlt
							IntUtils.equals(u.getAbwesenheitsartAnTag().getJavaConstant(), AbwesenheitsartAnTag.SONDER_URLAUB_UB))) { //Oder Sonderurlaub
						if(oldBezahlt != null) {
							bezahlteAbw.put(cal2.getTime(), oldBezahlt.plus(sollZeit));
						}
						else {
							bezahlteAbw.put(cal2.getTime(), sollZeit);
						}
					}
				}

				von = new DateUtil(von.addDay(1));
			}
		}

		ret.put("sonstige_abwesenheiten_bezahlt", abwAnTagBezahlt);
		ret.put("sonstige_abwesenheiten_nicht_bezahlt", abwAnTagNichtBezahlt);
		ret.put("urlaub_genehmigt", urlaubGenehmigt);
		ret.put("_urlaub_vg", urlaubVg);
		ret.put("_bezahlte_abw", bezahlteAbw);

		// In net mode target hours are reduced by approved vacation and by "_bezahlte_abw",
		// clamped at zero per day.
		if (arbeitszeitNetto) {
			ret.put("soll", subtrahieren(ret.get("soll"), ret.get("urlaub_genehmigt")));
			ret.put("soll", subtrahieren(ret.get("soll"), bezahlteAbw));
			ret.put("_soll_vg", subtrahieren(ret.get("_soll_vg"), ret.get("urlaub_genehmigt")));
			ret.put("_soll_vg", subtrahieren(ret.get("_soll_vg"), bezahlteAbw));
		}

		/*
		 * BEGINN Logik ueber Verliehenzeiten
		 */
		Map<Date, Duration> nichtVerbuchtList = subtrahieren(angerechnetListNurBuchungspflicht, ret.get("geleistet"));
		// "nicht_verbucht" is the credited time that requires booking minus "geleistet" (put into
		// ret by the caller when called from getKapaDaten), minus bookings on other work packages
		// and on other projects. A missing series subtracts nothing.
		Map<Date, Duration> verliehenList = aufsummieren(new ArrayList<Map>(verliehen.values()));
		nichtVerbuchtList = subtrahieren(nichtVerbuchtList, ret.get("geleistet_andere_ap"));
		nichtVerbuchtList = subtrahieren(nichtVerbuchtList,	ret.get("geleistet_andere_projekte"));
		// The lent series is only published when the REM module is active.
		if(isREMActive) {
			ret.put("verliehen", verliehenList);
		}

		ret.put("nicht_verbucht", nichtVerbuchtList);

		Map<Date, Duration> nzl_andere = new HashMap<>(); // Oberkategorie
														  // für alle
		Map<Date, Duration> nzl_andere_ap = new HashMap<>(); // Wenn das
															 // Projekt
															 // gleich
															 // ist
		final Map<String, Map<Date, Duration>> nzl_andere_by_status = new HashMap<>();
		final Map<String, Map<Date, Duration>> nzl_andere_by_projekttyp = new HashMap<>();

		// The working-day copy minus every absence day is both the basis for the remaining hours
		// below and the return value.
		TreeSet<Integer> workingDaysPerson = new TreeSet<>(workingDays);
		for (DateUtil urlaubsTag : urlaubsTage) {
			workingDaysPerson.remove(DateUtil.dateAsInt(urlaubsTag));
		}

		// With onlyCalculateWorkingDays the remaining-hours and vacation-spreading parts are
		// skipped, and only the working days and the series above are produced.
		if (!onlyCalculateWorkingDays) {

			// Remaining hours of other assignments are only computed when the range reaches today
			// or later.
			if (!isCompletelyInPast) {
				List<ProjektKnoten> zuordnungen = new ArrayList<>();
				zuordnungen.addAll(person.getAPZuordnungen(start, ende, false, false, false));
				// Personaleinsatz entries with a non-zero effort and a work package are grouped by
				// work package, so transformPep can take their effort out of that package's
				// assignments.
				zuordnungen.addAll(person.getXProjektLLA(false));

				// Aufwände aus den Personaleinsätzen je Arbeitspaket
				Map<Arbeitspaket, List<Personaleinsatz>> pepAufwaende = person.getPersonaleinsaetze(new DateUtil(start), new DateUtil(ende))
					.parallelStream()
					.filter(p -> p.getAufwand() != null && !p.getAufwand().equals(Duration.ZERO_DURATION))
					.filter(p -> p.getArbeitspaket() != null)
					.collect(Collectors.groupingBy(Personaleinsatz::getArbeitspaket));

				for (ProjektKnoten zuordnung : zuordnungen) {
					/* Erst mal das nochZuLeisten errechnen */
					Map<Date, Duration> data = new HashMap<>();
					Map<Date, Duration> nzlAP = null;
					Map<Date, Duration> nzlPT = null;
					Map<Date, Duration> erp = ObjectUtils.coalesce(nzl_andere_by_projekttyp.get(ERP_INTERN), new HashMap<Date, Duration>());
					String apStatusId = null;
					String projektTypId = null;
					if(!zuordnung.getIsTemplate()) {

						// Assignments pass when their AP status is not among the ignored ones;
						// person links pass only when their project is AKTIV or IN_PLANUNG.
						// Templates and the viewed assignment are skipped.
						boolean correctStatus = false;

						if (zuordnung instanceof IAbstractAPZuordnung) {
							correctStatus = !ignoreRuht
									|| !((IAbstractAPZuordnung) zuordnung).getAPStatus().isRuht();
							correctStatus &= !ignoreErledigt
									|| !((IAbstractAPZuordnung) zuordnung).getAPStatus().isErledigt();
							correctStatus &= !ignorePlanung
									|| !((IAbstractAPZuordnung) zuordnung).getAPStatus().isPlanung();
						} else if (zuordnung instanceof XPersonXProjektLieferLeistungsart) {
							ProjektElement projektElement = ((XPersonXProjektLieferLeistungsart) zuordnung).getXProjektLieferLeistungsart().getProjektElement();
							correctStatus = Arrays.asList(ProjektElementStatus.AKTIV, ProjektElementStatus.IN_PLANUNG).contains(projektElement.getStatus());
						}

						if (correctStatus
								&& zuordnung.getId() != idBuchbareZuordnung) {
							if (zuordnung instanceof IAbstractAPZuordnung) {
								apStatusId = String.valueOf(((IAbstractAPZuordnung) zuordnung).getAPStatus().getId());
							}
							projektTypId = getProjektTypID(zuordnung.getRootElement());

							// In the overall view hours are bucketed by AP status and by project
							// type. Otherwise they go to the same-project bucket or the
							// other-projects bucket.
							if (groupByApStatus) {
								if (apStatusId != null) {
									nzlAP = ObjectUtils.coalesce(nzl_andere_by_status.get(apStatusId), new HashMap<Date, Duration>());
								}
								nzlPT = ObjectUtils.coalesce(nzl_andere_by_projekttyp.get(projektTypId), new HashMap<Date, Duration>());
							} else {
								if (ObjectUtils.equals(zuordnung.getRootElement(), myProjekt)) {
									nzlAP = nzl_andere_ap;
								} else {
									nzlAP = nzl_andere;
								}
								nzlPT = null;
							}

							// The Personaleinsatz effort is looked up by the assignment's parent,
							// which matches the work-package keys of pepAufwaende.
							List<Personaleinsatz> pepAufwand = pepAufwaende.get(zuordnung.getParent());

							// The remaining hours are spread over the person's working days and
							// trimmed to start..ende.
							data = getNochZuLeistenMap(start, ende, workingDaysPerson, zuordnung, pepAufwand);
						}
					}

					// addieren returns a new map, so the identity checks run first and the local
					// bucket variables are then pointed at the new copy.
					if (nzlAP != null) {
						boolean isAndere = nzl_andere == nzlAP;
						boolean isAndereAP = nzl_andere_ap == nzlAP;
						nzlAP = addieren(nzlAP, data);
						if (isAndere) {
							nzl_andere = nzlAP;
						} else if (isAndereAP) {
							nzl_andere_ap = nzlAP;
						}
					}
					// In the overall view the status, project-type and ERP buckets are written
					// back after each assignment, so the next assignment adds onto the updated
					// maps.
					if (groupByApStatus) {
						if (nzlPT != null) {
							nzlPT = addieren(nzlPT, data);
						}

						if (isErpInternalProject(zuordnung.getRootElement())) {
							erp = addieren(erp, data);
							nzl_andere_by_projekttyp.put(ERP_INTERN, erp);
						}

						if (apStatusId != null) {
							nzl_andere_by_status.put(apStatusId, nzlAP);
						}

						nzl_andere_by_projekttyp.put(projektTypId, nzlPT);
					}
				}

				DataServer server = DataServer.getInstance(os);

				// Every known AP status gets a key, empty when it had no data, so the result lists
				// all statuses; the ignored statuses are removed afterwards.
				if (groupByApStatus) {
					for (APStatus status : server.getAllEMPSObjects(APStatus.class, null)) {
						if (!ret.containsKey("" + status.getId())) {
							ret.put("" + status.getId(), Collections.EMPTY_MAP);
						}
					}

					if (ignoreErledigt) {
						ret.remove(""	+ server.getObjectsByJavaConstant(
								APStatus.class, APStatus.ERLEDIGT).getId());
					}
					if (ignoreRuht) {
						ret.remove(""
								+ server.getObjectsByJavaConstant(
										APStatus.class, APStatus.RUHT)
										.getId());
					}
					if (ignorePlanung) {
						ret.remove(""
								+ server.getObjectsByJavaConstant(
										APStatus.class, APStatus.IN_PLANUNG)
										.getId());
					}
				}

				// Ermittle Resturlaub, der ueber die verbleibenden Arbeitstage
				// verteilt wird
				Calendar calCurrent = Calendar.getInstance();
				// Remaining vacation from the current and later years is spread over the person's
				// remaining working days of that year.
				int aktuellesJahr = calCurrent.get(Calendar.YEAR);
				SortedMap<Date, Duration> urlVert = new TreeMap<>();

				// Only history entries whose year overlaps the requested range are spread.
				for (UrlaubsHistory history : person.getUrlaubsHistory()) {
					if (history.getJahr() >= aktuellesJahr) {

						// Erzeuge Start und Endtage des relevanten Jahres,
						// ueber welches der Urlaub verplant werden soll
						DateUtil endOfYear = new DateUtil();
						endOfYear.set(Calendar.YEAR, history.getJahr());
						endOfYear.set(Calendar.DAY_OF_YEAR, endOfYear.getActualMaximum(Calendar.DAY_OF_YEAR));

						DateUtil startOfYear = new DateUtil();
						startOfYear.set(Calendar.YEAR, history.getJahr());
						startOfYear.set(Calendar.DAY_OF_YEAR, endOfYear.getActualMinimum(Calendar.DAY_OF_YEAR));

						if(DateUtil.zeitraumUeberlappend(start, ende, startOfYear, endOfYear)) {
						// Berechnete Urlaubstage, die nicht verplant wurden

						Map<DateUtil, Duration> sollStundenMap = Urlaub.getSollzeit(history.getPerson_2(), DateUtil.getErsteTagImJahr(history.getJahr()), DateUtil.getLetzteTagImJahr(history.getJahr()));

						// The sum of both remaining values decides whether anything is spread, but
						// only restUrlaub enters the per-day ratio below.
						double restUrlaub = history.getUrlaubZuVerplanen(sollStundenMap);
						Double restUrlaubZuVerplanen = history.getResturlaubZuVerplanen(sollStundenMap);
						if (restUrlaub + restUrlaubZuVerplanen > 0) {

							// Restarbeitstage messen und Anzahl ermitteln
							double restTage = 0;
							// Spreading starts at the later of tomorrow (server date) and the
							// first day of that year.
							DateUtil startVerteilt = DateUtil.max(server.getServerDate().addDay(1), startOfYear);
							try {
								// tailSet includes its bound and headSet excludes it, so the last
								// day of the year is not counted. A start after the end makes the
								// set views throw IllegalArgumentException, which leaves restTage
								// at 0. Entries from earlier years are cut to the range here.
								restTage = workingDaysPerson.tailSet(DateUtil.dateAsInt(startVerteilt)).headSet(DateUtil.dateAsInt(endOfYear)).size();
								// Auf den Zeitraum start bis ende trimmen
								urlVert = new TreeMap<>(urlVert.headMap(ende).tailMap(start));
							} catch (IllegalArgumentException e) {
							}

							if (restTage > 0) {
								// Ermittle wie viel Urlaub auf die Restarbeitstage
								// aufgeteilt werden muss
								double restUrlaubVerhaeltnis = restUrlaub / restTage;
								// Each remaining working day with positive target hours gets its
								// target times restUrlaub/restTage. Example: 10 over 50 days gives
								// 0.2 of the day's target.
								DateUtil now = new DateUtil(startVerteilt);
								now.makeOnlyDate();
								while (!now.afterDate(endOfYear)) {
									Duration sollAnTag = solle.get(now);
									if (workingDaysPerson.contains(DateUtil.dateAsInt(now)) && sollAnTag != null && sollAnTag.greaterThan(Duration.ZERO_DURATION)) {
										// Stunde wie bei den uebrigen Eintraegen setzen
										DateUtil nowForMap = new DateUtil(now);
										nowForMap.set(Calendar.HOUR_OF_DAY, HOUR_OF_DAY_OFFSET);
										urlVert.put(nowForMap, sollAnTag.mult(restUrlaubVerhaeltnis));
									}
									now = new DateUtil(now.addDay(1));
								}
							}
						}
						}
					}
				}
				// "url_vert" is always put here, even when no history entry contributes.
				ret.put("url_vert", urlVert);


				// Wenn "Geleistet" vorhanden, auch das NZL der anderen Zuordnungen anzeigen
				if (ret.get("geleistet_andere_ap") != null) {
					// Grouped: status and project-type buckets are trimmed to the range and added
					// to their keys, the untrimmed status values are added to "_nzl_summe", and
					// "geleistet_andere_ap" is removed. Otherwise the remaining hours are added to
					// the two booked series.
					if (groupByApStatus) {
						for (Map.Entry<String, Map<Date, Duration>> entry : nzl_andere_by_status.entrySet()) {
							Map<Date, Duration> old = ret.get(entry.getKey());
							if (old == null) {
								old = new HashMap<>();
							}
							Map<Date, Duration> beschraenken = beschraenken(entry.getValue(), start, ende);
							old = addieren(old, beschraenken);
							ret.put(entry.getKey(), old);
							// "_nzl_summe" may be absent in this map, so an empty map stands in
							// before adding.
							Map<Date, Duration> nzlSumme = ret.get("_nzl_summe");
							if(nzlSumme == null) {
								nzlSumme = Collections.emptyMap();
							}
							old = addieren(nzlSumme, entry.getValue());
							ret.put("_nzl_summe", old);
						}
						for (Map.Entry<String, Map<Date, Duration>> entry : nzl_andere_by_projekttyp.entrySet()) {
							Map<Date, Duration> old = ret.get(entry.getKey());
							if (old == null) {
								old = new HashMap<>();
							}
							Map<Date, Duration> beschraenken = beschraenken(entry.getValue(), start, ende);
							old = addieren(old, beschraenken);
							ret.put(entry.getKey(), old);
						}

						// Wir wollen uns kein geleistet_andere_ap anzeigen lassen
						ret.remove("geleistet_andere_ap");
					} else {
						// Booked hours and remaining hours share one series per category, trimmed
						// to start..ende.
						ret.put("geleistet_andere_projekte",
								beschraenken(addieren(ret.get("geleistet_andere_projekte"), nzl_andere), start, ende));
						ret.put("geleistet_andere_ap",
								beschraenken(addieren(ret.get("geleistet_andere_ap"), nzl_andere_ap), start, ende));
					}
				}
			}

		}
		return workingDaysPerson;
	}

	private static ProjektElement getProjektElement(IAbstractBuchbar abstractBuchbar) {

		// Only assignments have a project element here; any other bookable object gives null.
		if (abstractBuchbar instanceof IAbstractAPZuordnung) {
			IAbstractAPZuordnung zuordnung = (IAbstractAPZuordnung) abstractBuchbar;
			return zuordnung.getProjektElement();
		}

		return null;
	}

	/**
	 *
	 * @param start   // Start des Betrachtungszeitraums (kann vor Zuordnungsstart liegen)
	 * @param ende    // Ende des Betrachtungszeitraums (kann nach Zuordnungsende liegen)
	 * @param workingDaysPerson
	 * @param zuordnung
	 * @param pepAufwand
	 * @return
	 */
	public static Map<Date, Duration> getNochZuLeistenMap(final Date start, final Date ende, TreeSet<Integer> workingDaysPerson, ProjektKnoten zuordnung, List<Personaleinsatz> pepAufwand) {
		// The caller's window is applied after spreading, so the per-day amounts are the same as
		// for an unlimited view.
		final Map<Date, Duration> map = getNochZuLeistenMap(workingDaysPerson, zuordnung, pepAufwand);
		return beschraenken(map, start, ende);
	}

	/**
	 *
	 * @param workingDaysPerson // Die Arbeitstage der Person
	 * @param zuordnung // Die Zuordnung
	 * @param pepAufwand
	 * @return
	 */
	private static Map<Date, Duration> getNochZuLeistenMap(final TreeSet<Integer> workingDaysPerson, final ProjektKnoten zuordnung, final List<Personaleinsatz> pepAufwand) {

		// Remaining hours are spread from tomorrow over the person's working days within the
		// assignment's runtime; Personaleinsatz effort is then subtracted through transformPep.
		final Map<Date, Duration> data = new HashMap<Date, Duration>();
		Duration nochZuLeisten;
		// Ohne eingetragene Planstunden wird nichts verteilt
		if (zuordnung.getPlanStunden().equals(Duration.MAX_DURATION)) {
			nochZuLeisten = Duration.ZERO_DURATION;
		} else {
			nochZuLeisten = zuordnung.getNochZuLeistenStunden();
		}
		if (nochZuLeisten.greaterThan(Duration.ZERO_DURATION)) {
			// The spreading window runs from the later of tomorrow and the assignment start to the
			// assignment end.
			Date startMAP = DateUtil.max(new DateUtil().addDay(1),zuordnung.getRealDatumStart());
			Date endeMAP = zuordnung.getRealDatumEnde();

			Date laufzeitStart = null;
			if (zuordnung instanceof IAbstractAPZuordnung) {
				laufzeitStart = ((IAbstractAPZuordnung) zuordnung).getRealDatumStart();
			} else if (zuordnung instanceof XPersonXProjektLieferLeistungsart) {
				laufzeitStart = ((XPersonXProjektLieferLeistungsart) zuordnung).getRealDatumStart();
				// NZL abhängig von der Wahrscheinlichkeit
				nochZuLeisten = nochZuLeisten.mult(((XPersonXProjektLieferLeistungsart) zuordnung).getRealWahrscheinlichkeit());
			}

			// For person links the remaining hours are first weighted by the link's probability.
			// Other node types leave laufzeitStart null.
			DateUtil workingDaysLeftStart = DateUtil.max(new DateUtil().addDay(1), laufzeitStart);
			// Wir muessen erst mal berechnen, wieviele Arbeitstage
			// noch verbleiben
			if (workingDaysLeftStart.beforeDate(zuordnung.getRealDatumEnde())) {
				// Counts the working days left in the runtime, both ends inclusive.
				int workingDaysLeft = workingDaysPerson.subSet(
						DateUtil.dateAsInt(workingDaysLeftStart), true,
						DateUtil.dateAsInt(zuordnung.getRealDatumEnde()), true).size();

				// Verteile es nur, wenn Tage verbleiben und der Zeitraum
				// nicht rückwärts läuft
				if (workingDaysLeft > 0 && !new DateUtil(endeMAP).beforeDate(startMAP)) {
					// The share spread in the window is remaining × (days in window / days left).
					// Example: 40h with 20 days left and 10 in the window spreads 20h, 2h per day.
					int workingDaysInZeitraum = workingDaysPerson.subSet(DateUtil.dateAsInt(startMAP), true, DateUtil.dateAsInt(endeMAP), true).size();

					verteilen(nochZuLeisten.mult(((double) workingDaysInZeitraum / workingDaysLeft)), workingDaysPerson, startMAP, endeMAP, data, true, false);
					// Effort is subtracted only after spreading, so it reduces the days that
					// actually received hours.
					transformPep(data, pepAufwand);
				}
			}
		}
		return data;
	}

	private static void transformPep(final Map<Date, Duration> map, final List<Personaleinsatz> pepAufwand) {
	    // For each Personaleinsatz its effort is split evenly over its days that already hold
	    // hours and subtracted there. Any part that would go below zero is then split evenly over
	    // the other days and subtracted, again clamped at zero. Example: days of 2h and 6h with 8h
	    // effort become 0h and 2h; the 2h shortfall takes 1h each from two 3h days outside the
	    // range.
	    if(pepAufwand != null) {
	        final Map<Date, Duration> syncMap = Collections.synchronizedMap(map);
	        for(final Personaleinsatz p : pepAufwand) {
	            Duration totalSubstracted = Duration.ZERO_DURATION;
	            // Each day of the range is set to HOUR_OF_DAY_OFFSET before the lookup, and only
	            // days already present in the map count.
	            final Map<DateUtil, Duration> existingValues = DateUtil.getDates(p.getStartdatum(), p.getEnddatum()).parallelStream()
    	            .map(d -> {
    	                d.set(Calendar.HOUR_OF_DAY, HOUR_OF_DAY_OFFSET);
    	                d.set(Calendar.MINUTE, 0);
    	                d.set(Calendar.SECOND, 0);
    	                d.set(Calendar.MILLISECOND, 0);

    	                return d;
    	            }).filter(
    	                d -> syncMap.containsKey(d)
    	            ).collect(Collectors.toMap(
    	                Function.identity(),
    	                d -> syncMap.get(d)
    	            ));

	            // Without matching days nothing is subtracted for this Personaleinsatz.
	            if(!existingValues.isEmpty()) {
    	            final Duration aufwandPerDay = p.getAufwand().div(existingValues.size());
    	            totalSubstracted = existingValues.entrySet().stream().map(entry -> {
    	                DateUtil date = entry.getKey();
    	                Duration oldValue = syncMap.get(date);
    	                Duration subtracted = Duration.ZERO_DURATION;

    	                if(oldValue != null) {
	                        Duration newValue = oldValue.minus(aufwandPerDay);
    	                    if(newValue.lessThan(Duration.ZERO_DURATION)) {
        	                    subtracted = subtracted.minus(newValue);
    	                        newValue = Duration.ZERO_DURATION;
    	                    }
    	                    syncMap.put(date, newValue);
    	                }
    	                return subtracted;
    	            }).reduce(Duration::sum).orElse(Duration.ZERO_DURATION);

    	            // Der Aufwand, der an den Einsatztagen nicht abgezogen werden konnte,
    	            // wird gleichmäßig von den übrigen Tagen abgezogen.
    	            final Map<Date, Duration> toBeAdded = syncMap.entrySet().parallelStream()
    	                    .filter(e -> !existingValues.containsKey(e.getKey()))
    	                    .collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));
    	            // The shortfall is only spread when days outside the Personaleinsatz range
    	            // exist.
    	            if(!toBeAdded.isEmpty()) {
    	                final Duration toBeAddedPerDay = totalSubstracted.div(toBeAdded.size());
    	                toBeAdded.forEach((date, duration) -> {
                            final Duration oldValue = syncMap.get(date);

                            if(oldValue != null) {
                                final Duration newValue = Duration.max(oldValue.minus(toBeAddedPerDay), Duration.ZERO_DURATION);
                                syncMap.put(date, newValue);
                            }
    	                });
    	            }
	            }
	        }
	    }
	}

	private static boolean isErpInternalProject(ProjektElement projektElement) {
	    // A project counts as ERP-internal only when its root's project type is not external and
	    // its business area exists and exports hours.
	    ProjektElement rootElement = projektElement.getRootElement();
	    Geschaeftsbereich gb = rootElement.getGeschaeftsbereich();
	    boolean isERPInternalProject = false;

	    if(!rootElement.getProjektTyp().isExtern()) {
	        if (gb != null) {
    	        isERPInternalProject = gb.getExportiereStunden();
    	    }
    	}

	    return isERPInternalProject;
	}

	private static String getProjektTypID(ProjektElement projektElement) {
		// The grouping key is the root's project type name, replaced by its subtype's RSM colour
		// when one is set, so types sharing a colour fall into one group.
		ProjektElement rootElement = projektElement.getRootElement();
		String name = rootElement.getProjektTyp().name();
		ProjektUntertyp projektUntertyp = rootElement.getProjektUntertyp();

		if(projektUntertyp != null) {
			if(projektUntertyp.getRSMColorAsHex() != null) {
				name = projektUntertyp.getRSMColorAsHex();
			}
		}

	    return name;
	}

	/**
	 * Erstellt Geleistet und das noch zu Leistende für buchbare Zuordnungen einer Person.
	 * @param knoten
	 * @param ret
	 * @param workingDays // Arbeitstage, die durch die Arbeitsplatzfirma bestimmt sind
	 * @param person
	 * @param arbeitszeitNetto
	 * @param boundaryStart
	 * @param boundaryEnd
	 * @param remActive
	 */
	private static void handleBuchbareZuordnung(final ProjektKnoten knoten, final Map<String, Map<Date, Duration>> ret, final TreeSet<Integer> workingDays, final Person person, final boolean arbeitszeitNetto, Date boundaryStart, Date boundaryEnd, boolean remActive) {
		// Missing bounds default to the node's real runtime.
		if (boundaryStart == null) {
			boundaryStart = knoten.getRealDatumStart();
		}
		if (boundaryEnd == null) {
			boundaryEnd = knoten.getRealDatumEnde();
		}
		// The working-day range runs from the first day of the start's year and is widened to the
		// earliest start and latest end of all of the person's assignments in the bounds.
		Date workingDaysLaufzeitEnde = boundaryEnd;
		Date workingDaysLaufzeitStart = new DateUtil(boundaryStart).getErsteTagImJahr();

		for (final IAbstractBuchbareAPZuordnung z : person.getAPZuordnungen(boundaryStart, boundaryEnd, false, false, false)) {
			DateUtil realDatumStart = z.getRealDatumStart();
			workingDaysLaufzeitStart = DateUtil.min(workingDaysLaufzeitStart, realDatumStart);
			DateUtil realDatumEnde = z.getRealDatumEnde();
			workingDaysLaufzeitEnde = DateUtil.max(workingDaysLaufzeitEnde, realDatumEnde);
		}

		// Person working days (positive target hours, approved absences removed) replace the
		// location-based set passed in.
		TreeSet<Integer> workingDaysPerson = getWorkingDaysPerson(person, workingDaysLaufzeitStart, workingDaysLaufzeitEnde);

		// The node's id is passed, so this assignment is left out of the other-assignment series,
		// and the working days returned have absence days removed.
		workingDaysPerson = handlePerson(person, boundaryStart, boundaryEnd, ret, knoten.getId(), person.getObjectStore(), arbeitszeitNetto, workingDaysPerson, false, false, false, false, false, remActive);

		Map<Date, Duration> nzl = new HashMap<>();
		// Remaining hours of this assignment are spread from tomorrow over the person's working
		// days within the bounds.
		verteilen(knoten.getNochZuLeistenStunden(), workingDaysPerson, boundaryStart, boundaryEnd, nzl, true, false);
		ret.put("anoch_zu_leisten", nzl);
	}


	private static String sqlDate(final Date datum) {
		// Builds a quoted date literal with a cast, from the default-timezone calendar.
		Calendar ca = Calendar.getInstance();
		ca.setTime(datum);

		final String jahr = "" + ca.get(Calendar.YEAR);
		// Calendar months start at 0, hence the +1.
		final String monat = "" + (ca.get(Calendar.MONTH) + 1);
		final String tag = "" + ca.get(Calendar.DAY_OF_MONTH);

		return "'" + jahr + "-" + monat + "-" + tag + "'::date";
	}

	public static Map<String, Map<Date, Duration>> getAuslastungsDaten(final Person person, boolean arbeitszeitNetto, DateUtil laufzeitStart, DateUtil laufzeitEnde, boolean ignoreErledigt, boolean ignoreRuht, boolean ignorePlanung, boolean includePEP, boolean remActive) {
		// Overall workload for one person: handlePerson supplies the base series grouped by AP
		// status; virtual work packages, personal tasks, project tasks, orders, base load, future
		// links and optionally Personaleinsatz data are added afterwards.
		final Map<String, Map<Date, Duration>> ret = new HashMap<>();

		Location currentGeerbtLocation;
		currentGeerbtLocation = person.getGueltigeLocation();
		if (currentGeerbtLocation == null) {
			currentGeerbtLocation = person.getLocationAtDate(laufzeitStart);
		}

		// The working-day range must cover the latest end of any assignment, link or
		// Personaleinsatz, so later shares can count days beyond laufzeitEnde.
		Date workingDaysLaufzeitEnde = getWorkingDaysLaufzeitEnde(person, laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht, ignorePlanung);

		// The start is the earliest Personaleinsatz start, or today without one, moved to the
		// first day of its year.
		DateUtil workingDaysLaufzeitStart = person.getPersonaleinsaetze(laufzeitStart, laufzeitEnde).stream()
				.map(PersonaleinsatzBean::getStartdatum)
				.min(Date::compareTo)
				.orElse(new DateUtil());
		workingDaysLaufzeitStart = workingDaysLaufzeitStart.getErsteTagImJahr();

		NavigableSet<Integer> workingDays = getWorkingDaysPerson(person, DateUtil.min(laufzeitStart, workingDaysLaufzeitStart), workingDaysLaufzeitEnde);

		// groupByApStatus is true and the id is -1, so no assignment is left out and the booked
		// and remaining hours are grouped by status and project type.
		TreeSet<Integer> workingDaysPerson = handlePerson(person, laufzeitStart, laufzeitEnde, ret, -1, person.getObjectStore(), arbeitszeitNetto, workingDays, true, ignoreErledigt, ignoreRuht, ignorePlanung, false, remActive);

		// Booked hours of each virtual work package go into "virtuelle_aps" and are taken off
		// "nicht_verbucht", clamped at zero.
		for (VirtuellesArbeitspaket vap : person.getAllVirtuelleArbeitspakete()) {
			Map<String, Map<Date, Duration>> kapaDaten = vap.getKapaDaten(laufzeitStart, laufzeitEnde);
			Map<Date, Duration> nVerb = ret.get("nicht_verbucht");
			ret.put("nicht_verbucht", subtrahieren(nVerb, kapaDaten.get("geleistet")));
			Map<Date, Duration> vaps = ret.get("virtuelle_aps");
			if (vaps == null) {
				vaps = new HashMap<>();
			}
			Map<Date, Duration> geleistetBeschraenkt = kapaDaten.get("geleistet");
			ret.put("virtuelle_aps", addieren(vaps, geleistetBeschraenkt));
			ret.put("nicht_verbucht", subtrahieren(nVerb, geleistetBeschraenkt));
		}

		// These handlers read the working days before the Personaleinsatz step below removes
		// further days from the same set.
		handlePersoenlicheAufgaben(person, ret, workingDaysPerson);
		handleProjektVorgaenge(person, ret, workingDaysPerson);
		handleAuftraege(person, ret, workingDaysPerson);
		handleGrundlast(person, ret, workingDaysPerson);

		// Each shown person link with remaining hours adds to "zukunft": remaining × (location
		// working days in the window / location working days left) × probability, spread from
		// tomorrow. Example: 60h, 30 days left, 10 in window, probability 0.5 gives 10h.
		for (final XPersonXProjektLieferLeistungsart xProjektLLA : person.getXProjektLLA(false)) {
			if (xProjektLLA.showInRsm() && xProjektLLA.getNochZuLeistenStunden().greaterThan(Duration.ZERO_DURATION)) {
				DateUtil workingDaysLeftStart = DateUtil.max(new DateUtil(), xProjektLLA.getRealDatumStart());

				if (workingDaysLeftStart.beforeDate(xProjektLLA.getRealDatumEnde())) {
					DateUtil startMAP = DateUtil.max(new DateUtil(), DateUtil.max(laufzeitStart, xProjektLLA.getRealDatumStart()));
					DateUtil endeMAP = DateUtil.min(laufzeitEnde, xProjektLLA.getRealDatumEnde());

					int workingDaysLeft = (int) currentGeerbtLocation.getNumberOfWorkingDays(workingDaysLeftStart, xProjektLLA.getRealDatumEnde());

					if (workingDaysLeft > 0 && new DateUtil(endeMAP).afterDate(startMAP)) {
						double wahrscheinlichkeit = xProjektLLA.getRealWahrscheinlichkeit();
						Map<Date, Duration> plan = ret.get("zukunft");
						final Map<Date, Duration> zukunft = new HashMap<>();
						int workingDaysInZeitraum = (int) currentGeerbtLocation.getNumberOfWorkingDays(startMAP, endeMAP);
						verteilen(xProjektLLA.getNochZuLeistenStunden().mult(((double) workingDaysInZeitraum / workingDaysLeft)).mult(wahrscheinlichkeit), workingDaysPerson, startMAP, endeMAP, zukunft, true, false);

						if (plan != null) {
							ret.put("zukunft", addieren(zukunft, plan));
						} else {
							ret.put("zukunft", zukunft);
						}
					}
				}
			}
		}

		if (includePEP) {
			// FLM work contracts without Arbeitnehmerueberlassung remove their days from the
			// working days; a contract without an end runs to laufzeitEnde.
			final Set<Integer> workingDaysToRemove = person.getWorkContract(laufzeitStart, laufzeitEnde).parallelStream()
				.filter(workcontract -> workcontract.isFLM() && !workcontract.getIsArbeitnehmerueberlassung())
				.map(w -> DateUtil.getDates(w.getValidFrom(), ObjectUtils.coalesce(w.getValidTo(), laufzeitEnde)))
				.flatMap(Collection::stream)
				.map(d -> DateUtil.dateAsInt(d))
				.collect(Collectors.toSet());

			// The set is changed in place, so only the Personaleinsatz step below sees the reduced
			// set.
			workingDaysPerson.removeAll(workingDaysToRemove);

			final List<Personaleinsatz> einsaetze = person.getPersonaleinsaetze(laufzeitStart, laufzeitEnde);
			handlePep(laufzeitStart, laufzeitEnde, ret, workingDaysPerson, einsaetze);
		}

		return ret;
	}

	/**
	 * Bezieht die Grundlast aus dem Arbeitsvertrag auf die Sollstunden je Arbeitstag der Person.
	 *
	 * @param person
	 * @param ret
	 * @param workingDaysPerson
	 */
	private static void handleGrundlast(Person person, Map<String, Map<Date, Duration>> ret, TreeSet<Integer> workingDaysPerson) {
		// One Calendar is reused in the mapping step, so that stream must stay sequential.
		Calendar cal = Calendar.getInstance();

		// Each working day is turned into a date at HOUR_OF_DAY_OFFSET and paired with the
		// base-load factor of that day's work contract.
		final Map<DateUtil, Double> grundlast = workingDaysPerson.stream()
				.map(w -> {
					cal.setTimeInMillis(w*86400000L);
					cal.set(Calendar.HOUR_OF_DAY, HOUR_OF_DAY_OFFSET);
					cal.set(Calendar.MINUTE, 0);
					cal.set(Calendar.SECOND, 0);
					cal.set(Calendar.MILLISECOND, 0);
					return new DateUtil(cal.getTime());
					})
					.collect(Collectors.toMap(
						Function.identity(),
						w -> getGrundlast(person, w)
					));


		final Map<Date, Duration> result = Collections.synchronizedMap(new HashMap<>());

		// Days with a zero factor are skipped; others get factor × target hours. Example: factor
		// 0.2 with 8h target gives 1.6h.
		grundlast.entrySet().parallelStream().filter(e -> e.getValue() != null && e.getValue().doubleValue() != 0d).forEach(entry -> {
			final Duration soll = person.getSollStunden(entry.getKey(), true);
			Duration mult = soll.mult(entry.getValue().doubleValue());
			result.put(new Date(entry.getKey().getTime()), mult);
		});

		ret.put("aaa_grundlast", result);
	}

	private static Double getGrundlast(Person person, DateUtil day) {
		// Without a work contract or a base load the factor is 0.0, so the day is skipped.
		final Workcontract workContract = person.getWorkContract(day);
		Double grundlast = 0.0;
		if(workContract != null && workContract.getGrundlast() != null) {
			grundlast = workContract.getGrundlast();
		}
		return grundlast;
	}

	private static void handlePersoenlicheAufgaben(final Person person, final Map<String, Map<Date, Duration>> ret, final TreeSet<Integer> workingDays) {
	 	{
			// Bookings are stored first because handlePlan reads the same key and adds the spread
			// remaining hours onto them, from today to the completion date.
			handleStundenbuchungen(person, ret, person.getAllPersoenlicheAufgaben(), PersoenlicheAufgabe::getBuchungen, "web_aufg_pers");
			handlePlan(person, ret, person.getAllPersoenlicheAufgaben(), PersoenlicheAufgabe::getNochZuLeisten, p -> new DateUtil(), PersoenlicheAufgabeBean::getFertigstellung, "web_aufg_pers", workingDays);
		}
	}

	private static void handleProjektVorgaenge(final Person person, final Map<String, Map<Date, Duration>> ret, final TreeSet<Integer> workingDays) {
	 	{
			// Only this person's bookings on each assignment are counted.
			final Function<XVorgangPerson, List<Stundenbuchung>> stundenbuchungProvider = p -> p.getBuchungen().stream()
				.filter(buchung -> buchung.getPerson_2().equals(person))
				.collect(Collectors.toList());

			handleStundenbuchungen(person, ret, person.getAllProjektVorgangZuweisungen(), stundenbuchungProvider, "web_projekt_vorgaenge");

			// Per person: (plan × project factor − hours booked by all assigned resources) /
			// number of assigned persons. A missing factor counts as 0. Example: 100h × 1.2 =
			// 120h, minus 30h booked, over 3 persons gives 30h each.
			final Function<ProjektVorgang, Duration> nochZuLeistenProvider = vorgang -> {
				Duration planStundenAsDuration = vorgang.getPlanStundenAsDuration();
				final Duration istStundenGesamt = vorgang.getAllAssignedRessources().stream()
					.flatMap(xvp -> xvp.getBuchungen().stream())
					.map(Stundenbuchung::getArbeitszeit)
					.reduce(Duration::sum)
					.orElse(Duration.ZERO_DURATION);

				if (planStundenAsDuration == null) {
					return Duration.ZERO_DURATION;
				}

				final double faktor = vorgang.getProjektKopf().getFaktor() != null
					? vorgang.getProjektKopf().getFaktor()
					: 0;

				planStundenAsDuration = planStundenAsDuration.mult(faktor);

				final Duration geleistetAufschlag = planStundenAsDuration.minus(istStundenGesamt);

				return geleistetAufschlag.div(vorgang.getAllAssignedPersons().size());
			};

			handlePlan(person, ret, person.getAllVorgaenge(), nochZuLeistenProvider, LaufzeitKnoten::getRealDatumStart, LaufzeitKnoten::getRealDatumEnde, "web_projekt_vorgaenge", workingDays);
		}
	}

	private static void handleAuftraege(final Person person, final Map<String, Map<Date, Duration>> ret, final TreeSet<Integer> workingDays) {
		{
			handleStundenbuchungen(person, ret, person.getAllEavBearbeiter(), BearbeiterImpl::getBuchungen, "web_aufg_einf");
			handlePlan(person, ret, person.getAllEavBearbeiter(), BearbeiterImpl::getNochZuLeisten, p -> new DateUtil(), p -> p.getParentObject().getFertigstellung(), "web_aufg_einf", workingDays);
		}
	}

	private static <T> void handlePlan(final Person person, final Map<String, Map<Date, Duration>> ret, final List<T> list, final Function<T, Duration> planProvider, final Function<T, DateUtil> startDatumProvider, final Function<T, DateUtil> endDatumProvider, final String key, final TreeSet<Integer> workingDays) {
		// The key's existing series, usually the bookings just stored, is the base that each
		// item's spread hours are added to.
		Map<Date, Duration> result = ret.get(key);

		for(T t : list) {
			Duration zuVerteilen = planProvider.apply(t);
			Date dateStart = startDatumProvider.apply(t);
			Date dateEnd = endDatumProvider.apply(t);

			// Items without a start or end date are skipped. Spreading includes today.
			if(dateStart != null && dateEnd != null) {
				final Map<Date, Duration> target = new HashMap<>();
				verteilen(zuVerteilen, workingDays, dateStart, dateEnd, target, true, true);
				result = KapaDaten.addieren(result, target);
			}
		}

		ret.put(key, result);
	}

	private static <T> void handleStundenbuchungen(final Person person, final Map<String, Map<Date, Duration>> ret, final List<T> objects, final Function<T, List<Stundenbuchung>> stundenbuchungProvider, final String key) {
		// Bookings are grouped by exact booking time and summed; reducing without an identity
		// wraps each sum in an Optional.
		Map<DateUtil, Optional<Duration>> werte = objects.stream()
			.map(stundenbuchungProvider)
			.flatMap(Collection::stream)
			.collect(Collectors.groupingBy(
					StundenbuchungBean::getBuchungszeit,
					Collectors.mapping(Stundenbuchung::getArbeitszeit, Collectors.reducing(Duration::sum))
			));

		// The key is overwritten, so this must run before handlePlan for the same key.
		ret.put(key, replaceOptionals(werte));
	}

	private static Map<Date, Duration> replaceOptionals(final Map<DateUtil, Optional<Duration>> werte) {
		// Drops empty Optionals and unwraps the rest into a plain Date map.
		return werte.entrySet().stream()
			.filter(e -> e.getValue().isPresent())
			.collect(Collectors.toMap(Map.Entry::getKey, c -> c.getValue().get()));
	}

	protected static void handlePep(final DateUtil laufzeitStart, final DateUtil laufzeitEnde, final Map<String, Map<Date, Duration>> kapaMap, final TreeSet<Integer> workingDays, final List<Personaleinsatz> einsaetze) {
		// The working days are also needed as dates, because each Personaleinsatz computes its
		// remaining effort from them.
		final Collection<DateUtil> fromInt = fromInt(workingDays);

		for (final Personaleinsatz einsatz : einsaetze) {
			// Each Personaleinsatz with remaining effort spreads remaining × (working days in
			// window / working days left) from today, inclusive, to the end of both window and
			// Personaleinsatz, into "pep" and "_nzl_summe".
			final Duration nochZuLeisten = einsatz.getNochZuLeisten(fromInt);

			if (nochZuLeisten.greaterThan(Duration.ZERO_DURATION)) {
				final DateUtil workingDaysLeftStart = DateUtil.max(new DateUtil(), einsatz.getStartdatum());

				if (!workingDaysLeftStart.afterDate(einsatz.getEnddatum())) {
					// The window starts at the latest of today, laufzeitStart and the
					// Personaleinsatz start, and ends at the earlier of laufzeitEnde and its end.
					final DateUtil startMAP = DateUtil.max(new DateUtil(), DateUtil.max(laufzeitStart, einsatz.getStartdatum()));
					final DateUtil endeMAP = DateUtil.min(laufzeitEnde, einsatz.getEnddatum());

					final int workingDaysLeft = getNumberOfWorkingDays(workingDays, workingDaysLeftStart, einsatz.getEnddatum());

					if (workingDaysLeft > 0 && !new DateUtil(endeMAP).beforeDate(startMAP)) {
						final Map<Date, Duration> plan = kapaMap.get("pep");
						final Map<Date, Duration> einsatzDaten = new HashMap<>();
						final int workingDaysInZeitraum = getNumberOfWorkingDays(workingDays, startMAP, endeMAP);

						// Example: 16h remaining, 8 working days left, 4 in the window spreads 8h,
						// 2h per day.
						verteilen(nochZuLeisten.mult(((double) workingDaysInZeitraum / workingDaysLeft)), workingDays, startMAP, endeMAP, einsatzDaten, true, true);

						if (plan != null) {
							kapaMap.put("pep", addieren(einsatzDaten, plan));
						} else {
							kapaMap.put("pep", einsatzDaten);
						}

						// "_nzl_summe" gets the same amounts as "pep", so the total remaining
						// series includes Personaleinsatz data.
						kapaMap.put("_nzl_summe", addieren(kapaMap.getOrDefault("_nzl_summe", Collections.emptyMap()), einsatzDaten));
					}
				}
			}
		}
	}

	private static int getNumberOfWorkingDays(final NavigableSet<Integer> workingDays, final Date dateStart, final Date dateEnd) {
		int numberOfWorkingDays = 0;
		try {
			// Counts both ends inclusive. A start after the end makes subSet throw, which the
			// catch turns into 0.
			numberOfWorkingDays = workingDays.subSet(DateUtil.dateAsInt(dateStart), DateUtil.dateAsInt(dateEnd) +1).size();
		} catch(Exception e) {
		}

		return numberOfWorkingDays;
	}

	public static Date getWorkingDaysLaufzeitEnde(final Person person, DateUtil laufzeitStart, DateUtil laufzeitEnde, boolean ignoreErledigt, boolean ignoreRuht, boolean ignorePlanung) {
		// The result is never earlier than laufzeitEnde and moves out to the latest end of the
		// matching assignments, shown links and Personaleinsatz entries.
		Date workingDaysLaufzeitEnde = laufzeitEnde;

		for (final IAbstractBuchbareAPZuordnung z : person.getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung)) {
			DateUtil realDatumEnde = z.getRealDatumEnde();
			workingDaysLaufzeitEnde = DateUtil.max(workingDaysLaufzeitEnde, realDatumEnde);
		}

		for (final XPersonXProjektLieferLeistungsart z : person.getXProjektLLA(laufzeitStart, laufzeitEnde, true)) {
			if (z.showInRsm()) {
				DateUtil realDatumEnde = z.getRealDatumEnde();
				workingDaysLaufzeitEnde = DateUtil.max(workingDaysLaufzeitEnde, realDatumEnde);
			}
		}

		for (final Personaleinsatz einsatz : person.getPersonaleinsaetze(laufzeitStart, laufzeitEnde)) {
			DateUtil realDatumEnde = einsatz.getEnddatum();
			workingDaysLaufzeitEnde = DateUtil.max(workingDaysLaufzeitEnde, realDatumEnde);
		}

		return workingDaysLaufzeitEnde;
	}

	public static Map<String, Map<Date, Duration>> getAuslastungsDaten(final Team team, final boolean arbeitszeitNetto, final DateUtil laufzeitStart, final DateUtil laufzeitEnde, final boolean ignoreErledigt, final boolean ignoreRuht, final boolean ignorePlanung, final boolean showBuchungspflichtige, final boolean includePEP) {
		// Team workload: each included team assignment adds its adaptive plan under its status id,
		// "_nzl_summe", its project type and, if ERP-internal, "_ERP_PROJECT". Shown team links
		// add to "zukunft", and Personaleinsatz entries optionally add "pep".
		final Map<String, Map<Date, Duration>> retTotal = new HashMap<>();

		if (showBuchungspflichtige) {
			// Gehe über alle relevanten Teamzuordnungen
			for (final APZuordnungTeam tap : team.getAPZuordnungen()) {
				// An assignment is left out when it matches any ignored status.
				boolean include = true;
				if (ignoreErledigt && tap.isErledigt()) {
					include = false;
				}
				if (ignorePlanung && tap.getAPStatus().isPlanung()) {
					include = false;
				}
				if (ignoreRuht && tap.isRuht()) {
					include = false;
				}
				if (include) {
					// The assignment data is computed in simple mode over the window; status and
					// "_nzl_summe" are merged untrimmed, the type keys are trimmed to the window.
					final Map<String, Map<Date, Duration>> kapaDaten = tap.getKapaDaten(arbeitszeitNetto, true, laufzeitStart, laufzeitEnde);
					kombinieren("" + tap.getAPStatus().getId(), "plan_adaptiv", retTotal, kapaDaten, null, null);
					kombinieren("_nzl_summe", "plan_adaptiv", retTotal, kapaDaten, null, null);
					kombinieren(getProjektTypID(tap.getRootElement()), "plan_adaptiv", retTotal, kapaDaten, laufzeitStart, laufzeitEnde);
					if(isErpInternalProject(tap.getRootElement())) {
						kombinieren(ERP_INTERN, "plan_adaptiv", retTotal, kapaDaten, laufzeitStart, laufzeitEnde);
					}
				}
			}
		}

		// Hole nun alle ProjektLLA-Daten des Teams
		for (final XTeamXProjektLieferLeistungsart tap : team.getXProjektLieferLeistungsarten(laufzeitStart, laufzeitEnde)) {
			if (tap.showInRsm()) {
				final Map<String, Map<Date, Duration>> kapaDaten = tap.getKapaDaten(arbeitszeitNetto);
				// Both the adaptive plan and any booked hours of a team link count as "zukunft"
				// within the window.
				kombinieren("zukunft", "plan_adaptiv", retTotal, kapaDaten, laufzeitStart, laufzeitEnde);
				kombinieren("zukunft", "geleistet", retTotal, kapaDaten, laufzeitStart, laufzeitEnde);
				kombinieren(getProjektTypID(tap.getRootElement()), "plan_adaptiv", retTotal, kapaDaten, laufzeitStart, laufzeitEnde);
				if(isErpInternalProject(tap.getRootElement())) {
					kombinieren(ERP_INTERN, "plan_adaptiv", retTotal, kapaDaten, laufzeitStart, laufzeitEnde);
				}
			}
		}

		if(includePEP) {
			final List<Personaleinsatz> einsaetze = team.getPersonaleinsaetze(laufzeitStart, laufzeitEnde);
			final DateUtil startForWorkingDays = einsaetze.stream()
				.map(PersonaleinsatzBean::getStartdatum)
				.reduce(DateUtil::min)
				.orElse(laufzeitStart);
			final DateUtil endForWorkingDays = einsaetze.stream()
				.map(PersonaleinsatzBean::getEnddatum)
				.reduce(DateUtil::max)
				.orElse(laufzeitEnde);
			// Every calendar day from the earliest Personaleinsatz start to the latest end counts
			// as a working day here, weekends included.
			final TreeSet<Integer> allWorkingDays = DateUtil.getDates(startForWorkingDays, endForWorkingDays).stream()
				.map(DateUtil::dateAsInt)
				.collect(Collectors.toCollection(TreeSet::new));
			handlePep(laufzeitStart, laufzeitEnde, retTotal, allWorkingDays, einsaetze);
		}

		return retTotal;
	}

	public static Map<String, Map<Date, Duration>> getAuslastungsDaten(final PepGruppe gruppe, final boolean arbeitszeitNetto, final DateUtil laufzeitStart, final DateUtil laufzeitEnde, final boolean ignoreErledigt, final boolean ignoreRuht, final boolean ignorePlanung, final boolean showBuchungspflichtige, final boolean includePEP) {
		// Only includePEP affects the result; every calendar day of the window counts as a working
		// day.
		final Map<String, Map<Date, Duration>> retTotal = new HashMap<>();
		if(includePEP) {
			final TreeSet<Integer> allWorkingDays = DateUtil.getDates(laufzeitStart, laufzeitEnde).stream()
				.map(DateUtil::dateAsInt)
				.collect(Collectors.toCollection(TreeSet::new));
			handlePep(laufzeitStart, laufzeitEnde, retTotal, allWorkingDays, gruppe.getPersonaleinsaetze(laufzeitStart, laufzeitEnde));
		}
		return retTotal;
	}


	/**
	 * Kombiniert beide von und mit Keys versehenen Maps anhand der angegebenen
	 * Schlüssel und legt das Ergebnis in der Map zurück:
	 * source/sourceKey + target/targetKey -> target/targetKey
	 *
	 * @param targetKey
	 * @param sourceKey
	 * @param target
	 * @param source
	 * @param startDate
	 * @param endDate
	 */
	private static void kombinieren(final String targetKey, final String sourceKey, final Map<String, Map<Date, Duration>> target, final Map<String, Map<Date, Duration>> source, final Date startDate, final Date endDate) {
		{
			// Adds source[sourceKey] onto target[targetKey], trimmed to the dates when both are
			// given. Missing maps are created and stored in both target and source, so source
			// gains an empty entry under sourceKey. Example: target 2h plus source 3h on one day
			// gives 5h.
			Map<Date, Duration> targetMap = target.get(targetKey);
			Map<Date, Duration> sourceMap = source.get(sourceKey);
			if (targetMap == null) {
				targetMap = new HashMap<>();
				target.put(targetKey, targetMap);
			}
			if (sourceMap == null) {
				sourceMap = new HashMap<>();
				source.put(sourceKey, sourceMap);
			}

			if (startDate != null && endDate != null) {
				target.put(targetKey, addieren(targetMap, beschraenken(sourceMap, startDate, endDate)));
			} else {
				target.put(targetKey, addieren(targetMap, sourceMap));
			}
		}
	}

	public static Map<String, Map<Date, Duration>> getKapaDaten(
			final ProjektElement element, final OrganisationsElement p,
			boolean arbeitszeitNetto, DateUtil laufzeitStart, DateUtil laufzeitEnde, boolean teamMitMA, boolean ignoreErledigt, boolean ignoreRuht) {
		// Collects the data of every assignment and link below the element that belongs to the
		// given organisation element, plus the team's members when requested.
		final Map<String, Map<Date, Duration>> ret = new HashMap<>();
		final Set<OrganisationsElement> orgaElements = new HashSet<>();
		final Stack<ProjektKnoten> allKnoten = new Stack<>();

		orgaElements.add(p);

		// Team members are those in the team during the window, with the team's FLM state taken on
		// the element's server date.
		if (teamMitMA && (p instanceof Team)) {
			orgaElements.addAll(((Team) p).getPersonsInZeitraum(laufzeitStart,laufzeitEnde, ((Team) p).isFLM(element.getServerDate()), false));
		}

		allKnoten.push(element);

		while (!allKnoten.isEmpty()) {
			final ProjektKnoten next = allKnoten.pop();
			Map<String, Map<Date, Duration>> kapaDaten = null;

			// Assignments also pass the status filter, and only their assigned resource is matched
			// against the set.
			if (next instanceof IAbstractAPZuordnung) {
				IAbstractAPZuordnung zuordnung = (IAbstractAPZuordnung) next;
				if((!ignoreErledigt||!zuordnung.getAPStatus().isErledigt())
						&&(!ignoreRuht||!zuordnung.getAPStatus().isRuht())
						&& orgaElements.contains(zuordnung.getZugewieseneRessource())) {
					kapaDaten = zuordnung.getKapaDaten(arbeitszeitNetto, true, laufzeitStart, laufzeitEnde);
				}
			} else if (next instanceof XTeamXProjektLieferLeistungsart) {
				final XTeamXProjektLieferLeistungsart x = (XTeamXProjektLieferLeistungsart) next;
				if(orgaElements.contains(x.getTeam())) {
					kapaDaten = x.getKapaDaten(arbeitszeitNetto, laufzeitStart, laufzeitEnde, true);
				}
			} else if (next instanceof XPersonXProjektLieferLeistungsart) {
				final XPersonXProjektLieferLeistungsart x = (XPersonXProjektLieferLeistungsart) next;
				if(orgaElements.contains(x.getPerson_2())) {
					kapaDaten = x.getKapaDaten(arbeitszeitNetto, laufzeitStart, laufzeitEnde, true);
				}
			}

			// The first series for a key is stored as the node's own map, and later ones are
			// merged through addieren into new maps.
			if (kapaDaten != null)
				for (Map.Entry<String, Map<Date, Duration>> daten : kapaDaten.entrySet()) {
					Map<Date, Duration> old = ret.get(daten.getKey());
					if (old == null) {
						ret.put(daten.getKey(), daten.getValue());
					}
					else {
						ret.put(daten.getKey(), addieren(old, daten.getValue()));
					}
				}

			// Children are pushed after each node, so the whole subtree is visited.
			allKnoten.addAll(next.getChildKnoten());
		}

		return ret;
	}

	public static Map<String, Map<Date, Duration>> getKapaDaten(final VirtuellesArbeitspaket arbeitspaket, boolean arbeitszeitNetto, final DateUtil start, final DateUtil ende) {
		// Only booked hours are returned, in an immutable single-key map, so callers must copy
		// before changing it.
		final ObjectStore objectStore = ((PersistentEMPSObject)arbeitspaket).getObjectStore();
		final Map<Date, Duration> handleGeleistet = handleGeleistet(arbeitspaket, objectStore, start, ende);
		return Collections.singletonMap("geleistet", handleGeleistet);
	}

	public static Map<String, Map<Date, Duration>> getKapaDaten(final VirtuellesArbeitspaketGruppe gruppe, final boolean arbeitszeitNetto, final DateUtil start, final DateUtil ende) {
		// The booked hours of all virtual work packages in the group are summed per day.
		Map<String, Map<Date, Duration>> ret = new HashMap<>();
		for (VirtuellesArbeitspaket vap : gruppe.getAllVirtuellesArbeitspakete()) {
			Map<String, Map<Date, Duration>> kapaDaten = getKapaDaten(vap, arbeitszeitNetto, start, ende);
			kombinieren("geleistet", "geleistet", ret, kapaDaten, null, null);
		}

		return ret;
	}

	private static Collection<DateUtil> fromInt(final Collection<Integer> integers) {
		// Turns day numbers back into dates for methods that take dates.
		return integers.parallelStream()
			.map(i -> DateUtil.dateFromInt(i))
			.collect(Collectors.toList());
	}

	public static Map<String, Map<Date, Duration>> getKapaDaten(Personaleinsatz personaleinsatz, DateUtil laufzeitStart, DateUtil laufzeitEnde) {
		// Working days come from the person over the Personaleinsatz runtime, and the remaining
		// effort inside the window is spread from today, inclusive.
		final TreeSet<Integer> workingDays = getWorkingDaysPerson(personaleinsatz.getPerson_2(), personaleinsatz.getStartdatum(), personaleinsatz.getEnddatum());
		final Map<Date, Duration> target = new HashMap<>();
		verteilen(personaleinsatz.getNochZuLeisten(fromInt(workingDays), laufzeitStart, laufzeitEnde), workingDays, laufzeitStart, laufzeitEnde, target, true, true);
		return Collections.singletonMap("plan_adaptiv", target);
	}

	public static List<NochZuLeistenEntry> getNochZuLeistenEntries(final DataServer dataServer, final ProjektKnoten knoten, final Date startDate, final Date endDate) {
		// Working days follow the project location over the root runtime; today's server date is
		// removed from them.
		final TreeSet<Integer> workingDays = getWorkingDays(ProjektStandortHelper.getProjektStandort(knoten.getRootElement(), dataServer), knoten.getRootElement().getRealDatumStart(), knoten.getRootElement().getRealDatumEnde());
		workingDays.remove(DateUtil.dateAsInt(dataServer.getServerDate()));

		final Collection<IAbstractAPZuordnung> zuordnungen;

		if(knoten instanceof ProjektElement) {
			zuordnungen = ((ProjektElement)knoten).getAllZuordnungenRekursiv();
		} else if(knoten instanceof Arbeitspaket) {
			zuordnungen = ((Arbeitspaket) knoten).getZuordnungen();
		} else if(knoten instanceof IAbstractAPZuordnung) {
			zuordnungen = Collections.singleton(((IAbstractAPZuordnung)knoten));
		} else {
			zuordnungen = Collections.emptyList();
		}

		return zuordnungen
			.parallelStream()
			.map(z -> {
				final OrganisationsElement ressource = z.getZugewieseneRessource();
				// Any resource that is not a Person counts as a team.
				final boolean isTeam = !(ressource instanceof Person);
				// Sums the remaining hours spread within the window, without Personaleinsatz
				// effort. Entries that sum to zero are dropped below.
				final Duration nochZuLeisten = getNochZuLeistenMap(startDate, endDate, workingDays, z, Collections.emptyList()).values().stream().reduce(Duration.ZERO_DURATION, (t, u) -> t.plus(u));
				return new NochZuLeistenEntry("" + ressource, z.getArbeitspaket().getNummerFull(), z.getArbeitspaket().getName(), nochZuLeisten, isTeam);
			})
			.filter(e -> !e.getNochZuLeisten().equals(Duration.ZERO_DURATION))
			.collect(Collectors.toList());
	}
}
