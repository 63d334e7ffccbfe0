package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PlanKostenDatenPSE;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.anlegenRegel.AutomatischAnlegenManager;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung
{

	public Duration planStunden = null;
	public Double istKostenDL = null;

	/**
	 * Summiert Plankosten und Planstunden aller XProjektLieferLeistungsarten zur
	 * angegebenen Liefer- und Leistungsart samt ihrer Kinder.
	 */
	public Map<String, Double> getAufAbschlaegeForLLA(LieferUndLeistungsart lla)
	{
		if(!isServer())
		{
			return (Map<String, Double>) executeOnServer(lla);
		}
		else
		{
			Map<String, Double> map = new HashMap<String, Double>();
			List<LieferUndLeistungsart> allLLA = new ArrayList<LieferUndLeistungsart>();
			if(lla != null)
			{
				allLLA.add(lla);
				allLLA.addAll(lla.getChildrenRekursiv());
			}
			// Keeps only the assignments of this element and its descendants whose
			// delivery/service type is lla or one of its descendants. A null lla keeps none, so
			// every sum is 0.
			List<XProjektLieferLeistungsart> allXProjektLLA = getXLieferundLeistungsartenRekursive().stream().filter(xProjektLLA -> allLLA.contains(xProjektLLA.getLieferLeistungsart())).collect(Collectors.toList());

			double kosten = allXProjektLLA.stream().mapToDouble(xLLA -> xLLA.getPlankostenVonKonten()).sum();
			map.put("betrag", kosten);

			double kostenInclGemeinkostenFaktor = allXProjektLLA.stream().mapToDouble(xLLA -> xLLA.getPlankostenInclGemeinkostenFaktorVonKonten()).sum();
			map.put("incl_gk", kostenInclGemeinkostenFaktor);

			double gesamt = kostenInclGemeinkostenFaktor;
			// "gesamt" holds the same value as "incl_gk".
			map.put("gesamt", gesamt);

			// The surcharge or discount is the overhead-inclusive sum minus the plain cost. For
			// example, 1100 - 1000 = 100.
			double ausUndAbschlaegeAbsolut = kostenInclGemeinkostenFaktor - kosten;
			map.put("aa_abs", ausUndAbschlaegeAbsolut);

			// The "stunden" entry is in milliseconds, not hours.
			double stunden = allXProjektLLA.stream().mapToLong(xLLA -> xLLA.getPlanstundenVonKonten().getMilliSekundenAbsolut()).sum();
			map.put("stunden", stunden);

			return map;
		}
	}

	public Map<String, Double> getAufAbschlaegeFor(LieferUndLeistungsart lla)
	{
		return getAufAbschlaegeForLLA(lla);
	}

	public double getSumAllLieferLeistungsartenKosten()
	{
		if(!isServer())
        {
            return (double) executeOnServer();
        }
		else
		{
		    // Sums over the whole delivery/service type tree, starting from its root.
		    return getAufAbschlaegeFor(DataServer.getInstance(getObjectStore()).getPM().getLieferUndLeistungsArtRoot()).get("gesamt");
		}
	}


	public double getSumAllXProjektKontoKosten(boolean includeRechenkonten)
	{
		if(!isServer())
		{
			return (double) executeOnServer();
		}
		else
		{
			if(includeRechenkonten)
			{
				// When computation accounts are included, the value comes from the plan cost
				// cache. Otherwise this node's account plan costs and its subtree are summed
				// directly, using this node's plan version at each level.
				Double planWert = new PlanKostenDatenPSE((Map) getDataServer().getPM().getKostenCache().get(this, CacheTyp.PKDPSE)).getPlanKostenMitStunden(this);
				return planWert;
			}
			else
			{
				double ret =0;
				for( ProjektElement child : getChildren() )
				{
					ret +=child.getSumAllXProjektKontoKosten(false);
				}
				for(XProjektKonto xproko : getXProjektKonten())
				{
					for(Plankosten pk : xproko.getPlankosten(getPlanversion()))
					{
						ret +=  pk.getBetrag();
					}
				}
				return ret;
			}
		}
	}

	/**
	 * @return Gibt die Plan-Stunden aller XProjektKonten dieses und aller Knoten unterhalb dieses Knotens zurueck
	 */
	public Duration getSumAllXProjektKontoStunden()
	{
		if(!isServer())
		{
			return (Duration) executeOnServer();
		}
		else
		{
			Duration ret = Duration.ZERO_DURATION;
			for( ProjektElement child : getChildren() )
			{
				ret = ret.plus(child.getSumAllXProjektKontoStunden());
			}
			for(XProjektKonto xproko : getXProjektKonten())
			{
				for(Plankosten pk : xproko.getPlankosten(getPlanversion()))
				{
					ret = ret.plus(pk.getStunden());
				}
			}

			return ret;
		}
	}

	public Duration getSumAllXProlltStunden()
	{
		if(!isServer())
		{
			return (Duration) executeOnServer();
		}
		else
		{
			Duration ret = Duration.ZERO_DURATION;
			for( ProjektElement child : getChildren() )
			{
				ret = ret.plus(child.getSumAllXProlltStunden());
			}
			for(XProjektLieferLeistungsart xprollt : getXProjektLieferleistungsarten())
			{
				for(Plankosten pk : xprollt.getPlankosten(getPlanversion()))
				{
					ret = ret.plus(pk.getStunden());
				}
			}

			return ret;
		}
	}

	@Override
	public double getIstKostenDL()
	{
		if(!isServer())
        {
			// On the client the value is fetched from the server once and then cached in
			// istKostenDL. Later calls return the cached value.
			if(istKostenDL == null)
			{
				istKostenDL = (Double) executeOnServer();
			}
            return istKostenDL;
        }
		else
		{
		    // Sums actual costs over the work packages of this element and every descendant.
		    return getChildrenRekursivIncludingThis().parallelStream().map(p -> p.getArbeitspakete()).flatMap(List::stream).mapToDouble(a->a.getIstKostenDL()).sum();
		}
	}

	public double getNochAnfallendeKostenDL()
	{
		if(!isServer())
		{
			return (double) executeOnServer();
		}
		else
		{
			Duration nochZuLeisten = getNochZuLeistenStunden();
			Duration effektiverPlan = getPlanStunden();
			// Returns 0.0 when there is no plan or nothing left to do, so the rate and the
			// division below run only with a non-zero plan.
			if(effektiverPlan == null || effektiverPlan.equals(Duration.ZERO_DURATION) || nochZuLeisten == null || nochZuLeisten.equals(Duration.ZERO_DURATION)) return 0.0;

			//Was wurde pro Stunde bisher an Kosten verursacht bzw. kommt pro Stunde in Zukunft an Kosten dazu?
			double nA = 0.0;

			Duration planStunden = getPlanStunden();

			Double sI = getMittlerenStundensatz();
			// Divides before the zero check on planStunden below, so a zero plan gives NaN or
			// infinity here; the early return above already exits when the plan is zero, which
			// makes the zero branch below unreachable.
			Double sP = getPlanKostenStundenbezogen()/planStunden.getStundenDezimal();
			double gMs = 0.0;
			if(planStunden.equals(Duration.ZERO_DURATION))
			{
				if(sI == null) return 0.0;
				gMs = sI;
			}  else {
				if(sI == null){
					gMs = sP;
				} else {
					double plan = effektiverPlan.getStundenDezimal();
					double gel = getIstStunden().getStundenDezimal();
					// Blends actual and planned rates by progress. With plan 100 h, 40 h booked,
					// sI 80 and sP 100, this gives 80*0.4 + 100*0.6 = 92 per hour.
					gMs = sI*(gel/plan)+sP*((plan-gel)/plan);
				}
			}
			// The result is the blended rate times the hours still to be done. With 92 per hour
			// and 60 h left, this is 5520.
			nA = gMs * nochZuLeisten.getStundenDezimal();
			return nA;
		}
	}

	public Double mittlererStundenSatz = null;

	public Double getMittlerenStundensatz()
	{
		// The rate is computed once per instance and cached. Nothing in this class resets
		// mittlererStundenSatz, so later bookings do not change the cached value.
		if (mittlererStundenSatz == null)
		{

			if (!isServer())
			{
				mittlererStundenSatz = (Double) executeOnServer();
			}
			else if (ProjektUtils.getLeistungsartenHabenStundensaetze(DataServer.getInstance(getObjectStore())))
			{
				// Mittelt aus allen Buchungen den Stundensatz
				List<Map> evaluate = getObjectStore().evaluate(Arrays.asList("sum(stundensatz*minuten)/sum(minuten) as sum")
						, Arrays.asList("get_buchungen_for_proj_element(" + getId() + ") as buchung left join (select s1.activity_id, s1.valid_from, s2.valid_from as valid_to, s1.stundensatz, name from stundensatz as s1 INNER JOIN stundensatz as s2 USING(activity_id),a_activity where s1.activity_id=a_activity.id and ((s2.valid_from > s1.valid_from and (select count(*) from stundensatz as s3 where s1.valid_from < s3.valid_from and s3.valid_from < s2.valid_from) = 0) or (s1.id=s2.id and s1.valid_from=(select max(valid_from) from stundensatz where activity_id=s1.activity_id))) order by activity_id, valid_from) as foo ON(a_activity_id=activity_id and ((buchungszeit between valid_from and valid_to) or (valid_from=valid_to and buchungszeit >= valid_from)))")
						, null);

				// The default is 0.0 when the query yields no row or no "sum" column, so the
				// cached value is never left null on the server.
				mittlererStundenSatz = 0.0;

				if (evaluate != null && evaluate.size() > 0 && evaluate.get(0).containsKey("sum"))
				{
					mittlererStundenSatz = (Double) evaluate.get(0).get("sum");
				}
			}
			else
			{
				//			Der durchschnittliche Stundensatz ergibt sich aus den geplanten Kosten dividiert durch die geplanten Stunden
				mittlererStundenSatz = 0.0;
				double planStunden = getPlanStunden().getStundenDezimal();
				double planKosten = getPlanKostenStundenbezogen();
				// With 200 planned cost and 8 h the rate is 25; with 0 h it stays 0.0.
				if(planStunden > 0.0) mittlererStundenSatz = planKosten/planStunden;
			}
		}

		return mittlererStundenSatz;
	}

	@Override
	public List<Zeitlinie> getZeitlinien() {
		return getLazyList(Zeitlinie.class, getDependants(Zeitlinie.class, Arrays.asList("position")));
	}

	public Zeitlinie createZeitlinie(String name) {
		final HashMap<String, Object>  attributes = new HashMap<String, Object>();
		attributes.put("name", name);
		attributes.put("projektelement_id", this);
		// The new timeline is placed after the existing ones, using positions starting at 0.
		attributes.put("position", getZeitlinien().size());

		return (Zeitlinie) getObject(createObject(Zeitlinie.class, attributes));
	}

	@Override
	public double getFortschrittStunden()
	{
		Duration gel = getIstStunden();
		if((getPlanStunden() == null || getPlanStunden().equals(Duration.ZERO_DURATION))) return 0;
		// Gives a percentage. For example, 30 h booked out of 120 h planned gives 25.0.
		return (gel.div(getPlanStunden()))*100.0;
	}

	public double getFortschrittKosten()
	{
		double ist = getIstKostenDL();
		if(getPlanKostenDL() == 0.0){
			// With no planned cost, progress is 0 if nothing has been spent yet, and infinite
			// otherwise.
			return ist == 0.0 ? 0.0 : Double.POSITIVE_INFINITY;
		}
		return (ist/getPlanKostenDL())*100.0;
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
	public Map<String,Map<Date,Duration>> getKapaDaten(boolean arbeitszeitNetto)
	{
		if( ! isServer() )
		{
			return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto);
		}
		else
		{
			final PerformanceMeter pm = new PerformanceMeter("getKapaDaten");
			try
			{
				return KapaDaten.getKapaDaten(this, arbeitszeitNetto, false);
			} finally {
				pm.finished(true);
			}
		}
	}

	public Map<String, Map<Date, Duration>> getKapaDatenForRessource(OrganisationsElement p, boolean arbeitszeitNetto, DateUtil laufzeitStart, DateUtil laufzeitEnde, boolean teamMitMA, boolean ignoreErledigt, boolean ignoreRuht)
	{
	    if(!isServer())
        {
            return (Map<String, Map<Date, Duration>>) executeOnServer(p, arbeitszeitNetto, laufzeitStart, laufzeitEnde, teamMitMA, ignoreErledigt, ignoreRuht);
        }
		else
        {
		    return KapaDaten.getKapaDaten(this, p, arbeitszeitNetto, laufzeitStart, laufzeitEnde, teamMitMA, ignoreErledigt, ignoreRuht);
        }
		
	}





	public Location getRealLocation()
	{
		Location l = getLocation();
		if(l != null) return l;
		// Walks up the parents until one has its own location; returns null if none does.
		if(getParent() != null) return (Location)((ProjektElement)getParent()).getRealLocation();
		return null;
	}

	/**
	 * Zwischengespeicherte Kindknoten
	 */
	List<ProjektKnoten> childKnoten = null;

	public synchronized void resetChildren()
	{
		childKnoten = null;
	}

	private void resetProjektElementChildren()
	{
		if(getParent() != null)
		{
			((ProjektElement)getParent()).resetChildren();
		}
	}

	@Override
	protected void fireObjectCreate()
	{
		// The parent's cached child list is cleared before the create event fires, so listeners
		// see the new child.
		resetProjektElementChildren();
		super.fireObjectCreate();
		if(isServer())
		{
			handleArchiv();

			// The parent is notified that its cost bookings and plan costs changed, and its cached
			// values are cleared, because its sums now include this node.
			ProjektElement parent = getParent() != null ? (ProjektElement) getParent() : null;			if(parent != null)
			{
				getObjectStore().fireVirtualObjectChange(parent.getId(), "kostenbuchung", null);
				getObjectStore().fireVirtualObjectChange(parent.getId(), "plankosten", null);
				parent.clearCacheFields();
			}

			if(getACostcentreId() != null)
			{
				getObjectStore().fireVirtualObjectChange(getACostcentreId().getId(), "projektelement", null);
			}

			// The creation message is only sent for root elements, meaning new projects.
			if(isRoot())
			{
				Runnable r = () -> {
					DataServer server = DataServer.getInstance(getObjectStore());
					final Meldungsdatentyp meldungsdatenTyp = Meldungsdatentyp.ANGELEGT;
					final MeldeTyp meldeTyp = server.getObjectsByJavaConstant(MeldeTyp.class, 25);
					final boolean isKommendMeldung = true;
					final ProjektElement quelle = this;
					final PersistentEMPSObject zuordnung = getCurrentOrdnungsknoten();
					final Person ausloeser = (Person) server.getLoggedOnUser();
					final MeldetypMeldungsdaten meletypMeldungsdatentyp = meldeTyp.getMeldetypMeldungsdatenTyp(meldungsdatenTyp, isKommendMeldung);
					final Meldung createdObjectMessage = server.getMeldungsmanagement().createObjektMeldungByMeldestrategie(meletypMeldungsdatentyp, quelle, zuordnung, ausloeser, null);
					server.getMeldungsmanagement().createPersonenMeldungenByMeldestrategie(meldeTyp, isKommendMeldung, createdObjectMessage, quelle, zuordnung, meldungsdatenTyp, ausloeser);
				};

				// With a JDBC store the message is created later through invokeLater; with other
				// stores it runs at once.
				if(getObjectStore() instanceof JDBCObjectStore) {
					((JDBCObjectStore)getObjectStore()).invokeLater(r);
				} else {
					r.run();
				}
			}

			// The element is queued for automatic creation of dependent nodes.
			AutomatischAnlegenManager.getInstance().queueAdd((ProjektKnoten)this);

			//Visibility erweitern
			Person me = getDataServer().getRechtePerson();
			// The subtree is made visible to the user with rights, and the path above is made
			// visible to all role users, so the new node can be reached.
			if(me != null) ProjektVisibilityManager.getInstance().makeSubtreeVisibleForUser(me, this);
			ProjektVisibilityManager.getInstance().makePathVisibleForAllRollenUsersAbove(this);
		}
	}

	@Override
	protected void fireObjectDelete()
	{
		// This runs the same cache and parent notifications as on create. The cost centre event
		// here is fired on the client as well.
		resetProjektElementChildren();
		super.fireObjectDelete();
		if(getACostcentreId() != null)
		{
			getObjectStore().fireVirtualObjectChange(getACostcentreId().getId(), "projektelement", null);
		}

		if(isServer())
		{
			handleArchiv();

			ProjektElement parent = getParent() != null ? (ProjektElement) getParent() : null;			if(parent != null)
			{
				getObjectStore().fireVirtualObjectChange(parent.getId(), "kostenbuchung", null);
				getObjectStore().fireVirtualObjectChange(parent.getId(), "plankosten", null);
				parent.clearCacheFields();
			}
		}
	}

	@Override
	public synchronized List<ProjektKnoten> getChildKnoten()
	{
        // childKnoten stays cached until resetChildren() clears it. Create and delete call that
        // reset on the parent, so the parent's list gets rebuilt.
        if(childKnoten == null)
        {
            if(!isServer())
            {
                childKnoten = (List<ProjektKnoten>) executeOnServer();
            }
            else
            {
                // Starts as an immutable empty list and is only replaced by a non-empty list. The
                // addAll below therefore only runs on a list taken from getChildrenSorted or
                // getXProjektLieferleistungsarten.
                childKnoten = Collections.emptyList();
                List<ProjektKnoten> ret = null;
                ret = (List<ProjektKnoten>) (List) getChildrenSorted();
                // Child elements take precedence. Delivery/service-type nodes are only used as
                // children when the element has no child elements.
                if(ret.size() > 0)
                {
                    childKnoten = ret;
                }
                else
                {
                    ret = (List<ProjektKnoten>) (List) getXProjektLieferleistungsarten();
                    if(ret.size() > 0) childKnoten = ret;
                    if(ret.size() > 0) childKnoten = ret;
                }

                // Work packages are always appended after the other child nodes.
                List<ProjektKnoten> aps = (List<ProjektKnoten>) (List) getArbeitspakete();
                if(aps.size() > 0)
                {
                    // The work package list is used directly when nothing else was found, which
                    // avoids calling addAll on the immutable empty list.
                    if(childKnoten.size() == 0) childKnoten = aps;
                    else childKnoten.addAll(aps);
                }
            }
        }

        return childKnoten;
	}

	@Override
	public List<? extends ProjektKnoten> getChildKnotenRekursiv()
	{
	    if(!isServer())
        {
            return (List<? extends ProjektKnoten>) executeOnServer();
        }
		else
		{
		    List<ProjektKnoten> children = new ArrayList<ProjektKnoten>();
            children.addAll(getChildKnoten());
            getChildKnoten().stream().forEach(child -> children.addAll(child.getChildKnotenRekursiv()));

			return children;
        }
		
	}

	@Override
	public int getChildKnotenCount()
	{
		return getChildKnoten().size();
	}

	@Override
	public ProjektKnoten getChildKnotenAt(int i)
	{
		return getChildKnoten().get(i);
	}

	public ProjektElement getAktivesProjekt() {
		return (ProjektElement) getAktivesProjektId();
	}

	private Dependency getZukunftsProjektDependancy() {
		return getDependancy(ProjektElement.class, "aktives_projekt_id");
	}


	public ProjektElement getZukunftsProjekt() {
		Dependency zpd = getZukunftsProjektDependancy();
		// The first project that references this element as its active project is taken; any
		// others are ignored.
		if (zpd.getDependencies().size() > 0) {
			return (ProjektElement) getObject((Long) zpd.getDependencies().get(0));
		} else {
			return null;
		}
	}

	public HashSet<LieferUndLeistungsart> getLLTsOhneKonten()
	{
		if(!isServer())
		{
			return (HashSet<LieferUndLeistungsart>) executeOnServer();
		}
		else
		{
			HashSet<LieferUndLeistungsart> retSet = new HashSet<LieferUndLeistungsart>();
			List<String> tables = Arrays.asList("get_all_x_projekt_lla("+getId()+")");
			List<String> attributes = Arrays.asList("id");
			List<Map> eval = getObjectStore().evaluate(attributes, tables, null);
			if(eval != null)
			{
				for(Map<String,Long> map : eval)
				{
					 Long long1 = map.get("id");
					if(long1 == null) continue;
					XProjektLieferLeistungsart xProllt = (XProjektLieferLeistungsart) getDataServer().getObject(long1);
					LieferUndLeistungsart lieferLeistungsart = xProllt.getLieferLeistungsart();
					// Collects the delivery/service types of the subtree's assignments that have
					// no account element; the set removes duplicates.
					if(lieferLeistungsart.getKontoElement()  == null)
						retSet.add(lieferLeistungsart);
				}
			}
			return retSet;
		}
	}

	public InternPosition createInternPosition(String name, Double faktor, Double festwert, int position)
	{
		final HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("projektelement_id", this);
		attributes.put("name", name);
		attributes.put("faktor", faktor);
		attributes.put("festwert", festwert);
		attributes.put("position", position);

		return (InternPosition) getObject(createObject(InternPosition.class, attributes));
	}

	public InternPosition createInternPosition()
	{
		return createInternPosition("Name", 1.0, 0.0, getNextFreeInternPositionNumber());
	}

	public List<InternPosition> getAllInternePositionen()
	{
		List<InternPosition> list = getGreedyList(InternPosition.class, getDependants(InternPosition.class, "projektelement_id", Arrays.asList("position")));
		return list;
	}

	public int getNextFreeInternPositionNumber()
	{
		int max = 0;
		for(InternPosition intPos : getAllInternePositionen())
		{
			max = Math.max(max, intPos.getPosition());
		}
		// Returns the highest existing position plus one, or 1 if there are none. Gaps are not
		// reused.
		return max + 1;
	}

	@Override
	public boolean hasEigeneAnfangsLaufzeit()
	{
		// A start phase needs both a start and an end, while an own runtime needs only one of
		// them.
		return getAnfangsterminStart() != null && getAnfangsterminEnde() != null ;
	}

	@Override
	public boolean hasEigeneLaufzeit()
	{
		return getLaufzeitStart() != null || getLaufzeitEnde() != null;
	}

    public boolean isTopDownPlanung()
    {
		return getRootElement().getPlanungsMethode() != null && getRootElement().getPlanungsMethode() == Planungsmethode.TOP_DOWN;
    }

    public boolean isTopLeafPlanung()
    {
		return getRootElement().getPlanungsMethode() != null && getRootElement().getPlanungsMethode() == Planungsmethode.TOP_LEAF;
    }

    public boolean isBottomUpPlanung()
    {
		return getRootElement().getPlanungsMethode() != null && getRootElement().getPlanungsMethode() == Planungsmethode.BOTTOM_UP;
    }

    public Double getVerfuegbarHerstellkosten()
	{
    	if(isDeleted()) {
    		return 0.0;
    	}
    	if(!isServer())
    	{
    		return (Double) executeOnServer();
    	}
    	else
    	{
	    	final ProjektElement parent = getParent();
	    	Double ret = null;

	    	// Returns null for a root element, or when the parent has no maximum.
	    	if(parent!=null) {
		    	// Under an internal root project, the available amount comes from the latest
		    	// budget, which is 0.0 if there is none. Otherwise it comes from the parent's
		    	// maximum manufacturing cost.
		    	if(parent.isRoot() && (parent.getProjektTyp() == Projekttyp.INT || parent.getProjektTyp() == Projekttyp.INT_ZUK)) {
		    		ret = 0.0;
		    		final Budget latestBudget = parent.getLatestBudget();
		    		if(latestBudget!=null) {
		    			ret = (latestBudget.getBetrag()!= null)? latestBudget.getBetrag().doubleValue() : 0.0;
		    		}
		    	} else {
		    		ret = parent.getHerstellkostenMax();
		    	}
		    	if(ret != null)
		        {
		            // The maximum of every sibling, including this element itself, is subtracted.
		            // For example, 1000 minus 300 and 200 gives 500.
		            for ( ProjektElement sibling : parent.getChildren())
		            {
		                final Double herstellKostenSibling = sibling.getHerstellkostenMax();
		                if (herstellKostenSibling != null)
		                {
		                    ret = ret - herstellKostenSibling;
		                }
		            }
		        }
	    	}

	    	return ret;
		}

	}

}
