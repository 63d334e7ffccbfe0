/*
 * Checks DokumentVersion's static file-name helpers against real files in a JUnit temporary
 * directory. It then checks the rules for removing server copies and for editing comments, using
 * anonymous subclasses that override only the getters those rules are given here. The copy tests
 * share two per-instance lists: ablagen supplies the version's copies, and entfernt records every
 * copy whose removeFromSystem is called, so an empty entfernt shows that nothing was removed. The
 * comment tests link each version to its document through a one-element array, so each newly built
 * version becomes the document's latest and pushes earlier ones behind it.
 */
package de.belnevex.emps.server.dataModel.dms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.dms.XDokumentVersionDokumentenServer.XDokumentVersionDokumentenserverStatus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Rules of a document version: how an uploaded file's name splits into the document name and the
 * stored suffix; that a copy on a document server may only be removed while an intact (status OK)
 * copy stays on another primary server; and that only the creator may edit the comment of the
 * latest version, within the time the category allows.
 */
class DokumentVersionTest {

	/**
	 * JUnit injects a new directory for each test and deletes it afterwards; the helpers take File
	 * objects, so real files and a real directory are created in it.
	 */
	@TempDir
	Path ordner;

	private File datei(String name) throws IOException {
		// createFile throws if the name already exists, so a name can be used only once per test
		// method; all names used below differ.
		return Files.createFile(ordner.resolve(name)).toFile();
	}

	@Test
	void uploadedFileNameSplitsIntoNameAndSuffix() throws IOException {
		File pdf = datei("Angebot.pdf");
		// The suffix comes back without its dot, and the name keeps everything before that dot.
		assertEquals("pdf", DokumentVersion.getFileExtension(pdf));
		assertEquals("Angebot", DokumentVersion.getFilenameWithoutExtension(pdf));

		File archiv = datei("bericht.tar.gz");
		// Only the last dot splits: "bericht.tar.gz" gives the suffix "gz" and the name
		// "bericht.tar".
		assertEquals("gz", DokumentVersion.getFileExtension(archiv));
		assertEquals("bericht.tar", DokumentVersion.getFilenameWithoutExtension(archiv));

		// a leading dot marks a hidden file, not a suffix; names without a dot keep their name
		for (String name : new String[] { ".profile", "LIESMICH" }) {
			File ohne = datei(name);
			// The name is passed as the assertion message, so a failure report shows which of the
			// two files broke the rule.
			assertNull(DokumentVersion.getFileExtension(ohne), name);
			assertEquals(name, DokumentVersion.getFilenameWithoutExtension(ohne));
		}

		// A directory whose name contains a dot still gets null from both helpers, so a folder is
		// never split like a file name.
		File verzeichnis = Files.createDirectory(ordner.resolve("Ordner.d")).toFile();
		assertNull(DokumentVersion.getFileExtension(verzeichnis));
		assertNull(DokumentVersion.getFilenameWithoutExtension(verzeichnis));
	}

	// --- copies on document servers

	private final List<XDokumentVersionDokumentenServer> ablagen = new ArrayList<>();
	/**
	 * removeFromSystem of each stubbed copy adds that copy here instead of removing it, so the
	 * list shows exactly which copies the version removed and in what order.
	 */
	private final List<XDokumentVersionDokumentenServer> entfernt = new ArrayList<>();

	/**
	 * A version whose copies are the shared ablagen list and whose delete-job list is always
	 * empty, so no copy counts as waiting for deletion.
	 */
	private final DokumentVersion abgelegt = new DokumentVersion() {
		@Override
		public List<XDokumentVersionDokumentenServer> getAllXDokumentVersionDokumentenServer() {
			return ablagen;
		}

		@Override
		public List<DokumentenServerJob> getJobsLoeschen() {
			return Collections.emptyList();
		}
	};

	/**
	 * Only id and the primary flag are set; every other getter keeps DokumentenServer's own
	 * behaviour.
	 */
	private static DokumentenServer server(long id, boolean primaer) {
		return new DokumentenServer() {
			@Override
			public long getId() {
				return id;
			}

			@Override
			public boolean getIsPrimaerserver() {
				return primaer;
			}
		};
	}

	/**
	 * Registers one copy on the given server with a fixed status; the copy reports its own removal
	 * into entfernt.
	 */
	private void ablage(DokumentenServer server, XDokumentVersionDokumentenserverStatus status) {
		ablagen.add(new XDokumentVersionDokumentenServer() {
			@Override
			public DokumentenServer getDokumentenServer() {
				return server;
			}

			@Override
			public XDokumentVersionDokumentenserverStatus getStatus() {
				return status;
			}

			@Override
			public void removeFromSystem() {
				entfernt.add(this);
			}
		});
	}

	@Test
	void copyIsRemovedOnlyWhileAnIntactCopyStaysOnAnotherPrimaryServer() {
		// Copies: an intact copy on primary A, an intact copy on the secondary server, and a copy
		// still IN_TRANSFER on primary B. Removing A would leave no intact copy on any primary
		// server, because B is not OK and the secondary server does not count, while removing the
		// secondary copy still leaves A.
		DokumentenServer primaerA = server(1, true);
		DokumentenServer primaerB = server(2, true);
		DokumentenServer sekundaer = server(3, false);
		ablage(primaerA, XDokumentVersionDokumentenserverStatus.OK);
		ablage(sekundaer, XDokumentVersionDokumentenserverStatus.OK);
		ablage(primaerB, XDokumentVersionDokumentenserverStatus.IN_TRANSFER);

		// the only intact primary copy is the one to be removed
		assertFalse(abgelegt.isStoredSafe(primaerA));
		// A refused removal returns false and calls removeFromSystem on no copy at all.
		assertFalse(abgelegt.removeFromDokumentenserver(primaerA));
		assertTrue(entfernt.isEmpty());

		assertTrue(abgelegt.isStoredSafe(sekundaer));
		// An allowed removal returns true and calls removeFromSystem exactly once, on the copy of
		// the given server.
		assertTrue(abgelegt.removeFromDokumentenserver(sekundaer));
		assertEquals(1, entfernt.size());
		assertEquals(sekundaer, entfernt.get(0).getDokumentenServer());
	}

	/**
	 * A delete job for one server; erledigt tells whether it has already run.
	 */
	private static DokumentenServerJob loeschJob(DokumentenServer server, boolean erledigt) {
		return new DokumentenServerJob() {
			@Override
			public DokumentenServer getDokumentenServer() {
				return server;
			}

			@Override
			public boolean isErledigt() {
				return erledigt;
			}
		};
	}

	@Test
	void copyIsKeptWhileTheOtherPrimaryCopyAwaitsItsDeletion() {
		DokumentenServer primaerA = server(1, true);
		DokumentenServer primaerB = server(2, true);
		ablage(primaerA, XDokumentVersionDokumentenserverStatus.OK);
		ablage(primaerB, XDokumentVersionDokumentenserverStatus.OK);
		List<DokumentenServerJob> loeschJobs = new ArrayList<>();
		// This version has its own getJobsLoeschen, which returns the mutable loeschJobs list, so
		// jobs can be swapped between checks.
		DokumentVersion version = new DokumentVersion() {
			@Override
			public List<XDokumentVersionDokumentenServer> getAllXDokumentVersionDokumentenServer() {
				return ablagen;
			}

			@Override
			public List<DokumentenServerJob> getJobsLoeschen() {
				return loeschJobs;
			}
		};

		// the copy on B is about to be deleted, so the copy on A is the last one that stays
		loeschJobs.add(loeschJob(primaerB, false));
		assertFalse(version.isStoredSafe(primaerA));
		assertFalse(version.removeFromDokumentenserver(primaerA));
		assertTrue(entfernt.isEmpty());

		// a delete job that is done no longer holds the copy on A
		loeschJobs.set(0, loeschJob(primaerB, true));
		assertTrue(version.isStoredSafe(primaerA));
	}

	// --- comment of a version

	private static final DateUtil ERSTELLT = new DateUtil(0, 0, 0, 10, 3, 6, 2024);

	/**
	 * A DataServer on a store without a database whose clock is fixed at jetzt, so deadline checks
	 * do not depend on the real time; each getDataServer call builds a new one.
	 */
	private static DataServer serverUm(DateUtil jetzt) {
		ObjectStore store = TestObjectStore.withoutDatabase();
		return new DataServer(store) {
			@Override
			public DateUtil getServerDate() {
				return jetzt;
			}
		};
	}

	/**
	 * Builds the chain category, document, version. The document reads letzte[0] every time
	 * getLetzteVersion is called, and the new version is written there before returning, so of all
	 * versions built on the same array only the most recent one is the latest.
	 */
	private static DokumentVersion version(Person ersteller, Long minutenBearbeitbar, DateUtil jetzt, DokumentVersion[] letzte) {
		Dokumentenkategorie kategorie = new Dokumentenkategorie() {
			@Override
			public Long getZeitbereichKommentarBearbeiten() {
				return minutenBearbeitbar;
			}
		};
		Dokument dokument = new Dokument() {
			@Override
			public Dokumentenkategorie getDokumentenkategorie() {
				return kategorie;
			}

			@Override
			public DokumentVersion getLetzteVersion() {
				return letzte[0];
			}
		};
		DokumentVersion version = new DokumentVersion() {
			@Override
			public Dokument getDokument() {
				return dokument;
			}

			@Override
			public Person getPerson_2() {
				return ersteller;
			}

			@Override
			public DateUtil getDatum() {
				return ERSTELLT;
			}

			@Override
			public DataServer getDataServer() {
				return serverUm(jetzt);
			}

			@Override
			public boolean equals(Object obj) {
				// Identity equality, so comparing a version with getLetzteVersion tells these
				// unsaved stubs apart only by instance.
				return this == obj;
			}
		};
		letzte[0] = version;
		return version;
	}

	private static Person person(long id) {
		return new Person() {
			@Override
			public long getId() {
				return id;
			}
		};
	}

	@Test
	void onlyTheCreatorEditsTheCommentOfTheLatestVersionWithinTheAllowedTime() {
		Person ersteller = person(1);
		// Creation time plus 30 × 60 000 ms = 1 800 000 ms, i.e. half an hour after creation.
		DateUtil nach30Minuten = new DateUtil(ERSTELLT.getTime() + 30 * 60_000L);
		DokumentVersion[] letzte = new DokumentVersion[1];

		DokumentVersion version = version(ersteller, 60L, nach30Minuten, letzte);
		// The deadline is creation plus the category's 60 minutes, 3 600 000 ms after ERSTELLT,
		// and the fixed clock at +30 minutes lies before it.
		assertEquals(new DateUtil(ERSTELLT.getTime() + 60 * 60_000L), version.kommentarBearbeitbarBis());
		assertTrue(version.isKommentarBearbeitbar(ersteller));
		// Another person id or no user at all is refused, even within the time range.
		assertFalse(version.isKommentarBearbeitbar(person(2)));
		assertFalse(version.isKommentarBearbeitbar(null));

		// A 20-minute range ends at +20 minutes, before the clock's +30, so even the creator is
		// refused; this version also becomes the latest in letzte.
		assertFalse(version(ersteller, 20L, nach30Minuten, letzte).isKommentarBearbeitbar(ersteller));

		// without a time range in the category there is no deadline
		DokumentVersion ohneFrist = version(ersteller, null, new DateUtil(2030, 1, 1), letzte);
		// A null range gives no deadline, so even a clock years later still lets the creator edit.
		assertNull(ohneFrist.kommentarBearbeitbarBis());
		assertTrue(ohneFrist.isKommentarBearbeitbar(ersteller));

		// an older version keeps its comment
		DokumentVersion aeltere = version(ersteller, 60L, nach30Minuten, letzte);
		// Built only to replace aeltere as the latest version; the result is not needed.
		version(ersteller, 60L, nach30Minuten, letzte);
		// aeltere is within its 60 minutes and asked by its creator, so only no longer being the
		// latest makes it refuse.
		assertFalse(aeltere.isKommentarBearbeitbar(ersteller));
	}
}
