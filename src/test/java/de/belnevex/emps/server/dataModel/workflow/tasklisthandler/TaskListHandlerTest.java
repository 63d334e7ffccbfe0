package de.belnevex.emps.server.dataModel.workflow.tasklisthandler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import org.junit.jupiter.api.Test;

/**
 * Who gets the task of a workflow element addressed to a company role when a workflow is started
 * (TaskListHandler.getPersonsForRolle): the holders of the role at the message source, then those of
 * the nearest level above it that has any (project hierarchy, or team hierarchy from the person's
 * team); for a personal right also the persons assigned the role directly; if the element asks for
 * it, the applicant of the request is left out, so that e.g. a team leader's holiday request goes
 * to the leader of the team above. Hierarchy and role holders are held in memory here.
 */
class TaskListHandlerTest {

	/**
	 * One counter for the persons and teams of every test in this JVM, so no two of them share an
	 * id.
	 */
	private static final AtomicLong IDS = new AtomicLong(5000);

	/**
	 * A handler on a data server without database; the hierarchy and role holders it sees come
	 * from the stubs below.
	 */
	private final TaskListHandler handler = TaskListHandler.createOrGetInstance(new DataServer(TestObjectStore.withoutDatabase()) {
	});

	/**
	 * Role holders, keyed by the message source or level object itself. Tests put new entries
	 * between calls, and the stubs read them on every call, so a change counts at once.
	 */
	private final Map<Object, List<Person>> inhaber = new HashMap<>();
	/**
	 * Direct assignments of the role; they only count while personenrecht is true.
	 */
	private final List<Rollenzuweisung> zuweisungen = new ArrayList<>();
	/**
	 * Read again on every getSystemrolle call, so setting it in the middle of a test changes the
	 * role's right for the next call.
	 */
	private boolean personenrecht;

	private final Firmenrolle vorgesetzter = new Firmenrolle() {
		@Override
		public Systemrolle getSystemrolle() {
			return new Systemrolle() {
				@Override
				public boolean getIsPersonenrecht() {
					return personenrecht;
				}
			};
		}

		@Override
		public List<Rollenzuweisung> getZuweisungen() {
			return zuweisungen;
		}
	};

	/** The role holders of a source or level, as a fresh list each time, as the program reads them. */
	private List<Person> inhaberVon(Object ebene) {
		// A copy, so the handler may add to or remove from the list it gets without touching the
		// map. The lists from Arrays.asList and List.of could not be changed anyway.
		return inhaber.containsKey(ebene) ? new ArrayList<>(inhaber.get(ebene)) : new ArrayList<>();
	}

	private static Person person(String name) {
		return new Person() {
			final long id = IDS.incrementAndGet();

			@Override
			public long getId() {
				return id;
			}

			@Override
			public String toString() {
				return name;
			}
		};
	}

	/** A project node that is a message source, below the given parent. */
	private ProjektKnoten projektKnoten(ProjektKnoten parent, Person... rollenInhaber) {
		// The handler needs the proxy to look up its holders, but the proxy exists only once
		// newProxyInstance has returned; the array lets the lambda read it afterwards.
		Object[] self = new Object[1];
		ProjektKnoten knoten = (ProjektKnoten) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { ProjektKnoten.class, Meldequelle.class }, (proxy, method, args) -> switch (method.getName()) {
				case "getParent" -> parent;
				case "getPersonsOfFirmenrolle" -> inhaberVon(self[0]);
				// hashCode and equals must be answered, because the proxy is a HashMap key and a
				// null for hashCode's int would throw. Identity keeps each node its own key.
				case "hashCode" -> System.identityHashCode(proxy);
				case "equals" -> proxy == args[0];
				default -> null;
				});
		// Must be set before the first call reaches the handler, or the holders are looked up
		// under null.
		self[0] = knoten;
		// With no holders given, the list is empty and the level counts as having none.
		inhaber.put(knoten, Arrays.asList(rollenInhaber));
		return knoten;
	}

	private class T extends Team {
		final long id = IDS.incrementAndGet();
		final Team oben;

		T(Team oben, Person... rollenInhaber) {
			this.oben = oben;
			// Registered in the constructor, so a team given no holders still has an empty entry.
			inhaber.put(this, Arrays.asList(rollenInhaber));
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public OrganisationsElement getParent() {
			return oben;
		}

		@Override
		public List<Person> getPersonsOfFirmenrolle(Firmenrolle rolle) {
			return inhaberVon(this);
		}
	}

	/** A person working in the given team; as a source they give the holders of the role on themselves. */
	private Person mitarbeiter(String name, Team team) {
		return new Person() {
			final long id = IDS.incrementAndGet();

			@Override
			public long getId() {
				return id;
			}

			@Override
			public String toString() {
				return name;
			}

			@Override
			public Team getCurrentEinsatzTeam() {
				return team;
			}

			@Override
			public List<Person> getPersonsOfFirmenrolle(Firmenrolle rolle) {
				return inhaberVon(this);
			}
		};
	}

	/** An element of a holiday request workflow, which may ask to leave the applicant out. */
	private static WorkflowElement element(boolean korrigiereAdressat) {
		// The holiday request type; the tests pass an Urlaub as the request.
		WorkflowType urlaubBeantragen = new WorkflowType() {
			@Override
			public long getJavaConstant() {
				return WorkflowType.URLAUB_BEANTRAGEN;
			}
		};
		Workflow workflow = new Workflow() {
			@Override
			public WorkflowType getType() {
				return urlaubBeantragen;
			}
		};
		return new WorkflowElement() {
			@Override
			public boolean getKorrigiereadressat() {
				return korrigiereAdressat;
			}

			@Override
			public Workflow getWorkflow() {
				return workflow;
			}
		};
	}

	/**
	 * The applicant is the request's getPerson_2.
	 */
	private static Urlaub urlaubVon(Person antragsteller) {
		return new Urlaub() {
			@Override
			public Person getPerson_2() {
				return antragsteller;
			}
		};
	}

	@Test
	void inAProjectTheSourcesHoldersAndThoseOfTheNearestLevelAboveWithHoldersAreAddressed() {
		Person bereichsleiter = person("Bereichsleiter");
		Person portfolioleiter = person("Portfolioleiter");
		Person projektleiter = person("Projektleiter");
		ProjektKnoten portfolio = projektKnoten(null, portfolioleiter);
		ProjektKnoten bereich = projektKnoten(portfolio, bereichsleiter);
		// projekt and arbeitspaket have no holders, so bereich is the nearest level above with
		// any.
		ProjektKnoten projekt = projektKnoten(bereich);
		ProjektKnoten arbeitspaket = projektKnoten(projekt);

		// no holder at the source and the level above: the next level up is taken, not the one above it
		assertEquals(List.of(bereichsleiter),
				handler.getPersonsForRolle(vorgesetzter, (Meldequelle) arbeitspaket, element(false), null));

		// Once the source has a holder, it comes first, followed by the holders of bereich;
		// portfolio above it is not reached.
		inhaber.put(arbeitspaket, List.of(projektleiter));
		assertEquals(List.of(projektleiter, bereichsleiter),
				handler.getPersonsForRolle(vorgesetzter, (Meldequelle) arbeitspaket, element(false), null));
	}

	@Test
	void aTeamLeadersOwnHolidayRequestGoesToTheLeaderOfTheTeamAbove() {
		Person abteilungsleiter = person("Abteilungsleiter");
		T abteilung = new T(null, abteilungsleiter);
		Person teamleiter = person("Teamleiter");
		T team = new T(abteilung);
		inhaber.put(team, List.of(teamleiter));
		Person antragsteller = mitarbeiter("Antragsteller", team);

		// a member of the team: their team leader
		assertEquals(List.of(teamleiter),
				handler.getPersonsForRolle(vorgesetzter, (Meldequelle) antragsteller, element(true), urlaubVon(antragsteller)));

		// the team leader applies: not to themselves but one level up, if the element asks for it
		inhaber.put(team, List.of(antragsteller));
		// Without korrigiereAdressat, the team leader gets their own request.
		assertEquals(List.of(antragsteller),
				handler.getPersonsForRolle(vorgesetzter, (Meldequelle) antragsteller, element(false), urlaubVon(antragsteller)));
		assertEquals(List.of(abteilungsleiter),
				handler.getPersonsForRolle(vorgesetzter, (Meldequelle) antragsteller, element(true), urlaubVon(antragsteller)));

		// also when the role is given to them at the source itself
		inhaber.put(antragsteller, List.of(antragsteller));
		// The applicant holds the role both at the source and in the team. Both are left out, and
		// the search goes on to abteilung.
		assertEquals(List.of(abteilungsleiter),
				handler.getPersonsForRolle(vorgesetzter, (Meldequelle) antragsteller, element(true), urlaubVon(antragsteller)));
	}

	@Test
	void forAPersonalRightThePersonsAssignedDirectlyAreAddedOnce() {
		Person teamleiter = person("Teamleiter");
		Person vertreter = person("Vertreter");
		T team = new T(null, teamleiter);
		Person antragsteller = mitarbeiter("Antragsteller", team);
		zuweisungen.add(zuweisung(teamleiter));
		zuweisungen.add(zuweisung(vertreter));
		// The applicant is also assigned the role directly.
		zuweisungen.add(zuweisung(antragsteller));

		// Without a personal right, the direct assignments are ignored.
		assertEquals(List.of(teamleiter),
				handler.getPersonsForRolle(vorgesetzter, (Meldequelle) antragsteller, element(true), urlaubVon(antragsteller)));

		personenrecht = true;
		// With a personal right, vertreter is added after the team's holders. teamleiter, who is
		// also assigned directly, appears only once, and the applicant is still left out.
		assertEquals(List.of(teamleiter, vertreter),
				handler.getPersonsForRolle(vorgesetzter, (Meldequelle) antragsteller, element(true), urlaubVon(antragsteller)));
		// When not left out, the applicant follows in the order of the assignments.
		assertEquals(List.of(teamleiter, vertreter, antragsteller),
				handler.getPersonsForRolle(vorgesetzter, (Meldequelle) antragsteller, element(false), urlaubVon(antragsteller)));
	}

	/**
	 * Answers only getPerson_2; every other call, hashCode and equals included, gets null.
	 */
	private static Rollenzuweisung zuweisung(Person person) {
		return (Rollenzuweisung) Proxy.newProxyInstance(Rollenzuweisung.class.getClassLoader(), new Class<?>[] { Rollenzuweisung.class },
				(proxy, method, args) -> "getPerson_2".equals(method.getName()) ? person : null);
	}
}
