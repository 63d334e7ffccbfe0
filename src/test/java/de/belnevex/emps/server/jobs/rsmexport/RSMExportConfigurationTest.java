/*
 * Checks RSMExportConfiguration, which holds an export file name, a number of years and a set of
 * teams, and round-trips them through getXML and create. Teams come back through
 * DataServer.getObject, which here looks them up in the teams map filled by the team helper.
 * Broken or empty XML must give the defaults, and XML declaring an external entity must not bring
 * in the file's content. getDateRange builds the export period from today's date.
 */
package de.belnevex.emps.server.jobs.rsmexport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import de.belnevex.base.util.DateRange;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Team;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The settings of the RSM capacity export job, kept as XML in the job parameter: they survive being
 * stored and read back, a parameter that cannot be read (or that tries to pull in outside content)
 * gives the defaults, and the exported period runs from tomorrow to the end of the year.
 */
class RSMExportConfigurationTest {

	@TempDir
	Path dir;

	/**
	 * Teams by id, the only source getObject reads from, so every team in a test must be created
	 * through team().
	 */
	private final Map<Long, Team> teams = new HashMap<>();

	private final DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
		@Override
		public PersistentEMPSObject getObject(long id) {
			return teams.get(id);
		}
	};

	private Team team(long id) {
		Team team = new Team() {
			private static final long serialVersionUID = 1L;

			@Override
			public long getId() {
				return id;
			}
		};
		teams.put(id, team);
		return team;
	}

	/**
	 * The defaults are an empty file name, one year and no teams.
	 */
	private static void assertDefaults(RSMExportConfiguration config, DataServer dataServer) {
		assertEquals("", config.getExportFileName());
		assertEquals(1, config.getAnzahlJahre());
		assertTrue(config.getTeams(dataServer).isEmpty());
	}

	@Test
	void settingsSurviveTheJobParameter() {
		RSMExportConfiguration config = new RSMExportConfiguration();
		Team vertrieb = team(11);
		Team entwicklung = team(12);
		config.addTeam(vertrieb);
		config.addTeam(entwicklung);
		config.addTeam(team(13));
		// Team 13 is removed before saving, so the removal has to show in the stored XML as well.
		config.removeTeam(teams.get(13L));
		config.setExportFileName("/export/rsm.csv");
		config.setAnzahlJahre(3);

		// Everything asserted below comes back only through the XML text.
		RSMExportConfiguration gelesen = RSMExportConfiguration.create(config.getXML());

		assertEquals("/export/rsm.csv", gelesen.getExportFileName());
		assertEquals(3, gelesen.getAnzahlJahre());
		// The teams are compared as sets, so their order in the XML does not matter.
		assertEquals(new HashSet<>(Arrays.asList(vertrieb, entwicklung)), gelesen.getTeams(dataServer));
	}

	@Test
	void anUnreadableParameterGivesTheDefaults() {
		// Truncated XML and an empty string both give the defaults rather than an exception.
		assertDefaults(RSMExportConfiguration.create("<config><anzahlJahre>3</anzahl"), dataServer);
		assertDefaults(RSMExportConfiguration.create(""), dataServer);
	}

	@Test
	void theParameterCannotPullInTheContentOfAFile() throws IOException {
		Path geheim = Files.write(dir.resolve("geheim.txt"), "GEHEIM".getBytes());
		// The DOCTYPE declares an external entity pointing at a temporary file and uses it as the
		// file name. The file's marker text must not appear in the result.
		String xml = "<?xml version=\"1.0\"?><!DOCTYPE config [<!ENTITY datei SYSTEM \"" + geheim.toUri() + "\">]>"
				+ "<config><exportFileName>&datei;</exportFileName></config>";

		RSMExportConfiguration config = RSMExportConfiguration.create(xml);

		assertFalse(config.getExportFileName().contains("GEHEIM"), config.getExportFileName());
	}

	@Test
	void thePeriodRunsFromTomorrowToTheEndOfTheLastYear() {
		RSMExportConfiguration config = new RSMExportConfiguration();
		config.setAnzahlJahre(2);

		DateRange zeitraum = config.getDateRange();

		LocalDate morgen = LocalDate.now().plusDays(1);
		assertEquals(morgen, zeitraum.getStartDate().toLocalDate());
		// With two years the period ends on 31 December of the year after tomorrow's year, for
		// example year Y gives Y+1. The job and the test each read the clock, so a run that
		// crosses midnight between the two reads could differ.
		assertEquals(LocalDate.of(morgen.getYear() + 1, 12, 31), zeitraum.getEndDate().toLocalDate());
	}
}
