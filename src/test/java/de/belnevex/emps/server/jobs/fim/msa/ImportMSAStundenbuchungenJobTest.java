/*
 * Drives the import job through a DataServer whose lookups answer for one project `P-1` with work
 * package number 3, personnel number 4711 and job id 99. The job reads its XML configuration from
 * the job's parameter, which `importiere` writes together with the file. Bookings created on the
 * person's assignment are recorded as text when the job sets their entry time. The day passed to
 * the imported-bookings lookup is recorded as the deletion start, and every job status is recorded
 * in order. `executeInTransaction` runs the work directly in the calling thread.
 */
package de.belnevex.emps.server.jobs.fim.msa;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projektmanagement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface.StmStatus;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The MSA hour booking import: a file of "PSP;work package;personnel number;yyyyMMdd;minutes;entry
 * date yyyyMMdd;entry time HHmmss" lines (# starts a comment, a trailing minus makes the minutes
 * negative, the entry time may lack its leading zero) replaces the bookings imported since the
 * first day of the month the configured number of months back; lines of other work days, of
 * another width or unreadable ones are left out, equal lines count once.
 */
class ImportMSAStundenbuchungenJobTest {

	/**
	 * A new directory per test, so every `msa.csv` starts fresh.
	 */
	@TempDir
	Path verzeichnis;

	/**
	 * A booking whose entry time is never set leaves no entry here.
	 */
	private final List<String> buchungen = new ArrayList<>();
	/**
	 * The lookup returns an empty set, so nothing is deleted; only the requested start day is
	 * kept.
	 */
	private final Set<DateUtil> geloeschtAb = new HashSet<>();
	private final List<StmStatus> status = new ArrayList<>();
	private String parameter;

	/**
	 * Id 4711 equals the personnel number that `getPerson` resolves, and it appears in the
	 * recorded text.
	 */
	private final Person person = new Person() {
		private static final long serialVersionUID = 1L;

		@Override
		public long getId() {
			return 4711;
		}
	};

	/**
	 * No earlier bookings and no hour limit, and valid for the whole year, so every day in the
	 * files lies inside the assignment.
	 */
	private final APZuordnungPerson zuordnung = new APZuordnungPerson() {
		private static final long serialVersionUID = 1L;

		@Override
		public long getId() {
			return 300;
		}

		@Override
		public List<Stundenbuchung> getBuchungen() {
			return List.of();
		}

		@Override
		public boolean isBuchungsBeschraenkungStunden() {
			return false;
		}

		@Override
		public DateUtil getRealDatumStart() {
			return new DateUtil(2024, 1, 1);
		}

		@Override
		public DateUtil getRealDatumEnde() {
			return new DateUtil(2024, 12, 31);
		}

		@Override
		public Stundenbuchung createBuchung(Date tag, Duration dauer, Person wer, Activity activity, String text) {
			return new Stundenbuchung() {
				private static final long serialVersionUID = 1L;

				@Override
				public DateUtil getBuchungszeit() {
					return new DateUtil(tag);
				}

				@Override
				public void setStandGeleistet(Date erfasst) {
					// The booking day prints as yyyy-MM-dd, followed by the minutes with their
					// sign, the person id, the text from the job, and the entry day and time.
					buchungen.add(String.format("%1$tF %2$d min %3$d %4$s erfasst %5$tF %5$tT", tag, dauer.getMinutenAbsolut(), wer.getId(), text, erfasst));
				}

				@Override
				public void setWurdeImportiert(Date datum) {
				}

				@Override
				public void setWurdeUebertragenDatum(Date datum) {
				}
			};
		}
	};

	private final ProjektElement projekt = new ProjektElement() {
		private static final long serialVersionUID = 1L;

		@Override
		public long getId() {
			return 100;
		}

		@Override
		public List<Arbeitspaket> getArbeitspakete() {
			return List.of(new Arbeitspaket() {
				private static final long serialVersionUID = 1L;

				@Override
				public long getId() {
					return 200;
				}

				@Override
				public int getNummer() {
					return 3;
				}

				// Only the one person object gets an assignment; any other person gets null.
				@Override
				public APZuordnungPerson getZuordnung(Person wer) {
					return wer == person ? zuordnung : null;
				}
			});
		}
	};

	private final StmJob stmJob = new StmJob() {
		private static final long serialVersionUID = 1L;

		@Override
		public long getId() {
			return 99;
		}

		@Override
		public String getParameter() {
			return parameter;
		}

		@Override
		public void setStatus(StmStatus neuerStatus) {
			status.add(neuerStatus);
		}

		@Override
		public void setFortschrittStatus(Integer fortschritt) {
		}
	};

	private final DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
		private final Projektmanagement projektmanagement = new Projektmanagement(this) {
			private static final long serialVersionUID = 1L;

			@Override
			public ProjektElement getProjektElementByProjektNummerFull(String nummer, boolean b) {
				return "P-1".equals(nummer) ? projekt : null;
			}
		};

		@Override
		public PersistentEMPSObject getObject(long id) {
			return id == 99 ? stmJob : null;
		}

		@Override
		public DateUtil getServerDate() {
			// A fixed day in March of the year the assignment covers; the import window is counted
			// back from it.
			return new DateUtil(2024, 3, 20);
		}

		@Override
		public Person getPerson(long personalnummer) {
			return personalnummer == 4711 ? person : null;
		}

		@Override
		public Projektmanagement getPM() {
			return projektmanagement;
		}

		@Override
		public Set<Stundenbuchung> getStundenbuchungenImportiertAb(DateUtil datum) {
			geloeschtAb.add(datum);
			return Set.of();
		}

		@Override
		public boolean executeInTransaction(Runnable runnable) {
			runnable.run();
			return true;
		}
	};

	/**
	 * Each call overwrites `msa.csv` and the parameter, then starts the job once.
	 */
	private void importiere(int monateVergangenheit, String... zeilen) throws Exception {
		Path datei = Files.write(verzeichnis.resolve("msa.csv"), List.of(zeilen));
		ImportMSAStundenbuchungenJobConfig config = new ImportMSAStundenbuchungenJobConfig();
		config.setImportFileName(datei.toString());
		config.setMonateVergangenheit(monateVergangenheit);
		parameter = config.getXML();

		new ImportMSAStundenbuchungenJob().start(dataServer, stmJob, null);
	}

	@Test
	void theLinesOfTheWindowBecomeBookingsOfTheirPersonsWorkPackage() throws Exception {
		// With 2 months back from March the window opens on the first of February. The comment
		// line, the last day of January, the line with 8 fields and the unreadable minutes are
		// left out. The 90-minute line counts once, and 93015 reads as 09:30:15.
		importiere(2,
				"#P-1;3;4711;20240305;120;20240306;100000",
				"P-1;3;4711;20240305;90;20240306;93015",
				"P-1;3;4711;20240305;90;20240306;93015",
				"P-1;3;4711;20240201;30-;20240202;170000",
				"P-1;3;4711;20240131;60;20240201;120000",
				"P-1;3;4711;20240305;60;20240306;120000;X",
				"P-1;3;4711;20240307;sechzig;20240307;120000");

		assertEquals(Set.of(new DateUtil(2024, 2, 1)), geloeschtAb);
		assertEquals(Set.of("2024-03-05 90 min 4711 Imported by MSA erfasst 2024-03-06 09:30:15",
				"2024-02-01 -30 min 4711 Imported by MSA erfasst 2024-02-02 17:00:00"), new HashSet<>(buchungen));
		// The size check catches a duplicate booking that the set comparison above would hide.
		assertEquals(2, buchungen.size());
		assertEquals(List.of(StmStatus.LAEUFT, StmStatus.OK), status);
	}

	@Test
	void withOneMonthOnlyTheCurrentMonthIsReplaced() throws Exception {
		// With 1 month the window opens on the first of March, so the last day of February is left
		// out, and 80000 reads as 08:00:00.
		importiere(1,
				"P-1;3;4711;20240229;60;20240301;80000",
				"P-1;3;4711;20240301;45;20240301;80000");

		assertEquals(Set.of(new DateUtil(2024, 3, 1)), geloeschtAb);
		assertEquals(List.of("2024-03-01 45 min 4711 Imported by MSA erfasst 2024-03-01 08:00:00"), buchungen);
		assertEquals(List.of(StmStatus.LAEUFT, StmStatus.OK), status);
	}

	@Test
	void aMissingFileFailsTheJobWithoutDeletingAnything() throws Exception {
		ImportMSAStundenbuchungenJobConfig config = new ImportMSAStundenbuchungenJobConfig();
		config.setImportFileName(verzeichnis.resolve("fehlt.csv").toString());
		parameter = config.getXML();

		new ImportMSAStundenbuchungenJob().start(dataServer, stmJob, null);

		// The file is read before any deletion is requested, so a missing file leaves
		// `geloeschtAb` empty.
		assertEquals(Set.of(), geloeschtAb);
		assertEquals(List.of(), buchungen);
		assertEquals(List.of(StmStatus.LAEUFT, StmStatus.KRITISCHER_FEHLER), status);
	}
}
