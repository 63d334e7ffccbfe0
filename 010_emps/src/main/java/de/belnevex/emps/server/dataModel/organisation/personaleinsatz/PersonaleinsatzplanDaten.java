/*
 * Holds a serializable snapshot of a team's staff deployment plan for a date range, and computes
 * daily workload from it. The constructor gathers data from the live model: deployments, projects,
 * people, released plan periods, leave, weekend, holiday and bridge days, and the team-to-member
 * and team-to-subteam relations. Clients edit the deployment sets, then call fireUpdate so that
 * per-person and per-team workload caches are dropped and listeners are told. Finally write
 * persists projects before deployments and then deletes removed entries. sync and
 * getMorePersonaleinsatzSerializable merge newer data in without overriding local edits or
 * deletions, and the updateAuslastung methods refresh stored workload from the server.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.LongUtils;
import de.belnevex.base.util.Zeitraum;
import de.belnevex.emps.server.dataModel.Brueckentage;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.kapa.Auslastung;
import de.belnevex.emps.server.dataModel.organisation.XPepPersonTeam;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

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

/**
 * Only non-transient fields are serialized. Listeners and workload caches are transient, so after
 * deserialization they are null and are recreated lazily by addListener and the private cache
 * getters.
 */
public class PersonaleinsatzplanDaten implements Serializable {

	/**
	 * <i>Automatisch generierte StandardId</i>
	 */
	private static final long serialVersionUID = 9101117727083966317L;

	/**
	 * fireUpdate drops cached workload for Anlegen, Loeschen, the three move kinds, Aufand and
	 * Ressource. Aussendienst, Zuordnung and Qualifikationen only notify listeners.
	 */
	public enum ChangeTypePersonaleinsatz {
		Aussendienst,
		Loeschen, Anlegen, Aufand, EndeVerschieben, StartVerschieben, Verschieben, Zuordnung, Ressource, Qualifikationen
	}

	/**
	 * Passed with project changes to listeners; no cache depends on these values.
	 */
	public enum ChangeTypeProject {
		Anlegen, BeschreibungAendern, NameAendern, Loeschen
	}


	/**
	 * Created on the first addListener call and null until then, so every reader checks for null.
	 */
	private transient List<PersonaleinsatzplanDatenListener> listeners = null;

	/**
	 * Only the id is kept, so the snapshot serializes without the live team object; getTeam
	 * resolves it against a DataServer.
	 */
	private final long teamId;

	/**
	 * Per person id, the validity periods of work contracts in the load range whose deployment
	 * plan is released. A person with no such contract maps to an empty list.
	 */
	private final Map<Long, List<Zeitraum>> mapPersonIdListZeitraumPep = new HashMap<>();
	/**
	 * Deployments of the team tree and of linked persons. Removed entries are remembered so that
	 * write can delete them from the data server.
	 */
	private final RememberRemovedObjektsSet<PersonaleinsatzSerializable> personaleinsaetze = new RememberRemovedObjektsSet<>();
	/**
	 * All deployment projects of the data server, not only those of this team. Removals are
	 * remembered for write.
	 */
	private final RememberRemovedObjektsSet<PersonaleinsatzProjektSerializable> personaleinsatzProjekte = new RememberRemovedObjektsSet<>();
	/**
	 * Per person id, the leave entries of the load range wrapped as ZeitraumUrlaub.
	 */
	private final Map<Long, List<ZeitraumUrlaub>> mapPersonUrlaube = new HashMap<>();

	/**
	 * Person id to daily workload. The constructor stores null for every person, and
	 * updateAuslastungPerson replaces it with server values.
	 */
	private final Map<Long, Map<DateUtil, Auslastung>> mapPersonAuslastung = new HashMap<>();
	/**
	 * Team id to daily workload, likewise null until updateAuslastungTeam runs for that team.
	 */
	private final Map<Long, Map<DateUtil, Auslastung>> mapTeamAuslastung = new HashMap<>();

	/**
	 * Per person, the dates that are a holiday at the location of that person's work contract on
	 * that date.
	 */
	private final Map<Long, Set<DateUtil>> mapPersonFeiertag = new HashMap<>();
	private final Map<Long, Set<DateUtil>> mapPersonBrueckentag = new HashMap<>();
	/**
	 * Per person, the dates matching the location's first weekend day. The Sonntag map below holds
	 * the second weekend day.
	 */
	private final Map<Long, Set<DateUtil>> mapPersonSamstag = new HashMap<>();
	private final Map<Long, Set<DateUtil>> mapPersonSonntag = new HashMap<>();

	/**
	 * Per person, the dates on which deployment effort is spread. updateAuslastungPerson sets them
	 * to the dates with a positive Sollzeit.
	 */
	private final Map<Long, Set<DateUtil>> mapPersonWorkingDay = new HashMap<>();

	/**
	 * Team id to the ids of its members in the load range, filtered by contract type. Used to find
	 * the teams whose cache a person change affects, and to add member deployments to team
	 * workload.
	 */
	private final Map<Long, Set<Long>> mapTeamToPersonsRekursiv = new HashMap<>();
	/**
	 * Team id to the ids of all its subteams. Used to aggregate subteam deployments and to
	 * invalidate the parent teams' caches.
	 */
	private final Map<Long, Set<Long>> mapTeamToSubteamsRekursiv = new HashMap<>();


	/**
	 * Cache keyed by person id, then by the nurEinsaetze flag, holding the daily workload with
	 * deployments added.
	 */
	transient Map<Long, Map<Boolean, Map<DateUtil, Auslastung>>> cacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep;
	/**
	 * Same cache for teams. It is valid only for the range held in the two fields below, and is
	 * cleared when a request falls outside that range.
	 */
	transient Map<Long, Map<Boolean, Map<DateUtil, Auslastung>>> cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep;
	transient DateUtil cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepStart;
	transient DateUtil cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepEnde;


	/**
	 * Builds the snapshot for the team and its subteams between start and ende. rechtePerson is
	 * handed to every serializable deployment and leave entry.
	 */
	public PersonaleinsatzplanDaten(Team team, DateUtil start, DateUtil ende, Person rechtePerson) {
		this.teamId = team.getId();
		PerformanceMeter pm = new PerformanceMeter("PersonaleinsatzplanDaten erzeugen");
		List<Personaleinsatz> personaleinsaetzeRekursiv = team.getPersonaleinsaetzeRekursiv(start, ende);
		personaleinsaetzeRekursiv.forEach(pe -> personaleinsaetze.add(new PersonaleinsatzSerializable(pe, rechtePerson)));
		List<PersonaleinsatzProjekt> personaleinsatzProjekte = team.getDataServer().getPersonaleinsatzProjekte();
		personaleinsatzProjekte.forEach(p -> this.personaleinsatzProjekte.add(new PersonaleinsatzProjektSerializable(p)));
		//uns selbst (Sub-)Teams hinzufuegen


		Set<Team> teams = new HashSet<>(team.getAllTeams());

		// A HashSet, so the team is kept only once even if getAllTeams already contains it.
		teams.add(team);

		Set<Person> personen = new HashSet<>();

		List<Person> personsInZeitraumRekursiv = team.getPersonsInZeitraumRekursiv(start, ende);
		personen.addAll(personsInZeitraumRekursiv);

		//Leistungstraeger selbst hinzufuegen
		List<XPepPersonTeam> xPepPersonTeamObenUndUnten = team.getXPepPersonTeamObenUndUnten();
		Set<Person> personenXflm = xPepPersonTeamObenUndUnten.stream().map(x -> x.getPerson_2()).collect(Collectors.toSet());
		personen.addAll(personenXflm);

		// The deployments of these linked persons in the range are added as well.
		personenXflm
				.stream()
				.map(x -> x.getPersonaleinsaetze(start, ende))
				.forEach(s -> s.forEach(pe -> personaleinsaetze.add(new PersonaleinsatzSerializable(pe, rechtePerson))));




		// Holiday and bridge-day lookups are built once per location before the parallel loop, so
		// the worker threads only read them.
		List<Location> locations = team.getDataServer().getAllLocations();
		Map<Location, Map<DateUtil, XBankholidayLocation>> mapLocationXBankholidayLocation =
				locations.stream().collect(Collectors.toMap(l -> l, l -> l.getXBankholidayLocation(start, ende)));
		Map<Location, List<Brueckentage>> mapLocationBrueckentage =
				locations.stream().collect(Collectors.toMap(l -> l, l -> l.getBrueckentage(start, ende)));


		// Each person is processed on the common fork-join pool. Results are built in local
		// collections and put into the shared HashMaps under a lock, because HashMap is not
		// thread-safe.
		personen.parallelStream().forEach(person -> {

			List<Zeitraum> listPep = new LinkedList<>();
			List<Workcontract> workContracts = person.getWorkContract(start, ende);
			// Example: a contract with the plan released adds its validFrom..validTo period as one
			// entry; a contract without release adds nothing.
			workContracts.stream().filter(w -> w.getPersonaleinsatzplanFreigegeben()).forEach(w -> listPep.add(new Zeitraum(w.getValidFrom(), w.getValidTo())));
			synchronized (mapPersonIdListZeitraumPep) {
				mapPersonIdListZeitraumPep.put(person.getId(), listPep);
			}


			List<ZeitraumUrlaub> list = new LinkedList<>();
			List<Urlaub> urlaube = person.getUrlaube(start, ende);

			urlaube.forEach(u -> list.add(new ZeitraumUrlaub(u, rechtePerson)));
			synchronized (mapPersonUrlaube) {
				mapPersonUrlaube.put(person.getId(), list);
			}


			Set<DateUtil> setSamstag = new HashSet<>();
			Set<DateUtil> setSonntag = new HashSet<>();
			Set<DateUtil> setWorkingDay = new HashSet<>();
			Map<DateUtil, XBankholidayLocation> mapDatumFeiertag = new HashMap<>();
			Map<DateUtil, Brueckentage> mapDatumBrueckentag = new HashMap<>();

			// Location per date, taken from the work contract valid on that date. A date without a
			// contract location gets no weekend, holiday or bridge-day entry.
			Map<DateUtil, Location> locationAtDate = person.getWorkcontractSettings(start, ende, Workcontract::getLocation);
			DateUtil.getDates(start, ende).stream().forEach(datum -> {

				Location location = locationAtDate.get(datum);
				if (location != null) {

					// A new Calendar is created per date, so no Calendar instance is shared
					// between threads.
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(datum);
					// The weekend days are compared with Calendar.DAY_OF_WEEK, where Sunday is 1
					// and Saturday is 7.
					if (location.getWochenendTag1(null) == calendar.get(Calendar.DAY_OF_WEEK)) {
						setSamstag.add(datum);
					}
					if (location.getWochenendTag2(null) == calendar.get(Calendar.DAY_OF_WEEK)) {
						setSonntag.add(datum);
					}
					Map<DateUtil, XBankholidayLocation> xBankholidayLocations = mapLocationXBankholidayLocation.get(location);
					XBankholidayLocation feiertag = xBankholidayLocations.get(datum);
					if (feiertag != null) {
						mapDatumFeiertag.put(datum, feiertag);
					}

					List<Brueckentage> brueckentage = mapLocationBrueckentage.get(location);
					// Linear search in the location's bridge-day list for the current date.
					Brueckentage brueckentag = brueckentage.stream().filter(b -> b.getDatum().equals(datum)).findAny().orElse(null);
					if (brueckentag != null) {
						mapDatumBrueckentag.put(datum, brueckentag);
					}
				}
			});


			// The lock on mapPersonSamstag guards all six maps written in this block.
			synchronized (mapPersonSamstag) {
				mapPersonSamstag.put(person.getId(), setSamstag);
				mapPersonSonntag.put(person.getId(), setSonntag);
				mapPersonWorkingDay.put(person.getId(), setWorkingDay);
				this.mapPersonAuslastung.put(person.getId(), null);//TODO gesamt auslastung

				// Only the dates are kept; the holiday and bridge-day objects are dropped at this
				// point.
				mapPersonFeiertag.put(person.getId(), new HashSet<>(mapDatumFeiertag.keySet()));
				mapPersonBrueckentag.put(person.getId(), new HashSet<>(mapDatumBrueckentag.keySet()));
			}
		});


		// For each team, members and subteams are computed in parallel and stored under the lock
		// of mapTeamToPersonsRekursiv.
		teams.parallelStream().forEach(t -> {
			List<Person> personsInSubteams = t.getPersonsInZeitraumRekursiv(start, ende); //TODO Überarbeiten?
			Set<Long> personenIds = personsInSubteams.stream().filter(p -> {
				Workcontract workContract = p.getCurrentWorkcontract();
				if (workContract != null) {
					boolean flm = workContract.isFLM();
					// Keeps a person whose current contract is not FLM, or is FLM with
					// Arbeitnehmerueberlassung. Persons without a current contract are left out.
					// The check uses the current contract, not the one valid in the range.
					if ((!flm) || flm && workContract.getIsArbeitnehmerueberlassung()) {
						return true;
					}
				}
				return false;
			}).map(p -> p.getId()).collect(Collectors.toSet());
			Set<Long> subTeamsRekursiv = t.getAllTeams().stream().map(x -> x.getId()).collect(Collectors.toSet());
			synchronized (mapTeamToPersonsRekursiv) {
				mapTeamToPersonsRekursiv.put(t.getId(), personenIds);
				mapTeamToSubteamsRekursiv.put(t.getId(), subTeamsRekursiv);
				this.mapTeamAuslastung.put(t.getId(), null);//TODO gesamt auslastung
			}
		});
		pm.finished(true);
	}

	/**
	 * Looks the team up by the stored id. The cast throws ClassCastException if the id belongs to
	 * another type.
	 */
	public Team getTeam(DataServer dataserver) {
		return (Team) dataserver.getObject(teamId);
	}

	public RememberRemovedObjektsSet<PersonaleinsatzSerializable> getPersonaleinsaetze() {
		return personaleinsaetze;
	}

	/**
	 * Drops the cached workloads touched by the change, then notifies listeners. For creation,
	 * deletion, date or effort changes it drops the cache of each deployment's person and of every
	 * team whose member set holds that person. For a team deployment it drops the cache of that
	 * team and of every team that has it as a subteam.
	 */
	public void fireUpdate(List<PersonaleinsatzSerializable> personaleinsaetze, ChangeTypePersonaleinsatz changeType, Object oldValue, Object newValue) {
		switch (changeType) {
			case Anlegen:
			case Loeschen:
			case EndeVerschieben:
			case StartVerschieben:
			case Verschieben:	
			case Aufand:
				personaleinsaetze.forEach(p -> {
					if(p.getPersonId() != null) {
						getCacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep().remove(p.getPersonId());
						mapTeamToPersonsRekursiv.entrySet().stream()
						.filter(e -> e.getValue().contains(p.getPersonId()))
						.map(e -> e.getKey())
						.forEach(id -> {
							getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(id);
						});
					}
					if(p.getTeamId() != null) {
						getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(p.getTeamId());
						mapTeamToSubteamsRekursiv.entrySet().stream()
						.filter(e -> e.getValue().contains(p.getTeamId()))
						.map(e -> e.getKey())
						.forEach(id -> {
							getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(id);
						});
					}
				});
				break;
			// oldValue and newValue must be IPersonalEinsatzRessource. Both ids are removed from
			// the person cache and from the team cache, since a resource can be either. Every team
			// holding either id as a member or as a subteam is also invalidated.
			case Ressource:
				IPersonalEinsatzRessource alt = (IPersonalEinsatzRessource) oldValue;
				IPersonalEinsatzRessource neu = (IPersonalEinsatzRessource) newValue;
				getCacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep().remove(alt.getId());
				getCacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep().remove(neu.getId());

				getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(alt.getId());
				getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(neu.getId());

				mapTeamToPersonsRekursiv.entrySet().stream()
				.filter(e -> e.getValue().contains(alt.getId()))
				.map(e -> e.getKey())
				.forEach(id -> {
					getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(id);
				});
				mapTeamToPersonsRekursiv.entrySet().stream()
				.filter(e -> e.getValue().contains(neu.getId()))
				.map(e -> e.getKey())
				.forEach(id -> {
					getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(id);
				});
				mapTeamToSubteamsRekursiv.entrySet().stream()
				.filter(e -> e.getValue().contains(alt.getId()) || e.getValue().contains(neu.getId()))
				.map(e -> e.getKey())
				.forEach(id -> {
					getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(id);
				});
				break;
			// The remaining change kinds leave all caches untouched.
			default:
				break;
		}
		// The list is created only in addListener, so it may still be null here.
		if (listeners != null) {
			listeners.forEach(l -> l.update(personaleinsaetze, changeType));
		}
	}

	/**
	 * Project changes are only passed to listeners; no cache is dropped.
	 */
	public void fireUpdate(List<PersonaleinsatzProjektSerializable> personaleinsaetze, ChangeTypeProject changeType) {
		if (listeners != null) {
			listeners.forEach(l -> l.update(personaleinsaetze, changeType));
		}
	}

	/**
	 * Removes one occurrence of the listener, and does nothing before any listener was added.
	 */
	public void removeListener(PersonaleinsatzplanDatenListener listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	/**
	 * A listener added twice stays in the LinkedList twice and is notified twice.
	 */
	public void addListener(PersonaleinsatzplanDatenListener listener) {
		if (listeners == null) {
			listeners = new LinkedList<>();
		}
		listeners.add(listener);
	}


	/**
	 * Persists the snapshot. Projects are written first, and their old ids are mapped to the
	 * written objects, so deployments that refer to a new project can be linked to it.
	 */
	public void write(DataServer dataServer) {

		//Erst Projekte nutzen, damit die Einsaetze die neuen Projekte nutzen können

		Map<Long, PersonaleinsatzProjekt> mapPersonaleinsatzProjekte = new HashMap<>();
		personaleinsatzProjekte.forEach(p -> {
			long oldId = p.getId();
			PersonaleinsatzProjekt personaleinsatzProjekt = p.write(dataServer);
			if (personaleinsatzProjekt != null) {
				//neue Projekte koennen null sein, wenn nur Aenderung
				mapPersonaleinsatzProjekte.put(oldId, personaleinsatzProjekt);
			}

		});


		// Next, each removed deployment is deleted with its dependants. Deployments no longer in
		// the data server, or whose checkDeletion reports an error, are skipped. Removed projects
		// are handled last, by the same rule.
		personaleinsaetze.forEach(pe -> pe.write(dataServer, mapPersonaleinsatzProjekte));
		personaleinsaetze.getRemoved().stream().filter(pe ->
				pe.getPersonaleinsatz(dataServer) != null &&
						!pe.getPersonaleinsatz(dataServer).checkDeletion().isStatusError())
				.forEach(pe -> pe.getPersonaleinsatz(dataServer).deleteIncludingDependants());

		personaleinsatzProjekte.getRemoved().stream().filter(pe ->
				pe.getPersonaleinsatzProjekt(dataServer) != null &&
						!pe.getPersonaleinsatzProjekt(dataServer).checkDeletion().isStatusError())
				.forEach(pe -> pe.getPersonaleinsatzProjekt(dataServer).deleteIncludingDependants());

	}

	/**
	 * Scans all deployments on every call; deployments without a team id are skipped.
	 */
	public Set<PersonaleinsatzSerializable> getPersonaleinsaetzeTeam(long teamId) {
		RememberRemovedObjektsSet<PersonaleinsatzSerializable> personaleinsaetze = getPersonaleinsaetze();
		return personaleinsaetze.stream()
				.filter(pe -> null != pe.getTeamId())
				.filter(pe -> teamId == pe.getTeamId().longValue())
				.collect(Collectors.toSet());
	}

	/**
	 * Scans all deployments on every call; deployments without a person id are skipped.
	 */
	public Set<PersonaleinsatzSerializable> getPersonaleinsaetzePerson(long personId) {
		RememberRemovedObjektsSet<PersonaleinsatzSerializable> personaleinsaetze = getPersonaleinsaetze();
		return personaleinsaetze.stream()
				.filter(pe -> null != pe.getPersonId())
				.filter(pe -> personId == pe.getPersonId().longValue())
				.collect(Collectors.toSet());
	}


	/**
	 * Groups all deployments by getRessourcenId. A null id forms its own group under the null key,
	 * which HashMap allows.
	 */
	public Map<Long, List<PersonaleinsatzSerializable>> getMapRessourcePersonaleinsaetze() {
		Map<Long, List<PersonaleinsatzSerializable>> ret = new HashMap<>();
		for (PersonaleinsatzSerializable personaleinsatzSerializable : personaleinsaetze) {
			//keinen direkt hohlen wg. neuen items.
			List<PersonaleinsatzSerializable> personaleinsaetzeDerRessource = ret.getOrDefault(personaleinsatzSerializable.getRessourcenId(), new LinkedList<PersonaleinsatzSerializable>());
			personaleinsaetzeDerRessource.add(personaleinsatzSerializable);
			// The put is needed because getOrDefault returns a fresh list that is not in the map
			// yet.
			ret.put(personaleinsatzSerializable.getRessourcenId(), personaleinsaetzeDerRessource);
		}
		return ret;
	}

	public Map<Long, List<Zeitraum>> getMapPersonIdListZeitraumPep() {
		return mapPersonIdListZeitraumPep;
	}

	public long getTeamId() {
		return teamId;
	}


	public RememberRemovedObjektsSet<PersonaleinsatzProjektSerializable> getPersonaleinsatzProjekte() {
		return personaleinsatzProjekte;
	}

	public Map<Long, Map<DateUtil, Auslastung>> getMapPersonAuslastung() {
		return mapPersonAuslastung;
	}

	public Map<Long, Map<DateUtil, Auslastung>> getMapTeamAuslastung() {
		return mapTeamAuslastung;
	}

	public Map<Long, Set<DateUtil>> getMapPersonFeiertag() {
		return mapPersonFeiertag;
	}

	public Map<Long, Set<DateUtil>> getMapPersonBrueckentag() {
		return mapPersonBrueckentag;
	}

	public Map<Long, Set<DateUtil>> getMapPersonSamstag() {
		return mapPersonSamstag;
	}

	public Map<Long, Set<DateUtil>> getMapPersonSonntag() {
		return mapPersonSonntag;
	}

	public Map<Long, List<ZeitraumUrlaub>> getMapPersonUrlaube() {
		return mapPersonUrlaube;
	}

	/**
	 * Merges a freshly loaded snapshot into this one. All workload caches and the cached team
	 * range are reset first, because the data behind them changes.
	 */
	public void sync(PersonaleinsatzplanDaten neu) {
		this.getCacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep().clear();
		this.getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().clear();
		this.cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepStart = null;
		this.cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepEnde = null;

		// A new deployment is added only if its id is in neither the current set nor the removed
		// set, so local edits and local deletions win over the server copy. Each check scans both
		// sets, so the cost grows with the product of the set sizes.
		neu.getPersonaleinsaetze().set.forEach(pNeu -> {
			boolean inList = personaleinsaetze
					.parallelStream()
					.filter(pAlt -> pAlt.getId() != null)
					.anyMatch(p -> LongUtils.equals(p.getId(), pNeu.getId()));
			boolean inLoeschList = personaleinsaetze
					.getRemoved()
					.parallelStream()
					.filter(pAlt -> pAlt.getId() != null)
					.anyMatch(p -> LongUtils.equals(p.getId(), pNeu.getId()));

			if (!inList && !inLoeschList) {
				personaleinsaetze.add(pNeu);
			}
		});

		// Each key of neu overwrites the same key here; keys present only in this snapshot stay.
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
	 * Loads deployments of the team tree for another range and adds those not yet known by id,
	 * using the same rule as sync. Returns this, not a new object.
	 */
	public PersonaleinsatzplanDaten getMorePersonaleinsatzSerializable(DataServer dataserver, DateUtil start, DateUtil ende, IPerson rechtePerson) {
		List<PersonaleinsatzSerializable> neu = new LinkedList<>();

		List<Personaleinsatz> personaleinsaetzeRekursiv = this.getTeam(dataserver).getPersonaleinsaetzeRekursiv(start, ende);
		personaleinsaetzeRekursiv.forEach(pe -> neu.add(new PersonaleinsatzSerializable(pe, rechtePerson)));
		neu.forEach(pNeu -> {
			boolean inList = personaleinsaetze
					.parallelStream()
					.filter(pAlt -> pAlt.getId() != null)
					.anyMatch(p -> LongUtils.equals(p.getId(), pNeu.getId()));
			boolean inLoeschList = personaleinsaetze.
					getRemoved().
					parallelStream()
					.filter(pAlt -> pAlt.getId() != null)
					.anyMatch(p -> LongUtils.equals(p.getId(), pNeu.getId()));

			if (!inList && !inLoeschList) {
				personaleinsaetze.add(pNeu);
			}
		});
		return this;
	}

	/**
	 * Daily workload of one person with that person's deployments added, cached per person and
	 * flag. With nurEinsaetze, the stored Istzeit is zeroed and only Sollzeit is kept, so the
	 * result shows deployment load alone. A person with no stored workload starts from an empty
	 * map.
	 */
	public Map<DateUtil, Auslastung> getMapPersonAuslastungWithPep(long personId, boolean nurEinsaetze) {

		Map<Boolean, Map<DateUtil, Auslastung>> mapNurEinsaetzeMapPersonAuslastungWithPep =
				getCacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep().get(personId);

		if (mapNurEinsaetzeMapPersonAuslastungWithPep != null &&
				mapNurEinsaetzeMapPersonAuslastungWithPep.get(nurEinsaetze) != null) {
			return mapNurEinsaetzeMapPersonAuslastungWithPep.get(nurEinsaetze);
		}

		Map<DateUtil, Auslastung> auslastung = new HashMap<>();

		Map<DateUtil, Auslastung> mapDatumAuslastung = getMapPersonAuslastung().get(personId);
		if (mapDatumAuslastung == null) {
			mapDatumAuslastung = new HashMap<>();
		}


		if (nurEinsaetze) {

			for (Map.Entry<DateUtil, Auslastung> e : mapDatumAuslastung.entrySet()) {
				auslastung.put(e.getKey(), new Auslastung(e.getValue().getSollZeit(), Duration.ZERO_DURATION));
			}
		} else {
			auslastung.putAll(mapDatumAuslastung);
		}

		// The person's working days decide on which dates deployment effort is spread.
		addPersonaleinsaetze(mapPersonWorkingDay.get(personId), getPersonaleinsaetzePerson(personId), auslastung);
		if (mapNurEinsaetzeMapPersonAuslastungWithPep == null) {
			mapNurEinsaetzeMapPersonAuslastungWithPep = new HashMap<>();
			getCacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep().put(personId, mapNurEinsaetzeMapPersonAuslastungWithPep);
		}
		// The returned map is the cached object itself, so changing it also changes the cached
		// value.
		mapNurEinsaetzeMapPersonAuslastungWithPep.put(nurEinsaetze, auslastung);
		return auslastung;
	}


	/**
	 * Spreads each deployment's remaining effort evenly over its working days, from today to its
	 * end date, and adds it as Istzeit. Example: 10 h remaining and 5 working days from today to
	 * the end adds 2 h to each of those days. A deployment ending before today, or with no working
	 * day left, adds nothing.
	 */
	private void addPersonaleinsaetze(Collection<DateUtil> workinsDays, Set<PersonaleinsatzSerializable> einsaetze, Map<DateUtil, Auslastung> auslastung) {
		einsaetze.forEach(t -> {
			Duration nochZuLeisten = t.getNochZuLeisten(workinsDays);
			// Days before today never receive effort: distribution starts at today or at the start
			// date, whichever is later.
			DateUtil start = DateUtil.max(new Date(), t.getStartdatum());
			DateUtil ende = t.getEnddatum();
			if (!start.afterDate(ende)) {
				Collection<DateUtil> dates = DateUtil.getDates(start, t.getEnddatum());
				dates.retainAll(workinsDays);
				if (dates.size() > 0) {
					Duration durationPerDay = nochZuLeisten.div(dates.size());

					for (DateUtil dateUtil : dates) {
						// A date without an entry starts from Auslastung.NULL_OBJECT, and the
						// result of addIstZeit is put back into the map.
						auslastung.put(dateUtil, auslastung.getOrDefault(dateUtil, Auslastung.NULL_OBJECT).addIstZeit(durationPerDay));
					}
				}
			}

		});

	}


	private Set<DateUtil> getNonPepDays(long personId, Date start, Date ende) {
		Set<DateUtil> workingDays = mapPersonWorkingDay.get(personId);
		Collection<DateUtil> allDays = DateUtil.getDates(start, ende);
		return allDays.stream().filter(d -> !workingDays.contains(d)).collect(Collectors.toSet());

	}

	/**
	 * Daily workload of a team. It starts from the stored team workload and adds deployments of
	 * recursive members on their own working days. It then adds deployments of every subteam and
	 * of the team itself on all calendar days of start..ende. The result is cached per team and
	 * flag.
	 */
	public Map<DateUtil, Auslastung> getMapTeamAuslastungWithPep(long teamID, boolean nurEinsaetze, DateUtil start, DateUtil ende) {

		Map<Boolean, Map<DateUtil, Auslastung>> mapNurEinsaetzeMapTeamAuslastungWithPep =
				getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().get(teamID);

		// Cache nur verwenden, wenn der angefragte Zeitraum im gecachten Zeitraum liegt
		boolean zeitraumGecacht = cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepStart != null &&
				start.before(cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepStart) == false &&
				cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepEnde != null &&
				ende.after(cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepEnde) == false;
		if (zeitraumGecacht &&
				mapNurEinsaetzeMapTeamAuslastungWithPep != null &&
				mapNurEinsaetzeMapTeamAuslastungWithPep.get(nurEinsaetze) != null) {
			return mapNurEinsaetzeMapTeamAuslastungWithPep.get(nurEinsaetze);
		}
		// A request outside the cached range drops all team entries, since they were built for
		// another range. The requested range then becomes the cached one.
		if (!zeitraumGecacht) {
			getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().clear();
			mapNurEinsaetzeMapTeamAuslastungWithPep = null;
		}
		cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepStart = start;
		cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPepEnde = ende;

		//Bestehende Auslastung
		Map<DateUtil, Auslastung> auslastung = new HashMap<>();
		Map<DateUtil, Auslastung> mapDatumAuslastung = getMapTeamAuslastung().get(teamID);
		if (mapDatumAuslastung == null) {
			mapDatumAuslastung = new HashMap<>();
		}


		if (nurEinsaetze) {

			for (Map.Entry<DateUtil, Auslastung> e : mapDatumAuslastung.entrySet()) {
				auslastung.put(e.getKey(), new Auslastung(e.getValue().getSollZeit(), Duration.ZERO_DURATION));
			}
		} else {

			if (mapDatumAuslastung != null) {
				auslastung.putAll(mapDatumAuslastung);
			}

		}


		//Personaleinsaetze der Mitglieder
		for (Long personId : mapTeamToPersonsRekursiv.get(teamID)) {
			Collection<DateUtil> workingDays = mapPersonWorkingDay.get(personId);
			addPersonaleinsaetze(workingDays, getPersonaleinsaetzePerson(personId), auslastung);
		}

		//Personaleinsaetze der Subteams
		for (Long subteamID : mapTeamToSubteamsRekursiv.get(teamID)) {
			// Team deployments have no personal calendar, so every day of the requested range
			// counts.
			Collection<DateUtil> workingDays = DateUtil.getDates(start, ende);
			addPersonaleinsaetze(workingDays, getPersonaleinsaetzeTeam(subteamID), auslastung);

		}

		//Personaleinsaetze des Teams
		Collection<DateUtil> workingDays = DateUtil.getDates(start, ende);
		addPersonaleinsaetze(workingDays, getPersonaleinsaetzeTeam(teamID), auslastung);
		if (mapNurEinsaetzeMapTeamAuslastungWithPep == null) {
			mapNurEinsaetzeMapTeamAuslastungWithPep = new HashMap<>();
			getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().put(teamID, mapNurEinsaetzeMapTeamAuslastungWithPep);
		}
		mapNurEinsaetzeMapTeamAuslastungWithPep.put(nurEinsaetze, auslastung);
		return auslastung;
	}

	public Map<Long, Set<DateUtil>> getMapPersonWorkingDay() {
		return mapPersonWorkingDay;
	}


	/**
	 * Reloads a person's workload from the server over a range widened to cover all of the
	 * person's deployments. Example: start 1 March with an earliest deployment on 10 February
	 * fetches from 10 February.
	 */
	public void updateAuslastungPerson(DataServer dataServer, long personId, DateUtil start, DateUtil ende) {

		//TODO hier vielleicht noch filtern, auf fläche flm?
		Optional<DateUtil> min = getPersonaleinsaetzePerson(personId).stream().map(PersonaleinsatzSerializable::getStartdatum).min(Date::compareTo);
		DateUtil startTmp = DateUtil.min(start, min.orElse(start));
		Optional<DateUtil> max = getPersonaleinsaetzePerson(personId).stream().map(PersonaleinsatzSerializable::getEnddatum).max(Date::compareTo);
		DateUtil endTmp = DateUtil.max(ende, max.orElse(ende));


		Map<DateUtil, Auslastung> auslastung =
				dataServer.holeAuslastungPerson(personId, startTmp, endTmp);
		Map<DateUtil, Duration> sollzeiten =
				auslastung.entrySet().stream().collect(Collectors.toMap(entry -> entry.getKey(), entry -> entry.getValue().getSollZeit()));


		mapPersonAuslastung.put(personId, auslastung);
		//TODO update Team

		Set<DateUtil> workingDays =
				sollzeiten.entrySet().stream().filter(entry -> entry.getValue() != null
				&& entry.getValue().greaterThan(Duration.ZERO_DURATION))
				.map(entry -> entry.getKey()).collect(Collectors.toSet());
		// Working days become the dates with a Sollzeit above zero; a null Sollzeit excludes the
		// date.
		mapPersonWorkingDay.put(personId, workingDays);
		// Only this person's cache is dropped; the next read recomputes it from the new values.
		getCacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep().remove(personId);
	}

	/**
	 * Reloads a team's workload from the server over a range widened to cover every deployment in
	 * the snapshot. It then adds the stored workload of each recursive member, date by date.
	 */
	public void updateAuslastungTeam(DataServer dataServer, long teamId, DateUtil start, DateUtil ende) {

		//TODO hier vielleicht noch filtern, auf fläche flm?
		Optional<DateUtil> min = getPersonaleinsaetze().stream().map(PersonaleinsatzSerializable::getStartdatum).min(Date::compareTo);
		DateUtil startTmp = DateUtil.min(start, min.orElse(start));
		Optional<DateUtil> max = getPersonaleinsaetze().stream().map(PersonaleinsatzSerializable::getEnddatum).max(Date::compareTo);
		DateUtil endeTmp = DateUtil.max(ende, max.orElse(ende));

		Map<DateUtil, Auslastung> auslastung =
				dataServer.holeAuslastungTeam(teamId, startTmp, endeTmp);

		Set<Long> personsInSubteams = mapTeamToPersonsRekursiv.get(teamId);
		// Members whose stored workload is still null add nothing.
		personsInSubteams.stream().forEach(p -> {
			Map<DateUtil, Auslastung> personAuslastung = mapPersonAuslastung.get(p);
			if (personAuslastung != null) {
				personAuslastung.entrySet().forEach(e -> {
					Auslastung a = auslastung.getOrDefault(e.getKey(), Auslastung.NULL_OBJECT);
					auslastung.put(e.getKey(), a.addAuslastung(e.getValue()));
				});
			}
		});

		mapTeamAuslastung.put(teamId, auslastung);
		// Only this team's cache entry is dropped; the next getMapTeamAuslastungWithPep call
		// rebuilds it.
		getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep().remove(teamId);

	}

	/**
	 * Created lazily because transient fields are null after deserialization. The synchronized
	 * block ensures parallel callers create only one map.
	 */
	private Map<Long, Map<Boolean, Map<DateUtil, Auslastung>>> getCacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep() {
		synchronized (this) {
			if (cacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep == null) {
				cacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep = new HashMap<>();
			}
		}
		return cacheMapPersonMapNurEinsaetzeMapTeamAuslastungWithPep;
	}

	/**
	 * Same lazy creation for the team cache; see the person cache getter above.
	 */
	private Map<Long, Map<Boolean, Map<DateUtil, Auslastung>>> getCacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep() {
		synchronized (this) {
			if (cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep == null) {
				cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep = new HashMap<>();
			}
		}
		return cacheMapTeamMapNurEinsaetzeMapTeamAuslastungWithPep;
	}

}
