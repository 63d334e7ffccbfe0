/*
 * Checks getAllPersonalbedarf(7) against two filters whose filter ids are 7 and 8. The requirement
 * ids are chosen crosswise: requirement 7 sits under filter 8. A lookup that matched requirement
 * ids instead of filter ids would therefore return bedarf7 and fail.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.personalbedarf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The requirements of a filter id are those tied to a filter with that id.
 */
class PersonalbedarfManagementTest {

	private final Personalbedarf bedarf1 = bedarf(1);
	private final Personalbedarf bedarf7 = bedarf(7);

	private final PersonalbedarfManagement management = new PersonalbedarfManagement(new DataServer(TestObjectStore.withoutDatabase()) {}) {
		@Override
		public List<PersonalbedarfFilter> getAllPersonalbedarfFilter() {
			// Filter 7 holds bedarf1 and filter 8 holds bedarf7; both filters are built anew on
			// each call.
			return Arrays.asList(filter(7, bedarf1), filter(8, bedarf7));
		}
	};

	private static Personalbedarf bedarf(long id) {
		return new Personalbedarf() {
			@Override
			public long getId() {
				return id;
			}
		};
	}

	private static PersonalbedarfFilter filter(long filterId, Personalbedarf bedarf) {
		return new PersonalbedarfFilter() {
			@Override
			public long getFilterId() {
				return filterId;
			}

			@Override
			public Personalbedarf getPersonalbedarf() {
				return bedarf;
			}
		};
	}

	@Test
	void requirementsOfAFilterIdAreThoseOfItsFilters() {
		// Only filter 7 matches, so the result is the one-element list holding bedarf1.
		assertEquals(Collections.singletonList(bedarf1), management.getAllPersonalbedarf(7));
	}
}
