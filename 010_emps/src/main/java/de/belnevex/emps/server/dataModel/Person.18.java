package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.WorkingDayModel;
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
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Anwesenheitsliste;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten.FavoritenAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten.FavoritenAPZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten.FavoritenAPZuordnungTeam;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;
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


public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar,
        KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable,
        IPersonalEinsatzRessource {

    public List<XTeamFirmenrollePerson> getTeamRolesConsideInheritance()
    {
        List<String> sortCriteria = new LinkedList<String>();
        sortCriteria.add("(select firmenrolle.prioritaet from firmenrolle where  x_team_firmenrolle_person.firmenrolle_id = firmenrolle.id)");
        String selectionExpression = "person_id = " + getId() + " and x_team_firmenrolle_person_id IS NULL";
        return getAll(XTeamFirmenrollePerson.class,selectionExpression , sortCriteria);
    }

	public List<XMeldungPerson> getAllMeldungen() {
		if (!isServer())
			return (List<XMeldungPerson>) executeOnServer();

		// Missing archive options are created before reading, so every archivable status has one
		// when the messages are used.
		ensureMeldungsArchivOptionenVorhanden();

		return getGreedyList(XMeldungPerson.class, getDependants(XMeldungPerson.class));
	}

	public List<XMeldungPerson> getAllOperativeMeldungen() {

		if (!isServer())
			return (List<XMeldungPerson>) executeOnServer();

		ensureMeldungsArchivOptionenVorhanden();

		return getAllGreedy(XMeldungPerson.class, "archiviert = false AND person_id = " + getId(), null);
	}

	public List<XMeldungPerson> getAllArchivierteMeldungen() {

		if (!isServer())
			return (List<XMeldungPerson>) executeOnServer();

		ensureMeldungsArchivOptionenVorhanden();

		return getAllGreedy(XMeldungPerson.class, "archiviert = true AND person_id = " + getId(), null);
	}

	// Legt fuer jeden archivierbaren Meldestatus fehlende Archivoptionen an
	private void ensureMeldungsArchivOptionenVorhanden() {
		// On the client the work is delegated to the server, so archive options are only ever
		// created server-side.
		if (!isServer()) {
			executeOnServer();
			return;
		}

		for (MeldeStatus status : DataServer.getInstance(getObjectStore()).getMeldungsmanagement()
				.getArchivierbareMeldeStatus(true)) {
			if (getMeldungsArchivOptionen(status) == null) {
				createMeldungsArchivOptionenFuer(status);
			}
		}
	}

	public List<Skills> searchSkills(String selectedValue, ISprachen sprache) {
		// A null search value yields an empty list rather than running the query.
		if (selectedValue == null) {
			return new ArrayList<Skills>(0);
		}

		String pattern = StringUtils.arrangeSearchString(selectedValue);
		// The search pattern maps '*' to '%' and '?' to '_' for LIKE, and doubles single quotes so
		// the value cannot end the SQL literal; matching is case-insensitive because both sides
		// are lowercased.
		String sqlWildcard = pattern.toLowerCase().replace('*', '%').replace('?', '_').replace("'", "''");


		String selected = "id IN (SELECT object_id FROM freie_texte WHERE LOWER (name) LIKE '" + sqlWildcard
				+ "' AND object_id IN (SELECT id FROM skills WHERE skills_id IS NOT null) AND sprachen_id IN (SELECT id FROM sprachen WHERE iso2 = '"
				+ sprache.getIso2() + "')) AND id in (select skills_id from x_skills_person where person_id="
				+ getId() + ")";
		return getAll(Skills.class, selected, null);
	}

	public List<Workflow> getWorkflowsVerfuegbar() {
		HashMap<WorkflowType, Workflow> hm = new HashMap<WorkflowType, Workflow>();
		for (Workflow geerbt : getWorkflowsGeerbt()) {
			hm.put(geerbt.getType(), geerbt);
		}

		for (Workflow eigener : getWorkflowsEigene()) {
			// Own workflows are put after inherited ones, so for the same type the person's own
			// workflow replaces the inherited one in the map.
			hm.put(eigener.getType(), eigener);
		}
		
		List<Workflow> list = new ArrayList<Workflow>();
		
		// The result order follows HashMap key order, so callers must not rely on any ordering of
		// the returned workflows.
		for (WorkflowType type : hm.keySet()) {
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
		// Walks up the Einsatz parent chain and stops at the first level that has a workflow of
		// this type, own or inherited; returns null once the top has no parent.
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

	public Workflow getWorkflowForNeueAbwesenheitsart(AbwesenheitsartAnTag abw) {
		if (!isServer())
			return (Workflow) executeOnServer(abw);
		Workflow ret = null;
		// Returns null for a null argument, for entries that are not an absence, and for absences
		// with neither flag set.
		if (abw != null && abw.isAbwesenheit()) {
			if (abw.getBeantragungspflichtig()) {
				// The workflow type is looked up by its Java constant; requests that must be
				// applied for take precedence over those that only need notification.
				ret = getWorkflow(getObjectsByJavaConstant(WorkflowType.class, 16));
			} else if (abw.getInformationspflichtig()) {
				ret = getWorkflow(getObjectsByJavaConstant(WorkflowType.class, 6));
			}
		}
		return ret;
	}
	
	
	public void createXPersonAbstractAPZuordnung(IAbstractAPZuordnung az){
		// Anything that is not an APZuordnungPerson is stored as a team favorite, so only these
		// two kinds of assignment may be passed in.
		if(az instanceof APZuordnungPerson){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("person_id", this.getId());
			map.put("apzuordnung_person_id", az);
			createObject(FavoritenAPZuordnungPerson.class, map);
		}
		else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("person_id", this.getId());
			map.put("apzuordnung_team_id", az);
			createObject(FavoritenAPZuordnungTeam.class, map);
		}
	}


	public List<FavoritenAPZuordnung> getFavoritenAPZuordnung(){
		List<FavoritenAPZuordnung> ret = new ArrayList<FavoritenAPZuordnung>();
		ret.addAll(getLazyList(FavoritenAPZuordnungPerson.class, getDependants(FavoritenAPZuordnungPerson.class)));
		ret.addAll(getLazyList(FavoritenAPZuordnungTeam.class, getDependants(FavoritenAPZuordnungTeam.class)));
		return ret;
	}

	public List<Anwesenheitsliste> getAnwesenheitslisten() {
		List<XAnwesenheitslistePerson> xlist = getLazyList(XAnwesenheitslistePerson.class,
				getDependants(XAnwesenheitslistePerson.class));
		List<Anwesenheitsliste> list = new ArrayList<Anwesenheitsliste>();
		for (XAnwesenheitslistePerson xap : xlist) {
			list.add(xap.getAnwesenheitsliste());
		}
		return list;
	}

	public List<Anwesenheitsliste> getAnwesenheitslistenEigene() {
		return getLazyList(Anwesenheitsliste.class, getDependants(Anwesenheitsliste.class));
	}
	
	public List<SimpleTreeNode> getHistoryAsTreeNodes(String modelKey, String moduleName) {
		return getHistoryAsTreeNodes(Collections.singletonList(modelKey), moduleName);
	}
	
	public List<SimpleTreeNode> getHistoryAsTreeNodes(List<String> modelKeys, String moduleName) {
		ObjectStore os = getObjectStore();
		// History and favorites are read through the client store only; on the server this throws.
		if (os instanceof ClientObjectStore) {
		    ClientObjectStore nos = (ClientObjectStore) os;
			String selectionString = "person_id = " + getId() + " AND " +
									"is_favoriten_eintrag = false  AND " + 
									"modulname = '" + quoteSqlLiteral(moduleName) + "'";

			List<Long> ids = new LinkedList<Long>();
			List<Map> eval = nos.evaluate(
				Arrays.asList(new String[] { "object_id" }),
				Arrays.asList(new String[] { "personalhistory" }),
				selectionString
			);
			
			for (Map map : eval) {
				ids.add((Long)map.get("object_id"));
			}
			


			// The result starts as one null slot per history id; for each model key, a node
			// replaces the slot at the same index only if it has an icon key, so later keys win
			// and slots stay null when no key yields an icon.
			List<SimpleTreeNode> ret = new ArrayList<SimpleTreeNode>(Collections.nCopies(ids.size(), (SimpleTreeNode) null));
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
		} 
		else {
			throw new RuntimeException("Only available on client");
		}
	}
	
	public List<SimpleTreeNode> getFavoritenAsTreeNodes(String modelKey, String moduleName) {
		ObjectStore os = getObjectStore();
		if (os instanceof ClientObjectStore) {
		    ClientObjectStore nos = (ClientObjectStore) os;
			String selectionString = "person_id = " + getId() + " AND " +
									"is_favoriten_eintrag = true  AND " + 
									"modulname = '" + quoteSqlLiteral(moduleName) + "'";

			List<Long> ids = new LinkedList<Long>();
			List<Map> eval = nos.evaluate(
					Arrays.asList(new String[] { "object_id" }),
					Arrays.asList(new String[] { "personalhistory" }),
					selectionString
				);				
				for (Map map : eval) {
					ids.add((Long)map.get("object_id"));      
				}
			return nos.getTreeNodeData(modelKey, ids);
		} 
		else {
			throw new RuntimeException("Only available on client");
		}
	}

	
	private static String quoteSqlLiteral(String value) {
		// String.valueOf turns a null module name into the text "null" instead of failing, and
		// quotes are doubled for the SQL literal.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Only the client caches these two values, so only the client has anything to clear; call this
	 * after assignments change so the next read goes back to the server.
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
	@SuppressWarnings("unchecked")
	public DateUtil getEinsetzbarAb() {
		// On the client the first result is cached until resetEinsetzbarkeit, so later assignment
		// changes are not seen before a reset.
		if (!isServer()) {
			if (this.einsetzbarAb == null) {
				this.einsetzbarAb = (DateUtil) executeOnServer();
			}
			return this.einsetzbarAb;
		}
		else {
			DateUtil einsetzbarAb = new DateUtil();
			
				// Starting from today, each assignment that runs over the current date pushes it
				// to the day after that assignment's end. Example: today is the 1st and an
				// assignment runs from the 1st to the 10th, so the result becomes the 11th. The
				// outcome depends on the order assignments are visited, because one that starts
				// after the current date is skipped even if a later step would reach it.
				for (IAbstractAPZuordnung map : getBuchbareZuordnungen()) {
					final DateUtil start = map.getRealDatumStart();
					final DateUtil end = map.getRealDatumEnde();
					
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
			// The cached count ignores the argument once set, so a call with another date returns
			// the first answer until resetEinsetzbarkeit.
			if (anzahlEinsetzbareTage == null) {
				anzahlEinsetzbareTage = (Integer) executeOnServer(einsetzbarAb);
			}
			return anzahlEinsetzbareTage;
		}
		else {
				Date nextAPDate = null;
				for (IAbstractAPZuordnung map : getBuchbareZuordnungen()) {
					final DateUtil start = map.getRealDatumStart();
					final DateUtil end = map.getRealDatumEnde();
					
					// The last assignment visited decides nextAPDate, not the earliest one; an
					// assignment that covers the given date sets it to that date, giving zero
					// days.
					if (start.afterDate(einsetzbarAb)) {
						nextAPDate = start;
					}
					else if (!end.beforeDate(einsetzbarAb)) {
						nextAPDate = einsetzbarAb;
					}
					
				}
				if (nextAPDate == null) {
					// -1 means no assignment lies on or after the given date.
					return -1;
				}
				else {
					return DateUtil.differenzInTag(nextAPDate, einsetzbarAb);
				}
		}
		
	}

	public List<APZuordnungPerson> getAllArbeitspaketePersonalvermittlung() {
		return getAllArbeitspaketePersonalvermittlung(null);
	}

	@SuppressWarnings("unchecked")
	public List<APZuordnungPerson> getAllArbeitspaketePersonalvermittlung(Date datum) {
		if (!isServer()) {
			return (List<APZuordnungPerson>) executeOnServer(datum);
		}
		List<APZuordnungPerson> alleZuordnungen = new ArrayList<APZuordnungPerson>();
		for (IAbstractAPZuordnung map : getAPZuordnungen()) {
			// Only person assignments whose project is of type PV are kept.
			if (map instanceof APZuordnungPerson && map.getArbeitspaket().getProjektElement().getProjektTyp() == Projekttyp.PV) {
				alleZuordnungen.add((APZuordnungPerson) map);
			}
		}

		if (datum == null) {
			return alleZuordnungen;
		}
		else {
			List<APZuordnungPerson> ret = new ArrayList<APZuordnungPerson>();
			for (APZuordnungPerson zuordnungen : alleZuordnungen) {
				// A missing real start counts as the epoch, and a missing real end counts as
				// open-ended; both bounds are inclusive.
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

					}
					else if (current >= start) {
						ret.add(zuordnungen);
					}
				}

			}
			return ret;
		}
	}

	public List<RemStundensatz> getAllRemStundensatz() {
		return getLazyList(RemStundensatz.class, getAllRemStundensatzDependency().getDependencies());
	}

	private Dependency getAllRemStundensatzDependency() {
		// Sorted newest date first, which getCurrentRemStundensatz relies on.
		return getDependancy(RemStundensatz.class, Arrays.asList("datum desc"));
	}

	public RemStundensatz getCurrentRemStundensatz() {
		List<RemStundensatz> allRemStundensatz = getAllRemStundensatz();
		DateUtil heute = new DateUtil(getServerDate());
		if (allRemStundensatz != null && allRemStundensatz.size() > 0) {
			// The server date is cut to the day so that a rate dated today counts as current.
			heute.makeOnlyDate();
			for (RemStundensatz remStundensatz : allRemStundensatz) {
				DateUtil datum = remStundensatz.getDatum();
				// With newest first, the first rate not dated after today is the one in force;
				// rates that only lie in the future give null.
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
		// Builds an OR over all header ids; returns null, not an empty list, when there are no
		// headers or no statistics.
		if (statisticsHeader != null && statisticsHeader.size() >= 1 ) {
			String selection = "header_id=" + statisticsHeader.get(0).getId();
			for (int i = 1; i < statisticsHeader.size(); i++){
				selection = selection + " or header_id=" + statisticsHeader.get(i).getId();
			}
			return getStatistics(selection);
		}
		return null;
	}

	public List<StatisticsHeader> getStatisticsHeader() {
		List<String> sort = Arrays.asList(new String[] { "date" });
		List<StatisticsHeader> statisticsList = getAll(StatisticsHeader.class, "person_id=" + this.getId(), sort);
		if (statisticsList.size() >= 1) {
			return statisticsList;
		} else {
			return null;
		}
	}
	
	private List<Statistics> getStatistics(String selection) {
		List<String> sort = Arrays.asList(new String[] { "date" });
		List<Statistics> statisticsList = getAll(Statistics.class, selection, sort);
		if (statisticsList.size() >= 1) {
			return statisticsList;
		} else {
			return null;
		}
	}


	@Override
	public Bewertbar getBewertbarTyp() {
		return Bewertbar.PERSON;
	}

	public List<Workflow> getWorkflows(boolean onlyActiveWf) {
		List<Workflow> ret;
		if (!isServer())
			ret = (List<Workflow>) executeOnServer(onlyActiveWf);
		else {
			List<Workflow> antragstellerWorkflows = getAntragstellerWorkflows(onlyActiveWf);
			List<Workflow> initiatorWorkflows = getInitiatorWorkflows(onlyActiveWf);
			// The set removes workflows found both as applicant and as initiator, so the result
			// has no duplicates and no defined order.
			Set<Workflow> set = new HashSet<Workflow>(antragstellerWorkflows);
			set.addAll(initiatorWorkflows);
			ret = new ArrayList<Workflow>(set);
		}
		return ret;
	}

	public List<Workflow> getInitiatorWorkflows(boolean onlyActiveWf) {
		if (!onlyActiveWf)
			return getLazyList(Workflow.class, getDependants(Workflow.class, "initiator_person_id"));
		else {
			// Java constant 2 marks the workflow status that is excluded when only active
			// workflows are wanted.
			String searchExpr = "initiator_person_id = " + this.getId() + " AND a_workflow_status_id != (select id from a_workflow_status WHERE java_constant = " + 2 + ")"; 
			return getAll(Workflow.class, searchExpr, null);
		}
	}
	
	
	public List<Workflow> getAntragstellerWorkflows(boolean onlyActiveWf) {
		String query = "";
		if (onlyActiveWf) {
			// Applicant workflows are found through the person's urlaub rows; the subquery is
			// wrapped in an alias because evaluate takes it as a table expression.
			query = "SELECT wfsid FROM (select urlaub_id, id as wfsid from workflow where workflow.a_workflow_status_id != (select id from a_workflow_status WHERE java_constant = 2)) as wfs INNER JOIN (select urlaub.id from urlaub where urlaub.person_id = "
					+ this.getId() + ") as urls on wfs.urlaub_id = urls.id";
		}
		else {
			query = "SELECT wfs.id as wfsid FROM workflow as wfs INNER JOIN (select urlaub.id from urlaub where urlaub.person_id = "
					+ this.getId() + ") as urls on wfs.urlaub_id = urls.id";
		}
		ObjectStore os = getObjectStore();
		List<Map> maps = os.evaluate(Arrays.asList(new String[] { "wfsid" }),
				Arrays.asList(new String[] { "(" + query + ")as blub" }), null);
		List<Long> ret = new LinkedList<Long>();
		if (maps != null) {
			for (Map map : maps) {
				Long id = (Long) map.get("wfsid");
				if (id != null)
					ret.add(id);
			}
		}
		return getGreedyList(Workflow.class, ret);
	}
	
	public XObjectAdresse createAndGetXObjectAdresse(Adresse ad, AdressTyp typ){
		// Returns the existing link for this address type and ignores the given address in that
		// case; a new link is only created when no entry has this type.
		for (XObjectAdresse element : getXObjectAdressen()) {
			if (element.getAdressTyp() != null && element.getAdressTyp().equals(typ))
				return element;
		}
		return createXObjectAdresse(ad, typ);
	}
}
