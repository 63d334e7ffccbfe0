package de.belnevex.emps.server.dataModel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import org.junit.jupiter.api.Test;

/**
 * The place of a team in the organisation (Team on the server), on which the organisation tree,
 * the rights below an organisation element and the personnel deployment planning rest: the company
 * of a team is the one above its parent teams; a team lies below every element on its way up; a
 * team counts as hidden below a hidden team or an invalid company; hiding a team hides its
 * subteams; names and tokens must differ among the subteams of one parent; a person's company role
 * on a team is passed down to the subteams chosen for it. The tree and the roles are held in fields
 * here.
 */
class TeamTest {

	/**
	 * The server date, which setHidden stamps on every team it hides.
	 */
	private static final DateUtil HEUTE = new DateUtil(2024, 5, 15);
	/**
	 * Every company, team and role takes a fresh id from it.
	 */
	private static final AtomicLong IDS = new AtomicLong();

	/** A company whose parent, validity and teams are held in fields. */
	private static class Firma extends Company {
		final long id = IDS.incrementAndGet();
		/**
		 * The company above; null for a top company.
		 */
		Company mutter;
		boolean gueltig = true;
		final List<Team> teams = new ArrayList<>();

		@Override
		public long getId() {
			return id;
		}

		@Override
		public Company getCompany() {
			return mutter;
		}

		@Override
		public boolean isGueltig() {
			return gueltig;
		}

		@Override
		public boolean getStructure() {
			return false;
		}

		@Override
		public List<Team> getTeams() {
			return teams;
		}
	}

	/** A team whose place in the tree and whose stored fields are held in fields. */
	private static class T extends Team {
		final long id = IDS.incrementAndGet();
		final String name;
		final String kurzzeichen;
		Team oben;
		/**
		 * Set only on first-level teams; a subteam reaches its company through the teams above.
		 */
		Company firma;
		final List<Team> teams = new ArrayList<>();
		/**
		 * Null while the team is shown.
		 */
		DateUtil versteckt;
		Person planer;
		final List<XTeamFirmenrollePerson> rollen = new ArrayList<>();

		T(String name, String kurzzeichen) {
			this.name = name;
			this.kurzzeichen = kurzzeichen;
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public Team getTeam() {
			return oben;
		}

		@Override
		public Company getCompany() {
			return firma;
		}

		@Override
		public List<Team> getTeams() {
			return teams;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getTeamKurzzeichen() {
			return kurzzeichen;
		}

		@Override
		public DateUtil getHiddenDate() {
			return versteckt;
		}

		@Override
		public Person getPersonPersonaleinsatzplanung() {
			return planer;
		}

		@Override
		public List<XTeamFirmenrollePerson> getRollen() {
			return rollen;
		}

		/**
		 * Adds the role to the list getRollen hands out; the role's removeFromSystem takes it out
		 * again.
		 */
		@Override
		public XTeamFirmenrollePerson createRolle(Firmenrolle firmenrolle, Person person, XTeamFirmenrollePerson ursprung) {
			Rolle rolle = new Rolle(this, firmenrolle, person, ursprung);
			rollen.add(rolle);
			return rolle;
		}

		@Override
		protected boolean isServer() {
			return true;
		}

		@Override
		public DateUtil getServerDate() {
			return HEUTE;
		}

		@Override
		public void setDataElement(String key, Object value, boolean isLink) {
			// Only the hidden date is kept, turned from the Date that setHidden writes into a
			// DateUtil; other keys are dropped.
			if (key.equals("hidden_date")) {
				versteckt = value == null ? null : new DateUtil((Date) value);
			}
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/** A company role of a person on a team; passed down when it points to the role it was passed down from. */
	private static class Rolle extends XTeamFirmenrollePerson {
		final long id = IDS.incrementAndGet();
		final T team;
		final Firmenrolle firmenrolle;
		final Person person;
		XTeamFirmenrollePerson ursprung;

		Rolle(T team, Firmenrolle firmenrolle, Person person, XTeamFirmenrollePerson ursprung) {
			this.team = team;
			this.firmenrolle = firmenrolle;
			this.person = person;
			this.ursprung = ursprung;
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public Team getTeam() {
			return team;
		}

		@Override
		public Firmenrolle getFirmenrolle() {
			return firmenrolle;
		}

		@Override
		public Person getPerson_2() {
			return person;
		}

		@Override
		public XTeamFirmenrollePerson getXTeamFirmenrollePerson() {
			return ursprung;
		}

		@Override
		public void setXTeamFirmenrollePerson(XTeamFirmenrollePerson ursprung) {
			this.ursprung = ursprung;
		}

		@Override
		public void removeFromSystem() {
			// Removal only takes the role off its team's list; the tests read that list to see it
			// gone.
			team.rollen.remove(this);
		}
	}

	private final Firma firma = new Firma();
	private final T entwicklung = team(firma, "Entwicklung", "ENT");
	private final T backend = team(entwicklung, "Backend", "BE");
	private final T datenbank = team(backend, "Datenbank", "DB");
	private final T frontend = team(entwicklung, "Frontend", "FE");
	private final T vertrieb = team(firma, "Vertrieb", "VT");

	/**
	 * A first-level team: it has a company and no parent team.
	 */
	private static T team(Firma firma, String name, String kurzzeichen) {
		T team = new T(name, kurzzeichen);
		team.firma = firma;
		firma.teams.add(team);
		return team;
	}

	/**
	 * A subteam: a parent team and no company.
	 */
	private static T team(T oben, String name, String kurzzeichen) {
		T team = new T(name, kurzzeichen);
		team.oben = oben;
		oben.teams.add(team);
		return team;
	}

	@Test
	void aTeamBelongsToTheCompanyAboveItsTeamsAndLiesBelowEachElementOnTheWayUp() {
		// The database team has no company of its own; it is found two teams up.
		assertSame(firma, datenbank.getCurrentCompany());
		assertSame(firma, datenbank.getRootCompany());
		assertSame(backend, datenbank.getParent());
		// The parent of a first-level team is the company.
		assertSame(firma, entwicklung.getParent());

		// A team lies below itself.
		assertTrue(datenbank.isUnterhalbVon(datenbank));
		assertTrue(datenbank.isUnterhalbVon(entwicklung));
		assertTrue(datenbank.isUnterhalbVon(firma));
		// A team in a sibling branch is not above.
		assertFalse(datenbank.isUnterhalbVon(frontend));
		assertFalse(entwicklung.isUnterhalbVon(datenbank));

		// without recursion only the team itself and its direct parent count
		assertTrue(datenbank.isUnterhalbVon(backend, false));
		assertFalse(datenbank.isUnterhalbVon(entwicklung, false));
		assertTrue(datenbank.isUnterhalbVon(entwicklung, true));
	}

	@Test
	void aHiddenTeamOrAnInvalidCompanyAboveHidesATeam() {
		assertFalse(datenbank.hasHiddenParent());

		// A hidden team hides the teams below it, not its siblings.
		backend.versteckt = HEUTE;
		assertTrue(datenbank.hasHiddenParent());
		assertFalse(frontend.hasHiddenParent());
		backend.versteckt = null;

		// An invalid company above hides its teams.
		firma.gueltig = false;
		assertTrue(datenbank.hasHiddenParent());
		firma.gueltig = true;

		Firma konzern = new Firma();
		// A company further up counts as well: an invalid company above the team's own company
		// hides the team.
		firma.mutter = konzern;
		konzern.gueltig = false;
		assertTrue(datenbank.hasHiddenParent());
		konzern.gueltig = true;
		// Once every element above is valid and shown, nothing hides the team.
		assertFalse(datenbank.hasHiddenParent());
	}

	@Test
	void hidingATeamHidesItsSubteamsButShowingItAgainLeavesThemHidden() {
		entwicklung.setHidden(true);

		for (T team : List.of(entwicklung, backend, datenbank, frontend)) {
			assertTrue(team.getHidden(), team.name);
			assertEquals(HEUTE, team.getHiddenDate(), team.name);
		}
		assertFalse(vertrieb.getHidden());

		// Showing the team again leaves its subteams hidden, each keeping its date.
		entwicklung.setHidden(false);
		assertFalse(entwicklung.getHidden());
		assertTrue(backend.getHidden());
		assertTrue(datenbank.getHidden());
	}

	@Test
	void allSubteamsAndTheTeamsOfALevelBelow() {
		// Depth first: a subteam, then its own subteams, then the next sibling.
		assertEquals(List.of(backend, datenbank, frontend), new ArrayList<>(entwicklung.getAllTeams()));
		// every subteam once, however deep
		assertEquals(List.of(backend, datenbank, frontend), entwicklung.getTeamAllTeamsRekusiv());

		// Level 0 is the team itself; the levels count down from it.
		assertEquals(List.of(entwicklung), entwicklung.getAllOrganisationsElementeInEbene(0));
		assertEquals(List.of(backend, frontend), entwicklung.getAllOrganisationsElementeInEbene(1));
		assertEquals(List.of(datenbank), entwicklung.getAllOrganisationsElementeInEbene(2));

		// a hidden team and everything below it are left out
		backend.versteckt = HEUTE;
		// Hiding the backend team leaves out the database team too, so level 2 is empty.
		assertEquals(List.of(frontend), entwicklung.getAllOrganisationsElementeInEbene(1));
		assertEquals(List.of(), entwicklung.getAllOrganisationsElementeInEbene(2));
	}

	@Test
	void aNameOrTokenIsTakenOnlyAmongTheDirectSubteamsOfTheParent() {
		assertSame(frontend, Team.duplicateName(entwicklung, "Frontend"));
		// For a company, its first-level teams are the subteams.
		assertSame(vertrieb, Team.duplicateName(firma, "Vertrieb"));
		// a team further down does not count
		assertNull(Team.duplicateName(entwicklung, "Datenbank"));
		assertNull(Team.duplicateName(firma, "Backend"));
		// A null name matches no team.
		assertNull(Team.duplicateName(entwicklung, null));

		assertSame(datenbank, Team.duplicateKurzzeichen(backend, "DB"));
		assertSame(entwicklung, Team.duplicateKurzzeichen(firma, "ENT"));
		// BE is a token below the development team, not among the company's direct teams.
		assertNull(Team.duplicateKurzzeichen(firma, "BE"));
	}

	@Test
	void aLockOfThePersonnelPlanningIsFoundAboveAndInTheTeamOrItsSubteams() {
		Person planer = new Person();
		entwicklung.planer = planer;

		// The lock of the development team is found two levels up.
		assertSame(entwicklung, datenbank.getPersonaleinsatzplanungGesperrtTeamOberhalb());
		// the search upwards starts at the parent
		assertNull(entwicklung.getPersonaleinsatzplanungGesperrtTeamOberhalb());
		// The search downwards includes the team itself.
		assertSame(entwicklung, entwicklung.getPersonaleinsatzplanungGesperrtTeamUnterhalb());
		assertNull(vertrieb.getPersonaleinsatzplanungGesperrtTeamOberhalb());

		entwicklung.planer = null;
		frontend.planer = planer;
		assertSame(frontend, entwicklung.getPersonaleinsatzplanungGesperrtTeamUnterhalb());
		// A sibling's lock does not count for the backend team.
		assertNull(backend.getPersonaleinsatzplanungGesperrtTeamUnterhalb());
	}

	@Test
	void aRoleOnATeamIsPassedDownToTheChosenSubteamsAndTakenBackFromTheOthers() {
		// The company role and the person take one fresh id, distinct from every team's.
		long id = IDS.incrementAndGet();
		Firmenrolle leitung = new Firmenrolle() {
			@Override
			public long getId() {
				return id;
			}
		};
		Person person = new Person() {
			@Override
			public long getId() {
				return id;
			}
		};
		XTeamFirmenrollePerson ursprung = entwicklung.createRolle(leitung, person);

		// The chosen subteams may lie at any depth: the database team is two levels down.
		entwicklung.vererbeRollenzuweisungAufKinder(ursprung, Set.of(backend.id, datenbank.id));
		assertSame(ursprung, backend.getRolle(leitung, person).getXTeamFirmenrollePerson());
		assertSame(ursprung, datenbank.getRolle(leitung, person).getXTeamFirmenrollePerson());
		assertNull(frontend.getRolle(leitung, person));
		// The team itself keeps only the original role; the copies go to the subteams.
		assertEquals(List.of(ursprung), entwicklung.getRollen());
		// for a team below, the role of the topmost team counts
		assertSame(ursprung, datenbank.getFirmenrollenPersonOberstesTeam(leitung, person));

		// passed down to the backend alone: the database team loses its copy, the backend keeps its one
		entwicklung.vererbeRollenzuweisungAufKinder(ursprung, Set.of(backend.id));
		// Exactly one role: the existing copy is kept, not added again.
		assertEquals(1, backend.getRollen().size());
		assertNull(datenbank.getRolle(leitung, person));

		// an own role of a chosen team is tied to the passed-down one
		XTeamFirmenrollePerson eigene = frontend.createRolle(leitung, person);
		entwicklung.vererbeRollenzuweisungAufKinder(ursprung, Set.of(backend.id, frontend.id));
		assertEquals(List.of(eigene), frontend.getRollen());
		assertSame(ursprung, eigene.getXTeamFirmenrollePerson());
	}
}
