package de.belnevex.emps.base.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import de.belnevex.emps.server.dataModel.Person;

import org.junit.jupiter.api.Test;

/**
 * The order of persons by surname, as in the list of a team's members: case does not count and an umlaut
 * is sorted like its base letter.
 */
class EMPSComperatorFactoryTest {

	private static Person person(String nachname) {
		// Only the surname is overridden, since the comparator is expected to read nothing else.
		return new Person() {
			@Override
			public String getSurname() {
				return nachname;
			}
		};
	}

	private static List<String> sortiert(String... nachnamen) {
		List<Person> personen = new ArrayList<>();
		for (String nachname : nachnamen) {
			personen.add(person(nachname));
		}
		personen.sort(EMPSComperatorFactory.getPersonByLastNameComperator());
		return personen.stream().map(Person::getSurname).collect(Collectors.toList());
	}

	@Test
	void surnamesSortIgnoringCaseWithUmlautsLikeTheirBaseLetters() {
		assertEquals(Arrays.asList("adler", "Bär", "Bast", "zeller"), sortiert("zeller", "Bast", "adler", "Bär"));
		// Ä counts as A, so "Ärmel" against "Axt" compares r with x.
		assertEquals(Arrays.asList("Ärmel", "Axt"), sortiert("Axt", "Ärmel"));
		// Ü counts as U, so "übel" against "Ulrich" compares b with l.
		assertEquals(Arrays.asList("Öztürk", "Peters", "übel", "Ulrich"), sortiert("Ulrich", "Peters", "übel", "Öztürk"));
	}
}
