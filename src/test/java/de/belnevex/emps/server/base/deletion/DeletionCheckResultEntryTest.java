package de.belnevex.emps.server.base.deletion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletehandler.DeleteStatus;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import org.junit.jupiter.api.Test;

/**
 * The tree of the deletion check (what goes with an object when it is deleted, and the links to it
 * that are cleared): an object entry is walked further only when it is new, an object reached a
 * second time moves below the deeper entry so that it is deleted before it, a loop back to the
 * object being deleted is refused; a warning or error anywhere below shows at the top; and the
 * deletion clears the links first, then deletes from the deepest level up, the object itself last.
 */
class DeletionCheckResultEntryTest {

	/**
	 * Delete status per id; an id never set reads as RECORDED.
	 */
	private final Map<Long, DeleteStatus> loeschStatus = new HashMap<>();
	private final Map<Long, Objekt> objekte = new HashMap<>();
	private final List<String> protokoll = new ArrayList<>();

	/**
	 * A data server without a database whose getObject answers from objekte, so the deletion finds
	 * the test objects by id.
	 */
	private final DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public PersistentEMPSObject getObject(long id) {
			return objekte.get(id);
		}
	};

	private class Objekt extends PersistentAdmileoObject {
		private final long id;
		private final String name;

		Objekt(long id, String name) {
			this.id = id;
			this.name = name;
			objekte.put(id, this);
		}

		@Override
		public long getId() {
			return id;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public DeleteStatus getDeleteStatus(long objectId) {
			return loeschStatus.getOrDefault(objectId, DeleteStatus.RECORDED);
		}

		@Override
		public void setDeleteStatusInitiated(long objectId) {
			loeschStatus.put(objectId, DeleteStatus.DELETION_INITIATED);
		}

		@Override
		public void delete() {
			// protokoll records, in order, every delete and every cleared link.
			protokoll.add("lösche " + name);
			loeschStatus.put(id, DeleteStatus.DELETED);
		}

		@Override
		public void deleteReferenceForColumn(String columnName) {
			protokoll.add(name + "." + columnName + " = null");
		}

		@Override
		protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
			return null;
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() {
			return null;
		}
	}

	private final Objekt projekt = new Objekt(1, "Projekt");
	private final Objekt arbeitspaket = new Objekt(2, "Arbeitspaket");
	private final Objekt zuordnung = new Objekt(3, "Zuordnung");
	private final Objekt stundenbuchung = new Objekt(4, "Stundenbuchung");
	private final Objekt dokument = new Objekt(5, "Dokument");

	@Test
	void objectReachedTwiceMovesBelowTheDeeperEntryAndALoopIsRefused() {
		DeletionCheckResultEntry wurzel = new DeletionCheckResultEntryOK(projekt);
		DeletionCheckResultEntry ap = new DeletionCheckResultEntryOK(arbeitspaket);
		DeletionCheckResultEntry zuordnungDesProjekts = new DeletionCheckResultEntryOK(zuordnung);

		assertTrue(wurzel.addChild(ap));
		assertTrue(wurzel.addChild(zuordnungDesProjekts));
		// An entry with a column name is a link to clear. It is added to the children (see below)
		// but is not walked further, hence false.
		assertFalse(wurzel.addChild(new DeletionCheckResultEntryOK(dokument, "projekt_id")));

		// the assignment is found again below the work package: it is not walked a second time,
		// but moves there, so that it is deleted before the work package
		assertFalse(ap.addChild(new DeletionCheckResultEntryOK(zuordnung)));
		// The existing entry moves, not the new one, which is dropped.
		assertSame(ap, zuordnungDesProjekts.getParent());
		// The new entry for dokument compares equal to the one added above, so entries compare by
		// object and column.
		assertEquals(List.of(ap, new DeletionCheckResultEntryOK(dokument, "projekt_id")), wurzel.getChildren());
		// Root is level 0, the work package 1, the assignment now 2.
		assertEquals(2, zuordnungDesProjekts.getLevel());
		// The recursive count is three: work package, assignment and the document link.
		assertEquals(3, wurzel.getChildCountRecursive());

		// found again higher up, it stays at the deeper place
		assertFalse(wurzel.addChild(new DeletionCheckResultEntryOK(zuordnung)));
		// Still below the work package: moving up would put the assignment back under the project.
		assertSame(ap, zuordnungDesProjekts.getParent());

		DeletionCheckResultEntry buchung = new DeletionCheckResultEntryOK(stundenbuchung);
		assertTrue(zuordnungDesProjekts.addChild(buchung));
		// the booking would delete the work package above it again
		assertThrows(RuntimeException.class, () -> buchung.addChild(new DeletionCheckResultEntryOK(arbeitspaket)));
	}

	@Test
	void warningOrErrorBelowShowsAtTheTop() {
		DeletionCheckResultEntry wurzel = new DeletionCheckResultEntryOK(projekt);
		DeletionCheckResultEntry ap = new DeletionCheckResultEntryOK(arbeitspaket);
		wurzel.addChild(ap);
		// The warning sits two levels below the root.
		DeletionCheckResultEntry zuordnungDesAp = new DeletionCheckResultEntryWarning(zuordnung, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
		ap.addChild(zuordnungDesAp);

		assertTrue(wurzel.hasWarning());
		assertTrue(wurzel.hasWarningOrError());
		// A warning alone is not an error.
		assertFalse(wurzel.hasError());

		zuordnungDesAp.addChild(new DeletionCheckResultEntryError(stundenbuchung, DeletionCheckResultEntry.DEFAULT_MESSAGE_OBJECT_IS_DEFAULT_OBJECT));
		assertTrue(wurzel.hasError());
		// A single OK entry has neither a warning nor an error.
		assertFalse(new DeletionCheckResultEntryOK(dokument).hasWarningOrError());
	}

	@Test
	void deletionClearsLinksFirstThenDeletesFromTheDeepestLevelUpAndTheObjectLast() {
		DeletionCheckResultEntry wurzel = new DeletionCheckResultEntryOK(projekt);
		DeletionCheckResultEntry ap = new DeletionCheckResultEntryOK(arbeitspaket);
		wurzel.addChild(ap);
		DeletionCheckResultEntry zuordnungDesAp = new DeletionCheckResultEntryOK(zuordnung);
		ap.addChild(zuordnungDesAp);
		// Both entries with a column name are only cleared links, never deleted.
		zuordnungDesAp.addChild(new DeletionCheckResultEntryOK(stundenbuchung, "apzuordnung_person_id"));
		wurzel.addChild(new DeletionCheckResultEntryOK(dokument, "projekt_id"));

		wurzel.deleteIncludingChildren(dataServer);

		// Both links are cleared before any delete. The deletes then run from level 2 up to the
		// root.
		assertEquals(List.of(
				"Stundenbuchung.apzuordnung_person_id = null",
				"Dokument.projekt_id = null",
				"lösche Zuordnung",
				"lösche Arbeitspaket",
				"lösche Projekt"), protokoll);
	}

	@Test
	void objectThatIsAlreadyDeletedIsNotDeletedAgain() {
		DeletionCheckResultEntry wurzel = new DeletionCheckResultEntryOK(projekt);
		DeletionCheckResultEntry ap = new DeletionCheckResultEntryOK(arbeitspaket);
		wurzel.addChild(ap);
		// The work package counts as deleted already: neither the root's walk nor the direct call
		// deletes it again.
		loeschStatus.put(arbeitspaket.getId(), DeleteStatus.DELETED);

		wurzel.deleteIncludingChildren(dataServer);
		ap.deleteIncludingChildren(dataServer);

		assertEquals(List.of("lösche Projekt"), protokoll);
	}
}
