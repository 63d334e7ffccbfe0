/*
 * Runs PersonenstatusPruefung.start over a DataServer that knows a single person, with null as the
 * second argument. The person's two contracts are anonymous Workcontract subclasses that answer
 * only their dates and their person. The second contract starts inside the first and has no end
 * date, and the run must finish without throwing.
 */
package de.belnevex.emps.server.jobs.personenstatusPruefung;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import java.util.List;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;

import org.junit.jupiter.api.Test;

/**
 * The person status check: it runs over all persons and logs contracts that overlap.
 */
class PersonenstatusPruefungTest {

	/**
	 * von and bis are returned as given, so bis may be null for a contract with no end.
	 */
	private Workcontract vertrag(Person person, DateUtil von, DateUtil bis) {
		return new Workcontract() {
			private static final long serialVersionUID = 1L;

			@Override
			public DateUtil getValidFrom() {
				return von;
			}

			@Override
			public DateUtil getValidTo() {
				return bis;
			}

			@Override
			public Person getPerson_2() {
				return person;
			}
		};
	}

	@Test
	void aContractEndingWithinAnOpenOneThatStartedLaterDoesNotStopTheRun() {
		Person person = new Person() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getPersonelnumber() {
				return "4711";
			}

			@Override
			public String getFirstname() {
				return "Vorname";
			}

			@Override
			public String getSurname() {
				return "Nachname";
			}

			@Override
			public boolean isEigeneOrgaPerson() {
				return false;
			}

			@Override
			public List<? extends Workcontract> getAllWorkContract() {
				// 1 Jan to 30 Jun 2023, and 1 Mar 2023 with no end: the first ends inside the
				// second, which began later.
				return List.of(vertrag(this, new DateUtil(2023, 1, 1), new DateUtil(2023, 6, 30)),
						vertrag(this, new DateUtil(2023, 3, 1), null));
			}
		};
		DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
			@Override
			public List<Person> getAllPersons() {
				return List.of(person);
			}
		};

		assertDoesNotThrow(() -> new PersonenstatusPruefung().start(dataServer, null));
	}
}
