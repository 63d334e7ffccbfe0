package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.Month;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.TimeUnit;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AuftragsTyp;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.PpmBewertungskriterium;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.mta.XMtajourfixeZeitmarke;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsKnotenWertebereich;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.kpi.KpiMapKey;
import de.belnevex.emps.server.dataModel.projekte.kpi.KpiModel;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Projektmanagement extends PersistentAdmileoObject {

	private final static org.slf4j.Logger log = LoggerFactory.getLogger(Projektmanagement.class); 
	private final transient DataServer server;


	public HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>> getMtaChartModelMap(final ProjektElement elem) {
		if (!isServer())
			return (HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>>) executeOnServer(elem);

		final HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>> retMap = new HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>>();
		for (Zeitmarke zm : elem.getMilestones())
			retMap.put(zm, zm.getXMtaJourfixeZeitmarken());
		return retMap;
	}



	public void clearPMVarCache() {
		// The local cache is cleared first, then the same call is repeated on the server when
		// running on a client.
		ProjektUtils.clearAll(getDataServer());
		if (!isServer()) {
			executeOnServer();
		}
	}

	public List<PersistentEMPSObject> getObjectsFromIdString(String idList, String delimiter){
		if (!isServer())
			return (List<PersistentEMPSObject>) executeOnServer(idList, delimiter);

		List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();
		// A null or empty list gives an empty result. Each piece is trimmed and parsed as a long,
		// so a non-numeric piece throws NumberFormatException. Unknown ids are left out without
		// notice.
		if (idList!=null && !idList.isEmpty()){
			// The delimiter is used as a regular expression by String.split.
			String[] split = idList.split(delimiter);
			for (String idString : split){
				Long l = Long.valueOf(idString.trim());
				PersistentEMPSObject object = server.getObject(l);
				if (object!=null){
					retList.add(object);
				}
			}
		}
		return retList;
	}

	public String getIDStringFromObjectList(List<? extends PersistentEMPSObject> objectList, String delimiter){
		if (!isServer())
			return (String) executeOnServer(objectList, delimiter);

		StringBuffer strBuff = new StringBuffer();
		boolean isFirst = true;
		// Null entries are skipped with no empty slot left for them. Example: ids 4, null, 7 with
		// "," give "4,7".
		for (PersistentEMPSObject persObj: objectList){
			if (persObj!=null){
				if (!isFirst) strBuff.append(delimiter);
				strBuff.append(persObj.getId());
				isFirst = false;
			}
		}

		return strBuff.toString();
	}


	public KontoElement getDLKontoForNewActivity(boolean intern) {
		if (!isServer())
			return (KontoElement) executeOnServer(intern);
		final List<KontoElement> allEMPSObjects = server
				.getAllEMPSObjects(KontoElement.class,
						"is_stundentraeger = TRUE AND is_intern = "
								+ String.valueOf(intern), null);
		// The account is returned only when exactly one matches; none or several give null.
		return allEMPSObjects.size() == 1 ? allEMPSObjects.get(0) : null;
	}


	public List<Long> getFilteredIDs(final OrdnungsKnotenWertebereich pkWb,
			final OrdnungsknotenKriterium kriterium,
			final List<Long> source) {
		// For any other criterion the source list itself is returned, not a copy.
		List<Long> retList = source;
		if (kriterium == OrdnungsknotenKriterium.GELEISTET){
			final List<ProjektElement> objects = new LazyList<ProjektElement>(
					ProjektElement.class, source, this);
			retList = new ArrayList<Long>();
			for (final ProjektElement projektElement : objects) {
				Duration geleistet = projektElement.getIstStunden();
				// A null minimum excludes every element, while a null maximum means no upper
				// limit. The bounds are compared with the absolute minutes.
				if ((pkWb.getWertMin() != null && pkWb.getWertMin() <= geleistet.getMinutenAbsolut()) &&
						(pkWb.getWertMax() == null || pkWb.getWertMax() >= geleistet.getMinutenAbsolut())){
					retList.add(projektElement.getId());
				}
			}
		} else if (kriterium == OrdnungsknotenKriterium.MAROLLE){
			final List<ProjektElement> objects = new LazyList<ProjektElement>(
					ProjektElement.class, source, this);

			retList = new ArrayList<Long>();
			for (final ProjektElement projektElement : objects) {
				if (hasRolleIn(projektElement, pkWb.getRolleId(), pkWb.getPerson_2())){
					retList.add(projektElement.getId());
				}
			}
		}

		return retList;
	}

	private boolean hasRolleIn(final ProjektElement pe, final Long rolleID, final Person person) {
		final List<XProjektelementFirmenrollePerson> rollen = pe.getRollen();
		for (final XProjektelementFirmenrollePerson x: rollen){
			// A match needs the same person and a role id equal to either the company role or its
			// system role.
			if (ObjectUtils.equals(x.getPerson_2(), person) && (ObjectUtils.equals(rolleID, Long.valueOf(x.getFirmenrolle().getId()))
					|| ObjectUtils.equals(rolleID, Long.valueOf(x.getFirmenrolle().getSystemrolle().getId())))){
				return true;
			}
		}
		// Searches the children recursively, so a role anywhere in the subtree counts for the
		// element.
		for (final ProjektElement child: pe.getChildren()){
			if (hasRolleIn(child, rolleID, person)){
				return true;
			}
		}
		return false;
	}


	public void createXPersoenlicherOrdnungsknotenPersons(final PersoenlicherOrdnungsknoten knoten, final Collection<Person> neu){
		for (final Person person: neu){
			final HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("person_id", person.getId());
			map.put("persoenlicher_ordnungsknoten_id", knoten.getId());

			getObjectStore().createObject("x_persoenlicher_ordnungsknoten_person", map, null);
		}
	}


	public Set<PersoenlicherOrdnungsknoten> getPersoenlicheOrdnungsknotenForPerson(final Person p) {
		final Set<PersoenlicherOrdnungsknoten> retSet = new HashSet<PersoenlicherOrdnungsknoten>();
		final LazyList<XPersoenlicherOrdnungsknotenPerson> greedyList = getGreedyList(XPersoenlicherOrdnungsknotenPerson.class, p.getDependants(XPersoenlicherOrdnungsknotenPerson.class, "person_id"));
		for (final XPersoenlicherOrdnungsknotenPerson xFilterknotenPerson: greedyList){
			retSet.add(xFilterknotenPerson.getPersoenlicherOrdnungsknoten());
		}

		// Nodes the person created are added to those assigned to them; the set removes
		// duplicates.
		retSet.addAll(getAll(PersoenlicherOrdnungsknoten.class, "person_id_ersteller = " + p.getId(), null));
		return retSet;
	}


	public void getOkVisibilitySetForPersoenlicherOrdnungsknoten(final Person p) {
		final Set<Ordnungsknoten> retSet = new HashSet<Ordnungsknoten>();
		for (final PersoenlicherOrdnungsknoten fk: getPersoenlicheOrdnungsknotenForPerson(p)){
			retSet.addAll(fk.getOrdnungsknotenPathToRoot());
		}
	}


	public List<Arbeitspaket> getAPsForExternalProjects(final Ordnungsknoten knoten) {
		if (!isServer())
			return (List<Arbeitspaket>) executeOnServer(knoten);

		final List<Arbeitspaket> retList = new ArrayList<Arbeitspaket>();
		final List<ProjektElement> projekte = knoten.getProjekte();
		for (final ProjektElement projektElement : projekte) {
			if (projektElement.getProjektTyp().isExtern()){
				retList.addAll(projektElement.getArbeitspakete());
			}
		}
		return retList;
	}


	/**
	 * Returns per-month KPI counters for elem, limited to the packages in aps. An empty map means
	 * nothing matched.
	 */
	public HashMap<TimeUnit, List<Integer>> getKpiValueMap(final ProjektElement elem, final Set<Arbeitspaket> aps) {
		if (!isServer()) return (HashMap<TimeUnit, List<Integer>>) executeOnServer(elem, aps);

		final HashMap<TimeUnit, List<Integer>> retMap = new HashMap<TimeUnit, List<Integer>>();

		final DateUtil serverDate = server.getServerDate();

		final List<Arbeitspaket> arbeitspakete = elem.getAllArbeitspakete();

		// Walks every work package under elem, but only those also in aps are counted.
		for (final Arbeitspaket arbeitspaket : arbeitspakete) {
			if (aps.contains(arbeitspaket)){

				boolean erledigt = arbeitspaket.isErledigt();
				final DateUtil realDatumEnde = arbeitspaket.getRealDatumEnde().getOnlyMonth();

				// nur Arbeitspakete, deren Endmonat vor dem Serverdatum liegt
				if (realDatumEnde.before(serverDate) && !realDatumEnde.after(server.getServerDate())) {

					// The key is a Month built from the end month, so all packages ending in the
					// same month add into one list.
					List<Integer> ints = retMap.get(new Month(realDatumEnde));
					if (ints == null) {
						// One counter for each KpiModel.ModelType, all starting at 0, indexed by
						// ordinal. Reordering that enum changes which slot each value lands in.
						final int length = KpiModel.ModelType.values().length;
						ints = new ArrayList<Integer>(length);
						for (int i = 0; i < length; i++)
							ints.add(Integer.valueOf(0));
					}

					// Anzahl
					ints.set(KpiModel.ModelType.COUNT.ordinal(), ints.get(KpiModel.ModelType.COUNT.ordinal()) + 1);
					if (erledigt) {
						ints.set(KpiModel.ModelType.COUNT_ONLY_COMPLETED.ordinal(), ints.get(KpiModel.ModelType.COUNT_ONLY_COMPLETED.ordinal()) + 1);
					}

					// Stunden absolut
					final int stundenGerundet = (int) arbeitspaket.getIstStunden().getStundenGerundet();
					ints.set(KpiModel.ModelType.BOOKED_HOURS.ordinal(), ints.get(KpiModel.ModelType.BOOKED_HOURS.ordinal()) + stundenGerundet);
					if (erledigt) {
						ints.set(KpiModel.ModelType.BOOKED_HOURS_COMPLETED.ordinal(), ints.get(KpiModel.ModelType.BOOKED_HOURS_COMPLETED.ordinal()) + stundenGerundet);
					}



					// OTD
					if (arbeitspaket.isDueDateExceeded()){
						ints.set(KpiModel.ModelType.OTD.ordinal(), ints.get(KpiModel.ModelType.OTD.ordinal()) + 1);
						if (erledigt) {
							ints.set(KpiModel.ModelType.OTD_ONLY_COMPLETED.ordinal(), ints.get(KpiModel.ModelType.OTD_ONLY_COMPLETED.ordinal()) + 1);
						}
					}

					// EFFICIENCY
					if (arbeitspaket.isUeberbuchtStunden()){
						ints.set(KpiModel.ModelType.EFFICIENCY.ordinal(), ints.get(KpiModel.ModelType.EFFICIENCY.ordinal()) + 1);
						if (erledigt) {
							ints.set(KpiModel.ModelType.EFFICIENCY_ONLY_COMPLETED.ordinal(), ints.get(KpiModel.ModelType.EFFICIENCY_ONLY_COMPLETED.ordinal()) + 1);
						}
					}

					retMap.put(new Month(realDatumEnde), ints);
				}
			}
		}

		return retMap;
	}


	/**
	 * Builds KPI maps keyed by project, structure node and personal node for the external projects
	 * of a team and its subteams over the given period.
	 */
	public HashMap<KpiMapKey, HashMap<TimeUnit, List<Integer>>> getKpiModelMap(final Team team, final DateUtil start, final DateUtil end) {
		if (!isServer()) return (HashMap<KpiMapKey, HashMap<TimeUnit, List<Integer>>>) executeOnServer(team, start, end);

		KpiModel retModel = new KpiModel(server);

		final Set<Arbeitspaket> aps = getArbeitspaketeInZeitraum(team, start, end);
		final Set<ProjektElement> projekte = getProjekte(aps);
		List<Ordnungsknoten> oks = new LinkedList<Ordnungsknoten>();
		for (final ProjektElement elem: projekte){
			// Projects without KPI data add nothing and give no counts to their parents.
			HashMap<TimeUnit, List<Integer>> kpiMap = getKpiValueMap(elem, aps);
			if (!kpiMap.isEmpty()){
				retModel.merge(elem.getId(),  kpiMap);
				retModel.raiseCount(elem.getId());
				Ordnungsknoten parentOK = elem.getParentOrdnungsknoten();
				// The same values are added to every ancestor node up to the root. Each node
				// visited is kept in oks so its parent can be counted further down.
				while (parentOK!=null){
					oks.add(parentOK);
					retModel.merge(parentOK.getId(), kpiMap);
					parentOK = parentOK.getParent();
				}

				for (final PersoenlicherOrdnungsknoten fk: getPersoenlicherOrdnungsknotenManager().getPersoenlicheOrdnungsknotenForProject(elem)){
					retModel.merge(fk.getId(), kpiMap);
				}

			}
		}

		// Runs for every project, including those with an empty KPI map. A project with no parent
		// node would throw here.
		for(final ProjektElement elem: projekte){
			retModel.raiseCount(elem.getParentOrdnungsknoten().getId());
		}

		// oks can hold the same node more than once, once for each project below it, so a parent's
		// count goes up once for each path through it.
		for (final Ordnungsknoten ordnungsknoten: oks){
			Ordnungsknoten parent = ordnungsknoten.getParent();
			if(parent != null){
				retModel.raiseCount(parent.getId());
			}
		}


		return retModel.getMap();
	}

	public Set<ProjektElement> getProjekteInZeitraum(Team team, DateUtil start, DateUtil end){
		if (!isServer())
			executeOnServer(team, start, end);

		return getProjekte(getArbeitspaketeInZeitraum(team, start, end));
	}


	private Set<ProjektElement> getProjekte(Set<Arbeitspaket> aps){
		if (!isServer()) return (Set<ProjektElement>) executeOnServer(aps);

		Set<ProjektElement> projekte = new HashSet<ProjektElement>();
		for (Arbeitspaket ap: aps){
			ProjektElement rootElement = ap.getProjektElement().getRootElement();
			// Only root elements of type EXT are kept. A set removes duplicates when several
			// packages share a root.
			if (rootElement.getProjektTyp() == Projekttyp.EXT){
				projekte.add(rootElement);
			}
		}

		return projekte;
	}

	public Set<Arbeitspaket> getArbeitspaketeInZeitraum(final Team team, final DateUtil start, final DateUtil end) {
		if (!isServer())
			return (Set<Arbeitspaket>) executeOnServer(team, start, end);

		final Set<Arbeitspaket> aps = new HashSet<Arbeitspaket>();

		// The collection returned by getAllTeams is changed here by adding the team itself, so the
		// team's own assignments are included.
		Collection<Team> allTeams = team.getAllTeams();
		allTeams.add(team);
		for (Team team2 : allTeams){
			List<APZuordnungTeam> apZuordnungen = team2.getAPZuordnungen();
			for (APZuordnungTeam apZuordnungTeam : apZuordnungen){
				aps.add(apZuordnungTeam.getArbeitspaket());
			}
		}

		// Person assignments are taken only from people who belong to the team tree during start
		// to end. Team assignments are taken with no date filter.
		List<Person> personsInZeitraumRekursiv = team.getPersonsInZeitraumRekursiv(start, end);
		log.info("anzahl personen für {} {}:  {}", start, end, personsInZeitraumRekursiv.size());
		for (Person person: personsInZeitraumRekursiv){
			List<APZuordnungPerson> apZuordnungen = person.getAPZuordnungen();
			for (APZuordnungPerson apZuordnung : apZuordnungen){
				aps.add(apZuordnung.getArbeitspaket());
			}
		}

		return aps;
	}

	public List<PpmBewertungskriterium> getAllPpmBewertungsKriterien() {
		if (!isServer())
			return (List<PpmBewertungskriterium>) executeOnServer();
		return getAll(PpmBewertungskriterium.class, null, Collections
				.singletonList("id"));
	}


	public List<ProjektUntertyp> getAllPut(final List<Geschaeftsbereich> gbs, final Projekttyp pTyp) {
		if (!isServer())
			return (List<ProjektUntertyp>) executeOnServer(gbs, pTyp);

		final List<ProjektUntertyp> unterTypen = new LinkedList<ProjektUntertyp>();
		// Collects the subtypes for each business area in turn, so the same subtype can appear
		// more than once.
		for (final Geschaeftsbereich geschaeftsbereich : gbs)
			unterTypen.addAll(server.getPM().getProjektUnterTypenForGbPtyp(
					geschaeftsbereich, pTyp));

		return unterTypen;
	}


	public KontoElement getErstbestesErloesKonto() {
		if (!isServer())
			return (KontoElement) executeOnServer();

		final List<KontoElement> allKontenDieGerechnetWerden = server.searchKontoElementByName("*");
		// Returns the first revenue account found in search order, or null if there is none.
		for (final KontoElement kontoElement : allKontenDieGerechnetWerden) {
			if (kontoElement.getIsErloesKonto()){
				return kontoElement;
			}
		}

		return null;
	}

	/**
	 * Clear Server TreeCache
	 */
	public void clearServerTreeCacheAndOrdnungsmanager() {
		// Clears the tree cache, the order manager's cache and the ProjektUtils caches on the
		// server. A client only forwards the call.
		if (isServer()) {
			server.clearServerTreeCache();
			server.getPM().getOrdnungsManager().clearCache();
			ProjektUtils.clearAll(server);
		} else
			executeOnServer();

	}


	public List<Waehrung> getAllWaehrungen() {
		return getAll(Waehrung.class);
	}


	public List<Location> getAllLocations() {
		return getAll(Location.class);
	}


	public List<Geschaeftsbereich> getAllGeschaeftsbereiche() {
		return getAll(Geschaeftsbereich.class);
	}


	public List<BuCode> getAllProjektAttributA() {
		return getAll(BuCode.class);
	}

	public Collection<? extends AuftragsTyp> getAllAuftragsTypen(){
		return getAll(AuftragsTyp.class);
	}

	/**
	 * Each resource is moved to the team mapped to it. Other kinds of resource are ignored.
	 */
	public void changeTeam(final Map<ITeamressource, Team> mapChangeTeam) {
		if (!isServer())
			executeOnServer(mapChangeTeam);
		else {
			final APStatus apStatusErledigt = getDataServer().getObjectsByJavaConstant(APStatus.class,
					2);
			// Runs only on the server; a client call forwards the whole map there. An entry whose
			// current team already equals the target team is skipped, so it gets no new assignment
			// and its status stays as it is.
			for (final Map.Entry entry : mapChangeTeam.entrySet()) {
				final ITeamressource teamressource = (ITeamressource) entry.getKey();
				final Team team = (Team) entry.getValue();

				if (teamressource.getTeam().equals(team))
					continue;
				if (teamressource instanceof APZuordnungTeam) {
					final APZuordnungTeam apZuordnungTeam = (APZuordnungTeam) teamressource;
					final Arbeitspaket arbeitspaket = apZuordnungTeam.getArbeitspaket();
					final boolean istBuchbar = apZuordnungTeam.getIstBuchbar();
					apZuordnungTeam.getNochZuLeistenStunden();
					final DateUtil realLaufzeitStart = apZuordnungTeam.getRealLaufzeitStart();
					final DateUtil realLaufzeitEnde = apZuordnungTeam.getRealLaufzeitEnde();
					final APStatus apStatus = apZuordnungTeam.getAPStatus();

					// A team assignment is never moved. A new assignment is created for the target
					// team, and the old one is closed further down by setting it to the done
					// status.
					final APZuordnungTeam createTeamZuordnung = arbeitspaket.createTeamZuordnung(team, istBuchbar);

					// Earliest validFrom over the target team's work contracts. It starts as null
					// and, judging by the loop, DateUtil.min keeps the non-null side. If the team
					// has no contracts it stays null, and the old assignment's real start is used
					// instead.
					DateUtil datumErstePersonGueltig = null;
					final List<Workcontract> workcontracts = team.getWorkcontracts();
					for (final Workcontract workcontract : workcontracts) {
						datumErstePersonGueltig = DateUtil.min(datumErstePersonGueltig,
						workcontract.getValidFrom());
					}
					DateUtil start;
					if (datumErstePersonGueltig == null) {
						start = realLaufzeitStart;
					} else {
						// A team with contracts cannot start before the work package itself
						// starts. Example: contracts valid from March, package starting in May,
						// gives a start in May.
						start = DateUtil.max(datumErstePersonGueltig, arbeitspaket.getRealDatumStart());
					}
					// The start is clamped to the old real end, so the new assignment never starts
					// after it ends. Example: a start in July with an old end in June gives a
					// start in June and an end in June.
					createTeamZuordnung.setAnfangstermin(DateUtil.min(start, realLaufzeitEnde), realLaufzeitEnde);
					// A done status is not copied onto the new assignment; every other status is
					// carried over.
					if (!apStatus.equals(apStatusErledigt))
						createTeamZuordnung.setStatus(apStatus);
					createTeamZuordnung.setBuchungsBeschraenkungStunden(apZuordnungTeam.isBuchungsBeschraenkungStunden());
					// The old assignment is closed only after the new one has been fully set up
					// from its values.
					apZuordnungTeam.setStatus(apStatusErledigt);
				} else if (teamressource instanceof XTeamXProjektLieferLeistungsart) {
					XTeamXProjektLieferLeistungsart xTeamXProjektLieferLeistungsart = (XTeamXProjektLieferLeistungsart) teamressource;
					xTeamXProjektLieferLeistungsart.setTeam(team);
				}
			}
		}
	}


	/**
	 * Applies each status to its assignment on the server. A client call forwards the map.
	 */
	public void changeStatus(final Map<IAbstractBuchbareAPZuordnung, APStatus> mapChangeAPStatus) {
		if (!isServer())
			executeOnServer(mapChangeAPStatus);
		else {
			for (final Map.Entry entry : mapChangeAPStatus.entrySet()) {
				final IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung = (IAbstractBuchbareAPZuordnung) entry.getKey();
				final APStatus apStatus = (APStatus) entry.getValue();
				abstractBuchbareAPZuordnung.setStatus(apStatus);
			}
		}
	}
}
