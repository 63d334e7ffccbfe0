/*
 * Asks RrmServer.getInstance().getFirmenrollenForAufrufObjekt about in-memory objects that share
 * one proxied store without a database. The person's roles for a team come from the list rollen,
 * so a test changes the answer by editing that list. The first test checks the result before and
 * after an assignment's deletion is fired. The second passes, as the call object, a person who
 * counts as FLM, has no deployment team and is employed in the team, and expects that team's
 * roles.
 */
package de.belnevex.emps.server.dataModel.rrm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.base.ValuePerObjectManager;
import de.belnevex.emps.server.base.dependencies.DependencyCacheHandler;
import de.belnevex.emps.server.base.getall.GetAllCache;
import de.belnevex.emps.server.base.objectdata.DefaultObjectDataHandler;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;

import org.junit.jupiter.api.Test;

/**
 * The company roles a person holds on a team, as the rights checks ask for them: a role taken from
 * the person on the team no longer counts once its assignment is deleted.
 */
class RrmServerTest {

	/**
	 * One instance of each cache, handed out by the proxy, so all objects share the same caches.
	 */
	private final ObjectStore basis = TestObjectStore.serverWithoutDatabase();
	private final GetAllCache getAllCache = new GetAllCache(false);
	private final ValuePerObjectManager<?> listener = new ValuePerObjectManager<>();

	/** The store without a database, with the caches a deletion clears. */
	private final ObjectStore store = (ObjectStore) Proxy.newProxyInstance(ObjectStore.class.getClassLoader(), new Class<?>[] { ObjectStore.class },
			(proxy, method, args) -> switch (method.getName()) {
			case "getGetAllCache" -> getAllCache;
			case "getListenerManager" -> listener;
			// Every call creates a new handler.
			case "createObjectDataHandler" -> new DefaultObjectDataHandler(null, null, false);
			case "getDependencyCacheHandler" -> TestStandIns.of(DependencyCacheHandler.class);
			// Every other call goes to the store without a database.
			default -> method.invoke(basis, args);
			});

	/**
	 * The ids 9101 to 9105 are all different, so no two objects share an id.
	 */
	private final Firmenrolle teamleitung = new Firmenrolle() {
		@Override public long getId() { return 9101; }
		@Override public ObjectStore getObjectStore() { return store; }
	};

	private final Team team = new Team() {
		@Override public long getId() { return 9102; }
		@Override public ObjectStore getObjectStore() { return store; }
	};

	/** The roles the person holds on the team, as the team's assignments give them. */
	private final List<Firmenrolle> rollen = new ArrayList<>();

	private final Person anna = new Person() {
		@Override public long getId() { return 9103; }
		@Override public ObjectStore getObjectStore() { return store; }
		// A null team falls back to the normal lookup; any other team gets a copy of rollen, so
		// later edits don't change a result already returned.
		@Override public List<Firmenrolle> getFirmenrollenForTeam(Team t) { return t == null ? super.getFirmenrollenForTeam(t) : new ArrayList<>(rollen); }
	};

	/**
	 * An inner class, so it reaches rollen and teamleitung of the test instance.
	 */
	private class Zuweisung extends XTeamFirmenrollePerson {
		@Override public long getId() { return 9104; }
		@Override public ObjectStore getObjectStore() { return store; }
		@Override protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() { return List.of(); }

		/** What the server does with the assignment once its deletion is committed. */
		void geloescht() {
			// The role leaves the list before the deletion is fired, so anything reacting to the
			// deletion already reads the person's roles without it.
			rollen.remove(teamleitung);
			fireObjectDelete(Set.of());
		}
	}

	@Test
	void aRoleTakenFromThePersonNoLongerCounts() {
		Zuweisung zuweisung = new Zuweisung();
		rollen.add(teamleitung);
		// Before the deletion the person holds the role on the team.
		assertEquals(List.of(teamleitung), RrmServer.getInstance().getFirmenrollenForAufrufObjekt(team, anna, false));

		zuweisung.geloescht();

		// An empty list, not null, is expected once the role is gone.
		assertEquals(List.of(), RrmServer.getInstance().getFirmenrollenForAufrufObjekt(team, anna, false));
	}

	@Test
	void anFlmPersonWithoutDeploymentTeamBringsTheRolesOfTheEmployingTeam() {
		rollen.add(teamleitung);
		Person flmPerson = new Person() {
			@Override public long getId() { return 9105; }
			@Override public ObjectStore getObjectStore() { return store; }
			// No deployment team, employed in team, and FLM for any date.
			@Override public Team getCurrentEinsatzTeam() { return null; }
			@Override public Team getCurrentAngestelltTeam() { return team; }
			@Override public boolean isFLM(DateUtil date) { return true; }
		};

		// flmPerson is the call object and anna the person asked about; the expected role is the
		// one anna holds on flmPerson's employing team.
		assertEquals(List.of(teamleitung), RrmServer.getInstance().getFirmenrollenForAufrufObjekt(flmPerson, anna, false));
	}
}
