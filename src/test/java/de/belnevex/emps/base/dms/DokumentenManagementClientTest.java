/*
 * These tests build a DokumentenManagementClient over JDK proxies for ObjectStore and
 * LauncherInterface, plus a DataServer whose document management answers with this test's own
 * category list. Both lambdas read the fields kategorien and loginPerson at each call, so
 * categories made or a login person set inside a test after setup are what the client sees.
 * Categories, releases, rights, persons and versions are anonymous subclasses that override only
 * the getters the client is checked against.
 */
package de.belnevex.emps.base.dms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.emps.server.dataModel.dms.DokumentenManagement;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModul;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieRecht;
import de.belnevex.emps.server.dataModel.dms.RechteContainer;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The document management client's decisions: which document categories a module offers for the
 * object it shows (getDokumentkategorien: active, released for the module, for a module with its
 * own configuration only where that configuration, or the one it copies, allows the object's kind;
 * for a non-admin only where a right of the user exists; sorted by name), the rights a user gets on
 * a category, whether a locally edited file still equals the stored version (size and CRC32), and
 * the name a downloaded version gets in the temp folder.
 */
class DokumentenManagementClientTest {

	/**
	 * A fresh folder per test; the launcher hands it out as the temp path, and downloads land
	 * below its dms folder.
	 */
	@TempDir
	Path temp;

	private final List<Dokumentenkategorie> kategorien = new ArrayList<>();
	/**
	 * Starts as admin person 1, so rights do not filter categories unless a test swaps in a
	 * non-admin.
	 */
	private Person loginPerson = person(1, true);
	private DokumentenManagementClient client;

	@BeforeEach
	void client() throws Exception {
		// Every ObjectStore call answers with the default value of its return type; nothing is
		// stored or loaded.
		ObjectStore store = (ObjectStore) Proxy.newProxyInstance(ObjectStore.class.getClassLoader(), new Class<?>[] { ObjectStore.class }, (p, m, a) -> standard(m.getReturnType()));
		DataServer dataServer = new DataServer(store) {
			private final DokumentenManagement dm = new DokumentenManagement(this) {
				@Override
				public List<Dokumentenkategorie> getAllDokumentenkategorie() {
					return kategorien;
				}

				@Override
				public DokumentenkategorieModul getDokumentenkategorieModul(String modulKuerzel) {
					return null;
				}
			};

			@Override
			public DokumentenManagement getDM() {
				return dm;
			}
		};
		Translator translator = new Translator();
		// Methods not named in the switch fall to standard. Both getRechteUser and getLoginPerson
		// answer with whatever loginPerson holds at the moment of the call.
		LauncherInterface launcher = (LauncherInterface) Proxy.newProxyInstance(LauncherInterface.class.getClassLoader(), new Class<?>[] { LauncherInterface.class },
				(p, m, a) -> switch (m.getName()) {
					case "getDataserver" -> dataServer;
					case "getTranslator" -> translator;
					case "getTempOrdnerPfad" -> temp.toString();
					case "getRechteUser", "getLoginPerson" -> loginPerson;
					default -> standard(m.getReturnType());
				});
		// a fresh client per test instead of the shared instance getInstance keeps
		Constructor<DokumentenManagementClient> constructor = DokumentenManagementClient.class.getDeclaredConstructor(LauncherInterface.class);
		// setAccessible lets the test call the declared constructor whatever its access modifier.
		constructor.setAccessible(true);
		client = constructor.newInstance(launcher);
	}

	/**
	 * A proxy that returns null for a primitive return type throws NullPointerException on
	 * unboxing. So primitives other than void get the element of a fresh one-element array (0,
	 * false or '\0'), and everything else gets null.
	 */
	private static Object standard(Class<?> type) {
		return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
	}

	private static Person person(long id, boolean admin) {
		return new Person() {
			@Override
			public long getId() {
				return id;
			}

			@Override
			public Boolean getIsAdmin() {
				return admin;
			}
		};
	}

	/**
	 * A team with the fixed id 500, standing for any team object the module might show.
	 */
	private static Team team() {
		return new Team() {
			@Override
			public long getId() {
				return 500;
			}
		};
	}

	/** Release of a category for a module; the flags are configured, copied, person, team, full access. */
	private static DokumentenkategorieModulfreigabe freigabe(String modul, boolean konfiguriert, DokumentenkategorieModulfreigabe kopie, boolean person,
			boolean team, boolean vollzugriff) {
		return new DokumentenkategorieModulfreigabe() {
			@Override
			public String getModulKuerzel() {
				return modul;
			}

			@Override
			public boolean getIsModulspezifischKonfiguriert() {
				return konfiguriert;
			}

			@Override
			public boolean getIsModulspezifischeKonfigurationKopiert() {
				// Derived from whether a copy was passed, so the copied flag and the copy itself
				// always agree.
				return kopie != null;
			}

			@Override
			public DokumentenkategorieModulfreigabe getDokumentenkategorieModulfreigabeKopie() {
				return kopie;
			}

			@Override
			public boolean getIsPerson() {
				return person;
			}

			@Override
			public boolean getIsTeam() {
				return team;
			}

			@Override
			public boolean getIsVollzugriff() {
				return vollzugriff;
			}
		};
	}

	/**
	 * A right of one person with no company or system role that allows opening only; every other
	 * permission is false.
	 */
	private static DokumentenkategorieRecht leserecht(Person person) {
		return new DokumentenkategorieRecht() {
			@Override
			public Person getPerson_2() {
				return person;
			}

			@Override
			public Firmenrolle getFirmenrolle() {
				return null;
			}

			@Override
			public Systemrolle getSystemrolle() {
				return null;
			}

			@Override
			public boolean getIsOeffnenErlaubt() {
				return true;
			}

			@Override
			public boolean getIsAnlegenErlaubt() {
				return false;
			}

			@Override
			public boolean getIsBearbeitenErlaubt() {
				return false;
			}

			@Override
			public boolean getIsLoeschenErlaubt() {
				return false;
			}

			@Override
			public boolean getIsFuerArchivFreigebenErlaubt() {
				return false;
			}

			@Override
			public boolean getIsArchivierenErlaubt() {
				return false;
			}

			@Override
			public boolean getIsSchreibschutzAendernErlaubt() {
				return false;
			}

			@Override
			public boolean getIsFremdenSchreibschutzAufhebenErlaubt() {
				return false;
			}
		};
	}

	private Dokumentenkategorie kategorie(String name, boolean aktiv, List<DokumentenkategorieRecht> rechte, DokumentenkategorieModulfreigabe... freigaben) {
		// Ids count up from 100 in order of creation, so the third category made in a test gets
		// 102.
		long id = 100 + kategorien.size();
		Dokumentenkategorie kategorie = new Dokumentenkategorie() {
			@Override
			public long getId() {
				return id;
			}

			@Override
			public String getName() {
				return name;
			}

			@Override
			public boolean getIsAktiv() {
				return aktiv;
			}

			@Override
			public List<DokumentenkategorieModulfreigabe> getAllDokumentenkategorieModulfreigabe() {
				return Arrays.asList(freigaben);
			}

			@Override
			public List<DokumentenkategorieRecht> getAllDokumentenkategorieRecht() {
				return rechte;
			}
		};
		kategorien.add(kategorie);
		return kategorie;
	}

	private List<String> namen(String modul, PersistentEMPSObject objekt) {
		List<String> namen = new ArrayList<>();
		// Names are kept in the order the client returns them, so the assertions check the sorting
		// as well as the selection.
		for (Dokumentenkategorie kategorie : client.getDokumentkategorien(modul, objekt)) {
			namen.add(kategorie.getName());
		}
		return namen;
	}

	@Test
	void moduleOffersTheActiveReleasedCategoriesItsConfigurationAllowsForTheObject() {
		// No category carries rights here; the login person is an admin, so rights play no part in
		// this test.
		List<DokumentenkategorieRecht> keine = Collections.emptyList();
		kategorie("Verträge", true, keine, freigabe("OGM", false, null, false, false, false), freigabe("PFM", false, null, false, false, false));
		kategorie("Zeugnisse", true, keine, freigabe("OGM", true, null, true, false, false));
		kategorie("Protokolle", true, keine, freigabe("OGM", false, freigabe("OGM", true, null, false, true, false), false, false, false));
		kategorie("Archiv", false, keine, freigabe("OGM", false, null, false, false, false));
		kategorie("Projektakte", true, keine, freigabe("MPM", false, null, false, false, false), freigabe("PFM", true, null, false, false, false));

		// Tracing the OGM team case: Verträge is released without a configuration of its own;
		// Protokolle gets in through its copied release, which allows teams. Zeugnisse allows only
		// persons, Archiv is inactive and Projektakte has no OGM release. Sorting by name then
		// puts Protokolle first.
		assertEquals(Arrays.asList("Protokolle", "Verträge"), namen("OGM", team()));
		// For a person the result is Verträge and Zeugnisse, whose release allows persons;
		// Protokolle drops out because its copy allows only teams.
		assertEquals(Arrays.asList("Verträge", "Zeugnisse"), namen("OGM", person(7, false)));
		// a module without a configuration of its own takes every released category
		assertEquals(Arrays.asList("Projektakte", "Verträge"), namen("PFM", team()));
		// Without an object no category is offered, even when it is released.
		assertEquals(Collections.emptyList(), namen("OGM", null));
	}

	@Test
	void nonAdminSeesOnlyCategoriesWhereHeHasARight() {
		// Replaces the admin with non-admin person 2; the launcher proxy reads the field on each
		// call, so the client built in setup picks up the change.
		loginPerson = person(2, false);
		// Only this category holds a right of the login person. Zeugnisse has a right for person 3
		// only and Protokolle has none, although all three are released for OGM with full access.
		Dokumentenkategorie vertraege = kategorie("Verträge", true, Arrays.asList(leserecht(person(3, false)), leserecht(loginPerson)),
				freigabe("OGM", false, null, false, false, true));
		kategorie("Zeugnisse", true, Arrays.asList(leserecht(person(3, false))), freigabe("OGM", false, null, false, false, true));
		kategorie("Protokolle", true, Collections.emptyList(), freigabe("OGM", false, null, false, false, true));
		Team team = team();

		assertEquals(Arrays.asList("Verträge"), namen("OGM", team));

		// The result combines the login person's read right (open only) with the full-access flag
		// of the module's release.
		RechteContainer rechte = client.getRechteForKategorie(vertraege, team, "OGM");
		assertTrue(rechte.isVisible());
		assertTrue(rechte.isOeffnenErlaubt());
		assertFalse(rechte.isLoeschenErlaubt());
		// full access comes from the module's release
		assertTrue(rechte.isVollzugriff());
	}

	private DokumentVersion version(String name, long nummer, String suffix, long groesse, long pruefsumme) {
		Dokument dokument = new Dokument() {
			@Override
			public String getName() {
				return name;
			}
		};
		return new DokumentVersion() {
			@Override
			public Dokument getDokument() {
				return dokument;
			}

			@Override
			public long getVersionsnummer() {
				return nummer;
			}

			@Override
			public String getSuffix() {
				return suffix;
			}

			@Override
			public Long getSize() {
				return groesse;
			}

			@Override
			public Long getChecksum() {
				return pruefsumme;
			}
		};
	}

	@Test
	void editedFileEqualsTheVersionOnlyWithSameSizeAndChecksum() throws IOException {
		// The ü takes two bytes in UTF-8, so the 26 characters give 27 bytes; the size compared is
		// the byte length of the file.
		byte[] inhalt = "Angebot über 12 Positionen".getBytes("UTF-8");
		CRC32 crc = new CRC32();
		crc.update(inhalt);
		File datei = Files.write(temp.resolve("Angebot.txt"), inhalt).toFile();

		assertTrue(client.isDateiIdentisch(version("Angebot", 1, "txt", inhalt.length, crc.getValue()), datei));
		// One unit off in the checksum, or in the size on the next line, is enough for a mismatch.
		assertFalse(client.isDateiIdentisch(version("Angebot", 1, "txt", inhalt.length, crc.getValue() + 1), datei));
		assertFalse(client.isDateiIdentisch(version("Angebot", 1, "txt", inhalt.length + 1, crc.getValue()), datei));
		// A file that does not exist never equals a version, even when size and checksum would
		// match.
		assertFalse(client.isDateiIdentisch(version("Angebot", 1, "txt", inhalt.length, crc.getValue()), temp.resolve("fehlt.txt").toFile()));
	}

	@Test
	void downloadedVersionKeepsTheDocumentNameInAFolderOfItsOwn() throws IOException {
		// With true the version number goes into the name, and the file sits in a subfolder of its
		// own below temp/dms.
		File mitVersion = client.createTempFileForDownload(version("Angebot", 3, "pdf", 0, 0), true);
		assertEquals("Angebot (Version 3).pdf", mitVersion.getName());
		// Canonical files are compared so that differing spellings of the same path still match.
		assertEquals(temp.resolve("dms").toFile().getCanonicalFile(), mitVersion.getParentFile().getParentFile().getCanonicalFile());
		assertTrue(mitVersion.getParentFile().isDirectory());

		// With false the name is just the document name plus the suffix.
		assertEquals("Angebot.pdf", client.createTempFileForDownload(version("Angebot", 3, "pdf", 0, 0), false).getName());

		// a name that would leave the folder is refused
		assertNull(client.createTempFileForDownload(version("../../Angebot", 3, "pdf", 0, 0), false));
	}
}
