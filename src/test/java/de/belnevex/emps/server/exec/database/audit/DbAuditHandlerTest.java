package de.belnevex.emps.server.exec.database.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import de.belnevex.emps.server.dataModel.DataServerMode;
import de.belnevex.emps.server.exec.database.JDBCConnectionHandler;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * What a server finds at its start in the audit table: without its check position the database
 * counts as new (and the position is created); a position older than a day also counts as new;
 * otherwise the changes since the position are handed over, in the order of their time, and the
 * position moves to the newest of them, so that the polling afterwards does not deliver them a
 * second time. The audit triggers are put on the tables first.
 */
class DbAuditHandlerTest {

	private final List<String> schritte = new ArrayList<>();
	private final List<DbAuditEntry> neueEintraege = new ArrayList<>();
	/**
	 * -1 means no stored position.
	 */
	private long position = -1;
	private boolean positionAelterAlsEinTag;

	private final DbAuditStatementHandler statements = new DbAuditStatementHandler(null, "server-a") {
		@Override
		public long getLastCheckSql() {
			return position;
		}

		@Override
		public void insertLastCheckSql() {
			schritte.add("Position angelegt");
		}

		@Override
		public boolean determineLastCheckOlderOneDay(long lastCheckId) {
			return positionAelterAlsEinTag;
		}

		@Override
		public List<DbAuditEntry> readAuditList() {
			schritte.add("gelesen ab " + position);
			// Handed out in time order, not id order.
			return neueEintraege.stream().sorted(Comparator.comparing(DbAuditEntry::getAuditTimestamp)).toList();
		}

		@Override
		public void updateLastCheckSql(Long lastCheckId) {
			schritte.add("Position " + lastCheckId);
		}
	};

	private final DbAuditHandler handler = new DbAuditHandler(new DbAuditTriggerHandler() {
		@Override
		public void setConnectionHandler(JDBCConnectionHandler connectionHandler) {
		}

		@Override
		public void addUpdateAuditTriggers(Set<String> tables) {
			schritte.add("Trigger auf " + tables);
		}
	}, statements, () -> new DbAuditCheckRunnable(null, statements, null, null, "server-a", true, DataServerMode.MASTER) {
		@Override
		public void run() {
			// the polling is not part of the start
		}
	}, "server-a");

	@AfterEach
	void beenden() {
		handler.stop();
	}

	private static DbAuditEntry eintrag(long id, String zeit) {
		return new DbAuditEntry(id, Instant.parse(zeit), DbAuditEntryOperation.CHANGED, 4711L, "person", "name", null, null);
	}

	@Test
	void serverWithoutPositionStartsOnANewDatabase() {
		DbAuditState state = handler.initialize(Set.of("person"));

		assertTrue(state.isInitialDb());
		// Triggers first; the audit list is not read.
		assertEquals(List.of("Trigger auf [person]", "Position angelegt"), schritte);
	}

	@Test
	void positionOlderThanADayCountsAsANewDatabase() {
		position = 815;
		positionAelterAlsEinTag = true;

		DbAuditState state = handler.initialize(Set.of("person"));

		assertTrue(state.isInitialDb());
		// Nothing is read and the position is neither created nor moved.
		assertEquals(List.of("Trigger auf [person]"), schritte);
	}

	@Test
	void changesSinceThePositionAreHandedOverAndThePositionMovesToTheNewest() {
		position = 815;
		// ids are given when the audit rows are polled, so a change of a longer transaction can
		// carry an earlier time than a change with a lower id
		neueEintraege.add(eintrag(816, "2024-05-02T10:00:03Z"));
		neueEintraege.add(eintrag(818, "2024-05-02T10:00:01Z"));
		neueEintraege.add(eintrag(817, "2024-05-02T10:00:02Z"));

		DbAuditState state = handler.initialize(Set.of("person"));

		assertFalse(state.isInitialDb());
		// Time order: 818 at 10:00:01, 817 at 10:00:02, 816 at 10:00:03.
		assertEquals(List.of(818L, 817L, 816L), state.getAuditEntries().stream().map(DbAuditEntry::getId).toList());
		// The position becomes the highest id, 818, not 816, which has the latest time; 816 would
		// leave 817 and 818 after it.
		assertEquals(List.of("Trigger auf [person]", "gelesen ab 815", "Position 818"), schritte);
	}
}
