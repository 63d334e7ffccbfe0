package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.Month;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.PpmBewertungskriterium;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaJourfixePerson;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaJourfixeZeitmarke;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.VirtualMtaTextfeldZeitmarkeJourfixe;
import de.belnevex.emps.server.dataModel.mta.MtaJourfixe;
import de.belnevex.emps.server.dataModel.mta.XMtajourfixeZeitmarke;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsKnotenWertebereich;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.kpi.KpiMapKey;
import de.belnevex.emps.server.dataModel.projekte.kpi.KpiModel;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.transaction.TransactionElement;
import de.belnevex.emps.server.dataModel.transaction.TransactionHelper;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Projektmanagement extends PersistentAdmileoObject {

	private static final Logger log = LoggerFactory.getLogger(Projektmanagement.class);

	private final transient DataServer server;

	/**
	 * Builds the jour fixe with all its rows and runs them as one transaction at line 115. The
	 * returned TransactionElement handles stand in for ids not yet created, so child rows can
	 * refer to their parent within the same batch.
	 */
	public void createMtaJourfixe(Zeitlinie zeitlinie, List<VirtualMtaJourfixePerson> teilnehmer,
			List<VirtualMtaJourfixePerson> geplanteTeilnehmer,
			HashMap<VirtualMtaJourfixeZeitmarke, List<VirtualMtaTextfeldZeitmarkeJourfixe>> milestoneMap,
			DateUtil jourfixeDate, DateUtil nextJourfixeDate) {

		TransactionHelper th = TransactionHelper.getInstance(getDataServer());
		List<TransactionElement> list = new ArrayList<TransactionElement>();
		HashMap<String, Object> attrMap = new HashMap<String, Object>();

		//erstelle Jourfixe
		attrMap.put("person", server.getLoggedOnUser().getId());
		attrMap.put("timestamp", jourfixeDate);
		attrMap.put("next_jourfixe_date", nextJourfixeDate);
		attrMap.put("zeitlinie_id", zeitlinie.getId());
		// The jour fixe must be created first, because every person and milestone row below refers
		// to this handle as mta_jourfixe_id.
		TransactionElement jourfixeId = th.createObject("mta_jourfixe", attrMap);
		list.add(jourfixeId);

		//erstelle beteiligte Personen
		for (VirtualMtaJourfixePerson virtualMtaJourfixePerson : teilnehmer) {
			attrMap = new HashMap<String, Object>();
			attrMap.put("person_id", virtualMtaJourfixePerson.getPerson_2().getId());
			attrMap.put("mta_jourfixe_id", jourfixeId);
			attrMap.put("is_anwesend", virtualMtaJourfixePerson.isAnwesend());
			list.add(th.createObject("x_mtajourfixe_person", attrMap));
		}

		//erstelle geplante Personen
		for (VirtualMtaJourfixePerson virtualMtaJourfixePerson : geplanteTeilnehmer) {
			attrMap = new HashMap<String, Object>();
			attrMap.put("person_id", virtualMtaJourfixePerson.getPerson_2().getId());
			attrMap.put("mta_jourfixe_id", jourfixeId);
			// Planned participants are not present yet. They are told apart from actual
			// participants only by is_for_next_jourfixe.
			attrMap.put("is_anwesend", false);
			attrMap.put("is_for_next_jourfixe", true);
			list.add(th.createObject("x_mtajourfixe_person", attrMap));
		}

		//erstelle zeitmarken
		for (VirtualMtaJourfixeZeitmarke virtualJourfixeZeitmarke : milestoneMap.keySet()) {
			attrMap = new HashMap<String, Object>();
			attrMap.put("zeitmarke_id", virtualJourfixeZeitmarke.getZeitMarke().getId());
			attrMap.put("mta_jourfixe_id", jourfixeId);
			attrMap.put("datum_zeitmarke", virtualJourfixeZeitmarke.getDatum());
			TransactionElement xMtaJourfixeZeitmarkeId = th.createObject("x_mtajourfixe_zeitmarke", attrMap);
			list.add(xMtaJourfixeZeitmarkeId);

			//erstelle Textfelder (= T_Feld + Inhalt)
			for (VirtualMtaTextfeldZeitmarkeJourfixe virtualMtaTextfeldZeitmarkeJourfixe : milestoneMap
					.get(virtualJourfixeZeitmarke)) {
				attrMap = new HashMap<String, Object>();
				attrMap.put("mta_textfeld_id", virtualMtaTextfeldZeitmarkeJourfixe.getMtaTextfeld().getId());
				// Text fields refer to the link row created just above, not to the milestone
				// itself.
				attrMap.put("x_mtajourfixe_zeitmarke_id", xMtaJourfixeZeitmarkeId);
				attrMap.put("inhalt", virtualMtaTextfeldZeitmarkeJourfixe.getInhalt());
				list.add(th.createObject("x_mtatextfeld_x_zeitmarkejourfixe", attrMap));
			}

			//update reales Datum an Zeitmarke
			list.add(th.changeAttribute(virtualJourfixeZeitmarke.getZeitMarke(), "date",
					virtualJourfixeZeitmarke.getDatum()));
			if (virtualJourfixeZeitmarke.isFinished()) {
				// The finished flag goes on the link row of this jour fixe, not on the milestone.
				list.add(th.changeAttribute(xMtaJourfixeZeitmarkeId, "is_finished", true));
			}
		}
		th.execute(list);
	}

	public List<MtaJourfixe> getMtaJourfixes(MtaJourfixe jourfixe) {
		List<MtaJourfixe> jourFixes = jourfixe.getZeitlinie().getProjektElement().getJourFixes();
		// Sorts in place the list returned by the project element, using the natural order of
		// MtaJourfixe.
		Collections.sort(jourFixes);
		return jourFixes;
	}

	@SuppressWarnings("unchecked")
	public HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>> getMtaChartModelMap(ProjektElement elem) {
		if (!isServer()) {
			return (HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>>) executeOnServer(elem);
		}
		HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>> retMap = new HashMap<Zeitmarke, List<XMtajourfixeZeitmarke>>();
		for (Zeitmarke zm : elem.getMilestones()) {
			retMap.put(zm, zm.getXMtaJourfixeZeitmarken());
		}
		return retMap;
	}

	public void clearPMVarCache() {
		// The local cache is cleared first. On a client the call is then repeated on the server so
		// both sides drop their cached values.
		ProjektUtils.clearAll();
		if (!isServer()) {
			executeOnServer();
		}
	}

	@SuppressWarnings("unchecked")
	public List<PersistentEMPSObject> getObjectsFromIdString(String idList, String delimiter) {
		if (!isServer()) {
			return (List<PersistentEMPSObject>) executeOnServer(idList, delimiter);
		}

		List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();
		if ((idList == null) || idList.isEmpty()) {
			return retList;
		}
		// The delimiter is a regular expression for String.split, so characters such as "|" or "."
		// have to be escaped by the caller.
		String[] split = idList.split(delimiter);
		for (String idString : split) {
			// Tokens are trimmed, so "12, 7" with "," gives ids 12 and 7. A non-numeric or empty
			// token throws NumberFormatException.
			Long l = Long.valueOf(idString.trim());
			PersistentEMPSObject object = server.getObject(l);
			// Ids with no matching object are dropped silently, so the result can be shorter than
			// the token count.
			if (object != null) {
				retList.add(object);
			}
		}
		return retList;
	}

	public String getIDStringFromObjectList(List<? extends PersistentEMPSObject> objectList, String delimiter) {
		if (!isServer()) {
			return (String) executeOnServer(objectList, delimiter);
		}

		StringBuffer strBuff = new StringBuffer();
		boolean isFirst = true;
		for (PersistentEMPSObject persObj : objectList) {
			// Null entries are skipped and the delimiter is only placed between written ids. For
			// example, objects 3, null, 5 with ";" give "3;5". An empty list gives "".
			if (persObj != null) {
				if (!isFirst) {
					strBuff.append(delimiter);
				}
				strBuff.append(persObj.getId());
				isFirst = false;
			}
		}

		return strBuff.toString();
	}

	public KontoElement getDLKontoForNewActivity(boolean intern) {
		if (!isServer()) {
			return (KontoElement) executeOnServer(intern);
		}

		List<KontoElement> allEMPSObjects = server.getAllEMPSObjects(KontoElement.class,
				"is_stundentraeger = TRUE AND is_intern = " + String.valueOf(intern), null);
		// Returns null both when no account matches and when several do. Only a unique match is
		// returned.
		return allEMPSObjects.size() == 1 ? allEMPSObjects.get(0) : null;
	}

	public List<Long> getFilteredIDs(OrdnungsKnotenWertebereich pkWb, OrdnungsknotenKriterium kriterium,
			List<Long> source) {
		// Criteria other than GELEISTET and MAROLLE return the source ids unfiltered.
		if (kriterium == OrdnungsknotenKriterium.GELEISTET) {
			List<ProjektElement> objects = new LazyList<ProjektElement>(ProjektElement.class, source, this);
			source = new ArrayList<Long>();
			for (ProjektElement projektElement : objects) {
				final Duration geleistet = projektElement.getIstStunden();
				// Compares booked minutes against the range. A missing minimum excludes every
				// element, and a missing maximum means no upper bound. For example, a minimum of
				// 60 and no maximum keeps an element with 90 minutes.
				if (pkWb.getWertMin() != null && pkWb.getWertMin() <= geleistet.getMinutenAbsolut()
						&& (pkWb.getWertMax() == null || pkWb.getWertMax() >= geleistet.getMinutenAbsolut())) {
					source.add(projektElement.getId());
				}
			}
		} else if (kriterium == OrdnungsknotenKriterium.MAROLLE) {
			List<ProjektElement> objects = new LazyList<ProjektElement>(ProjektElement.class, source, this);
			source = new ArrayList<Long>();
			for (ProjektElement projektElement : objects) {
				if (hasRolleIn(projektElement, pkWb.getRolleId(), pkWb.getPerson_2())) {
					source.add(projektElement.getId());
				}
			}
		}
		return source;
	}

	/**
	 * True if the person holds the role on this element or on any descendant, so a parent matches
	 * through its children. The role id may be either the company role or its system role.
	 */
	private boolean hasRolleIn(ProjektElement pe, Long rolleID, Person person) {
		for (XProjektelementFirmenrollePerson x : pe.getRollen()) {
			if (ObjectUtils.equals(x.getPerson_2(), person)) {
				if (ObjectUtils.equals(rolleID, Long.valueOf(x.getFirmenrolle().getId()))
						|| ObjectUtils.equals(rolleID, Long.valueOf(x.getFirmenrolle().getSystemrolle().getId()))) {
					return true;
				}
			}
		}

		for (ProjektElement child : pe.getChildren()) {
			if (hasRolleIn(child, rolleID, person)) {
				return true;
			}
		}
		return false;
	}

	public void createXPersoenlicherOrdnungsknotenPersons(PersoenlicherOrdnungsknoten knoten, Collection<Person> neu) {
		for (Person person : neu) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("person_id", person.getId());
			map.put("persoenlicher_ordnungsknoten_id", knoten.getId());
			getObjectStore().createObject("x_persoenlicher_ordnungsknoten_person", map, null);
		}
	}

	public Set<PersoenlicherOrdnungsknoten> getPersoenlicheOrdnungsknotenForPerson(Person p) {
		Set<PersoenlicherOrdnungsknoten> retSet = new HashSet<PersoenlicherOrdnungsknoten>();

		// Covers knots the person is assigned to. The set removes knots that also appear in the
		// self-created query below.
		LazyList<XPersoenlicherOrdnungsknotenPerson> greedyList = this.getGreedyList(
				XPersoenlicherOrdnungsknotenPerson.class,
				p.getDependants(XPersoenlicherOrdnungsknotenPerson.class, "person_id"));

		for (XPersoenlicherOrdnungsknotenPerson xFilterknotenPerson : greedyList) {
			retSet.add(xFilterknotenPerson.getPersoenlicherOrdnungsknoten());
		}

		// zusaetzlich die vom Benutzer selbst erstellten Knoten
		retSet.addAll(getAll(PersoenlicherOrdnungsknoten.class, "person_id_ersteller = " + p.getId(), null));

		return retSet;
	}

	public void getOkVisibilitySetForPersoenlicherOrdnungsknoten(Person p) {
		Set<Ordnungsknoten> retSet = new HashSet<Ordnungsknoten>();
		for (final PersoenlicherOrdnungsknoten fk : getPersoenlicheOrdnungsknotenForPerson(p)) {
			retSet.addAll(fk.getOrdnungsknotenPathToRoot());
		}
	}

	@SuppressWarnings("unchecked")
	public List<Arbeitspaket> getAPsForExternalProjects(Ordnungsknoten knoten)
	{
		if (!isServer()) {
			return (List<Arbeitspaket>) executeOnServer();
		}
		List<Arbeitspaket> retList = new ArrayList<Arbeitspaket>();
		List<ProjektElement> projekte = knoten.getProjekte();

		for (ProjektElement projektElement : projekte) {
			if (projektElement.getProjektTyp().isExtern()) {
				retList.addAll(projektElement.getArbeitspakete());
			}
		}
		return retList;
	}

	@SuppressWarnings("unchecked")
	public HashMap<de.belnevex.base.util.TimeUnit, List<Integer>> getKpiValueMap(ProjektElement elem,
			Set<Arbeitspaket> aps) {
		if (!isServer()) {
			return (HashMap<de.belnevex.base.util.TimeUnit, List<Integer>>) executeOnServer(elem, aps);
		}
		HashMap<de.belnevex.base.util.TimeUnit, List<Integer>> retMap = new HashMap<de.belnevex.base.util.TimeUnit, List<Integer>>();
		DateUtil serverDate = server.getServerDate();

		List<Arbeitspaket> arbeitspakete = elem.getAllArbeitspakete();
		for (Arbeitspaket arbeitspaket : arbeitspakete) {
			if (aps.contains(arbeitspaket)) {
				final boolean erledigt = arbeitspaket.isErledigt();
				// Reduced to month precision, so all work packages ending in the same month fall
				// into one bucket.
				DateUtil realDatumEnde = arbeitspaket.getRealDatumEnde().getOnlyMonth();
				if (realDatumEnde.before(serverDate)) {
					if (!realDatumEnde.after(server.getServerDate())) {
						// Each month holds one counter per KpiModel.ModelType, indexed by ordinal.
						// A new month starts with all counters at zero.
						List<Integer> ints = retMap.get(new Month(realDatumEnde));
						if (ints == null) {
							int length = KpiModel.ModelType.values().length;
							ints = new ArrayList<Integer>(length);
							for (int i = 0; i < length; i++) {
								ints.add(0);
							}
						}

						ints.set(KpiModel.ModelType.COUNT.ordinal(), ints.get(KpiModel.ModelType.COUNT.ordinal()) + 1);
						if (erledigt) {
							ints.set(KpiModel.ModelType.COUNT_ONLY_COMPLETED.ordinal(),
									ints.get(KpiModel.ModelType.COUNT_ONLY_COMPLETED.ordinal()) + 1);
						}

						// Hours are truncated to int after rounding. The rounded hours of every
						// package are added to BOOKED_HOURS, and only those of finished packages
						// to BOOKED_HOURS_COMPLETED.
						final int stundenGerundet = (int) arbeitspaket.getIstStunden().getStundenGerundet();

						ints.set(KpiModel.ModelType.BOOKED_HOURS.ordinal(), ints.get(KpiModel.ModelType.BOOKED_HOURS.ordinal()) + stundenGerundet);
						if (erledigt) {
							ints.set(KpiModel.ModelType.BOOKED_HOURS_COMPLETED.ordinal(),
									ints.get(KpiModel.ModelType.BOOKED_HOURS_COMPLETED.ordinal()) + stundenGerundet);
						}

						// OTD and EFFICIENCY count packages that missed their due date or
						// overbooked their hours. The ONLY_COMPLETED variants count the finished
						// subset.
						if (arbeitspaket.isDueDateExceeded()) {
							ints.set(KpiModel.ModelType.OTD.ordinal(), ints.get(KpiModel.ModelType.OTD.ordinal()) + 1);
							if (erledigt) {
								ints.set(KpiModel.ModelType.OTD_ONLY_COMPLETED.ordinal(), ints.get(KpiModel.ModelType.OTD_ONLY_COMPLETED.ordinal()) + 1);
							}
						}

						if (arbeitspaket.isUeberbuchtStunden()) {
							ints.set(KpiModel.ModelType.EFFICIENCY.ordinal(), ints.get(KpiModel.ModelType.EFFICIENCY.ordinal()) + 1);
							if (erledigt) {
								ints.set(KpiModel.ModelType.EFFICIENCY_ONLY_COMPLETED.ordinal(),
										ints.get(KpiModel.ModelType.EFFICIENCY_ONLY_COMPLETED.ordinal()) + 1);
							}
						}

						// Needed because a newly created list is not in the map until this put.
						retMap.put(new Month(realDatumEnde), ints);
					}
				}
			}
		}
		return retMap;
	}

	@SuppressWarnings("unchecked")
	public HashMap<KpiMapKey, HashMap<de.belnevex.base.util.TimeUnit, List<Integer>>> getKpiModelMap(Team team,
			DateUtil start, DateUtil end) {
		if (!isServer()) {
			return (HashMap<KpiMapKey, HashMap<de.belnevex.base.util.TimeUnit, List<Integer>>>) executeOnServer(team, start, end);
		}

		final KpiModel retModel = new KpiModel(server);
		// Projects are derived from the team's work packages. The same package set is passed to
		// getKpiValueMap, so only the team's packages are counted inside each project.
		final Set<Arbeitspaket> aps = getArbeitspaketeInZeitraum(team, start, end);
		final Set<ProjektElement> projekte = getProjekte(aps);

		final List<Ordnungsknoten> oks = new LinkedList<Ordnungsknoten>();
		for (ProjektElement elem : projekte) {

			HashMap<de.belnevex.base.util.TimeUnit, List<Integer>> kpiMap = getKpiValueMap(elem, aps);
			// Projects with no package ending before the server month add no values and raise no
			// count here.
			if (!kpiMap.isEmpty()) {
				retModel.merge(elem.getId(), kpiMap);
				retModel.raiseCount(elem.getId());

				Ordnungsknoten parentOK = elem.getParentOrdnungsknoten();
				// The project's values are added to every ordering knot up to the root, so each
				// knot holds the sum of all projects below it.
				while (parentOK != null) {
					oks.add(parentOK);
					retModel.merge(parentOK.getId(), kpiMap);
					parentOK = parentOK.getParent();
				}
				// Personal ordering knots showing this project receive its values as well, but no
				// count.
				for (PersoenlicherOrdnungsknoten fk : getPersoenlicherOrdnungsknotenManager()
						.getPersoenlicheOrdnungsknotenForProject(elem)) {
					retModel.merge(fk.getId(), kpiMap);
				}
			}
		}
		// Each project raises the count of its direct parent knot, even when its KPI map was
		// empty.
		for (ProjektElement elem : projekte) {
			retModel.raiseCount(elem.getParentOrdnungsknoten().getId());
		}
		// The list can hold the same knot several times when several projects share ancestors, so
		// a parent's count is raised once per entry.
		for (Ordnungsknoten ordnungsknoten : oks) {
			final Ordnungsknoten parent = ordnungsknoten.getParent();
			if (parent != null) {
				retModel.raiseCount(parent.getId());
			}
		}
		return retModel.getMap();
	}

	public Set<ProjektElement> getProjekteInZeitraum(Team team, DateUtil start, DateUtil end) {
		if (!isServer()) {
			executeOnServer(team, start, end);
		}
		return getProjekte(getArbeitspaketeInZeitraum(team, start, end));
	}

	@SuppressWarnings("unchecked")
	private Set<ProjektElement> getProjekte(Set<Arbeitspaket> aps) {
		if (!isServer()) {
			return (Set<ProjektElement>) executeOnServer(aps);
		}
		Set<ProjektElement> projekte = new HashSet<ProjektElement>();
		for (Arbeitspaket ap : aps) {
			// Work packages are mapped to the root of their project tree. Only external roots
			// (Projekttyp.EXT) are kept, and the set merges packages of the same project.
			ProjektElement rootElement = ap.getProjektElement().getRootElement();
			if (rootElement.getProjektTyp() == Projekttyp.EXT) {
				projekte.add(rootElement);
			}
		}
		return projekte;
	}

	@SuppressWarnings("unchecked")
	public Set<Arbeitspaket> getArbeitspaketeInZeitraum(Team team, DateUtil start, DateUtil end) {
		if (!isServer()) {
			return (Set<Arbeitspaket>) executeOnServer(team, start, end);
		}
		Set<Arbeitspaket> aps = new HashSet<Arbeitspaket>();
		// Team assignments are taken from the team and all its subteams without regard to the
		// period. Person assignments below are limited to persons in the period.
		Collection<Team> allTeams = team.getAllTeams();
		allTeams.add(team);
		for (Team team2 : allTeams) {
			List<APZuordnungTeam> apZuordnungen = team2.getAPZuordnungen();
			for (APZuordnungTeam apZuordnungTeam : apZuordnungen) {
				aps.add(apZuordnungTeam.getArbeitspaket());
			}
		}

		// Persons are collected recursively through subteams for the period from start to end.
		List<Person> personsInZeitraumRekursiv = team.getPersonsInZeitraumRekursiv(start, end);
		log.info("anzahl personen für {} {}:  {}", start, end, personsInZeitraumRekursiv.size());

		for (Person person : personsInZeitraumRekursiv) {
			List<APZuordnungPerson> apZuordnungen = person.getAPZuordnungen();
			for (APZuordnungPerson apZuordnung : apZuordnungen) {
				aps.add(apZuordnung.getArbeitspaket());
			}
		}
		return aps;
	}

	@SuppressWarnings("unchecked")
	public List<PpmBewertungskriterium> getAllPpmBewertungsKriterien() {
		if (!isServer()) {
			return (List<PpmBewertungskriterium>) executeOnServer();
		}

		// Sorted by id, so the order is stable between calls.
		return getAll(PpmBewertungskriterium.class, null, Collections.singletonList("id"));
	}

	@SuppressWarnings("unchecked")
	public List<ProjektUntertyp> getAllPut(List<Geschaeftsbereich> gbs, Projekttyp pTyp) {
		if (!isServer()) {
			return (List<ProjektUntertyp>) executeOnServer(gbs, pTyp);
		}

		List<ProjektUntertyp> unterTypen = new LinkedList<ProjektUntertyp>();
		for (Geschaeftsbereich geschaeftsbereich : gbs) {
			// Subtypes are concatenated per business area in the order of gbs. Duplicates across
			// areas are kept.
			unterTypen.addAll(server.getPM().getProjektUnterTypenForGbPtyp(geschaeftsbereich, pTyp));
		}
		return unterTypen;
	}

	public KontoElement getErstbestesErloesKonto() {
		if (!isServer()) {
			return (KontoElement) executeOnServer();
		}
		// "*" matches all accounts. The first revenue account in search order is returned, or null
		// if there is none.
		final List<KontoElement> allKontenDieGerechnetWerden = server.searchKontoElementByName("*");
		for (KontoElement kontoElement : allKontenDieGerechnetWerden) {
			if (kontoElement.getIsErloesKonto()) {
				return kontoElement;
			}
		}
		return null;
	}
}
