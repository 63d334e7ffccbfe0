/*
 * Replays one ADD and two EDIT changes of a task assignment through
 * ChangelogStateGenerationActionExecutor.executeAction on a ProjektPojo holding one task with id
 * 1001 and 4 actual hours. zuweisung and aenderung build assignment and change proxies from maps
 * keyed by method name. After the ADD, the task's actual hours must be 6.5. After the edits, the
 * hours and the single resource must be unchanged.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.stategeneration.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import de.belnevex.admileoweb.projekte.shared.gantt.ProjektPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.StundenPojo;
import de.belnevex.admileoweb.projekte.shared.gantt.VorgangPojo;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChange;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.impl.ProjektplanChangeAktion;
import de.belnevex.emps.server.base.TestStandIns;

import org.junit.jupiter.api.Test;

/**
 * Replaying the change log of a project plan (ChangelogStateGenerationActionExecutor): a task's
 * actual hours are its starting hours plus the booked hours of each assignment added to it. The
 * changes and entities are held in memory here.
 */
class ChangelogStateGenerationActionExecutorTest {

	private final ChangelogStateGenerationActionExecutor executor = new ChangelogStateGenerationActionExecutor();

	/**
	 * Map.of rejects null values, so the assignment's absent person, group and team are given as
	 * Optional.empty. Booked minutes become a Duration, the role is "Entwickler", and there are no
	 * bookings.
	 */
	private static XVorgangPerson zuweisung(long id, ProjektVorgang vorgang, long gebuchteMinuten) {
		return TestStandIns.of(XVorgangPerson.class, Map.of("getId", id, "getVorgang", vorgang, "getIstStunden", new Duration(gebuchteMinuten),
				"getPerson_2", Optional.empty(), "getArbeitsgruppe", Optional.empty(), "getTeam", Optional.empty(),
				"getBuchungen", List.of(), "getRolle", "Entwickler")::get);
	}

	/**
	 * The proxy names referenz as the assignment changed and nachher as its state after the
	 * change. Its project and task references are empty.
	 */
	private static ProjektplanChange aenderung(ProjektplanChangeAktion aktion, XVorgangPerson referenz, XVorgangPerson nachher) {
		return TestStandIns.of(ProjektplanChange.class, Map.of("getProjektVorgangReferenz", Optional.empty(), "getVorgangVorgangReferenz", Optional.empty(),
				"getPersonVorgangReferenz", Optional.of(referenz), "getPersonVorgangAfter", Optional.of(nachher),
				"getProjektplanChangeAction", aktion)::get);
	}

	@Test
	void editingAnAddedAssignmentLeavesTheTasksActualHoursAsTheyAre() {
		// The task proxy answers only getId, and its 1001 matches the pojo's id.
		ProjektVorgang vorgang = TestStandIns.of(ProjektVorgang.class, Map.of("getId", 1001L)::get);
		VorgangPojo vorgangPojo = new VorgangPojo();
		vorgangPojo.setId(1001L);
		StundenPojo stunden = new StundenPojo();
		// The starting actual hours, before any change is replayed.
		stunden.setIst(4f);
		vorgangPojo.setStundenPojo(stunden);
		ProjektPojo projekt = new ProjektPojo();
		projekt.getData().add(vorgangPojo);
		// The assignment's 150 booked minutes are 2.5 hours, so adding it gives 4 + 2.5 = 6.5.
		XVorgangPerson zuweisung = zuweisung(501, vorgang, 150);

		// The after-state has 0 booked minutes. The expected 6.5 shows the hours added are those
		// of the referenced assignment 501.
		executor.executeAction(aenderung(ProjektplanChangeAktion.ADD, zuweisung, zuweisung(601, vorgang, 0)), projekt);
		assertEquals(6.5f, vorgangPojo.getStundenPojo().getIst());

		// the role is changed twice
		executor.executeAction(aenderung(ProjektplanChangeAktion.EDIT, zuweisung, zuweisung(602, vorgang, 0)), projekt);
		// A second edit of the same assignment, to after-state 603.
		executor.executeAction(aenderung(ProjektplanChangeAktion.EDIT, zuweisung, zuweisung(603, vorgang, 0)), projekt);

		// Still 6.5 after two edits, so an edit does not add the assignment's booked hours again.
		assertEquals(6.5f, vorgangPojo.getStundenPojo().getIst());
		// One resource with id 501: the edits add no resources, and the reference's id is kept
		// rather than 602 or 603.
		assertEquals(1, vorgangPojo.getResources().size());
		assertEquals(501L, vorgangPojo.getResources().get(0).getId());
	}
}
