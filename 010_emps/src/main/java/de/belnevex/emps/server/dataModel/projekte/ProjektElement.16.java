package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.AuftragsTyp;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.EarnedValueDaten;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlannedValueDaten;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminverkettungProjektelement;
import de.belnevex.emps.server.dataModel.pvm.ServerPlanVerteilungsCache;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.Plan;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ProjektElement extends ProjektelementBean implements de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten, de.belnevex.emps.server.dataModel.interfaces.Meldequelle, de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden,
		GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung

{
	private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(ProjektElement.class);

	public de.belnevex.base.util.Duration planStunden = null;
	
	
	public List<de.belnevex.emps.server.dataModel.projekte.ProjektElement> getAllProjektElementeLeafs()
	{
		if (isServer())
		{
			if (this.isUnterstesElement()) // Element ist ein Leaf
			{
				return Collections.singletonList(this);
			}
			else
			{// alle Unterelemente, die selbst keine Kinder haben
				// Leaves are the sub elements whose id never appears as a parent id in
				// projektelement. The stored function returns every element below this one, at any
				// depth.
				List<Map> eval = getObjectStore().evaluate( 
							java.util.Arrays.asList("id"), 
							java.util.Arrays.asList("get_all_sub_projektelemente(" + this.getId() + ")"), 
							"id  not in (select DISTINCT projektelement_id from projektelement where projektelement_id is not null)");
				List<Long> ids = new ArrayList<Long>();
				for (Map m : eval)
				{
					ids.add((Long)m.get("id"));
				}
				// Loads all leaf elements in one greedy call instead of one fetch per id.
				return this.getGreedyList(ProjektElement.class, ids);
			}
		}
		else
		{
			return (List) this.executeOnServer();
		}
	}
	
	/**
	 * @see {@link PlannedValueDaten PlannedValueDaten}
	 */
	public PlannedValueDaten getPlannedValueDaten(boolean cachezugriff, boolean berechneMitArbeitstagen)
	{
		// A cache request is always turned into a direct calculation, so the flag reaching the
		// constructors below is always false.
		if (cachezugriff)
		{
			return getPlannedValueDaten(false, berechneMitArbeitstagen);
		}
		if (!cachezugriff && this.isUnterstesElement()) // Element ist ein Leaf
		{
			return new PlannedValueDaten(cachezugriff, berechneMitArbeitstagen, this, this.getDataServer(), null);
		}
		else
		{
			// Only the server collects per-leaf values; the client builds the object without the
			// leaf map.
			if (this.isServer())
			{
				List<de.belnevex.emps.server.dataModel.projekte.ProjektElement > projektElementLeafList = this.getAllProjektElementeLeafs();
				HashMap<de.belnevex.emps.server.dataModel.projekte.ProjektElement, PlannedValueDaten> pvdMap = new HashMap<de.belnevex.emps.server.dataModel.projekte.ProjektElement, PlannedValueDaten>();
				for (de.belnevex.emps.server.dataModel.projekte.ProjektElement pe : projektElementLeafList)
				{
					// Each leaf returns through the leaf branch above, so this loop does not
					// recurse further than one level of leaves.
					pvdMap.put(pe, pe.getPlannedValueDaten(cachezugriff, berechneMitArbeitstagen));
				}
				return new PlannedValueDaten(cachezugriff, berechneMitArbeitstagen, this, this.getDataServer(), pvdMap);
			}
			else
			{
				return new PlannedValueDaten(cachezugriff, berechneMitArbeitstagen, this, this.getDataServer(), null);
			}
		}
	} 
	
	/**
	 * @see {@link PlannedValueDaten PlannedValueDaten}
	 */
	public java.util.Map<Integer, Object> getPlannedValueDatenDataCollection(boolean cachezugriff, boolean berechneMitArbeitstagen)
	{
		if (isServer())
		{
			return getPlannedValueDaten(cachezugriff, berechneMitArbeitstagen).getDataCollectionMap();
		}
		else
		{
			return (java.util.Map) executeOnServer(cachezugriff, berechneMitArbeitstagen);
		}
	}
															
	/**
	 * @see {@link EarnedValueDaten EarnedValueDaten}
	 */
	public EarnedValueDaten getEarnedValueDaten(boolean cachezugriff, boolean berechneMitArbeitstagen)
	{
		// As with the planned values, a cache request is redirected to the uncached path.
		if (cachezugriff)
		{
			return getEarnedValueDaten(false, berechneMitArbeitstagen);
		}
		if (this.isServer())
		{
		   if (this.isUnterstesElement()) // Element ist ein Leaf
			{
				HashMap<ProjektElement, PlannedValueDaten> pvdMap = new HashMap<ProjektElement, PlannedValueDaten>();
				// A leaf carries its own planned values in the map, while an inner node carries
				// the leaves' earned values instead; exactly one of the two maps is set.
				pvdMap.put(this, getPlannedValueDaten(cachezugriff, berechneMitArbeitstagen));
				return new EarnedValueDaten(cachezugriff, berechneMitArbeitstagen, this, this.getDataServer(), pvdMap, null);
			}
			else
			{
				List<de.belnevex.emps.server.dataModel.projekte.ProjektElement > projektElementLeafList = this.getAllProjektElementeLeafs();
				HashMap<ProjektElement, EarnedValueDaten> evdMap = new HashMap<ProjektElement, EarnedValueDaten>();
				for (de.belnevex.emps.server.dataModel.projekte.ProjektElement pe : projektElementLeafList)
				{
					evdMap.put(pe, pe.getEarnedValueDaten(cachezugriff, berechneMitArbeitstagen));
				}
				return new EarnedValueDaten(cachezugriff, berechneMitArbeitstagen, this, this.getDataServer(), null, evdMap); 
			}
		}
		else
		{
			return new EarnedValueDaten(cachezugriff, berechneMitArbeitstagen, this, this.getDataServer(), null, null);
		}
	} 
	
	/**
	 * @see {@link EarnedValueDaten EarnedValueDaten}
	 */
	public java.util.Map<Integer, Object> getEarnedValueDatenDataCollection(boolean cachezugriff, boolean berechneMitArbeitstagen)
	{
		if (isServer())
		{
			return getEarnedValueDaten(cachezugriff, berechneMitArbeitstagen).getDataCollectionMap();
		}
		else
		{
			return (java.util.Map) executeOnServer(cachezugriff, berechneMitArbeitstagen);
		}
	}

	@Override
	public Long getPlanMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen)
	{
		// Before the start nothing is planned and after the end the whole plan counts, so only
		// dates inside the real date range need the sum over children and work packages.
		if (date == null) return 0L;
		if (date.before(this.getRealDatumStart())) return 0L;
		if (date.after(this.getRealDatumEnde()))
			return this.getPlanStunden().getMinutenAbsolut();

		if (this.isServer())
		{
			Long planStunden = 0L;
			for (ProjektElement pe : this.getChildren())
			{
				planStunden += pe.getPlanMinutenAtDate(date, berechneMitArbeitstagen);
			}
			for (Arbeitspaket ap : this.getArbeitspakete())
			{
				planStunden += ap.getPlanMinutenAtDate(date, berechneMitArbeitstagen);
			}
			return planStunden;
		}
		else
			return (Long) this.executeOnServer(date, berechneMitArbeitstagen);
	}

	@Override
	public Long getPlanMinutenAktuell(boolean berechneMitArbeitstagen)
	{
		return getPlanMinutenAtDate(this.getServerDate(), berechneMitArbeitstagen);
	}

	@Override
	public TreeMap<BuchungsPeriode, Long> getPlanMinutenMonatlichList(boolean berechneMitArbeitstagen)
	{
		if (this.isServer())
		{
			TreeMap<BuchungsPeriode, Long> result = new TreeMap<BuchungsPeriode, Long>();
			// Periods are only pre-filled when there is a plan, so an element without plan minutes
			// yields an empty map.
			if (this.getPlanStunden().getMinutenAbsolut() > 0L)
			{
				Collection<BuchungsPeriode> bpCollection = BuchungsPeriode.getBuchungsPeriodenBetween(this.getRealDatumStart(), this.getRealDatumEnde());
				for (BuchungsPeriode bp : bpCollection)
				{
					// Every period in the range starts at zero so that the generate call only has
					// to add to existing keys.
					result.put(bp, 0L);
				}
				// The generate methods add into the shared map; keys not created here are never
				// added there, because the end period is only updated when already present.
				generatePlanMinutenMonatlichList(result, berechneMitArbeitstagen);
			}
			return result;
		}
		else
			return (TreeMap) this.executeOnServer(berechneMitArbeitstagen);
	}

	@Override
	public void generatePlanMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap, boolean berechneMitArbeitstagen)
	{
		if (this.isServer())
		{
			Long aktuellerPlan = this.getPlanStunden().getMinutenAbsolut();
			// Subtrees with no plan contribute nothing, which also stops the recursion there.
			if (aktuellerPlan > 0L)
			{
				for (ProjektElement pe : this.getChildren())
				{
					pe.generatePlanMinutenMonatlichList(periodenMap, berechneMitArbeitstagen);
				}
				for (Arbeitspaket ap : this.getArbeitspakete())
				{
					ap.generatePlanMinutenMonatlichList(periodenMap, berechneMitArbeitstagen);
				}
				// noch nicht verteilte planbare Minuten fallen in die Periode des Endedatums
				Long planbar = this.getPlanbarStunden().getMinutenAbsolut();
				if (planbar > 0L)
				{
					BuchungsPeriode realDatumEndeperiode = new BuchungsPeriode(this.getRealDatumEnde());
					// If the end period is outside the pre-filled range the leftover minutes are
					// dropped rather than added as a new key.
					if (periodenMap.containsKey(realDatumEndeperiode))
					{
						Long temp = periodenMap.get(realDatumEndeperiode).longValue() + planbar;
						periodenMap.put(realDatumEndeperiode, temp);
					}
				}
			}
		}
	}

	@Override
	public TreeMap<BuchungsPeriode, Long> getSollMinutenMonatlichList(boolean berechneMitArbeitstagen)
	{
		if (this.isServer())
		{
			TreeMap<BuchungsPeriode, Long> result = new TreeMap<BuchungsPeriode, Long>();
			DateUtil serverDate = this.getServerDate();
			// Target minutes exist only for elements with a plan that started before the server
			// date and have bookings.
			if (this.getPlanStunden().getMinutenAbsolut() > 0L && this.getRealDatumStart().before(serverDate) && this.hasBuchungen())
			{
				DateUtil realDatumEnde = this.getRealDatumEnde();
				DateUtil ende = null;
				// The range ends at whichever comes first, the real end date or the server date,
				// so no future periods appear.
				if (realDatumEnde.before(serverDate))
					ende = realDatumEnde;
				else
					ende = serverDate;
				Collection<BuchungsPeriode> bpCollection = BuchungsPeriode.getBuchungsPeriodenBetween(this.getRealDatumStart(), ende);
				for (BuchungsPeriode bp : bpCollection)
				{
					result.put(bp, 0L);
				}
				generateSollMinutenMonatlichList(result, berechneMitArbeitstagen);
			}
			return result;
		}
		else
			return (TreeMap) this.executeOnServer(berechneMitArbeitstagen);
	}

	@Override
	public void generateSollMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap, boolean berechneMitArbeitstagen)
	{
		if (this.isServer())
		{
			Long aktuellerPlan = this.getPlanStunden().getMinutenAbsolut();
			if (aktuellerPlan > 0L)
			{
				if (this.hasBuchungen())
				{
					for (ProjektElement pe : this.getChildren())
					{
						pe.generateSollMinutenMonatlichList(periodenMap, berechneMitArbeitstagen);
					}
					for (Arbeitspaket ap : this.getArbeitspakete())
					{
						ap.generateSollMinutenMonatlichList(periodenMap, berechneMitArbeitstagen);
					}
					Long planbar = this.getPlanbarStunden().getMinutenAbsolut();
					// Remaining plannable minutes are booked into the end period only once the
					// element is closed.
					if (planbar > 0L && this.isAbgeschlossen())
					{
						BuchungsPeriode realDatumEndeperiode = new BuchungsPeriode(this.getRealDatumEnde());
						if (periodenMap.containsKey(realDatumEndeperiode))
						{
							Long temp = periodenMap.get(realDatumEndeperiode).longValue() + planbar;
							periodenMap.put(realDatumEndeperiode, temp);
						}
					}
				}
				else if (this.isAbgeschlossen())
				{
					// ohne Buchungen fällt bei Abschluss der gesamte Plan in die Periode des Endedatums
					BuchungsPeriode realDatumEndeperiode = new BuchungsPeriode(this.getRealDatumEnde());
					if (periodenMap.containsKey(realDatumEndeperiode))
					{
						Long temp = periodenMap.get(realDatumEndeperiode);
						temp = temp + aktuellerPlan;
						periodenMap.put(realDatumEndeperiode, temp);
					}
				}
			}
		}
	}

	@Override
	public Long getSollMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen) 
	{
		if (date.before(this.getRealDatumStart())) return 0L;
		// The nested if means a date past the end returns the full plan only for closed elements;
		// open elements fall through to the summation.
		if (date.after(this.getRealDatumEnde()))
		if (this.isAbgeschlossen())
			return this.getPlanStunden().getMinutenAbsolut();
		
		if (this.isServer())
		{
			Long sollStunden = 0L;
			for (ProjektElement pe : this.getChildren())
			{
				sollStunden += pe.getSollMinutenAtDate(date, berechneMitArbeitstagen);
			}
			for (Arbeitspaket ap : this.getArbeitspakete())
			{
				sollStunden += ap.getSollMinutenAtDate(date, berechneMitArbeitstagen);
			}
			return sollStunden;
		}
		else
			return (Long) this.executeOnServer(date, berechneMitArbeitstagen);
	}
	
		@Override
		public Long getSollMinutenAktuell(boolean berechneMitArbeitstagen){
		// A closed element counts its whole plan as target regardless of date.
		if (this.isAbgeschlossen())
			return this.getPlanStunden().getMinutenAbsolut();
		else
			return getSollMinutenAtDate(this.getServerDate(), berechneMitArbeitstagen);
	}
	
	@Override
	public DateUtil getFirstBuchungstagKosten()
	{
		// The limits list is either empty or has exactly two entries (minimum, maximum), so index
		// 0 is the first booking day.
		return getKostenbuchungstagLimits().size()>0?getKostenbuchungstagLimits().get(0):null;
	}
	
	@Override
	public DateUtil getLastBuchungstagKosten()
	{
		// Index 1 is the maximum; the size check guards against an empty list only, the entry
		// itself may still be null.
		return getKostenbuchungstagLimits().size()>0?getKostenbuchungstagLimits().get(1):null;
	}
	
	private List<DateUtil> kostenbuchungstagLimits = null;
	private DateUtil generierungsInfoStartDate;
	private DateUtil generierungsInfoEndDate;
	public Duration summeErsatzplanStunden;



	/**
	 * Synchronized so that the lazy fill of the cached limits runs once per object even with
	 * concurrent callers. On the client the list comes from the server and is cached the same way.
	 */
	public synchronized List<DateUtil> getKostenbuchungstagLimits()
	{
		if (kostenbuchungstagLimits == null)
		{

			if (isServer())
			{
				java.util.List<String> attr = java.util.Arrays.asList(
				String.format("min(%s*100+%s)", "buchungs_jahr", "buchungs_periode"),
				String.format("max(%s*100+%s)", "buchungs_jahr", "buchungs_periode"),
				String.format("min(%s) as min_date", "datumdokument"),
				String.format("max(%s) as max_date", "datumdokument")
						);
				java.util.List<String> tables = Collections.singletonList("cost_booking");
				String sel = String.format(
						"%s in (select id from %s(%d))",
						"x_projekt_konto_id",
						"get_all_x_projekt_konto",
						this.getId());
				java.util.List<Map> e = this.getObjectStore().evaluate(attr, tables, sel);
				DateUtil max = null;
				DateUtil min = null;
				if (e.size() > 0)
				{
					Map m = e.get(0);
					Integer i = (Integer) m.get("min");
					if (i != null)
					{
						// The SQL key is year*100+period, so 202403 splits into year 2024 and
						// month 3; the lower bound is then moved to the last day of that month,
						// not the first.
						min = new DateUtil((i / 100), i % 100, 1);
						min.setDate(min.getActualMaximum(Calendar.DAY_OF_MONTH));
					}
					i = (Integer) m.get("max");
					if (i != null)
					{
						// Same split as for the minimum, but the upper bound is moved to the first
						// day of its month, so both limits are pulled toward the middle before
						// being widened by the document dates.
						max = new DateUtil((i / 100), i % 100, 1);
						max.setDate(max.getActualMinimum(Calendar.DAY_OF_MONTH));
					}
					// DateUtil.min and max combine the booking-period bound with the earliest and
					// latest document date from the same rows; either side can be null when no
					// such value exists.
					min = DateUtil.min(min, (Date) m.get("min_date"));
					max = DateUtil.max(max, (Date) m.get("max_date"));
				}
				
				// Always a two-element list, possibly holding nulls, so the getters above can read
				// index 0 and 1 once the list is non-empty. The result is cached for the lifetime
				// of this object and is never reset here.
				kostenbuchungstagLimits = Arrays.asList(min,max);		
			}
			else
			{
				kostenbuchungstagLimits = (java.util.List) this.executeOnServer();
			}
		}
		return kostenbuchungstagLimits;
	}


	private List<TerminverkettungProjektelement> getAllTerminverkettungen(boolean nachfolger)
	{
		return this.getLazyList(TerminverkettungProjektelement.class, getTerminverknuepfungDependancy(nachfolger).getDependencies());
	}

	private Dependency getTerminverknuepfungDependancy(boolean nachfolger)
	{
		// The column is the opposite of the requested direction: successor links of this element
		// are those where it is stored as predecessor.
		return this.getDependancy(TerminverkettungProjektelement.class, nachfolger ? "vorgaenger_id" : "nachfolger_id");
	}

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsNachfolger()
	{
		List<de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten> ret = new ArrayList<de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten>();
		for (TerminVerkettung tv : getAllTerminverkettungen(true))
		{
			ret.add(tv.getNachfolger());
		}
		return ret;
	}

	@Override
	public List<ProjektKnoten> getAllTerminverkettungsVorgaenger()
	{
		List<de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten> ret = new ArrayList<de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten>();
		for (TerminVerkettung tv : getAllTerminverkettungen(false))
		{
			ret.add(tv.getVorgaenger());
		}
		return ret;
	}

	@Override
	public TerminVerkettung createTerminVerkettungWith(ProjektKnoten nachfolger, int pufferZeitInTagen)
	{
		HashMap<String, Object> a = new HashMap<String, Object>();

		a.put("vorgaenger_id", this);
		a.put("nachfolger_id", nachfolger);
		a.put("mindest_pufferzeit_in_tagen", pufferZeitInTagen);

		return (TerminVerkettung) getObject(createObject(TerminverkettungProjektelement.class, a));

	}

	@Override
	public TerminVerkettung getTerminVerkettungWith(ProjektKnoten nachfolger)
	{

		for (TerminverkettungProjektelement t : getAllTerminverkettungen(true))
		{
			// Returns the first link to the given successor, or null when none exists.
			if (t.getNachfolger().equals(nachfolger))
			{
				return t;
			}
		}
		return null;
	}

	@Override
	public PlanVerteilung getPlankostenVerteilung()
	{
		// Plankosten-Cache nur auf der Serverseite
		if (!isServer())
			return (PlanVerteilung) this.executeOnServer();

		return ServerPlanVerteilungsCache.getInstance().get(this, Plankosten.class);
	}

	/**
	 * @return alle X-Projekt-Konten, deren Kontoelement kein Stundenträger ist.
	 */
	public Set<XProjektKonto> getXProjektKontenAusserStundenträger()
	{
		Set<XProjektKonto> projektKonten = new HashSet<XProjektKonto>();

		for(XProjektKonto projektKonto : getXProjektKonten())
		{
			if(!projektKonto.getKontoElement().getIsStundentraeger())
				projektKonten.add(projektKonto);
		}
	
		return projektKonten;
	}
	
	@Override
	public List<Plan> getPlankostenAusserStundentraeger() 
	{	
		List<Plan> plankostenListe = new LinkedList<Plan>();
		
		List<ProjektElement> children = getChildren();
	
		// Cost plans come from the leaves only; an inner node adds its children's lists and
		// ignores its own accounts.
		if (children != null && 0 < children.size())
		{
			for(ProjektElement projektElement : children)
				plankostenListe.addAll(projektElement.getPlankostenAusserStundentraeger());
		}
		else
		{
			for(XProjektKonto projektKonto : this.getXProjektKonten())
				plankostenListe.addAll(projektKonto.getPlankostenAusserStundentraeger());
		}

		return plankostenListe;
	}
	
	@Override
	public double getPlankostenSumme() 
	{
		double summe = 0.0;
		
		for(Plan plan : this.getPlankostenAusserStundentraeger())
		{
			summe += plan.getBetrag();
		}
		
		return summe;
	}
	
	@Override
	public Collection<WeakReference<EMPSObjectListener>> getListeners() 
	{
		return super.getListeners();
	}
	
	/**
	 * Business code, country and order type are read from the root element, but the setters write
	 * to this element, so setting them on a non-root element does not change what the getters
	 * return.
	 */
	public BuCode getBuCode() { return (BuCode) this.getRootElement().getBuCodeId();}
	public void setBuCode(BuCode bc) { super.setBuCodeId(bc); }

	public Country getCountry() { return (Country) this.getRootElement().getCountryId();}
	public void setCountry(Country c) { super.setCountryId(c); }

	public AuftragsTyp getAuftragsTyp() { return (AuftragsTyp) this.getRootElement().getAAuftragsTypId();}
	public void setAuftragsTyp(AuftragsTyp typ) { super.setAAuftragsTypId(typ); }
	
	/**
	 * Gibt das späteste (bzw. letzte) Datum im Gesamtbaum zurück.
	 */
	public Date getMaxEndDate()
	{
		if (!isServer())
			return (Date) this.executeOnServer();
		Date max = getRealDatumEnde();
		// Walks all sub elements, so the result is the latest real end date of this element and
		// its whole subtree.
		for (ProjektElement p : this.getAllSubProjektElemente())
		{
			max = DateUtil.max(max, p.getRealDatumEnde());
		}
		return max;
	}

	public List<ProjektElement> getProjectCounterparts()
	{
		return getAll(ProjektElement.class,
				"projektelement_template_id" + " = " + getId(),  null);
	}

	/**
	 * Gibt die {@link de.belnevex.emps.server.dataModel.Person}en der Arbeitspakete zurück, die zum
	 * angegebenen Datum keinen Arbeitsvertrag haben.
	 */
	public Set<Person> getInvalidPersons(DateUtil date)
	{
		if (!isServer())
			return (Set<Person>) this.executeOnServer(date);

		HashSet<Person> retSet = new HashSet<Person>();
		List<Arbeitspaket> allArbeitspakete = getAllArbeitspakete();
		for (Arbeitspaket arbeitspaket : allArbeitspakete)
		{
			List<IAbstractAPZuordnung> zuordnungen = arbeitspaket.getZuordnungen();
			for (IAbstractAPZuordnung abstractAPZuordnung : zuordnungen)
			{
				if (abstractAPZuordnung instanceof APZuordnungPerson)
				{
					Person person = ((APZuordnungPerson) abstractAPZuordnung).getPerson_2();
					// Only person assignments are checked; a person without a work contract on the
					// given date is reported once thanks to the set.
					if (person.getWorkContract(date) == null)
						retSet.add(person);
				}
			}
		}
		return retSet;
	}

	List<SDBeleg> allSDBelege;

	public void clearSDBelegCacheServer()
	{
		if (!isServer())
		{
			this.executeOnServer();
			return;
		}
		// Dropping the reference makes the list get loaded again on next use; on the client the
		// call is forwarded so the server copy is cleared.
		allSDBelege = null;
	}

	public String getNummerUndName() {
		return this.getProjektNummerFull() + " " + this.getName();
	}

	@Override
	public Boolean getIsarchiv() {
		// The archive flag belongs to the root; sub elements always read and write it through the
		// root.
		return isRoot() ? super.getIsarchiv() : getRootElement().getIsarchiv();
	}

	@Override
	public void setIsarchiv(Boolean isarchiv) {
		if(isRoot()){
			// Writes and logs only when the value actually changes; the comparison is by reference
			// on Boolean objects.
			if(getIsarchiv() != isarchiv) {
	        log.info("Setze Archiv für {}: {}", getProjektnummerFull(), isarchiv);
		    super.setIsarchiv(isarchiv);
			}
		}else{
			getRootElement().setIsarchiv(isarchiv);
		}

	}
}
