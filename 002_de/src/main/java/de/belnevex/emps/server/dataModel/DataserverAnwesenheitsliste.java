/*
 * Builds attendance lists and loads daily time bookings on the server, forwarding calls made on a
 * client. The range-based getTageszeitbuchungen checks the shared bookings cache for each person
 * and month, fetches the missing months in parallel through the map overload, stores them in the
 * cache, and then reads each person's bookings for the range. getAnwesenheitslistePerson collects
 * persons from a team, company, attendance list or project node, and groups them by their current
 * or last team. It orders the teams by hierarchy and the persons within each team by company role.
 * It returns the source name with the ordered persons, and persons without a team come last.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersonByFirmenrolle;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.OrgaComparator;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Anwesenheitsliste;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.tzb.TageszeitbuchungenCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataserverAnwesenheitsliste extends AbstractServerMessageReceiver
{
	private static final Logger log = LoggerFactory.getLogger(DataserverAnwesenheitsliste.class);

	public DataserverAnwesenheitsliste(DataServer dataServer)
	{
		super(dataServer);
	}
	
	/**
	 * Teams of different companies are ordered by their companies; when the companies match or one
	 * is missing, the base ordering of the two teams decides.
	 */
	private static final OrgaComparator ORGA_COMPARATOR = new OrgaComparator()
	{
		@Override
		public int compare(IAbstractPersistentEMPSObject o1,
				IAbstractPersistentEMPSObject o2)
		{
			if (o1 instanceof Team && o2 instanceof Team)
			{
				Team team1 = (Team) o1;
				Team team2 = (Team) o2;
				
				Company company1 = team1.getCompany();
				Company company2 = team2.getCompany();
				
				if (company1 == null || company2 == null || company1.equals(company2))
				{
					return super.compare(o1, o2);
				} else
				{
					return super.compare(company1, company2);
				}
			}
			else
			{
				return super.compare(o1, o2);
			}
		}
	};
	
	private static ComparatorPersonByFirmenrolle comparatorPersonByFirmenrolle = new ComparatorPersonByFirmenrolle(false);
	
	/**
	 * Diese Methode holt für alle Zeitzeitaums für jede Person alle Tageszeitbuchungen über alle Monate in denen der Zeitraum liegt.
	 * 
	 * Bereits durch getTageszeitbuchungen(map) bereits geladene zeitbuchungen, müssen nicht nocheinmal geladen werden.
	 * */
	public Map<Person, List<Tageszeitbuchung>> getTageszeitbuchungen(List<Person> list, DateUtil start, DateUtil end) {

		TageszeitbuchungenCache tageszeitbuchungenCache = TageszeitbuchungenCache.getInstance(dataServer);
		Map<Person, List<DateUtil>> nochZuHolen = new HashMap<Person, List<DateUtil>>();
		for (Person person : list) {
			List<DateUtil> nochZuHolenMonate = new LinkedList<DateUtil>();
			// Walks whole months from the first day of the start month through the last day of the
			// end month; a start of 15 Jan and an end of 3 Mar checks Jan, Feb and Mar. A null
			// from the cache marks a month as not loaded, while an empty list counts as loaded.
			for (DateUtil datum = start.getErsteTagImMonat(); !datum.after(end.getLetzterTagImMonat()); datum = datum.addMonth(1)) {
				List<Tageszeitbuchung> tageszeitbuchungen = tageszeitbuchungenCache.getTageszeitbuchung(person, datum.getMonth(), datum.getYear());
				if (tageszeitbuchungen == null) {
					nochZuHolenMonate.add(datum);
				}
			}
			if (!nochZuHolenMonate.isEmpty()) {
				nochZuHolen.put(person, nochZuHolenMonate);
			}
		}

		if (!nochZuHolen.isEmpty()) {
			// Each fetched month is stored in the cache under its person, month and year.
			Map<Person, Map<DateUtil, List<Tageszeitbuchung>>> nochGeholt = getTageszeitbuchungen(nochZuHolen);
			for (Map.Entry<Person, Map<DateUtil, List<Tageszeitbuchung>>> entry : nochGeholt.entrySet()) {

				for (Map.Entry<DateUtil, List<Tageszeitbuchung>> entry2 : entry.getValue().entrySet()) {
					DateUtil date = entry2.getKey();
					tageszeitbuchungenCache.setTageszeitbuchung(entry.getKey(), date.getMonth(), date.getYear(), entry2.getValue());
				}
			}
		}
		
		// Every person in the input gets an entry, whether or not any of their months had to be
		// fetched.
		Map<Person, List<Tageszeitbuchung>> ret = new HashMap<Person, List<Tageszeitbuchung>>();
		for (Person person : list) {
			List<Tageszeitbuchung> tageszeitBuchungen = person.getTageszeitBuchungen(start, end);
			ret.put(person, tageszeitBuchungen);
		}
		return ret;
	}

	/**
	 * Ruft für die Person-Monat Kombinationen der gegebenen Map die Tageszeitbuchungen in der Map nochmal ab.
	 */
	public Map<Person, Map<DateUtil, List<Tageszeitbuchung>>> getTageszeitbuchungen(Map<Person, List<DateUtil>> nochZuHolen)
	{
		// On a client the whole person-to-months map is sent to the server and the server's result
		// is returned.
		if (!isServer()) {
			return (Map<Person, Map<DateUtil, List<Tageszeitbuchung>>>) executeOnServer(nochZuHolen);
		}

		// One task per person runs on a pool sized to the processor count. Each task fills its own
		// month map and takes the lock on ret only to add it.
		ExecutorService th = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
		final Map<Person, Map<DateUtil, List<Tageszeitbuchung>>> ret = new HashMap<Person, Map<DateUtil,List<Tageszeitbuchung>>>();
		for (final Map.Entry<Person, List<DateUtil>> entry : nochZuHolen.entrySet()) {

            Runnable runnable = new Runnable() {
                public void run() {
					
					Map<DateUtil, List<Tageszeitbuchung>> map = new HashMap<DateUtil, List<Tageszeitbuchung>>();
					for (DateUtil dateUtil : entry.getValue()) {
						List<Tageszeitbuchung> tageszeitBuchungen = entry.getKey().getTageszeitBuchungen(dateUtil.getMonth(), dateUtil.getYear());
						map.put(dateUtil, tageszeitBuchungen);
					}

					synchronized (ret) {
						ret.put(entry.getKey(), map);
					}
                }
            };
            th.submit(runnable);
		}
		
		// Stops accepting tasks and waits up to three minutes. A person whose task has not
		// finished by then is absent from the result, and an interrupt is logged before the copy
		// is still returned.
		th.shutdown();
		try {
			th.awaitTermination(3, TimeUnit.MINUTES);
		} catch (InterruptedException e) {
			log.error("Caught Exception", e);
		}

		// The copy is taken under the same lock the tasks use when they write.
		synchronized (ret) {
			return new HashMap<Person, Map<DateUtil, List<Tageszeitbuchung>>>(ret);
		}
	}

	/**
	 * Returns a two-element list: the source name first, then the ordered persons.
	 */
	@SuppressWarnings("unchecked")
	public List<Object> getAnwesenheitslistePerson(IAbstractPersistentEMPSObject object, DateUtil start, DateUtil ende, boolean useAngestelltTeam)
	{
		if (!isServer())
		{
			return (List<Object>) executeOnServer(object, start, ende, useAngestelltTeam);
		}

		String objectName = null;
		List<Person> list = null;

		if (object instanceof Team)
		{
			Team theTeam = (Team) object;
			objectName = theTeam.getName();
			
			// A team without a name is listed under its short code.
			if (theTeam.getName() == null) {
				objectName = theTeam.getTeamKurzzeichen();
			}
			
			list = allPersons(theTeam, start, ende, useAngestelltTeam);
		} else if (object instanceof Company)
		{
			Company theCompany = (Company) object;
			objectName = theCompany.getName();
			list = allPersons(theCompany, start, ende, useAngestelltTeam);

		} else if (object instanceof Anwesenheitsliste) {
			Anwesenheitsliste al = (Anwesenheitsliste) object;
			objectName = al.getName();
			list = new ArrayList<Person>();

			Collection<XAnwesenheitslistePerson> xAnwesenheitlisten = al.getXAnwesenheitslistePerson();
			for (XAnwesenheitslistePerson element: xAnwesenheitlisten) {
				if(element.getPerson_2() != null) {
					list.add(element.getPerson_2());
				}
			}
		}else if (object instanceof ProjektKnoten) {
			// The TreeSet drops a person reached through several project teams and orders the
			// persons by their natural order.
			Set<Person> personSet = new TreeSet<Person>();
			
			ProjektKnoten projektKnoten = (ProjektKnoten) object;
			
			objectName = projektKnoten.getProjektKnotenNummer() + " " + ((ProjektKnoten)object).getName();
			
			ArrayList<OrganisationsElement> arrayList = new ArrayList<OrganisationsElement>(((ProjektKnoten)object).getProjektTeam().keySet());
			for (OrganisationsElement oe : arrayList) {
				if(oe instanceof Person) {
					personSet.add((Person) oe);
				} else {
					if(oe instanceof Team) {
						List<Person> personsInZeitraum = ((Team)oe).getPersonsInZeitraum(projektKnoten.getRealDatumStart(), projektKnoten.getRealDatumEnde(), false);
						for (Person person : personsInZeitraum) {
							personSet.add(person);
						}
					}
				}
			}
			list = new ArrayList<Person>(personSet);
		}
		
		// The object must be one of the four types above; otherwise list stays null and the loop
		// below throws.
		List<Person> nullPersons = new LinkedList<Person>();
		Map<Team, List<Person>> mapPersonen = new HashMap<Team, List<Person>>();

		for (Person person : list) {
			Team team;
			
			// The current employed or deployment team is used, falling back to the team on the
			// last work contract, which must exist.
			if (useAngestelltTeam) {
				team = person.getCurrentAngestelltTeam();
				if (team == null) {
					team = person.getLastWorkContract().getAngestelltTeam();
				}
			} else {
				team = person.getCurrentEinsatzTeam();
				if (team == null) {
					team = person.getLastWorkContract().getTeam();
				}
			}

			if (team == null) {
				nullPersons.add(person);
				continue;
			}

			// Groups the persons by team, creating the list the first time a team is seen.
			List<Person> l = mapPersonen.get(team);
			if (l == null) {
				l = new ArrayList<Person>();
			} 

			l.add(person);
			mapPersonen.put(team, l);
		}

		for (List<Person> l: mapPersonen.values()) {
			Collections.sort(l, comparatorPersonByFirmenrolle);
		}
		
		// The hierarchy also contains ancestor teams that have no persons of their own, so nesting
		// is kept.
		TreeMap<Team, List<Team>> teamMap = sortTeams(mapPersonen, useAngestelltTeam);
		
		List<Team> parentList = new LinkedList<Team>();

		// Root teams are those whose direct parent is not a team.
		for (Team team : teamMap.keySet()) {
			OrganisationsElement parent = team.getParent();
			
			if (!(parent instanceof Team)) {
				parentList.add(team);
			}
		}
		
		Collections.sort(parentList, ORGA_COMPARATOR);

		List<Person> retList = new LinkedList<Person>();
		// Each root is walked depth-first: a team's persons first, then its sub-teams in
		// comparator order.
		for (Team team : parentList) {
			addPerson(retList, mapPersonen, teamMap, team);
		}
		
		// Persons without any team are appended last, sorted by company role.
		Collections.sort(nullPersons, comparatorPersonByFirmenrolle);
		retList.addAll(nullPersons);
		
		List<Object> ret = new ArrayList<Object>();
		ret.add(objectName);
		ret.add(retList);
		
		return ret;
	}

	/**
	 * Gathers persons from sub-companies first, then from the company's own teams, recursively; a
	 * person found twice stays twice here.
	 */
	private static List<Person> allPersons(Company theCompany, DateUtil start, DateUtil ende, boolean useAngestelltTeam) {
		List<Person> ret = new ArrayList<Person>();
		
		for (Company company: theCompany.getCompanys()) {
			ret.addAll(allPersons(company, start, ende, useAngestelltTeam));
		}
		
		for (Team team: theCompany.getTeams()) {
			ret.addAll(allPersons(team, start, ende, useAngestelltTeam));
		}
		
		return ret;
	}

	private static List<Person> allPersons(Team theTeam, DateUtil start, DateUtil ende, boolean useAngestelltTeam) {
		return theTeam.getPersonsInZeitraumRekusive(start, ende, useAngestelltTeam);
	}
	
	/**
	 * The contains check keeps a person out of the result if they were already added under an
	 * earlier team.
	 */
	static void addPerson(List<Person> retList, Map<Team, List<Person>> mapPersonen, TreeMap<Team, List<Team>> teamMap, Team team) {
		List<Person> teamPersonen = mapPersonen.get(team);
		
		if (teamPersonen != null) {
			for (Person person : teamPersonen) {
				if (!retList.contains(person)) {
					retList.add(person);
				}
			}
		}
		
		List<Team> unterTeams = teamMap.get(team);
		
		// Every team reached must be a key in teamMap, otherwise unterTeams is null and this
		// throws.
		for (Team t : unterTeams) {
			addPerson(retList, mapPersonen, teamMap, t);
		}
	}

	/**
	 * Maps each team, and each ancestor team reached through putParentInMap, to its child teams;
	 * each child list is then sorted with ORGA_COMPARATOR.
	 */
	private static TreeMap<Team, List<Team>> sortTeams(Map<Team, List<Person>> teams, boolean useAngestelltTeam) {
		TreeMap<Team, List<Team>> map = new TreeMap<Team, List<Team>>();

		for (Team team : teams.keySet()) {
			putParentInMap(map, team, useAngestelltTeam);
		}

		for (List<Team> list : map.values()) {
			Collections.sort(list, ORGA_COMPARATOR);
		}
				
		return map;
	}
	
	/**
	 * Enters a team's ancestor teams before the team itself, so the parent's child list already
	 * exists when the team is appended to it. The parent comes from the employed or the deployment
	 * hierarchy; a team with no such parent falls back to getParent.
	 */
	static void putParentInMap(TreeMap<Team, List<Team>> map, OrganisationsElement object, boolean useAngestelltTeam) {
		if (!map.containsKey(object)) {
			OrganisationsElement parent;
			if (useAngestelltTeam) {
				parent = object.getParent();
			} else {
				parent = object.getEinsatzParent();
			}
			
			if (parent == null && object instanceof Team) {
				Team teamObject = (Team) object;
				parent = teamObject.getParent();
			}

			if (parent != null && parent instanceof Team) {
				putParentInMap(map, parent, useAngestelltTeam);
			}

			if (object instanceof Team) {
				if (!map.containsKey(object)) {
					if (parent instanceof Company) {
						// A team under a company becomes a root entry with an empty child list.
						map.put((Team) object, new ArrayList<Team>());
					} else {
						// The recursion above has already entered this parent team, so its child
						// list exists.
						Team parentTeam = (Team)parent;
						List<Team> list = map.get(parentTeam);
						list.add((Team)object);
						
						map.put((Team) object, new ArrayList<Team>());
					}
				}
			}
		}
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets()
	{
		// Returns an empty list, so the receiver names no logging targets.
		return Arrays.asList();
	}
}
