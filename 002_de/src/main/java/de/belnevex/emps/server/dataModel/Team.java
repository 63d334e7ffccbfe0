/*
 * Models an organisation team as a node in a tree whose parent is either another team or a
 * company, and answers questions about the people, role assignments, work packages, cost centres,
 * workflows and staff deployments attached to it. Most queries build selection strings over the
 * object store's tables (workcontract, x_team_firmenrolle_person and others) and load the matching
 * persistent objects greedily or lazily. Many public methods first check isServer and, on a
 * client, forward the same arguments through executeOnServer and return the server's result, so
 * only the server branch does the work. Recursive variants walk getTeams depth-first, and the
 * hidden state and FLM flag propagate along the parent chain. getRSMTree assembles the
 * resource-planning tree as a map from parent data collections to their child lists.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.pep.model.PEPModel;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ListUtils;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.util.comparatoren.ComparatorPerson;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersonByFirmenrolle;
import de.belnevex.emps.base.util.comparatoren.ComparatorRSMProjektKnoten;
import de.belnevex.emps.base.util.comparatoren.IStringIDComparable;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebTeam;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.XVorgangPersonImpl;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.orgaTeamUebersicht.OrgaTeamUebersicht;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.orgaTeamUebersicht.OrgaTeamUebersichtTeam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMOrgaDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMProjektElementForTeamDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMVirtuelleAPGruppeDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMVirtuellesAPDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMXProjektLLADataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoNichtGebuchtDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoPEPDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoPEPEntryDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoProjekttypDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoUrlaubDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.moreInfo.RSMMoreInfoVirtuelleAPDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.taetigkeiten.RSMTaetigkeitenDataCollection;
import de.belnevex.emps.server.dataModel.aam.XTeamXLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.beans.TeamBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.interfaces.IHasCostcentres;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITeamHolder;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.kapa.Auslastung;
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungsdaten;
import de.belnevex.emps.server.dataModel.models.AdmileoPEPModel;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.OrgastatusObjekt;
import de.belnevex.emps.server.dataModel.models.tree.ClientTree.ClientTreeNode;
import de.belnevex.emps.server.dataModel.organisation.XPepPersonTeam;
import de.belnevex.emps.server.dataModel.organisation.XTeamCostcentre;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationTeam;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.HasPersonaleinsatzplandaten;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.Personaleinsatz;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten;
import de.belnevex.emps.server.dataModel.organisation.runnable.VapUmbuchenAufKostenstellenprojekte;
import de.belnevex.emps.server.dataModel.organisation.serializable.PersonStammdaten;
import de.belnevex.emps.server.dataModel.organisation.serializable.TeamKostenstelleLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.XPersonXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.XTeamXProjektLieferLeistungsart;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.UmbuchenException;
import de.belnevex.emps.server.dataModel.projekte.models.StundenbuchungInfo;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Team extends TeamBean implements OrganisationsElement, Meldequelle, SortableTreeElement, IStringIDComparable, ITeamHolder, IRollenHolder, IHasCostcentres,
GenerierungsinfoInterface, IPersonalEinsatzRessource, HasPersonaleinsatzplandaten, IAuslastungsgruppe, WebTeam
{
	/**
	 * Icon key stored explicitly on teams created through createAndGetTeam; getIconkey falls back
	 * to the same literal when none is stored.
	 */
	public static String ICONKEY = "team";
	private final static Logger log = LoggerFactory.getLogger(Team.class);

	/**
	 * Objects told about a new team: its parent company, its parent team, or both if both
	 * references are set; an empty list when the team has no parent.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();
		if(getCompanyId() != null)
		{
			ret.add(getCompanyId());
		}
		if(getTeamId() != null)
		{
			ret.add(getTeamId());
		}
		return ret;
	}

	/**
	 * On a client the call is forwarded to the server and nothing is deleted locally. On the
	 * server the delete cascades: sub-teams (whose own removeFromSystem repeats this cascade) and
	 * current persons are removed first, then the link rows that reference this team and its email
	 * records; the team row itself goes last so no dependant is left pointing at a missing team.
	 */
	@Override
	public void removeFromSystem() {
		if (!isServer())
			executeOnServer();
		else {
			// Both employment and deployment contracts count, through getWorkcontracts; a single
			// one aborts the whole delete before anything has been removed.
			if(getWorkcontracts().isEmpty() == false)
			{
				throw new RuntimeException("Es gibt Workcontracts, die auf das Team verweisen");
			}

			Collection<PersistentEMPSObject> deletItems = new LinkedList<PersistentEMPSObject>();
			for (Object element : getTeams()) {
				Team teamElement = (Team) element;
				deletItems.add(teamElement);
			}
			for (Object element : getPersons()) {
				Person personElement = (Person) element;
				deletItems.add(personElement);
			}
			// Each of these four link tables is selected through its team_id column and loaded
			// greedily, so the objects are all in memory before the loop below starts deleting
			// them.
			deletItems.addAll(getGreedyList	(XTeamXLeistungsartKostenstelle.class, getDependants(XTeamXLeistungsartKostenstelle.class, "team_id")));
			deletItems.addAll(getGreedyList	(ZukunftsOrganisationTeam.class, getDependants(ZukunftsOrganisationTeam.class, "team_id")));
			deletItems.addAll(getGreedyList	(XTeamFirmenrollePerson.class, 		   getDependants(XTeamFirmenrollePerson.class,    "team_id")));
			deletItems.addAll(getGreedyList	(MdmMeldungsdaten.class, 		   	   getDependants(MdmMeldungsdaten.class,    	  "team_id")));

			deletItems.addAll(getAllXTeamCostcentre());
			deletItems.addAll(getXPepPersonTeam());
			for (PersistentEMPSObject deletItem : deletItems) {
				deletItem.removeFromSystem();
			}
			// Email entries that resolve to null are skipped instead of stopping the delete.
			for (Object p : getEmailAdressen()) {
				Email email = (Email) p;
				if (email != null)
					email.removeFromSystem();
			}
			deleteObject();
		}
	}

	/**
	 * Persons with a contract deployed in this team on the server date, absent ones excluded. The
	 * list comes from getPersonsInZeitraum and is re-sorted here either by company role or by
	 * ComparatorPerson, replacing the role-priority order of the query.
	 */
	public List<Person> getPersons(boolean nachRollenSortiert)
	{
		final List<Person> personsInZeitraum = getPersonsInZeitraum(getServerDate(), getServerDate(), false);

		if(nachRollenSortiert){
			Collections.sort(personsInZeitraum, new ComparatorPersonByFirmenrolle());
		}
		else{
			Collections.sort(personsInZeitraum, new ComparatorPerson(false, true));
		}

		return personsInZeitraum;
	}

	/**
	 * Same result as getPersons(boolean), but a client call is run on the server, so the list and
	 * its sorting are computed there.
	 */
	public List<Person> getPersonsSortOnServer(boolean nachRollenSortiert)
	{
		if(!isServer()) {
			return ((List<Person>) executeOnServer(nachRollenSortiert));
		}
		final List<Person> personsInZeitraum = getPersonsInZeitraum(getServerDate(), getServerDate(), false);

		if(nachRollenSortiert){
			Collections.sort(personsInZeitraum, new ComparatorPersonByFirmenrolle());
		}
		else{
			Collections.sort(personsInZeitraum, new ComparatorPerson(false, true));
		}

		return personsInZeitraum;
	}

	/**
	 * Variant of getPersons that selects by the employing team (angestellt_team_id) instead of the
	 * deployment team, and keeps persons whose contract carries an absence type when
	 * zeigeAbwesende is true.
	 */
	public List<Person> getPersonsAngestellt(boolean nachRollenSortiert, boolean zeigeAbwesende) {
		List<Person> personsInZeitraum = getPersonsInZeitraumAngestellt(getServerDate(), getServerDate(), zeigeAbwesende);

		if(nachRollenSortiert){
			Collections.sort(personsInZeitraum, new ComparatorPersonByFirmenrolle());
		}
		else{
			Collections.sort(personsInZeitraum, new ComparatorPerson(false, true));
		}

		return personsInZeitraum;
	}

	public List<Person> getPersons()
	{
		return getPersons(false);
	}

	@Override
	public List<WebPerson> getPersonen() {
		return getPersons().stream().map(WebPerson.class::cast).collect(Collectors.toList());
	}

	/**
	 * Direct sub-teams ordered by sort_criteria, with id breaking ties so teams with equal or
	 * missing sort values keep a stable order.
	 */
	@Override
	public List<Team> getTeams()
	{
		final List<String> sort = new LinkedList<String>();
		sort.add("sort_criteria");
		sort.add("id");
		return getLazyList(Team.class, getDependants(Team.class, sort));
	}

	/**
	 * Counts the direct sub-team dependants without building the sorted lazy list of getTeams.
	 */
	public int getTeamCount()
	{
		return getDependants(Team.class).size();
	}

	public int getPersonCount()
	{
		return getPersons(false).size();
	}

	/**
	 * Persons whose move_to_team_id column references this team.
	 */
	public Collection<Person> getZukunftsPersonen()
	{
		return getLazyList(Person.class, getDependants(Person.class, "move_to_team_id"));
	}

	/**
	 * Creates a child team: team_id is set to this team's id, so the new team hangs below this
	 * one. The created object is loaded back through getObject before it is returned.
	 */
	@Override
	public Team createAndGetTeam(String name, String kurzzeichen)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("team_id", this.getId());
		map.put("name", name);
		map.put("team_kurzzeichen", kurzzeichen);
		map.put("iconkey", Team.ICONKEY);
		return (Team) getObject(createObject(Team.class, map));
	}

	@Override
	public Team getTeam()
	{
		return (Team) super.getTeamId();
	}

	public Company getCompany()
	{
		return (Company) super.getCompanyId();
	}

	/**
	 * Walks up through parent teams and returns the company of the first team, starting with this
	 * one, that has a company set; null when the chain of teams ends without one. Because setTeam
	 * and setCompany clear each other, that is the company at the top of this team's branch.
	 */
	public Company getCurrentCompany()
	{
		Team parent = this;

		while (parent != null)
		{
			if (parent.getCompany() != null)
				return parent.getCompany();

			parent = parent.getTeam();
		}

		return null;
	}

	/**
	 * Same walk as getCurrentCompany written as a skip loop: climb while the current team has no
	 * company, then return that team's company, or null if the chain ran out.
	 */
	public Company getRootCompany()
	{
		Team current = this;

		while (current != null && current.getCompany() == null)
			current = current.getTeam();

		if (current != null)
			return current.getCompany();

		return null;
	}

	/**
	 * Bookings of this team's work-package assignments whose stand_geleistet date lies between
	 * from and to; the two equality terms make sure bookings dated exactly on from or to are
	 * included. Results are ordered by that date.
	 */
	public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(Date from, Date to) {
		return getAll(
				Stundenbuchung.class,
				"apzuordnung_team_id=" + getId() + " and (" + attributBetweenDates("stand_geleistet", from, to) + " or " +
						attributEqualsDate("stand_geleistet", from) + " or " + attributEqualsDate("stand_geleistet", to)+")",
						Arrays.asList("stand_geleistet"));
	}

	/**
	 * Depth-first pre-order: each direct sub-team is followed immediately by all of its
	 * descendants. For children A and B where A has child A1 the result is A, A1, B.
	 */
	@Override
	public Collection<Team> getAllTeams()
	{
		List<Team> ret = new LinkedList<Team>();
		List<Team> teams = getTeams();
		for(Team team : teams)
		{
			ret.add(team);
			ret.addAll(team.getAllTeams());
		}
		return ret;
	}

	/**
	 * Counts distinct persons returned by the database function getallpersonenforteam for this
	 * team, leaving out passive persons. Each person is loaded individually, and passivity is
	 * judged against the root company of that person's own team, or a null company when the person
	 * has no team.
	 */
	public int getCountAllPersons()
	{
		if(!isServer()) {

			return (Integer) executeOnServer();
		}

		List<Map> maps = getObjectStore().evaluate(Arrays.asList(new String[] { "distinct id" }),
				Arrays.asList(new String[] { "getallpersonenforteam(" + getId() +")"}),null);

		int count = 0;
		for (Map map : maps) {
			Long id = (Long) map.get("id");
			Person p = (Person) getObject(id.longValue());

			Company company = null;
			if(p.getTeam() != null){
				company =  p.getTeam().getRootCompany();
			}
			if(p.isPassive(company) == false){
				count++;
			}
		}
		return count;
	}

	public HashMap<java.util.Date, Double> getGeburtstagPersonen(Boolean onlyMale)
	{
		return getGeburtstagPersonen(onlyMale, null);
	}

	/**
	 * Counts persons per birthday over this team as returned by getallpersonenforteam. locations
	 * null means no location filter; an empty list yields the selection false, so the result is
	 * empty; otherwise only persons with a workcontract valid today at one of the given locations
	 * count.
	 */
	public HashMap<java.util.Date, Double> getGeburtstagPersonen(Boolean onlyMale, List<Location> locations)
	{
		if (!isServer()) {
			return ((HashMap) executeOnServer(onlyMale, locations));
		}

		HashMap<java.util.Date, Double> ret = new HashMap<java.util.Date, Double>();

		String selectionString = null;

		if (locations != null)
		{
			if (locations.size() == 0)
			{
				selectionString = "false";
			}
			else
			{
				// Joins the location ids with commas, so ids 4 and 9 become 4,9 inside the in
				// clause; the buffer size is only an initial capacity.
				StringBuffer selectionStringBuffer = new StringBuffer(locations.size() * 5);

				boolean first = true;

				for (Location location : locations)
				{
					if (!first)
					{
						selectionStringBuffer.append(",");
					}

					selectionStringBuffer.append(location.getId());

					first = false;
				}

				// The subquery refers to getallpersonenforteam.id, so it counts the currently
				// valid contracts of the person in each result row; a count above zero keeps the
				// row.
				selectionString = String.format("(select count(*) from workcontract where person_id=getallpersonenforteam.id and valid_from<=now() and (valid_to >= now() or valid_to is null) and location_id in (%s)) > 0", selectionStringBuffer.toString());
			}
		}

		List<Map> maps = getObjectStore().evaluate(Arrays.asList(new String[] { "id", "private_birthday",
				"salutation_id" }), Arrays.asList(new String[] { "getallpersonenforteam(" + getId() + ")" }),
				selectionString);

		for (Map map : maps) {
			java.util.Date geburtstag = (java.util.Date)map.get("private_birthday");
			// The salutation id is unboxed directly, so every selected person must have a
			// salutation_id for this line to succeed.
			Salutation salutation = (Salutation) getObject(((Long) map.get("salutation_id")).longValue());
			boolean isMann = salutation.getIsMale();

			// onlyMale null counts everyone; true or false counts only persons whose salutation's
			// isMale flag matches. Counts are stored as doubles, so two persons sharing a birthday
			// give that date the value 2.0.
			if (onlyMale == null) {
				if (ret.containsKey(geburtstag)) {
					Double i = ret.get(geburtstag).doubleValue() + 1.0D;
					ret.put(geburtstag, i);
				}
				else {
					ret.put(geburtstag, 1.0D);
				}
			}
			else if (onlyMale.booleanValue() == isMann) {
				if (ret.containsKey(geburtstag)) {
					Double i = ret.get(geburtstag).doubleValue() + 1.0D;
					ret.put(geburtstag, i);
				}
				else {
					ret.put(geburtstag, 1.0D);
				}
			}
		}

		return ret;
	}

	/**
	 * Joins the role assignment rows with firmenrolle so they can be ordered by the role's
	 * prioritaet and then its name.
	 */
	public List<XTeamFirmenrollePerson> getRollen()
	{
		List<Class> type = new LinkedList<Class>();
		type.add(XTeamFirmenrollePerson.class);
		type.add(Firmenrolle.class);

		String selectionExpression = "x_team_firmenrolle_person.team_id = " + getId() + " and x_team_firmenrolle_person.firmenrolle_id=firmenrolle.id";

		List<String> sortCriteria = new LinkedList<String>();
		sortCriteria.add("firmenrolle.prioritaet");
		sortCriteria.add("firmenrolle.name");

		return getAll(XTeamFirmenrollePerson.class, type, selectionExpression, sortCriteria);
	}

	@Override
	public XTeamFirmenrollePerson createRolle(Firmenrolle firmenrolle, Person person)
	{
		return createRolle(firmenrolle, person, null);
	}

	/**
	 * Creates a role assignment of firmenrolle and person in this team. teamFirmenrollePerson,
	 * when non-null, is stored as x_team_firmenrolle_person_id and links the new row to the
	 * assignment it was inherited from; the two-argument overload passes null for a direct
	 * assignment.
	 */
	public XTeamFirmenrollePerson createRolle(Firmenrolle firmenrolle, Person person, XTeamFirmenrollePerson teamFirmenrollePerson)
	{
		HashMap<String,Object> attributes = new HashMap<String,Object>();
		attributes.put("team_id", this);
		attributes.put("firmenrolle_id", firmenrolle);
		attributes.put("person_id", person);
		attributes.put("x_team_firmenrolle_person_id", teamFirmenrollePerson);
		return (XTeamFirmenrollePerson) getObject(createObject(XTeamFirmenrollePerson.class,attributes));
	}

	/**
	 * Team and company parents are mutually exclusive: setting one parent clears the other first,
	 * which getParent and the company lookups rely on.
	 */
	public void setTeam(Team selTeam) {
		super.setCompanyId(null);
		super.setTeamId(selTeam);
	}

	public void setCompany(Company selCompany) {
		super.setTeamId(null);
		super.setCompanyId(selCompany);
	}

	/**
	 * A parent team takes precedence over a company; returns null when neither is set.
	 */
	@Override
	public OrganisationsElement getParent() {
		if (getTeam() != null)
			return getTeam();

		return getCompany();
	}

	@Override
	public IRollenHolder getParentRollenHolder() {
		OrganisationsElement parent = getParent();

		if (parent instanceof IRollenHolder)
			return (IRollenHolder) parent;

		return null;
	}

	/**
	 * On the server, a change is also announced on the parent as a virtual change named attribute
	 * plus _virtual, carrying this team, so views of the parent can update. Moving the team
	 * (team_id) under a hidden branch hides it as well.
	 */
	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);

		if (isServer()) {
			if(getParent() != null)
				getObjectStore().fireVirtualObjectChange(getParent().getId(), attribute + "_virtual", ObjectChangeData.ofPersistentObject(this));

			if (attribute.equals("team_id") && this.hasHiddenParent()) {
				this.setHidden(true);
			}
		}
	}

	@Override
	protected void fireObjectCreate(){
		super.fireObjectCreate();
		if(isServer()){
			// If the new team falls on the configured separation level below the EIGENE company,
			// the separation tree models are registered again.
			Company companyEigene = getObjectsByJavaConstant(Company.class, Company.EIGENE);
			DataServer dataServer = getDataServer();
			List<OrganisationsElement> allOrganisationsElementeInEbene = companyEigene.getAllOrganisationsElementeInEbene(dataServer.getCrmEbenenTrennungZahl());
			if(allOrganisationsElementeInEbene.contains(this))
			{
				dataServer.registerTreeModelsOrganisationsElementEbenenTrennung();
			}

			// A team created inside a hidden branch is hidden right away, the same rule
			// fireObjectChange applies on a move.
			if(this.hasHiddenParent()) {
				this.setHidden(true);
			}
		}
	}

	/**
	 * The date is ignored; the cached flag from isFLM() is returned.
	 */
	@Override
	public boolean isFLM(DateUtil date) {
		return isFLM();
	}

	/**
	 * Cache of the FLM flag; null means not yet computed. After the first computation the stored
	 * value is returned without consulting the parent again.
	 */
	public Boolean isFLM = null;

	/**
	 * A team takes its FLM flag from its parent, team or company, passing a null date; a team
	 * without a parent is not FLM.
	 */
	public boolean isFLM() {
		if (isFLM == null) {
			OrganisationsElement parent = getParent();
			if (parent != null)
				isFLM = parent.isFLM(null);
			else
				isFLM = false;
		}

		return isFLM;
	}

	/**
	 * Looks up the role row for this team, firmenrolle and person directly by selection; a null
	 * person selects the row without a person. Only a unique match is returned, so both zero and
	 * several matching rows give null. firmenrolle must not be null.
	 */
	public XTeamFirmenrollePerson getRolle(Person person, Firmenrolle firmenrolle) {
		String selection = "";

		if (person != null) {
			selection = "team_id = " + getId() + " AND firmenrolle_id = " + firmenrolle.getId()
					+ " AND person_id = " + person.getId();
		} else {
			selection = "team_id = " + getId() + " AND firmenrolle_id = " + firmenrolle.getId()
					+ " AND person_id IS NULL";
		}

		Collection<XTeamFirmenrollePerson> xTeamFirmenrollePerson = getAll(XTeamFirmenrollePerson.class, selection,
				null);
		if (xTeamFirmenrollePerson.size() == 1)
			return xTeamFirmenrollePerson.iterator().next();

		return null;
	}

	/**
	 * Loads the distinct person ids produced by the database function getallpersonenforteam for
	 * this team and wraps them in a lazy list, so person objects are fetched when accessed.
	 */
	public List<Person> getAllPersonen()
	{
		List<Map> list = getObjectStore().evaluate(Arrays.asList(new String[] { "distinct id" }),
				Arrays.asList(new String[] { "getallpersonenforteam(" + getId() +")"}),null);

		List<Long> ids = new ArrayList<Long>();
		for (Map id : list)
			ids.add((Long)id.get("id"));

		return getLazyList(Person.class, ids);
	}

	@Override
	public List<WebPerson> getPersonenRecursive() {
		return (List) getAllPersonen();
	}

	/**
	 * Collects the process of each person-to-process link depending on this team, skipping links
	 * marked deleted, changelog entries and scenario entries; distinct removes processes reached
	 * through several links.
	 */
	@Override
	public Stream<ProjektVorgang> getAllVorgaengeAsStream() {
		return (getLazyList(XVorgangPersonImpl.class, getDependants(XVorgangPersonImpl.class)).stream()
				.map(XVorgangPerson.class::cast)
				.filter(x -> !x.getIsDeleted())
				.filter(x -> !x.getIsChangelogEntry())
				.filter(x -> !x.getIsSzenarioEntry())
				.map(XVorgangPerson::getVorgang)
				.distinct());
	}

	@Override
	public List<ProjektVorgang> getAllVorgaenge() {
		return getAllVorgaengeAsStream().collect(Collectors.toList());
	}

	@Override
	public Object getIstWert(int meldeTyp) {
		switch (meldeTyp) {
		}

		log.error("FEHLER: Team.java ---> getIstWert(MeldeTyp):\n\tMeldetyp für diese Meldeklasse nicht bekannt.\n\tMeldeTyp: {}", meldeTyp);
		return null;
	}

	@Override
	public Object getSollWert(int meldeTyp) {
		switch (meldeTyp) {
		}

		log.error("FEHLER: Team.java ---> getSollWert(MeldeTyp):\n\tMeldetyp für diese Meldeklasse nicht bekannt.\n\tMeldeTyp: {}", meldeTyp);
		return null;
	}

	@Override
	public MeldeStrategie getMeldeStrategie(MeldeTyp meldeTyp) {
		return null;
	}

	@Override
	public Meldequelle getParentMeldequelle() {
		PersistentEMPSObject parent = (PersistentEMPSObject)getParent();

		if (parent instanceof Meldequelle)
			return (Meldequelle) parent;

		return null;
	}

	@Override
	public List<Person> getPersonsOfFirmenrolle(Firmenrolle empfaengerFrRolle) {
		List<Person> ret = new LinkedList<Person>();

		String searchexpr = "team_id="+ getId() +" AND firmenrolle_id="+empfaengerFrRolle.getId();
		for (XTeamFirmenrollePerson x : getAll(XTeamFirmenrollePerson.class, searchexpr, null)) {
			ret.add(x.getPerson_2());
		}
		return ret;
	}

	@Override
	public List<Person> getPersonsOfSystemrolle(Systemrolle empfaengerSrRolle) {
		return null;
	}

	/**
	 * With a date, keeps only assignments whose real runtime contains it, both ends inclusive at
	 * millisecond precision; with null, every assignment of the team is returned.
	 */
	public List<APZuordnungTeam> getAPZuordnungen(Date datum)
	{
		List<APZuordnungTeam> apZuordnungen = new ArrayList<APZuordnungTeam>(getAllGreedy(APZuordnungTeam.class, "team_id = " + getId(), null));

		if (datum == null) {
			return apZuordnungen;
		}

		List<APZuordnungTeam> ret = new ArrayList<APZuordnungTeam>();

		for (APZuordnungTeam apZuordnung : apZuordnungen) {
			long current = datum.getTime();
			long start = apZuordnung.getRealLaufzeitStart().getTime();
			long ende = apZuordnung.getRealLaufzeitEnde().getTime();

			if (current >= start && current <= ende)
				ret.add(apZuordnung);
		}

		return ret;
	}

	/**
	 * Filters this team's work-package assignments to those overlapping the window, then drops
	 * those whose status or bookability the flags exclude.
	 */
	public List<APZuordnungTeam> getAPZuordnungen(Date zeitraumStart, Date zeitRaumEnde, boolean ignoreRuht, boolean ignoreErledigt, boolean ignorePlanung, boolean ignoreNichtBuchbar)
	{
		if(!isServer())
			return (List<APZuordnungTeam>) executeOnServer(zeitraumStart, zeitRaumEnde, ignoreRuht, ignoreErledigt, ignorePlanung, ignoreNichtBuchbar);

		List<APZuordnungTeam> apZuordnungen = getAPZuordnungen();
		List<APZuordnungTeam> ret = new ArrayList<APZuordnungTeam>();

		DateUtil von = new DateUtil(zeitraumStart);
		DateUtil bis = new DateUtil(zeitRaumEnde);
		for (APZuordnungTeam apZuordnungTeam : apZuordnungen) {
			Date start = apZuordnungTeam.getRealDatumStart();
			Date end = apZuordnungTeam.getRealDatumEnde();

			// Skips assignments outside the window: if von is after the start, the assignment is
			// skipped only when it ended before von; if von is before the start, it is skipped
			// when it starts after bis. With a window of 1 to 31 March, an assignment from 15
			// February to 2 March stays and one from 1 to 10 April is dropped.
			if((von.afterDate(start) || bis.beforeDate(start)) && (von.beforeDate(start) || von.afterDate(end)))
			{
				continue;
			}

			if (ignoreRuht && apZuordnungTeam.getAPStatus().isRuht())
				continue;

			if (ignoreErledigt && apZuordnungTeam.getAPStatus().isErledigt())
				continue;

			if (ignorePlanung && apZuordnungTeam.getAPStatus().isPlanung())
				continue;

			if (ignoreNichtBuchbar && apZuordnungTeam.getIstBuchbar() == false)
				continue;

			ret.add(apZuordnungTeam);
		}

		return ret;
	}

	public List<APZuordnungTeam> getAPZuordnungen()
	{
		return getGreedyList(APZuordnungTeam.class, getDependants(APZuordnungTeam.class));
	}

	/**
	 * Persons employed here (angestellt_team_id) whose workcontract has an entry date after now,
	 * ordered by surname and first name.
	 */
	public List<Person> getPersonsInZukunft()
	{
		List<Class> type = new LinkedList<Class>();
		type.add(Person.class);
		type.add(Workcontract.class);

		String selectionExpression = "workcontract.angestellt_team_id = " + getId() + " and person.id=workcontract.person_id and "
				+ "workcontract.entrydate is not null and " + attributAfterNow(" workcontract.entrydate");

		List<String> sortCriteria = new LinkedList<String>();
		sortCriteria.add("surname");
		sortCriteria.add("firstname");

		return getAll(Person.class, type, selectionExpression, sortCriteria);
	}

	/**
	 * Loads all employment contracts of this team by descending entry date and collects the
	 * persons whose entry date lies after the server date; contracts without entry date are passed
	 * over. The set removes persons with several future contracts, and the returned list has no
	 * defined order.
	 */
	public List<Person> getAllPersonsInZukunft() {

		List<Workcontract> dependants = getLazyList(Workcontract.class, getDependants(Workcontract.class,
				"angestellt_team_id", Collections.singletonList("entrydate DESC")));

		Set<Person> persons = new HashSet<>();
		Date serverDate = getServerDate();
		for(Workcontract workcontract : dependants) {
			if(workcontract.getEntrydate() == null) {
				continue;
			}

			// sorted by entrydate descending: the first one not in the future ends the search
			if(workcontract.getEntrydate().afterDate(serverDate) == false) {
				break;
			}

			persons.add(workcontract.getPerson_2());
		}

		return new ArrayList<Person>(persons);
	}

	/**
	 * Counts persons through the database function getallpersonenforteaminfuture; the query yields
	 * one row, whose anzahl column arrives as a long and is narrowed to int.
	 */
	public int getCountAllPersonsInZukunft() {
		List<Map> maps = getObjectStore().evaluate(Arrays.asList("count(*) as anzahl")
				, Arrays.asList("getallpersonenforteaminfuture(" + getId() + ", true)"), null);

		return (int) (long) maps.get(0).get("anzahl");
	}

	public int getPersonsInZukunftCount()
	{
		return getPersonsInZukunft().size();
	}

	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto, DateUtil laufzeitStart, DateUtil laufzeitEnde, boolean ignoreErledigt, boolean ignoreRuht, boolean ignorePlanung, boolean showBuchungspflichtige, boolean includePEP)
	{
		if(!isServer()) {
			return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto, laufzeitStart, laufzeitEnde,
					ignoreErledigt, ignoreRuht, ignorePlanung, showBuchungspflichtige, includePEP);
		}
		return KapaDaten.getAuslastungsDaten(this, arbeitszeitNetto, laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht, ignorePlanung, showBuchungspflichtige, includePEP);
	}

	/**
	 * Persons with a contract deployed in this team (team_id) that overlaps the window, in order
	 * of their best role priority in this team. zeigeAbwesende false leaves out contracts that
	 * carry an absence type.
	 */
	public List<Person> getPersonsInZeitraum(Date laufzeitStart, Date laufzeitEnde, boolean zeigeAbwesende)
	{
		List<Person> ret = new LinkedList<Person>();

		// Sort key: the lowest firmenrolle.prioritaet among the person's role rows in this team;
		// persons without a role in this team get a null key.
		List<String> sort = Arrays
				.asList("(select min(firmenrolle.prioritaet) from x_team_firmenrolle_person as xtfp, firmenrolle"
						+ " where firmenrolle_id=firmenrolle.id and xtfp.person_id=workcontract.person_id"
						+ " and xtfp.team_id=" + getId() + ")");

		String selectionExpression = "";

		if(zeigeAbwesende == false) {
			selectionExpression += "a_abwesenheitsart_im_vertrag_id is null and ";
		}

		// A contract overlaps when it is open-ended and began by the window end, when either
		// window boundary lies inside its validity, or when it begins inside the window. For a
		// window of 1 to 31 May, contracts valid from 1 January without end, from 1 April to 10
		// May and from 20 May to 30 June all match.
		selectionExpression += "(team_id=" + getId() + ") and "
				+ "((valid_to is null and valid_from <= " + sqlDate(laufzeitEnde) + ") or "
				+ "(" + sqlDate(laufzeitStart) + " between valid_from and valid_to or "
				+ sqlDate(laufzeitEnde) + " between valid_from and valid_to or "
				+ "valid_from between " + sqlDate(laufzeitStart) + " and " + sqlDate(laufzeitEnde) + "))";

		List<Workcontract> workContracts = getAllGreedy(Workcontract.class, selectionExpression, sort);

		for (Workcontract workcontract : workContracts)
		{
			Person person = workcontract.getPerson_2();
			// A person with two matching contracts appears once, at the position of the first
			// contract, so the query's ordering is kept.
			if(!ret.contains(person))
				ret.add(person);
		}

		return ret;
	}

	/**
	 * Keeps only lending contracts deployed in this team that are also the person's current
	 * lending contract. getWorkcontracts builds a new list, so removing through the iterator does
	 * not touch the team's stored dependants.
	 */
	public List<Workcontract> getVerleihWorkcontracts() {
		List<Workcontract> workconracts = getWorkcontracts();
		Iterator<Workcontract> iterator = workconracts.iterator();
		while (iterator.hasNext()) {
			Workcontract workcontract = iterator.next();
			if (!workcontract.getIsVerleihStatus()) {
				iterator.remove();
				continue;
			} else if (!this.equals(workcontract.getTeam())) {
				iterator.remove();
				continue;
			} else if (!workcontract.equals(workcontract.getPerson_2().getCurrentWorkcontractVerleih())) {
				iterator.remove();
				continue;
			}
		}
		return workconracts;
	}

	/**
	 * Dispatches on angestellt: true selects by employing team, false by deployment team.
	 */
	public List<Person> getPersonsInZeitraum(Date laufzeitStart, Date laufzeitEnde, boolean angestellt, boolean zeigeAbwesende)
	{
		if(angestellt) {
			return getPersonsInZeitraumAngestellt(laufzeitStart, laufzeitEnde, zeigeAbwesende);
		}
		else {
			return getPersonsInZeitraum(laufzeitStart, laufzeitEnde, zeigeAbwesende);
		}
	}

	public List<Person> getPersonsInZeitraumRekusive(Date laufzeitStart, Date laufzeitEnde, boolean angestellt) {
		if (angestellt) {
			return getPersonsInZeitraumAngestelltRekursiv(laufzeitStart, laufzeitEnde);
		} else {
			return getPersonsInZeitraumRekursiv(laufzeitStart, laufzeitEnde);
		}

	}

	/**
	 * Same query as getPersonsInZeitraum but matching angestellt_team_id, so it lists persons
	 * employed by this team rather than deployed to it.
	 */
	public List<Person> getPersonsInZeitraumAngestellt(Date laufzeitStart, Date laufzeitEnde, boolean zeigeAbwesende)
	{
		List<Person> ret = new LinkedList<Person>();

		List<String> sort = Arrays
				.asList("(select min(firmenrolle.prioritaet) from x_team_firmenrolle_person as xtfp, firmenrolle"
						+ " where firmenrolle_id=firmenrolle.id and xtfp.person_id=workcontract.person_id"
						+ " and xtfp.team_id=" + getId() + ")");

		String selectionExpression = "";

		if(zeigeAbwesende == false) {
			selectionExpression += "a_abwesenheitsart_im_vertrag_id is null and ";
		}

		selectionExpression += "(angestellt_team_id=" + getId() + ") and "
				+ "((valid_to is null and valid_from <= " + sqlDate(laufzeitEnde) + ") or "
				+ "(" + sqlDate(laufzeitStart) + " between valid_from and valid_to or "
				+ sqlDate(laufzeitEnde) + " between valid_from and valid_to or "
				+ "valid_from between " + sqlDate(laufzeitStart) + " and " + sqlDate(laufzeitEnde) + "))";

		List<Workcontract> workContracts = getAllGreedy(Workcontract.class, selectionExpression, sort);

		for (Workcontract workcontract : workContracts)
		{
			Person person = workcontract.getPerson_2();
			if(!ret.contains(person))
				ret.add(person);
		}

		return ret;
	}

	/**
	 * Collects this team's persons and recursively those of every sub-team. Nothing is
	 * de-duplicated, so a person found in two teams of the branch appears twice; absent persons
	 * are excluded.
	 */
	@Override
	public List<Person> getPersonsInZeitraumRekursiv(Date laufzeitStart, Date laufzeitEnde) {
		if (!isServer()) {
			return ((List<Person>) executeOnServer(laufzeitStart, laufzeitEnde));
		}

		List<Person> ret = new ArrayList<>();

		ret.addAll(this.getPersonsInZeitraum(laufzeitStart, laufzeitEnde, false));

		for (Team t : this.getTeams())
			ret.addAll(t.getPersonsInZeitraumRekursiv(laufzeitStart, laufzeitEnde));

		return ret;
	}

	public List<Person> getPersonsInZeitraumAngestelltRekursiv(Date laufzeitStart, Date laufzeitEnde) {
		if (!isServer()) {
			return ((List<Person>) executeOnServer(laufzeitStart, laufzeitEnde));
		}

		List<Person> ret = new ArrayList<>();

		ret.addAll(this.getPersonsInZeitraumAngestellt(laufzeitStart, laufzeitEnde, false));

		for (Team t : this.getTeams())
			ret.addAll(t.getPersonsInZeitraumAngestelltRekursiv(laufzeitStart, laufzeitEnde));

		return ret;
	}

	/**
	 * Like the two-argument version but forwards zeigeAbwesende to every level.
	 */
	public List<Person> getPersonsInZeitraumAngestelltRekursiv(Date laufzeitStart, Date laufzeitEnde, boolean zeigeAbwesende) {
		if (!isServer()) {
			return ((List<Person>) executeOnServer(laufzeitStart, laufzeitEnde, zeigeAbwesende));
		}

		List<Person> ret = new ArrayList<>();

		ret.addAll(this.getPersonsInZeitraumAngestellt(laufzeitStart, laufzeitEnde, zeigeAbwesende));

		for (Team t : this.getTeams())
			ret.addAll(t.getPersonsInZeitraumAngestelltRekursiv(laufzeitStart, laufzeitEnde, zeigeAbwesende));

		return ret;
	}

	/**
	 * Counts current persons that have no current workcontract or whose current contract carries
	 * an absence type.
	 */
	public int getPersonsAbwesendCount()
	{
		int ret = 0;
		for(Person p : getPersons())
		{
			de.belnevex.emps.server.dataModel.Workcontract w = p.getCurrentWorkcontract();
			if(w == null || w.getAbwesenheitsart() != null)
			{
				ret++;
			}
		}
		return ret;
	}

	public void setIndexForSorting(int index)
	{
		setSortCriteria(index);
	}

	/**
	 * A missing sort_criteria value sorts as 0.
	 */
	@Override
	public int getIndexForSorting()
	{
		Integer sortCriteria = getSortCriteria();
		if(sortCriteria != null)
			return sortCriteria.intValue();
		return 0;
	}

	@Override
	public String getSortName()
	{
		return getKurzzeichenName();
	}

	/**
	 * Prefixes the name with the short code when both exist: code ABC and name Sales give ABC
	 * Sales. Without a code only the name is returned, which may itself be null.
	 */
	public String getKurzzeichenName() {
		if ((getTeamKurzzeichen() != null) && (getName() != null)) {
			return getTeamKurzzeichen() + " " + getName();
		} else if (getTeamKurzzeichen() != null) {
			return getTeamKurzzeichen();
		} else {
			return getName();
		}
	}

	public List<? extends SortableTreeElement> getSubTreeElements() {
		return new ArrayList<SortableTreeElement>(getTeams());
	}

	@Override
	public boolean hasRolle(Firmenrolle firmenrolle, Person person) {
		return getRolle(firmenrolle, person) != null;
	}

	/**
	 * Scans getRollen for the first row with this role and the given person; ObjectUtils.equals
	 * lets a null person match rows without a person. Unlike getRolle(Person, Firmenrolle), a
	 * second matching row does not turn the result into null.
	 */
	public XTeamFirmenrollePerson getRolle(Firmenrolle firmenrolle,
			Person person)
	{
		if (!isServer())
			return ((XTeamFirmenrollePerson) executeOnServer(firmenrolle, person));

		final List<XTeamFirmenrollePerson> rollen = getRollen();
		for (XTeamFirmenrollePerson firmenrollePerson : rollen)
		{
			if (firmenrollePerson.getFirmenrolle().equals(firmenrolle) && ObjectUtils.equals(firmenrollePerson.getPerson_2(), person))
				return firmenrollePerson;
		}

		return null;
	}

	public Collection<? extends Person> getPersonsMitAusgetrettene(boolean nachRollenSortiert, Date von, Date bis) {
		List<Person> personen = new ArrayList<Person>();

		List<Person> list = new ArrayList<Person>(this.getPersons(nachRollenSortiert));

		List<Person> allePersonen = this.getPersonsInZeitraum(von, bis, false);
		for (Person per : allePersonen) {
			if (!list.contains(per)) {
				list.add(per);
			}
		}

		for (Person person : allePersonen) {
			if (list.contains(person)) {
				personen.add(person);
			}
		}

		return personen;
	}

	/**
	 * Gathers getPersonsMitAusgetrettene of this team and, recursively, of each sub-team without
	 * removing duplicates.
	 */
	public List<Person> getPersonsMitAusgetretteneRekursiv(boolean nachRollenSortiert, Date von, Date bis) {
		if (!isServer()) {
			return ((List<Person>) executeOnServer(nachRollenSortiert, von, bis));
		}

		final List<Person> ret = new LinkedList<Person>();

		ret.addAll(this.getPersonsMitAusgetrettene(nachRollenSortiert, von, bis));

		for (Team t : getTeams())
			ret.addAll(t.getPersonsMitAusgetretteneRekursiv(nachRollenSortiert, von, bis));

		return ret;
	}

	private Comparator<IAbstractBuchbareAPZuordnung> comparatorAPZuordungen;

	/**
	 * Lazily creates and caches a comparator that orders assignments by their work package's
	 * position in the project tree.
	 */
	private Comparator<IAbstractBuchbareAPZuordnung> getComparatorMitarbeiterArbeitspakete() {
		if (comparatorAPZuordungen == null) {
			comparatorAPZuordungen = new Comparator<IAbstractBuchbareAPZuordnung>() {
				private String makeString(IAbstractBuchbareAPZuordnung zuordnung) {
					ProjektKnoten current = zuordnung.getArbeitspaket();
					String ret = "";

					while (current != null) {
						// Builds the path from the root to the work package, each level as a dot
						// followed by its node number right-aligned in ten characters. Padding
						// makes shorter numbers compare lower: nodes 9 and 10 under the same
						// parent become a dot, nine spaces and 9 versus a dot, eight spaces and
						// 10, and 9 sorts first.
						ret = String.format(".%10s", current.getProjektKnotenNummer()) + ret;
						current = current.getParent();
					}

					return ret;
				}

				@Override
				public int compare(IAbstractBuchbareAPZuordnung o1, IAbstractBuchbareAPZuordnung o2) {
					return makeString(o1).compareToIgnoreCase(makeString(o2));
				}
			};
		}

		return comparatorAPZuordungen;
	}

	@Override
	public PersistentAdmileoObject getRootObject() {
		return getTeam();
	}

	@Override
	public Collection<PersistentEMPSObject> getInlineObjects() {
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
		ret.addAll(super.getInlineObjects());


		return ret;
	}

	/**
	 * isFLM travels with the team as an inline attribute, computing and caching it on the way.
	 */
	@Override
	public Map<String, ? extends Object> getInlineAttributes()
	{
		return Collections.singletonMap("isFLM", isFLM());
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		List<Dependency> ret = new ArrayList<Dependency>();
		ret.addAll(super.getInlineDependencies());


		return ret;
	}

	public XTeamWorkflow createAndXTeamWorkflow(Workflow workflow )
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("team_id", getId());
		map.put("workflow_id", workflow );
		return (XTeamWorkflow) getObject(createObject(XTeamWorkflow.class, map));
	}

	public List<XTeamWorkflow> getXTeamWorkflow()
	{
		final List<String> sort = new LinkedList<String>();
		sort.add("id");
		return getLazyList(XTeamWorkflow.class, getDependants(XTeamWorkflow.class, sort));
	}

	/**
	 * True when the given element is this team or one of its ancestors; references are compared by
	 * identity while walking up through getParent.
	 */
	@Override
	public boolean isUnterhalbVon(OrganisationsElement organisationsElement)
	{
		OrganisationsElement parent = getParent();
		if(parent == null)
			return organisationsElement == this;
		return organisationsElement == this || parent.isUnterhalbVon(organisationsElement);
	}


	/**
	 * Project delivery service types of the team whose real period overlaps the window; an entry
	 * is kept when its start lies within the window or the window start lies within the entry.
	 */
	public List<XTeamXProjektLieferLeistungsart> getXProjektLieferLeistungsarten(Date laufzeitStart, Date laufzeitEnde)
	{
		LazyList<XTeamXProjektLieferLeistungsart> xProjLL = getGreedyList(
				XTeamXProjektLieferLeistungsart.class,
				getDependants(XTeamXProjektLieferLeistungsart.class));

		List<XTeamXProjektLieferLeistungsart> ret = new LinkedList<XTeamXProjektLieferLeistungsart>();

		DateUtil von = new DateUtil(laufzeitStart);
		DateUtil bis = new DateUtil(laufzeitEnde);

		for (XTeamXProjektLieferLeistungsart ll : xProjLL)
		{
			Date start = ll.getRealDatumStart();
			Date end = ll.getRealDatumEnde();

			if ((!von.afterDate(start) && !bis.beforeDate(start)) || (!von.beforeDate(start) && !von.afterDate(end)))
				ret.add(ll);
		}

		return ret;
	}

	/**
	 * Same selection as getXProjektLieferLeistungsarten, delegating the overlap test to
	 * DateUtil.zeitraumUeberlappend.
	 */
	public List<XTeamXProjektLieferLeistungsart> getXTeamXProjektLieferLeistungsarten(Date startTermin, Date endTermin) {
		LazyList<XTeamXProjektLieferLeistungsart> xProjLL = getGreedyList(
				XTeamXProjektLieferLeistungsart.class,
				getDependants(XTeamXProjektLieferLeistungsart.class));

		List<XTeamXProjektLieferLeistungsart> ret = new LinkedList<XTeamXProjektLieferLeistungsart>();

		DateUtil von = new DateUtil(startTermin);
		DateUtil bis = new DateUtil(endTermin);

		for (XTeamXProjektLieferLeistungsart ll : xProjLL)
		{
			Date start = ll.getRealDatumStart();
			Date end = ll.getRealDatumEnde();

			if (DateUtil.zeitraumUeberlappend(von, bis, start, end))
				ret.add(ll);
		}

		return ret;
	}

	/**
	 * Deletes the inherited role rows of this team, keeping any row that is its own root of
	 * inheritance.
	 */
	public void removeAllVererbteTeamrollen()
	{
		if(!isServer())
			executeOnServer();

		List<XTeamFirmenrollePerson> list = getGreedyList(XTeamFirmenrollePerson.class, getDependants(XTeamFirmenrollePerson.class, "team_id"));
		for (XTeamFirmenrollePerson teamFirmenrollePerson : list)
		{
			if(teamFirmenrollePerson != null && teamFirmenrollePerson.isVererbt() && !teamFirmenrollePerson.getRootOfVererbteRollen().equals(teamFirmenrollePerson))
				teamFirmenrollePerson.removeFromSystem();
		}
	}

	public List<Workflow> getWorkflowsEigene()
	{
		List<Workflow> list = new ArrayList<Workflow>();
		for (XTeamWorkflow element : getXTeamWorkflow())
		{
			list.add(element.getWorkflow());
		}
		return list;
	}

	/**
	 * Own workflows override inherited ones of the same type: inherited ones are put into the map
	 * first and own ones replace them. One workflow per type results, in the map's unspecified
	 * order.
	 */
	public List<Workflow> getWorkflowsVerfuegbar()
	{
		HashMap<WorkflowType, Workflow> hm = new HashMap<WorkflowType, Workflow>();
		for (Workflow geerbt : getWorkflowsGeerbt())
			hm.put(geerbt.getType(), geerbt);
		for (Workflow eigener: getWorkflowsEigene())
			hm.put(eigener.getType(), eigener);

		List<Workflow> list = new ArrayList<Workflow>();
		Set<WorkflowType> keySet = hm.keySet();
		for (WorkflowType t : keySet)
			list.add(hm.get(t));

		return list;
	}

	/**
	 * Asks for the inherited workflow of every known workflow type and keeps the non-null ones.
	 */
	@Override
	public List<Workflow> getWorkflowsGeerbt()
	{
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

	/**
	 * Climbs from the parent upwards and returns the first ancestor's own workflow of the type;
	 * this team's own workflows are not considered, and null comes back when no ancestor defines
	 * one.
	 */
	@Override
	public Workflow getWorkflowGeerbt(WorkflowType type)
	{
		Workflow workflow = null;
		OrganisationsElement oe = this;
		while (workflow == null && oe.getParent() != null) {
			oe = oe.getParent();
			workflow = oe.getWorkFlowEigen(type);
		}

		return workflow;
	}

	@Override
	public Workflow getWorkFlowEigen(WorkflowType tpye)
	{
		for (Workflow element : getWorkflowsEigene())
			if (element.getType().equals(tpye))
				return element;
		return null;
	}


	@Override
	public String getIconkey() {
		String iconkey = super.getIconkey();

		if (iconkey != null)
			return iconkey;

		return "team";
	}

	/**
	 * Keeps persons by booking obligation over the period: with both show flags true everyone
	 * stays, with both false the result is empty. The result is then sorted with non-FLM persons
	 * first.
	 */
	private List<Person> filterPersons(List<Person> personsInZeitraum,
			boolean showBuchungspflichtige, boolean showNichtBuchungspflichtige, DateUtil zeitraumStart, DateUtil zeitraumEnde, boolean flatMode) {
		List<Person> ret = new ArrayList<Person>();
		for (Person person : personsInZeitraum) {
			boolean buchungspflichtig = person.getBuchungspflicht(zeitraumStart, zeitraumEnde);
			if ((showBuchungspflichtige && buchungspflichtig) || (showNichtBuchungspflichtige && !buchungspflichtig))
				ret.add(person);
		}

		Collections.sort(ret, new Comparator<Person>() {
			private final Comparator<Person> defaultComparator = new ComparatorPersonByFirmenrolle(false);
			private final ComparatorPerson personComparator = new ComparatorPerson(false, true);

			@Override
			public int compare(Person o1, Person o2) {

				// Non-FLM persons (0) come before FLM persons (1), judged on each person's own
				// server date.
				int i1 = o1.isFLM(o1.getServerDate()) ? 1 : 0;
				int i2 = o2.isFLM(o2.getServerDate()) ? 1 : 0;

				if (i1 != i2)
					return i1 - i2;

				// In flat mode persons holding any team or personal role come before those holding
				// none, then ComparatorPerson decides; otherwise the company-role comparator
				// orders them.
				if (flatMode) {
					i1 = o1.getTeamRollen().isEmpty() && o1.getAllPersonenrollen().isEmpty() ? 1 : 0;
					i2 = o2.getTeamRollen().isEmpty() && o2.getAllPersonenrollen().isEmpty() ? 1 : 0;

					if (i1 != i2)
						return i1 - i2;

					return personComparator.compare(o1, o2);
				} else {
					return defaultComparator.compare(o1, o2);
				}
			}
		});

		return ret;
	}

	/**
	 * Builds the resource-planning tree for one of three views as a map from a parent node to its
	 * child list; the entry keyed by this team's own collection holds the top level. A child list
	 * holding a single null marks a node as having children without building them, and an empty
	 * list marks a leaf. viewType 0 lists persons, sub-teams and the team's assignments, 1 hangs
	 * the assignments into their project hierarchy, 2 groups by root project element; other values
	 * give an empty map.
	 */
	@Override
	public Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> getRSMTree(DateUtil laufzeitStart,
	        DateUtil laufzeitEnde, boolean ignoreErledigt, boolean ignoreRuht,
	        boolean ignorePlanung, boolean showNichtBuchungspflichtig, boolean showBuchungspflichtig,
	        final int viewType, Collection<IAbstractPersistentEMPSObject> visibleTeams, boolean flatView) {
		if (!isServer())
			return (Map<RSMDataCollectionBase, List<RSMDataCollectionBase>>) executeOnServer(laufzeitStart, laufzeitEnde,
			        ignoreErledigt, ignoreRuht, ignorePlanung, showNichtBuchungspflichtig, showBuchungspflichtig,
			        viewType, visibleTeams, flatView);

		// Non-bookable assignments are kept for every view.
		boolean ignoreNichtBuchbar = false;
		List<RSMDataCollectionBase> value = new LinkedList<RSMDataCollectionBase>();
		List tmpValue = new ArrayList();
		Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret = new HashMap<RSMDataCollectionBase, List<RSMDataCollectionBase>>();
		Map<ProjektKnoten, List<RSMDataCollectionBase>> retKnoten = new HashMap<ProjektKnoten, List<RSMDataCollectionBase>>();

		java.util.Date today = Calendar.getInstance().getTime();

		// Template assignments never appear in the tree, so they are removed from this copy.
		final List<APZuordnungTeam> apZuordnung = new ArrayList<APZuordnungTeam>(getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung, ignoreNichtBuchbar));
		for(Iterator<APZuordnungTeam> iterator = apZuordnung.iterator(); iterator.hasNext();)
		{
			if (iterator.next().getIsTemplate())
				iterator.remove();
		}

		// Delivery service types not meant for the planning view are dropped.
		List<XTeamXProjektLieferLeistungsart> projLLA = new ArrayList<XTeamXProjektLieferLeistungsart>(getXProjektLieferLeistungsarten(laufzeitStart, laufzeitEnde));

		for(Iterator<XTeamXProjektLieferLeistungsart> iter = projLLA.iterator(); iter.hasNext();)
		{
			XTeamXProjektLieferLeistungsart next = iter.next();
			if(!next.showInRsm())
				iter.remove();
		}

		// In flat view persons come from the whole branch, de-duplicated through a set; otherwise
		// only this team's persons. The angestellt flag is this team's FLM flag, so FLM teams list
		// the persons they employ and others the persons deployed to them.
		final List<Person> persons;
		if (flatView) {
			List<Person> personsRecursive = getPersonsInZeitraumRekusive(laufzeitStart, laufzeitEnde, isFLM(getServerDate()));
			persons = new ArrayList<Person>(new HashSet<Person>(personsRecursive));
		} else {
			persons = getPersonsInZeitraum(laufzeitStart, laufzeitEnde, isFLM(getServerDate()), false);
		}

		switch(viewType){
		case 0:

			for(Person p : filterPersons(persons, showBuchungspflichtig, showNichtBuchungspflichtig, laufzeitStart, laufzeitEnde, flatView)){

				List<Date> abwesenheiten = new ArrayList<Date>();
				List<Date> urlaub = new ArrayList<Date>();
				p.getUrlaubAndAbwesenheiten(laufzeitStart, laufzeitEnde, urlaub, abwesenheiten);
				DateUtil endezeitInTeam;
				DateUtil startzeitInTeam;
				Date ende;
				Date start;
				// In flat view the person spans the whole window; otherwise the span is clipped to
				// the person's time in this team, so a person in the team from 10 March shown for
				// March gets 10 to 31 March.
				if (flatView) {
					ende = endezeitInTeam = laufzeitEnde;
					start = startzeitInTeam = laufzeitStart;
				} else {
					endezeitInTeam = p.getEndezeitInTeam(this, true);
					startzeitInTeam = p.getStartzeitInTeam(this, true);
					ende = DateUtil.min(endezeitInTeam, laufzeitEnde);
					start = DateUtil.max(startzeitInTeam, laufzeitStart);
				}

				// A person without a start or end in this team is left out.
				if(startzeitInTeam == null || endezeitInTeam == null)
					continue;

				// The last argument marks whether today falls inside the person's time in the
				// team.
				RSMOrgaDataCollection element = new RSMOrgaDataCollection(p, start, ende, urlaub,
						abwesenheiten, !startzeitInTeam.afterDate(today) && !endezeitInTeam.beforeDate(today));

				value.add(element);

				// Persons with assignments or delivery service types in their span get the
				// expandable marker; others get no entry in the map.
				if(p.getAPZuordnungen(start, ende, ignoreRuht, ignoreErledigt, ignorePlanung).size() > 0 || p.getXProjektLLA(laufzeitStart, laufzeitEnde, false).size() > 0){
					ret.put(element, Arrays.asList((RSMDataCollectionBase) null));
				}

			}

			// Sub-teams are listed only outside flat view, since flat view already merged their
			// persons; teams missing from a given visibleTeams collection and hidden teams are
			// skipped.
			if (!flatView) {
				for(Team t : getTeams()){
					if(visibleTeams != null && !visibleTeams.contains(t))
						continue;
					if(t.getHidden())
						continue;

					RSMOrgaDataCollection element = new RSMOrgaDataCollection(t, laufzeitStart, laufzeitEnde, Collections.EMPTY_LIST, Collections.EMPTY_LIST, true );
					value.add(element);

					// A sub-team can be expanded when it has sub-teams, shown persons, delivery
					// service types, or assignments counted only when bookable persons are shown.
					if(t.getTeams().size()>0 || filterPersons(t.getPersonsInZeitraum(laufzeitStart, laufzeitEnde, t.isFLM(getServerDate()), false), showBuchungspflichtig, showNichtBuchungspflichtig, laufzeitStart, laufzeitEnde, flatView).size() > 0 ||
							(showBuchungspflichtig && t.getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung, false).size() > 0) ||
							t.getXProjektLieferLeistungsarten(laufzeitStart, laufzeitEnde).size() > 0)
					{
						ret.put(element, Arrays.asList((RSMDataCollectionBase) null));
					}
					else
					{
						ret.put(element, Collections.EMPTY_LIST);
					}
				}
			}

			if(showBuchungspflichtig)
			{
				for(APZuordnungTeam t : apZuordnung)
				{
					tmpValue.add(RSMApZuordnungDataCollection.createAPZuordnugCollection(t, laufzeitStart, laufzeitEnde));
				}
			}

			// A delivery service type equal to an entry already collected is not added twice.
			for(XTeamXProjektLieferLeistungsart t : projLLA)
			{
				RSMXProjektLLADataCollection e = new RSMXProjektLLADataCollection(t);
				if(!tmpValue.contains(e))
					tmpValue.add(e);
			}

			// Assignments and delivery service types are sorted together in project order and
			// placed after the persons and sub-teams.
			Collections.sort(tmpValue, new ComparatorRSMProjektKnoten(this));
			value.addAll(tmpValue);

			ret.put(new RSMOrgaDataCollection(this, laufzeitStart, laufzeitEnde, Collections.EMPTY_LIST, Collections.EMPTY_LIST, true), value);

			return ret;
		case 1:
			// Each assignment or delivery service type is hung into its project hierarchy:
			// intermediate project elements get one collection each, reused through
			// dataCollections, and each entry is filed under its parent in retKnoten.
			List<ProjektKnoten> aps = new ArrayList<ProjektKnoten>();

			for(Person p : filterPersons(persons, showBuchungspflichtig, showNichtBuchungspflichtig, laufzeitStart, laufzeitEnde, flatView)){

				List<Date> abwesenheiten = new ArrayList<Date>();
				List<Date> urlaub = new ArrayList<Date>();
				DateUtil endezeitInTeam;
				DateUtil startzeitInTeam;
				Date ende;
				Date start;
				if (flatView) {
					ende = endezeitInTeam = laufzeitEnde;
					start = startzeitInTeam = laufzeitStart;
				} else {
					endezeitInTeam = p.getEndezeitInTeam(this, true);
					startzeitInTeam = p.getStartzeitInTeam(this, true);
					ende = DateUtil.min(endezeitInTeam, laufzeitEnde);
					start = DateUtil.max(startzeitInTeam, laufzeitStart);
				}

				if(startzeitInTeam == null || endezeitInTeam == null)
					continue;
				p.getUrlaubAndAbwesenheiten(laufzeitStart, laufzeitEnde, urlaub, abwesenheiten);

				RSMOrgaDataCollection personList = new RSMOrgaDataCollection(p, start, ende, urlaub,
						abwesenheiten, !startzeitInTeam.afterDate(today) && !endezeitInTeam.beforeDate(today));
				value.add(personList);

				// Virtual work packages also make a person expandable in this view.
				if(p.getAllVirtuelleArbeitspakete().size() > 0 || p.getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung).size() > 0 || p.getXProjektLLA(laufzeitStart, laufzeitEnde, false).size() > 0){
					ret.put(personList, Arrays.asList((RSMDataCollectionBase) null));
				}

			}

			if (!flatView) {
				for(Team t : getTeams()){
					if(visibleTeams != null && !visibleTeams.contains(t))
						continue;

					if(t.getHidden())
						continue;

					RSMOrgaDataCollection teamData = new RSMOrgaDataCollection(t, laufzeitStart, laufzeitEnde, Collections.EMPTY_LIST, Collections.EMPTY_LIST, true );
					value.add(teamData);

					if(t.getTeams().size()>0 || filterPersons(t.getPersonsInZeitraum(laufzeitStart, laufzeitEnde, t.isFLM(getServerDate()), false), showBuchungspflichtig, showNichtBuchungspflichtig, laufzeitStart, laufzeitEnde, flatView).size() > 0 ||
							(showBuchungspflichtig && t.getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung, false).size() > 0) ||
							t.getXProjektLieferLeistungsarten(laufzeitStart, laufzeitEnde).size() > 0)
					{
						ret.put(teamData, Arrays.asList((RSMDataCollectionBase) null));
					}
					else
					{
						ret.put(teamData, Collections.EMPTY_LIST);
					}
				}
			}

			Set children = new HashSet();

			if(showBuchungspflichtig)
			{
				aps.addAll(apZuordnung);
			}

			aps.addAll(projLLA);
			Map<ProjektKnoten, RSMProjektElementForTeamDataCollection> dataCollections = new HashMap<ProjektKnoten, RSMProjektElementForTeamDataCollection>();
			for (ProjektKnoten zuordnung : aps) {
				ProjektKnoten knoten = zuordnung;
				ProjektKnoten parent;
				while (knoten != null) {
					RSMDataCollectionBase knotenData = null;
					// For the assignment itself the parent is its grandparent, so it is filed two
					// levels up; for higher nodes the direct parent is used. Only ProjektElement
					// nodes above the assignment get collections, other nodes are climbed past
					// without an entry.
					if(zuordnung != knoten)
					{
						parent = knoten.getParent();

						if (knoten instanceof  ProjektElement)
						{
							knotenData = dataCollections.get(knoten);
							if (knotenData == null) {
								knotenData= new RSMProjektElementForTeamDataCollection( this,(ProjektElement) knoten, false);
								dataCollections.put(knoten,(RSMProjektElementForTeamDataCollection)knotenData);
							}
						}
					}else{
						parent = zuordnung.getParent().getParent();
						if (zuordnung instanceof APZuordnungTeam)
						{
							knotenData = RSMApZuordnungDataCollection.createAPZuordnugCollection((APZuordnungTeam)zuordnung, laufzeitStart, laufzeitEnde);
						}
						else if (zuordnung instanceof XTeamXProjektLieferLeistungsart)
						{
							knotenData = new RSMXProjektLLADataCollection((XTeamXProjektLieferLeistungsart)zuordnung);
						}
					}
					if(knotenData != null){
						if(parent != null){
							List<RSMDataCollectionBase> parentList = retKnoten.get(parent);
							if(parentList == null){
								parentList = new ArrayList<RSMDataCollectionBase>();
								retKnoten.put(parent, parentList);
							}
							if (!parentList.contains(knotenData)) {
								parentList.add(knotenData);
							}
						}else{
							// Nodes without a parent are the roots and become direct children of
							// this team.
							children.add(knotenData);
						}
					}
					knoten = parent;
				}
			}

			// Turns the collected parent keys into map keys: project elements reuse their
			// collection, assignment keys get a freshly created assignment collection.
			for (Map.Entry<ProjektKnoten, List<RSMDataCollectionBase>> entry : retKnoten.entrySet()) {
				ProjektKnoten parent2 = entry.getKey();
				if(parent2 instanceof  ProjektElement){
					RSMProjektElementForTeamDataCollection coll = dataCollections.get(parent2);
					if(coll == null){
						coll = new RSMProjektElementForTeamDataCollection(this,(ProjektElement)parent2, false);
						dataCollections.put(parent2, coll);
					}
					ret.put(coll, entry.getValue());
				}
				else if(parent2 instanceof IAbstractAPZuordnung)
				{
					ret.put(RSMApZuordnungDataCollection.createAPZuordnugCollection((IAbstractAPZuordnung)parent2, laufzeitStart, laufzeitEnde), entry.getValue());
				}
			}

			// The team's top-level list holds persons and sub-teams first, then the project roots.
			List newList = new ArrayList();
			newList.addAll(value);
			newList.addAll(children);
			ret.put(new RSMOrgaDataCollection(this, laufzeitStart, laufzeitEnde, Collections.EMPTY_LIST, Collections.EMPTY_LIST, true), newList);

			return ret;
		case 2:

			if (!flatView) {
				for(Team t : getTeams()){

					if(visibleTeams != null && !visibleTeams.contains(t))
						continue;

					if(t.getHidden())
						continue;

					RSMOrgaDataCollection teamData = new RSMOrgaDataCollection(t, laufzeitStart, laufzeitEnde, Collections.EMPTY_LIST, Collections.EMPTY_LIST, true );
					value.add(teamData);

					// In this view a sub-team is expandable when it has sub-teams or its persons
					// have assignments in the window; its own assignments and delivery service
					// types only count when bookable persons are shown.
					if(t.getTeams().size()>0 || t.hasMitarbeiterAPsInZeitrum(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung) ||
							(showBuchungspflichtig && t.getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung, false).size() > 0) ||
							(showBuchungspflichtig && t.getXProjektLieferLeistungsarten(laufzeitStart, laufzeitEnde).size() > 0))
					{
						ret.put(teamData, Arrays.asList((RSMDataCollectionBase) null));
					}
					else
					{
						ret.put(teamData, Collections.EMPTY_LIST);
					}
				}
			}


			for(Person p : filterPersons(persons, showBuchungspflichtig, showNichtBuchungspflichtig, laufzeitStart, laufzeitEnde, flatView))
			{
				for(ProjektKnoten zuordnung : p.getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung)){
					if(zuordnung.getIsTemplate())
						continue;
					// Each assignment contributes its root project element once; tmpValue.contains
					// drops repeats, so the map gets one expandable entry per root project.
					RSMProjektElementForTeamDataCollection rootData = new RSMProjektElementForTeamDataCollection( this,zuordnung.getRootElement(), true);
					if(!tmpValue.contains(rootData)){
						tmpValue.add(rootData);
						ret.put(rootData, Arrays.asList((RSMDataCollectionBase) null));
					}
				}
				for(XPersonXProjektLieferLeistungsart zuordnung : p.getXProjektLLA(laufzeitStart, laufzeitEnde, false)){
					if(zuordnung.showInRsm()){
						RSMProjektElementForTeamDataCollection rootData = new RSMProjektElementForTeamDataCollection( this,zuordnung.getRootElement(), true);
						if(!tmpValue.contains(rootData)){
							tmpValue.add(rootData);
							ret.put(rootData, Arrays.asList((RSMDataCollectionBase) null));
						}
					}
				}
			}
			if(showBuchungspflichtig){
				for(ProjektKnoten zuordnung : getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung, false)){
					if(zuordnung.getIsTemplate())
						continue;
					RSMProjektElementForTeamDataCollection rootData = new RSMProjektElementForTeamDataCollection( this,zuordnung.getRootElement(), true);
					if(!tmpValue.contains(rootData)){
						tmpValue.add(rootData);
						ret.put(rootData, Arrays.asList((RSMDataCollectionBase) null));
					}
				}
			}
			for(ProjektKnoten zuordnung : projLLA){
				if(zuordnung.getIsTemplate())
					continue;
				RSMProjektElementForTeamDataCollection rootData = new RSMProjektElementForTeamDataCollection( this,zuordnung.getRootElement(), true);
				if(!tmpValue.contains(rootData)){
					tmpValue.add(rootData);
					ret.put(rootData, Arrays.asList((RSMDataCollectionBase) null));
				}
			}
			// Virtual work package groups with bookings are added with their booked virtual
			// packages as children. This loop runs over all persons, not the filtered ones.
			for(Person person : persons)
			{
				for(VirtuellesArbeitspaketGruppe vag : person.getAllVirtuellesArbeitspaketGruppen())
				{
					if(vag.hasBuchungen())
					{
						RSMVirtuelleAPGruppeDataCollection neu = new RSMVirtuelleAPGruppeDataCollection(vag);
						for(VirtuellesArbeitspaket vap : vag.getAllVirtuellesArbeitspakete())
						{
							if(vap.hasBuchungen())
							{
								List<RSMDataCollectionBase> list = ret.get(neu);
								if(list == null)
								{
									list = new ArrayList<RSMDataCollectionBase>();
									ret.put(neu, list);
								}
								list.add(new RSMVirtuellesAPDataCollection( vap )) ;
							}
						}
						tmpValue.add(neu);
					}
				}
			}

			Collections.sort(tmpValue, new ComparatorRSMProjektKnoten(this));

			value.addAll(tmpValue);

			// Staff deployments of the branch and of its persons follow the sorted project
			// entries.
			for (Personaleinsatz p : this.getPersonaleinsaetzeRekursiv(laufzeitStart, laufzeitEnde)) {
				value.add(new RSMMoreInfoPEPEntryDataCollection(p, laufzeitStart, laufzeitEnde));
			}

			ret.put(new RSMOrgaDataCollection(this, laufzeitStart, laufzeitEnde, Collections.EMPTY_LIST, Collections.EMPTY_LIST, true), value);

			return ret;
		}

		// Any other viewType yields an empty map.
		return Collections.EMPTY_MAP;
	}

	/**
	 * True as soon as one person deployed here in the window has a work-package assignment in it.
	 */
	private boolean hasMitarbeiterAPsInZeitrum(Date laufzeitStart, Date laufzeitEnde, boolean ignoreRuht, boolean ignoreErledigt, boolean ignorePlanung)
	{
		for (Person p : this.getPersonsInZeitraum(laufzeitStart, laufzeitEnde, false))
		{
			if (p.getAPZuordnungen(laufzeitStart, laufzeitEnde, ignoreRuht, ignoreErledigt, ignorePlanung).size() > 0)
				return true;
		}

		return false;
	}

	@Override
	public Collection<? extends Meldequelle> getAllObjectsRekursive() {
		return null;
	}

	/**
	 * Union of employment and deployment contracts; a contract that refers to the team in both
	 * columns appears once.
	 */
	public List<Workcontract> getWorkcontracts()
	{
		final Set<Workcontract> ret = new HashSet<Workcontract>();

		ret.addAll(getWorkcontractAngestelltTeams());
		ret.addAll(getWorkcontractEinsatzTeams());

		return new LinkedList<Workcontract>(ret);
	}

	@Override
	public OrgaTeamUebersicht getOrgaTeamUebersicht()
	{
		if (!isServer())
			return ((OrgaTeamUebersicht) executeOnServer());

		return new OrgaTeamUebersichtTeam(this);
	}

	/**
	 * Activities of the team itself plus those of every person returned by getAllPersonen, with
	 * duplicates removed through a set; the order is unspecified.
	 */
	@Override
	public List<Aktivitaet> getAktivitaeten(AktivitaetTyp typ, final AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
		if(!isServer()) {

			return (List<Aktivitaet>) executeOnServer(typ, zugehoerigkeit);
		}

		List<Aktivitaet> retList = new LinkedList<Aktivitaet>();

		Set<Aktivitaet> retSet = new HashSet<Aktivitaet>();
		retSet.addAll(super.getAktivitaeten(typ, zugehoerigkeit));

		List<Person> allPersonen = getAllPersonen();

		for (Person person : allPersonen) {

			retSet.addAll(person.getAktivitaeten(typ, zugehoerigkeit));
		}

		retList.addAll(retSet);

		return retList;
	}

	/**
	 * Creates a workcontract for person starting on the server date, passing this team for both
	 * team arguments and false for every flag.
	 */
	public Workcontract addPerson(Person person) {
		return person.createAndGetWorkContract(this, this, getServerDate(), false, false, false, false, false, false, false);
	}

	@Override
	public OrganisationsElement getParent(DateUtil datum) {
		return getParent();
	}

	/**
	 * Business email addresses of the team sorted by ascending id. The comparator clamps the long
	 * id difference to the int range: ids 3 and 5 give -2, while a difference beyond the int range
	 * returns the range limit instead of an overflowed value.
	 */
	public List<Email> getGeschaeftlicheEmails() {
		List<Email> retList = new LinkedList<Email>(getEmailAdressen());

		Iterator<Email> i = retList.iterator();
		while (i.hasNext()) {
			if (!i.next().isGeschaeftlich())
				i.remove();
		}

		Collections.sort(retList, (o1, o2) -> {
				final long retLong = o1.getId() - o2.getId();
				if (retLong < Integer.MIN_VALUE) return Integer.MIN_VALUE;
				if (retLong > Integer.MAX_VALUE) return Integer.MAX_VALUE;
				return (int) retLong;
		});

		return retList;
	}

	/**
	 * Collects the activities valid on date of every cost centre linked to the team; a shared
	 * activity appears once per cost centre.
	 */
	public List<Activity> getActivities(DateUtil date) {
		if(!isServer()){

			return (List<Activity>) executeOnServer(date);
		}

		List<Activity> ret = new LinkedList<Activity>();
		List<XTeamCostcentre> allXTeamCostcentre = getAllXTeamCostcentre();
		for (XTeamCostcentre xTeamCostcentre : allXTeamCostcentre) {
			Costcentre costcentre = xTeamCostcentre.getCostcentre();
			ret.addAll(costcentre.getActivities(date));
		}
		return ret;
	}

	@Override
	public RSMTaetigkeitenDataCollection getTaetigkeitenDataCollection(Date von, Date bis,
	        boolean ignoreRuht, boolean ignoreErledigt, boolean ignorePlanung, boolean flatMode,
	        DateUtil flatZeitraumStart, DateUtil flatZeitraumEnde,
	        Collection<Team> selectedTeams) {
		if (!isServer())
			return ((RSMTaetigkeitenDataCollection) executeOnServer(von, bis, ignoreRuht, ignoreErledigt,
			        ignorePlanung, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams));

		return new RSMTaetigkeitenDataCollection(this, von, bis, ignoreRuht, ignoreErledigt, ignorePlanung,
		        flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
	}

	/**
	 * With rekursiv_kontakt the whole ancestor chain is checked; without it only this team and its
	 * direct parent match, the parent through equals.
	 */
	@Override
	public boolean isUnterhalbVon(OrganisationsElement organisationsElementFreigabeStart, boolean rekursiv_kontakt) {
		OrganisationsElement parent = getParent();
		if(parent == null)
			return organisationsElementFreigabeStart == this;
		if(rekursiv_kontakt){
			return organisationsElementFreigabeStart == this || parent.isUnterhalbVon(organisationsElementFreigabeStart,rekursiv_kontakt);
		}else{
			return organisationsElementFreigabeStart == this || parent.equals(organisationsElementFreigabeStart);
		}
	}

	/**
	 * Returns the organisation elements exactly i levels below this team, skipping hidden
	 * sub-teams together with everything under them. i of 0 or less returns this team itself; with
	 * i of 2, the visible grandchildren reached through visible children are returned.
	 */
	public List<OrganisationsElement> getAllOrganisationsElementeInEbene(int i) {
		if (i > 0) {
			List<OrganisationsElement> ret = new ArrayList<OrganisationsElement>();
			List<Team> teamList = new LinkedList<>();
			for(Team tmpTeam : getTeams()){
				if(!tmpTeam.getHidden())
					teamList.add(tmpTeam);
			}
			for(Team tmpTeam : teamList){
				ret.addAll(tmpTeam.getAllOrganisationsElementeInEbene(i-1));
			}

			return ret;
		} else {
			return Arrays.asList((OrganisationsElement) this);
		}
	}

	@Override
	public OrganisationsElement getEinsatzParent() {
		return getParent();
	}

	@Override
	public RSMMoreInfoProjekttypDataCollection getMoreInfoProjekttypDataCollection(Date von, Date bis,
	        boolean ignoreRuht, boolean ignoreErledigt, boolean ignorePlanung, boolean buchungspflichtig,
	        boolean nichtBuchungspflichtig, Projekttyp theProjekttyp, List<ProjektUntertyp> theProjektunterttypen,
	        boolean flatMode, DateUtil flatZeitraumStart, DateUtil flatZeitraumEnde, Collection<Team> selectedTeams) {
		if (!isServer())
			return (RSMMoreInfoProjekttypDataCollection) executeOnServer(von, bis, ignoreRuht, ignoreErledigt,
			        ignorePlanung, buchungspflichtig, nichtBuchungspflichtig, theProjekttyp, theProjektunterttypen,
			        flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);


		return new RSMMoreInfoProjekttypDataCollection(this, von, bis, ignoreRuht, ignoreErledigt,
		        ignorePlanung, buchungspflichtig, nichtBuchungspflichtig, theProjekttyp, theProjektunterttypen,
		        flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
	}

	@Override
	public RSMMoreInfoVirtuelleAPDataCollection getMoreInfoVirtuelleAPDataCollection(Date von, Date bis,
	        boolean buchungspflichtig, boolean nichtBuchungspflichtig, Collection<Team> selectedTeams) {
		if (!isServer())
			return (RSMMoreInfoVirtuelleAPDataCollection) executeOnServer(von, bis, buchungspflichtig,
			        nichtBuchungspflichtig, selectedTeams);


		return new RSMMoreInfoVirtuelleAPDataCollection(this, von, bis, buchungspflichtig,
		        nichtBuchungspflichtig, selectedTeams);
	}

	@Override
	public RSMMoreInfoNichtGebuchtDataCollection getMoreInfoNichtGebuchtDataCollection(Date von, Date bis,
	        boolean buchungspflichtig, boolean nichtBuchungspflichtig, Collection<Team> selectedTeams) {
		if (!isServer())
			return (RSMMoreInfoNichtGebuchtDataCollection) executeOnServer(von, bis, buchungspflichtig,
			        nichtBuchungspflichtig, selectedTeams);


		return new RSMMoreInfoNichtGebuchtDataCollection(this, von, bis, buchungspflichtig,
		        nichtBuchungspflichtig, selectedTeams);
	}

	@Override
	public RSMMoreInfoPEPDataCollection getMoreInfoPEPDataCollection(Date von, Date bis, boolean buchungspflichtig,
	        boolean nichtBuchungspflichtig, Collection<Team> selectedTeams) {
		if (!isServer())
			return (RSMMoreInfoPEPDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig,
			        selectedTeams);

		return new RSMMoreInfoPEPDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, selectedTeams);
	}

	/**
	 * Hiding stores the server date as hidden date and cascades recursively to every sub-team;
	 * unhiding clears only this team's date and leaves sub-teams hidden.
	 */
	public void setHidden(final boolean hidden) {
		if(!isServer()) {
			executeOnServer(hidden);
		} else {
			if(hidden) {
				super.setHiddenDate(getServerDate());
			} else {
				super.setHiddenDate(null);
			}

			if(hidden) {
				final List<Team> teams = getTeams();
				for(final Team team :teams) {
					team.setHidden(hidden);
					team.setHiddenDate(getServerDate());
				}
			}
		}
	}

	/**
	 * Climbs through parent teams and reports true at the first hidden one. When the chain reaches
	 * a company, an invalid company or one with an invalid parent also counts as hidden.
	 */
	public boolean hasHiddenParent() {
		OrganisationsElement parent = this.getParent();

		if(parent == null) {
			parent = this.getTeam();
		}

		while(parent instanceof Team) {
			if(((Team) parent).getHidden())
				return true;
			parent = parent.getParent();
		}

		if(parent instanceof Company) {
			final Company company = (Company) parent;
			if(company.isGueltig() == false)
				return true;

			return company.hasUngueligenParent();
		}

		return false;
	}

	@Override
	public String getComparableString() {
		return ObjectUtils.coalesce(getTeamKurzzeichen(), getName(), "");
	}

	@Override
	public RSMMoreInfoUrlaubDataCollection	getMoreInfoUrlaubDataCollection(Date von, Date bis,
			boolean buchungspflichtig, boolean nichtBuchungspflichtig, RSMMoreInfoUrlaubDataCollection.TYP typ,
			boolean flatMode, DateUtil flatZeitraumStart, DateUtil flatZeitraumEnde,	Collection<Team> selectedTeams)
	{
		if(!isServer())
			return (RSMMoreInfoUrlaubDataCollection) executeOnServer(von, bis, buchungspflichtig, nichtBuchungspflichtig, typ, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);

		return new RSMMoreInfoUrlaubDataCollection(this, von, bis, buchungspflichtig, nichtBuchungspflichtig, typ, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
	}

	/**
	 * Creates the personnel planning model on the server, taking both weekend days from the
	 * logged-on user for today.
	 */
	public de.belnevex.base.pep.model.PEPModel createPEPModel(Date startDate, Date endDate, Collection<Team> selectedTeams, Boolean buchungspflicht, Boolean fremde) {
		if(!isServer())
			return (PEPModel) executeOnServer(startDate, endDate, selectedTeams, buchungspflicht, fremde);

		return new AdmileoPEPModel(getDataServer(), this, getDataServer().getLoggedOnUser().getWochenendTag1(new DateUtil()), getDataServer().getLoggedOnUser().getWochenendTag2(new DateUtil()), startDate, endDate, selectedTeams, buchungspflicht, fremde);
	}

	/**
	 * Persons who belonged to the branch between abDatum and the server date but do not belong
	 * today. FLM teams select by employing team, others by deployment team. Someone who left last
	 * month and is not assigned now is returned; someone still here is removed below.
	 */
	@Override
	public List<Person> getArbeitszeitverbuchenpersonen(final DateUtil abDatum) {
		if (!isServer()) {
			return (List<Person>)executeOnServer(abDatum);
		}
		List<Person> personsInZeitraumRekursiv = Collections.emptyList();
		List<Person> personsInZeitraumRekursivNow = Collections.emptyList();
		boolean flm = this.isFLM();
		if (flm) {
			personsInZeitraumRekursiv = getPersonsInZeitraumAngestelltRekursiv(abDatum, getServerDate());
			personsInZeitraumRekursivNow = getPersonsInZeitraumAngestelltRekursiv(getServerDate(), getServerDate());
		} else {
			personsInZeitraumRekursiv = getPersonsInZeitraumRekursiv(abDatum, getServerDate());
			personsInZeitraumRekursivNow = getPersonsInZeitraumRekursiv(getServerDate(), getServerDate());
		}

		for (final Iterator iterator = personsInZeitraumRekursiv.iterator(); iterator.hasNext();) {
			final Person person = (Person)iterator.next();
			if (personsInZeitraumRekursivNow.contains(person))
				iterator.remove();
		}

		return personsInZeitraumRekursiv;
	}

	@Override
	public String getToolTipText() {
		return super.getName();
	}

	@Override
	public boolean isAktiv() {
		return !getHidden();
	}

	/**
	 * Short code and name joined with a space, or the name alone when there is no short code.
	 */
	@Override
	public String getName_of_initial_object() {
		return getStringB().isEmpty() ? getStringA() : getStringB() + " " + getStringA();
	}

	/**
	 * Generic report slots: A is the name, B the short code or an empty string, C the root
	 * company's name, boolean A the hidden flag; the remaining slots return null.
	 */
	@Override
	public String getStringA() {
		return getName();
	}

	@Override
	public String getStringB() {
		return (getTeamKurzzeichen() != null ? getTeamKurzzeichen() : "");
	}

	@Override
	public String getStringC() {
		return getRootCompany().getName();
	}

	@Override
	public Long getLongA() {
		return null;
	}

	@Override
	public Long getLongB() {
		return null;
	}

	@Override
	public Long getLongC() {
		return null;
	}

	@Override
	public Double getDoubleA() {
		return null;
	}

	@Override
	public Double getDoubleB() {
		return null;
	}

	@Override
	public Double getDoubleC() {
		return null;
	}

	@Override
	public Boolean getBoolA() {
		return getHidden();
	}

	@Override
	public Boolean getBoolB() {
		return null;
	}

	@Override
	public Boolean getBoolC() {
		return null;
	}

	@Override
	public Date getDateA() {
		return null;
	}

	@Override
	public Date getDateB() {
		return null;
	}

	@Override
	public Date getDateC() {
		return null;
	}

	public XTeamCostcentre createXTeamCostcentre(Costcentre costcentre)
	{
		HashMap<String,Object> attributes = new HashMap<String, Object>();
		attributes.put("team_id", this);
		attributes.put("costcentre_id", costcentre);
		return (XTeamCostcentre) getObject(createObject(XTeamCostcentre.class,attributes));
	}

	@Override
	public void addCostcentre(Costcentre costcentre) {
		createXTeamCostcentre(costcentre);
	}

	private Dependency getAllXTeamCostcentreDependency()
	{
		return getDependancy(XTeamCostcentre.class);
	}

	public List<XTeamCostcentre> getAllXTeamCostcentre()
	{
		return getLazyList(XTeamCostcentre.class, getAllXTeamCostcentreDependency().getDependencies());
	}

	/**
	 * Deployment contracts reference the team through team_id, employment contracts through
	 * angestellt_team_id.
	 */
	private Dependency getWorkcontractEinsatzTeamDependency()
	{
		return getDependancy(Workcontract.class, "team_id");
	}

	private Dependency getWorkcontractAngestelltTeamDependency()
	{
		return getDependancy(Workcontract.class, "angestellt_team_id");
	}

	public List<Workcontract> getWorkcontractEinsatzTeams()
	{
		return getLazyList(Workcontract.class, getWorkcontractEinsatzTeamDependency().getDependencies());
	}

	public List<Workcontract> getWorkcontractAngestelltTeams()
	{
		return getLazyList(Workcontract.class, getWorkcontractAngestelltTeamDependency().getDependencies());
	}

	/**
	 * Persons employed or deployed here in the period are merged, then every valid cost centre of
	 * their contracts in that period is collected, including contracts with other teams.
	 */
	public Set<Costcentre> getPersonCostcentres(DateUtil start, DateUtil ende)
	{
		Set<Costcentre> ret = new HashSet<Costcentre>();
		Set<Person> persons = new HashSet<Person>();
		persons.addAll(getPersonsInZeitraum(start,ende,true, false));
		persons.addAll(getPersonsInZeitraum(start,ende,false, false));


		for (Person person : persons)
		{
			List<? extends Workcontract> workContracts = person.getWorkContract(start, ende);
			for (Workcontract workcontract : workContracts) {
				Costcentre costcentre = workcontract.getCostcentreGueltig();
				if(costcentre != null)
					ret.add(costcentre);
			}
		}

		return ret;
	}

	/**
	 * DataFlavor for passing a Team by JVM-local reference within one virtual machine. Returns
	 * null if the flavor's class cannot be resolved.
	 */
	public static DataFlavor getDataFlavour()
	{
		String mimeType="application/x-java-jvm-local-objectref; class="+Team.class.getCanonicalName();
		try {
			return new DataFlavor(mimeType);
		} catch (ClassNotFoundException e) {
          return null;
		}
	}

	/**
	 * Top-level future organisation entries of this team, those with no parent entry, ordered by
	 * name and id.
	 */
	public List<? extends ZukunftsOrganisationTeam> getZukunftsOrganisationParents()
	{
		return getAll(
				ZukunftsOrganisationTeam.class,
				"zukunfts_organisation_team_id is null and "+
						"team_id = " + getId()
						, Arrays.asList("name", "id"));
	}


	/**
	 * Collects this team and its parent teams, reverses them so the topmost comes first, and
	 * returns the role row from the highest team that has it; null when none has.
	 */
	public XTeamFirmenrollePerson getFirmenrollenPersonOberstesTeam(Firmenrolle firmenrolle, Person person) {
		List<Team> parents = new LinkedList<Team>();

		Team parent = this;
		while (parent != null) {
			parents.add(parent);
			parent = parent.getTeam();
		}

		Collections.reverse(parents);

		for (Team team : parents) {
			XTeamFirmenrollePerson rolle = team.getRolle(firmenrolle, person);

			if (rolle != null)
				return rolle;
		}

		return null;
	}


	/**
	 * Builds the client tree for the date: persons first, then sub-teams recursively, each child
	 * pointing back to this node. A status object with id, description, FLM flag, name and parent
	 * name is stored under the MISCELLANEOUS key.
	 */
	public ClientTreeNode getClientTreeNode(DateUtil datum) {
		if (!isServer()) {
			return (ClientTreeNode) executeOnServer(datum);
		}
		ClientTreeNode clientTreeNode = new ClientTreeNode();
		List<ClientTreeNode> children = new LinkedList<ClientTreeNode>();
		List<Person> personsInZeitraum = this.getPersonsInZeitraum(datum, datum, false);
		for (Person person : personsInZeitraum) {
			ClientTreeNode clientTreeNodePerson = person.getClientTreeNode(datum);
			clientTreeNodePerson.setParent(clientTreeNode);
			children.add(clientTreeNodePerson);
		}

		List<Team> teams = this.getTeams();
		for (Team team : teams) {
			ClientTreeNode clientTreeNodeTeam = team.getClientTreeNode(datum);
			clientTreeNodeTeam.setParent(clientTreeNode);
			children.add(clientTreeNodeTeam);
		}

		clientTreeNode.setChildren(children);
		clientTreeNode.setTreeNodeIconKey(getIconkey());
		clientTreeNode.setName(getName());
		clientTreeNode.setPersistentEMPSObjectId(this.getId());

		OrgastatusObjekt orgastatusObjekt = new OrgastatusObjekt();
		orgastatusObjekt.setId(this.getId());
		orgastatusObjekt.setBeschreibung(this.getBeschreibung());
		orgastatusObjekt.setFlm(this.isFLM());
		orgastatusObjekt.setName(getName());
		if (this.getParent() != null) {
			orgastatusObjekt.setParent(this.getParent().getName());
		}

		clientTreeNode.getUserData().put(SimpleTreeNode.KEY.MISCELLANEOUS, orgastatusObjekt);

		return clientTreeNode;
	}

	/**
	 * Finds a team among the parent's direct sub-teams with exactly this name; null for a null
	 * value, no match or a parent that is neither Team nor Company. A team already under the
	 * parent is among the candidates too, so it matches its own current name.
	 */
	public static Team duplicateName(final ITeamHolder parent, final String newValue) {
		final List<Team> teams = new ArrayList<>();

		if (parent instanceof Team) {
			teams.addAll(((Team) parent).getTeams());
		}
		else if (parent instanceof Company) {
			teams.addAll(((Company) parent).getTeams());
		}

		if (newValue != null) {
			for (final Team team : teams) {
				if ((team != null) && newValue.equals(team.getName())) {
					return team;
				}
			}
		}

		return null;
	}

	/**
	 * Same search as duplicateName, comparing the short code.
	 */
	public static Team duplicateKurzzeichen(final ITeamHolder parent, final String newValue) {
		final List<Team> teams = new ArrayList<>();

		if (parent instanceof Team) {
			teams.addAll(((Team) parent).getTeams());
		}
		else if (parent instanceof Company) {
			teams.addAll(((Company) parent).getTeams());
		}

		if (newValue != null) {
			for (final Team team : teams) {
				if ((team != null) && newValue.equals(team.getTeamKurzzeichen())) {
					return team;
				}
			}
		}

		return null;
	}

	/**
	 * Hidden is derived solely from the hidden date being set.
	 */
	public boolean getHidden() {
		return getHiddenDate() != null;
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Team");
	}

	@Override
	public boolean darfWiedervorlagenHaben() {
		return true;
	}

	@Override
	public List<Rollenzuweisung> getAllZuweisungen() {
		return new ArrayList<Rollenzuweisung>(getRollen());
	}

	@Override
	public List<SystemrollenTyp> getPossibleSystemrollenTyp() {
		return Arrays.asList(SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE, SystemrollenTyp.OGM_MPM_STRUKTURELEMENT_ROLLE);
	}

	/**
	 * Propagates a role assignment down the tree. The origin's own team is left unchanged; in
	 * teams listed in teamIDs the role is created with a link to the origin or an existing row is
	 * re-linked, and in teams not listed an inherited copy is removed. Each sub-team receives the
	 * same origin, so every inherited row points to the root assignment.
	 */
	public void vererbeRollenzuweisungAufKinder(XTeamFirmenrollePerson ursprung, Set<Long> teamIDs) {
		if (!isServer())
			executeOnServer(ursprung, teamIDs);

		XTeamFirmenrollePerson neuerUrsprung = null;
		if (ursprung.getTeam() != this) {
			if (teamIDs.contains(this.getId())) {
				Firmenrolle firmenrolle = ursprung.getFirmenrolle();
				Person person = ursprung.getPerson_2();
				if (!this.hasRolle(firmenrolle, person)) {
					this.createRolle(firmenrolle, person, ursprung);
				} else {
					XTeamFirmenrollePerson rolle = this.getRolle(firmenrolle, person);
					rolle.setXTeamFirmenrollePerson(ursprung);
				}
			} else {
				XTeamFirmenrollePerson rolle = this.getRolle(ursprung.getFirmenrolle(), ursprung.getPerson_2());

				if (rolle != null && rolle.isVererbt())
					rolle.removeFromSystem();
			}
		}

		if (neuerUrsprung == null)
			neuerUrsprung = ursprung;

		Collection<Team> allTeams = this.getTeams();
		for (Team team : allTeams) {
			team.vererbeRollenzuweisungAufKinder(neuerUrsprung, teamIDs);
		}
	}

	/**
	 * Master data rows for the persons on date. Only the non-recursive path honours
	 * zeigeAbwesende; the recursive paths exclude absent persons.
	 */
	public List<PersonStammdaten> getPersonStammdaten(DateUtil datum, final ISprachen sprache, boolean zeigeAbwesende, boolean rekursiv, boolean angestellt) {
		if (!isServer()) {
			return (List<PersonStammdaten>)executeOnServer(datum, sprache, zeigeAbwesende, rekursiv, angestellt);
		}

		List<PersonStammdaten> ret = new LinkedList<PersonStammdaten>();
		List<Person> personsInZeitraum;
		if (rekursiv) {
			if (angestellt) {
				personsInZeitraum = this.getPersonsInZeitraumAngestelltRekursiv(datum, datum);
			} else {
				personsInZeitraum = this.getPersonsInZeitraumRekursiv(datum, datum);
			}
		} else {
			personsInZeitraum = this.getPersonsInZeitraum(datum, datum, angestellt, zeigeAbwesende);
		}

		for (Person person : personsInZeitraum) {
			ret.add(new PersonStammdaten(person, sprache, datum));
		}

		return ret;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Adds the document-related deletion checks to the inherited ones.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		super.checkDeletion(forkJoinPool, currentObjectEntry);

		Dokument.checkDeletionForDokument(forkJoinPool, this, currentObjectEntry);
	}

	@Override
	public PersonaleinsatzplanDaten getPersonaleinsatzplan(DateUtil start, DateUtil ende) {
		if (!isServer()) {
			return (PersonaleinsatzplanDaten)executeOnServer(start, ende);
		}

		return new PersonaleinsatzplanDaten(this, start, ende, getDataServer().getRechtePerson());
	}

	/**
	 * Deployments attached to this team, removing those whose period does not overlap start to
	 * ende from the loaded lazy list.
	 */
	public List<Personaleinsatz> getPersonaleinsaetze(DateUtil start, DateUtil ende) {
		LazyList<Personaleinsatz> ret = getLazyList(Personaleinsatz.class, getDependants(Personaleinsatz.class));

		for (Iterator<Personaleinsatz> iterator = ret.iterator(); iterator.hasNext();) {
			Personaleinsatz personaleinsatz = iterator.next();
			if (!DateUtil.zeitraumUeberlappend(personaleinsatz.getStartdatum(), personaleinsatz.getEnddatum(), start, ende)) {
				iterator.remove();
			}
		}

		return ret;
	}

	/**
	 * Deployments of this team, of each sub-team recursively and of the persons deployed in this
	 * team during the window, absent ones included; each level adds its own persons.
	 */
	@Override
	public List<Personaleinsatz> getPersonaleinsaetzeRekursiv(DateUtil start, DateUtil ende) {
		List<Personaleinsatz> ret = new ArrayList<Personaleinsatz>();
		ret.addAll(getPersonaleinsaetze(start, ende));

		for (Team t : getTeams()) {
			ret.addAll(t.getPersonaleinsaetzeRekursiv(start, ende));
		}

		getPersonsInZeitraum(start, ende, true).forEach(p -> ret.addAll(p.getPersonaleinsaetze(start, ende)));

		return ret;
	}

	@Override
	public Personaleinsatz createPersonaleinsatz(final PersonaleinsatzSerializable personaleinsatzSerializable) {
		HashMap<String,Object> map = new HashMap<String,Object>();

		map.put("team_id", this);
		map.put("name", personaleinsatzSerializable.getName());
		map.put("beschreibung", personaleinsatzSerializable.getBeschreibung());
		map.put("startdatum", personaleinsatzSerializable.getStartdatum());
		map.put("enddatum", personaleinsatzSerializable.getEnddatum());
		// The effort is stored as absolute minutes; no effort stores null.
		map.put("aufwand_minuten", (personaleinsatzSerializable.getAufwand() != null ?
				Long.valueOf(personaleinsatzSerializable.getAufwand().getMinutenAbsolut())  : null));
		map.put("aussendienst", personaleinsatzSerializable.isAussendienst());

		return (Personaleinsatz) getObject(createObject(Personaleinsatz.class, map));
	}

	@Override
	public Person getPersonPersonaleinsatzplanung() {
		return (Person) super.getPersonPersonaleinsatzplanungId();
	}

	/**
	 * Returns this team if a planning person is set on it, else the first direct sub-team with
	 * one; deeper sub-teams are not examined.
	 */
	public Team getPersonaleinsatzplanungGesperrtTeamUnterhalb() {
		if (this.getPersonPersonaleinsatzplanung() != null)
			return this;

		List<Team> teams = getTeams();
		for (Team team : teams) {
			if (team.getPersonPersonaleinsatzplanung() != null) {
				return team;
			}
		}

		return null;
	}

	/**
	 * Searches only the ancestors, nearest first, for a team with a planning person.
	 */
	public Team getPersonaleinsatzplanungGesperrtTeamOberhalb() {
		Team parent = this.getTeam();

		while (parent != null) {
			if (parent.getPersonPersonaleinsatzplanung() != null)
				return parent;

			parent = parent.getTeam();
		}

		return null;
	}

	/**
	 * Sets the planning person on this team and recursively on every sub-team, then on every
	 * person linked through XPepPersonTeam above or below this team; the value is passed on
	 * unchanged, null included.
	 */
	public void setPersonPersonaleinsatzplanung(Person person) {
		if (!isServer())
			executeOnServer(person);

		super.setPersonPersonaleinsatzplanungId(person);

		List<Team> teams = this.getTeams();
		for (Team team : teams) {
			team.setPersonPersonaleinsatzplanung(person);
		}

		List<XPepPersonTeam> xPepPersonTeamObenUndUnten = this.getXPepPersonTeamObenUndUnten();
		xPepPersonTeamObenUndUnten.stream().map(x -> x.getPerson_2()).forEach(p -> p.setPersonPersonaleinsatzplanung(person));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonPersonaleinsatzplanungId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "person_personaleinsatzplanung_id");
	}

	/**
	 * Load derived from net capacity data over the period, counting only persons with booking
	 * obligation and leaving staff-deployment data out.
	 */
	@Override
	public Map<DateUtil, Auslastung> getAuslastung(DateUtil start, DateUtil ende) {
		Map<String, Map<Date, Duration>> kapaDaten = getKapaDaten(true, start, ende, false, false, false, true, false);
		return Person.getAuslastung(start, ende, kapaDaten);
	}

	public List<Team> getTeamAllTeamsRekusiv() {
		List<Team> ret = new ArrayList<>();
		// the direct subteams: getAllTeams is already recursive and would list the deeper teams again
		for (Team t : getTeams()) {
			ret.add(t);
			ret.addAll(t.getTeamAllTeamsRekusiv());
		}
		return ret;
	}

	public List<XPepPersonTeam> getXPepPersonTeam() {
		return getLazyList(XPepPersonTeam.class, getDependancy(XPepPersonTeam.class).getDependencies());
	}

	List<XPepPersonTeam> getXPepPersonTeamRekursiv() {
		List<XPepPersonTeam> ret = new LinkedList<>();
		ret.addAll(getXPepPersonTeam());

		getTeamAllTeamsRekusiv().forEach(t -> ret.addAll(t.getXPepPersonTeam()));

		return ret;
	}

	/**
	 * PEP person links of every ancestor, nearest first, followed by those of this team and of all
	 * teams below it.
	 */
	@Override
	public List<XPepPersonTeam> getXPepPersonTeamObenUndUnten() {
		if (!isServer())  {
			return (List<XPepPersonTeam>) executeOnServer();
		}

		List<XPepPersonTeam> ret = new LinkedList<>();

		Team parent = this.getTeam();
		while(parent != null) {
			ret.addAll(parent.getXPepPersonTeam());
			parent = parent.getTeam();
		}

		ret.addAll(getXPepPersonTeamRekursiv());

		return ret;
	}

	public XPepPersonTeam createXPepPersonTeam(final Person person) {
		final HashMap<String,Object> attributes = new HashMap<String,Object>();
		attributes.put("team_id", this);
		attributes.put("person_id", person);
		return (XPepPersonTeam) getObject(createObject(XPepPersonTeam.class, attributes));
	}

	/**
	 * One row per team, cost centre and activity for this team and every descendant. Cost centres
	 * come from the current cost centre of persons present today and from the team's cost centre
	 * links. A team with none yields one row of nulls; a cost centre without activities yields one
	 * row with a null activity; otherwise each activity yields a row, so cost centre K with two
	 * activities gives two rows sharing K's person list.
	 */
	public List<TeamKostenstelleLeistungsart> getKostenstellenLeistungsartenRekursiv() {
		if (!isServer()) {
			return (List<TeamKostenstelleLeistungsart>) executeOnServer();
		}

		List<TeamKostenstelleLeistungsart> ret = new ArrayList<>();

		Collection<Team> teams = new ArrayList<>();
		teams.add(this);
		teams.addAll(getAllTeams());

		teams.forEach(team -> {

			final List<Person> allPersonsInZeitraum = team.getPersonsInZeitraum(this.getDataServer().getServerDate(), this.getDataServer().getServerDate(), false);
			final Map<Costcentre, List<Person>> kostenstellenPersonenMap = new HashMap<>();

			// Groups present persons by current cost centre; persons without one are left out.
			for (Person person : allPersonsInZeitraum) {
				final Costcentre currentKostenstelle = person.getCurrentKostenstelle();
				if(currentKostenstelle != null) {
					List<Person> list = kostenstellenPersonenMap.get(currentKostenstelle);
					if(list == null) {
						list = new LinkedList<Person>();
					}
					list.add(person);
					kostenstellenPersonenMap.put(currentKostenstelle, list);
				}
			}

			final List<XTeamCostcentre> allXTeamCostcentre = team.getAllXTeamCostcentre();
			final Map<Costcentre, XTeamCostcentre> kostenstellenXTeamCostcentreMap = new HashMap<Costcentre, XTeamCostcentre>();
			for (XTeamCostcentre xTeamCostcentre : allXTeamCostcentre) {
				kostenstellenXTeamCostcentreMap.put(xTeamCostcentre.getCostcentre(), xTeamCostcentre);
			}

			Set<Costcentre> alleKostenstellen = new HashSet<>();

			alleKostenstellen.addAll(kostenstellenPersonenMap.keySet());

			alleKostenstellen.addAll(kostenstellenXTeamCostcentreMap.keySet());

			if (alleKostenstellen.isEmpty()) {
				ret.add(new TeamKostenstelleLeistungsart(team, null, null, null));
			} else {
				// personen is null for a cost centre known only through a team link.
				for (Costcentre costcentre : alleKostenstellen) {
					final List<Person> personen = kostenstellenPersonenMap.get(costcentre);
					final List<Activity> activities = costcentre.getActivities(getDataServer().getServerDate());
					if (activities.isEmpty()) {
						ret.add(new TeamKostenstelleLeistungsart(team, costcentre, personen, null));
					} else {
						for (Activity activity : activities) {
							ret.add(new TeamKostenstelleLeistungsart(team, costcentre, personen, activity));
						}
					}
				}
			}
		});

		return ret;
	}

	/**
	 * Booking details for all bookings on virtual work packages made by persons of the branch in
	 * the window, sorted by date. The details are built in parallel on a pool sized to the
	 * processor count.
	 */
	public List<StundenbuchungInfo> getBuchungsInfoFor(final IAbstractPersistentEMPSObject obj, final Date start, final Date ende) {
		if (!isServer())
			return (List<StundenbuchungInfo>)executeOnServer(obj, start, ende);

		final List<Person> personsInZeitraumRekusive = getPersonsInZeitraumRekusive(start, ende, false);
		final List<Stundenbuchung> buchungen = personsInZeitraumRekusive.stream().map(p -> p.getAllStundenbuchung(start, ende)).flatMap(l -> l.stream()).filter(s -> s.getVirtuellesArbeitspaket() != null).collect(Collectors.toList());

		final ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		final List<Future<StundenbuchungInfo>> future = new ArrayList<Future<StundenbuchungInfo>>();

		for (final Stundenbuchung buchung : buchungen) {
			future.add(pool.submit(new Callable<StundenbuchungInfo>() {
				@Override
				public StundenbuchungInfo call() throws Exception {
					return StundenbuchungInfo.createStundenbuchungInfo(buchung);
				}
			}));
		}

		List<StundenbuchungInfo> ret = null;

		// shutdown lets submitted tasks finish; awaitTermination then blocks until all are done
		// before the futures are read.
		pool.shutdown();
		try {
			pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);

			ret = ListUtils.fromFutureList(future);


			Collections.sort(ret, new Comparator<StundenbuchungInfo>(){
				@Override
				public int compare(StundenbuchungInfo o1, StundenbuchungInfo o2) {
					long diff = o1.getDatum().getTime() - o2.getDatum().getTime();
					return diff < 0 ? -1 : diff > 0 ? 1 : 0;
				}
			});

		} catch (InterruptedException e) {
			// If waiting is interrupted or a task failed, the error is logged and null is returned
			// instead of a list.
			log.error("Caught Exception", e);
		} catch (ExecutionException e) {
			log.error("Caught Exception", e);
		}

		return ret;
	}

	/**
	 * Runs the rebooking on the server inside one transaction; an error recorded by the runnable
	 * is rethrown after the transaction call returns.
	 */
	public void umbuchenVAPKostenstellenprojekte(final HashSet<StundenbuchungInfo> stundenbuchungInfos, final String projektname, final Geschaeftsbereich geschaeftsbereich, final Location location, final DateUtil von, final DateUtil bis, final BuCode buCode) throws UmbuchenException
	{
		if (!isServer())
			executeOnServer(stundenbuchungInfos, projektname, geschaeftsbereich, location, von, bis, buCode);
		else
		{
			final VapUmbuchenAufKostenstellenprojekte vapUmbuchenAufKostenstellenprojekte = new VapUmbuchenAufKostenstellenprojekte(this, stundenbuchungInfos, projektname, geschaeftsbereich, location, von, bis, buCode);
			getDataServer().executeInTransaction(vapUmbuchenAufKostenstellenprojekte);

			if (vapUmbuchenAufKostenstellenprojekte.getVapUmbuchenAufKostenstellenprojekteError() != null)
				throw vapUmbuchenAufKostenstellenprojekte.getVapUmbuchenAufKostenstellenprojekteError();
		}
	}

	/**
	 * True when any of the given element ids is not hidden for the person on this team; an empty
	 * id list gives false.
	 */
	public boolean hasRight(final Person p, final List<String> mabIds) {
		final RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = getDataServer().getRollenUndZugriffsrechteManagement();

		return mabIds.stream().anyMatch(mabId -> rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(p, mabId, this) != ReadWriteState.HIDDEN);
	}

	/**
	 * All person-to-process links of this team, loaded greedily and without the deleted, changelog
	 * and scenario filters of getAllVorgaengeAsStream.
	 */
	public List<XVorgangPerson> getAllProjektVorgangZuweisungen() {
		return getGreedyList(XVorgangPersonImpl.class, getDependants(XVorgangPersonImpl.class)).stream().map(XVorgangPersonImpl.class::cast).collect(Collectors.toList());
	}

	/**
	 * Logging goes to the parent company and parent team; since setTeam and setCompany clear each
	 * other, after those setters one of the two positions holds null.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(this.getCompany(), this.getTeamId());
	}
}
