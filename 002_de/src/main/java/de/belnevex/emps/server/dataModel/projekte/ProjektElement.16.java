package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.EarnedValueDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlannedValueDaten;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.PjcRessourcenDatacollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.UmbuchungsZielCollection;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminverkettungProjektelement;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung
{

	public Duration planStunden = null;

	private Double planTerminPerformance;

	public HashMap<PersistentEMPSObject, HashMap<Integer, Object>> getRessourceneinsatzDataMap()
	{
		if (!isServer())
		{
			return (HashMap<PersistentEMPSObject, HashMap<Integer, Object>>) executeOnServer();
		}
		else
		{
			PjcRessourcenDatacollection prtl = new PjcRessourcenDatacollection(this);
			return prtl.getData();
		}
	}

	public List<UmbuchungsZielCollection> getUmbuchungsZiele(ProjektKnoten quellObject, UmbuchungsZielCollection.TYPE typ, List<Person> personen)
	{
		if (!isServer())
		{
			return (List<UmbuchungsZielCollection>) executeOnServer(quellObject, typ, personen);
		}
		else
		{
			List<UmbuchungsZielCollection> retList = new LinkedList<UmbuchungsZielCollection>();
			ThreadContext context = getThreadContext();
			switch (typ)
			{
			case ZUORDNUNGEN:
				for (IAbstractAPZuordnung apz : getAllZuordnungenRekursiv())
				{
					if (apz.getArbeitspaket().isAvailableFor(context) && !apz.equals(quellObject))
					{
						if (apz instanceof APZuordnungPerson)
						{
							APZuordnungPerson apzP = (APZuordnungPerson) apz;
							for (Person p : personen)
							{
								if (apzP.getPerson_2().equals(p))
								{
									retList.add(new UmbuchungsZielCollection((IAbstractBuchbareAPZuordnung) apz));
								}
							}
						}
						if (apz instanceof APZuordnungTeam)
						{
							APZuordnungTeam apzT = (APZuordnungTeam) apz;
							for (Person p : personen)
							{
								if (apzT.getTeam().getPersons().contains(p))
								{
									retList.add(new UmbuchungsZielCollection((IAbstractBuchbareAPZuordnung) apz));
								}
							}
						}
					}
				}
				break;
			case AP:
				for (Arbeitspaket ap : getAllArbeitspakete())
				{
					if (ap.isAvailableFor(context) && !ap.equals(quellObject))
					{
						for (Person person : ap.getZugewiesenePersonenIncludingTeamPersons())
						{
							if (personen.contains(person))
							{
								retList.add(new UmbuchungsZielCollection(ap));
								break;
							}
						}
					}
				}
				break;
			default:
				break;
			}

			return retList;
		}
	}

	@Override
	public double getPlanTerminPerformance()
	{
		if (planTerminPerformance == null)
		{
			// Ratio of planned to required daily minutes, cached until resetPlanTerminPerformance.
			// Example: plan 4800 minutes over 10 working days gives 480; 2400 minutes left over 4
			// days gives 600; performance is 0.8. With nothing left to do the result is positive
			// infinity.
			planTerminPerformance = this.getTatsaechlicheTaeglicheArbeitszeit() > 0 ? this.getNormaleTaeglicheArbeitszeit() / this.getTatsaechlicheTaeglicheArbeitszeit() : Double.POSITIVE_INFINITY;
		}
		return planTerminPerformance;
	}

	public double getTatsaechlicheTaeglicheArbeitszeit()
	{
		double ret = 0.0;
		Duration nochZuLeisten = getNochZuLeistenStunden() != null ? getNochZuLeistenStunden() : Duration.ZERO_DURATION;
		double nochZuLeistenMinuten = nochZuLeisten.getMinutenAbsolut();
		double restLaufzeit = getRestLaufzeitInTagen();
		if (restLaufzeit > 0)
		{
			// Remaining minutes per remaining working day; once the end date has passed the whole
			// remainder counts as due in a single day.
			ret = nochZuLeistenMinuten / restLaufzeit;
		}
		else
		{
			ret = nochZuLeistenMinuten;
		}
		return ret;
	}

	public double getRestLaufzeitInTagen()
	{

		DateUtil today = new DateUtil(Calendar.getInstance().getTime());
		// After the end date no time remains, so the daily load equals all remaining minutes.
		if (today.after(getRealDatumEnde()))
		{
			return 0;
		}

		double arbeitstage = 0.0;

		WorkingDayModel wdm = null;
		// The element's location decides the working-day calendar; without one the logged-on
		// user's model is used, and without either, plain calendar days.
		if (getRealLocation() != null)
		{
			Location location = getRealLocation();
			wdm = location.getWorkingDayModel();
		}
		else
		{
			DataServer server = DataServer.getInstance(getObjectStore());
			Person loggedOnUser = server.getLoggedOnUser();
			if (loggedOnUser != null)
			{
				wdm = loggedOnUser.getWorkingDayModel();
			}
		}

		if (wdm != null)
		{
			// Counting starts at the later of today and the start date, so an element that has not
			// yet begun counts only its own span.
			arbeitstage = wdm.getNumberOfWorkingDays(DateUtil.max(today, getRealAnfangsterminStart()), getRealDatumEnde());
		}
		else
		{
			arbeitstage = DateUtil.differenzInTag(today, getRealDatumEnde());
		}

		return arbeitstage;
	}

	public double getNormaleTaeglicheArbeitszeit()
	{
		double ret = 0.0;
		Duration plan = getPlanStunden() != null ? getPlanStunden() : Duration.ZERO_DURATION;
		double planInMinuten = plan.getMinutenAbsolut();
		double workingDays = getNumberOfWorkingDays();
		if (workingDays > 0)
		{
			// Plan minutes spread over the element's working days; with zero working days the
			// whole plan counts as a single day.
			ret = planInMinuten / getNumberOfWorkingDays();
		}
		else
		{
			ret = planInMinuten;
		}
		return ret;
	}

	public void resetPlanTerminPerformance()
	{
		planTerminPerformance = null;
	}

	public Set<KostenBuchung> getEigeneRechnungenOffenLaengerAls(int tage)
	{
		if (!isServer())
		{
			return (Set<KostenBuchung>) executeOnServer();
		}
		else
		{
			// A TreeSet sorts the result and requires KostenBuchung to be comparable.
			Set<KostenBuchung> ret = new TreeSet<KostenBuchung>();
			DateUtil today = getServerDate();

			// Only open, unclosed obligo bookings on this element's accounts and their
			// sub-accounts are read; the revenue-account test and the age limit are applied below,
			// in Java.
			LazyList<KostenBuchung> all = getAll(KostenBuchung.class, "isobligo is true and isabgeschlossen is false and x_projekt_konto_id in (select id from get_all_x_projekt_konto("
					+ getId() + "))", null);

			for (KostenBuchung kostenBuchung : all)
			{
				DateUtil datumdokument = kostenBuchung.getDatumdokument();
				// Keeps only revenue bookings whose document date is more than the given number of
				// days before the server date.
				if (kostenBuchung.getXProjektKonto().getKontoElement().getIsErloesKonto() && today.differenzInTag(datumdokument) > tage)
				{
					ret.add(kostenBuchung);
				}
			}

			return ret;
		}
	}

	// Gibt alle ProjektElemente zurück, welche unterste ProjektElemente sind (also alles Blätter dieser Hierarchie sind)
	public List<ProjektElement> getAllProjektElementeLeafs()
	{
		if (!isServer())
		{
			return (List<ProjektElement>) executeOnServer();
		}
		else
		{
			// A leaf returns itself, so callers can always iterate the result without special
			// cases.
			if (this.isUnterstesElement())
			{
				return Collections.singletonList(this);
			}

			// Leaves are sub-elements that no element names as its parent.
			List<Map> eval = getObjectStore().evaluate(Arrays.asList("id"), Arrays.asList("get_all_sub_projektelemente(" + getId() + ")"),
			 "id  not in (select DISTINCT projektelement_id from projektelement where projektelement_id is not null)");

			List<Long> ids = new ArrayList<>();
			for (Map map : eval)
			{
				ids.add((Long) map.get("id"));
			}

			return getGreedyList(ProjektElement.class, ids);
		}
	}

	public PlannedValueDaten getPlannedValueDaten(boolean cachezugriff, boolean berechneMitArbeitstagen)
	{
		// The cache flag is never honoured here; both calls recompute with cachezugriff false.
		if (cachezugriff)
		{
			return getPlannedValueDaten(false, berechneMitArbeitstagen);
		}
		else if (!cachezugriff && isUnterstesElement())
		{
			return new PlannedValueDaten(cachezugriff, berechneMitArbeitstagen, this, getDataServer(), null);
		}
		else if (isServer())
		{
			// Aufruf für ProjektStrukturElement
			List<ProjektElement> projektElementLeafList = this.getAllProjektElementeLeafs();
			HashMap<ProjektElement, PlannedValueDaten> pvdMap = new HashMap<>();
			for (ProjektElement pe : projektElementLeafList)
			{
				pvdMap.put(pe, pe.getPlannedValueDaten(cachezugriff, berechneMitArbeitstagen));
			}
			return new PlannedValueDaten(cachezugriff, berechneMitArbeitstagen, this, getDataServer(), pvdMap);
		}
		else
		{
			return new PlannedValueDaten(cachezugriff, berechneMitArbeitstagen, this, getDataServer(), null);
		}
	}

	public Map<Integer, Object> getPlannedValueDatenDataCollection(boolean cachezugriff, boolean berechneMitArbeitstagen)
	{
		if (isServer())
		{
			return getPlannedValueDaten(cachezugriff, berechneMitArbeitstagen).getDataCollectionMap();
		}
		else
		{
			return (Map<Integer, Object>) executeOnServer(cachezugriff, berechneMitArbeitstagen);
		}
	}

	public EarnedValueDaten getEarnedValueDaten(boolean cachezugriff, boolean berechneMitArbeitstagen)
	{
		// As with planned values, cache requests are turned into a fresh computation.
		if (cachezugriff)
		{
			return getEarnedValueDaten(false, berechneMitArbeitstagen);
		}
		else if (isServer())
		{
			if (this.isUnterstesElement())
			{
				// A leaf builds its earned value from its own planned value, while a structure
				// element combines the earned values of its leaves.
				HashMap<ProjektElement, PlannedValueDaten> pvdMap = new HashMap<>();
				pvdMap.put(this, getPlannedValueDaten(cachezugriff, berechneMitArbeitstagen));
				return new EarnedValueDaten(cachezugriff, berechneMitArbeitstagen, this, getDataServer(), pvdMap, null);
			}
			else
			{
				List<ProjektElement> projektElementLeafList = this.getAllProjektElementeLeafs();
				HashMap<ProjektElement, EarnedValueDaten> evdMap = new HashMap<>();
				for (ProjektElement pe : projektElementLeafList)
				{
					evdMap.put(pe, pe.getEarnedValueDaten(cachezugriff, berechneMitArbeitstagen));
				}
				return new EarnedValueDaten(cachezugriff, berechneMitArbeitstagen, this, getDataServer(), null, evdMap);
			}
		}
		else
		{
			return new EarnedValueDaten(cachezugriff, berechneMitArbeitstagen, this, getDataServer(), null, null);
		}
	}

	public Map<Integer, Object> getEarnedValueDatenDataCollection(boolean cachezugriff, boolean berechneMitArbeitstagen)
	{
		if (isServer())
		{
			return getEarnedValueDaten(cachezugriff, berechneMitArbeitstagen).getDataCollectionMap();
		}
		else
		{
			return (Map<Integer, Object>) executeOnServer(cachezugriff, berechneMitArbeitstagen);
		}
	}



	// man muss die eigenen APs summieren und von APZwischenelementen auch deren APs summieren.
	@Override
	public Long getPlanMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen)
	{
		// A missing date or a date before the start means nothing is planned yet; past the end the
		// full plan applies without visiting the tree.
		if (date == null)
		{
			return 0L;
		}
		else if (date.before(getRealDatumStart()))
		{
			return 0L;
		}
		else if (date.after(getRealDatumEnde()))
		{
			return getPlanStunden().getMinutenAbsolut();
		}
		else if (isServer())
		{
			Long planStunden = 0L;
			// Children and the element's own work packages are summed on the server so the
			// recursion runs in one process.
			for (ProjektElement pe : getChildren())
			{
				planStunden += pe.getPlanMinutenAtDate(date, berechneMitArbeitstagen);
			}
			for (Arbeitspaket ap : getArbeitspakete())
			{
				planStunden += ap.getPlanMinutenAtDate(date, berechneMitArbeitstagen);
			}
			return planStunden;
		}
		else
		{
			return (Long) executeOnServer(date, berechneMitArbeitstagen);
		}

	}

	@Override
	public Long getPlanMinutenAktuell(boolean berechneMitArbeitstagen)
	{
		return getPlanMinutenAtDate(getServerDate(), berechneMitArbeitstagen);
	}

	@Override
	public TreeMap<BuchungsPeriode, Long> getPlanMinutenMonatlichList(boolean berechneMitArbeitstagen)
	{
		if (isServer())
		{
			TreeMap<BuchungsPeriode, Long> result = new TreeMap<BuchungsPeriode, Long>();

			// Without planned minutes the map stays empty; otherwise every period between start
			// and end is seeded with zero, so periods without planned work still appear.
			if (this.getPlanStunden().getMinutenAbsolut() > 0)
			{
				Collection<BuchungsPeriode> bpCollection = BuchungsPeriode.getBuchungsPeriodenBetween(getRealDatumStart(), getRealDatumEnde());

				for (BuchungsPeriode bp : bpCollection)
				{
					result.put(bp, 0L);
				}
				generatePlanMinutenMonatlichList(result, berechneMitArbeitstagen);
			}
			return result;
		}
		else
		{
			return (TreeMap<BuchungsPeriode, Long>) executeOnServer(berechneMitArbeitstagen);
		}

	}

	@Override
	public void generatePlanMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap, boolean berechneMitArbeitstagen)
	{

		if (isServer())
		{
			Long aktuellerPlan = this.getPlanStunden().getMinutenAbsolut();
			if (aktuellerPlan > 0)
			{

				for (ProjektElement pe : getChildren())
				{
					pe.generatePlanMinutenMonatlichList(periodenMap, berechneMitArbeitstagen);
				}

				for (Arbeitspaket ap : getArbeitspakete())
				{
					ap.generatePlanMinutenMonatlichList(periodenMap, berechneMitArbeitstagen);
				}

				// Plannable minutes not yet given to children or work packages are added to the
				// end period, and only when that period lies inside the map.
				Long planbar = this.getPlanbarStunden().getMinutenAbsolut();
				if (planbar > 0)
				{
					BuchungsPeriode realDatumEndeperiode = new BuchungsPeriode(getRealDatumEnde());
					if (periodenMap.containsKey(realDatumEndeperiode))
					{
						Long temp = ((Long) periodenMap.get(realDatumEndeperiode)).longValue();
						temp += planbar;
						periodenMap.put(realDatumEndeperiode, temp);
					}
				}
			}
		}
	}

	@Override
	public TreeMap<BuchungsPeriode, Long> getSollMinutenMonatlichList(boolean berechneMitArbeitstagen)
	{
		if (isServer())
		{
			TreeMap<BuchungsPeriode, Long> result = new TreeMap<BuchungsPeriode, Long>();
			DateUtil serverDate = getServerDate();
			// Target minutes are only given for an element that has started and has bookings;
			// periods run up to the earlier of the end date and the server date.
			if (this.getPlanStunden().getMinutenAbsolut() > 0 && getRealDatumStart().before(serverDate) &&  hasBuchungen())
			{
				DateUtil realDatumEnde = getRealDatumEnde();
				DateUtil ende = null;
				if (realDatumEnde.before(serverDate)){
					ende = realDatumEnde;
				}else{
					ende = serverDate;
				}

				Collection<BuchungsPeriode> bpCollection = BuchungsPeriode.getBuchungsPeriodenBetween(getRealDatumStart(), ende);
				for (BuchungsPeriode bp : bpCollection)
				{
					result.put(bp, 0L);
				}
				generateSollMinutenMonatlichList(result, berechneMitArbeitstagen);

			}
			return result;
		}
		else
		{
			return (TreeMap<BuchungsPeriode, Long>) executeOnServer(berechneMitArbeitstagen);
		}

	}

	@Override
	public void generateSollMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap, boolean berechneMitArbeitstagen)
	{
		if (isServer())
		{
			Long aktuellerPlan = this.getPlanStunden().getMinutenAbsolut();
			if (aktuellerPlan > 0)
			{

				if (hasBuchungen())
				{
					for (ProjektElement pe : getChildren())
					{
						pe.generateSollMinutenMonatlichList(periodenMap, berechneMitArbeitstagen);
					}

					for (Arbeitspaket ap : getArbeitspakete())
					{
						ap.generateSollMinutenMonatlichList(periodenMap, berechneMitArbeitstagen);
					}

					// planbar einbinden:
					Long planbar = this.getPlanbarStunden().getMinutenAbsolut();
					// Here the unassigned plannable remainder counts as target only once the
					// element is closed.
					if (planbar > 0 && isAbgeschlossen())
					{
						BuchungsPeriode realDatumEndeperiode = new BuchungsPeriode(getRealDatumEnde());
						if (periodenMap.containsKey(realDatumEndeperiode))
						{
							Long temp = ((Long) periodenMap.get(realDatumEndeperiode)).longValue();
							temp += planbar;
							periodenMap.put(realDatumEndeperiode, temp);
						}
					}
				} else{
					// PROBLEM: Nur ein ProjektElement mit einer Planzeit.
					// Am Anfang wurde noch keine Leistungsmeldung gebucht, dann fließt die Plazeit nicht ein.
					// Ist das Element abgeschlossen, müssen wir uns die Planzeit selbst suchen.
					// Somit Problem bei Element ohne Buchungen, wenn abgeschlossen...
					if (isAbgeschlossen())
					{
						BuchungsPeriode realDatumEndeperiode = new BuchungsPeriode(getRealDatumEnde());
						if (periodenMap.containsKey(realDatumEndeperiode))
						{
							Long temp = ((Long) periodenMap.get(realDatumEndeperiode)).longValue();
							temp +=  aktuellerPlan;
							periodenMap.put(realDatumEndeperiode, temp);
						}
					}
				}
			}
		}
	}

	@Override
	public Long getSollMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen)
	{
		if (date.before(getRealDatumStart()))
		{
			return 0L;
		}
		else if (date.after(getRealDatumEnde()) && isAbgeschlossen())
		{
			return getPlanStunden().getMinutenAbsolut();
		}
		else if (isServer())
		{
			Long sollStunden = 0L;
			for (ProjektElement pe : getChildren())
			{
				sollStunden += pe.getSollMinutenAtDate(date, berechneMitArbeitstagen);
			}
			for (Arbeitspaket ap : getArbeitspakete())
			{
				sollStunden += ap.getSollMinutenAtDate(date, berechneMitArbeitstagen);
			}
			return sollStunden;
		}
		else
		{
			return (Long) executeOnServer(date, berechneMitArbeitstagen);
		}

	}

	@Override
	public Long getSollMinutenAktuell(boolean berechneMitArbeitstagen)
	{
		// A closed element always owes its full plan, whatever the date.
		if (isAbgeschlossen())
		{
			return getPlanStunden().getMinutenAbsolut();
		}
		else
		{
			return getSollMinutenAtDate(getServerDate(), berechneMitArbeitstagen);
		}

	}

	@Override
	public DateUtil getFirstBuchungstagKosten()
	{
		// Both getters return null when the limit list is empty; once it has been built it always
		// has two entries, which may themselves be null.
		return (getKostenbuchungstagLimits().size() > 0) ? getKostenbuchungstagLimits().get(0) : null;
	}

	@Override
	public DateUtil getLastBuchungstagKosten()
	{
		return (getKostenbuchungstagLimits().size() > 0) ? getKostenbuchungstagLimits().get(1) : null;
	}

	private List<DateUtil> kostenbuchungstagLimits = null;

	private DateUtil generierungsInfoStartDate;

	private DateUtil generierungsInfoEndDate;

	public Duration summeErsatzplanStunden;

	/**
	 * Synchronized so that concurrent callers run the aggregate query or the server call only once
	 * per object.
	 */
	public synchronized List<DateUtil> getKostenbuchungstagLimits()
	{
		if (kostenbuchungstagLimits == null)
		{

			if (isServer())
			{

				List<String> attr = Arrays.asList(
						String.format("min(%s*100+%s)", "buchungs_jahr", "buchungs_periode"),
						String.format("max(%s*100+%s)", "buchungs_jahr", "buchungs_periode"),
						String.format("min(%s) as min_date", "datumdokument"),
						String.format("max(%s) as max_date", "datumdokument")
				);
				List<String> tables = Collections.singletonList("cost_booking");
				String sel = String.format("%s in (select id from %s(%d)) and %s=false and %s=false ",
						"x_projekt_konto_id", "get_all_x_projekt_konto", getId(), "isobligo", "is_lager_obligo"
				);

				List<Map> e = getObjectStore().evaluate(attr, tables, sel);

				DateUtil max = null, min = null;
				if (e.size() > 0)
				{
					Map m = e.get(0);
					Integer i = (Integer) m.get("min");
					if (i != null)
					{
						// The query packs year and period as jahr*100+periode, so integer division
						// and modulo recover them: 202403 gives year 2024, period 3. The earliest
						// period is then moved to its last day.
						min = new DateUtil(i / 100, i % 100, 1);
						min.setDate(min.getActualMaximum(Calendar.DAY_OF_MONTH));
					}
					i = (Integer) m.get("max");
					if (i != null)
					{
						// The latest period is moved to its first day, so the period bounds narrow
						// toward each other before the document dates widen them.
						max = new DateUtil(i / 100, i % 100, 1);
						max.setDate(max.getActualMinimum(Calendar.DAY_OF_MONTH));
					}

					// The result is the earlier of the period bound and the earliest document
					// date; with no bookings both stay null and the list holds two nulls.
					min = DateUtil.min(min, (Date) m.get("min_date"));
					max = DateUtil.max(max, (Date) m.get("max_date"));

				}

				// Cached for the life of this object with no reset; index 0 is the earliest and
				// index 1 the latest booking day, as read by getFirstBuchungstagKosten and
				// getLastBuchungstagKosten.
				kostenbuchungstagLimits = Arrays.asList(min, max);

			}
			else
			{
				kostenbuchungstagLimits = (List<DateUtil>) executeOnServer();
			}
		}
		return kostenbuchungstagLimits;
	}

	private List<TerminverkettungProjektelement> getAllTerminverkettungen(boolean nachfolger)
	{
		return getLazyList(TerminverkettungProjektelement.class, getTerminverknuepfungDependancy(nachfolger).getDependencies());
	}

	// Nachfolger-Verkettungen hängen über vorgaenger_id an diesem Element, Vorgänger-Verkettungen über nachfolger_id
	private Dependency getTerminverknuepfungDependancy(boolean nachfolger)
	{
		// The flag names the direction asked for, so the column is the opposite end of the link.
		return getDependancy(TerminverkettungProjektelement.class, nachfolger ? "vorgaenger_id" : "nachfolger_id");
	}

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsNachfolger()
	{
		List<ProjektKnoten> ret = new ArrayList<>();
		for (TerminVerkettung tv : getAllTerminverkettungen(true))
		{
			ret.add(tv.getNachfolger());
		}
		return ret;
	}

}
