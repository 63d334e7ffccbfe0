package de.belnevex.emps.server.dataModel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The deletion check of a link between a week model and one of its daily models (time model
 * editor ZEM): the week model owns its links, so deleting it takes them along; a daily model that
 * a week model still uses cannot be deleted.
 */
class XDailymodelWeekmodelTest {

	private final XDailymodelWeekmodel verknuepfung = new XDailymodelWeekmodel() {
		@Override
		public String getName() {
			return "frueh<=>woche";
		}
	};

	@Test
	void deletingTheWeekModelTakesTheLinkAlong() {
		assertTrue(verknuepfung.checkDeletionForColumnWeekmodelId(null).isStatusOK());
	}

	@Test
	void aDailyModelUsedByAWeekModelIsRefused() {
		assertTrue(verknuepfung.checkDeletionForColumnDailymodelId(null).isStatusError());
	}
}
