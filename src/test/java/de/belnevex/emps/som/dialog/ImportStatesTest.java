package de.belnevex.emps.som.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.State;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * SOE's "Bundesländer (Import)": a state named twice in the file is created once, although the
 * country's state list does not yet hold a state created a line earlier (the server updates it
 * only with its deferred create event).
 */
class ImportStatesTest {

	@Test
	void stateNamedTwiceInTheFileIsCreatedOnce() throws Exception {
		List<String> erzeugt = new ArrayList<>();
		Country deutschland = new Country() {
			@Override
			public long getId() {
				return 6441;
			}

			@Override
			public String getName() {
				return "Deutschland";
			}

			@Override
			public List<State> getStates() {
				// Stays empty, as the server's list does until the deferred create event, so the
				// import itself must remember which states it created earlier in the file.
				return Collections.emptyList();
			}

			@Override
			public State createAndGetState(String name, String token, Integer gmt) {
				erzeugt.add(name);
				// The import goes on, although no state object is returned.
				return null;
			}
		};
		DataServer dataServer = new DataServer(TestObjectStore.serverWithoutDatabase()) {
			@Override
			public Country getCountryByToken2(String token2) {
				// Only "DE" is known; any other code gives no country.
				return "DE".equals(token2) ? deutschland : null;
			}
		};

		// One line per state, as country;name;code, with Bayern named twice; the last argument
		// ignores what it receives.
		ImportStates.importiere(dataServer, new BufferedReader(new StringReader("DE;Bayern;BY\nDE;Hessen;HE\nDE;Bayern;BY\n")),
				new Translator(), text -> {
				});

		// Each state is created once, in the order it first appears in the file.
		assertEquals(List.of("Bayern", "Hessen"), erzeugt);
	}
}
