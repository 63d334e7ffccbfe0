package de.belnevex.emps.server.dataModel;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.ClientObjectStore;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Anwesenheitsliste;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten.FavoritenAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten.FavoritenAPZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten.FavoritenAPZuordnungTeam;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort,
IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson {

	/**
	 * Own workflows are put after inherited ones, so for the same type the own workflow replaces
	 * the inherited one. The result holds at most one workflow per type, in no fixed order.
	 */
	public List<Workflow> getWorkflowsVerfuegbar() {
		HashMap<WorkflowType, Workflow> hm = new HashMap<WorkflowType, Workflow>();
		for (Workflow geerbt : getWorkflowsGeerbt()) {
			hm.put(geerbt.getType(), geerbt);
		}
		for (Workflow eigener : getWorkflowsEigene()) {
			hm.put(eigener.getType(), eigener);
		}
		List<Workflow> list = new ArrayList<Workflow>();
		Set<WorkflowType> keySet = hm.keySet();
		for (WorkflowType type : keySet) {
			list.add(hm.get(type));
		}
		return list;
	}

	public List<Workflow> getWorkflowsEigene() {
		List<Workflow> list = new ArrayList<Workflow>();
		for (XPersonWorkflow element : getXPersonWorkflow()) {
			list.add(element.getWorkflow());
		}
		return list;
	}

	@Override
	public List<Workflow> getWorkflowsGeerbt() {
		List<Workflow> list = new ArrayList<Workflow>();
		// Asks every known workflow type, so the result has at most one inherited workflow per
		// type.
		List<WorkflowType> listWT = getAll(WorkflowType.class);
		for (WorkflowType type : listWT) {
			Workflow workflow = getWorkflowGeerbt(type);
			if (workflow != null) {
				list.add(workflow);
			}
		}
		return list;
	}

	@Override
	public Workflow getWorkflowGeerbt(WorkflowType type) {
		Workflow workflow = null;
		OrganisationsElement oe = this;
		// Walks up the Einsatz parents until one has its own workflow of this type or inherits
		// one; null once the top is reached without a match.
		while (workflow == null && oe.getEinsatzParent() != null) {
			oe = oe.getEinsatzParent();
			workflow = oe.getWorkFlowEigen(type);
			if (workflow == null) {
				workflow = oe.getWorkflowGeerbt(type);
			}
		}
		return workflow;
	}

	public Workflow getWorkflow(WorkflowType workflowType) {
		for (Workflow element : getWorkflowsVerfuegbar()) {
			if (element.getType().equals(workflowType)) {
				return element;
			}
		}
		return null;
	}

	@Override
	public Workflow getWorkFlowEigen(WorkflowType tpye) {
		for (Workflow element : getWorkflowsEigene()) {
			if (element.getType().equals(tpye)) {
				return element;
			}
		}
		return null;
	}

	/**
	 * Erzeugt einen Favoriteneintrag für ein APZuordnungPerson oder einen
	 * Favoriteneintrag für eine APZuordnungTeam (jenachdem welcher Typ
	 * übergeben wird)
	 */
	public void createXPersonAbstractAPZuordnung(IAbstractAPZuordnung az) {
		// Anything that is not an APZuordnungPerson is stored as a team favourite.
		if (az instanceof APZuordnungPerson) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("person_id", this.getId());
			map.put("apzuordnung_person_id", az);
			createObject(FavoritenAPZuordnungPerson.class, map);
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("person_id", this.getId());
			map.put("apzuordnung_team_id", az);
			createObject(FavoritenAPZuordnungTeam.class, map);
		}
	}

	/**
	 * Liefert Favoriteneinträge für APZuordnungPerson und APZuordnungTeam
	 */
	public List<FavoritenAPZuordnung> getFavoritenAPZuordnung() {
		List<FavoritenAPZuordnung> ret = new ArrayList<FavoritenAPZuordnung>();
		ret.addAll(this.<FavoritenAPZuordnungPerson> getLazyList(FavoritenAPZuordnungPerson.class, this.<FavoritenAPZuordnungPerson> getDependants(FavoritenAPZuordnungPerson.class)));
		ret.addAll(this.<FavoritenAPZuordnungTeam> getLazyList(FavoritenAPZuordnungTeam.class, this.<FavoritenAPZuordnungTeam> getDependants(FavoritenAPZuordnungTeam.class)));
		return ret;
	}

	public List<Anwesenheitsliste> getAnwesenheitslisten() {
		List<XAnwesenheitslistePerson> xlist = this.<XAnwesenheitslistePerson> getLazyList(XAnwesenheitslistePerson.class, this.<XAnwesenheitslistePerson> getDependants(XAnwesenheitslistePerson.class));
		List<Anwesenheitsliste> list = new ArrayList<Anwesenheitsliste>();
		for (XAnwesenheitslistePerson xap : xlist) {
			list.add(xap.getAnwesenheitsliste());
		}
		return list;
	}

	public List<Anwesenheitsliste> getAnwesenheitslistenEigene() {
		return this.<Anwesenheitsliste> getLazyList(Anwesenheitsliste.class, this.<Anwesenheitsliste> getDependants(Anwesenheitsliste.class));
	}

	public List<SimpleTreeNode> getHistoryAsTreeNodes(String modelKey, String moduleName) {
		return getHistoryAsTreeNodes(Collections.singletonList(modelKey), moduleName);
	}

	public List<SimpleTreeNode> getHistoryAsTreeNodes(List<String> modelKeys, String moduleName) {
		ObjectStore os = getObjectStore();
		if (os instanceof ClientObjectStore) {
			ClientObjectStore nos = (ClientObjectStore) os;
			// single quotes in the module name are doubled for the SQL literal
			String selectionString = "person_id = " + getId() + " AND is_favoriten_eintrag = false " + " AND modulname = '" + (moduleName == null ? null : moduleName.replace("'", "''")) + "'";
			List<Long> ids = new LinkedList<Long>();
			List<Map> eval = nos.evaluate(Arrays.asList("object_id"), Arrays.asList("personalhistory"), selectionString);
			for (Map map : eval) {
				// Unlike the favourites query, null ids are kept here, so the result always has
				// one slot per history row.
				ids.add((Long) map.get("object_id"));
			}
			// The list is pre-filled with nulls, one per history id, so a position stays null
			// unless some model key yields a node with an icon key for it. For the same index a
			// later model key overwrites an earlier one.
			List<SimpleTreeNode> ret = new ArrayList<SimpleTreeNode>(Collections.<SimpleTreeNode> nCopies(ids.size(), null));
			for (String modelKey : modelKeys) {
				List<SimpleTreeNode> treeNodeData = nos.getTreeNodeData(modelKey, ids);
				for (int i = 0; i < treeNodeData.size(); i++) {
					SimpleTreeNode simpleTreeNode = treeNodeData.get(i);
					if (simpleTreeNode.getTreeNodeIconKey() != null) {
						ret.set(i, simpleTreeNode);
					}
				}
			}
			return ret;
		} else {
			throw new RuntimeException("Only available on client");
		}
	}

	public List<SimpleTreeNode> getFavoritenAsTreeNodes(String modelKey, String moduleName) {
		ObjectStore os = getObjectStore();
		if (os instanceof ClientObjectStore) {
			// History rows flagged as favourite entries; rows with a null id are skipped.
			ClientObjectStore nos = (ClientObjectStore) os;
			// single quotes in the module name are doubled for the SQL literal
			String selectionString = "person_id = " + getId() + " AND is_favoriten_eintrag = true " + " AND modulname = '" + (moduleName == null ? null : moduleName.replace("'", "''")) + "'";
			List<Long> ids = new LinkedList<Long>();
			List<Map> eval = nos.evaluate(Arrays.asList("object_id"), Arrays.asList("personalhistory"), selectionString);
			for (Map map : eval) {
				Long id = (Long) map.get("object_id");
				if (id != null) {
					ids.add(id);
				}
			}
			return nos.getTreeNodeData(modelKey, ids);
		} else {
			throw new RuntimeException("Only available on client");
		}
	}

	/**
	 * Only the client caches these values; on the server both are recomputed on every call.
	 */
	public void resetEinsetzbarkeit() {
		if (!isServer()) {
			anzahlEinsetzbareTage = null;
			einsetzbarAb = null;
		}
	}

	public List<IAbstractBuchbareAPZuordnung> getBuchbareZuordnungen() {
		List<IAbstractBuchbareAPZuordnung> ret = new ArrayList<IAbstractBuchbareAPZuordnung>();
		ret.addAll(getAPZuordnungen());
		if (getTeam() != null) {
			ret.addAll(getTeam().getAPZuordnungen());
		}
		return ret;
	}

	private DateUtil einsetzbarAb = null;

	public DateUtil getEinsetzbarAb() {
		if (!isServer()) {
			if (this.einsetzbarAb == null) {
				this.einsetzbarAb = (DateUtil) executeOnServer();
			}
			return this.einsetzbarAb;
		} else {
			DateUtil einsetzbarAb = new DateUtil();
			for (IAbstractAPZuordnung map : getBuchbareZuordnungen()) {
				DateUtil start = map.getRealDatumStart();
				DateUtil end = map.getRealDatumEnde();
				// A zuordnung moves the date only if it has started by the current candidate and
				// ends after it; the candidate then jumps to the day after its end. Because the
				// candidate can move, zuordnungen after a gap only count when they come later in
				// the list. Example: candidate 10th, zuordnung 5th to 20th gives 21st; a later
				// zuordnung from the 21st to the 25th then gives 26th, but if that one came first
				// in the list it would not be counted.
				if (end.afterDate(einsetzbarAb) && !start.afterDate(einsetzbarAb)) {
					einsetzbarAb = DateUtil.max(einsetzbarAb, end.addDay(1));
				}
			}
			return einsetzbarAb;
		}
	}

	private Integer anzahlEinsetzbareTage = null;

	public int getAnzahlEinsetzbareTage(DateUtil einsetzbarAb) {
		if (!isServer()) {
			// The first result is cached for any argument; a later call with another date returns
			// the cached count until resetEinsetzbarkeit clears it.
			if (anzahlEinsetzbareTage == null)
				anzahlEinsetzbareTage = (Integer) executeOnServer(einsetzbarAb);
			return anzahlEinsetzbareTage.intValue();
		} else {
			Date nextAPDate = null;
			for (IAbstractAPZuordnung map : getBuchbareZuordnungen()) {
				DateUtil start = map.getRealDatumStart();
				DateUtil end = map.getRealDatumEnde();
				// Every zuordnung starting after einsetzbarAb overwrites nextAPDate, so the last
				// one in list order wins, not the earliest. One that overlaps einsetzbarAb sets it
				// to einsetzbarAb itself, giving zero days.
				if (start.afterDate(einsetzbarAb)) {
					nextAPDate = start;
					continue;
				}
				if (!end.beforeDate(einsetzbarAb)) {
					nextAPDate = einsetzbarAb;
				}
			}
			// -1 means there is no zuordnung on or after einsetzbarAb, so the count is unbounded.
			if (nextAPDate == null) {
				return -1;
			}
			return DateUtil.differenzInTag(nextAPDate, einsetzbarAb);
		}
	}

	public List<APZuordnungPerson> getAllArbeitspaketePersonalvermittlung() {
		return getAllArbeitspaketePersonalvermittlung(null);
	}

	/**
	 * Liefert alle Arbeitspaket-zuordnung zur Personalvermittlung
	 */
	public List<APZuordnungPerson> getAllArbeitspaketePersonalvermittlung(Date datum) {
		if (!isServer()) {
			return (List<APZuordnungPerson>) executeOnServer(datum);
		} else {
			List<APZuordnungPerson> alleZuordnungen = new ArrayList<APZuordnungPerson>();
			for (IAbstractAPZuordnung map : getAPZuordnungen()) {
				// Only zuordnungen of projects of type PV count as Personalvermittlung.
				if (map instanceof APZuordnungPerson && map.getArbeitspaket().getProjektElement().getProjektTyp() == Projekttyp.PV) {
					alleZuordnungen.add((APZuordnungPerson) map);
				}
			}

			if (datum == null) {
				return alleZuordnungen;
			} else {
				List<APZuordnungPerson> ret = new ArrayList<APZuordnungPerson>();
				for (APZuordnungPerson zuordnungen : alleZuordnungen) {
					// Both bounds are inclusive. A missing start counts as the epoch, and a
					// missing end leaves the zuordnung open-ended.
					long current = datum.getTime();
					long start = 0;
					if (zuordnungen != null) {
						Date realLaufzeitStart = zuordnungen.getRealLaufzeitStart();
						if (realLaufzeitStart != null) {
							start = realLaufzeitStart.getTime();
						}
						Date realLaufzeitEnde = zuordnungen.getRealLaufzeitEnde();
						if (realLaufzeitEnde != null) {
							long ende = realLaufzeitEnde.getTime();
							if (current >= start && current <= ende) {
								ret.add(zuordnungen);
							}
						} else {
							if (current >= start)
								ret.add(zuordnungen);
						}
					}
				}
				return ret;
			}
		}
	}

	public List<RemStundensatz> getAllRemStundensatz() {
		return this.<RemStundensatz> getLazyList(RemStundensatz.class, getAllRemStundensatzDependency().getDependencies());
	}

	private Dependency getAllRemStundensatzDependency() {
		return getDependancy(RemStundensatz.class, Arrays.asList("datum desc"));
	}

	public RemStundensatz getCurrentRemStundensatz() {
		List<RemStundensatz> allRemStundensatz = getAllRemStundensatz();
		// Compares dates only, taking today from the server clock.
		DateUtil heute = new DateUtil(getServerDate()).getOnlyDate();
		if (allRemStundensatz != null && !allRemStundensatz.isEmpty()) {
			// The list is sorted by date, newest first, so the first entry not after today is the
			// rate in force; null if every rate lies in the future.
			for (RemStundensatz remStundensatz : allRemStundensatz) {
				DateUtil datum = remStundensatz.getDatum();
				if (!datum.after(heute)) {
					return remStundensatz;
				}
			}
		}
		return null;
	}

	public RemStundensatz createRemStundensatz(Date datum) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("datum", datum);
		return (RemStundensatz) getObject(createObject(RemStundensatz.class, map));
	}

	public List<Statistics> getStatistics() {
		List<StatisticsHeader> statisticsHeader = getStatisticsHeader();
		if (statisticsHeader != null && !statisticsHeader.isEmpty()) {
			// Joins every header id with "or". Returns null, not an empty list, when the person
			// has no headers or no statistics.
			String selection = "header_id=" + statisticsHeader.get(0).getId();
			for (int i = 1; i < statisticsHeader.size(); i++) {
				selection += " or header_id=" + statisticsHeader.get(i).getId();
			}
			return getStatistics(selection);
		}
		return null;
	}

	public List<StatisticsHeader> getStatisticsHeader() {
		List<String> sort = Arrays.asList("date");

		List<StatisticsHeader> statisticsList = getAll(StatisticsHeader.class, "person_id=" + this.getId(), sort);
		if (!statisticsList.isEmpty()) {
			return statisticsList;
		}
		return null;
	}

	private List<Statistics> getStatistics(String selection) {
		List<String> sort = Arrays.asList("date");
		List<Statistics> statisticsList = getAll(Statistics.class, selection, sort);
		if (!statisticsList.isEmpty()) {
			return statisticsList;
		}
		return null;
	}

	@Override
	public Bewertbar getBewertbarTyp() {
		return Bewertbar.PERSON;
	}

	public List<Workflow> getWorkflows(boolean onlyActiveWf) {
		List<Workflow> ret = null;
		if (!isServer()) {
			ret = (List<Workflow>) executeOnServer(onlyActiveWf);
		} else {
			List<Workflow> antragstellerWorkflows = getAntragstellerWorkflows(onlyActiveWf);
			List<Workflow> initiatorWorkflows = getInitiatorWorkflows(onlyActiveWf);
			// Merged through a set, so a workflow where the person is both initiator and applicant
			// appears only once; the order is not defined.
			Set<Workflow> set = new HashSet<Workflow>(antragstellerWorkflows);
			set.addAll(initiatorWorkflows);
			ret = new ArrayList<Workflow>(set);
		}
		return ret;
	}

	public List<Workflow> getInitiatorWorkflows(boolean onlyActiveWf) {
		if (!onlyActiveWf) {
			return getLazyList(Workflow.class, getDependants(Workflow.class, "initiator_person_id"));
		} else {
			// Active means the status is not the one whose java_constant is 2.
			String searchExpr = "initiator_person_id = " + getId() + " AND a_workflow_status_id != " + "(select id from a_workflow_status WHERE java_constant = 2)";
			return getAll(Workflow.class, searchExpr, null);
		}
	}

	public List<Workflow> getAntragstellerWorkflows(boolean onlyActiveWf) {
		String query = "";
		if (onlyActiveWf) {
			// Workflows where the person is the applicant are found through their Urlaub entries.
			query = "SELECT wfsid FROM " + "(select urlaub_id, id as wfsid from workflow where workflow.a_workflow_status_id != " + "(select id from a_workflow_status WHERE java_constant = 2)" + ") as wfs INNER JOIN " + "(select urlaub.id from urlaub where urlaub.person_id = " + getId() + ") as urls on wfs.urlaub_id = urls.id";
		} else {
			query = "SELECT wfs.id as wfsid FROM " + "workflow as wfs INNER JOIN " + "(select urlaub.id from urlaub where urlaub.person_id = " + getId() + ") as urls on wfs.urlaub_id = urls.id";
		}
		List<Map> maps = getObjectStore().evaluate(Arrays.asList("wfsid"), Arrays.asList("(" + query + ")" + "as blub"), null);
		List<Long> ret = new LinkedList<Long>();
		if (maps != null) {
			for (Map map : maps) {
				Long id = (Long) map.get("wfsid");
				if (id != null) {
					ret.add(id);
				}
			}
		}
		return getGreedyList(Workflow.class, ret);
	}

	public XObjectAdresse createAndGetXObjectAdresse(Adresse ad, AdressTyp typ) {

		// If an address of this type already exists, it is returned and ad is ignored; a new one
		// is created only when none matches.
		for (XObjectAdresse element : getXObjectAdressen()) {
			if (element.getAdressTyp() != null && element.getAdressTyp().equals(typ)) {
				return element;
			}
		}
		return createXObjectAdresse(ad, typ);
	}
}
