/*
 * Builds PersonaleinsatzplanDaten for a Gruppe over days 0 to 4, with planer as the viewing user.
 * It works against a DataServer stub that answers rights and bookings from this class's fields and
 * returns empty project and location lists. gebucht supplies holeAuslastung per person id, and
 * versteckt lists the ids whose rights check gives HIDDEN; both must be filled before a plan is
 * built or counted. plan() builds the plan, stores the bookings and lets the plan count anna,
 * fremd and the team. Tests then add deployments to getPersonaleinsaetze and read per-day maps,
 * which ist and soll turn into whole hours.
 */
package de.belnevex.emps.server.dataModel.organisation.personaleinsatz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.kapa.Auslastung;
import de.belnevex.emps.server.dataModel.organisation.XPepPersonTeam;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzplanDaten.ChangeTypePersonaleinsatz;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;

import org.junit.jupiter.api.Test;

/**
 * The workload that the personnel deployment plan shows for a person or a team (PersonaleinsatzplanDaten,
 * built on the server and worked on in the PEP module): the effort of a person's deployment that is
 * still to be done is spread evenly over the person's working days (days with target time) in its
 * range and added to what is booked, or alone when only deployments are asked for; a team adds the
 * deployments of its members (over their working days, external staff only when leased), of its
 * subteams and its own (over all days of the range); a changed deployment is counted anew for its
 * person and every team above; the plan holds the deployments whose person or team the planner may
 * see, and loaded again it keeps the deployments changed or deleted here.
 * The deployments lie in the coming days, as the plan counts from today. The organisation, the
 * bookings and the rights are held in fields here.
 */
class PersonaleinsatzplanDatenTest {

	/**
	 * Cut to the date and one week ahead, so days 0 to 4 always lie in the future that the plan
	 * counts.
	 */
	private static final DateUtil TAG0 = new DateUtil().getOnlyDate().addDay(7);

	/**
	 * Per person id, the target and booked time of each day.
	 */
	private final Map<Long, Map<DateUtil, Auslastung>> gebucht = new HashMap<>();
	/**
	 * Ids of persons and teams the planner may not see.
	 */
	private final Set<Long> versteckt = new HashSet<>();

	/**
	 * One store shared by the stub server and the stored deployments.
	 */
	private final ObjectStore store = TestObjectStore.serverWithoutDatabase();

	private final DataServer dataServer = new DataServer(store) {
		// The right depends only on the id of the context object; user and element id are ignored,
		// and anything not listed is writable.
		private final RollenUndZugriffsrechteManagement rechte = new RollenUndZugriffsrechteManagement(this) {
			@Override
			public ReadWriteState getRechtForOberflaechenElement(IPerson user, String modulabbildId, Object context) {
				// no element, no right
				if (context == null || versteckt.contains(((PersistentEMPSObject) context).getId())) {
					return ReadWriteState.HIDDEN;
				}
				return ReadWriteState.WRITEABLE;
			}
		};

		@Override
		public RollenUndZugriffsrechteManagement getRollenUndZugriffsrechteManagement() {
			return rechte;
		}

		@Override
		public List<PersonaleinsatzProjekt> getPersonaleinsatzProjekte() {
			return List.of();
		}

		@Override
		public List<Location> getAllLocations() {
			return List.of();
		}

		@Override
		public Map<DateUtil, Auslastung> holeAuslastung(long id, DateUtil start, DateUtil ende) {
			// A copy of the person's days, so changes the plan makes do not reach gebucht; start
			// and end are ignored, and an unknown id gives an empty map.
			return new HashMap<>(gebucht.getOrDefault(id, Map.of()));
		}
	};

	/** A person; external staff (FLM) count for a team only when leased. */
	private class Mitarbeiter extends Person {
		final long id;
		final boolean flm;

		Mitarbeiter(long id, boolean flm) {
			this.id = id;
			this.flm = flm;
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public String getName() {
			return "Person " + id;
		}

		@Override
		public String getFirstname() {
			return "Vorname";
		}

		@Override
		public String getSurname() {
			return "Nachname";
		}

		@Override
		public String getNameaffix() {
			return null;
		}

		@Override
		public String getPersonelnumber() {
			return String.valueOf(id);
		}

		@Override
		public DataServer getDataServer() {
			return dataServer;
		}

		/**
		 * A new contract on each call that is never leased, so fremd, being FLM, is never counted
		 * for a team.
		 */
		@Override
		public Workcontract getCurrentWorkcontract() {
			return new Workcontract() {
				@Override
				public boolean isFLM() {
					return flm;
				}

				@Override
				public boolean getIsArbeitnehmerueberlassung() {
					return false;
				}
			};
		}

		@Override
		public List<Workcontract> getWorkContract(DateUtil startDatum, DateUtil endDatum) {
			// No contracts, leave or contract settings, so working days come only from the booked
			// target hours.
			return List.of();
		}

		@Override
		public List<Urlaub> getUrlaube(Date von, Date bis) {
			return List.of();
		}

		@Override
		public <R> Map<DateUtil, R> getWorkcontractSettings(Date start, Date ende, Function<Workcontract, R> function) {
			return Map.of();
		}
	}

	/** A team with its members, subteams and deployments. */
	private class Gruppe extends Team {
		/**
		 * The fields are returned whatever range is asked for.
		 */
		final long id;
		final List<Person> mitglieder;
		final List<Team> unterteams;
		final List<Personaleinsatz> einsaetze;

		Gruppe(long id, List<Person> mitglieder, List<Team> unterteams, List<Personaleinsatz> einsaetze) {
			this.id = id;
			this.mitglieder = mitglieder;
			this.unterteams = unterteams;
			this.einsaetze = einsaetze;
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public List<Person> getPersonsInZeitraumRekursiv(Date start, Date ende) {
			return mitglieder;
		}

		@Override
		public Collection<Team> getAllTeams() {
			return unterteams;
		}

		@Override
		public List<Personaleinsatz> getPersonaleinsaetzeRekursiv(DateUtil von, DateUtil bis) {
			return einsaetze;
		}

		@Override
		public List<XPepPersonTeam> getXPepPersonTeamObenUndUnten() {
			return List.of();
		}
	}

	/**
	 * anna works on days 0, 1 and 3 and fremd on every day, as set in plan(); unterteam is empty,
	 * and planer is only the viewing user.
	 */
	private final Mitarbeiter anna = new Mitarbeiter(11, false);
	private final Mitarbeiter fremd = new Mitarbeiter(12, true);
	private final Gruppe unterteam = new Gruppe(21, List.of(), List.of(), List.of());
	private final Mitarbeiter planer = new Mitarbeiter(1, false);

	private static DateUtil tag(int n) {
		return TAG0.addDay(n);
	}

	/** A deployment kept in the plan for a person or a team. */
	private static PersonaleinsatzSerializable einsatz(Person person, Team team, int vonTag, int bisTag, int stunden) {
		// Aufwand is given in hours and minutes, and ist and soll read it back in hours.
		PersonaleinsatzSerializable einsatz = new PersonaleinsatzSerializable();
		einsatz.setRessource(person != null ? person : team);
		einsatz.setStartdatum(tag(vonTag));
		einsatz.setEnddatum(tag(bisTag));
		einsatz.setAufwand(new Duration(stunden, 0));
		return einsatz;
	}

	/** A stored deployment of a person or a team as the server holds it. */
	private Personaleinsatz gespeichert(long id, Person person, Team team, int stunden) {
		// Always spans days 0 to 4; the name carries id and hours.
		return new Personaleinsatz() {
			@Override
			public long getId() {
				return id;
			}

			@Override
			public ObjectStore getObjectStore() {
				return store;
			}

			@Override
			public String getName() {
				return "Einsatz " + id + " mit " + stunden + " h";
			}

			@Override
			public String getBeschreibung() {
				return null;
			}

			@Override
			public DateUtil getStartdatum() {
				return tag(0);
			}

			@Override
			public DateUtil getEnddatum() {
				return tag(4);
			}

			@Override
			public Duration getAufwand() {
				return new Duration(stunden, 0);
			}

			@Override
			public boolean getAussendienst() {
				return false;
			}

			@Override
			public List<PersonaleinsatzQualifikationsAnforderung> getPersonaleinsatzQualifikationsAnforderungen() {
				return List.of();
			}

			@Override
			public Person getPerson_2() {
				return person;
			}

			@Override
			public Team getTeam() {
				return team;
			}

			@Override
			public PepGruppe getPepGruppe() {
				return null;
			}

			@Override
			public IPersonalEinsatzZuordnung getZuordnung() {
				return null;
			}
		};
	}

	/** Booked hours of days 0 to 4; a day with target time is a working day. */
	private void gebucht(long id, int[] sollStunden, int[] istStunden) {
		// Day i gets target sollStunden[i] and booked istStunden[i]; any earlier days of the id
		// are replaced.
		Map<DateUtil, Auslastung> tage = new HashMap<>();
		for (int i = 0; i < sollStunden.length; i++) {
			tage.put(tag(i), new Auslastung(new Duration(sollStunden[i], 0), new Duration(istStunden[i], 0)));
		}
		gebucht.put(id, tage);
	}

	private static long ist(Map<DateUtil, Auslastung> auslastung, int tag) {
		Auslastung a = auslastung.get(tag(tag));
		// A missing day counts as 0; dividing minutes by 60 drops any part hour.
		return a == null ? 0 : a.getIstZeit().getMinutenAbsolut() / 60;
	}

	private static long soll(Map<DateUtil, Auslastung> auslastung, int tag) {
		// Expects the day to be present; there is no null check.
		return auslastung.get(tag(tag)).getSollZeit().getMinutenAbsolut() / 60;
	}

	private PersonaleinsatzplanDaten plan(Gruppe team) {
		PersonaleinsatzplanDaten daten = new PersonaleinsatzplanDaten(team, tag(0), tag(4), planer);
		// The bookings are stored after the constructor, so only the update calls below read them;
		// the team is counted after its members.
		gebucht(anna.getId(), new int[] { 8, 8, 0, 8, 0 }, new int[] { 2, 0, 0, 0, 0 });
		gebucht(fremd.getId(), new int[] { 8, 8, 8, 8, 8 }, new int[] { 0, 0, 0, 0, 0 });
		daten.updateAuslastungPerson(dataServer, anna.getId(), tag(0), tag(4));
		daten.updateAuslastungPerson(dataServer, fremd.getId(), tag(0), tag(4));
		daten.updateAuslastungTeam(dataServer, team.getId(), tag(0), tag(4));
		return daten;
	}

	@Test
	void aPersonsDeploymentIsSpreadEvenlyOverTheWorkingDaysOfItsRange() {
		PersonaleinsatzplanDaten daten = plan(new Gruppe(20, List.of(anna), List.of(), List.of()));
		// 12 hours over the working days 0, 1 and 3
		daten.getPersonaleinsaetze().add(einsatz(anna, null, 0, 4, 12));

		Map<DateUtil, Auslastung> mitGebuchtem = daten.getMapPersonAuslastungWithPep(anna.getId(), false);
		// 12 hours over the three working days give 4 a day; day 0 adds anna's 2 booked hours, for
		// 6.
		assertEquals(List.of(6L, 4L, 0L, 4L, 0L), List.of(ist(mitGebuchtem, 0), ist(mitGebuchtem, 1), ist(mitGebuchtem, 2),
				ist(mitGebuchtem, 3), ist(mitGebuchtem, 4)));
		assertEquals(8, soll(mitGebuchtem, 0));

		// true leaves out what is booked, so day 0 shows only the 4 deployed hours while the
		// target stays 8.
		Map<DateUtil, Auslastung> nurEinsaetze = daten.getMapPersonAuslastungWithPep(anna.getId(), true);
		assertEquals(4, ist(nurEinsaetze, 0));
		assertEquals(8, soll(nurEinsaetze, 0));
	}

	@Test
	void aTeamAddsItsMembersSubteamsAndOwnDeployments() {
		Gruppe team = new Gruppe(20, List.of(anna, fremd), List.of(unterteam), List.of());
		PersonaleinsatzplanDaten daten = plan(team);
		daten.getPersonaleinsaetze().add(einsatz(anna, null, 0, 4, 12)); // 4 h on days 0, 1, 3
		daten.getPersonaleinsaetze().add(einsatz(fremd, null, 0, 4, 40)); // external, not leased: not counted
		daten.getPersonaleinsaetze().add(einsatz(null, unterteam, 0, 1, 4)); // 2 h on days 0 and 1
		daten.getPersonaleinsaetze().add(einsatz(null, team, 0, 4, 10)); // 2 h on every day

		Map<DateUtil, Auslastung> auslastung = daten.getMapTeamAuslastungWithPep(team.getId(), false, tag(0), tag(4));

		// anna's booked 2 h on day 0 plus the deployments
		assertEquals(List.of(10L, 8L, 2L, 6L, 2L), List.of(ist(auslastung, 0), ist(auslastung, 1), ist(auslastung, 2),
				ist(auslastung, 3), ist(auslastung, 4)));
		// the team's target time is its counted members'
		assertEquals(8, soll(auslastung, 0));
		// fremd is not counted, so day 0 has only anna's 8 instead of 16, and day 2 has her 0.
		assertEquals(0, soll(auslastung, 2));
	}

	@Test
	void aChangedDeploymentIsCountedAnewForItsPersonAndTheTeamAbove() {
		Gruppe team = new Gruppe(20, List.of(anna), List.of(), List.of());
		PersonaleinsatzplanDaten daten = plan(team);
		PersonaleinsatzSerializable einsatz = einsatz(anna, null, 0, 4, 12);
		daten.getPersonaleinsaetze().add(einsatz);
		assertEquals(6, ist(daten.getMapPersonAuslastungWithPep(anna.getId(), false), 0));
		assertEquals(6, ist(daten.getMapTeamAuslastungWithPep(team.getId(), false, tag(0), tag(4)), 0));

		einsatz.setAufwand(new Duration(24, 0));
		// 24 hours over three working days give 8 a day; with the 2 booked hours, both person and
		// team must show 10 on day 0.
		daten.fireUpdate(List.of(einsatz), ChangeTypePersonaleinsatz.Aufand, null, null);

		assertEquals(10, ist(daten.getMapPersonAuslastungWithPep(anna.getId(), false), 0));
		assertEquals(10, ist(daten.getMapTeamAuslastungWithPep(team.getId(), false, tag(0), tag(4)), 0));
	}

	@Test
	void aTeamWithAMemberHiddenFromThePlannerIsCountedWithoutThatMembersWorkingDays() {
		Mitarbeiter ben = new Mitarbeiter(13, false);
		versteckt.add(ben.getId());
		// ben's deployment is seen through a team that is not hidden, but ben has no working days in the plan
		Gruppe team = new Gruppe(20, List.of(anna, ben), List.of(), List.of(gespeichert(105, ben, unterteam, 8)));
		PersonaleinsatzplanDaten daten = plan(team);

		Map<DateUtil, Auslastung> auslastung = daten.getMapTeamAuslastungWithPep(team.getId(), false, tag(0), tag(4));

		// ben has no working days in the plan, so his 8 hours land on no day, and day 0 shows only
		// anna's 2 booked hours.
		assertEquals(2, ist(auslastung, 0));
		assertEquals(8, soll(auslastung, 0));
	}

	@Test
	void aTeamCountedForAShortRangeIsCountedAnewForAWiderRangeAskedForAnotherTeamFirst() {
		Gruppe team = new Gruppe(20, List.of(anna), List.of(unterteam), List.of());
		PersonaleinsatzplanDaten daten = plan(team);
		daten.getPersonaleinsaetze().add(einsatz(null, team, 0, 4, 10)); // 2 h on every day of days 0 to 4

		// Asked for days 0 to 1 only, day 4 holds nothing.
		assertEquals(0, ist(daten.getMapTeamAuslastungWithPep(team.getId(), false, tag(0), tag(1)), 4));
		daten.getMapTeamAuslastungWithPep(unterteam.getId(), false, tag(0), tag(4));

		// Asked again over days 0 to 4, day 4 must show the team's 2 hours, so the earlier narrow
		// count is not reused.
		assertEquals(2, ist(daten.getMapTeamAuslastungWithPep(team.getId(), false, tag(0), tag(4)), 4));
	}

	@Test
	void theLoadedPlanHoldsTheVisibleDeploymentsAndKeepsLocalChangesWhenLoadedAgain() {
		Mitarbeiter ben = new Mitarbeiter(13, false);
		Gruppe verstecktesTeam = new Gruppe(22, List.of(), List.of(), List.of());
		versteckt.add(ben.getId());
		versteckt.add(verstecktesTeam.getId());
		Gruppe team = new Gruppe(20, List.of(anna), List.of(), List.of(gespeichert(101, anna, null, 8), gespeichert(102, anna, null, 8),
				gespeichert(103, ben, null, 8), gespeichert(104, null, verstecktesTeam, 8), gespeichert(105, ben, unterteam, 8)));

		PersonaleinsatzplanDaten daten = new PersonaleinsatzplanDaten(team, tag(0), tag(4), planer);
		// a deployment of a hidden person is shown only through a team that is not hidden
		assertEquals(Set.of(101L, 102L, 105L), ids(daten));

		// here 101 is changed and 102 deleted; the server meanwhile has 106 too
		PersonaleinsatzSerializable geaendert = daten.getPersonaleinsaetze().stream().filter(p -> p.getId() == 101).findAny().get();
		geaendert.setAufwand(new Duration(20, 0));
		daten.getPersonaleinsaetze().remove(daten.getPersonaleinsaetze().stream().filter(p -> p.getId() == 102).findAny().get());
		Gruppe neuGeladen = new Gruppe(20, List.of(anna), List.of(), List.of(gespeichert(101, anna, null, 8), gespeichert(102, anna, null, 8),
				gespeichert(106, anna, null, 8)));

		daten.sync(new PersonaleinsatzplanDaten(neuGeladen, tag(0), tag(4), planer));

		// 101 keeps the local change, 102 stays deleted even though the server still has it, 106
		// arrives new, and 105 remains although the new load no longer has it.
		assertEquals(Set.of(101L, 105L, 106L), ids(daten));
		assertTrue(daten.getPersonaleinsaetze().contains(geaendert));
		// The id set would merge duplicates, so this checks separately that no second 101 with the
		// server's 8 hours came in.
		assertFalse(daten.getPersonaleinsaetze().stream().anyMatch(p -> p.getId() == 101 && p.getAufwand().getMinutenAbsolut() == 8 * 60));
	}

	private static Set<Long> ids(PersonaleinsatzplanDaten daten) {
		return daten.getPersonaleinsaetze().stream().map(PersonaleinsatzSerializable::getId).collect(Collectors.toSet());
	}
}
