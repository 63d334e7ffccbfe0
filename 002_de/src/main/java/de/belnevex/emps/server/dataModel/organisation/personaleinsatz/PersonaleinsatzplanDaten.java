/*
 * Builds a serializable snapshot of staff deployment planning for one planning owner and date
 * range, limited by what a given person may see, and lets a client edit deployments, compute
 * workload per day and write changes back. The constructor collects the deployments and projects,
 * and for each person it records released plan periods, vacations, weekend, holiday and bridge-day
 * dates. It also maps each team to the persons and subteams it counts.
 * getMapPersonAuslastungWithPep and getMapTeamAuslastungWithPep add the remaining effort of
 * deployments to stored workload and cache the result in transient maps, which fireUpdate, sync
 * and the updateAuslastung methods evict. write stores projects before deployments so that
 * deployments can be pointed at the written projects, and then deletes removed objects.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.LongUtils;
import de.belnevex.base.util.Zeitraum;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Brueckentage;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.beans.WorkcontractBean;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.kapa.Auslastung;
import de.belnevex.emps.server.dataModel.organisation.XPepPersonTeam;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class PersonaleinsatzplanDaten implements Serializable
{
	private static final long serialVersionUID = 9101117727083966317L;

	/**
	 * Passed to fireUpdate: the first six cases listed there evict cached workload of the affected
	 * persons and teams, Ressource evicts for the old and new resource, and every other value only
	 * notifies listeners.
	 */
	public enum ChangeTypePersonaleinsatz
	{
		Aussendienst, Loeschen, Anlegen, Aufand, EndeVerschieben, StartVerschieben, Verschieben, Zuordnung, Ressource, Qualifikationen
	}

	/**
	 * Only forwarded to listeners; a project change never touches the workload caches.
	 */
	public enum ChangeTypeProject
	{
		Anlegen, BeschreibungAendern, NameAendern, Loeschen;
	}

	/**
	 * Transient, so it is null after deserialization until addListener creates it again.
	 */
	private transient List<PersonaleinsatzplanDatenListener> listeners = null;
	/**
	 * Only the id is kept; getHasPersonaleinsatzplandaten resolves the object again through a
	 * DataServer.
	 */
	private final long hasPersonaleinsatzplandatenId;
	/**
	 * Person id to the validity periods of that person's work contracts that have the plan release
	 * flag set.
	 */
	private final Map<Long, List<Zeitraum>> mapPersonIdListZeitraumPep = new HashMap<>();
	/**
	 * Keeps removed deployments apart so that write can delete them in the data server, and so
	 * that merges do not add them again.
	 */
	private final RememberRemovedObjektsSet<PersonaleinsatzSerializable> personaleinsaetze = new RememberRemovedObjektsSet<>();
	private final RememberRemovedObjektsSet<PersonaleinsatzProjektSerializable> personaleinsatzProjekte = new RememberRemovedObjektsSet<>();
	private final Map<Long, List<ZeitraumUrlaub>> mapPersonUrlaube = new HashMap<>();
	/**
	 * Holds null per person until updateAuslastungPerson loads the workload; readers treat a null
	 * entry as an empty map.
	 */
	private final Map<Long, Map<DateUtil, Auslastung>> mapPersonAuslastung = new HashMap<>();
	/**
	 * Holds null per team until updateAuslastungTeam loads the workload.
	 */
	private final Map<Long, Map<DateUtil, Auslastung>> mapTeamAuslastung = new HashMap<>();
	private final Map<Long, Set<DateUtil>> mapPersonFeiertag = new HashMap<>();
	private final Map<Long, Set<DateUtil>> mapPersonBrueckentag = new HashMap<>();
	private final Map<Long, Set<DateUtil>> mapPersonSamstag = new HashMap<>();
	private final Map<Long, Set<DateUtil>> mapPersonSonntag = new HashMap<>();
	/**
	 * Starts as an empty set per person in the constructor; updateAuslastungPerson fills it with
	 * the days that have a target time above zero.
	 */
	private final Map<Long, Set<DateUtil>> mapPersonWorkingDay = new HashMap<>();
	/**
	 * Team id to the ids of all persons in the team and its subteams whose current contract passes
	 * the filter in the constructor.
	 */
	private final Map<Long, Set<Long>> mapTeamToPersonsRekursiv = new HashMap<>();
	/**
	 * Team id to the ids of all its subteams, at any depth.
	 */
	private final Map<Long, Set<Long>> mapTeamToSubteamsRekursiv = new HashMap<>();
	/**
	 * Person id, then the nurEinsaetze flag, then workload per day. Transient and created lazily,
	 * so it starts empty after deserialization.
	 */
	transient Map<Long, Map<Boolean, Map<DateUtil, Auslastung>>> cacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep;
	/**
	 * Same layout for teams; all team entries are valid only for the one range held in the two
	 * fields below.
	 */
	transient Map<Long, Map<Boolean, Map<DateUtil, Auslastung>>> cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep;
	transient DateUtil cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepStart;
	transient DateUtil cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepEnde;

	public PersonaleinsatzplanDaten(final HasPersonaleinsatzplandaten hasPersonaleinsatzplandaten, final DateUtil start, final DateUtil ende,
			final Person rechtePerson)
	{
		// Only the id is stored.
		this.hasPersonaleinsatzplandatenId = hasPersonaleinsatzplandaten.getId();

		final PerformanceMeter pm = new PerformanceMeter("PersonaleinsatzplanDaten erzeugen");

		final RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = rechtePerson.getDataServer()
				.getRollenUndZugriffsrechteManagement();

		final List<Personaleinsatz> personaleinsaetzeRekursiv = hasPersonaleinsatzplandaten.getPersonaleinsaetzeRekursiv(start, ende);
		// A deployment is kept if the person holding the rights can see, in the element m_pep, its
		// person, its team, or the person of its group when it has one.
		personaleinsaetzeRekursiv.stream()
				.filter(p -> rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(rechtePerson, "m_pep", p.getPerson_2()) != ReadWriteState.HIDDEN || rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(rechtePerson, "m_pep",
						p.getTeam()) != ReadWriteState.HIDDEN || (p.getPepGruppe() != null
								&& rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(rechtePerson, "m_pep",
										p.getPepGruppe().getPerson_2()) != ReadWriteState.HIDDEN))
				.forEach(pe -> personaleinsaetze.add(new PersonaleinsatzSerializable(pe, rechtePerson)));

		final List<PersonaleinsatzProjekt> personaleinsatzProjekte = rechtePerson.getDataServer().getPersonaleinsatzProjekte();
		personaleinsatzProjekte.forEach(p -> this.personaleinsatzProjekte.add(new PersonaleinsatzProjektSerializable(p)));

		// The owner itself is added so that it gets its own person and subteam entries next to all
		// its teams.
		Set<HasPersonaleinsatzplandaten> teams = new HashSet<>(hasPersonaleinsatzplandaten.getAllTeams());
		teams.add(hasPersonaleinsatzplandaten);

		Set<Person> personen = new HashSet<>();
		// Persons in the range are kept only if the rights person can see them.
		List<Person> personsInZeitraumRekursiv = hasPersonaleinsatzplandaten.getPersonsInZeitraumRekursiv(start, ende).stream().filter(
				p -> rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(rechtePerson, "m_pep", p) != ReadWriteState.HIDDEN)
				.collect(Collectors.toList());
		personen.addAll(personsInZeitraumRekursiv);
		// Persons linked through these links are added without a rights check, and all their
		// deployments in the range are added as well.
		List<XPepPersonTeam> xPepPersonTeamObenUndUnten = hasPersonaleinsatzplandaten.getXPepPersonTeamObenUndUnten();
		Set<Person> personenXflm = xPepPersonTeamObenUndUnten.stream().map(XPepPersonTeam::getPerson_2).collect(Collectors.toSet());
		personen.addAll(personenXflm);
		personenXflm.stream()
				.map(x -> x.getPersonaleinsaetze(start, ende))
				.forEach(s -> s.forEach(pe -> personaleinsaetze.add(new PersonaleinsatzSerializable(pe, rechtePerson))));
		
		// Holiday and bridge-day lookups are built once per location here, so the parallel tasks
		// below only read them.
		List<Location> locations = rechtePerson.getDataServer().getAllLocations();
		Map<Location, Map<DateUtil, XBankholidayLocation>> mapLocationXBankholidayLocation = locations.stream()
				.collect(Collectors.toMap(l -> l, l -> l.getXBankholidayLocation(start, ende)));
		Map<Location, List<Brueckentage>> mapLocationBrueckentage = locations.stream()
				.collect(Collectors.toMap(l -> l, l -> l.getBrueckentage(start, ende)));

		// Each person is handled in parallel; the shared HashMaps are written only inside
		// synchronized blocks.
		personen.parallelStream().forEach(person -> {
			List<Zeitraum> listPep = new LinkedList<>();
			List<? extends Workcontract> workContracts = person.getWorkContract(start, ende);
			workContracts.stream()
					.filter(WorkcontractBean::getPersonaleinsatzplanFreigegeben)
					.forEach(w -> listPep.add(new Zeitraum(w.getValidFrom(), w.getValidTo())));
			synchronized (mapPersonIdListZeitraumPep)
			{
				mapPersonIdListZeitraumPep.put(person.getId(), listPep);
			}

			List<ZeitraumUrlaub> list = new LinkedList<>();
			List<Urlaub> urlaube = person.getUrlaube(start, ende);
			urlaube.forEach(u -> list.add(new ZeitraumUrlaub(u, rechtePerson)));
			synchronized (mapPersonUrlaube)
			{
				mapPersonUrlaube.put(person.getId(), list);
			}

			Set<DateUtil> setSamstag = new HashSet<>();
			Set<DateUtil> setSonntag = new HashSet<>();
			Set<DateUtil> setWorkingDay = new HashSet<>();
			Map<DateUtil, XBankholidayLocation> mapDatumFeiertag = new HashMap<>();
			Map<DateUtil, Brueckentage> mapDatumBrueckentag = new HashMap<>();

			// Gives the contract location for each date; a date with no location gets no weekend,
			// holiday or bridge-day entry.
			Map<DateUtil, Location> locationAtDate = person.getWorkcontractSettings(start, ende, Workcontract::getLocation);
			DateUtil.getDates(start, ende).stream().forEach(datum -> {
				Location location = locationAtDate.get(datum);
				if (location != null)
				{
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(datum);
					// The two sets hold the dates that match the location's first and second
					// weekend day, whichever weekday those are.
					if(location.getWochenendTag1(null) == calendar.get(Calendar.DAY_OF_WEEK))
					{
						setSamstag.add(datum);
					}
					if(location.getWochenendTag2(null) == calendar.get(Calendar.DAY_OF_WEEK))
					{
						setSonntag.add(datum);
					}
					// Expects every contract location to be one of the locations from
					// getAllLocations.
					Map<DateUtil, XBankholidayLocation> xBankholidayLocations = mapLocationXBankholidayLocation.get(location);
					XBankholidayLocation feiertag = xBankholidayLocations.get(datum);
					if (feiertag != null)
					{
						mapDatumFeiertag.put(datum, feiertag);
					}
					List<Brueckentage> brueckentage = mapLocationBrueckentage.get(location);
					// Linear search of the location's bridge days for each date.
					Brueckentage brueckentag = brueckentage.stream().filter(b -> b.getDatum().equals(datum)).findAny().orElse(null);
					if (brueckentag != null)
					{
						mapDatumBrueckentag.put(datum, brueckentag);
					}
				}
			});

			// One lock guards writes to all six maps, because during construction they are written
			// only in this block.
			synchronized (mapPersonSamstag)
			{
				mapPersonSamstag.put(person.getId(), setSamstag);
				mapPersonSonntag.put(person.getId(), setSonntag);
				mapPersonWorkingDay.put(person.getId(), setWorkingDay);	
				// A null placeholder records the person as known until its workload is loaded.
				mapPersonAuslastung.put(person.getId(), null);
				// Only the dates are kept; the holiday and bridge-day objects themselves are
				// dropped.
				mapPersonFeiertag.put(person.getId(), new HashSet<DateUtil>(mapDatumFeiertag.keySet()));
				mapPersonBrueckentag.put(person.getId(), new HashSet<DateUtil>(mapDatumBrueckentag.keySet()));
			}
		});

		teams.parallelStream().forEach((HasPersonaleinsatzplandaten t) -> {

			List<Person> personsInSubteams = t.getPersonsInZeitraumRekursiv(start, ende);
			// Counts a person only if the current contract exists and is either not FLM or is FLM
			// with Arbeitnehmerueberlassung; a person with no current contract is left out of the
			// team's workload.
			Set<Long> personenIds = personsInSubteams.stream().filter(p -> {
				Workcontract workContract = p.getCurrentWorkcontract();
				if (workContract != null)
				{
					boolean flm = workContract.isFLM();
					if (!flm || (flm && workContract.getIsArbeitnehmerueberlassung()))
					{
						return true;
					}
				}

				return false;
			}).map(PersistentEMPSObject::getId).collect(Collectors.toSet());
			Set<Long> subTeamsRekursiv = t.getAllTeams().stream().map(PersistentEMPSObject::getId).collect(Collectors.toSet());

			synchronized (mapTeamToPersonsRekursiv)
			{
				mapTeamToPersonsRekursiv.put(t.getId(), personenIds);
				mapTeamToSubteamsRekursiv.put(t.getId(), subTeamsRekursiv);
				// Null placeholder until updateAuslastungTeam loads the team's workload.
				mapTeamAuslastung.put(t.getId(), null);
			}
		});

		pm.finished(true);
	}

	public HasPersonaleinsatzplandaten getHasPersonaleinsatzplandaten(final DataServer dataserver)
	{
		return (HasPersonaleinsatzplandaten) dataserver.getObject(hasPersonaleinsatzplandatenId);
	}

	public RememberRemovedObjektsSet<PersonaleinsatzSerializable> getPersonaleinsaetze()
	{
		return personaleinsaetze;
	}

	/**
	 * Evicts cached workload affected by a deployment change and then notifies listeners with the
	 * same list and change type.
	 */
	public void fireUpdate(List<PersonaleinsatzSerializable> personaleinsaetze, ChangeTypePersonaleinsatz changeType, Object oldValue, Object newValue)
	{
		switch (changeType)
		{
			case Anlegen:
			case Loeschen:
			case EndeVerschieben:
			case StartVerschieben:
			case Verschieben:
			case Aufand:
			{
				// For each deployment the cache entries of its person are evicted, along with
				// those of every team that counts that person. Its own team and every team that
				// has it as a subteam are evicted too.
				personaleinsaetze.forEach(p -> {
					if (p.getPersonId() != null)
					{
						getCacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep().remove(p.getPersonId());
						// fuer Vorgesetzte
						mapTeamToPersonsRekursiv.entrySet().stream().filter(e -> e.getValue().contains(p.getPersonId())).map(e -> e.getKey())
								.forEach(id -> getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(id));
					}
					if (p.getTeamId() != null)
					{
						getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(p.getTeamId());
						// fuer Obergruppen
						mapTeamToSubteamsRekursiv.entrySet().stream().filter(e -> e.getValue().contains(p.getTeamId())).map(e -> e.getKey())
								.forEach(id -> getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(id));
					}
				});
			}
			break;
			case Ressource:
			{
				// The old and new resource ids are evicted from both caches because a resource id
				// may belong to a person or to a team.
				IPersonalEinsatzRessource alt = (IPersonalEinsatzRessource) oldValue;
				IPersonalEinsatzRessource neu = (IPersonalEinsatzRessource) newValue;

				getCacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep().remove(alt.getId());
				getCacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep().remove(neu.getId());

				getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(alt.getId());
				getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(neu.getId());

				// fuer Vorgesetzte
				mapTeamToPersonsRekursiv.entrySet().stream().filter(e -> e.getValue().contains(alt.getId())).map(e -> e.getKey())
						.forEach(id -> getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(id));
				mapTeamToPersonsRekursiv.entrySet().stream().filter(e -> e.getValue().contains(neu.getId())).map(e -> e.getKey())
						.forEach(id -> getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(id));
				// fuer Obergruppen
				mapTeamToSubteamsRekursiv.entrySet().stream().filter(e -> e.getValue().contains(alt.getId())).map(e -> e.getKey())
						.forEach(id -> getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(id));
				mapTeamToSubteamsRekursiv.entrySet().stream().filter(e -> e.getValue().contains(neu.getId())).map(e -> e.getKey())
						.forEach(id -> getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(id));
			}
			break;
			default:
				break;
		}
		if (listeners != null)
		{
			listeners.forEach(l -> l.update(personaleinsaetze, changeType));
		}
	}

	/**
	 * Project changes go only to listeners.
	 */
	public void fireUpdate(List<PersonaleinsatzProjektSerializable> personaleinsaetze, ChangeTypeProject changeType)
	{
		if (listeners != null)
		{
			listeners.forEach(l -> l.update(personaleinsaetze, changeType));
		}
	}

	public void removeListener(final PersonaleinsatzplanDatenListener listener)
	{
		if (listeners != null)
		{
			listeners.remove(listener);
		}
	}

	public void addListener(final PersonaleinsatzplanDatenListener listener)
	{
		if (listeners == null)
		{
			listeners = new LinkedList<>();
		}
		listeners.add(listener);
	}

	/**
	 * Projects are written first so that deployments can be pointed at the written projects
	 * through the map.
	 */
	public void write(final DataServer dataServer)
	{
		Map<Long, PersonaleinsatzProjekt> mapPersonaleinsatzProjekte = new HashMap<>();

		personaleinsatzProjekte.forEach(p -> {
			// zwischenspeichern, damit danach in jeden Personaleinsatz wieder
			// korrekt gesetzt werden kann
			final long oldId = p.getId();
			final PersonaleinsatzProjekt personaleinsatzProjekt = p.write(dataServer);
			if (personaleinsatzProjekt != null)
			{
				// Projects for which write returns null get no map entry.
				mapPersonaleinsatzProjekte.put(oldId, personaleinsatzProjekt);
			}
		});

		personaleinsaetze.forEach(pe -> pe.write(dataServer, mapPersonaleinsatzProjekte));

		// A removed object is deleted only if it still exists in the data server and checkDeletion
		// reports no error; otherwise it stays.
		personaleinsaetze.getRemoved().stream() //
				.filter(
						pe -> pe.getPersonaleinsatz(dataServer) != null && !pe.getPersonaleinsatz(dataServer).checkDeletion().isStatusError()) //
				.forEach(pe -> pe.getPersonaleinsatz(dataServer).deleteIncludingDependants());

		personaleinsatzProjekte.getRemoved().stream() //
				.filter(
						pe -> pe.getPersonaleinsatzProjekt(dataServer) != null && !pe.getPersonaleinsatzProjekt(dataServer).checkDeletion().isStatusError()) //
				.forEach(pe -> pe.getPersonaleinsatzProjekt(dataServer).deleteIncludingDependants());
	}

	/**
	 * Scans all deployments and returns a new set of those whose team id equals teamId;
	 * deployments without a team are skipped.
	 */
	public Set<PersonaleinsatzSerializable> getPersonaleinsaetzeTeam(long teamId)
	{
		RememberRemovedObjektsSet<PersonaleinsatzSerializable> personaleinsaetze = getPersonaleinsaetze();
		return personaleinsaetze.stream().filter(pe -> null != pe.getTeamId()).filter(pe -> teamId == (pe.getTeamId())).collect(Collectors.toSet());
	}

	/**
	 * Scans all deployments and returns a new set of those whose person id equals personId.
	 */
	public Set<PersonaleinsatzSerializable> getPersonaleinsaetzePerson(long personId)
	{
		RememberRemovedObjektsSet<PersonaleinsatzSerializable> personaleinsaetze = getPersonaleinsaetze();
		return personaleinsaetze.stream().filter(pe -> null != pe.getPersonId()).filter(pe -> personId == (pe.getPersonId())).collect(Collectors.toSet());
	}

	/**
	 * Groups deployments by resource id into new lists. A null resource id becomes a key of its
	 * own in the HashMap.
	 */
	public Map<Long, List<PersonaleinsatzSerializable>> getMapRessourcePersonaleinsaetze()
	{
		Map<Long, List<PersonaleinsatzSerializable>> ret = new HashMap<>();
		for (PersonaleinsatzSerializable personaleinsatzSerializable : personaleinsaetze)
		{
			List<PersonaleinsatzSerializable> personaleinsaetzeDerRessource = ret.getOrDefault(personaleinsatzSerializable.getRessourcenId(), new LinkedList<>());
			personaleinsaetzeDerRessource.add(personaleinsatzSerializable);
			ret.put(personaleinsatzSerializable.getRessourcenId(), personaleinsaetzeDerRessource);
		}
		return ret;
	}

	public Map<Long, List<Zeitraum>> getMapPersonIdListZeitraumPep()
	{
		return mapPersonIdListZeitraumPep;
	}

	public long getHasPersonaleinsatzplandatenId()
	{
		return hasPersonaleinsatzplandatenId;
	}

	public RememberRemovedObjektsSet<PersonaleinsatzProjektSerializable> getPersonaleinsatzProjekte()
	{
		return personaleinsatzProjekte;
	}

	public Map<Long, Map<DateUtil, Auslastung>> getMapPersonAuslastung()
	{
		return mapPersonAuslastung;
	}

	public Map<Long, Map<DateUtil, Auslastung>> getMapTeamAuslastung()
	{
		return mapTeamAuslastung;
	}

	public Map<Long, Set<DateUtil>> getMapPersonFeiertag()
	{
		return mapPersonFeiertag;
	}

	public Map<Long, Set<DateUtil>> getMapPersonBrueckentag()
	{
		return mapPersonBrueckentag;
	}

	public Map<Long, Set<DateUtil>> getMapPersonSamstag()
	{
		return mapPersonSamstag;
	}

	public Map<Long, Set<DateUtil>> getMapPersonSonntag()
	{
		return mapPersonSonntag;
	}

	public Map<Long, List<ZeitraumUrlaub>> getMapPersonUrlaube()
	{
		return mapPersonUrlaube;
	}

	/**
	 * Clears both workload caches and the cached team range first, because the merged data can
	 * change any result.
	 */
	public void sync(PersonaleinsatzplanDaten neu)
	{
		getCacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep().clear();
		getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().clear();
		cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepStart = null;
		cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepEnde = null;

		// A deployment of neu is added only if no kept or removed deployment has the same non-null
		// id, so local edits and deletions win.
		neu.getPersonaleinsaetze().set.forEach(pNeu -> {
			boolean inList = personaleinsaetze.parallelStream().filter(pAlt -> pAlt.getId() != null)
					.anyMatch(p -> LongUtils.equals(p.getId(), pNeu.getId()));
			boolean inLoeschList = personaleinsaetze.getRemoved().parallelStream().filter(pAlt -> pAlt.getId() != null)
					.anyMatch(p -> LongUtils.equals(p.getId(), pNeu.getId()));
			if (!inList && !inLoeschList)
			{
				personaleinsaetze.add(pNeu);
			}
		});

		// putAll replaces the entries for every id that neu holds; ids known only here keep their
		// values. Team maps and projects are not merged.
		mapPersonWorkingDay.putAll(neu.mapPersonWorkingDay);
		mapPersonAuslastung.putAll(neu.mapPersonAuslastung);
		mapTeamAuslastung.putAll(neu.mapTeamAuslastung);
		mapPersonBrueckentag.putAll(neu.mapPersonBrueckentag);
		mapPersonFeiertag.putAll(neu.mapPersonFeiertag);
		mapPersonIdListZeitraumPep.putAll(neu.mapPersonIdListZeitraumPep);
		mapPersonSamstag.putAll(neu.mapPersonSamstag);
		mapPersonSonntag.putAll(neu.mapPersonSonntag);
		mapPersonUrlaube.putAll(neu.mapPersonUrlaube);
	}

	/**
	 * Adds deployments in the range that are not yet known, by id, and returns this object.
	 */
	public PersonaleinsatzplanDaten getMorePersonaleinsatzSerializable(final DataServer dataserver, final DateUtil start, final DateUtil ende,
			final IPerson rechtePerson)
	{
		List<PersonaleinsatzSerializable> neu = new LinkedList<>();

		final RollenUndZugriffsrechteManagement rollenUndZugriffsrechteManagement = dataserver.getRollenUndZugriffsrechteManagement();

		final List<Personaleinsatz> personaleinsaetzeRekursiv = getHasPersonaleinsatzplandaten(dataserver).getPersonaleinsaetzeRekursiv(start, ende);
		// Unlike the constructor, rights are checked against the deployment itself.
		personaleinsaetzeRekursiv.stream()
				.filter(p -> rollenUndZugriffsrechteManagement.getRechtForOberflaechenElement(rechtePerson, "m_pep", p) != ReadWriteState.HIDDEN)
				.forEach(pe -> neu.add(new PersonaleinsatzSerializable(pe, rechtePerson)));

		neu.forEach(pNeu -> {
			boolean inList = personaleinsaetze.parallelStream().filter(pAlt -> pAlt.getId() != null)
					.anyMatch(p -> LongUtils.equals(p.getId(), pNeu.getId()));
			boolean inLoeschList = personaleinsaetze.getRemoved().parallelStream().filter(pAlt -> pAlt.getId() != null)
					.anyMatch(p -> LongUtils.equals(p.getId(), pNeu.getId()));
			if (!inList && !inLoeschList)
			{
				personaleinsaetze.add(pNeu);
			}
		});

		return this;
	}

	/**
	 * Returns the person's workload per day plus the remaining effort of the person's deployments,
	 * cached per person and flag. For example, a day with target 8h and actual 6h gives 8h and 6h
	 * plus deployment effort when nurEinsaetze is false, and 8h and 0h plus deployment effort when
	 * it is true.
	 */
	public Map<DateUtil, Auslastung> getMapPersonAuslastungWithPep(long personId, boolean nurEinsaetze)
	{
		Map<Boolean, Map<DateUtil, Auslastung>> mapNurEinsaetzeMapPersonAuslastungWithPep = getCacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep()
				.get(personId);
		if (mapNurEinsaetzeMapPersonAuslastungWithPep != null && mapNurEinsaetzeMapPersonAuslastungWithPep.get(nurEinsaetze) != null)
		{
			return mapNurEinsaetzeMapPersonAuslastungWithPep.get(nurEinsaetze);
		}

		Map<DateUtil, Auslastung> auslastung = new HashMap<>();
		Map<DateUtil, Auslastung> mapDatumAuslastung;
		
		mapDatumAuslastung = getMapPersonAuslastung().get(personId);

		// A null entry from the constructor's placeholder is treated as no stored workload.
		if (mapDatumAuslastung == null)
		{
			mapDatumAuslastung = new HashMap<>();
		}

		if (nurEinsaetze)
		{
			for (Map.Entry<DateUtil, Auslastung> e : mapDatumAuslastung.entrySet())
			{
				// Keeps the target time but drops the stored actual time, so only deployment
				// effort counts as actual.
				auslastung.put(e.getKey(), new Auslastung(e.getValue().getSollZeit(), Duration.ZERO_DURATION));
			}
		}
		else
		{
			auslastung.putAll(mapDatumAuslastung);
		}

		// The working days come from updateAuslastungPerson; before that call the set is empty,
		// and no deployment effort is placed.
		this.addPersonaleinsaetze(mapPersonWorkingDay.get(personId),getPersonaleinsaetzePerson(personId), auslastung);
		
		
		if (mapNurEinsaetzeMapPersonAuslastungWithPep == null)
		{
			mapNurEinsaetzeMapPersonAuslastungWithPep = new HashMap<>();
			getCacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep().put(personId, mapNurEinsaetzeMapPersonAuslastungWithPep);
		}
		mapNurEinsaetzeMapPersonAuslastungWithPep.put(nurEinsaetze, auslastung);

		return auslastung;
	}

	/**
	 * Spreads each deployment's remaining effort evenly over its working days from today (or its
	 * start, if later) up to its end, and adds it as actual time. For example, 16h remaining with
	 * 4 such days adds 4h to each; days in the past get nothing.
	 */
	private void addPersonaleinsaetze(Collection<DateUtil> workinsDays,
			Set<PersonaleinsatzSerializable> einsaetze, Map<DateUtil, Auslastung> auslastung)
	{
		einsaetze.forEach(t -> {
			final Duration nochZuLeisten = t.getNochZuLeisten(workinsDays);
			DateUtil start = DateUtil.max(new Date(), t.getStartdatum());
			DateUtil ende = t.getEnddatum();
			// A deployment that ended before today adds nothing.
			if (!start.afterDate(ende))
			{
				Collection<DateUtil> dates = DateUtil.getDates(start, t.getEnddatum());
				// Only dates in the working-day collection receive effort; with none left, the
				// deployment adds nothing.
				dates.retainAll(workinsDays);
				if (dates.size() > 0)
				{
					final Duration durationPerDay = nochZuLeisten.div(dates.size());
					for (DateUtil dateUtil : dates)
					{
						// A date with no entry yet starts from Auslastung.NULL_OBJECT, and the
						// result of addIstZeit is stored back.
						auslastung.put(dateUtil, auslastung.getOrDefault(dateUtil, Auslastung.NULL_OBJECT).addIstZeit(durationPerDay));
					}
				}
			}
		});
	}

	/**
	 * Returns the dates in the range that are not in the person's working-day set.
	 */
	private Set<DateUtil> getNonPepDays(long personId, Date start, Date ende)
	{
		Set<DateUtil> workingDays = mapPersonWorkingDay.get(personId);
		Collection<DateUtil> allDays = DateUtil.getDates(start, ende);
		return allDays.stream().filter(d -> !workingDays.contains(d)).collect(Collectors.toSet());
	}

	/**
	 * Team workload: the stored team workload, plus the remaining effort of the deployments of
	 * every counted person, every subteam and the team itself. Results are cached per team and
	 * flag for one shared range.
	 */
	public Map<DateUtil, Auslastung> getMapTeamAuslastungWithPep(long teamID, boolean nurEinsaetze, DateUtil start, DateUtil ende)
	{
		Map<Boolean, Map<DateUtil, Auslastung>> mapNurEinsaetzeMapTeamAuslastungWithPep = getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep()
				.get(teamID);
		// A cached result is reused when the requested range lies inside the cached range, even if
		// the range is smaller.
		if (cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepStart != null && !start.before(cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepStart)
				&& cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepEnde != null
				&& !ende.after(cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepEnde) && mapNurEinsaetzeMapTeamAuslastungWithPep != null
				&& mapNurEinsaetzeMapTeamAuslastungWithPep.get(nurEinsaetze) != null)
		{
			return mapNurEinsaetzeMapTeamAuslastungWithPep.get(nurEinsaetze);
		}
		// A different range drops the cached results of all teams, since they share one range.
		if (!start.equals(cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepStart)
				|| !ende.equals(cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepEnde))
		{
			getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().clear();
			mapNurEinsaetzeMapTeamAuslastungWithPep = null;
		}
		// From here on the cache belongs to the requested range.
		cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepStart = start;
		cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepEnde = ende;

		// Personen
		Map<DateUtil, Auslastung> auslastung = new HashMap<>();
		Map<DateUtil, Auslastung> mapDatumAuslastung;
		
		mapDatumAuslastung = getMapTeamAuslastung().get(teamID);
		if (mapDatumAuslastung == null)
		{
			mapDatumAuslastung = new HashMap<>();
		}

		if (nurEinsaetze)
		{
			for (Map.Entry<DateUtil, Auslastung> e : mapDatumAuslastung.entrySet())
			{
				auslastung.put(e.getKey(), new Auslastung(e.getValue().getSollZeit(), Duration.ZERO_DURATION));
			}
		}
		else
		{
			if (mapDatumAuslastung != null)
			{
				auslastung.putAll(mapDatumAuslastung);
			}
		}

		// Requires teamID to be a team recorded by the constructor. Person deployments use that
		// person's working days, and a person without an entry gets an empty set and adds nothing.
		for (Long personId : mapTeamToPersonsRekursiv.get(teamID))
		{
			// Auslastung für den Sollzeiten
			Collection<DateUtil> workingDays = mapPersonWorkingDay.getOrDefault(personId, new HashSet<>());

			Set<PersonaleinsatzSerializable> statements = getPersonaleinsaetzePerson(personId);
			addPersonaleinsaetze(workingDays, statements, auslastung);
		}

		// Teams
		for (Long subteamID : mapTeamToSubteamsRekursiv.get(teamID))
		{
			// Team deployments are not limited to working days; every date in the requested range
			// can take effort.
			Collection<DateUtil> workingDays = DateUtil.getDates(start, ende);
			Set<PersonaleinsatzSerializable> statements = getPersonaleinsaetzeTeam(subteamID);
			addPersonaleinsaetze(workingDays, statements, auslastung);
		}
		
		// Teams
		Collection<DateUtil> workingDays = DateUtil.getDates(start, ende);
		Set<PersonaleinsatzSerializable> statements = getPersonaleinsaetzeTeam(teamID);
		addPersonaleinsaetze(workingDays, statements, auslastung);
		
		if (mapNurEinsaetzeMapTeamAuslastungWithPep == null)
		{
			mapNurEinsaetzeMapTeamAuslastungWithPep = new HashMap<>();
			getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().put(teamID, mapNurEinsaetzeMapTeamAuslastungWithPep);
		}
		mapNurEinsaetzeMapTeamAuslastungWithPep.put(nurEinsaetze, auslastung);

		return auslastung;

	}

	public Map<Long, Set<DateUtil>> getMapPersonWorkingDay()
	{
		return mapPersonWorkingDay;
	}

	/**
	 * Loads the person's workload over the requested range, widened to cover all of the person's
	 * deployments. For example, a 1 to 31 March request with a deployment from 15 February to 10
	 * April loads 15 February to 10 April.
	 */
	public void updateAuslastungPerson(final DataServer dataServer, final long personId, final DateUtil start, final DateUtil ende)
	{

		Optional<DateUtil> min = getPersonaleinsaetzePerson(personId).stream().map(PersonaleinsatzSerializable::getStartdatum).min(Date::compareTo);

		DateUtil startTmp = DateUtil.min(start, min.orElse(start));
		Optional<DateUtil> max = getPersonaleinsaetzePerson(personId).stream().map(PersonaleinsatzSerializable::getEnddatum).max(Date::compareTo);
		DateUtil endTmp = DateUtil.max(ende, max.orElse(ende));
		
		
		Map<DateUtil, Auslastung> auslastung = dataServer.holeAuslastung(personId, startTmp, endTmp);

		// Sollzeit je Tag
		Map<DateUtil, Duration> sollzeiten = auslastung.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().getSollZeit()));

		mapPersonAuslastung.put(personId, auslastung);
		// A day counts as a working day only if its target time is set and above zero.
		Set<DateUtil> workingDays = sollzeiten.entrySet().stream().filter(entry -> entry.getValue() != null && entry.getValue().greaterThan(Duration.ZERO_DURATION))
				.map(Map.Entry::getKey).collect(Collectors.toSet());
		mapPersonWorkingDay.put(personId, workingDays);
		// Only the person's cache entry is evicted; team results that include this person stay
		// cached.
		getCacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep().remove(personId);
	}

	/**
	 * Loads the team's own workload and adds the stored workload of every counted person day by
	 * day. The range is widened over all deployments in this data, not just the team's.
	 */
	public void updateAuslastungTeam(final DataServer d, final long teamId, final DateUtil start, final DateUtil ende)
	{

		Optional<DateUtil> min = getPersonaleinsaetze().stream().map(PersonaleinsatzSerializable::getStartdatum).min(Date::compareTo);

		DateUtil startTmp = DateUtil.min(start, min.orElse(start));
		Optional<DateUtil> max = getPersonaleinsaetze().stream().map(PersonaleinsatzSerializable::getEnddatum).max(Date::compareTo);
		DateUtil endeTmp = DateUtil.max(ende, max.orElse(ende));

		Map<DateUtil, Auslastung> auslastung = d.holeAuslastung(teamId, startTmp, endeTmp);

		Set<Long> personsInSubteams = mapTeamToPersonsRekursiv.get(teamId);

		// Persons whose workload has not been loaded by updateAuslastungPerson still hold null and
		// add nothing, so person updates should come first.
		personsInSubteams.stream().forEach(p -> {
			Map<DateUtil, Auslastung> personAuslastung = mapPersonAuslastung.get(p);
			if (personAuslastung != null)
			{
				personAuslastung.entrySet().forEach(e -> {
					Auslastung a = auslastung.getOrDefault(e.getKey(), Auslastung.NULL_OBJECT);
					auslastung.put(e.getKey(), a.addAuslastung(e.getValue()));
				});
			}
		});

		mapTeamAuslastung.put(teamId, auslastung);
		getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(teamId);
	}

	/**
	 * Creates the map on first use under a lock on this, since the transient field is null after
	 * construction and after deserialization.
	 */
	private Map<Long, Map<Boolean, Map<DateUtil, Auslastung>>> getCacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep()
	{
		synchronized (this)
		{
			if (cacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep == null)
			{
				cacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep = new HashMap<>();
			}
		}

		return cacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep;
	}

	/**
	 * Same lazy creation for the team cache.
	 */
	private Map<Long, Map<Boolean, Map<DateUtil, Auslastung>>> getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep()
	{
		synchronized (this)
		{
			if (cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep == null)
			{
				cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep = new HashMap<>();
			}
		}

		return cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep;
	}
}
