package de.belnevex.emps.server.jobs.fim.sap.hr.sollzeiten;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.ManuelleBuchungTyp;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The SAP HR target-time (shift plan) import, a file of "personnel number;yyyyMMdd;holiday
 * flag;...;target hours" lines after a header line: each day's balance day gets the target minutes
 * (0 on holidays, flag other than "0"), changed only when it differs; past working days of persons
 * whose contract books by hand or by target time get a booking of the target (or of the booked
 * project hours, if any) unless the day is already credited or has bookings; unpaid absences are no
 * working days; unknown persons are skipped.
 */
class ImportSapHrSollzeitenTest {

	@TempDir
	Path verzeichnis;

	private final List<String> aenderungen = new ArrayList<>();
	private final List<Map> balanceDays = new ArrayList<>();
	private final Map<Long, Person> personen = new HashMap<>();
	private long naechsteId = 900;

	/**
	 * Stands in for the object store. It records each createObject and changeAttribute call as a
	 * line of text, and evaluate returns every balance day set up by the test. Any other call
	 * yields the default of its return type.
	 */
	private final ObjectStore objectStore = (ObjectStore) Proxy.newProxyInstance(ObjectStore.class.getClassLoader(), new Class<?>[] { ObjectStore.class },
			(proxy, method, args) -> {
				switch (method.getName()) {
				case "createObject":
					if (args[0] instanceof String tabelle) {
						Map<String, Object> werte = (Map<String, Object>) args[1];
						// A created balance day is recorded as "balance_day person date soll
						// target". A manual booking is recorded as "manuelle_buchung person date
						// minutes min Typ type id".
						aenderungen.add(tabelle + " " + werte.get("person_id") + " " + tag(werte.get("datum")) + " "
								+ ("balance_day".equals(tabelle) ? "soll " + werte.get("soll") : werte.get("minuten") + " min Typ " + werte.get("a_manuelle_buchung_typ_id")));
						// Ids count up from 900, so every created object gets a distinct id.
						return naechsteId++;
					}
					break;
				case "changeAttribute":
					// The arguments are the object id, the attribute and the new value, e.g.
					// "balance_day 802 soll 480".
					aenderungen.add("balance_day " + args[0] + " " + args[1] + " " + args[2]);
					return null;
				case "evaluate":
					return balanceDays;
				default:
				}
				Class<?> type = method.getReturnType();
				// A one-element array of a primitive type holds that type's zero value, so this
				// yields 0, false or '\0' boxed. Void and reference types yield null.
				return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
			});

	private final DataServer dataServer = new DataServer(objectStore) {
		@Override
		public Sprachen getSpracheByIso2(String iso2) {
			return null;
		}

		@Override
		public ObjectStore getObjectStore() {
			return objectStore;
		}

		@Override
		public List<ManuelleBuchungTyp> getManuelleBuchungstypenByName(String name) {
			// Every lookup of a booking type yields the one with id 5, which is why the expected
			// lines end in "Typ 5".
			return List.of(new ManuelleBuchungTyp() {
				private static final long serialVersionUID = 1L;

				@Override
				public long getId() {
					return 5;
				}
			});
		}

		@Override
		public Person getPerson(long personalnummer) {
			return personen.get(personalnummer);
		}
	};

	private static String tag(Object datum) {
		return new SimpleDateFormat("yyyy-MM-dd").format((Date) datum);
	}

	/** An existing balance day of the person with the given target and credited minutes. */
	private void balanceDay(long id, DateUtil datum, Integer soll, Integer angerechnet) {
		Map<String, Object> zeile = new HashMap<>();
		zeile.put("id", id);
		zeile.put("datum", datum);
		zeile.put("soll", soll);
		zeile.put("angerechnet", angerechnet);
		balanceDays.add(zeile);
	}

	/**
	 * A person with personnel number 123 whose contract books by hand (or not), with project hours
	 * booked on {@code gebucht}, a manual booking on {@code manuellGebucht} and an unpaid absence on
	 * {@code unbezahltFrei}.
	 */
	private void person(long id, long personalnummer, boolean manuellBuchen, DateUtil gebucht, DateUtil manuellGebucht, DateUtil unbezahltFrei) {
		personen.put(personalnummer, new Person() {
			private static final long serialVersionUID = 1L;

			@Override
			public long getId() {
				return id;
			}

			@Override
			public String getPersonelnumber() {
				return String.valueOf(personalnummer);
			}

			@Override
			public Workcontract getWorkContract(DateUtil datum) {
				return new Workcontract() {
					private static final long serialVersionUID = 1L;

					@Override
					public boolean isValidAtDate(DateUtil d) {
						return true;
					}

					@Override
					public boolean getManuellBuchenStunden() {
						return manuellBuchen;
					}

					@Override
					public boolean getArbeitszeitLautSollzeit() {
						return false;
					}
				};
			}

			@Override
			public Urlaub getAbwesenheit(DateUtil datum) {
				// Only the day given as unbezahltFrei has an absence: unpaid and requiring
				// bookings.
				if (!datum.equals(unbezahltFrei)) {
					return null;
				}
				return new Urlaub() {
					private static final long serialVersionUID = 1L;

					@Override
					public AbwesenheitsartAnTag getAbwesenheitsartAnTag() {
						return new AbwesenheitsartAnTag() {
							private static final long serialVersionUID = 1L;

							@Override
							public boolean getBezahlt() {
								return false;
							}

							@Override
							public boolean getBuchungspflicht() {
								return true;
							}
						};
					}
				};
			}

			@Override
			public UrlaubAusnahme getUrlaubAusnahme(DateUtil datum) {
				return null;
			}

			@Override
			public Duration getStundenbuchungSumme(Date von, Date bis, boolean a, boolean b, boolean c) {
				// The day given as gebucht carries 300 minutes of project hours. Every other day
				// carries none.
				return von.equals(gebucht) ? new Duration(300L) : Duration.ZERO_DURATION;
			}

			@Override
			public List<ManuelleBuchung> getManuelleBuchungen(Date datum) {
				return datum.equals(manuellGebucht) ? List.of(new ManuelleBuchung()) : List.of();
			}

			@Override
			public List<TimeBooking> getTimeBoookings(Date datum) {
				return List.of();
			}
		});
	}

	private void importiere(String... zeilen) throws Exception {
		// The header line comes first, and the data lines follow it.
		List<String> datei = new ArrayList<>(List.of("20240101;20240131"));
		datei.addAll(List.of(zeilen));
		Files.write(verzeichnis.resolve("SCHI.DAT"), datei);
		// The file is written as SCHI.DAT for the name "SCHI" passed here. The directory is passed
		// with a trailing slash.
		new ImportSapHrSollzeiten(dataServer).importData(verzeichnis.toString() + "/", "SCHI", null);
	}

	@Test
	void eachDayGetsItsTargetAndPastWorkingDaysOfHandBookingContractsABooking() throws Exception {
		// The data lines write the personnel number as "00123", and the person is found under 123.
		person(77, 123, true, new DateUtil(2024, 1, 4), new DateUtil(2024, 1, 8), new DateUtil(2024, 1, 9));
		// On Jan 4 the target is already 450 (7,50 hours). On Jan 5 the target is 420 with 480
		// minutes already credited.
		balanceDay(801, new DateUtil(2024, 1, 4), 450, 0);
		balanceDay(802, new DateUtil(2024, 1, 5), 420, 480);

		importiere(
				"00123;20240102;0;x;8,00", // new day
				"00123;20240103;1;x;8,00", // holiday
				"00123;20240104;0;x;7,50", // target unchanged, project hours booked
				"00123;20240105;0;x;8,00", // target changed, already credited
				"00123;20240108;0;x;8,00", // manual booking exists
				"00123;20240109;0;x;8,00"); // unpaid absence

		// Changes come in file order. Jan 3 is a holiday, so it gets target 0 and no booking. Jan
		// 4 keeps its target of 450, so there is no change, but it gets a booking of the 300
		// project minutes. Jan 5 changes from 420 to 480 with no booking. Jan 8 and Jan 9 get
		// their new days but no booking.
		assertEquals(List.of(
				"balance_day 77 2024-01-02 soll 480",
				"manuelle_buchung 77 2024-01-02 480 min Typ 5",
				"balance_day 77 2024-01-03 soll 0",
				"manuelle_buchung 77 2024-01-04 300 min Typ 5",
				"balance_day 802 soll 480",
				"balance_day 77 2024-01-08 soll 480",
				"balance_day 77 2024-01-09 soll 480"), aenderungen);
	}

	@Test
	void otherContractsGetNoBookingAndUnknownPersonsNothing() throws Exception {
		person(78, 124, false, null, null, null);
		balanceDay(803, new DateUtil(2024, 1, 3), 480, 0);

		importiere(
				"00124;20240102;0;x;6,5",
				"00124;20240103;;x;8,00", // no holiday flag counts as holiday
				";20240102;0;x;8,00",
				"00999;20240102;0;x;8,00");

		// "6,5" hours is 390 minutes. The empty flag sets day 803 from 480 to 0. A contract that
		// does not book by hand gets no booking. Empty and unknown personnel numbers change
		// nothing.
		assertEquals(List.of("balance_day 78 2024-01-02 soll 390", "balance_day 803 soll 0"), aenderungen);
	}

	@Test
	void anUnreadablePersonnelNumberAbortsTheImport() {
		// A personnel number that is not a number is not skipped. It ends the whole import with an
		// exception.
		assertThrows(ImportExportFremdsystemeException.class, () -> importiere("A0123;20240102;0;x;8,00"));
	}
}
