/*
 * Runs BuchungsbilanzHandlerImpl.getBuchungsbilanz for Anna and Bert against a DataServer on an
 * in-memory store. Its rights management grants the balance action only to the leader, and only in
 * the context of the team "team". Anna's contract lies in that team and Bert's in another, so with
 * the leader asking only Anna's id 2 comes back. With no user asking, both ids come back. Persons,
 * teams and contracts are inner subclasses with fixed getters, and every hours sum is zero.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.List;
import java.util.Set;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.TestStandIns;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPerson;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;

import org.junit.jupiter.api.Test;

/**
 * The booking balance lists only the persons whose balance the user asking for it may see: the
 * action "A_Buchungsbilanz" must not be hidden for the user on the person or on the person's teams.
 * Asked without a user, as by the server's web service, it lists every person.
 */
class BuchungsbilanzHandlerImplTest {

	/**
	 * VON and BIS bound the period asked for. BIS is also the server date, and each contract
	 * starts at VON with no end.
	 */
	private static final DateUtil VON = new DateUtil(2024, 0, 1);
	private static final DateUtil BIS = new DateUtil(2024, 0, 31);

	/**
	 * One in-memory server store, without a database, backs dataServer.
	 */
	private final ObjectStore store = TestObjectStore.serverWithoutDatabase();

	/**
	 * The ids are what the assertions compare: leader 1, Anna 2, Bert 3. Only the leader is ever
	 * granted a right.
	 */
	private final Person leiter = new Mitarbeiter(1, "Leiter");
	private final Team team = new Gruppe("Team");
	private final Team anderesTeam = new Gruppe("Anderes Team");
	private final Person anna = new Mitarbeiter(2, "Anna");
	private final Person bert = new Mitarbeiter(3, "Bert");

	/** The user asking; the server's own web service asks without one. */
	private Person rechtePerson = leiter;

	/**
	 * getRechtePerson reads the mutable field rechtePerson on each call, so the assignment in the
	 * second test takes effect without rebuilding the server.
	 */
	private final DataServer dataServer = new DataServer(store) {
		/** The user sees the balances of the team "team" and of nothing else. */
		private final RollenUndZugriffsrechteManagement rrm = new RollenUndZugriffsrechteManagement(this) {
			@Override
			public List<Oberflaechenelement> getAllOberflaechenelementeByEindeutigerName(String name) {
				return List.of(new Oberflaechenelement() {
					@Override public String getFullID() { return "M_OGM.L_Team." + name; }
				});
			}

			@Override
			public ReadWriteState getRechtForOberflaechenElement(IPerson user, String modulabbildId, Object context) {
				// READABLE only when the user is the leader object itself, the id matches, and the
				// context is the team object itself; every other combination is HIDDEN. A check
				// made on a person, or on anderesTeam, is therefore refused. Anna passes through
				// her team, and Bert has no granted context.
				return user == leiter && modulabbildId.equals("m_ogm.l_team.a_buchungsbilanz") && context == team ? ReadWriteState.READABLE
						: ReadWriteState.HIDDEN;
			}
		};

		@Override public RollenUndZugriffsrechteManagement getRollenUndZugriffsrechteManagement() { return rrm; }
		@Override public Person getRechtePerson() { return rechtePerson; }
		// The server date equals the period's end, so the period contains the current day.
		@Override public DateUtil getServerDate() { return BIS; }
	};

	/**
	 * The proxy answers getDataServer with dataServer and null for every other method.
	 */
	private final SystemAdapter systemAdapter = TestStandIns.of(SystemAdapter.class, methode -> methode.equals("getDataServer") ? dataServer : null);

	/**
	 * An inner class, so each group returns this test's dataServer. The name serves as both name
	 * and short sign.
	 */
	private class Gruppe extends Team {
		final String name;

		Gruppe(String name) {
			this.name = name;
		}

		@Override public String getName() { return name; }
		@Override public String getTeamKurzzeichen() { return name; }
		@Override public DataServer getDataServer() { return dataServer; }
	}

	/**
	 * An inner class, so each person returns this test's dataServer. It has no FLM role, and every
	 * hours sum is zero, so only which ids are listed is compared.
	 */
	private class Mitarbeiter extends Person {
		final long id;
		final String name;

		Mitarbeiter(long id, String name) {
			this.id = id;
			this.name = name;
		}

		@Override public long getId() { return id; }
		@Override public String getName() { return name; }
		@Override public String getFirstname() { return name; }
		@Override public String getSurname() { return name; }
		@Override public String getNameaffix() { return null; }
		@Override public String getPersonelnumber() { return null; }
		@Override public DataServer getDataServer() { return dataServer; }
		@Override public boolean isFLM(DateUtil date) { return false; }
		@Override public Duration getSumSollStundenFromBalanceDayOnly(DateUtil von, DateUtil bis) { return Duration.ZERO_DURATION; }
		@Override public Duration getSumAngerechneteStunden(Date von, Date bis) { return Duration.ZERO_DURATION; }
		@Override public Duration getStundenbuchungSumme(Date start, Date end, boolean aps, boolean asm, boolean vaps) { return Duration.ZERO_DURATION; }
		@Override public Duration getStundenbuchungSumme(Date start, Date end, boolean aps, boolean asm, boolean vaps, Boolean uebertragen) { return Duration.ZERO_DURATION; }

		@Override
		public List<Workcontract> getWorkContract(DateUtil startDatum, DateUtil endDatum) {
			// Compared by identity: Anna's contract lies in team, and any other person's lies in
			// anderesTeam.
			Team vertragsTeam = this == anna ? team : anderesTeam;
			// Captured here because inside the anonymous Workcontract, "this" would be the
			// contract, not the person.
			Person person = this;
			// One contract per person, valid from VON with no end and bookable. It has no
			// schedule, activity, cost centre or absence type.
			return List.of(new Workcontract() {
				@Override public DataServer getDataServer() { return dataServer; }
				@Override public Person getPerson_2() { return person; }
				@Override public AbwesenheitsartImVertrag getAbwesenheitsart() { return null; }
				@Override public Schichtplan getSchichtplan() { return null; }
				@Override public Activity getActivity() { return null; }
				@Override public Activity getGueltigeLeistungsart(Person p, DateUtil datum) { return null; }
				@Override public Team getTeam() { return vertragsTeam; }
				@Override public Team getAngestelltTeam() { return vertragsTeam; }
				@Override public DateUtil getValidFrom() { return VON; }
				@Override public DateUtil getValidTo() { return null; }
				@Override public Costcentre getCostcentreGueltig() { return null; }
				@Override public boolean getManuellBuchenStunden() { return false; }
				@Override public boolean getManuellBuchenZeit() { return false; }
				@Override public String getZeiterfassungModus(boolean shortText) { return null; }
				@Override public boolean isBuchungspflichtig() { return true; }
			});
		}
	}

	@Test
	void onlyPersonsWhoseBalanceTheUserMaySeeAreListed() {
		// Both persons are asked about for the same period with type PERSON. The other arguments
		// are null, and the flag is true.
		List<BuchungsbilanzPerson> bilanz = new BuchungsbilanzHandlerImpl(systemAdapter).getBuchungsbilanz(
				Set.<IAbstractPersistentEMPSObject>of(anna, bert), null, VON, BIS, null, null, true, DataServer.BUCHUNGSBILANZ_TYP.PERSON);

		// Compared as a list, so it must hold Anna's id only, once.
		assertEquals(List.of(2L), bilanz.stream().map(BuchungsbilanzPerson::getId).toList());
	}

	@Test
	void withoutAUserTheServerListsEveryPerson() {
		// Null stands for the server's web service asking with no user of its own.
		rechtePerson = null;

		List<BuchungsbilanzPerson> bilanz = new BuchungsbilanzHandlerImpl(systemAdapter).getBuchungsbilanz(
				Set.<IAbstractPersistentEMPSObject>of(anna, bert), null, VON, BIS, null, null, true, DataServer.BUCHUNGSBILANZ_TYP.PERSON);

		// Compared as sets because Set.of has no fixed iteration order, so the order of the
		// returned list is not checked.
		assertEquals(Set.of(2L, 3L), Set.copyOf(bilanz.stream().map(BuchungsbilanzPerson::getId).toList()));
	}
}
