/*
 * Checks how getNewParameter rewrites the export parameter from an old parameter string, a map of
 * new codes per Person, and a DataServer. The persons it may keep are exactly those registered
 * through person(), because the stubbed DataServer resolves ids only from that map. Each test
 * registers its persons first, then calls getNewParameter, then splits the result by
 * GROUP_SEPARATOR and the code group by UNIT_SEPERATOR to compare entries regardless of their
 * order.
 */
package de.belnevex.emps.server.jobs.fem.sap.hr.abwesenheiten;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import de.belnevex.emps.base.UrlaubGleitzeit;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import org.junit.jupiter.api.Test;

/**
 * The parameter of the SAP HR absence export job, rewritten by the SAP HR absence import with the
 * holiday and flexitime codes per person ("dir;subdir;file;tabs;id:holiday:flexitime!...;"): the
 * codes are merged per person, persons that no longer exist are dropped, the other groups stay as
 * they are and groups the parameter lacks are added empty, so the export can read them again.
 */
class ExportSapHrAbwesenheitenTest {

	/**
	 * The only persons the stubbed DataServer knows; any id missing here, such as 99 below,
	 * resolves to null and its entry is dropped.
	 */
	private final Map<Long, Person> personen = new HashMap<>();

	/**
	 * Runs without a database. Every object lookup by id goes to the personen map.
	 */
	private final DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public PersistentEMPSObject getObject(long id) {
			return personen.get(id);
		}
	};

	/**
	 * Registers the person as a side effect, so an id in the old parameter resolves only if this
	 * was called before getNewParameter.
	 */
	private Person person(long id) {
		Person person = new Person() {
			private static final long serialVersionUID = 1L;

			@Override
			public long getId() {
				return id;
			}
		};
		personen.put(id, person);
		return person;
	}

	private static Set<String> eintraege(String gruppe) {
		// Returns a set because the order of entries in the code group is not asserted; the new
		// codes may come from a HashMap.
		return new HashSet<>(Arrays.asList(gruppe.split(ExportSapHrAbwesenheiten.UNIT_SEPERATOR)));
	}

	@Test
	void newCodesReplaceThoseOfThePersonAndUnknownPersonsAreDropped() {
		// Person 17 gets no new codes, so its old entry must survive unchanged.
		person(17);
		Person geaendert = person(18);
		Person neu = person(23);
		Map<Person, UrlaubGleitzeit> neueCodes = new LinkedHashMap<>();
		neueCodes.put(geaendert, new UrlaubGleitzeit("5001", "4930"));
		neueCodes.put(neu, new UrlaubGleitzeit("5002", "4931"));

		// Trace: the first four groups are copied; in the code group 18 gets 5001:4930, 99 is
		// unknown and dropped, 17 stays, and 23 is added.
		String parameter = ExportSapHrAbwesenheiten.getNewParameter("/hr;/hr/archiv;ABW;4711:A!;17:5000:4929!18:5000:4929!99:5000:4929!",
				neueCodes, dataServer);

		String[] gruppen = parameter.split(ExportSapHrAbwesenheiten.GROUP_SEPARATOR);
		assertEquals(Arrays.asList("/hr", "/hr/archiv", "ABW", "4711:A!"), Arrays.asList(gruppen).subList(0, 4));
		assertEquals(new HashSet<>(Arrays.asList("17:5000:4929", "18:5001:4930", "23:5002:4931")),
				eintraege(gruppen[ExportSapHrAbwesenheiten.PARAM_VALUE_URLAUB_GLEITZEIT]));
		// String.split drops trailing empty strings, so five groups plus a final ';' means nothing
		// follows the code group but its separator.
		assertEquals(5, gruppen.length);
		assertEquals(';', parameter.charAt(parameter.length() - 1));
	}

	@Test
	void missingGroupsAreAddedEmpty() {
		Map<Person, UrlaubGleitzeit> neueCodes = new HashMap<>();
		neueCodes.put(person(23), new UrlaubGleitzeit("5002", "4931"));

		// Three groups get an empty fourth one before the codes; a null parameter yields four
		// empty groups.
		assertEquals("/hr;/hr/archiv;ABW;;23:5002:4931!;", ExportSapHrAbwesenheiten.getNewParameter("/hr;/hr/archiv;ABW", neueCodes, dataServer));
		assertEquals(";;;;23:5002:4931!;", ExportSapHrAbwesenheiten.getNewParameter(null, neueCodes, dataServer));
	}

	@Test
	void aPersonWithoutFlexitimeCodeIsKept() {
		person(17);
		Map<Person, UrlaubGleitzeit> neueCodes = new HashMap<>();
		neueCodes.put(person(23), new UrlaubGleitzeit("5002", "4931"));

		// Person 17 has an empty flexitime code, and its entry must be kept verbatim rather than
		// dropped or replaced.
		String parameter = ExportSapHrAbwesenheiten.getNewParameter("/hr;/hr/archiv;ABW;;17:5000:!", neueCodes, dataServer);

		assertEquals(new HashSet<>(Arrays.asList("17:5000:", "23:5002:4931")),
				eintraege(parameter.split(ExportSapHrAbwesenheiten.GROUP_SEPARATOR)[ExportSapHrAbwesenheiten.PARAM_VALUE_URLAUB_GLEITZEIT]));
	}
}
