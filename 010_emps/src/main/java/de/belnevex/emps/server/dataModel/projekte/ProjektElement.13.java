package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.util.BuchungsDaten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.util.comparatoren.ComparatorRSMProjektKnoten;
import de.belnevex.emps.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.DlKalkDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMEinzelPersonInProjektDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMProjektElementForTeamDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMXProjektLLADataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.LeistungsartSelektionsvorschrift;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ProjektElement extends ProjektelementBean implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung
{

	public BuchungsDaten buchungsDaten = null;
	Map<APStatus, Integer> noAPWithStatus;


	public Duration planStundenVonKonten = null;
	public Duration planStundenVonKontenNurFuehrend = null;


	List<ProjektKnoten> childKnoten = null;
	public Double istKostenDL = null;
	//cache
	public String kundennummerAndName = null;

	private List<DateUtil> kostenbuchungstagLimits = null;
	public Duration summeErsatzplanStunden;
	private List<Aktivitaet> kommunikationsNotizenList;

	// ERRORCODES for new ProjektElement
	public static final int ERRORCODE_NEUPROJEKTELEMENT_ABGESCHLOSSEN = 1;
	public static final int ERRORCODE_NEUPROJEKTELEMENT_HASXPROJEKTKONTEN = 2;
	public static final int ERRORCODE_NEUPROJEKTELEMENT_HASAPS = 4;
	public static final int ERRORCODE_NEUPROJEKTELEMENT_HASXPROLLTS = 8;
	public static final int ERRORCODE_NEUPROJEKTELEMENT_ISKOSTENSTELLENPROJEKT = 16;


	// ERRORCODES for delProjektElement
	public static final int ERRORCODE_DELPROJEKTELEMENT_STUNDENGELEISTET = 32;
	public static final int ERRORCODE_DELPROJEKTELEMENT_KOSTENGEBUCHT = 64;
	public static final int ERRORCODE_IST_KEIN_PROJEKTELEMENT = 128;

	public static final int ERRORCODE_DEL_PROJEKTELEMENT_HAS_DOKUMENTE = 256;
	public static final int ERRORCODE_DEL_PROJEKTELEMENT_HAS_STORNO_BUCHUNGEN = 512;

	public static final int ERRORCODE_DEL_PROJEKTELEMENT_HAS_KOSTENAENDERUNGEN = 1024;
	private Double planTerminPerformance;

	/**
	 * Liefert Kundennummer und Name der Firma des SD-Belegs des Wurzelelements.
	 *
	 * @return Kundennummer und Name
	 */
	public String getKundennummerAndName()
	{
		if (!isServer())
		{
			// The client caches the server answer; the server returns "" when there is no root SD
			// document, so an empty string is kept as the cached value and mapped to null, which
			// avoids asking the server again.
			if (kundennummerAndName == null)
			{
				kundennummerAndName = (String)executeOnServer();
			}

			// An empty cached value means no SD document exists on the root element; callers get
			// null in that case, never "".
			if (kundennummerAndName.length() == 0) return null;

			return kundennummerAndName;
		}
		else
		{
			SDBeleg beleg = getRootElement().getRootSDBeleg();

			if (beleg != null)
			{
				Company company = beleg.getCompany();

				if (company != null)
				{
					// The result is the customer number and name separated by one space, e.g.
					// "4711 Muster"; the trailing "" adds nothing.
					return company.getKundennummer() + " " + company.getName() + "";
				}
				else
					return "????";
			}
			else return "";
		}
	}

	public boolean hasXProjektKonten()
	{
		return !getXKontenRekursive().isEmpty();
	}

	/**
	 * loescht die gecachte Liste der Kommunikationsnotizen fuer dieses Element und alle Eltern
	 */
	public void clearKommunikationsNotizList()
	{
		kommunikationsNotizenList = null;
		// Each parent caches notes of its whole subtree, so every ancestor must be cleared as well
		// or it would keep returning stale lists.
		if (getParent() != null)
		{
			getParent().clearKommunikationsNotizList();
		}
	}


	@Override
	public List<Aktivitaet> getAllKommunikationsNotizen()
	{
		// The cached list is returned as is; only clearKommunikationsNotizList resets it. On the
		// server side the result below is never stored in this field.
		if (kommunikationsNotizenList != null)
		{
			return kommunikationsNotizenList;
		}

		if (!isServer())
		{
			kommunikationsNotizenList = (List<Aktivitaet>)executeOnServer();
			return kommunikationsNotizenList;
		}

		// Note ids are gathered from two queries, the sub-elements including this one and all work
		// packages below it, and then loaded in one batch.
		List<Long> ids = new LinkedList<>();
		List<String> attributes = Arrays.asList("aktivitaet.id");
		List<String> tables = Arrays.asList("get_all_sub_projektelemente_including_self(" + getId() + ") as pe", "aktivitaet");
		String selection = " object_id = pe.id";
		List<Map> mapVector = getObjectStore().evaluate(attributes, tables, selection);
		if (mapVector != null && mapVector.size() > 0)
		{
			for (Map theMap : mapVector)
			{
				ids.add((Long)theMap.get("id"));
			}
		}

		attributes = Arrays.asList("aktivitaet.id");
		tables = Arrays.asList("get_all_arbeitspakete(" + getId() + ") as ap", "aktivitaet");
		selection = " object_id = ap.id";
		mapVector = getObjectStore().evaluate(attributes, tables, selection);
		if (mapVector != null && mapVector.size() > 0)
		{
			for (Map theMap : mapVector)
			{
				ids.add((Long)theMap.get("id"));
			}
		}

		return getGreedyList(Aktivitaet.class, ids);
	}

	/**
	 * Liefert alle Kommunikationsnotizen fuer das Projektelement zurueck
	 *
	 */
	public List<Aktivitaet> getKommunikationsNotizen()
	{
		return getGreedyList(Aktivitaet.class, getDependants(Aktivitaet.class, "object_id"));
	}

	public Map<ProjektElement, List<DateUtil>> initializeKostenbuchungstagLimits()
	{
		if(!isServer())
		{
			final Map<ProjektElement, List<DateUtil>> result = (Map<ProjektElement, List<DateUtil>>) executeOnServer();
			// Each element's limits are stored on the client instance so later calls can read them
			// without a server round trip.
			result.forEach((p, l) -> p.kostenbuchungstagLimits = l);
			return result;
		}
		else
		{
			return getChildrenRekursivIncludingThis().parallelStream().collect(Collectors.toMap(Function.identity(),
			    ProjektElement::getKostenbuchungstagLimits));
		}

	}

	/**
	 * Liefert des Teilbaum zuerst fuer dieses Objekt und dann alle Kinder und deren Kinder...
	 * diese Daten werden im Client lokal gecached.
	 */
	public Map<Long, List<Dependency>> initializeAllSubDependencies()
	{
		if (!isServer())
		{
			@SuppressWarnings("unchecked")
			Map<Long, List<Dependency>> dependencies = (Map<Long, List<Dependency>>)executeOnServer();
			// Dependencies returned by the server are pushed into the client cache of each object
			// already loaded; ids with no local object are skipped.
			dependencies.entrySet().forEach(
			        p -> p.getValue().forEach(d ->
			        {
				        PersistentEMPSObject obj = getObject(p.getKey());
				        if (obj != null)
				        {
					        obj.putToDependants(d.getKey(), d.getDependencies());
				        }
			        })
			        );
			return dependencies;
		}
		else
		{
			Map<Long, List<Dependency>> dependencies = new HashMap<Long, List<Dependency>>();
			// Each element contributes four dependencies: plan values, children and both
			// directions of schedule links.
			dependencies.put(getId(), Arrays.asList(getPlanwertDependency(), getChildrenDependency(), getTerminverknuepfungDependancy(true), getTerminverknuepfungDependancy(false)));
			// The recursion fills the whole subtree into one map; child ids are distinct from this
			// one, so putAll never overwrites this element's entry.
			getChildren().stream().map(c -> c.initializeAllSubDependencies()).forEach(e -> dependencies.putAll(e));

			getChildKnoten().stream().filter(c -> c instanceof Arbeitspaket).forEach(k -> dependencies.put(k.getId(), Collections.singletonList(((Arbeitspaket)k).getPlanwerteDependency())));
			getChildKnoten().stream().filter(c -> c instanceof IAbstractAPZuordnung).forEach(k -> dependencies.put(k.getId(), Collections.singletonList(((IAbstractAPZuordnung)k).getPlanwerteDependency())));

			return dependencies;
		}
	}

	public Map<ProjektElement, List<ProjektKnoten>> initializeAllChildKnoten()
	{
		if (!isServer())
		{
			Map<ProjektElement, List<ProjektKnoten>> fromServer = (Map<ProjektElement, List<ProjektKnoten>>)executeOnServer();

			for (Map.Entry<ProjektElement, List<ProjektKnoten>> entry : fromServer.entrySet())
			{
				// The child nodes of each element in the subtree are set directly on the client
				// instance so that no per-element server call is needed later.
				entry.getKey().childKnoten = entry.getValue();
			}

			return fromServer;
		}

		Map<ProjektElement, List<ProjektKnoten>> ret = new HashMap<>();

		// This element itself is not put into the map, only its descendants; its own entry comes
		// from the caller one level up.
		for (ProjektElement child : getChildrenSorted())
		{
			ret.put(child, child.getChildKnoten());
			ret.putAll(child.initializeAllChildKnoten());
		}

		return ret;
	}

	@SuppressWarnings("unchecked")
	public Map<ProjektKnoten, Double> initializeIstKostenDL()
	{
		if (!isServer())
		{
			Map<ProjektKnoten, Double> istKostenDL = (Map<ProjektKnoten, Double>)executeOnServer();

			// Every key is cast to IAbstractBuchbareAPZuordnung; the server side only puts such
			// assignments into the map.
			istKostenDL.entrySet().parallelStream().forEach(e ->
			{
				((IAbstractBuchbareAPZuordnung)e.getKey()).setCachedIstKostenDL(e.getValue());
			});
			return istKostenDL;
		}
		else
		{
			// Collectors.toMap rejects null values, so getIstKostenDL must not return null for any
			// assignment.
			return getZuordnungenRekursiv().stream().filter(z -> z instanceof IAbstractBuchbareAPZuordnung).collect(Collectors.toMap(z -> (ProjektKnoten)z, z -> ((IAbstractBuchbareAPZuordnung)z).getIstKostenDL()));
		}
	}

	public Map<Long, List> initializeBuchungsdaten(int level)
	{
		if (!isServer())
		{
			Map<Long, List> buchungsDaten = (Map<Long, List>)executeOnServer(level);
			// The elements are loaded in one batch before each one gets its own slice of the
			// booking data.
			List<ProjektElement> list = getGreedyList(ProjektElement.class, new LinkedList(buchungsDaten.keySet()));
			for (ProjektElement element : list)
			{
				element.setBuchungsdaten(buchungsDaten.get(element.getId()));
			}
			return buchungsDaten;
		}
		else
		{
			Map<Long, List> ret = new HashMap<Long, List>();
			ret.put(getId(), getBuchungsdaten());
			// level limits the depth: 0 covers only this element, 1 adds its direct children, and
			// so on.
			if (level > 0)
			{
				for (ProjektElement child : getChildren())
				{
					ret.putAll(child.initializeBuchungsdaten(level - 1));
				}
			}
			return ret;
		}
	}

	private void setBuchungsdaten(List list)
	{
		// The list must have at least four entries; element 0 is cast to BuchungsDaten and
		// elements 1 and 3 to Duration.
		buchungsDaten = (BuchungsDaten)list.get(0);
		planStundenVonKontenNurFuehrend = (Duration)list.get(1);
		// Element 3 is the total planned hours from accounts, element 1 the leading-only share;
		// indices 1 and 3 are not in field order, so keep them aligned with the server-side list
		// layout.
		planStundenVonKonten = (Duration)list.get(3);

		// Element 2 is only taken when it is a Duration, so a null or other value leaves the
		// previous summeErsatzplanStunden in place.
		if (list.get(2) instanceof Duration) summeErsatzplanStunden = (Duration)list.get(2);
	}

	public void addPersonUnterNichtPlanbaremAP(Person person, APTyp aptyp)
	{
		if (!isServer())
		{
			executeOnServer(person, aptyp);
		}
		else
		{
			Arbeitspaket ap = createArbeitspaket();
			ap.setTyp(aptyp);
			ap.setName(person.getSurname());
			// The new work package gets the status whose Java constant is 1 and takes the person's
			// surname as its name.
			ap.setStatus(getDataServer().getObjectsByJavaConstant(APStatus.class, 1));

			APZuordnungPerson zuordnung = ap.createZuordnung(person);

			LeistungsartSelektionsvorschrift selektionsvorschrift = getLeistungsartFromSelektionsvorschrift(person.getCurrentActivity());

			// The activity is only set when the target service type is assigned to the person for
			// the whole real runtime of the assignment.
			if (selektionsvorschrift != null && selektionsvorschrift.getZielLeistungsart().isAssignedToPerson(person, zuordnung.getRealLaufzeitStart(), zuordnung.getRealLaufzeitEnde()))
			{
				zuordnung.setActivity(selektionsvorschrift.getZielLeistungsart());
			}
		}

	}

	public Vkgruppe getVkGruppeIntern()
	{
		return (Vkgruppe)super.getAVkgruppeInternId();
	}

	public void setVkGruppeIntern(Vkgruppe vkgruppe)
	{
		super.setAVkgruppeInternId(vkgruppe);
	}

	/**
	 * Liefert die Daten der DL-Kalkulation als Map.
	 */
	@Deprecated
	@SuppressWarnings({"unchecked", "rawtypes"})
	public Map getDlKalkDataMap()
	{
		if (!isServer())
		{
			return (Map) executeOnServer();
		}

		return new DlKalkDataCollection(DataServer.getInstance(getObjectStore())).provideDataMap(this);
	}

	public boolean isPlanKorrekturAllowed() {
		ProjektElement rootElement = getRootElement();
		boolean ret = false;
		// Only the root element decides from dates: a correction is allowed when the earliest cost
		// booking lies before the timestamp, and it is false if either date is missing.
		if (rootElement.equals(this)) {
			DateUtil earliestCostBookingDate = getEarliestCostBookingDate();
			DateUtil timestamp = getTimestamp();
			ret = earliestCostBookingDate != null && timestamp != null && earliestCostBookingDate.beforeDate(timestamp);
		} else if (getPlanKorrektur() != null) {
			ret = true;
		} else {
			ret =  rootElement.isPlanKorrekturAllowed();
		}

		return ret;
	}

	public DateUtil getEarliestCostBookingDate()
	{
		return getFirstBuchungstagKosten();
	}

	@Override
	public void cacheStundenbuchung(long minuten, Date stand, Date buchungszeit)
	{
		if (buchungsDaten == null)
		{
			buchungsDaten = new BuchungsDaten(null, null, null, null);
		}

		// The new minutes are added to the minutes cached so far, e.g. 90 new plus 120 cached
		// gives a Duration of 210; with no cached value the count starts from 0.
		Duration geleistet = new Duration(minuten + (buchungsDaten.getGeleistet() != null ? buchungsDaten.getGeleistet().getMinutenAbsolut():0l));


		Date standGeleistet = null;
		Date lastBuchungstag = null;
		Date firstBuchungstag = null;

		// The status date only ever moves forward; a null stand with no cached date leaves it
		// null.
		if (buchungsDaten.getStandGeleistet() != null)
		{
			standGeleistet = DateUtil.max(stand, buchungsDaten.getStandGeleistet());
		}
		else
		{
			if (stand != null)
			{
				standGeleistet = stand;
			}
		}

		if (buchungsDaten.getLastBuchungstag() != null)
		{
			lastBuchungstag = DateUtil.max(buchungszeit, buchungsDaten.getLastBuchungstag());
		}
		else
		{
			lastBuchungstag = buchungszeit;
		}


		// The first booking day can only move earlier and the last booking day only later, so
		// repeated calls widen the cached range.
		if (buchungsDaten.getFirstBuchungstag() != null)
		{
			firstBuchungstag = DateUtil.min(buchungszeit, buchungsDaten.getFirstBuchungstag());
		}
		else
		{
			firstBuchungstag = buchungszeit;
		}


		// BuchungsDaten is rebuilt rather than changed in place, so every field is written
		// together in one step.
		buchungsDaten = new BuchungsDaten(firstBuchungstag, lastBuchungstag, standGeleistet, geleistet);
	}

	public void cacheNoOfAPWithStatus(APStatus status)
	{
		// On first use every known status is seeded with 0, so the increment below never unboxes
		// null for a status from that list; a status outside it would throw a
		// NullPointerException.
		if (noAPWithStatus == null)
		{
			noAPWithStatus = new HashMap<APStatus, Integer>();
			for (APStatus apStatus : DataServer.getInstance(getObjectStore()).getAllAPStatus())
			{
				noAPWithStatus.put(apStatus, 0);
			}
		}
		noAPWithStatus.put(status, noAPWithStatus.get(status) + 1);
	}

	/**
	 * gesamter RSM Baum der alle enthalteten APs dieses Projektes anzeigt und
	 * diese nach person, team und projektelement gruppiert
	 * @param team
	 * @param laufzeitStart
	 * @param laufzeitEnde
	 * @param ignoreErledigt
	 * @param ignoreRuht
	 * @param ignorePlanung
	 * @param showNichtBuchungspflichtig
	 * @param showBuchungspflichtig
	 * @param flatView
	 */
	@SuppressWarnings({ "unchecked", "null" })
	public Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> getRSMTree(Team team, Date laufzeitStart, Date laufzeitEnde, boolean ignoreErledigt, boolean ignoreRuht, final boolean ignorePlanung,
			boolean showNichtBuchungspflichtig, boolean showBuchungspflichtig, boolean flatView)
	{
		if (!isServer())
		{
			return (Map<RSMDataCollectionBase, List<RSMDataCollectionBase>>)executeOnServer(team, laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht,  ignorePlanung,
					showNichtBuchungspflichtig, showBuchungspflichtig, flatView);
		}
		else
		{
			List<Person> persons = null;

			if(flatView){
				List<Person> personsRecursive = team.getPersonsInZeitraumRekusive(laufzeitStart, laufzeitEnde, team.isFLM(getServerDate()));

				// The recursive team lookup may list a person more than once, so duplicates are
				// removed through a set; the order is not kept.
				persons = new ArrayList<Person>(new HashSet<Person>(personsRecursive));
			}else{
				persons = team.getPersonsInZeitraum(laufzeitStart, laufzeitEnde, team.isFLM(getServerDate()), false);
			}

			// Projects in the future are built from service-type links rather than work-package
			// assignments.
			if (isZukunftsProjekt())
			{
				Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret = new HashMap<RSMDataCollectionBase, List<RSMDataCollectionBase>>();
				List<RSMDataCollectionBase> values = new ArrayList<>();

				Map<Person, List<RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>>> thePersonen = new HashMap<>();

				/********************************************************
				 * 								Personen nach Projekt holen
				 */
				for (Person p : persons)
				{
					for (XPersonXProjektLieferLeistungsart xLLA : p.getXProjektLLA(laufzeitStart, laufzeitEnde, false))
					{
						if (xLLA.getRootElement().equals(this))
						{
							List<RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>> list = thePersonen.get(p);
							if (list == null)
							{
								list = new ArrayList<>();
								thePersonen.put(p, list);
							}
							RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart> e = new RSMXProjektLLADataCollection<>(xLLA);
							// Duplicates are skipped, which relies on the equals method of the
							// data collection.
							if (!list.contains(e))
							{
								list.add(e);
							}
						}
					}
				}

				for (Map.Entry<Person, List<RSMXProjektLLADataCollection<XPersonXProjektLieferLeistungsart>>> entry : thePersonen.entrySet())
				{
					RSMEinzelPersonInProjektDataCollection collection = new RSMEinzelPersonInProjektDataCollection(this, entry.getKey());
					Collections.sort(entry.getValue(), new ComparatorRSMProjektKnoten(this));
					ret.put(collection, (List)entry.getValue());
					values.add(collection);
				}

				for (XTeamXProjektLieferLeistungsart lla : team.getXProjektLieferLeistungsarten(laufzeitStart, laufzeitEnde))
				{
					if (lla.getRootElement().equals(this))
					{
						ProjektElement theKnoten = lla.getXProjektLieferLeistungsart().getProjektElement();
						RSMXProjektLLADataCollection forLLA = new RSMXProjektLLADataCollection(lla);
						// The service-type entry is registered with an empty list first;
						// putToRSMMap then links it under its element node.
						ret.put(forLLA, Collections.EMPTY_LIST);

						RSMProjektElementForTeamDataCollection forKnoten = new RSMProjektElementForTeamDataCollection(team, theKnoten, false);

						putToRSMMap(ret, forLLA, forKnoten);

						if (theKnoten.equals(this))
						{
							if (!values.contains(forLLA)) values.add(forLLA);
						}
						else
						{
							// The loop walks up from the linked element to this one, linking each
							// node under its parent node; the node that sits directly below this
							// one becomes a top-level value.
							while (theKnoten != null && !theKnoten.equals(this))
							{
								ProjektElement parent = theKnoten.getParent();
								// This throws a NullPointerException if the chain ends before
								// reaching this element, so the link's element must lie below this
								// one.
								if (parent.equals(this) && !values.contains(forKnoten))
								{
									values.add(forKnoten);
								}
								else
								{
									RSMProjektElementForTeamDataCollection forParent = new RSMProjektElementForTeamDataCollection(team, parent, false);
									putToRSMMap(ret, forKnoten, forParent);
								}
								theKnoten = parent;
							}
						}

					}
				}

				// The root key marked true holds the top level: the person nodes followed by the
				// team's elements or service types.
				ret.put(new RSMProjektElementForTeamDataCollection(team, this, true), values);

				return ret;
				/********************************************************
				 * 						Geplante AP's
				 */
			}
			else
			{
				Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret = new HashMap<RSMDataCollectionBase, List<RSMDataCollectionBase>>();
				Map<Person, List<RSMApZuordnungDataCollection>> thePersonen = new HashMap<>();

				/********************************************************
				 * 								Personen nach Projekt holen
				 */
				for (Person p : persons)
				{
					for (IAbstractAPZuordnung apz : p.getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung))
					{
						if (apz.getRootElement().equals(this))
						{
							List<RSMApZuordnungDataCollection> list = thePersonen.get(p);
							if (list == null)
							{
								list = new ArrayList<>();
								thePersonen.put(p, list);
							}
							list.add(RSMApZuordnungDataCollection.createAPZuordnugCollection(apz, laufzeitStart, laufzeitEnde));
						}
					}
				}

				/********************************************************
				 * 								Teams nach Projekt holen
				 */
				List<RSMApZuordnungDataCollection> teams = new ArrayList<>();
				for (APZuordnungTeam t : team.getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung, false))
				{
					// this.equals is used here so that a team assignment with a null root element
					// is simply left out.
					if (this.equals(t.getRootElement()))
					{
						teams.add(RSMApZuordnungDataCollection.createAPZuordnugCollection(t, laufzeitStart, laufzeitEnde));
					}
				}

				/********************************************************
				 * 							finale Struktur bauen
				 ********************************************************/
					List<RSMDataCollectionBase> values = new ArrayList<>();
					for (Map.Entry<Person, List<RSMApZuordnungDataCollection>> entry : thePersonen.entrySet())
					{
						RSMEinzelPersonInProjektDataCollection collection = new RSMEinzelPersonInProjektDataCollection(this, entry.getKey());
						Collections.sort(entry.getValue(), new ComparatorRSMProjektKnoten(this));
						ret.put(collection, (List)entry.getValue());
						values.add(collection);
					}

					// Team assignments come after all person nodes; only the persons' lists are
					// sorted, not the order of the persons themselves.
					values.addAll(teams);

					ret.put(new RSMProjektElementForTeamDataCollection(team, this, true), values);

					return ret;
			}
		}
	}


}
