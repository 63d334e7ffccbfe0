package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.Date;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.Projektmanagement;

import org.junit.jupiter.api.Test;

/**
 * An hour booking made in a client (the time-booking tab calls createBuchung on the person's
 * assignment): APZuordnungUtils, which has the id -1 of the DataServer, forwards the call to the
 * server, where the DataServer answers it with the booking of its project management's utilities.
 */
class StundenbuchungAnlegenTest {

	private final ObjectStore store = TestObjectStore.serverWithoutDatabase();
	private final Stundenbuchung gebucht = new Stundenbuchung();
	private Object[] aufruf;

	private final DataServer server = new DataServer(store) {
		private final APZuordnungUtils utils = new APZuordnungUtils(this) {
			@Override
			public Stundenbuchung createBuchung(IAbstractBuchbareAPZuordnung apz, Date datum, Duration dauer, Person person,
					Activity leistungsArt, String kommentar) {
				aufruf = new Object[] { apz, datum, dauer, person, leistungsArt, kommentar };
				return gebucht;
			}
		};

		private final Projektmanagement pm = new Projektmanagement(this) {
			@Override
			public APZuordnungUtils getAPZuordnungUtils() {
				return utils;
			}
		};

		@Override
		public Projektmanagement getPM() {
			return pm;
		}
	};

	@Test
	void theServerBooksTheHoursThatAClientForwards() {
		APZuordnungPerson zuordnung = new APZuordnungPerson();
		Person person = new Person();
		DateUtil tag = new DateUtil(2026, 12, 11);
		Duration dauer = new Duration(135);

		Object ergebnis = PersistentEMPSObject.callMethod("createBuchung",
				Arrays.asList(zuordnung, tag, dauer, person, null, "Probe"), server, null);

		assertSame(gebucht, ergebnis);
		assertEquals(Arrays.asList(zuordnung, tag, dauer, person, null, "Probe"), Arrays.asList(aufruf));
	}
}
